/*
 * Supplies two InputFilters for the search box, returned in a fixed order by getFilters. The first
 * one drops characters not allowed in file names, stops at a line break and shows a toast when
 * anything was removed. The second one caps the whole text at MAX_BYTE UTF-8 bytes by cutting the
 * inserted text short. When the array is given to a TextView, the filters run in array order, so
 * the byte limit sees text that has already been cleaned.
 */
package com.privenex.service.search;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.privenex.filemanager.FmFileUtil;
import com.word.office.document.word.reader.R;

public class SearchInputFilter {
    private Context mParent;
    private final int MAX_BYTE = 100;
    private InputFilter[] filters = new InputFilter[2];

    public SearchInputFilter(Context context) {
        mParent = context;

        filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The loop reads source from index 0 and runs end minus start characters.
                int retVal = end - start;
                String newVal = "";

                if (retVal > 0) {
                    String input = "";

                    for (int i = 0; i < retVal; i++) {
                        if(SearchInputFilter.this.isValidChar((source.charAt(i)))) {
                            input += source.charAt(i);
                        }
                        if(SearchInputFilter.this.isCarriageReturn(source.charAt(i))) {
                            // At the first line break, only the characters kept so far are
                            // returned, and the rest of the input is dropped.
                            return input;
                        }
                    }
                    newVal = input;

                    if (!newVal.equals(source.toString())) {
                        Toast.makeText(mParent, mParent.getString(R.string.string_err_regist_email_value), Toast.LENGTH_SHORT).show();
                        return newVal;
                    }
                }
                // Returning null accepts the input unchanged.
                return null;
            }
        };

        filters[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    String destTxt = dest.toString();
                    byte[] bytes = destTxt.getBytes("utf-8");

                    String destText = dest.subSequence(dstart, dend).toString();
                    byte[] destBtyes = destText.getBytes("utf-8");

                    // Bytes that remain once the replaced range is removed; for example, 98 bytes
                    // with nothing selected leaves keepLength 2.
                    int calcDestLength = bytes.length - destBtyes.length;
                    int keepLength = MAX_BYTE - calcDestLength;

                    if (keepLength <= 0) {
                        return "";
                    }

                    int retVal = end - start;
                    if (retVal > 0) {
                        String appendStr = "";
                        for (int i = 0; i < retVal; i++) {
                            appendStr += source.charAt(i);
                            byte[] temp = appendStr.getBytes("utf-8");
                            int tempLength = temp.length;

                            if (tempLength > keepLength) {
                                // Keeps the characters before the one that would go over the
                                // limit: with keepLength 2, typing "ab€" stops at 5 bytes and
                                // returns "ab".
                                return source.subSequence(0, i);
                            }
                        }
                    }
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any encoding failure rejects the whole input.
                    return "";
                }
            }
        };
    }

    private boolean isValidChar(char s) {
        // These are the characters reserved in file names, which are always rejected.
        if( s == '\\' || s == '/' || s == ':' || s == '*' || s == '?' || s == '<' || s == '>' || s == '|' || s == '"' ) {
            return false;
        }

        if(s == ' ') {
            return true;
        }

        if (FmFileUtil.isGraphic(s)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isCarriageReturn(char s) {
        if(s == '\n' || s == '\r') {
            return true;
        }
        return false;
    }

    public InputFilter[] getFilters() {
        return filters;
    }
}
