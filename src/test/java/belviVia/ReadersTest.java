/*
 * Checks the trace readers against the sample traces: the pipe reader on a plain trace, a gzipped
 * one, one with a flushed instruction and one with an added clock step, then the pvp reader and
 * the events.clean reader. Each test sets a fresh Model on Decoder before the reader is built;
 * some first run the reader's main with no model set. assertBothThreads holds the checks that the
 * pipe, pvp and events.clean readings of sample_a all share, so the three formats must give the
 * same instructions. clockAhead and tempTrace write altered copies of a sample to temporary files,
 * and PipeFileTest and ViewerTest use them too.
 */
package belviVia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

import events.Decoder;
import events.Model;
import events.Ppc;

public class ReadersTest {

    /**
     * Opcodes of thread 1 in the sample_a traces, in program order, for one pass of the loop; the
     * length, 11, is also the instruction count that thread 1 must have.
     */
    static final String[] T1 = { "addi", "addi", "addis", "lwz", "add", "stw", "addi", "addi",
            "cmpi", "bf", "stw" };

    /** Both threads are there, thread 1 runs the loop once, and every instruction completes. */
    static void assertBothThreads(Model model, List<List<Ppc>> ppcs, int t0) {
        // Thread 0 is checked only by its count, which the caller passes; every caller passes 18.
        assertEquals(t0, ppcs.get(0).size());
        assertEquals(T1.length, ppcs.get(1).size());
        for (int i = 0; i < T1.length; i++) {
            Ppc ppc = ppcs.get(1).get(i);
            assertEquals(T1[i], ppc.getOpCode());
            // The first op of each instruction must carry the model's complete event; the opcode
            // is the failure message, so a failure names the instruction.
            assertTrue(ppc.getOp(0).getEvents().contains(model.getComplete()), T1[i]);
            assertTrue(ppc.isComplete());
        }
        // The stw at index 5 must be split into two iops.
        assertEquals(2, ppcs.get(1).get(5).iopCount());
    }

    /**
     * The pipe reader is used in this order: name, open, read. getPpcList then holds one list of
     * instructions per thread, with thread 0 first.
     */
    static List<List<Ppc>> readPipe(Model model, String name) {
        PipeFile pipe = new PipeFile(model);
        pipe.setFileName(name);
        pipe.OpenFile();
        pipe.ReadFile();
        return pipe.getPpcList();
    }

    @Test
    void pipeTrace() {
        // main runs first with no model on Decoder, and the read proper then uses a new model that
        // is set there before the reader is built.
        Decoder.setModel(null);
        PipeFile.main(new String[] { "samples/sample_a.pipe" });
        Model model = new Model(0);
        Decoder.setModel(model);
        List<List<Ppc>> ppcs = readPipe(model, "samples/sample_a.pipe");
        assertBothThreads(model, ppcs, 18);
        // The data address of thread 1's stw; the pipe trace also turns data addresses on in the
        // model.
        assertEquals(0x20010004L, ppcs.get(1).get(5).getDaddr());
        assertTrue(model.isDataEnabled());
    }

    /** A copy of the pipe trace whose clock first steps 0x8000 cycles, before any op is read. */
    public static String clockAhead(String name) throws IOException {
        byte[] trace = Files.readAllBytes(Paths.get(name));
        // The header is one byte followed by a big-endian int, in bytes 1 to 4, that gives the
        // length of the rest of the header. body is the offset just past both, so a length of 20
        // puts it at 25.
        int body = 5 + ByteBuffer.wrap(trace, 1, 4).getInt();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(trace, 0, body);
        // The four-byte clock step goes between the header and the first record, so time has
        // already moved on when the first op is read.
        out.write(new byte[] { (byte) 0xf0, 0, (byte) 0x80, 0 });
        out.write(trace, body, trace.length - body);
        return tempTrace(out, ".pipe");
    }

    /** Writes a trace to a temporary file, deleted at exit, whose name ends in the suffix. */
    public static String tempTrace(ByteArrayOutputStream trace, String suffix) throws IOException {
        // createTempFile puts its own unique middle into the name, so calls do not collide, and it
        // keeps the suffix at the end, where a reader chosen by file name, as in Sync, looks for
        // the format.
        File copy = File.createTempFile("trace", suffix);
        // The copy is removed when the JVM exits, not when the test ends.
        copy.deleteOnExit();
        Files.write(copy.toPath(), trace.toByteArray());
        return copy.getPath();
    }

    @Test
    void clockStepWithTheTopBitOfItsShortSetMovesTimeForward() throws Exception {
        Model model = new Model(0);
        Decoder.setModel(model);
        List<List<Ppc>> ppcs = readPipe(model, clockAhead("samples/sample_a.pipe"));
        // the first fetch, at cycle 100 in the sample, comes 0x8000 cycles later
        assertEquals(0x8000 + 100, ppcs.get(0).get(0).getOp(0).getTime(0));
    }

    @Test
    void gzippedPipeTraceReadsLikeThePlainOne() {
        Model model = new Model(0);
        Decoder.setModel(model);
        // The gzipped copy must give the same counts and pass the same checks as the plain trace.
        List<List<Ppc>> ppcs = readPipe(model, "samples/sample_a.pipe.gz");
        assertBothThreads(model, ppcs, 18);
    }

    @Test
    void pipeTraceWithAFlushedInstruction() {
        Model model = new Model(0);
        Decoder.setModel(model);
        List<List<Ppc>> ppcs = readPipe(model, "samples/sample_b.pipe");
        // Thread 0 of sample_b has 19 instructions; the one at index 17 is a wrong-path lwz that
        // stays in the list but never completes.
        assertEquals(19, ppcs.get(0).size());
        Ppc wrongPath = ppcs.get(0).get(17);
        assertEquals("lwz", wrongPath.getOpCode());
        assertFalse(wrongPath.isComplete());
        // the nest request op associated with the first load hands its events on to it
        assertTrue(ppcs.get(0).get(3).getOp(0).getEvents().contains(128));
    }

    @Test
    void pvpTrace() {
        Decoder.setModel(null);
        PvpFile.main(new String[] { "samples/sample_a.pvp" });
        Model model = new Model(1);
        Decoder.setModel(model);
        // The pvp reader is not opened first: ReadFile is called right after the name is set.
        PvpFile pvp = new PvpFile(model);
        pvp.setFileName("samples/sample_a.pvp");
        pvp.ReadFile();
        assertBothThreads(model, pvp.getPpcList(), 18);
        // A pvp trace leaves the model's data flag off.
        assertFalse(model.isDataEnabled());
    }

    @Test
    void eventsCleanTrace() {
        Model model = new Model(1);
        Decoder.setModel(model);
        // setupFile must come before ReadFile. The boolean passed to the constructor is false in
        // every use shown.
        EventsCleanFile clean = new EventsCleanFile(model, false);
        clean.setFileName("samples/sample_a.events.clean");
        clean.setupFile();
        clean.ReadFile();
        List<List<Ppc>> ppcs = clean.getPpcList();
        assertBothThreads(model, ppcs, 18);
        // The lwz at index 3 of thread 1 has data address 0x20010000. An events.clean trace turns
        // on both data addresses and resources.
        assertEquals(0x20010000L, ppcs.get(1).get(3).getDaddr());
        assertTrue(model.isDataEnabled());
        assertTrue(model.isResourceEnabled());
    }

    @Test
    void eventsCleanDumpPrintsTheRecords() {
        // main prints a dump of the records, so System.out is swapped for an autoflushing buffer
        // and restored in finally, even if main throws.
        Decoder.setModel(null);
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            EventsCleanFile.main(new String[] { "samples/sample_a.events.clean" });
        } finally {
            System.setOut(out);
        }
        String dump = buf.toString();
        // Records are numbered from 1. These checks pin the text of the first instruction record
        // and of one IOP information, one data address and one IOP event record.
        assertTrue(dump.startsWith("RECORD 1:: Instruction information: 0:1 0000000010000100 [38600000]"));
        assertTrue(dump.contains("RECORD 4:: IOP Information: iop 1 ppc 1 thread 0"));
        assertTrue(dump.contains("RECORD 10:: Instruction data address: "));
        assertTrue(dump.contains("RECORD 15:: IOP event: 0:1 @0000000010000100 event 504 at cycle 104 resource=1"));
    }
}
