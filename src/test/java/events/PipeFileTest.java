package events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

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
        assertEquals(18, ppcs.get(0).size());
        assertEquals(11, ppcs.get(1).size());
        Ppc lwz = ppcs.get(1).get(3);
        assertEquals("lwz", lwz.getOpCode());
        assertEquals(0x20010000L, lwz.getDaddr());
        assertTrue(lwz.isComplete());
        assertTrue(lwz.getOp(0).getEvents().contains(model.getComplete()));
    }
}
