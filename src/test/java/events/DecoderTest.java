/*
 * Runs Decoder.main on one hex instruction word and checks the line it prints: the word in lower
 * case, then the mnemonic and its operands.
 */
package events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class DecoderTest {

    static String run(String word) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Decoder.main(new String[] { word });
        } finally {
            System.setOut(out);
        }
        // Only the last printed line is compared, after trimming, so any earlier output from main
        // does not matter.
        String[] lines = buf.toString().trim().split("\n");
        return lines[lines.length - 1].trim();
    }

    @Test
    void decodesTheWordGivenOnTheCommandLine() {
        assertEquals("7c632a14 => add      r03,r03,r05", run("7C632A14"));
        assertEquals("80a90000 => lwz      r05,0(r09)", run("80A90000"));
    }

    @Test
    void wordWithTheTopBitSetKeepsItsPrimaryOpcode() {
        assertEquals("fc000000 => fcmpu    cr0,r00,r00", run("FC000000"));
    }
}
