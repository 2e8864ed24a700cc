/*
 * Runs the scanner on short strings and checks each token's kind, text and columns, ending with
 * the token that has kind 0 and an empty image.
 */
package com.lanvarix.themathapp;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;
import org.mariuszgromada.math.mxparser.syntaxchecker.SimpleCharStream;
import org.mariuszgromada.math.mxparser.syntaxchecker.Token;

import expr.parse.ExprScanner;

public class ExprScannerTest {

    /**
     * Reads the string through the parser library's character stream, as the scanner expects.
     */
    private static ExprScanner scanner(String input) {
        return new ExprScanner(new SimpleCharStream(new StringReader(input)));
    }

    @Test
    public void splitsAnExpressionIntoTokensWithTheirColumns() {
        ExprScanner scanner = scanner("2 + 3*sin(x1)");
        // The same kind is expected for 2 and 3, for sin and x1, and for both parentheses.
        int[] kinds = {45, 13, 45, 15, 46, 11, 46, 12, 0};
        String[] images = {"2", "+", "3", "*", "sin", "(", "x1", ")", ""};
        // Columns start at 1 and the end column is inclusive, so sin spans 7 to 9.
        int[] begins = {1, 3, 5, 6, 7, 10, 11, 13, 13};
        // The final token reports column 13, the same as the last character.
        int[] ends = {1, 3, 5, 6, 9, 10, 12, 13, 13};
        for (int i = 0; i < kinds.length; i++) {
            Token token = scanner.nextToken();
            assertEquals("kind of token " + i, kinds[i], token.kind);
            assertEquals(images[i], token.image);
            assertEquals("begin of " + images[i], begins[i], token.beginColumn);
            assertEquals("end of " + images[i], ends[i], token.endColumn);
            assertEquals(1, token.beginLine);
        }
    }

    @Test
    public void emptyInputGivesTheEndTokenAtOnce() {
        // With no input, the first token is already the end token.
        Token token = scanner("").nextToken();
        assertEquals(0, token.kind);
        assertEquals("", token.image);
    }
}
