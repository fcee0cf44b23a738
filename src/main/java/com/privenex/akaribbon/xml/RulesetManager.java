/*
 * Lazily loads named rule lists from raw XML resources into one static map shared by all callers.
 * A symbol like "base.wide" names raw resource "base" and rule "wide"; the first lookup parses
 * that whole file and stores every rule under "base." plus its name.
 */
package com.privenex.akaribbon.xml;

import android.content.Context;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RulesetManager {

	private static HashMap<String, String[]> rulemap = new HashMap<String, String[]>();

	public static String[] getRuleset(Context context, String symbol) {

		String[] ret = rulemap.get(symbol);

		if(ret == null) {
			String[] split = symbol.split("\\.");
			loadRuleset(context, split[0]);
			ret = rulemap.get(symbol);
		}
		
		return ret;
	}

	static void loadRuleset(Context context, String name) {

		Document doc = XMLParser.parseFromRawResource(context, name);

		NodeList rules = doc.getElementsByTagName("rule");

		for(int i = 0 ; i < rules.getLength(); i++) {
			Node item = rules.item(i);

			// A value "x|y|z" becomes {"x","y","z"}; the pipe is escaped because split takes a
			// regex.
			String[] names = item.getAttributes().getNamedItem("value").getNodeValue().split("\\|");
			String key = name + "." + item.getAttributes().getNamedItem("name").getNodeValue();

			rulemap.put(key, names);
		}
	}
}
