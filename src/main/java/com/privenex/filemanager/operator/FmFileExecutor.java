/*
 * Opens a local document in the in-app viewer. The nested Builder gathers the path, extension type
 * and cloud, sharing, restore and display details, and create copies them into a new executor.
 * excute then checks the file, picks an open mode and packs everything into an Intent handed to
 * DocumentLauncher. It returns 0 after a launch and 10, 8, 1 or 5 when it stops early at the
 * existence, type, intent, first-open or launch step. Settings are read from the "FmSetting" store
 * and from the default shared preferences.
 */
package com.privenex.filemanager.operator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.service.launcher.DocumentLauncher;

public class FmFileExecutor {
    private final Context mContext;
    /**
     * Zero means the type is not yet known, and excute then works it out from mstrAbsolutePath.
     */
    private int         mnExtType;
    private String      mstrAbsolutePath;
    private String      mstrPoDrivePath;
    private String      mstrFileId;
    private long        mnUpdateTime;
    private long        mnShareCreateTime;
    private boolean     misMyFile;
    private long        mShareId;
    private boolean     mShared;
    private boolean     misRestoreFile;
    private boolean     misRestoreNewFile;
    private String      mStrRestoreFileId;
    private String      mStrRestoreOriginalFilePath;
    private boolean     misNewFile;
    private boolean     misTemplateFile;
    private int         mnCurrentServiceType;
    private String      mStrCurrentServiceId;
    private String 	    mCurrentPath;
    /**
     * Only DOWNLOADED makes isFirstOpen look at the stored first-open flag; every other value
     * skips that check.
     */
    private FileOpenBy fileopenby;
    private FmStorageType mOpenCategoryType;
    private boolean 	misZipPreviewFile;
    private boolean     misSharedFolderChildItem;
    private String 		mPoFormatFilePath;
    private long mStarredTime = 0;
    private boolean mIsFileCached = false;
    private String mServiceName;
    private String mAccountID;
    private String mRealPath;

    /**
     * Values stay in the builder until create; because the executor constructor is private,
     * executors are built through this class.
     */
    public static class Builder {
        private final Context context;
        private final String absolutePath;
        private       String PoDrivePath;
        /**
         * The constructor always overwrites this -1 default with its own argument.
         */
        private       int exttype = -1;

        private       boolean isMyFile = true;
        private       String fileId;
        private       long   nUpdateTime = 0l;
        private       long   nShareCreateTime = 0l;
        private       long   shareId = 0l;
        private       boolean shared = false;

        private       boolean isRestoreFile = false;
        private       boolean isRestoreNewFile = false;
        /**
         * Restore id and path default to empty strings rather than null, so their extras are only
         * null if a setter passes null.
         */
        private       String  mStrRestoreFileId = "";
        private       String  mStrRestoreOriginalFilePath = "";
        private       boolean isNewFile = false;
        private       boolean isTemplateFile = false;
        private       int     currentServiceType = -1;
        private       String  currentServiceId;
        private       String  currentPath;
        private       FileOpenBy fileopenby = FileOpenBy.NONE;
        private       FmStorageType openCategoryType;
        private       boolean isZipPreviewFile = false;
        private       boolean isSharedFolderChildItem = false;
        private       String  poFormatFilePath;
        private       long  starredTime = 0;
        private boolean isFileCached = false;
        private       String mServiceName;
        private       String mAccountID;
        private       String mRealPath;

        /**
         * The path and extension type are required. Passing 0 as exttype lets excute infer the
         * type from the path.
         */
        public Builder(final Context context, final String absolutePath, final int exttype) {
            this.context = context;
            this.absolutePath = absolutePath;
            this.exttype = exttype;
        }

        public Builder setPoDrivePath(final String path){
            PoDrivePath = path;
            return this;
        }

        public Builder setFileId(final String fid){
            fileId = fid;
            return this;
        }


        public Builder setShared(final boolean shared){
            this.shared = shared;
            return this;
        }


        public Builder setisRestoreFile(final boolean b){
            isRestoreFile = b;
            return this;
        }

        public Builder setRestoreFileId(final String s){
            mStrRestoreFileId = s;
            return this;
        }

        public Builder setRestoreOriginalFilePath(final String s){
            mStrRestoreOriginalFilePath = s;
            return this;
        }

        public Builder setRestoreNewFile(final boolean b){
            isRestoreNewFile = b;
            return this;
        }


        public Builder setUpdateTime(final long utime){
            this.nUpdateTime = utime;
            return this;
        }

        public Builder setCurrentServiceType(final int type){
            this.currentServiceType = type;
            return this;
        }

        public Builder setcurrentServiceId(final String id){
            this.currentServiceId = id;
            return this;
        }
        public Builder setCurrentPath(final String path){
            this.currentPath = path;
            return this;
        }
        public Builder setisZipPreviewFile(final boolean b){
            isZipPreviewFile = b;
            return this;
        }
        public Builder setOpenCategoryType(final FmStorageType storageType) {
            this.openCategoryType = storageType;
            return this;
        }
        public Builder setPoFormatShortcutFilePath(final String poFormatFilePath) {
            this.poFormatFilePath = poFormatFilePath;
            return this;
        }
        public Builder setStarredTime(final long time) {
            this.starredTime = time;
            return this;
        }
        public Builder setIsFileCached(final boolean isCached) {
            this.isFileCached = isCached;
            return this;
        }
        public Builder setServiceName(String svcName) {
            this.mServiceName = svcName;
            return this;
        }

        public Builder setAccountID(String id) {
            this.mAccountID = id;
            return this;
        }

        public Builder setRealPath(String path) {
            this.mRealPath = path;
            return this;
        }

        /**
         * Each builder field is copied onto a fresh executor, so later setter calls on the builder
         * do not change executors that were already created.
         */
        public FmFileExecutor create(){
            FmFileExecutor executor = new FmFileExecutor(context);
            executor.mstrAbsolutePath = absolutePath;
            executor.mnExtType = exttype;
            executor.misMyFile = isMyFile;
            executor.mShareId = shareId;
            executor.mShared = shared;
            executor.mstrPoDrivePath = PoDrivePath;
            executor.mstrFileId = fileId;
            executor.mnUpdateTime = nUpdateTime;
            executor.mnShareCreateTime = nShareCreateTime;
            executor.misRestoreFile = isRestoreFile;
            executor.mStrRestoreFileId = mStrRestoreFileId;
            executor.mStrRestoreOriginalFilePath = mStrRestoreOriginalFilePath;
            executor.misRestoreNewFile = isRestoreNewFile;
            executor.misNewFile = isNewFile;
            executor.misTemplateFile = isTemplateFile;
            executor.mnCurrentServiceType = currentServiceType;
            executor.mStrCurrentServiceId = currentServiceId;
            executor.fileopenby = fileopenby;
            executor.mCurrentPath = currentPath;
            executor.mOpenCategoryType = openCategoryType;
            executor.misZipPreviewFile = isZipPreviewFile;
            executor.misSharedFolderChildItem = isSharedFolderChildItem;
            executor.mPoFormatFilePath = poFormatFilePath;
            executor.mStarredTime = starredTime;
            executor.mIsFileCached = isFileCached;
            executor.mServiceName = mServiceName;
            executor.mAccountID = mAccountID;
            executor.mRealPath = mRealPath;
            return executor;
        }
    }

    private FmFileExecutor(final Context context){
        this.mContext = context;
    }

    @SuppressLint("NewApi")
    public int excute() {
        // 경로에 파일이 존재하지 않는 경우 예외 처리
        if(!FmFileUtil.isExist(mstrAbsolutePath)) {
            return 10;
        }

        // Only 0 triggers inference; any other value, including -1, goes to isSupportFileType as
        // given.
        if (mnExtType == 0) {
            mnExtType = FmFileUtil.getExtType( mstrAbsolutePath );
        }

        // 지원하는 파일 타입이 아닌 경우 에러 처리
        if (FmFileUtil.isSupportFileType(mnExtType) == false)
            return 8;

        Intent intent = FmFileUtil.getIntentForExcuteFile(mContext, mstrAbsolutePath, mnExtType, false);

        // 처리 가능한 Activity가 없는 경우 에러 처리
        if (intent == null)
            return 1;

        // Mode 0 is Context.MODE_PRIVATE. This store supplies both the saved open mode and the
        // first-open flag.
        SharedPreferences oSharedPreferences = this.mContext.getSharedPreferences("FmSetting", 0);

        // 처음 여는 다운로드 파일인 경우 바로 열지 않고 결과 코드를 반환
        if( (misMyFile == true || mShared == false) && isFirstOpen(fileopenby, oSharedPreferences) ) {

            return 5;
        }

        //옵션 저장된 파일열때 옵션값 주입
        boolean bOpenEditMode = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("KeyOpenEditMode", false);
        // With KeyOpenEditMode true and no saved fm_setting_open_mode, the mode starts at 1; a
        // saved value always wins over that fallback.
        int nDocOpenMode = oSharedPreferences.getInt("fm_setting_open_mode", bOpenEditMode ? 1 : 0);
        // A file that is not the user's, or a file of the type that isPoFormatType accepts, is
        // forced to mode 0 whatever the settings say.
        if(misMyFile == false || FmFileUtil.isPoFormatType(mnExtType) == true)
            nDocOpenMode = 0;



        // These key strings are the contract with whatever handles the intent, so a renamed key
        // here must also change on the reading side.
        intent.putExtra("new_file", misNewFile);
        intent.putExtra("open_file_set_zoom", true);
        intent.putExtra("template_file", misTemplateFile);
        intent.putExtra("myFile", misMyFile);
        intent.putExtra("shareId", mShareId);
        intent.putExtra("shared", mShared );

        intent.putExtra("open_restore_file", misRestoreFile);
        intent.putExtra("restore_file_id", mStrRestoreFileId);
        intent.putExtra("restore_original_path", mStrRestoreOriginalFilePath);
        intent.putExtra("restore_new_file", misRestoreNewFile);
        intent.putExtra("key_filename", mstrAbsolutePath);
        intent.putExtra("key_PoDrivePath", mstrPoDrivePath);
        intent.putExtra("key_updatetime", mnUpdateTime);
        intent.putExtra("shareCreateTime", mnShareCreateTime);
        intent.putExtra("file_id", mstrFileId);
        intent.putExtra("current_path", mCurrentPath);

        // This needs a non-null category. The builder leaves it null unless setOpenCategoryType
        // was called.
        intent.putExtra("openCategoryType", mOpenCategoryType.ordinal());
        intent.putExtra("preview_temp_file", misZipPreviewFile);
        // This flag is worked out again from the extension type rather than stored, so it always
        // matches mnExtType.
        intent.putExtra("isPoFormatFile", FmFileUtil.isPoFormatType(mnExtType));
        intent.putExtra("poFormatShortCutFilePath", mPoFormatFilePath);
        intent.putExtra("starredTime", mStarredTime);
        intent.putExtra("IsFileCached", mIsFileCached);
        intent.putExtra("key_sync_service_type", mnCurrentServiceType);
        intent.putExtra("key_sync_storage_id", mStrCurrentServiceId);
        intent.putExtra("isTeamFolder", misSharedFolderChildItem); // 팀폴더 소속 여부
        intent.putExtra("service_name", mServiceName);
        intent.putExtra("account_id", mAccountID);
        intent.putExtra("real_path", mRealPath);

        // 양식 템플릿 파일은 열기 모드 0으로 열고 템플릿 여부를 함께 전달
        if( mnExtType != 37 && mnExtType != 38 && mnExtType != 41
                && mnExtType != 42 && mnExtType != 39 && mnExtType != 40) {
            intent.putExtra("Doc_open_mode", nDocOpenMode);
        }
        else {
            intent.putExtra("Doc_open_mode", 0);
            intent.putExtra("format_template_file", true);
        }

        // Only failures from building or running the launcher are caught, and they return 1, the
        // same code as a missing handler. Exceptions from the checks and extras above are not
        // caught here.
        try {
            DocumentLauncher launcher =  new DocumentLauncher(mContext);
            launcher.launchDocumentInApp(intent);

        }catch (Exception e){

            e.printStackTrace();

            return 1;
        }


        return 0;
    }

    /**
     * The preferences are passed in so that the same "FmSetting" store read by excute is used.
     */
    private boolean isFirstOpen( FileOpenBy fileopenby, SharedPreferences oSharedPreferences ) {
        if(fileopenby != FileOpenBy.DOWNLOADED)
            return false;

        // Pref.에 처음 열기 여부 확인.
        boolean bIsFirst = oSharedPreferences.getBoolean("fm_setting_first_open", true);

        // A missing key reads as true, so a downloaded file counts as a first open until false is
        // stored under fm_setting_first_open; nothing in this class writes that key.
        return bIsFirst ? true : false;
    }

    /**
     * Of these values, only DOWNLOADED is tested in this class; the rest just pass through the
     * field.
     */
    public enum FileOpenBy {
        NONE,
        DOWNLOADED,
        CACHED,
        MESSASE_CONFIRM,
        MESSAGE_NOT_SHOW_AGAIN,
        LOCALFILE,
        WEBFILE,
        CHROMECAST_CONFIRMED
    }
}
