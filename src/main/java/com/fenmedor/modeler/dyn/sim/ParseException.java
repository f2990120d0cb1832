package com.fenmedor.modeler.dyn.sim;

import com.fenmedor.modeler.dyn.internal.grammar.Token;

/**
 * This exception is thrown when parse errors are encountered in a formula,
 * either by the generated FormulaParser or when a formula is checked against
 * the model. Its message is given as an array: the first entry is the key of
 * the message text, the other entries are its arguments. It is unchecked, as
 * the model checks throw it without declaring it.
 */
public class ParseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The end of line string for this machine.
	 */
	protected static String EOL = System.getProperty("line.separator", "\n");

	/**
	 * This is the last token that has been consumed successfully. If this
	 * object has been created due to a parse error, the token following this
	 * token will (therefore) be the first error token.
	 */
	public Token currentToken;

	/**
	 * Each entry in this array is an array of integers. Each array of integers
	 * represents a sequence of tokens (by their ordinal values) that is
	 * expected at this point of the parse.
	 */
	public int[][] expectedTokenSequences;

	/**
	 * This is a reference to the "tokenImage" array of the generated parser
	 * within which the parse error occurred.
	 */
	public String[] tokenImage;

	/**
	 * message key and arguments given by the creator
	 */
	private String[] parseExceptionMessage;

	/**
	 * This constructor is used by the method "generateParseException" in the
	 * generated parser.
	 */
	public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal, String[] tokenImageVal) {
		// The message must be built before the fields are set, because super must come first.
		// initialise therefore takes the arguments directly and needs a non-null currentTokenVal
		// with a non-null next.
		super(initialise(currentTokenVal, expectedTokenSequencesVal, tokenImageVal));
		currentToken = currentTokenVal;
		expectedTokenSequences = expectedTokenSequencesVal;
		tokenImage = tokenImageVal;
	}

	/**
	 * Constructor used by the generated parser where no token information is
	 * at hand.
	 */
	public ParseException() {
		// No message and no token. getParseExceptionMessage then returns the key alone.
		super();
	}

	/**
	 * Constructor with a message key and its arguments.
	 * 
	 * @param message the key of the message text followed by its arguments
	 */
	public ParseException(String[] message) {
		// The joined text only serves getMessage. The array is kept so that the key and its
		// arguments can be resolved separately.
		super(String.join(" ", message));
		parseExceptionMessage = message;
	}

	/**
	 * Gives the message as key and arguments. A syntax error found by the
	 * parser gives the key ModelerDynText_ParseException_initialise with the
	 * encountered text and its column.
	 * 
	 * @return the message key followed by its arguments
	 */
	public String[] getParseExceptionMessage() {
		if (parseExceptionMessage != null) {
			return parseExceptionMessage;
		}
		// Without token information, for example after the no-argument constructor, there is no
		// text or column to report.
		if (currentToken == null || currentToken.next == null) {
			return new String[] { "ModelerDynText_ParseException_initialise" };
		}
		Token tok = currentToken.next;
		// Kind 0 is end of input in JavaCC-generated parsers. Its entry in tokenImage is shown
		// instead of the token's own text.
		String encountered = tok.kind == 0 ? tokenImage[0] : tok.image;
		return new String[] { "ModelerDynText_ParseException_initialise", encountered,
				String.valueOf(tok.beginColumn) };
	}

	/**
	 * Builds the message of a parse error from the encountered and the
	 * expected tokens.
	 */
	private static String initialise(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
		StringBuilder expected = new StringBuilder();
		// One line per expected sequence, with tokens separated by spaces. Each line is followed
		// by EOL and a four-space indent.
		for (int i = 0; i < expectedTokenSequences.length; i++) {
			for (int j = 0; j < expectedTokenSequences[i].length; j++) {
				expected.append(tokenImage[expectedTokenSequences[i][j]]).append(' ');
			}
			expected.append(EOL).append("    ");
		}
		Token tok = currentToken.next;
		String retval = "Encountered \"" + (tok.kind == 0 ? tokenImage[0] : tok.image) + "\" at column "
				+ tok.beginColumn + "." + EOL;
		// The heading is singular for one sequence and plural for several. With no expected
		// sequences, none is added.
		if (expectedTokenSequences.length == 1) {
			retval += "Was expecting:" + EOL + "    ";
		} else if (expectedTokenSequences.length > 1) {
			retval += "Was expecting one of:" + EOL + "    ";
		}
		return retval + expected.toString();
	}
}
