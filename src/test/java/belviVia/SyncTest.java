/*
 * Checks Sync, which reads two traces as models A and B and binds their instructions to each other
 * thread by thread. sync builds a synced pair in the order the tests need: two reads, then a
 * UnifiedData made from the sync, then performSync. executed rebuilds one thread of one model as a
 * list of instructions, walking its basic block instances. The tests cover the report that main
 * prints, the choice of reader by file name, where a flushed instruction ends up, the copying of
 * data addresses and the typing of instructions.
 */
package belviVia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import data.UnifiedData;
import events.BBInstance;
import events.Ppc;

class SyncTest {

    static Sync sync(String a, String b) {
        Sync sync = new Sync();
        // The first read fills model A and the second fills model B; the data must be set before
        // performSync.
        sync.ReadFile(a, null);
        sync.ReadFile(b, null);
        sync.setData(new UnifiedData(sync));
        sync.performSync();
        return sync;
    }

    /** The instructions of thread t as the sync bound them, in program order. */
    static List<Ppc> executed(Sync sync, boolean a, int t) {
        List<Ppc> ppcs = new ArrayList<Ppc>();
        // Each basic block instance names a block and which of its executions it is; that
        // execution's list holds the instructions as Objects, hence the cast.
        for (BBInstance instance : sync.getBBInstanceList(a).get(t)) {
            for (Object ppc : instance.getBB().getExecutionList(instance.getOccurrence())) {
                ppcs.add((Ppc) ppc);
            }
        }
        return ppcs;
    }

    @Test
    void mainReportsTheBestSyncOfEachThread() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            // The report goes to System.out, so it is captured here and restored in finally; the
            // whole report serves as the failure message.
            Sync.main(new String[] { "samples/sample_a.pipe", "samples/sample_b.pipe" });
        } finally {
            System.setOut(out);
        }
        String report = buf.toString();
        assertTrue(report.contains("T0: best sync is 17 instructions"), report);
        assertTrue(report.contains("T1: best sync is 10 instructions"), report);
        for (String line : new String[] { "T0 syncing", "T1 syncing", "cumulative syncing" }) {
            // Each figure of merit must be printed as a percentage with two decimals, after one or
            // more spaces.
            assertTrue(Pattern.compile(line + " figure of merit: fom = +\\d+\\.\\d\\d%")
                    .matcher(report).find(), report);
        }
    }

    @Test
    void mainTakesASingleTrace() {
        // Passes as long as main, given a single trace, throws nothing.
        Sync.main(new String[] { "samples/sample_a.pipe" });
    }

    @Test
    void readerIsChosenByTheFileName() {
        Sync sync = new Sync();
        sync.ReadFile("samples/sample_a.pipe.gz", null);
        sync.ReadFile("samples/sample_b.events.clean", null);
        assertTrue(sync.getModelA().isPipe());
        assertEquals("samples/sample_a.pipe.gz", sync.getModelAName());
        assertFalse(sync.getModelB().isPipe());
        assertTrue(sync.getModelB().isResourceEnabled());
        // A third read replaces model B, so its name and flags follow the pvp trace: not a pipe,
        // and without resources.
        sync.ReadFile("samples/sample_b.pvp", null);
        assertFalse(sync.getModelB().isPipe());
        assertFalse(sync.getModelB().isResourceEnabled());
        assertEquals("samples/sample_b.pvp", sync.getModelBName());
    }

    @Test
    void flushedInstructionGoesToTheLastCompletedOne() {
        Sync sync = sync("samples/sample_a.pipe", "samples/sample_b.pipe");
        List<Ppc> holders = new ArrayList<Ppc>();
        for (Ppc ppc : executed(sync, false, 0)) {
            // Only instructions that hold flushed ones are gathered. Model B's thread 0 must have
            // exactly one, the bf, and it must hold the incomplete lwz.
            if (ppc.hasFlushedIns()) {
                holders.add(ppc);
            }
        }
        assertEquals(1, holders.size());
        assertEquals("bf", holders.get(0).getOpCode());
        assertEquals("lwz", holders.get(0).getFlushed().get(0).getOpCode());
        assertFalse(holders.get(0).getFlushed().get(0).isComplete());
    }

    @Test
    void dataAddressesAreCopiedToAModelWithout() {
        Sync sync = sync("samples/sample_a.pipe", "samples/sample_b.pvp");
        // The pvp model has no data addresses, so addresses are not compared. Instead model B's
        // lwz takes the address from model A, while the add after it stays at 0.
        assertFalse(sync.isComparingDataAddresses());
        List<Ppc> b = executed(sync, false, 1);
        assertEquals("lwz", b.get(3).getOpCode());
        assertEquals(0x20010000L, b.get(3).getDaddr());
        assertEquals(0L, b.get(4).getDaddr());
        // When both traces carry data addresses, as events.clean and pipe do, they are compared.
        assertTrue(sync("samples/sample_a.events.clean", "samples/sample_b.pipe")
                .isComparingDataAddresses());
    }

    @Test
    void typeMapTypesTheInstructions() {
        Sync sync = sync("samples/sample_a.pvp", "samples/sample_b.pvp");
        // getTypeMap gives the type of an opcode. In model A's thread 1, addi gets 0, lwz gets 7
        // and stw gets 11.
        assertEquals(7, sync.getTypeMap("lwz"));
        List<Ppc> a = executed(sync, true, 1);
        assertEquals(0, a.get(0).getType());
        assertEquals(7, a.get(3).getType());
        assertEquals(11, a.get(5).getType());
        // an opcode without a unit keeps the type it had
        assertEquals("add", a.get(4).getOpCode());
        assertEquals(255, a.get(4).getType());
    }
}
