/*
 * Holds the strings from which gesture regexes are built, plus the enums that constraint
 * expressions use. Each direction constant is a group that matches one or more comma-ended
 * direction names. The eight plain ones also accept their two neighbours: N matches "NW,N,NE,".
 * The ones ending in 0 accept only their own direction. The sixteen-point ones accept two adjacent
 * directions. Parser places these groups between a start piece and an end piece, and those pieces
 * set how many stray directions may come before or after the gesture.
 */
package com.privenex.office.recognizer.algorithm;

public class Common {

	// special chars
	public static final String HASH = "#"; // used as constraint separator
	public static final String COMMA = ","; // used as direction separator
	public static final String COLON = ":";
	public static final String BRACKET_OPEN = "(";
	public static final String BRACKET_CLOSE = ")";
	public static final String EMPTY_STRING = "";
	public static final String SEMICOLON = ";";

	// internal usage
	public static String START = "([A-Z]{1,2},){0,1}"
			+ BRACKET_OPEN;
	/**
	 * Lets up to three single direction names come before whatever follows.
	 */
	public static String FILTER_START = "([A-Z]{1,2},){0,3}";
	/**
	 * Closes the group opened by START, then allows at most one trailing direction, so "N,E,S,"
	 * can still match a pattern built for N then E.
	 */
	public static String END = BRACKET_CLOSE + "([A-Z]{1,2},){0,1}";

	// START_TIGHT and END_TIGHT are used instead of START and END
	// when a pattern is created in strict parse mode.
	public static String START_TIGHT = BRACKET_OPEN;
	public static String END_TIGHT = BRACKET_CLOSE + "([A-Z]{1,2}"
			+ COMMA + "){0,1}";

	/**
	 * Like END_TIGHT, but it tolerates up to five trailing directions instead of one.
	 */
	public static String END_LOOSE = BRACKET_CLOSE + "([A-Z]{1,2}" + COMMA
			+ "){0,5}";

	// extended definition
	public static String N0 = "(N" + COMMA + ")+";
	public static String NE0 = "(NE" + COMMA + ")+";
	public static String E0 = "(E" + COMMA + ")+";
	public static String SE0 = "(SE" + COMMA + ")+";
	public static String S0 = "(S" + COMMA + ")+";
	public static String SW0 = "(SW" + COMMA + ")+";
	public static String W0 = "(W" + COMMA + ")+";
	public static String NW0 = "(NW" + COMMA + ")+";

	public static String N = "(N" + COMMA + "|NW" + COMMA + "|NE" + COMMA
			+ ")+";
	public static String NE = "(NE" + COMMA + "|E" + COMMA + "|N" + COMMA
			+ ")+";
	public static String E = "(E" + COMMA + "|SE" + COMMA + "|NE" + COMMA
			+ ")+";
	public static String SE = "(SE" + COMMA + "|S" + COMMA + "|E" + COMMA
			+ ")+";
	public static String S = "(S" + COMMA + "|SW" + COMMA + "|SE" + COMMA
			+ ")+";
	public static String SW = "(SW" + COMMA + "|W" + COMMA + "|S" + COMMA
			+ ")+";
	public static String W = "(W" + COMMA + "|NW" + COMMA + "|SW" + COMMA
			+ ")+";
	public static String NW = "(NW" + COMMA + "|N" + COMMA + "|W" + COMMA
			+ ")+";

	public static String NNE = "(N" + COMMA + "|NE" + COMMA + ")+";
	public static String ENE = "(E" + COMMA + "|NE" + COMMA + ")+";
	public static String ESE = "(E" + COMMA + "|SE" + COMMA + ")+";
	public static String SSE = "(S" + COMMA + "|SE" + COMMA + ")+";
	public static String SSW = "(S" + COMMA + "|SW" + COMMA + ")+";
	public static String WSW = "(W" + COMMA + "|SW" + COMMA + ")+";
	public static String WNW = "(W" + COMMA + "|NW" + COMMA + ")+";
	public static String NNW = "(N" + COMMA + "|NW" + COMMA + ")+";

	/**
	 * GestureConfiguration compares names against this value ignoring case, so "muger" selects the
	 * same algorithm.
	 */
	public static final String MUGER_ALGORITHM = "MuGeR";

	/**
	 * Parser replaces every AND in a constraint expression with HASH before it splits the
	 * expression, so all constraints are joined by logical AND.
	 */
	public enum BooleanOperators {
		AND,

	}

	/**
	 * Parser resolves operator text with valueOf, so a constraint must spell these names exactly,
	 * in upper case.
	 */
	public enum Operator {
		EQ, GT, LT, GTE, LTE,
	}

	/**
	 * These are the operand names allowed in a constraint. Parser.parseDirection maps each one to
	 * a value from Stats.
	 */
	enum Tokens {

		N,
		NE,
		E,
		SE,
		S,
		SW,
		W,
		NW,
		N0,
		NE0,
		E0,
		SE0,
		S0,
		SW0,
		W0,
		NW0,
		NNE,
		ENE,
		ESE,
		SSE,
		SSW,
		WSW,
		WNW,
		NNW,

		STRAIGHT, ORTHOGONAL, DIAGONAL, PROXIMITY, XMEASUABLE, YMEASUABLE, INCLINATION, HDIRECTION, VDIRECTION, ATANGENT, TANGENT, HEIGHT, LONGTOUCH, ANGLE, AREARATIO,

	}

}
