/*
 * Turns resource references from ribbon XML into Android resource ids or strings, and parses XML
 * into DOM Documents. getResourceId and getString read "@type/name" references the same way, while
 * parseFromRawResource finds a raw resource by name and hands its stream to parserFromStream.
 * Parse failures print a stack trace and return null rather than throw, so callers receive a null
 * Document.
 */
package com.privenex.akaribbon.xml;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

class XMLParser {

	public static int getLayoutResourceId(Context context, String id) {
		String package_name = context.getPackageName();

		// getIdentifier returns 0 when the app package has no layout of that name.
		return context.getResources().getIdentifier(id, "layout", package_name);
	}

	public static int getResourceId(Context context, String id) {

		int ret = -1;
		// Example: "@string/tab_home" splits into {"@string","tab_home"}, the "@" is stripped, and
		// the lookup is name tab_home of type string; a value without "@" returns -1.
		if(id.startsWith("@")) {
			String[] split = id.split("/");

			split[0] = split[0].substring(1);

			ret = context.getResources().getIdentifier(split[1], split[0], context.getPackageName());

		}

		return ret;
	}

	static String getString(Context context, String id) {

		// Same reference parsing as getResourceId, but returns the text itself, and falls back to
		// the input when it is not a reference or no such resource exists.
		if(id.startsWith("@")) {
			String[] split = id.split("/");

			split[0] = split[0].substring(1);

			try {
				return context.getString(context.getResources().getIdentifier(split[1], split[0], context.getPackageName()));
			} catch (Resources.NotFoundException e) {
				return id;
			}

		}

		return id;
	}

	public static Document parseFromRawResource(Context context, String name) {

		// name is the raw resource entry name, without a file extension.
		int resourceid = context.getResources().getIdentifier(name, "raw", context.getPackageName());

		return parserFromStream(context.getResources().openRawResource(resourceid));
	}

	public static Document parserFromStream(InputStream stream) {
	     Document ret = null;

	     try {
	         DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
	         DocumentBuilder db = df.newDocumentBuilder();

	         ret = db.parse(stream);

	     } catch (ParserConfigurationException e) {
	        	e.printStackTrace();
	        	ret = null;
	     } catch (FileNotFoundException e) {
	    	 	e.printStackTrace();
	    	 	ret = null;
	     } catch (SAXException e) {
			e.printStackTrace();
			ret = null;
		} catch (IOException e) {
			e.printStackTrace();
			ret = null;
		}

	     return ret;
	 }

	public static Document parseFromFile(String filename) {

		Document ret = null;

		 try {
			File xml = new File(filename);
			// FileInputStream throws FileNotFoundException when the path cannot be opened; the
			// method then returns null.
			ret = parserFromStream(new FileInputStream(xml));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		 return ret;
	}
}
