/*
 * Keeps the SID, AID and BID login cookies and builds request headers from them. Response headers,
 * given as an Apache Header array, a string map or an HttpResponse, are scanned for Set-Cookie
 * pairs with those names. Once both SID and AID are known, all three are written to the private
 * SharedPreferences file "po_cookie". Outgoing cookie headers read the values back through the
 * getCookie getters, which also overwrite the cached fields, so the stored file supplies every
 * cookie sent. Content type, transfer encoding and length from the last response are cached for
 * callers.
 */
package com.privenex.httpmodule.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.httpmodule.http.useragent.IPOLinkUserAgent;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.impl.cookie.CookieSpecBase;

public class PoHttpHeaderManager {
    /**
     * ACCEPT_ALL and ACCEPT_JSON share the header name "Accept", so only one of them can appear in
     * a single header map.
     */
    public enum PoHeaderType {
        LOGIN_COOKIE("Cookie"),
        CONTENT_TYPE_JSON("Content-type"),
        ACCEPT_ENCODING_GZIP("Accept-Encoding"),
        ACCEPT_ALL("Accept"),
        ACCEPT_JSON("Accept"),
        USER_AGENT ("User-Agent"),
        IF_MODIFIED_SINCE("If-Modified-Since"),
        LAST_MODIFIED("Last-Modified"),
        ;

        private String mHeader;

        PoHeaderType(String header){
            mHeader = header;
        }

        public String getHeader(){
            return mHeader;
        }
    }

    public PoHttpHeaderManager( Context context ){
        this.m_oContext = context;
    }

    /**
     * Cached cookie values, overwritten both by parsed responses and by every getter call.
     */
    private String m_sid     = null;
    private String m_aid     = null;
    private String m_bid     = null;
    private String m_ContentTransferEncoding = null;
    private String m_ContentLength = null;
    private String m_ContentType = null;
    private String mImageLastModified = null;

    /**
     * Cookie objects built from the three values, cleared and rebuilt before each formatted
     * request.
     */
    private final List<Cookie> m_oLoginCookieList = new ArrayList<Cookie>();

    private final Context m_oContext;

    private IPOLinkUserAgent mUserAgent = null;

    /**
     * TreeMap orders names and overwrites on a repeated name: {ACCEPT_ALL, ACCEPT_JSON} yields one
     * Accept entry of "application/json;charset=UTF-8", because the later type wins.
     */
    public Map<String, String> getRequestHeader(PoHeaderType[] headerType){
        Map<String, String> header = new TreeMap<String, String>();
        for(PoHeaderType type : headerType){
            settingHeader(type, header);
        }
        return header;
    }

    private void settingHeader(PoHeaderType type, Map<String,String> header){
        switch(type){
            case ACCEPT_ENCODING_GZIP:
                header.put(type.getHeader(), "gzip, deflate");
                break;
            case CONTENT_TYPE_JSON:
                header.put(type.getHeader(), "application/json;charset=UTF-8");
                break;
            case LOGIN_COOKIE:
                // Rebuilds the cookie list from storage before the header string is made.
                refreshCookieList();

                // Values come from storage and default to "": with SID "a", AID "b" and no BID
                // stored, this gives "SID=a ;AID=b ;BID=".
                header.put(type.getHeader(), "SID="+getCookieSID()+" ;AID="+getCookieAID()+" ;BID="+getCookieBID());
                break;
            case ACCEPT_ALL:
                header.put(type.getHeader(), "*/*");
                break;
            case ACCEPT_JSON:
                header.put(type.getHeader(), "application/json;charset=UTF-8");
                break;
            case USER_AGENT:
                // setUserAgent must be called before USER_AGENT is requested, since mUserAgent
                // starts as null.
                header.put(type.getHeader(),mUserAgent.getUserAgent());
                break;
            // IF_MODIFIED_SINCE and LAST_MODIFIED land here and add nothing to the map.
            default:
                break;
        }
    }

    /**
     * Each Set-Cookie value is split on ';' into name=value pairs, and only SID, AID and BID are
     * kept: "SID=x; Path=/; AID=y" sets SID to x and AID to y and skips Path. Each match also
     * appends to the cookie list without removing earlier entries.
     */
    public void setResponseHeaderData( Header[] headers )
    {
        for( Header header : headers ) {
            // Only this name is compared without regard to case; the other header names must match
            // exactly.
            if( header.getName().equalsIgnoreCase("Set-Cookie") )
            {
                String cookieData = header.getValue().trim();
                // Splitting on '=' keeps only the text up to the next '=' as the value.
                String[] cookies = cookieData.split(";");
                for(String cookie : cookies) {
                    String[] cookieName = cookie.split("=");
                    // Attributes without '=', such as "HttpOnly", split into one element and are
                    // skipped.
                    if(cookieName != null && cookieName.length >= 2) {
                        String name = cookieName[0].trim();
                        String value = cookieName[1].trim();
                        if (name.equals("SID")) {
                            m_sid = value;

                            BasicClientCookie newCookie = new BasicClientCookie( name, value );
                            m_oLoginCookieList.add(newCookie);
                        }
                        if (name.equals("AID")) {
                            m_aid = value;
                            BasicClientCookie newCookie = new BasicClientCookie( name, value );
                            m_oLoginCookieList.add(newCookie);
                        }
                        if (name.equals("BID")) {
                            m_bid = value;
                            BasicClientCookie newCookie = new BasicClientCookie( name, value );
                            m_oLoginCookieList.add(newCookie);
                        }
                    }
                }
            }
            if( header.getName().equals("Content-Transper-Encoding") )
            {
                m_ContentTransferEncoding = header.getValue();
            }
            if( header.getName().equals("Content-Type") )
            {
                m_ContentType = header.getValue();
            }

            if( header.getName().equals("X-INFR_BID") )
            {

            }
        }
        // The check reads the fields, which an earlier getter call may already have filled, so a
        // response carrying only AID can still store the SID read before. commit writes
        // synchronously on the calling thread.
        if( m_sid != null && m_aid != null ){
            SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();

            editor.putString("SID",m_sid);
            editor.putString("AID",m_aid);
            editor.putString("BID",m_bid);
            editor.commit();
        }
    }

    /**
     * Same parsing as the Header-array version, but for a map; because map keys are unique, at
     * most one Set-Cookie entry is seen, and Content-Length is not recorded.
     */
    public void setResponseHeaderData( Map<String,String> headers )
    {
        Iterator<Map.Entry<String,String>> i = headers.entrySet().iterator();
        while( i.hasNext() ) {
            Map.Entry<String, String> header = i.next();
            if( header.getKey().equalsIgnoreCase("Set-Cookie") )
            {
                String cookieData = header.getValue().trim();
                String[] cookies = cookieData.split(";");
                for(String cookie : cookies) {
                    String[] cookieName = cookie.split("=");
                    if(cookieName != null && cookieName.length >= 2) {
                        String name = cookieName[0].trim();
                        String value = cookieName[1].trim();
                        if (name.equals("SID")) {
                            m_sid = value;
                            BasicClientCookie newCookie = new BasicClientCookie( name, value );
                            m_oLoginCookieList.add(newCookie);
                        }
                        if (name.equals("AID")) {
                            m_aid = value;
                            BasicClientCookie newCookie = new BasicClientCookie( name, value );
                            m_oLoginCookieList.add(newCookie);
                        }
                        if (name.equals("BID")) {
                            m_bid = value;
                            BasicClientCookie newCookie = new BasicClientCookie( name, value );
                            m_oLoginCookieList.add(newCookie);
                        }
                    }
                }
            }
            if( header.getKey().equals("Content-Transper-Encoding") )
            {
                m_ContentTransferEncoding = header.getValue();
            }
            if( header.getKey().equals("Content-Type") )
            {
                m_ContentType = header.getValue();
            }

            if( header.getKey().equals("X-INFR_BID") )
            {

            }
        }
        // Same persistence rule as above: both SID and AID must be non-null.
        if( m_sid != null && m_aid != null ){
            SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();

            editor.putString("SID",m_sid);
            editor.putString("AID",m_aid);
            editor.putString("BID",m_bid);
            editor.commit();
        }
    }

    public void setUserAgent( IPOLinkUserAgent oUserAgent){
        mUserAgent = oUserAgent;
    }

    public void setImageLastModifiedValue(String lastModified){
        mImageLastModified = lastModified;
    }
    public String getImageLastModifiedValue(){
        return mImageLastModified;
    }

    /**
     * Replaces the list with exactly three cookies read from storage; when nothing is stored, each
     * value is "".
     */
    public void refreshCookieList(){
        m_oLoginCookieList.clear();

        m_oLoginCookieList.add( new BasicClientCookie("SID", getCookieSID()));
        m_oLoginCookieList.add( new BasicClientCookie("AID", getCookieAID()));
        m_oLoginCookieList.add( new BasicClientCookie("BID", getCookieBID()));
    }

    /**
     * Writes the Cookie header by hand with "; " between pairs, unlike the " ;" used by
     * settingHeader and the HttpURLConnection variant.
     */
    public void setRequestLoginCookieData( HttpPost loginRequest )
    {
        m_oLoginCookieList.clear();

        m_oLoginCookieList.add( new BasicClientCookie("SID", getCookieSID()));
        m_oLoginCookieList.add( new BasicClientCookie("AID", getCookieAID()));
        m_oLoginCookieList.add( new BasicClientCookie("BID", getCookieBID()));
        loginRequest.setHeader("Cookie", "SID="+getCookieSID()+"; AID="+getCookieAID()+"; BID="+getCookieBID());

    }

    /**
     * Registration sends only BID. BrowserCompatSpec formats the one-cookie list, and the first
     * header produced is set on the request.
     */
    public void setRequestRegistCookieData( HttpPost registRequest )
    {
        m_oLoginCookieList.clear();

        m_oLoginCookieList.add( new BasicClientCookie("BID", getCookieBID()));
        CookieSpecBase cookie = new BrowserCompatSpec();
        List<Header> cookieData = cookie.formatCookies(m_oLoginCookieList);
        Header reqCookie = cookieData.get(0);

        registRequest.setHeader(reqCookie);

    }


    /**
     * Sets the property directly from storage without touching the cookie list.
     */
    public void setRequestLoginCookieData( HttpURLConnection httpConn){
        httpConn.setRequestProperty("Cookie","SID="+getCookieSID()+" ;AID="+getCookieAID()+" ;BID="+getCookieBID());

    }


    /**
     * All three cookies are formatted by BrowserCompatSpec, and the first resulting header is set,
     * replacing any existing Cookie header on the request.
     */
    public void setRequestLoginCookieData( HttpGet loginRequest )
    {
        m_oLoginCookieList.clear();

        m_oLoginCookieList.add( new BasicClientCookie("SID", getCookieSID()));
        m_oLoginCookieList.add( new BasicClientCookie("AID", getCookieAID()));
        m_oLoginCookieList.add( new BasicClientCookie("BID", getCookieBID()));
        CookieSpecBase cookie = new BrowserCompatSpec();
        List<Header> cookieData = cookie.formatCookies(m_oLoginCookieList);
        Header reqCookie = cookieData.get(0);

        loginRequest.setHeader(reqCookie);
    }

    /**
     * Reads every header of the response with the same cookie parsing and persistence rule as
     * setResponseHeaderData, and is the only parser that also records Content-Length.
     */
    public void ResponseHeaderData(HttpClient client, HttpResponse res)
    {
        Header[] headers = res.getAllHeaders();
        for( Header header : headers ) {
            if( header.getName().equalsIgnoreCase("Set-Cookie") )
            {
                String cookieData = header.getValue().trim();
                String[] cookies = cookieData.split(";");
                for(String cookie : cookies) {
                    String[] cookieName = cookie.split("=");
                    if(cookieName != null && cookieName.length >= 2) {
                        String name = cookieName[0].trim();
                        String value = cookieName[1].trim();
                        if (name.equals("SID")) {
                            m_sid = value;

                            BasicClientCookie newCookie = new BasicClientCookie( name, value );
                            m_oLoginCookieList.add(newCookie);
                        }
                        if (name.equals("AID")) {
                            m_aid = value;
                            BasicClientCookie newCookie = new BasicClientCookie( name, value );
                            m_oLoginCookieList.add(newCookie);
                        }
                        if (name.equals("BID")) {
                            m_bid = value;
                            BasicClientCookie newCookie = new BasicClientCookie( name, value );
                            m_oLoginCookieList.add(newCookie);
                        }
                    }
                }
            }
            if( header.getName().equals("Content-Transper-Encoding") )
            {
                m_ContentTransferEncoding = header.getValue();
            }
            if( header.getName().equals("Content-Length") )
            {
                m_ContentLength = header.getValue();
            }
            if( header.getName().equals("Content-Type") )
            {
                m_ContentType = header.getValue();
            }

            if( header.getName().equals("X-INFR_BID") )
            {

            }
        }
        if( m_sid != null && m_aid!=null ){
            SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();

            editor.putString("SID",m_sid);
            editor.putString("AID",m_aid);
            editor.putString("BID",m_bid);
            editor.commit();
        }
    }

    /**
     * Reads storage on every call and overwrites m_sid, so a value parsed from a response but not
     * yet stored is replaced by the stored one. Returns "" rather than null when nothing is
     * stored.
     */
    public String getCookieSID()
    {
        SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);
        m_sid = prefs.getString("SID","");
        return m_sid;
    }

    public String getCookieAID()
    {
        SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);
        m_aid = prefs.getString("AID","");
        return m_aid;
    }

    public String getCookieBID()
    {
        SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);
        m_bid = prefs.getString("BID","");
        return m_bid;
    }

    /**
     * Writes straight to storage and leaves m_sid unchanged until the next getter call.
     */
    public void setCookieSID(String sid)
    {
        SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("SID",sid);
        editor.commit();
    }

    /**
     * Writes straight to storage; m_aid is updated only by the next getter call.
     */
    public void setCookieAID(String aid)
    {
        SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("AID",aid);
        editor.commit();
    }

    /**
     * Writes straight to storage; m_bid is updated only by the next getter call.
     */
    public void setCookieBID(String bid)
    {
        SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("BID",bid);
        editor.commit();
    }

    /**
     * Holds the value from the most recent response that carried it, and null until one does.
     */
    public String getContentTransferEncoding()
    {
        return m_ContentTransferEncoding;
    }

    public String getContentType()
    {
        return m_ContentType;
    }

    /**
     * Only ResponseHeaderData fills this, so it stays null when responses go through
     * setResponseHeaderData.
     */
    public String getContentLength()
    {
        return m_ContentLength;
    }

    /**
     * Clearing removes every key in "po_cookie". With the fields now null, a later response must
     * supply both SID and AID before anything is stored again.
     */
    public void resetCookies()
    {
        SharedPreferences prefs = m_oContext.getSharedPreferences("po_cookie",m_oContext.MODE_PRIVATE);
        prefs.edit().clear().commit();

        m_aid = null;
        m_bid = null;
        m_sid = null;
    }
}
