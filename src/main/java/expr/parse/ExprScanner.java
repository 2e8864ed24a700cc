/*
 * Splits characters from a SimpleCharStream into mXparser Token objects, one per nextToken call.
 * nextToken skips whitespace, then matchLiteralStart tries the fixed operator images one character
 * at a time through matchLiteralSecond and matchLiteralThird. It hands over to the table-driven
 * automaton in moveNfa when a literal cannot be completed or a character can begin a longer
 * pattern. Every helper writes the best kind and its end offset into matchedKind and matchedPos,
 * which nextToken then reads to push back extra lookahead and to return, skip or reject the token.
 * buildToken turns the final kind into a Token carrying the reader's begin and end positions.
 */
package expr.parse;

import java.io.IOException;

import org.mariuszgromada.math.mxparser.syntaxchecker.SimpleCharStream;
import org.mariuszgromada.math.mxparser.syntaxchecker.Token;
import org.mariuszgromada.math.mxparser.syntaxchecker.TokenMgrError;

public class ExprScanner implements TokenSource {
	/**
	 * Inclusive runs of follow-on states; for example addStates(4, 5) copies entries 4 and 5, the
	 * states 23 and 24, into the write half of stateSet.
	 */
	static final int[] nextStates = {46, 43, 47, 21, 23, 24, 29, 28, 62, 64, 66, 67, 69, 71, 58, 60, 49, 50, 51, 53,
			55, 38, 41, 22, 23, 24, 28, 29, 30};
	/**
	 * Fixed image per token kind, indexed by kind; a null entry means buildToken reads the image
	 * from the reader, and kind 0, produced at end of input, has an empty image.
	 */
	public static final String[] literalImages = new String[52];
	/**
	 * Bit k of word k >> 6 marks kind k as returned by nextToken; a kind whose bit is clear is
	 * matched and then dropped, and one word covers kinds 0 to 63.
	 */
	static final long[] tokenMask;
	/**
	 * Write cursor into stateSet for the states reached on the current character.
	 */
	int newStateCount;
	/**
	 * Bumped once per character in moveNfa; a state whose roundMarks entry equals it is already
	 * queued for that character.
	 */
	int round;
	/**
	 * Offset from the token start of the last character of the best match so far; nextToken pushes
	 * back everything read past it.
	 */
	int matchedPos;
	/**
	 * Kind of the best match so far, where Integer.MAX_VALUE means none.
	 */
	int matchedKind;
	protected char currentChar;
	/**
	 * Stays 0 and is only handed to TokenMgrError.
	 */
	int lexState;
	private final int[] roundMarks;
	/**
	 * Two halves of 72 slots: states being read sit in one half while states for the next
	 * character are written to the other, and the halves swap after each character.
	 */
	private final int[] stateSet;
	protected SimpleCharStream reader;

	static {
		literalImages[0] = "";
		literalImages[11] = "(";
		literalImages[12] = ")";
		literalImages[13] = "+";
		literalImages[14] = "-";
		literalImages[15] = "*";
		literalImages[16] = "/";
		literalImages[17] = "^";
		literalImages[18] = "#";
		literalImages[19] = "!";
		literalImages[20] = ",";
		literalImages[21] = ";";
		literalImages[25] = "<";
		literalImages[26] = "<=";
		literalImages[27] = ">";
		literalImages[28] = ">=";
		literalImages[31] = "~";
		literalImages[32] = "@~";
		literalImages[33] = "-->";
		literalImages[34] = "<--";
		literalImages[35] = "-/>";
		literalImages[36] = "</-";
		literalImages[38] = "<->";
		literalImages[41] = "(+)";
		literalImages[48] = "[";
		literalImages[49] = "]";
		tokenMask = new long[]{4477211348301825L};
	}

	/**
	 * round and every roundMarks entry start at 0, and the first ++round in moveNfa makes them
	 * differ, so no state looks already queued.
	 */
	public ExprScanner(SimpleCharStream reader) {
		lexState = 0;
		roundMarks = new int[72];
		stateSet = new int[144];
		this.reader = reader;
	}

	private void resetRoundMarks() {
		// Runs when round would reach Integer.MAX_VALUE; every mark is put below the restarted
		// round so each state can be queued again.
		round = Integer.MIN_VALUE + 1;
		for (int n = 72; n-- > 0;)
			roundMarks[n] = Integer.MIN_VALUE;
	}

	/**
	 * Copies nextStates[start] through nextStates[end], both inclusive, with no duplicate check;
	 * the do-while always adds at least nextStates[start].
	 */
	private void addStates(int start, int end) {
		do {
			stateSet[newStateCount++] = nextStates[start];
		} while (start++ != end);
	}

	// adds a state only once per round
	private void addStateOnce(int state) {
		// The stamp check keeps a state from being queued twice when several current states lead
		// to it on one character.
		if (roundMarks[state] != round) {
			stateSet[newStateCount++] = state;
			roundMarks[state] = round;
		}
	}

	private void addStatesOnce(int start, int end) {
		do {
			addStateOnce(nextStates[start]);
		} while (start++ != end);
	}

	private void addTwoStatesOnce(int first, int second) {
		addStateOnce(first);
		addStateOnce(second);
	}

	/**
	 * Runs the automaton from startState over currentChar and the characters after it, with curPos
	 * the offset of currentChar in the token. For each character it walks the queued states
	 * backwards; each state queues successors and lowers kind to the smallest kind it accepts, and
	 * the result is recorded at curPos before the halves swap and the next character is read. It
	 * returns the number of characters consumed once no state survives or input ends.
	 */
	private int moveNfa(int startState, int curPos) {
		// The first character reads the single state in slot 0 and writes new states from slot 72,
		// so index 1 and startsAt 0 describe a queue of one.
		newStateCount = 72;
		stateSet[0] = startState;
		int startsAt = 0;
		// Integer.MAX_VALUE means nothing accepted at this position; every update is guarded by
		// kind > n, so the smallest kind accepted wins.
		int kind = Integer.MAX_VALUE;
		int index = 1;
		while (true) {
			if (++round == Integer.MAX_VALUE) {
				resetRoundMarks();
			}
			char current = currentChar;
			// Codes below '@' are 0 to 63, so 1L << current gives each character its own bit,
			// which the hex masks test with one AND.
			if (current < '@') {
				long charBit = 1L << current;
				do {
					int[] states = stateSet;
					index--;
					int state = states[index];
					// Inside this do-while, continue jumps to the index check, so each case
					// handles one state and moves on; only a break out of the switch reaches the
					// kind = 24 line.
					switch (state) {
					// State 0 begins a fresh token: the first chain picks transitions by character
					// class, and the second chain below runs for the same character no matter
					// which branch above fired.
					case 0: {
						if ((charBit & 0x3fe000000000000L) != 0L) {
							if (kind > 45)
								kind = 45;
							addStatesOnce(0, 3);
						} else if ((charBit & 0x8c00c09800000000L) != 0L) {
							if (kind > 42)
								kind = 42;
						} else {
							char ch = currentChar;
							if (ch == '0') {
								if (kind > 45)
									kind = 45;
								addTwoStatesOnce(43, 21);
							} else if (ch == '-')
								addTwoStatesOnce(33, 32);
							else if (ch == '+')
								addTwoStatesOnce(32, 33);
							else if (ch == '&')
								states[newStateCount++] = 14;
							else if (ch == '!')
								states[newStateCount++] = 5;
							else if (ch == '<')
								states[newStateCount++] = 3;
							else if (ch == '=')
								states[newStateCount++] = 1;
						}
						char ch = currentChar;
						if (ch == '0') {
							stateSet[newStateCount++] = 19;
							continue;
						}
						if (ch == '/') {
							stateSet[newStateCount++] = 16;
							continue;
						}
						if (ch == '&') {
							if (kind > 30)
								kind = 30;
							continue;
						}
						if (ch == '=' && kind > 22)
							kind = 22;
						continue;
					}
					case 1:
						if (currentChar == '=' && kind > 22)
							kind = 22;
						continue;
					case 2:
						if (currentChar == '=')
							states[newStateCount++] = 1;
						continue;
					case 3:
						// Breaking out of the switch lands on kind = 24, so '<' from state 0
						// followed by '>' accepts kind 24 unless a smaller kind is already set.
						if (currentChar == '>' && kind > 24)
							break;
						continue;
					case 4:
						if (currentChar == '<')
							states[newStateCount++] = 3;
						continue;
					case 5:
						// Same path: '=' from state 5, which is queued after '!' or '~', accepts
						// kind 24.
						if (currentChar == '=' && kind > 24)
							break;
						continue;
					case 6:
						if (currentChar == '!')
							states[newStateCount++] = 5;
						continue;
					case 11:
						if (currentChar == '/' && kind > 29)
							kind = 29;
						continue;
					case 13:
					case 14:
						if (currentChar == '&' && kind > 30)
							kind = 30;
						continue;
					case 15:
						if (currentChar == '&')
							states[newStateCount++] = 14;
						continue;
					case 17:
						if (currentChar == '/')
							states[newStateCount++] = 16;
						continue;
					case 18:
						if ((charBit & 0x8c00c09800000000L) != 0L && kind > 42)
							kind = 42;
						continue;
					case 19:
						if (currentChar == '.')
							addStateOnce(20);
						continue;
					case 20:
						if ((charBit & 0x3ff000000000000L) == 0L)
							continue;
						if (kind > 45)
							kind = 45;
						addTwoStatesOnce(20, 21);
						continue;
					case 22:
						// Adds nextStates[4] and nextStates[5], the states 23 and 24.
						if ((charBit & 0x280000000000L) != 0L)
							addStates(4, 5);
						continue;
					case 23:
						if (currentChar == '0' && kind > 45)
							kind = 45;
						continue;
					case 24:
						if ((charBit & 0x3fe000000000000L) == 0L)
							continue;
						if (kind > 45)
							kind = 45;
						addStateOnce(25);
						continue;
					case 25:
						if ((charBit & 0x3ff000000000000L) == 0L)
							continue;
						if (kind > 45)
							kind = 45;
						addStateOnce(25);
						continue;
					case 26:
						if (currentChar == '0')
							states[newStateCount++] = 19;
						continue;
					case 28:
						if ((charBit & 0x3ff000000000000L) == 0L)
							continue;
						if (kind > 46)
							kind = 46;
						// Adds nextStates[6] and nextStates[7], the states 29 and 28, without the
						// duplicate check.
						addStates(6, 7);
						continue;
					case 31:
						if (currentChar == '+')
							addTwoStatesOnce(32, 33);
						continue;
					case 32:
						if (currentChar == '+' && kind > 50)
							kind = 50;
						continue;
					case 33:
						if (currentChar == '-' && kind > 50)
							kind = 50;
						continue;
					case 34:
						if (currentChar == '-')
							addTwoStatesOnce(33, 32);
						continue;
					case 36:
						if (currentChar == '+' && kind > 47)
							kind = 47;
						continue;
					case 39:
						if (currentChar == '-' && kind > 47)
							kind = 47;
						continue;
					case 42:
						if (currentChar != '0')
							continue;
						if (kind > 45)
							kind = 45;
						addTwoStatesOnce(43, 21);
						continue;
					case 43:
						if (currentChar == '.')
							addStateOnce(44);
						continue;
					case 44:
						if ((charBit & 0x3ff000000000000L) == 0L)
							continue;
						if (kind > 45)
							kind = 45;
						addTwoStatesOnce(44, 21);
						continue;
					case 45:
						if ((charBit & 0x3fe000000000000L) == 0L)
							continue;
						if (kind > 45)
							kind = 45;
						addStatesOnce(0, 3);
						continue;
					case 46:
						if ((charBit & 0x3ff000000000000L) != 0L)
							addTwoStatesOnce(46, 43);
						continue;
					case 47:
						if ((charBit & 0x3ff000000000000L) == 0L)
							continue;
						if (kind > 45)
							kind = 45;
						addTwoStatesOnce(47, 21);
						continue;
					case 49: {
						char ch = currentChar;
						if (ch == '>') {
							states[newStateCount++] = 54;
							continue;
						}
						if (ch == '<') {
							states[newStateCount++] = 52;
							continue;
						}
						if (ch == '&' && kind > 40)
							kind = 40;
						continue;
					}
					case 52:
						if (currentChar == '<' && kind > 40)
							kind = 40;
						continue;
					case 53:
						if (currentChar == '<')
							states[newStateCount++] = 52;
						continue;
					case 54:
						if (currentChar == '>' && kind > 40)
							kind = 40;
						continue;
					case 55:
						if (currentChar == '>')
							states[newStateCount++] = 54;
						continue;
					case 58: {
						char ch = currentChar;
						// One '%' queues both state 59, so that a following '%' can reach 57, and
						// state 57 directly.
						if (ch == '%')
							states[newStateCount++] = 59;
						if (ch == '%')
							addStateOnce(57);
						continue;
					}
					case 59:
						if (currentChar == '%')
							addStateOnce(57);
						continue;
					case 60:
						if (currentChar == '%')
							states[newStateCount++] = 59;
						continue;
					case 62: {
						char ch = currentChar;
						if (ch == '/')
							states[newStateCount++] = 65;
						else if (ch == '&')
							states[newStateCount++] = 63;
						else if (ch == '=' && kind > 24)
							kind = 24;
						if (ch == '&' && kind > 37)
							kind = 37;
						continue;
					}
					case 63:
						if (currentChar == '&' && kind > 37)
							kind = 37;
						continue;
					case 64:
						if (currentChar == '&')
							states[newStateCount++] = 63;
						continue;
					case 66:
						if (currentChar == '/')
							states[newStateCount++] = 65;
						continue;
					case 70:
						if (currentChar == '/' && kind > 39)
							kind = 39;
						continue;
					case 72: {
						char ch = currentChar;
						if (ch == '-' ? kind > 50 : ch == '+' && kind > 50)
							kind = 50;
						continue;
					}
					case 73: {
						char ch = currentChar;
						if (ch == '+' ? kind > 50 : ch == '-' && kind > 50)
							kind = 50;
						continue;
					}
					default:
						continue;
					}
					// Reached only through a break in case 3 or case 5.
					kind = 24;
				} while (index != startsAt);
			} else if (current < '\u0080') {
				long charBit = 1L << (current & 0x3f);
				do {
					int[] states = stateSet;
					index--;
					int state = states[index];
					// Each nested test peels off one state, and the innermost block handles the
					// rest; the labeled breaks there select a shared tail.
					if (state != 0) {
						if (state != 12) {
							if (state != 16) {
								if (state != 18) {
									if (state != 21) {
										if (state != 27) {
											if (state != 35) {
												if (state != 65) {
													if (state != 71) {
														if (state != 29) {
															if (state != 30) {
																if (state != 37) {
																	if (state != 38) {
																		if (state != 40) {
																			if (state != 41) {
																				int rangeFrom;
																				int rangeTo;
																				// break addRange carries rangeFrom and rangeTo to
																				// the addStates call after this block; states 61 and
																				// 56 set their ranges and leave the block normally.
																				addRange: {
																					if (state != 56) {
																						if (state == 57) {
																							if (currentChar == ']')
																								kind = 23;
																							continue;
																						}
																						if (state != 61) {
																							if (state != 62) {
																								// break setKind39 skips to kind = 39, and a plain
																								// break from the innermost switches lands on kind =
																								// 40.
																								setKind39: switch (state) {
																								case 7:
																									if (currentChar == '~')
																										states[newStateCount++] = 5;
																									continue;
																								case 8:
																								case 9:
																									if (currentChar == '|' && kind > 29)
																										kind = 29;
																									continue;
																								case 10:
																									if (currentChar == '|')
																										states[newStateCount++] = 9;
																									continue;
																								default:
																									switch (state) {
																									case 48:
																										if (currentChar == '@') {
																											rangeFrom = 16;
																											rangeTo = 20;
																											break addRange;
																										}
																										continue;
																									case 49: {
																										char ch = currentChar;
																										if (ch == '|' ? kind > 40 : ch == '^' && kind > 40)
																											break;
																										continue;
																									}
																									case 50:
																										if (currentChar == '^')
																											break;
																										continue;
																									case 51:
																										if (currentChar == '|' && kind > 40)
																											break;
																										continue;
																									default:
																										switch (state) {
																										case 67:
																										case 68:
																											if (currentChar == '|' && kind > 39)
																												break setKind39;
																											continue;
																										case 69:
																											if (currentChar == '|')
																												states[newStateCount++] = 68;
																											continue;
																										default:
																											continue;
																										}
																									}
																									kind = 40;
																									continue;
																								}
																							} else {
																								// In state 62, '|' both queues state 68 and, unless
																								// a smaller kind is set, accepts kind 39 at once.
																								char ch = currentChar;
																								if (ch == '\\')
																									states[newStateCount++] = 70;
																								else if (ch == '|')
																									states[newStateCount++] = 68;
																								if (ch != '|' || kind <= 39)
																									continue;
																							}
																							kind = 39;
																							continue;
																						}
																						if (currentChar != '~')
																							continue;
																						rangeFrom = 8;
																						rangeTo = 13;
																					} else {
																						if (currentChar != '[')
																							continue;
																						rangeFrom = 14;
																						rangeTo = 15;
																					}
																				}
																				addStates(rangeFrom, rangeTo);
																			} else if (currentChar == 'e') {
																				states[newStateCount++] = 40;
																			}
																		} else if (currentChar == 'r') {
																			states[newStateCount++] = 39;
																		}
																	} else if (currentChar == 'e') {
																		states[newStateCount++] = 37;
																	}
																} else if (currentChar == 'r') {
																	states[newStateCount++] = 36;
																}
															} else if ((0x7fffffe87fffffeL & charBit) != 0L) {
																if (kind > 46)
																	kind = 46;
																addStatesOnce(26, 28);
															}
														} else if ((0x7fffffe87fffffeL & charBit) != 0L) {
															if (kind > 46)
																kind = 46;
															addTwoStatesOnce(28, 29);
														}
													} else if (currentChar == '\\') {
														states[newStateCount++] = 70;
													}
												} else if (currentChar == '\\' && kind > 37) {
													kind = 37;
												}
											} else if (currentChar == 'd') {
												// Adds nextStates[21] and nextStates[22], the states
												// 38 and 41.
												addStates(21, 22);
											}
										} else if ((0x7fffffe87fffffeL & charBit) != 0L) {
											kind = kind > 46 ? 46 : kind;
											addTwoStatesOnce(28, 30);
										}
									} else if ((0x2000000020L & charBit) != 0L) {
										addStates(23, 25);
									}
								} else if ((0x110000001L & charBit) != 0L && kind > 42) {
									kind = 42;
								}
							} else if (currentChar == '\\' && kind > 30) {
								kind = 30;
							}
						} else if (currentChar == '\\') {
							states[newStateCount++] = 11;
						}
					} else {
						// State 0 in this range follows the same two-chain layout as in the branch
						// below '@'.
						if ((charBit & 0x7fffffe87fffffeL) != 0L) {
							if (kind > 46)
								kind = 46;
							addTwoStatesOnce(28, 30);
						} else if ((charBit & 0x110000001L) != 0L) {
							if (kind > 42)
								kind = 42;
						} else {
							char ch = currentChar;
							if (ch == '~') {
								addStates(8, 13);
							} else if (ch != '[') {
								if (ch == '|')
									states[newStateCount++] = 9;
							} else {
								addStates(14, 15);
							}
						}
						// The second chain again runs for every character, so '~' both adds the
						// six states of nextStates[8..13] above and queues state 5 here.
						char ch = currentChar;
						if (ch == '@') {
							addStates(16, 20);
						} else if (ch == 'd') {
							addStates(21, 22);
						} else if (ch == '\\') {
							stateSet[newStateCount++] = 11;
						} else if (ch == '|') {
							if (kind > 29)
								kind = 29;
						} else if (ch == '~') {
							stateSet[newStateCount++] = 5;
						}
					}
				} while (index != startsAt);
			} else {
				// characters beyond ASCII lead to no state
				do {
					// Nothing is queued, so draining the queue leaves index at startsAt and the
					// scan stops after this character.
					int[] states = stateSet;
					index--;
					int state = states[index];
				} while (index != startsAt);
			}
			// Recording after every character keeps the longest match: a kind found at a later
			// position overwrites one found earlier.
			if (kind != Integer.MAX_VALUE) {
				matchedKind = kind;
				matchedPos = curPos;
				kind = Integer.MAX_VALUE;
			}
			curPos++;
			// The states just written become the ones to read and the half just read becomes the
			// write target; index == startsAt then means nothing was queued.
			index = newStateCount;
			newStateCount = startsAt;
			startsAt = 72 - startsAt;
			if (index == startsAt)
				return curPos;
			try {
				// End of input stops the scan with the characters already counted.
				currentChar = reader.readChar();
			} catch (IOException e) {
				return curPos;
			}
		}
	}

	/**
	 * Dispatches on the token's first character. One that completes a literal by itself stops at
	 * offset 0; one that can begin a longer literal may set a fallback kind and pass
	 * matchLiteralSecond a mask where bit k means kind k is still possible; one that can also
	 * continue a pattern records its kind and starts moveNfa from a given state. Any other
	 * character starts the automaton in state 0.
	 */
	private int matchLiteralStart() {
		switch (currentChar) {
		case '!':
			return startNfaWithStates(0, 19, 5);

		case '#':
			return stopAtPos(0, 18);

		case '/':
			return startNfaWithStates(0, 16, 16);

		case '>':
			// '>' alone stays kind 27 if no longer literal completes.
			matchedKind = 27;
			return matchLiteralSecond(268435456L);

		case '@':
			return matchLiteralSecond(4294967296L);

		case '[':
			return startNfaWithStates(0, 48, 58);

		case '~':
			return startNfaWithStates(0, 31, 62);

		case ';':
			return stopAtPos(0, 21);

		case '<':
			matchedKind = 25;
			return matchLiteralSecond(360844361728L);

		case ']':
			return stopAtPos(0, 49);

		case '^':
			return stopAtPos(0, 17);

		case '(':
			matchedKind = 11;
			return matchLiteralSecond(2199023255552L);

		case ')':
			return stopAtPos(0, 12);

		case '*':
			return stopAtPos(0, 15);

		case '+':
			return startNfaWithStates(0, 13, 72);

		case ',':
			return stopAtPos(0, 20);

		case '-':
			matchedKind = 14;
			return matchLiteralSecond(42949672960L);
		}
		return moveNfa(0, 0);
	}

	/**
	 * Reads the second character and checks it against the literals still in active, stopping at
	 * offset 1 or passing a candidate mask to matchLiteralThird. For '<' then '=', bit 26 is in
	 * active, so stopAtPos(1, 26) returns 2 and the token is "<=" with nothing to push back. Other
	 * characters fall to startNfa, which continues from the first character.
	 */
	private int matchLiteralSecond(long active) {
		char next;
		try {
			next = reader.readChar();
			currentChar = next;
		} catch (IOException e) {
			// stopLiteralMatch may still leave a kind; returning 1 means only the first character
			// was consumed.
			stopLiteralMatch(0, active);
			return 1;
		}
		switch (next) {
		case '+':
			return matchLiteralThird(active, 2199023255552L);

		case '-':
			return matchLiteralThird(active, 300647710720L);

		case '/':
			return matchLiteralThird(active, 103079215104L);

		case '=':
			if ((0x4000000L & active) != 0L)
				return stopAtPos(1, 26);
			if ((0x10000000L & active) != 0L)
				return stopAtPos(1, 28);
			break;

		case '~':
			if ((0x100000000L & active) != 0L)
				return stopAtPos(1, 32);
			break;
		}
		return startNfa(0, active);
	}

	private int matchLiteralThird(long active, long candidates) {
		// candidates holds the kinds whose second character matched; ANDing with active keeps
		// those the first character also allowed, and an empty result restarts the automaton from
		// offset 0.
		long remaining = candidates & active;
		if (remaining == 0L)
			return startNfa(0, active);
		char next;
		try {
			next = reader.readChar();
			currentChar = next;
		} catch (IOException e) {
			// With the third character missing, stopLiteralMatch(1, remaining) can still record
			// kind 50 at offset 1; returning 2 counts the two characters read.
			stopLiteralMatch(1, remaining);
			return 2;
		}
		switch (next) {
		case ')':
			if ((0x20000000000L & remaining) != 0L)
				return stopAtPos(2, 41);
			break;

		case '-':
			if ((0x400000000L & remaining) != 0L)
				return stopAtPos(2, 34);
			if ((0x1000000000L & remaining) != 0L)
				return stopAtPos(2, 36);
			break;

		case '>':
			// For '-', '-', '>' only kind 33 is left in remaining, so this stops at offset 2 with
			// the literal "-->".
			if ((0x200000000L & remaining) != 0L)
				return stopAtPos(2, 33);
			if ((0x800000000L & remaining) != 0L)
				return stopAtPos(2, 35);
			if ((0x4000000000L & remaining) != 0L)
				return stopAtPos(2, 38);
			break;
		}
		return startNfa(1, remaining);
	}

	/**
	 * Records kind as a complete match at offset pos, then lets the automaton try to extend it
	 * from state; a longer match found there overrides it, and otherwise nextToken pushes back the
	 * extra characters.
	 */
	private int startNfaWithStates(int pos, int kind, int state) {
		matchedKind = kind;
		matchedPos = pos;
		try {
			currentChar = reader.readChar();
		} catch (IOException e) {
			return pos + 1;
		}
		return moveNfa(state, pos + 1);
	}

	private final int startNfa(int pos, long active) {
		// stopLiteralMatch picks the automaton state that continues the partial literal; for -1 no
		// case matches, so moveNfa examines one character and stops.
		return moveNfa(stopLiteralMatch(pos, active), pos + 1);
	}

	private int stopAtPos(int pos, int kind) {
		matchedKind = kind;
		matchedPos = pos;
		// The return value counts characters consumed, one past the offset of the last one.
		return pos + 1;
	}

	/**
	 * Maps the literal kinds still possible after pos + 1 characters to an automaton state that
	 * can carry on, testing the masks in a fixed order so the first hit wins. For pos 0 with bit
	 * 32 set it also records kind 42 without touching matchedPos; for pos 1 with bit 33 set it
	 * records kind 50 at offset 1.
	 */
	private final int stopLiteralMatch(int pos, long active) {
		switch (pos) {
		case 0:
			if ((0x1000000000000L & active) != 0L)
				return 58;
			if ((0x80000000L & active) != 0L)
				return 62;
			if ((0x10000L & active) != 0L)
				return 16;
			if ((0x2000L & active) != 0L)
				return 72;
			if ((0x100000000L & active) != 0L) {
				matchedKind = 42;
				return 49;
			}
			if ((0x5406000000L & active) != 0L)
				return 3;
			if ((0xa00004000L & active) != 0L)
				return 73;
			if ((active & 0x80000L) != 0L)
				return 5;
			return -1;

		case 1:
			if ((active & 0x200000000L) != 0L) {
				matchedKind = 50;
				matchedPos = 1;
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Skips whitespace, matches one token, and discards kinds whose bit in tokenMask is clear,
	 * looping until a kept token is found. It throws TokenMgrError when no kind matched.
	 */
	public Token nextToken() {
		int curPos;
		while (true) {
			skipWhitespace: {
				try {
					// BeginToken marks the token start; an IOException here means input ended
					// before any non-whitespace character and yields the kind 0 token.
					currentChar = reader.BeginToken();
					try {
						reader.backup(0);
						while (true) {
							char ch = currentChar;
							// The ch > ' ' test must come first, because a long shift uses only
							// the low six bits of ch and larger codes would land on the mask's
							// bits.
							if (ch > ' ' || (1L << ch & 0x100002600L) == 0L)
								break skipWhitespace;
							// Each further whitespace character moves the token start, keeping
							// whitespace out of the image.
							currentChar = reader.BeginToken();
						}
					} catch (IOException e) {
					}
				} catch (IOException e) {
					matchedKind = 0;
					matchedPos = -1;
					return buildToken();
				}
				// Reached only when end of input interrupted whitespace skipping; the loop
				// restarts with a fresh BeginToken call.
				continue;
			}
			matchedKind = Integer.MAX_VALUE;
			matchedPos = 0;
			curPos = matchLiteralStart();
			int pos = matchedPos;
			// When nothing longer matched at offset 0, the first character becomes a one-character
			// token of kind 51, which has no fixed image.
			if (pos == 0 && matchedKind > 51)
				matchedKind = 51;
			if (matchedKind == Integer.MAX_VALUE)
				break;
			// Pushes back characters read beyond the match: '(' then 'a' records kind 11 at offset
			// 0, both characters are consumed so curPos is 2, and backup(1) returns 'a' for the
			// next call.
			if (pos + 1 < curPos)
				reader.backup(curPos - pos - 1);
			// A kind whose mask bit is clear is skipped, and the loop reads the next token.
			if ((1L << (matchedKind & 0x3f) & tokenMask[matchedKind >> 6]) != 0L)
				return buildToken();
		}
		// The error position starts at the reader's end position, and a probe read then tells
		// whether input has ended.
		int errorLine = reader.getEndLine();
		int errorColumn = reader.getEndColumn();
		String errorAfter = null;
		boolean eofSeen;
		try {
			reader.readChar();
			reader.backup(1);
			eofSeen = false;
		} catch (IOException e) {
			errorAfter = curPos <= 1 ? "" : reader.GetImage();
			char ch = currentChar;
			// At end of input the column moves past the last character, or to column 0 of the next
			// line when that character was a line break.
			if (ch != '\n' && ch != '\r') {
				errorColumn++;
				eofSeen = true;
			} else {
				errorLine++;
				eofSeen = true;
				errorColumn = 0;
			}
		}
		if (!eofSeen) {
			reader.backup(1);
			errorAfter = curPos > 1 ? reader.GetImage() : "";
		}
		throw new TokenMgrError(eofSeen, lexState, errorLine, errorColumn, errorAfter, currentChar, 0);
	}

	protected Token buildToken() {
		// Uses the kind's fixed image when it has one, otherwise the text from the token start to
		// the current position; both come after any backup done in nextToken.
		String image = literalImages[matchedKind];
		if (image == null)
			image = reader.GetImage();

		int beginLine = reader.getBeginLine();
		int beginColumn = reader.getBeginColumn();
		int endLine = reader.getEndLine();
		int endColumn = reader.getEndColumn();
		Token token = Token.newToken(matchedKind, image);
		token.beginLine = beginLine;
		token.endLine = endLine;
		token.beginColumn = beginColumn;
		token.endColumn = endColumn;
		return token;
	}

}
