/*
 * Three lookup tables keyed by a file extension that includes the leading dot, compared
 * case-insensitively: the activity class that opens it, the integer file type, and whether it is
 * supported. DocumentLauncher calls them in the order file type, support, activity, so an
 * extension must pass all three to be launched. The tables do not hold the same sets, so a change
 * to one needs the others checked. A null extension throws NullPointerException in each method.
 */
package com.privenex.service.launcher;

import com.privenex.common.util.CMLog;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.slide.UxSlideShowActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;

public class DocumentLauncherUtil {

    /**
     * Returns null for an extension with no branch; every extension isSupportFileTypeEv accepts
     * has a class here, so launchDocumentByOtherApp returns 1 only if a supported extension loses
     * its entry.
     */
    public static Class<?>	getActivityClassByExtension( String a_strExtension ) {
        CMLog.w( "LC", "FmLauncherActivity - getActivityClassByExtension() - a_strExtension : [" + a_strExtension + "]" );
        Class<?> cls = null;
        if (a_strExtension.equalsIgnoreCase(".pdf")){
            cls = UxPdfViewerActivity.class;
        }else if (a_strExtension.equalsIgnoreCase(".hwp")   || a_strExtension.equalsIgnoreCase(".csv") ||
                a_strExtension.equalsIgnoreCase(".rtf")){
            // .hwp, .csv and .rtf share one editor class, though .rtf fails the support check and
            // is never launched through it.
            cls = UxHwpEditorActivity.class;
        }else if (a_strExtension.equalsIgnoreCase(".doc")   || a_strExtension.equalsIgnoreCase(".docx") ||
                a_strExtension.equalsIgnoreCase(".dot")   || a_strExtension.equalsIgnoreCase(".dotx") || a_strExtension.equalsIgnoreCase(".odt")){
            cls = UxWordEditorActivity.class;
        }else if (a_strExtension.equalsIgnoreCase(".xls")   || a_strExtension.equalsIgnoreCase(".xlsx")||
                a_strExtension.equalsIgnoreCase(".xlt")   || a_strExtension.equalsIgnoreCase(".xltx")){
            cls = UxSheetEditorActivity.class;
        }else if (a_strExtension.equalsIgnoreCase(".ppt")	|| a_strExtension.equalsIgnoreCase(".pptx")	||
                a_strExtension.equalsIgnoreCase(".pot")	|| a_strExtension.equalsIgnoreCase(".potx"))
        {
            cls = UxSlideEditorActivity.class;
        }else if (a_strExtension.equalsIgnoreCase(".pps") || a_strExtension.equalsIgnoreCase(".ppsx")){
            cls = UxSlideShowActivity.class;
        }else if( a_strExtension.equalsIgnoreCase(".txt") ){
            cls = UxTextEditorActivity.class;
        }
        return cls;
    }

    /**
     * Unknown extensions give -1, which launchDocumentByOtherApp turns into 2 before the support
     * check; .odt gives 0, which passes because only negatives are rejected.
     */
    public  static int getFileTypeByExtension( String a_strExtension ) {
        CMLog.w( "LC", "FmLauncherActivity - getFileTypeByExtension() - a_strExtension : [" + a_strExtension + "]" );
        int fileType = -1;
        if (a_strExtension.equalsIgnoreCase(".pdf")){
            fileType = 6;
        }else if (a_strExtension.equalsIgnoreCase(".hwp")){
            fileType = 3;
        }else if (a_strExtension.equalsIgnoreCase(".txt") ){
            fileType = 12;
        }else if (a_strExtension.equalsIgnoreCase(".doc")   ||
                a_strExtension.equalsIgnoreCase(".dot")        ){
            // Legacy and template forms share a code: .doc and .dot both give 2, just as .docx and
            // .dotx both give 18 below.
            fileType = 2;
        }else if (  (a_strExtension.equalsIgnoreCase(".docx"))  ||
                (a_strExtension.equalsIgnoreCase(".dotx"))      ){
            fileType = 18;
        }else if (  (a_strExtension.equalsIgnoreCase(".xls"))   ||
                (a_strExtension.equalsIgnoreCase(".xlt"))       ){
            fileType = 5;
        }else if (  (a_strExtension.equalsIgnoreCase(".xlsx"))  ||
                (a_strExtension.equalsIgnoreCase(".xltx"))      ){
            fileType = 20;
        }else if (  (a_strExtension.equalsIgnoreCase(".ppt"))   ||
                (a_strExtension.equalsIgnoreCase(".pot"))       ){
            fileType = 1;
        }else if (  (a_strExtension.equalsIgnoreCase(".pptx"))  ||
                (a_strExtension.equalsIgnoreCase(".potx"))      ) {
            fileType = 19;
        }else if ( (a_strExtension.equalsIgnoreCase(".pps"))) {
            // .pps and .ppsx get codes of their own, unlike the template pairs above.
            fileType = 39;
        }else if ( (a_strExtension.equalsIgnoreCase(".ppsx"))) {
            fileType = 40;
        }else if ( (a_strExtension.equalsIgnoreCase(".csv"))) {
            fileType = 38;
        }else if ( (a_strExtension.equalsIgnoreCase(".rtf"))) {
            fileType = 37;
        }else if ( (a_strExtension.equalsIgnoreCase(".odt"))) {
            fileType = 0;
        }else{
            fileType = -1;
        }
        return fileType;
    }

    /**
     * Narrower than the other two tables: .dot, .dotx, .xlt, .xltx, .pot, .potx and .rtf have a
     * class and a type but return false here. Example: "memo.dotx" gets type 18 and
     * UxWordEditorActivity, yet launchDocumentByOtherApp shows the not-supported toast and returns
     * 2.
     */
    public static boolean isSupportFileTypeEv( String a_strExtension ) {
        boolean isSupportFile = false;
        if (a_strExtension.equalsIgnoreCase(".pdf")){
            isSupportFile = true;
        }else if (a_strExtension.equalsIgnoreCase(".hwp")){
            isSupportFile = true;
        }else if (a_strExtension.equalsIgnoreCase(".txt")){
            isSupportFile = true;
        }else if (a_strExtension.equalsIgnoreCase(".doc")	||
                a_strExtension.equalsIgnoreCase(".docx")){
            isSupportFile = true;
        }else if (a_strExtension.equalsIgnoreCase(".xls") ||
                a_strExtension.equalsIgnoreCase(".xlsx") ){
            isSupportFile = true;
        }else if (a_strExtension.equalsIgnoreCase(".ppt") ||
                a_strExtension.equalsIgnoreCase(".pptx")){
            isSupportFile = true;
        }else if (  a_strExtension.equalsIgnoreCase(".pps") || a_strExtension.equalsIgnoreCase(".ppsx")){
            isSupportFile = true;
        }else if (  a_strExtension.equalsIgnoreCase(".odt")) {
            isSupportFile = true;
        }else if (  a_strExtension.equalsIgnoreCase(".csv")) {
            isSupportFile = true;
        }
        return isSupportFile;
    }
}
