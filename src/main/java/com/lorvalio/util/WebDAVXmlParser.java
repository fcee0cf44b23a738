/*
 * Turns a WebDAV multistatus XML string into the model objects in one forward pass of an XmlPull
 * parser. A start tag picks which field the next text belongs to, text events write into the
 * current Prop, Propstat or Response, and end tags attach each finished object to its parent and
 * start a fresh one. These partial objects live in instance fields, so a second call on the same
 * instance appends to the same Multistatus. Once a call fails, multi stays null and every later
 * call on that instance returns null.
 */
package com.lorvalio.util;

import com.lorvalio.model.Collection;
import com.lorvalio.model.Creationdate;
import com.lorvalio.model.Displayname;
import com.lorvalio.model.Getcontentlength;
import com.lorvalio.model.Getlastmodified;
import com.lorvalio.model.Multistatus;
import com.lorvalio.model.Prop;
import com.lorvalio.model.Propstat;
import com.lorvalio.model.Resourcetype;
import com.lorvalio.model.Response;

import java.io.StringReader;
import java.net.URLDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parsing XML to Data strcture.
 *
 */
public class WebDAVXmlParser {
    /**
     * Codes for which element the pending text belongs to; with eXML_NONE the text is ignored.
     */
    static final int eXML_NONE = 0;
    static final int eXML_HREF = 1;
    static final int eXML_DISPLAYNAME = 2;
    static final int eXML_CREATIONDATE = 3;
    static final int eXML_LASTMODIFIED = 4;
    static final int eXML_RESOURCETYPE = 5;
    static final int eXML_CONTENTLENGTH = 6;
    static final int eXML_STATUS = 7;

    /**
     * Objects under construction; each is replaced with a new instance once attached to its
     * parent, so later text fills the next one.
     */
    private Multistatus multi = new Multistatus();
    private Response res = new Response();
    private Propstat propstat = new Propstat();
    private Prop prop = new Prop();
    private Resourcetype resourceType = new Resourcetype();
    private Collection collection = new Collection();

    /**
     * @return the parsed multistatus, or null if parsing failed
     */
    public Multistatus parsingXML(String strXML) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            StringReader reader = new StringReader(strXML);

            parser.setInput(reader);

            int eventType = parser.getEventType();
            // Reset at every end tag, so whitespace text between elements is dropped.
            int nElement = eXML_NONE;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        // Names are matched with contains, and without namespace processing (the
                        // factory default) getName keeps the prefix, so both "D:href" and "href"
                        // match.
                        if (parser.getName().contains("href")) {
                            nElement = eXML_HREF;
                        } else if (parser.getName().contains("displayname")) {
                            nElement = eXML_DISPLAYNAME;
                        } else if (parser.getName().contains("creationdate")) {
                            nElement = eXML_CREATIONDATE;
                        } else if (parser.getName().contains("getlastmodified")) {
                            nElement = eXML_LASTMODIFIED;
                        } else if (parser.getName().contains("collection")) {
                            // Marks the current prop as a collection. Fresh holders follow so the
                            // next resource starts as non-collection.
                            collection.setIsCollection(true);
                            resourceType.setCollection(collection);
                            prop.setResourceType(resourceType);
                            collection = new Collection();
                            resourceType = new Resourcetype();
                        } else if (parser.getName().contains("getcontentlength")) {
                            nElement = eXML_CONTENTLENGTH;
                        } else if (parser.getName().contains("status")) {
                            nElement = eXML_STATUS;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        switch (nElement) {
                            case eXML_HREF:
                                String strTemp = parser.getText();

                                res.setHref(strTemp);

                                // Display Name
                                String[] href = parser.getText().split("/");
                                // Uses the last path segment: "/dav/docs/a%20b.txt" gives
                                // "a%20b.txt", and "/dav/docs/" gives "docs" because split drops
                                // trailing empty strings. A lone "/" splits to an empty array, so
                                // "/" is kept.
                                String strDisplayName = href.length == 0 ? "/" : href[href.length - 1];
                                // URLDecoder turns "a%20b.txt" into "a b.txt" and "+" into a
                                // space. A bad % sequence throws IllegalArgumentException, which
                                // makes the whole parse return null.
                                prop.setDisplayName(new Displayname(URLDecoder.decode(strDisplayName)));
                                break;

                            case eXML_CREATIONDATE:
                                prop.setCreationDate(new Creationdate(parser.getText()));
                                break;

                            case eXML_LASTMODIFIED:
                                prop.setLastModified(new Getlastmodified(parser.getText()));
                                break;

                            case eXML_CONTENTLENGTH:
                                // Parses immediately, so empty or non-numeric length text fails
                                // the whole parse.
                                prop.setContentLength(new Getcontentlength(parser.getText()));
                                break;

                            case eXML_STATUS:
                                // Any element whose name contains "status" lands here, including a
                                // response-level status.
                                propstat.setStatus(parser.getText());
                                break;
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        // responsedescription also contains "response", hence the exclusion. The
                        // checks must run in this order because "propstat" also contains "prop".
                        if (parser.getName().contains("response")
                                && !parser.getName().contains("responsedescription")) {
                            multi.setResponse(res);
                            res = new Response();
                        } else if (parser.getName().contains("propstat")) {
                            res.setPropstat(propstat);
                            propstat = new Propstat();
                        } else if (parser.getName().contains("prop")) {
                            propstat.setProp(prop);
                            prop = new Prop();
                        }
                        nElement = eXML_NONE;
                        break;

                    default:
                        break;
                }
                // next() moves to the following event.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any failure, whether malformed XML, a bad number or a bad escape, discards the
            // partial result.
            multi = null;
        }

        // Returns the instance field itself, not a copy.
        return multi;
    }
}
