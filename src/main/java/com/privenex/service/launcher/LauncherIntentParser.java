/*
 * Turns the data URI of an incoming intent into a local file path, or null when it cannot. A file
 * URI is returned as is. A content URI first needs an extension, taken from the MIME type or else
 * the display name. Its stream is then copied into FmFileDefine.EXTERNAL_FILEOPEN_TEMP_PATH, and
 * when the provider refuses the stream, a path from its _data column is opened instead. A URI in
 * the app's own scheme supplies file_path directly, updates the static
 * PoLinkServiceUtil.mOneTimeAdfree flag and may rename the file.
 */
package com.privenex.service.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;
import com.privenex.firebase.analytics.FirebaseAnlyticsUtil;
import com.privenex.httpmodule.encryption.PoEncoder;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LauncherIntentParser {

    /**
     * Supplies the content resolver, string resources and the toast context; it is the only
     * instance state.
     */
    @NonNull private Context mContext;

    public LauncherIntentParser(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Each scheme branch returns its own result; any scheme other than file, content or the app's
     * own falls through to null.
     */
    public String getPathFromIntent(Intent intent){
        Uri uri = intent.getData();
        if(uri == null) return null;

        String scheme = uri.getScheme();
        if(scheme == null) return null;
        if(scheme.equalsIgnoreCase("file")) {
            return uri.getPath();
        }else if(scheme.equalsIgnoreCase("content")) {
            InputStream input = null;
            boolean failFlag = false;
            try {
                // The temp folder is created if missing and opened for reading and traversal by
                // all users, not only the owner, before any copy is written into it.
                File tmp = new File(FmFileDefine.EXTERNAL_FILEOPEN_TEMP_PATH);
                if(!tmp.exists()) tmp.mkdir();
                tmp.setReadable(true,false);
                tmp.setExecutable(true,false);
                // Without a known extension nothing is copied and null is returned, though the
                // temp folder already exists by then.
                String extension = getExtension(uri, intent);
                if(TextUtils.isEmpty(extension)){
                    return null;
                }

                String filepath = null;
                try {
                    input = mContext.getContentResolver().openInputStream(uri);
                }
                catch (Exception e){
                    e.printStackTrace();
                    filepath = getRealPathFromUri(uri);

                    if(filepath == null || isAppPrivatePath(filepath)){
                        return null;
                    }
                    input = new FileInputStream(filepath);
                    filepath  = FmFileUtil.getFileName(filepath);
                    failFlag = true;
                }

                if (input == null) {
                    return null;
                }

                File f ;
                if(!failFlag)
                    filepath = getFileNameFromContentURI(uri);

                if (TextUtils.isEmpty(filepath)) {
                    // With no usable name, the copy gets a generated name with prefix download and
                    // the MIME-derived suffix, e.g. download, then random digits, then .pdf.
                    f = File.createTempFile("download",extension,tmp);
                }else{
                    // keep only the last path segment so the copy stays inside the temp folder
                    String name = new File(filepath).getName();
                    // A name with no dot gets the MIME-derived extension, e.g. report with .docx
                    // becomes report.docx; a name that already has a dot, such as report.v2, is
                    // kept unchanged.
                    if(name.lastIndexOf(".") < 0){
                        name += extension;
                    }
                    String fullPath = FmFileUtil.addPathDelemeter(tmp.getAbsolutePath()) + name;

                    // Any file already at the target path is deleted first, so repeated opens of
                    // the same name replace the earlier copy.
                    f = getContentFileObject(uri, fullPath);

                    if(f.exists()){
                        return fullPath;
                    }
                }


                // Copies in 1024-byte chunks until read returns -1 at end of stream, then returns
                // the absolute path of the copy.
                FileOutputStream outStream = new FileOutputStream(f);
                int size = 0;
                byte[] buffer = new byte[1024];
                while((size=input.read(buffer)) > 0)
                    outStream.write(buffer, 0, size);
                input.close();
                outStream.close();
                return f.getAbsolutePath();
            } catch(IOException e) {
                new Handler(Looper.getMainLooper())
                        .post(() -> Toast.makeText(mContext, mContext.getText(R.string.srring_err_unsupported_version), Toast.LENGTH_SHORT).show());

                return null;
            }
        }else if(scheme.equalsIgnoreCase(mContext.getString(R.string.polarisviewer_app_scheme))){
            String filePath = uri.getQueryParameter("file_path");
            if(filePath != null && isAppPrivatePath(filePath)) return null;
            String callerPackage = uri.getQueryParameter("source");
            Bundle bundle=new Bundle();
            bundle.putString("src", callerPackage);
            FirebaseAnlyticsUtil.addFirebaseAnlyticsEvent(mContext, "open_url", bundle);
            String targetExt = null;
            if(filePath != null) targetExt = getExtension(filePath);

            // Every call overwrites the static ad-free flag: it becomes true only for two fixed
            // caller package names and false otherwise, including when source is missing.
            if(callerPackage == null){
                PoLinkServiceUtil.mOneTimeAdfree = false;
            }else if(callerPackage.equalsIgnoreCase("com.imcompany.school2") || callerPackage.equalsIgnoreCase("kr.onbi.schoolmom")){
                PoLinkServiceUtil.mOneTimeAdfree = true;
            }else {
                PoLinkServiceUtil.mOneTimeAdfree = false;
            }

            // Extensions cell and show are compared without the dot and ignoring case. Such files
            // are renamed on disk to the extension FmFileUtil.getExtString returns for code 25 or
            // 19, and a failed rename yields null.
            if(targetExt != null && targetExt.equalsIgnoreCase(EXT_HANCOM_CELL)){
                filePath = changeFileExtension(mContext, filePath, FmFileUtil.getExtString(25));
            }else if(targetExt != null && targetExt.equalsIgnoreCase(EXT_HANCOM_SHOW)){
                filePath = changeFileExtension(mContext, filePath, FmFileUtil.getExtString(19));
            }

            if(filePath != null && !filePath.isEmpty()) {
                return filePath;
            }else{
                return null;
            }
        }

        return null;
    }

    /**
     * Returns the text after the last dot, or null when that text is empty. With no dot,
     * lastIndexOf gives -1 and the whole path comes back, e.g. /x/a.cell gives cell, /x/a. gives
     * null, /x/readme gives /x/readme.
     */
    private String getExtension(String path){
        String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
        return TextUtils.isEmpty(extension) ? null : extension;
    }

    /**
     * Strips the last extension from the name, appends the given one and renames within the same
     * folder, e.g. a.b.cell with ext becomes a.b.ext. The MTP sync record is updated only when its
     * database instance reports 1, and a failed rename returns null before that.
     */
    private String changeFileExtension(Context context, String srcPath, String fileExtension){
        File sourceFile = new File(srcPath);
        String fileName = sourceFile.getName();

        if(fileName.contains(".")) {
            fileName = fileName.substring(0, fileName.lastIndexOf('.'));
        }

        fileName += "." + fileExtension;
        File targetFile = new File(sourceFile.getParent() + "/" + fileName);

        if(!FmFileUtil.rename(context, sourceFile.getParent(), sourceFile.getName(), fileName)){
            return null;
        }

        if(MTPSyncManager.createDataBaseInstance(context) == 1){
            MTPSyncManager.updateItemRenamed(sourceFile.getAbsolutePath(), targetFile.getAbsolutePath());
        }

        return targetFile.getAbsolutePath();
    }

    static String mFilePath = "";
    /**
     * Compared against getExtension(String) output, which has no leading dot.
     */
    static final String EXT_HANCOM_CELL = "cell";
    static final String EXT_HANCOM_SHOW = "show";

    private File getContentFileObject(Uri uri, String fullPath) {
        File f = new File(fullPath);
        if(f.exists()) f.delete();

        return f;

    }

    /**
     * Asks the provider for all columns and retries with only _display_name when the provider
     * throws on a null projection. A filename column is preferred over _display_name. It returns
     * null when there is no name column or no rows, and the URI's last path segment when no cursor
     * comes back, e.g. a URI ending in /files/42 gives 42.
     */
    private String getFileNameFromContentURI(Uri contentUri) {
        ContentResolver cr = mContext.getContentResolver();
        Cursor cursor;
        try {
            cursor = cr.query(contentUri, null, null, null, null);
        } catch (NullPointerException e) {
            cursor = cr.query(contentUri, new String[] {"_display_name"}, null, null, null);

        } catch (UnsupportedOperationException e) {
            cursor = cr.query(contentUri, new String[] {"_display_name"}, null, null, null);
        }
        if (cursor != null) {

            cursor.moveToFirst();

            String DISPLAY_NAME = "_display_name";
            String coloumn;
            for ( String columnName: cursor.getColumnNames()) {
                if ( columnName.equals("filename"))
                    DISPLAY_NAME = columnName;
            }
            int nameIndex = cursor.getColumnIndex(DISPLAY_NAME);
            if ( nameIndex < 0 || cursor.getCount() <= 0 )
                return null;
            coloumn = cursor.getString(nameIndex);
            cursor.moveToNext();
            cursor.close();
            return coloumn;
        }else{
            return contentUri.getLastPathSegment();
        }
    }

    /**
     * The intent's own type wins over the resolver's. A listed MIME type maps to its dotted
     * extension, an unlisted one defers to the display name, and no type at all yields null, which
     * makes getPathFromIntent give up.
     */
    private String getExtension(Uri uri, Intent intent) {
        // 파일 Type
        String ext = null;
        String mimetype = intent.getType() != null ? intent.getType() : mContext.getContentResolver().getType(uri);
        if(!TextUtils.isEmpty(mimetype)){
            if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_DOC) == 0)
                ext = LauncherDefine.DM_EXT_WORD;  // .doc
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_DOCX) == 0)
                ext = LauncherDefine.DM_EXT_WORD_X;  // .docx
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_DOTX) == 0)
                ext = LauncherDefine.DM_EXT_DOTX;  // .dotx
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_XLS) == 0)
                ext = LauncherDefine.DM_EXT_SHEET;  // .xls
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_XLSX) == 0)
                ext = LauncherDefine.DM_EXT_SHEET_X;  // .xlsx
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_XLTX) == 0)
                ext = LauncherDefine.DM_EXT_XLTX;   // .xltx
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_PPT) == 0)
                ext = LauncherDefine.DM_EXT_SLIDE;  // .ppt
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_PPTX) == 0)
                ext = LauncherDefine.DM_EXT_SLIDE_X;  // .pptx
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_POTX) == 0)
                ext = LauncherDefine.DM_EXT_POTX;  // .potx
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_PPS) == 0)
                ext = LauncherDefine.DM_EXT_SLIDE_SHOW;  // .pps
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_PPSX) == 0)
                ext = LauncherDefine.DM_EXT_SLIDE_SHOW_X;  // .ppsx
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_PDF) == 0)
                ext = LauncherDefine.DM_EXT_PDF;  // .pdf
            else if ((mimetype.compareToIgnoreCase(LauncherDefine.TYPE_X_HWP) == 0)
                    || (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_HWP) == 0)
                    || (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_HANHWP) == 0))
                ext = LauncherDefine.DM_EXT_HWP;   // .hwp
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_TXT) == 0)
                ext = LauncherDefine.DM_EXT_TXT;
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_CSV) == 0)
                ext = LauncherDefine.DM_EXT_CSV;
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_RTF) == 0)
                ext = LauncherDefine.DM_EXT_RTF;
            else if (mimetype.compareToIgnoreCase(LauncherDefine.TYPE_ODT) == 0)
                ext = LauncherDefine.DM_EXT_ODT;
            // E.g. image/png is not listed, so the extension then comes from the display name, and
            // only if DocumentLauncherUtil accepts it.
            return TextUtils.isEmpty(ext) ? getExtensionFromContentURI(uri) : ext;
        }else{
            return null;
        }
    }

    /**
     * Prepends a dot to FmFileUtil.getFileExtString of the display name and keeps it only when
     * DocumentLauncherUtil.isSupportFileTypeEv accepts it. An absent column, no rows, an empty
     * name, an unsupported type or any exception gives null; so does a null cursor.
     */
    private String getExtensionFromContentURI(Uri uri)
    {
        String fileName = null;
        String ext = null;

        Cursor c = null;
        try {

            c = mContext.getContentResolver().query(uri, new String[] {"_display_name"}, null, null, null);
            if (c != null)
            {
                c.moveToFirst();
                int nameIndex = c.getColumnIndex("_display_name");

                if ( nameIndex < 0 || c.getColumnCount() == 0 || c.getCount() == 0) {
                    return null;
                }

                fileName = c.getString(nameIndex);
                if( !TextUtils.isEmpty( fileName ) )
                {
                    ext = "." + FmFileUtil.getFileExtString(fileName);
                    if(!DocumentLauncherUtil.isSupportFileTypeEv(ext))
                    {
                        return null;
                    }
                }
                else
                {
                    return null;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            // Closes the cursor on every exit, including the early null returns.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return ext;
    }

    /**
     * Hashes the provider's stream and compares it with the md5 stored for path in the external
     * recent list; false when there is no record or the stream cannot be opened.
     */
    private boolean checkMD5SameFile(Uri uri, String path){
        String md5 = null;
        try {
            md5 = PoEncoder.fileStreamToMD5Hash(mContext.getContentResolver().openInputStream(uri));
            FmFileItem item = PoExternalRecentManager.getInstance(mContext).getRecentDataByPath(path);

            if(item == null){
                return false;
            }else{
                return item.md5.equals(md5);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the test.
     * The separator suffix keeps a sibling such as /data/user/0/appx from matching a data dir of
     * /data/user/0/app. An IOException counts as private, so the caller refuses the path.
     */
    private boolean isAppPrivatePath(String path) {
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(mContext.getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Reads the provider's _data column and returns its path part. A null or empty cursor returns
     * the URI's own path; a missing column, an empty value or any exception returns null.
     */
    private String getRealPathFromUri(Uri contentUri) {
        try {

            Cursor cursor = mContext.getContentResolver().query(contentUri, null, null, null, null);
            if(cursor != null && cursor.getCount() != 0) {

                if(cursor.getCount() == 0)
                    return null;

                cursor.moveToFirst();
                int idx = cursor.getColumnIndex("_data");
                if (idx == -1)
                    return null;

                String data = cursor.getString(idx);
                cursor.close();
                if (!TextUtils.isEmpty(data))
                    return Uri.parse(data).getPath();
                return null;
            }
            else
                return contentUri.getPath();
        }catch(Exception e){
            return null;
        }

    }
}
