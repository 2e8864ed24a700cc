/*
 * A pull source: callers ask for each next token in turn.
 */
package expr.parse;

import org.mariuszgromada.math.mxparser.syntaxchecker.Token;

/**
 * Hands out the tokens of an input one at a time.
 */
public interface TokenSource {
	Token nextToken();
}
