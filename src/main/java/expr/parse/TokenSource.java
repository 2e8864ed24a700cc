package expr.parse;

/**
 * Hands out the tokens of an input one at a time.
 */
public interface TokenSource {
	Token nextToken();
}
