/*
 * Stateless static helpers. One rewrites an address for sending, one drains a reply stream into
 * text, and one turns an HTTP date header into epoch milliseconds.
 */
package com.lorvalio.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers for building WebDAV request addresses and reading replies.
 */
public class WebDavUtil {

    /**
     * Percent-encodes each path segment of an address, leaving the scheme, host and "/" as they
     * are, e.g. "http://host/dav/my doc.txt" gives "http://host/dav/my%20doc.txt".
     */
    public static String encodeServerAddress(String address) {
        int start = address.indexOf("://");
        start = (start < 0) ? 0 : address.indexOf('/', start + 3);
        if (start < 0)
            return address;

        StringBuilder sb = new StringBuilder(address.substring(0, start));
        // A limit of -1 keeps empty segments, so leading, doubled and trailing slashes all survive
        // the rebuild.
        String[] segments = address.substring(start).split("/", -1);
        for (int i = 0; i < segments.length; i++) {
            if (i > 0)
                sb.append('/');
            try {
                // URLEncoder turns a space into "+", but it has already turned a literal plus into
                // %2B, so only spaces become %20. A "%" in the input becomes %25, so segments must
                // be passed in unencoded.
                sb.append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                sb.append(segments[i]);
            }
        }
        return sb.toString();
    }

    public static String inputStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1)
            out.write(buf, 0, len);
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Parses an HTTP date such as "Tue, 15 Nov 1994 12:45:26 GMT"; 0 when it cannot be read.
     */
    public static long parseDate(String date) {
        if (date == null || date.length() == 0)
            return 0;
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps day and month names in English whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
