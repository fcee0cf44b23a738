/*
 * Static, stateless string helpers. They split email addresses and file names at their last
 * separator, validate names and emails, and compare lengths in chars or in bytes. Others format
 * millisecond times as dates and durations, map the default locale to a short language code,
 * detect emoji code points and shorten text with an ellipsis. The two system-format date methods
 * need CommonContext to already hold an application context, and convertFilesize hands its value
 * directly to FmFileUtil.
 */
package com.privenex.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class StringUtil
{
    /**
     * Returns the part before the last '@', so "a@b@host" gives "a@b"; without any '@' it returns
     * empty. sEmail must not be null.
     */
    public static String findEmailId(String sEmail)
    {
        int nDelimiterIndex = sEmail.lastIndexOf("@");

        if (nDelimiterIndex < 0){
            return "";
        }
        return sEmail.substring(0, nDelimiterIndex);
    }
    
    public static boolean isValidName (String sFileName)
    {
        // The name is rejected if any one character of this set occurs. The dot is in the set, so
        // a name such as report.doc is invalid. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("[@`~!#$^&*=+|:;?\"<,.>']");
        return !pattern.matcher(sFileName).find();
    }
    
    /**
     * Counts encoded bytes, not chars, using the platform default charset, which is UTF-8 on
     * Android. A 5-char string holding two 3-byte characters is 9 bytes, so it is over n=8 here
     * but not in isStringLengthOver. A null string is never over.
     */
    public static boolean isByteLengthOver(String str, int n)
    {
    	if (str == null)    	
    		return false;    	

    	return (str.getBytes().length > n);        
    }

    public static boolean isStringLengthOver(String str, int n)
    {
        if (str == null)
            return false;

        return (str.length() > n);
    }


    public static boolean isValidEmail(String target) {
        if (target == null) {
        return false;
        } else {
        return Patterns.EMAIL_ADDRESS.matcher(target.trim()).matches();
        }
    }
    
    public static String convertFilesize(long filesize)
    {
        return FmFileUtil.getSizeString(filesize);            
    }
    
    /**
     * Strips only the last extension: "archive.tar.gz" gives "archive.tar", and "notes" is
     * returned unchanged.
     */
    public static String getFileName(String filename){

        if(filename == null){
            return "";
        }
          
        if(filename.length() == 0){
            return "";
        }
  
        int lastIndex = filename.lastIndexOf(".");
  
        if(lastIndex == -1){
            return filename;
        }
  
        if(lastIndex == 0){
            return "";   // file has nothing but extension
        }
  
        return filename.substring(0,lastIndex);
     }
    
    /**
     * Returns the text after the last dot: "archive.tar.gz" gives "gz", while "name." and "notes"
     * both give empty. A leading-dot name such as ".profile" gives "profile".
     */
    public static String getFileExtension(String filename){

        if(filename == null)
        {
            return "";
        }
          
        if(filename.length() ==0)
        {
            return "";
        }
  
        int lastIndex = filename.lastIndexOf(".");
  
        if(lastIndex == -1)
        {
            return "";
        }
        
        if((lastIndex) == filename.length() - 1)
        {
            return "";
        }
        
        return filename.substring(lastIndex + 1, filename.length());
    }
    
    
    /**
     * Uses the date and time formats set on the device, read through the application context on
     * each call, joined by one space. longtime is epoch milliseconds, shown in the default time
     * zone.
     */
    public static String convertSystemFormat(long longtime)
    {
        DateFormat formatDate = android.text.format.DateFormat.getDateFormat(CommonContext.getApplicationContext());
        DateFormat formatTime = android.text.format.DateFormat.getTimeFormat(CommonContext.getApplicationContext());

        Date dtTime = new Date(longtime);
        return formatDate.format(dtTime) + " " + formatTime.format(dtTime);
    }

    public static String convertSystemDateFormat(long longtime)
    {
        return android.text.format.DateFormat.getDateFormat(CommonContext.getApplicationContext()).format(new Date(longtime));
    }

    /**
     * formatStr receives two long arguments: total whole minutes, then the leftover seconds.
     * 125000 ms gives 2 and 5. Minutes are not wrapped into hours, so 3725000 ms gives 62 and 5.
     */
    public static String convertRemainFormat(String formatStr, long longtime)
    {
        return String.format(formatStr, TimeUnit.MILLISECONDS.toMinutes(longtime),
                TimeUnit.MILLISECONDS.toSeconds(longtime)-
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(longtime)));
    }

    public static String convertSimpleDateFormat(long time)
    {
        // Uses the default locale and time zone. DateFormat.format receives the long boxed as a
        // Long and treats it as epoch milliseconds.
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDate.format(time);

    }

    /**
     * Locale.equals compares language, country and variant exactly. Korean with no country or with
     * country KR gives "ko", but Korean with any other country falls back to "en". The Chinese
     * branch covers plain Chinese, CN and TW only.
     */
    public static String getCountryCode() {
        String code = "en";
        Locale loc = Locale.getDefault();
        if (loc.equals(Locale.KOREA) || loc.equals(Locale.KOREAN))
        {
            code = "ko";
        }
        else if (loc.equals(Locale.JAPAN) || loc.equals(Locale.JAPANESE))
        {
            code = "jp";
        }
        else if (loc.equals(Locale.CHINA) || loc.equals(Locale.CHINESE) || loc.equals(Locale.SIMPLIFIED_CHINESE)
        		|| loc.equals(Locale.TRADITIONAL_CHINESE))
        {
            code = "cn";
        }
        return code;
    }

    /**
     * Steps one char at a time and reads the code point there. A character outside the BMP is seen
     * whole at its high surrogate; if it does not match, its low surrogate is read next as a lone
     * value and matches no branch. Returns true at the first matching code point and logs which
     * branch matched. strMsg must not be null.
     */
    public static boolean hasEmoji(String strMsg) {
        for (int charIndex=0; charIndex<strMsg.length(); charIndex++)
        {
            int nType = strMsg.codePointAt(charIndex);
            if(nType >= 0x1F601 && nType <= 0x1F64F) {
                Log.d("scv", "[x1210x] emoji 1 code=" + nType);
                return true;
            }
            else if(nType >= 0x2702 && nType <= 0x27B0) { //contains (0x2702~0x27b0)
                Log.d("scv", "[x1210x] emoji 2 code=" + nType);
                return true;
            }
            else if(nType >= 0x1F680 && nType <= 0x1F6C0) { //contains (0x1F680~0x1F6C0)
                Log.d("scv", "[x1210x] emoji 3 code=" + nType);
                return true;
            }
            else if(nType == 0x24C2) {
                Log.d("scv", "[x1210x] emoji 4 code=" + nType);
                return true;
            }
            else if(nType >= 0x1F170 && nType <= 0x1F251) { //contains (0x1F170~0x1F251)
                Log.d("scv", "[x1210x] emoji 4 code=" + nType);
                return true;
            }
            else if (nType >= 0x1F600 && nType <= 0x1F636) { //(emoticons)
                Log.d("scv", "[x1210x] emoji 6a code=" + nType);
                return true;
            }
            else if (nType >= 0x1F681 && nType <= 0x1F6C5) { //transport & map
                Log.d("scv", "[x1210x] emoji 6b code=" + nType);
                return true;
            }
            else if (nType >= 0x1F30D && nType <= 0x1F567) { //other
                Log.d("scv", "[x1210x] emoji 6c code=" + nType);
                return true;
            }
            else if (nType == 169 || nType == 174 || nType == 8252 || nType == 8265 || nType == 8482
                    || nType == 8505 || nType >= 8596 && nType <= 8601 || nType == 8617 || nType == 8618
                    || nType == 8986 || nType == 8987 || nType == 9193 || nType == 9194 || nType == 9195
                    || nType == 9196 || nType == 9200 || nType == 9203 || nType == 9642 || nType == 9643
                    || nType == 9654 || nType == 9664 || nType >= 9723 && nType <= 9726 || nType == 9728
                    || nType == 9729 || nType == 9742 || nType == 9745 || nType == 9748 || nType == 9749
                    || nType == 9757 || nType == 9786 || nType >= 9800 && nType <= 9811 || nType == 9824
                    || nType == 9827 || nType == 9829 || nType == 9832 || nType == 9851 || nType == 9855
                    || nType == 9875 || nType == 9888 || nType == 9889 || nType == 9898 || nType == 9899
                    || nType == 9917 || nType == 9918 || nType == 9924 || nType == 9925 || nType == 9934
                    || nType == 9940 || nType == 9962 || nType >= 9970 && nType <= 9981 || nType == 10548
                    || nType == 10549 || nType >= 11013 && nType <= 11015 || nType == 11035 || nType == 11036
                    || nType == 11088 || nType == 11093 || nType == 12336 || nType == 12349 || nType == 12951
                    || nType == 12953 || nType == 126980 || nType == 127183 || nType >= 127744 && nType <= 128511) {
                Log.d("scv", "[x1210x] emoji 5 code=" + nType);
                return true;
            }
        }
        return false;
    }

    /**
     * custom ellipsize
     * @param str text to shorten
     * @param maxWidth maximum length of the result, ellipsis included
     * @param where where the ellipsis is placed
     * @return string
     */
    public static String getEllipsizedString(final String str, final int maxWidth, final TextUtils.TruncateAt where) {
        // Strings already within maxWidth come back unchanged. So does any string when maxWidth is
        // below 3, since the ellipsis alone would not fit. str must not be null.
        final String strEllipsis = "...";
        final int StringLength = str.length();
        if (StringLength <= maxWidth) {
            return str;
        } else if (maxWidth < strEllipsis.length()) {
            return str;
        } else {
            String retString;
            // For a 20-char str and maxWidth 10, END keeps the first 7 chars followed by "...",
            // and START gives "..." followed by the last 7 chars, from index 13. A null where
            // throws, and any other TruncateAt value returns str unchanged.
            switch (where) {
                case END:
                    retString = str.substring(0, maxWidth - strEllipsis.length()) + strEllipsis;
                    break;
                case START:
                    retString = strEllipsis + str.substring(StringLength - maxWidth + strEllipsis.length());
                    break;
                case MIDDLE:
                    int endLength = (maxWidth - strEllipsis.length()) / 2;
                    int startLength = (maxWidth - strEllipsis.length()) / 2;

                    // Both halves start at (maxWidth - 3) / 2. When that difference is odd, the
                    // loop gives the char lost to integer division to the end half, so it runs at
                    // most once. With maxWidth 10 the result is 3 chars, "...", then the last 4.
                    while (startLength + strEllipsis.length() + endLength != maxWidth) {
                        endLength++;
                    }

                    retString = str.substring(0, startLength) + strEllipsis + str.substring(StringLength - endLength, StringLength);
                    break;
                default:
                    retString = str;
            }
            return retString;
        }
    }
}
