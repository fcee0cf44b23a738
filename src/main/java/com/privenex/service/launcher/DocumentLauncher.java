/*
 * Starts a document activity either from a ready intent or from a file path.
 * launchDocumentByOtherApp maps the file's extension through DocumentLauncherUtil to a file type,
 * support check and activity, builds the intent itself and returns 0, 1 or 2.
 */
package com.privenex.service.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

public class DocumentLauncher {

    Context mContext = null;

    public DocumentLauncher(Context context){
        mContext = context;
    }

    public void launchDocumentInApp(Intent launchIntent)
    {
        // A file name under LauncherDefine.ENGINE_TEMP_PATH is refused with the already-open toast
        // and nothing starts; a missing key_filename extra skips this check.
        String path = launchIntent.getStringExtra("key_filename");

        if( null != path && path.contains( LauncherDefine.ENGINE_TEMP_PATH ) ){
            Toast.makeText( this.mContext, mContext.getText(R.string.po_already_open), Toast.LENGTH_SHORT ).show();
            return;
        }

        // checkMultipleDoc finishes any running edit viewer and returns false in every case, so
        // the intent is started once the temp-path check passes.
        if( false == checkMultipleDoc() ) {
            mContext.startActivity( launchIntent );
        }
    }

    public int launchDocumentByOtherApp(String a_strFileName) {

        // Extension runs from the last dot and is lowercased, e.g. "Report.DOCX" gives ".docx",
        // type 18, supported, UxWordEditorActivity, return 0; "notes" has no dot and returns 2, as
        // does "plan.dot" when the support check fails.
        int lastIndex = a_strFileName.lastIndexOf(".");
        if (lastIndex < 0)
            return 2;

        String extension = a_strFileName.substring(lastIndex).toLowerCase();
        // 확장자로 타입가져오기
        int fileType = DocumentLauncherUtil.getFileTypeByExtension(extension);
        if (fileType < 0)
            return 2;

        CoLog.d("POLAUNCHER", String.valueOf(fileType));

        if (DocumentLauncherUtil.isSupportFileTypeEv(extension) == false) {
            Toast.makeText( mContext, mContext.getString( R.string.po_msg_not_support_app), Toast.LENGTH_SHORT).show();
            return 2;    // 지원하지 않는 문서임을 알려줍니다.
        }

        Class<?> activity          = DocumentLauncherUtil.getActivityClassByExtension(extension);
        if (activity == null)
            return 1;
        CoLog.d("POLAUNCHER", activity.getName());

        Intent intent = new Intent(mContext, activity);

        intent.putExtra( "key_filename",    a_strFileName );
        intent.putExtra( "file_type",       fileType );
        intent.putExtra( "Doc_open_mode",   0);
        if(extension == null)
            intent.putExtra("key_pps", 		false );
        else if( extension.equals(".pps") || extension.equals(".ppsx") )
            intent.putExtra("key_pps", 		true );
        intent.putExtra( "by_other_app", true);
        // When mOneTimeAdfree is set the start uses request code 16000 and needs mContext to be an
        // Activity, or the cast throws ClassCastException.
        if (PoLinkServiceUtil.mOneTimeAdfree)
            ( (Activity)mContext ).startActivityForResult( intent, 16000 );
        else
            mContext.startActivity( intent );

        return 0;
    }

    private boolean checkMultipleDoc() {

        // 화면 중복 실행 체크.
        // 이미 실행 되었는 편집중인 액티비티를 종료한다.
        Activity editActivity = CommonContext.getEditViewer();
        if ( editActivity != null ){
            editActivity.finish();
        }
        return false;
    }

}
