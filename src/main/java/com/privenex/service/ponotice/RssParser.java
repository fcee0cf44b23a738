/*
 * Fetches an RSS feed over HTTP on a background thread, parses it with SAX into RssItem objects
 * and hands the list to a listener on the activity's UI thread. The constructor starts this work
 * at once, so the listener must be ready before construction. RssResponseRequestThread performs
 * the GET and calls parseResult, which runs SAXParseHandler. The handler uses RssTagStatus to
 * route element text into the current item's fields and keeps each item whose title is non-empty.
 * A failure or a non-OK status delivers an empty list rather than an error.
 */
package com.privenex.service.ponotice;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * rss를 파싱한다.
 */
public class RssParser{
	
	public interface OnRssParseResultListener{
		public void OnRssParseComplete( List<RssItem>rssItemList);
	}
	
	/**
	 * 액티비티
	 */
	private Activity mActivity = null;
	/**
	 * RSS url
	 */
	private String mRssUrl = null;
	
	/**
	 * rss 파싱 이벤트 연결 인터페이스
	 */
	private OnRssParseResultListener mRssParseResultListener = null;
		
	public RssParser( Activity activity, String rssUrl, OnRssParseResultListener onRssParseResultListener) {
		mActivity = activity;
		mRssUrl = rssUrl;

		mRssParseResultListener = onRssParseResultListener;
			
		RssResponseRequestThread rssThread = new RssResponseRequestThread();
		rssThread.start();
	}

		
	private class RssResponseRequestThread extends Thread {
		@Override
		public void run() 
		{
			super.run();
			
			List<RssItem> rssItemList = new ArrayList<RssItem>(); 
			try {
				URL url = new URL(mRssUrl);
				HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
				// Output stays off for the GET method; the request sends no body.
				httpUrlConnection.setDoOutput(false);
				httpUrlConnection.setUseCaches(false);
				httpUrlConnection.setRequestMethod("GET");
				// A response other than HTTP 200 skips parsing, so the listener still receives the
				// initial empty list.
				int responseCode = httpUrlConnection.getResponseCode();
				
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedInputStream bufferedInputStream = new BufferedInputStream(httpUrlConnection.getInputStream());		
					rssItemList = parseResult(bufferedInputStream);			
				}

			} catch (Exception e) {				
				// Any failure, from a malformed URL to a SAX error partway through the document,
				// is only printed. The list stays empty rather than partly filled, because it is
				// assigned only when parseResult returns.
				e.printStackTrace();
			}
			
			final List<RssItem> finalRssItemList = rssItemList;
			// The callback is posted to the UI thread so listeners can touch views; with no
			// activity, nothing is delivered.
			if(mActivity != null) {
				mActivity.runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						if(mRssParseResultListener != null) {
							mRssParseResultListener.OnRssParseComplete(finalRssItemList);
						}
					}
				});
			}
		}
	};
	
	private List<RssItem> parseResult( InputStream stream ) throws IOException, SAXException, ParserConfigurationException{
		
		// Returns null only for a null stream; otherwise it returns the list that the handler
		// creates in startDocument.
		if(stream == null) {
			return null;
		}
		
		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		// the handler reads localName (and "content:encoded" as qName), which needs namespace processing
		saxParserFactory.setNamespaceAware(true);
		SAXParser saxParser = saxParserFactory.newSAXParser();
		
		XMLReader xmlReader = saxParser.getXMLReader();
		// 외부 엔티티는 읽지 않는다
		xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		
		SAXParseHandler saxParseHandler = new SAXParseHandler();
		xmlReader.setContentHandler(saxParseHandler);
		xmlReader.parse(new InputSource(stream));

		return saxParseHandler.getRssItemList();
	}
	
    /**
     * Element names are compared against local names, so DESCRIPTION carries no content prefix;
     * the prefix is checked through qName instead.
     */
    class RssTagName{       
    	/**
    	 * rss item tag
    	 */
		public static final String 	RSS_ITEM			= "item";
		/**
		 * rss content: 태그
		 */
		public static final String	DESCRIPTION			= "encoded";
		/**
		 * rss category 태그
		 */
		public static final String 	CATEGORY			= "category";
		/**
		 * rss 타이틀 태그
		 */
		public static final String 	TITLE				= "title";
		/**
		 * rss 링크 태그
		 */
		public static final String 	LINK				= "link";
		/**
		 * rss 날자 태그
		 */
		public static final String 	PUBDATE				= "pubDate";
    }
    
    /**
     * Names the element whose text characters() is currently collecting; TAGNAME_NONE and
     * TAGNAME_RSSITEM collect nothing.
     */
    enum RssTagStatus{
    	TAGNAME_NONE,
    	TAGNAME_RSSITEM,
    	TAGNAME_CATEGORY,
    	TAGNAME_TITLE,
    	TAGNAME_LINK,
    	TAGNAME_DESCRIPTION,
    	TAGNAME_PUBDATE
    }
    
	/**
	 * Tracks one item at a time: an opening item element starts a fresh RssItem, and closing it
	 * adds that item to the list.
	 */
	private class SAXParseHandler extends DefaultHandler {
		private RssTagStatus mRssStatus = RssTagStatus.TAGNAME_NONE;
		private List<RssItem> mRssItemList = null;
		
	    private RssItem mCurrentRssItem = null;
	    public List<RssItem> getRssItemList( ){
	    	return mRssItemList;
	    }
	    		
	    public SAXParseHandler() {
	    	super();	    
		}
	    
	    @Override
        public void startDocument() throws SAXException
        {
            super.startDocument();
            mRssItemList = new ArrayList<RssItem>();
            
        }
        
        @Override
        public void endDocument() throws SAXException
        {
            super.endDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
        {
            if(localName != null) {
                // Matching is case-insensitive. Opening an item replaces mCurrentRssItem, so items
                // are expected not to nest.
                if(localName.equalsIgnoreCase(RssTagName.RSS_ITEM)) {
                	mRssStatus = RssTagStatus.TAGNAME_RSSITEM;
    				mCurrentRssItem = new RssItem();
                } else if(localName.equalsIgnoreCase(RssTagName.CATEGORY)){
                	mRssStatus = RssTagStatus.TAGNAME_CATEGORY;
    			}
                else if(localName.equalsIgnoreCase(RssTagName.TITLE) && localName.equals(qName)) {
    				mRssStatus = RssTagStatus.TAGNAME_TITLE;
                }
                else if(localName.equalsIgnoreCase(RssTagName.LINK)) {
                	mRssStatus = RssTagStatus.TAGNAME_LINK;
                }
                else if(localName.equalsIgnoreCase(RssTagName.DESCRIPTION) && qName.equalsIgnoreCase("content:encoded")) {
                	mRssStatus = RssTagStatus.TAGNAME_DESCRIPTION;
                }
                else if(localName.equalsIgnoreCase(RssTagName.PUBDATE)) {
                	mRssStatus = RssTagStatus.TAGNAME_PUBDATE;
                }
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException
        {
            // Items with an empty title are dropped, so a feed whose items lack titles yields an
            // empty list.
            if(localName.equalsIgnoreCase(RssTagName.RSS_ITEM) && mCurrentRssItem != null && !mCurrentRssItem.title.equals("")) {				
                    mRssItemList.add(mCurrentRssItem);
            }
            
            // Closing a tracked element resets the status, so text between sibling elements is not
            // appended to the previous field.
            if(localName.equalsIgnoreCase(RssTagName.RSS_ITEM)) {
            	mRssStatus = RssTagStatus.TAGNAME_NONE;
            }
            else if(localName.equalsIgnoreCase(RssTagName.CATEGORY)) {
            	mRssStatus = RssTagStatus.TAGNAME_NONE;
            }
            else if(localName.equalsIgnoreCase(RssTagName.TITLE) && localName.equals(qName)) {
    			mRssStatus = RssTagStatus.TAGNAME_NONE;
            }

            else if(localName.equalsIgnoreCase(RssTagName.LINK)) {
            	mRssStatus = RssTagStatus.TAGNAME_NONE;
            }
            else if(localName.equalsIgnoreCase(RssTagName.DESCRIPTION) && qName.equalsIgnoreCase("content:encoded")) {
            	mRssStatus = RssTagStatus.TAGNAME_NONE;
            }
            else if(localName.equalsIgnoreCase(RssTagName.PUBDATE)) {
            	mRssStatus = RssTagStatus.TAGNAME_NONE;
            }
        }

        /**
         * SAX may split one element's text across several calls, so each field is appended to
         * rather than assigned. Fields start as empty strings so the first append needs no special
         * case.
         */
        public void characters(char[] ch, int start, int length) throws SAXException {
        	// Text before the first item, such as the channel title, is skipped because no current
        	// item exists yet.
        	if (length > 0 && mCurrentRssItem != null) {
				String valueString = String.copyValueOf(ch, start, length);
				
				switch(mRssStatus){
				case TAGNAME_RSSITEM:
					break;
				case TAGNAME_CATEGORY:
					mCurrentRssItem.category += valueString;
					break;
				case TAGNAME_TITLE:
					mCurrentRssItem.title += valueString;
					break;
				case TAGNAME_LINK:
					mCurrentRssItem.linkUrl += valueString;
					break;
				case TAGNAME_DESCRIPTION:
					mCurrentRssItem.description += valueString;
					break;
				case TAGNAME_PUBDATE:
					mCurrentRssItem.pubDate += valueString;
					break;
				default:
					break;
				}
        	}        	
        }         
	}	
	
	/**
	 * RSS에 대한 정보를 담는 클래스
	 *
	 */
	public class RssItem {
		/**
		 * 카테고리
		 */
		public String category = "";
		/**
		 * 타이틀
		 */
		public String title = "";		
		/**
		 * 링크 주소
		 */
		public String linkUrl = "";
		/**
		 * content:encoded
		 */
		public String description = "";
		/**
		 * 날자
		 */
		public String pubDate = "";
	}
}
