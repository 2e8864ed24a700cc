package expr.parse;

/**
 * Thrown by ExprScanner when no token kind matches the input.
 */
public class LexicalError extends RuntimeException {
	public final int reason;

	public LexicalError(boolean eofSeen, int lexState, int errorLine, int errorColumn, String errorAfter,
			char curChar, int reason) {
		super("Lexical error at line " + errorLine + ", column " + errorColumn + ". Encountered: "
				+ (eofSeen ? "<EOF>" : "\"" + curChar + "\" (" + (int) curChar + ")") + " after \""
				+ (errorAfter == null ? "" : errorAfter) + "\"");
		this.reason = reason;
	}
}
