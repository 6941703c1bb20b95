/*
 * Runs What.main with no arguments while System.out is redirected into a buffer. It asserts that
 * the output has exactly three lines, each beginning "@(#)". The original stream is restored in
 * finally even if main throws.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class WhatTest {

    @Test
    public void printsTheThreeIdentificationLinesAndNothingElse() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            What.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\\R");
        assertEquals(3, lines.length);
        for (String line : lines) {
            assertTrue(line, line.startsWith("@(#)"));
        }
    }
}
