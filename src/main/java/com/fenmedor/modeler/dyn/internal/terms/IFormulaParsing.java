package com.fenmedor.modeler.dyn.internal.terms;

import com.fenmedor.modeler.dyn.Factor;
import com.fenmedor.modeler.dyn.sim.ITerm;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Interface of formula parsing and compiling to the term.
 * 
 */
public interface IFormulaParsing {

	/**
	 * Parse formula String into term.
	 * 
	 * @param fact
	 *            factor, whose formula is parsed
	 * @param formula
	 *            formula String
	 * @return term object result
	 */
	public ITerm parse(Factor fact, String formula) throws ParseException;

	/**
	 * Create binary terms.
	 * 
	 * @return true, if compiling binary terms
	 */
	public boolean compilingFactors();

	/**
	 * properties of terms
	 */
	public static final String TERM_PROPERTIES = "de.fenmedor.methods.term.term";

	/**
	 * properties of term names and descriptions
	 */
	public static final String TERM_DESCRIPTION_PROPERTIES = "de.fenmedor.methods.term.term_description";

	/**
	 * tokens for parsing term expressions
	 */
	public static final String OPENBRACKET = "(";
	/**
	 * These are the characters matched by the SEPARATOR_TOKENTYPE pattern.
	 */
	public static final String CLOSEBRACKET = ")";
	public static final String PARAM_SEPARATOR = ",";
	public static final String CONSTANT = "const";
	public static final String VARIABLE = "variable";

	/**
	 * Name of procallif dynamical coefficient term.
	 */
	public static final String PROCALLIF = "procallif";

	/**
	 * Name of the dynamical coefficient term.
	 */
	public static final String DYNAMICAL_COEFFICIENT = "procalldynamical";

	/**
	 * possible time-unit terms
	 */
	public static final List<String> TIMEUNITTERMS = new ArrayList<String>(
			Arrays.asList(new String[] { "seconds", "minutes", "hours", "days",
					"weeks", "months", "quarters", "halfyears", "years" }));

	/**
	 * Constants for term names for variable braces '[]'.
	 */
	public static final String LVAR = "[";

	/**
	 * The escaped forms are for use inside regular expressions, where [ and ] are special.
	 */
	public static final String LVAR_ESCAPED = "\\[";

	public static final String RVAR = "]";

	public static final String RVAR_ESCAPED = "\\]";

	/**
	 * Unlike LVAR and RVAR, the plain CURLY names hold the escaped brace; the literal characters
	 * are the _PURE constants.
	 */
	public static final String CURLY_LVAR = "\\{";

	public static final String CURLY_LVAR_PURE = "{";

	public static final String CURLY_RVAR = "\\}";

	public static final String CURLY_RVAR_PURE = "}";
	
	/**
	 * Regular expressions part matching exponent part of the number
	 */
	public static final String EXPPART = "[Ee][+-]?[0-9]+";

	/**
	 * Regular expressions part matching fraction part of the number
	 */
	public static final String FRACPART = "[0-9]*\\.[0-9]+";

	/**
	 * Regular expressions part matching sign
	 */
	public static final String SIGN = "";

	/**
	 * Regular expressions for token types. They are optionally bounded by space
	 * characters.
	 */
	public static final String[] REGEXPS = {
			"\\[([^\\[\\]]*)\\]", // VARIABLE
			"[\\(\\),]", // SEPARATOR_TOKENTYPE
			"[\\*\\/\\%]", // MULOP_TOKENTYPE
			SIGN + "[\\+\\-]", // ADDOP_TOKENTYPE
			"[0-9]*\\.[0-9]+[Ee][+-]?[0-9]+|[0-9]+[Ee][+-]?[0-9]+|[0-9]*\\.[0-9]+|[0-9]+", // NUMBER_TOKENTYPE
			"[a-zA-Z][a-zA-Z0-9]*", // FUNCTION_TOKENTYPE
			"\\{([^\\[\\]]*)\\}", // DYNAMICAL_COEFFICIENT_TOKENTYPE
			"\\s+", // WHITESPACE
			"(<=|>=|>|<|==|<>|!=|~=)", // RELOP_TOKENTYPE
			"\\^" // POWER_TOKENTYPE
	};

	/**
	 * token types for lexical scanner
	 */
	public static final int VARIABLE_TOKENTYPE = 0;

	/**
	 * Each token type value is the index of its pattern in REGEXPS, so the array and these
	 * constants must be reordered together.
	 */
	public static final int SEPARATOR_TOKENTYPE = 1;

	public static final int MULOP_TOKENTYPE = 2;

	/**
	 * SIGN is empty, so this pattern matches a bare + or - and numbers never carry a sign; -3
	 * lexes as an operator followed by 3.
	 */
	public static final int ADDOP_TOKENTYPE = 3;

	/**
	 * The exponent forms are tried first, so 1.5E3 is one token rather than 1.5 followed by E3.
	 */
	public static final int NUMBER_TOKENTYPE = 4;

	public static final int FUNCTION_TOKENTYPE = 5;

	/**
	 * The brace pattern rejects square brackets inside, so {a[b]} does not match.
	 */
	public static final int DYNAMICAL_COEFFICIENT_TOKENTYPE = 6;

	public static final int WHITESPACE = 7;

	/**
	 * Two-character operators are tried before < and >, so <= is one token.
	 */
	public static final int RELOP_TOKENTYPE = 8;

	/**
	 * EOF_TOKENTYPE is 0xffff, outside 0 to 9, so it never equals a REGEXPS index.
	 */
	public static final int POWER_TOKENTYPE = 9;

	/**
	 * End-of-file token is special type
	 */
	public static final int EOF_TOKENTYPE = 0xffff;

}
