/*
 * Contract through which the preference UI reads the text editor's file, caret and key state and
 * pushes display and encoding changes back to it.
 */
package com.privenex.office.texteditor.listener;

public interface UiTextEditorPreferenceListener 
{
    public void onSetEditorPreference(int size,int type,int theme );
    public boolean isNewFile();
    public boolean isModified();
    public int getCurBlock();
    public int getTopCaret();
    public String getKey();
    public void hideKeyBoard();
    public void onDirectChangeEncoding( int encoding );
}
