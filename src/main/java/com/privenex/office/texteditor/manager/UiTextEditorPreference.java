/*
 * Reads and writes the text editor's display settings (size, font type, encoding, texture and
 * theme) as ints in one private SharedPreferences file named by TEXTEDITOR_PREFERENCE. Each
 * accessor fetches that file from the activity again, so every getter reads the stored value. Each
 * setter commits its change before returning.
 */
package com.privenex.office.texteditor.manager;

import android.app.Activity;
import android.content.SharedPreferences;

import com.privenex.office.ribbon.RibbonProvider;

public class UiTextEditorPreference
{
    public final String TEXTEDITOR_PREFERENCE = "Pref_TextEditor";
    public final String PREF_TEXTSIZE = "Pref_TE_TextSize";
    public final String PREF_FONTTYPE = "Pref_TE_FontType";
    public final String PREF_ENCODING = "Pref_TE_Encoding";
    public final String PREF_TEXTURE = "Pref_TE_Texture";
    public final String PREF_THEME = "Pref_TE_Theme";
    private Activity mActivity;
    private int m_nEncoding = 1;

    public UiTextEditorPreference( Activity act )
    {
        mActivity = act;
    }

    public int getPrefFontSize()
    {
        SharedPreferences pref = mActivity.getSharedPreferences( TEXTEDITOR_PREFERENCE, Activity.MODE_PRIVATE );

        if ( RibbonProvider.isUiTypePhone() )
        {
            // When nothing is stored, the default size depends on the UI type: 26 for the phone UI
            // and 10 otherwise. A stored value is used in both cases.
            return pref.getInt( PREF_TEXTSIZE, 26 );   
        }
        else
        {
            return pref.getInt( PREF_TEXTSIZE, 10 );            
        }
    }

    public int getPrefFontType()
    {
        SharedPreferences pref = mActivity.getSharedPreferences( TEXTEDITOR_PREFERENCE, Activity.MODE_PRIVATE );
        // Font type, encoding, theme and texture all read 0 when no value has been stored.
        return pref.getInt( PREF_FONTTYPE, 0 );
    }

    public int getPrefEncoding()
    {
        SharedPreferences pref = mActivity.getSharedPreferences( TEXTEDITOR_PREFERENCE, Activity.MODE_PRIVATE );
        return pref.getInt( PREF_ENCODING, 0 );
    }

    public void setPrefFontSize( int nSize )
    {
        SharedPreferences pref = mActivity.getSharedPreferences( TEXTEDITOR_PREFERENCE, Activity.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt( PREF_TEXTSIZE, nSize );
        // commit() writes to storage synchronously, so the new size is saved before this method
        // returns.
        editor.commit();
    }

    public void setPrefTheme( int nTheme )
    {
        SharedPreferences pref = mActivity.getSharedPreferences( TEXTEDITOR_PREFERENCE, Activity.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt( PREF_THEME, nTheme );
        editor.commit();
    }

    public int getPrefTheme()
    {
        SharedPreferences pref = mActivity.getSharedPreferences( TEXTEDITOR_PREFERENCE, Activity.MODE_PRIVATE );
        return pref.getInt( PREF_THEME, 0 );
    }

    public void setPrefTexture( int nTexture )
    {
        SharedPreferences pref = mActivity.getSharedPreferences( TEXTEDITOR_PREFERENCE, Activity.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt( PREF_TEXTURE, nTexture );
        editor.commit();
    }

    public int getPrefTexture()
    {
        SharedPreferences pref = mActivity.getSharedPreferences( TEXTEDITOR_PREFERENCE, Activity.MODE_PRIVATE );
        return pref.getInt( PREF_TEXTURE, 0 );
    }

    public void setPrefEncoding( int encoding )
    {
        m_nEncoding = encoding;
        SharedPreferences pref = mActivity.getSharedPreferences( TEXTEDITOR_PREFERENCE, Activity.MODE_PRIVATE );
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt( PREF_ENCODING, encoding );
        editor.commit();
    }
}
