package expr.parse;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads characters for ExprScanner. It keeps every character read with its 1-based line and
 * column, so the scanner can step back and ask for the text and position of the current token.
 */
public class CharReader {
	private final Reader in;
	private final StringBuilder chars = new StringBuilder();
	private int[] lines = new int[64];
	private int[] columns = new int[64];
	// Index of the current character; -1 before the first.
	private int pos = -1;
	private int tokenBegin = -1;
	private int line = 1;
	private int column = 0;

	public CharReader(Reader in) {
		this.in = in;
	}

	/** Starts a token at the next character and returns it; at the end, the token is the last character's place. */
	public char beginToken() throws IOException {
		try {
			char c = readChar();
			tokenBegin = pos;
			return c;
		} catch (IOException e) {
			tokenBegin = pos;
			throw e;
		}
	}

	/** Returns the next character, again after a backup; throws IOException at the end. */
	public char readChar() throws IOException {
		if (pos + 1 < chars.length())
			return chars.charAt(++pos);
		int c = in.read();
		if (c < 0)
			throw new IOException("end of input");
		int n = chars.length();
		if (n > 0 && (chars.charAt(n - 1) == '\n' || chars.charAt(n - 1) == '\r' && c != '\n')) {
			line++;
			column = 0;
		}
		column++;
		if (n == lines.length) {
			lines = java.util.Arrays.copyOf(lines, 2 * n);
			columns = java.util.Arrays.copyOf(columns, 2 * n);
		}
		lines[n] = line;
		columns[n] = column;
		chars.append((char) c);
		return chars.charAt(++pos);
	}

	/** Steps back n characters; they are read again. */
	public void backup(int n) {
		pos -= n;
	}

	/** The text of the current token. */
	public String getImage() {
		return chars.substring(tokenBegin, pos + 1);
	}

	public int getBeginLine() {
		return tokenBegin < 0 ? 1 : lines[tokenBegin];
	}

	public int getBeginColumn() {
		return tokenBegin < 0 ? 0 : columns[tokenBegin];
	}

	public int getEndLine() {
		return pos < 0 ? 1 : lines[pos];
	}

	public int getEndColumn() {
		return pos < 0 ? 0 : columns[pos];
	}
}
