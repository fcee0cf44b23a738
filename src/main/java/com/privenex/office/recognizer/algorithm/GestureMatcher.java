package com.privenex.office.recognizer.algorithm;

import java.util.ArrayList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 
 * <table>
 * <caption>The table structure how an algorithm regex pattern was parsed.</caption>
 * <tbody>
 * <tr>
 * <th>THead</th>
 * <th colspan="2">TGesture</th>
 * <th>TEnd</th>
 * </tr>
 * <tr>
 * <td>[A-Z]{1,2}" + Common#COMMA + "){0,3}</td>
 * <td>Common#START</td>
 * <td>DIR</td>
 * <td>" + Common#BRACKET_CLOSE
 * 			+ "[A-Z]{1,2}" + Common#COMMA
 * 			+ "){0,1}</td>
 * </tr>
 * </tbody>
 * </table> where, DIR is USE {@link Parser#getDirToString(com.privenex.office.recognizer.trace.Node.Dir)}
 * </p>
 * 
 */
public class GestureMatcher {
	private Pattern mPattern;
	
	private Parser mParser;
	
	private String mGestureName;
	
	private String mDescription;

	/**
	 * this method constructs a pattern instance consisting of the pattern regex
	 * builded according to the internal regex descripton.
	 * 
	 * @param p_strExpression
	 *            the gesture's direction and constraint expression.
	 */
	public GestureMatcher(String p_gestureName, String p_strExpression, boolean p_strictParseMode) {

		mGestureName = p_gestureName;
		mDescription = p_strExpression;
		
		mParser = new Parser(mDescription, p_strictParseMode);
		mPattern = mParser.createPattern();
	}
	
	/**
	 * A matcher built this way has no Parser, so isMatch(LineInfo) always returns false for it.
	 */
	public GestureMatcher(String p_strPattern) {

		mPattern = Pattern.compile(p_strPattern);
	}

	public boolean isMatch(LineInfo lineInfo) {

		if(mParser == null) return false;
		// Both the direction pattern and the constraints must hold; matches() requires the whole
		// direction string to fit the pattern.
		boolean matched = mPattern.matcher(lineInfo.getString()).matches();
		boolean constraintsAvailable = mParser.isAvailableConstraints(lineInfo.getStats());

		if (matched && constraintsAvailable) {
			return true;
		}
		return false;
	}

	/**
	 * determines a group:value pair when p_strInputMatrixString is matched in
	 * pattern.
	 * 
	 * @param p_strInputMatrixString
	 * @param p_matchedGroups
	 * @param p_matchedPos
	 * @return true or false.
	 */
	public boolean isMatch(String p_strInputMatrixString,
			ArrayList<String> p_matchedGroups, ArrayList<Integer> p_matchedPos) {
		Matcher matcher = mPattern.matcher(p_strInputMatrixString);
		boolean isMatched = matcher.matches();
		if (isMatched) {
			int groupCount = matcher.groupCount();

			// The loop stops before groupCount, so the last group is never reported. Positions are
			// added in start, end pairs, two entries per group.
			for (int i = 1; i < groupCount; i++) {
				p_matchedGroups.add(matcher.group(i));
				p_matchedPos.add(Integer.valueOf(matcher.start(i)));
				p_matchedPos.add(Integer.valueOf(matcher.end(i)));
			}
		}
		return isMatched;
	}
	
	/**
	 * Returns null rather than throwing when the whole string does not match.
	 */
	public MatchResult isMatch(String lineInfo) {
		Matcher matcher = mPattern.matcher(lineInfo);
		boolean matches = matcher.matches();
		if(!matches) return null;
		MatchResult matchResult = matcher.toMatchResult();
		return matchResult;
	}

}
