/*
 * Splits a gesture expression at its first semicolon into a direction part and a constraint part.
 * createPattern turns the comma-separated direction part into a regex built from the Common
 * groups. isAvailableConstraints evaluates the constraint part against a trace's Stats. The two
 * checks are independent, and GestureMatcher requires both to pass.
 */
package com.privenex.office.recognizer.algorithm;

import com.privenex.office.recognizer.trace.Node;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class Parser {

	private String mstrExpression;
	
	private String mstrDirectionExpression;
	
	private String mstrConstraintExpression;
	
	private Pattern mPattern;
	
	private boolean mStrictParseMode;

	public Parser(String p_strExpression, boolean p_strictParseMode) {
		mStrictParseMode = p_strictParseMode;
		mstrExpression = p_strExpression.trim();

		// The test is "> 0", so a semicolon at index 0 is not treated as a separator; the whole
		// string then becomes the direction expression. For example "N,E;N GT 2" splits into "N,E"
		// and "N GT 2".
		if (mstrExpression.indexOf(Common.SEMICOLON) > 0) {
			mstrDirectionExpression = mstrExpression.substring(0, mstrExpression.indexOf(Common.SEMICOLON));
			mstrConstraintExpression = mstrExpression.substring(mstrExpression.indexOf(Common.SEMICOLON) + 1);
		}else{
			mstrDirectionExpression = mstrExpression;
			mstrConstraintExpression = Common.EMPTY_STRING;
		}
	}

	/*
	 * Creating inner pattern that will work to match pattern.
	 * Each direction is mapped to a group that also accepts its neighbouring
	 * directions, so a trace may differ slightly from the expression.
	 * 
	 * @return the compiled pattern
	 */
	public Pattern createPattern() {

		// The pattern is built once and cached for later calls.
		if (mPattern != null)
			return mPattern;

		// In strict mode "N,E" becomes "(" + Common.N + Common.E + END_TIGHT. That pattern matches
		// "N,NE,E,E,": the N group takes "N,NE," and the E group takes "E,E,".
		StringTokenizer tokens = new StringTokenizer(mstrDirectionExpression, Common.COMMA);
		StringBuilder sb = new StringBuilder();
		
		if (mStrictParseMode) {
			sb.append(Common.START_TIGHT);
		} else {
			sb.append(Common.START);
		}

		while (tokens.hasMoreTokens()) {
			
			String token = tokens.nextToken();
			
			// A bare bracket token is copied into the regex as is, so an expression can group
			// directions; unbalanced brackets make Pattern.compile throw PatternSyntaxException.
			if (token.trim().equals(Common.BRACKET_OPEN)) {
				sb.append(Common.BRACKET_OPEN);
				continue;
			} else if (token.trim().equals(Common.BRACKET_CLOSE)) {
				sb.append(Common.BRACKET_CLOSE);
				continue;
			}

			Node.Dir dir = Parser.getDir(token);
			
			// Names that are not directions are skipped, so they add nothing to the pattern.
			if (dir == null)
				continue;
			String mappedGroup = Parser.getDirToString(dir);
			sb.append(mappedGroup);
		}

		if (mStrictParseMode) {
			sb.append(Common.END_TIGHT);
		} else {
			sb.append(Common.END);
		}

		mPattern = Pattern.compile(sb.toString());

		return mPattern;
	}

	/**
	 * current h/w writed gesture has a right shape.
	 * 
	 * @param p_stats gesture statistics
	 * @return true if every constraint is satisfied
	 */
	public boolean isAvailableConstraints(Stats p_stats) {

		// Turns "N GT 2 AND S LT 1" into "N GT 2 # S LT 1", and then splits on HASH.
		String correctConstraint = mstrConstraintExpression.replace(Common.BooleanOperators.AND.name(), Common.HASH);
		StringTokenizer tokens = new StringTokenizer(correctConstraint, Common.HASH);

		while (tokens.hasMoreTokens()) {
			String token = tokens.nextToken().trim();
			StringTokenizer t2 = new StringTokenizer(token);

			// Each constraint must have exactly three tokens separated by spaces. Others, such as
			// "N>2", are skipped rather than treated as failures.
			if(t2.countTokens()!=3){
				continue;
			}
			
			String strLeft = t2.nextToken();
			double left = parseToken(strLeft.trim(), p_stats);
			String strOperator = t2.nextToken();
			// Unknown operator text throws IllegalArgumentException from valueOf.
			Common.Operator op = Common.Operator.valueOf(strOperator.trim());
			String strRight = t2.nextToken();
			double right = parseToken(strRight.trim(), p_stats);
			boolean valid = parseComparison(op, left, right);
			
			/* 연산자에 한번이라도 부합되지 않는다면 해당 gesture로 인식되지 않는다. */ 
			if (!valid) return false;
		}

		// An empty constraint part has no tokens, so it always passes.
		return true;
	}
	
	/**
	 * A numeric literal is used as its own value. Any other text is looked up as a Common.Tokens
	 * name and resolved against p_stats.
	 */
	private double parseToken(String p_token, Stats p_stats){
		
		if(isDoubleValue(p_token)){
			return Double.parseDouble(p_token);
		}else{
			Common.Tokens tok = Common.Tokens.valueOf(p_token);
			
			if(tok != null){
				return parseDirection(tok, p_stats);
			}else{
				return 0.0d;
			}
		}
	}

	private static boolean isDoubleValue(String p_str){
		boolean result = true;
		try{
			Double.parseDouble(p_str);
		}catch(Exception e){
			result = false;
		}
		return result;
	}
	/**
	 * Both direction counts and shape measures come back as doubles, so they can be compared with
	 * numeric literals.
	 */
	public static double parseDirection(Common.Tokens p_token, Stats p_stats){
		
		
		switch (p_token) {
		
		case N: return p_stats.getNorthCount();
		case NE: return p_stats.getNorthEastCount();
		case E: return p_stats.getEastCount();
		case SE: return p_stats.getSouthEastCount();
		case S: return p_stats.getSouthCount();
		case SW: return p_stats.getSouthWestCount();
		case W: return p_stats.getWestCount();
		case NW: return p_stats.getNorthWestCount();
		
		case NNE: return p_stats.getNorthNorthEastCount();
		case ENE: return p_stats.getEastNorthEastCount();
		case ESE: return p_stats.getEastSouthEastCount();
		case SSE: return p_stats.getSouthSouthEastCount();
		case SSW: return p_stats.getSouthSouthWestCount();
		case WSW: return p_stats.getWestSouthWestCount();
		case WNW: return p_stats.getWestNorthWestCount();
		case NNW: return p_stats.getNorthNorthWestCount();

		case STRAIGHT: return p_stats.getStright();
		case ORTHOGONAL: return p_stats.getOrthogonalCount();
		case DIAGONAL: return p_stats.getDiagonalCount();
		case PROXIMITY: return p_stats.getProximity();
		case XMEASUABLE: return p_stats.getHMeasurablity();
		case YMEASUABLE: return p_stats.getVMeasurablity();
		case INCLINATION: return p_stats.getInclination();
		case HDIRECTION: return p_stats.getHDirection();
		case VDIRECTION: return p_stats.getVDirection();
		case ATANGENT: return p_stats.getATangent();
		case TANGENT: return p_stats.getTangent();
		case HEIGHT: return p_stats.getHeight();
		case LONGTOUCH: return p_stats.getLongTouch();
		case ANGLE: return p_stats.getAngle();
		case AREARATIO: return p_stats.getAreaRatio();

		
		default:
			return 0.0f;
		}
		
	}
	
	public static boolean parseComparison(Common.Operator p_operator, double p_left, double p_right){
		
		boolean result = false;
		
		switch (p_operator) {
		case EQ:
			// This is exact double equality, so EQ suits whole counts, as in "N EQ 3", better than
			// computed measures.
			result = (p_left == p_right);
			break;
		case GT:
			result = (p_left > p_right);
			break;
		case GTE:
			result = (p_left >= p_right);			
			break;
		case LT:
			result = (p_left < p_right);
			break;
		case LTE:
			result = (p_left <= p_right);				
			break;
		default:
			result = false;
			break;
		}
		
		return result;
		
	}
	

	/**
	 * 가이던스 내 포함된 방향을 통해 정규식에 사용할 String 문장을 생성하기 위함.
	 * 
	 * @param p_dir
	 * @return
	 */
	public static String getDirToString(Node.Dir p_dir) {
		// The eight basic directions map to groups that also accept neighbouring directions. Names
		// ending in 0 map to groups for that direction alone. The sixteen-point names map to
		// groups of two adjacent directions. Anything else adds an empty string.
		switch (p_dir) {
		case N:
			return Common.N;
		case NW:
			return Common.NW;
		case W:
			return Common.W;
		case SW:
			return Common.SW;
		case S:
			return Common.S;
		case SE:
			return Common.SE;
		case E:
			return Common.E;
		case NE:
			return Common.NE;


		/* extended difinition*/
		case N0:
			return Common.N0;
		case NW0:
			return Common.NW0;
		case W0:
			return Common.W0;
		case SW0:
			return Common.SW0;
		case S0:
			return Common.S0;
		case SE0:
			return Common.SE0;
		case E0:
			return Common.E0;
		case NE0:
			return Common.NE0;
			

		case NNE:
			return Common.NNE;
		case ENE:
			return Common.ENE;
		case ESE:
			return Common.ESE;
		case SSE:
			return Common.SSE;
		case SSW:
			return Common.SSW;
		case WSW:
			return Common.WSW;
		case WNW:
			return Common.WNW;
		case NNW:
			return Common.NNW;
		default:
			return Common.EMPTY_STRING;
		}

	}

	/**
	 * Does a linear, case-sensitive scan over the Node.Dir names after trimming the input, and
	 * returns null when no name matches.
	 */
	public static Node.Dir getDir(String p_str) {
		Node.Dir[] dirs = Node.Dir.values();
		for (Node.Dir dir : dirs) {
			if (dir.name().equals(p_str.trim()))
				return dir;
		}
		return null;
	}

}
