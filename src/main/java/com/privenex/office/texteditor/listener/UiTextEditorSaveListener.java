/*
 * Contract between the text editor and its save flow: it exposes the file name, paths and modified
 * state, accepts a save mode and a chosen target path, starts a save with encryption, finish and
 * save-as flags, and receives progress, error and completion callbacks. Completion has two
 * callbacks, one for ordinary saves and one for temporary-file saves, and each carries the finish
 * and quit flags and the activity's SAVETYPE.
 */
package com.privenex.office.texteditor.listener;

import com.privenex.office.common.UxOfficeBaseActivity;

public interface UiTextEditorSaveListener 
{
    public boolean getTempFileModified();
    public boolean isChanged();
    public boolean isEnableSave();
    public void setSelectPath( String path );
    public void setSaveMode( int mode );
    public String getCurrentPath();
    public String getFileName();
    public String getFilePath();
    public String getSavePathForRestoredFile();
    public void onResetTempFileChanged();
    public void onStartSaveProcess( String path, boolean bEncryption, boolean bFinishChange, boolean bSaveAs );
    
    public void onSaveProgress( boolean bProgress );
    public void onSaveError( int nErrorCode );
    public void onSaveComplete( boolean bFinishChange, boolean bSaveQuit, UxOfficeBaseActivity.SAVETYPE eSave );
    public void onTempSaveComplete( boolean bFinishChange, boolean bSaveQuit, UxOfficeBaseActivity.SAVETYPE eSave );
    public void checkEmptyString();
    public void saveTextInfo( String path );
    public void finishActivity();
    public void requestFocus();
    public void OnSaveDialogCancleDismiss();
    public void onChangeFilePath( String path );
    public void onChangeFielName( String name );
}
