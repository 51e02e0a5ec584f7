/*
 * Checks that ResClass port buffers keep only as many ops as they have slots, that the read slot
 * stays empty after readBuf at 5 but holds c after readBuf at 0, and that clearBuffers nulls every
 * slot.
 */
package resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import events.Ops;

class ResClassTest {

    @Test
    void portBuffersFillFreeSlotsAndDropTheRest() {
        ResClass brq = new ResClass("BRQ", 14, 1, 2, 1);
        Ops a = new Ops(0, 1), b = new Ops(0, 2), c = new Ops(1, 3);
        brq.writeBuf(-1, a);
        brq.writeBuf(-1, b);
        brq.writeBuf(-1, c);
        // The third write finds both write slots taken, so c is expected to be dropped.
        assertEquals(Arrays.asList(a, b), brq.getWrites());
        brq.readBuf(5, c);
        brq.allocateEntry(15, 0, c);
        brq.removeEntry(15, 0, c);
        assertEquals(1, brq.getReads().size());
        assertNull(brq.getReads().get(0));
        brq.readBuf(0, c);
        assertSame(c, brq.getReads().get(0));
        brq.clearBuffers();
        assertEquals(Arrays.asList(null, null), brq.getWrites());
        assertNull(brq.getReads().get(0));
    }
}
