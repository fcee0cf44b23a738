/*
 * Publishes a launcher shortcut to a document file. addToShortcut stores the path and builds a
 * file URI. On an AsyncTask background thread, it hands callShortcutManager a supplier that builds
 * the ShortcutInfo and adds it as a dynamic shortcut, and a toast follows on the main thread.
 * createShortcutForUrl reads the stored path for its labels, so it relies on addToShortcut having
 * set it first. The icon comes from the type code given to the constructor.
 */
package com.privenex.shortcut;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.service.launcher.ActLauncher;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * ShortcutManager exists only from API level 25; this annotation affects lint only and performs no
 * version check at run time.
 */
@TargetApi(25)
public class ShortcutHelper {

	Context mContext;
	private String mFilePath;
	private int mDocType;
	ShortcutManager mShortcutManager;

	public ShortcutHelper(Context context, int t){
		mContext = context;
		mDocType = t;
		mShortcutManager = mContext.getSystemService(ShortcutManager.class);
	}

	public void addToShortcut(String path){
		mFilePath = path;
		// The shortcut id is this URI's string, so adding the same path again reuses the same id.
		final Uri uri = Uri.fromFile(new File(mFilePath));
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				callShortcutManager(() -> {
					ShortcutInfo shortcut = createShortcutForUrl(uri);
					return mShortcutManager.addDynamicShortcuts(Arrays.asList(shortcut));
				});
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				// callShortcutManager catches exceptions and rate limiting itself, so this toast
				// appears after every attempt.
				Toast.makeText(mContext, mContext.getString(com.word.office.document.word.reader.R.string.editor_shortcut_created), Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

	/**
	 * Runs a ShortcutManager call, logging a false result as rate limiting and logging any
	 * exception instead of rethrowing it, so callers never see a failure.
	 */
	final void callShortcutManager(BooleanSupplier bs) {
		try {
			boolean result = bs.getAsBoolean();
			if (!result) {
				CMLog.e("ShortcutHelper", "Call to ShortcutManager is rate-limited");
			}
		} catch (Exception e) {
			CMLog.e("ShortcutHelper", "Error while calling ShortcutManager : " + e.getMessage());
		}
	}

	final ShortcutInfo createShortcutForUrl(Uri uri) {
		ShortcutInfo.Builder shortcutBuilder = new ShortcutInfo.Builder(mContext, uri.toString());

		// The intent names ActLauncher in this package explicitly and carries the file URI as its
		// data.
		Intent viewIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		viewIntent.setClassName(mContext.getPackageName(), ActLauncher.class.getName());
		viewIntent.setData(uri);


		shortcutBuilder.setIntent(viewIntent);
		shortcutBuilder.setShortLabel(FmFileUtil.getFileName(mFilePath));
		shortcutBuilder.setLongLabel(FmFileUtil.getFileName(mFilePath));
		shortcutBuilder.setIcon(Icon.createWithResource(mContext, getFormatIconRes()));
		return shortcutBuilder.build();
	}

	private int getFormatIconRes() {
		int resId;

		// Maps the type code to a list icon: for example, 5 gives the pdf icon, while codes with
		// no branch, such as 4 or 7, get the generic file icon.
		if (mDocType == 3)
			resId = com.word.office.document.word.reader.R.drawable.cmd_list_ico_file_pptx;
		else if(mDocType == 2)
			resId = com.word.office.document.word.reader.R.drawable.cmd_list_ico_file_xlsx;
		else if(mDocType == 1)
			resId = com.word.office.document.word.reader.R.drawable.cmd_list_ico_file_docx;
		else if(mDocType == 5)
			resId = com.word.office.document.word.reader.R.drawable.cmd_list_ico_file_pdf;
		else if(mDocType == 8)
			resId = com.word.office.document.word.reader.R.drawable.cmd_list_ico_file_txt;
		else if(mDocType == 6)
			resId = com.word.office.document.word.reader.R.drawable.cmd_list_ico_file_hwp;
		else if(mDocType == 9)
			resId = com.word.office.document.word.reader.R.drawable.cmd_list_ico_file_odt;
		else
			resId = com.word.office.document.word.reader.R.drawable.ico_file_etc;

		return resId;
	}

}
