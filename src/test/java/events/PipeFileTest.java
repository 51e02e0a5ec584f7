/*
 * Checks the pipe reader from inside its own package. It runs main with no model on Decoder, then
 * reads sample_a fully with both threads, then reads the clock-step copy that
 * ReadersTest.clockAhead writes.
 */
package events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import belviVia.ReadersTest;

class PipeFileTest {

    @Test
    void mainReadsAPipeTraceWithBothThreads() {
        Decoder.setModel(null);
        PipeFile.main(new String[] { "samples/sample_a.pipe" });

        Model model = new Model(0);
        Decoder.setModel(model);
        PipeFile p = new PipeFile(model);
        p.setFileName("samples/sample_a.pipe");
        p.OpenFile();
        p.ReadFile();
        List<List<Ppc>> ppcs = p.getPpcList();
        // Thread 0 has 18 instructions and thread 1 has 11. The lwz at index 3 of thread 1 has a
        // data address and a complete event.
        assertEquals(18, ppcs.get(0).size());
        assertEquals(11, ppcs.get(1).size());
        Ppc lwz = ppcs.get(1).get(3);
        assertEquals("lwz", lwz.getOpCode());
        assertEquals(0x20010000L, lwz.getDaddr());
        assertTrue(lwz.isComplete());
        assertTrue(lwz.getOp(0).getEvents().contains(model.getComplete()));
    }

    @Test
    void clockStepWithTheTopBitOfItsShortSetMovesTimeForward() throws Exception {
        Model model = new Model(0);
        Decoder.setModel(model);
        PipeFile p = new PipeFile(model);
        // The reader gets the path of a temporary copy with an extra clock step at its start.
        p.setFileName(ReadersTest.clockAhead("samples/sample_a.pipe"));
        p.OpenFile();
        p.ReadFile();
        // the first fetch, at cycle 100 in the sample, comes 0x8000 cycles later
        assertEquals(0x8000 + 100, p.getPpcList().get(0).get(0).getOp(0).getTime(0));
    }
}
