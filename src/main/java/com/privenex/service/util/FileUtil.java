/*
 * Reorders file-manager items into labelled sections, and launches activities that create new
 * documents. getHeaderSections sorts the caller's list in place and returns HeaderSection entries
 * whose start positions index into that reordered list, so both must be used together.
 * startNewDocument copies a template from the assets into the external cache before launching;
 * startEmptyDocument launches on a generated drive path without copying. Both build a target
 * intent with createPOTargetIntent and wrap it with createPOLauncherIntent, so the launcher
 * activity is what actually starts. getAdvertisementJsonForInfra reads a bundled JSON asset into a
 * JSONArray.
 */
package com.privenex.service.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.external.External;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.HeaderSection;
import com.privenex.service.data.UINewDocData;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

public class FileUtil {
	/**
	 * Splits items into a group that gets the folder header (extension types 7 or 8) and a group
	 * of other files, then sorts and buckets them by the storage type's current sort. It rewrites
	 * items in place, and each returned HeaderSection records the index where its group starts.
	 * For example, 2 folders and 3 files sorted by name give headers at 0 and 2. Sort types not
	 * matched by the switch leave items untouched and return an empty array.
	 */
	public static HeaderSection[] getHeaderSections(final ArrayList<FmFileItem> items, EStorageType eStroageType, boolean aIsAToZMode){
		final ESortType sortType = eStroageType.getCurrentSortType();
		// Used as a second sort pass over folders: Collections.sort is stable, so sorting by this
		// after cmp moves the up-folder entry to the front and keeps cmp's order for the rest.
		Comparator upFolderComparator = new Comparator<FmFileItem>(){
			@Override
			public int compare(FmFileItem info1, FmFileItem info2) {
				if (info1.isUpFolder()) {
					return -1;
				}

				if (info2.isUpFolder()) {
					return 1;
				}

				return 0;
			}
		};

		ArrayList<HeaderSection> headerSectionList = new ArrayList<HeaderSection>();
		Context context = CommonContext.getApplicationContext();
		Resources r = context.getResources();
		switch (sortType)
		{
		case NameDescend:
		case NameAscend:
		{
			Comparator cmp = new Comparator<FmFileItem>(){
				@Override
				public int compare(FmFileItem info1, FmFileItem info2) {
					int ret = 0;
					// Case-insensitive comparison of the full file name, negated for the
					// descending sort so the same comparator serves both directions.
					if(sortType.isAscend())
						ret = info1.getFullFileName().compareToIgnoreCase(info2.getFullFileName());
					else
						ret = info1.getFullFileName().compareToIgnoreCase(info2.getFullFileName()) * -1;

					return ret;
				}
			};

			ArrayList<FmFileItem> folderList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
			final int sizeOfItems = items.size();
			for(int i=0; i<sizeOfItems; i++){
				FmFileItem item = items.get(i);
				// Only folders and files are separated here; with a name sort there are no further
				// buckets, so the files form a single section after the folders.
				if(item.getFileExtType() == 7 || item.getFileExtType() == 8) {
					folderList.add(item);
				}
				else {
					fileList.add(item);
				}
			}

			Collections.sort(folderList, cmp);
			Collections.sort(folderList, upFolderComparator);

			Collections.sort(fileList, cmp);

			// The caller's list is replaced by folders then files, matching the section positions
			// computed next.
			items.clear();
			items.addAll(folderList);
			items.addAll(fileList);

			// sectionPos counts the items placed so far, so each header's position equals the
			// combined size of all earlier non-empty groups.
			int sectionPos = 0;
			if(folderList.size() > 0){
				headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.folder),0));
				sectionPos += folderList.size();
			}
			if(fileList.size() > 0){
				headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.file),0));
				sectionPos += fileList.size();
			}

			break;
		}
		case SizeDescend:
		case SizeAscend:
		{
			Comparator cmp = new Comparator<FmFileItem>(){
				@Override
				public int compare(FmFileItem info1, FmFileItem info2) {
					// Keeps the up-folder first even in this pass; equal sizes return 0 so the
					// stable sort keeps their existing order.
					if(info1.isUpFolder()){
						return -1;
					}
					else if(info2.isUpFolder()){
						return 1;
					}

					int ret = 0;
					if(sortType.isAscend())
						ret = (info1.getSize() > info2.getSize()) ? 1 : - 1;
					else
						ret = (info1.getSize() <= info2.getSize()) ? 1 : - 1;

					if(info1.getSize() == info2.getSize())
						ret = 0;

					return ret;
				}
			};

			ArrayList<FmFileItem> folderList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();

			final int sizeOfItems = items.size();
			for(int i=0; i<sizeOfItems; i++){
				FmFileItem item = items.get(i);
				if(item.getFileExtType() == 7 || item.getFileExtType() == 8)
					folderList.add(item);
				else
					fileList.add(item);
			}

			Collections.sort(folderList, cmp);
			Collections.sort(folderList, upFolderComparator);

			ArrayList<FmFileItem> sub1MBList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> sub5MBList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> sub10MBList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> sub50MBList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> upper50MBList = new ArrayList<FmFileItem>();
			int fileListSize = fileList.size();
			for(int i=0; i<fileListSize; i++){
				FmFileItem item = fileList.get(i);
				// Buckets by byte size against binary megabytes. For example, a 3 MB file has
				// 3,145,728 bytes, which is not below 1,048,576 but is below 5,242,880, so it goes
				// to sub5MBList.
				if(item.getSize() < 1024 * 1024)
					sub1MBList.add(item);
				else if(item.getSize() < 5 * 1024 * 1024)
					sub5MBList.add(item);
				else if(item.getSize() < 10 * 1024 * 1024)
					sub10MBList.add(item);
				else if(item.getSize() < 50 * 1024 * 1024)
					sub50MBList.add(item);
				else
					upper50MBList.add(item);
			}

			Collections.sort(sub1MBList, cmp);
			Collections.sort(sub5MBList, cmp);
			Collections.sort(sub10MBList, cmp);
			Collections.sort(sub50MBList, cmp);
			Collections.sort(upper50MBList, cmp);

			// Ascending order places the buckets smallest first and descending places them largest
			// first; in both cases folders come first and only non-empty buckets get a header.
			if (sortType.isAscend()) {
				int sectionPos = 0;
				if(folderList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.folder),0));
					sectionPos += folderList.size();
				}

				if(sub1MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.lower1MB),0));
					sectionPos += sub1MBList.size();
				}

				if(sub5MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.lower5MB),0));
					sectionPos += sub5MBList.size();
				}

				if(sub10MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.lower10MB),0));
					sectionPos += sub10MBList.size();
				}

				if(sub50MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.lower50MB),0));
					sectionPos += sub50MBList.size();
				}

				if(upper50MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.largeFile),0));
					sectionPos += upper50MBList.size();
				}

				// The rebuilt list order here must match the order in which the headers above were
				// added, or the positions would point into the wrong group.
				items.clear();
				items.addAll(folderList);
				items.addAll(sub1MBList);
				items.addAll(sub5MBList);
				items.addAll(sub10MBList);
				items.addAll(sub50MBList);
				items.addAll(upper50MBList);
			}
			else {
				int sectionPos = 0;

				if(folderList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.folder),0));
					sectionPos += folderList.size();
				}

				if(upper50MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.largeFile),0));
					sectionPos += upper50MBList.size();
				}

				if(sub50MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.lower50MB),0));
					sectionPos += sub50MBList.size();
				}

				if(sub10MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.lower10MB),0));
					sectionPos += sub10MBList.size();
				}

				if(sub5MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.lower5MB),0));
					sectionPos += sub5MBList.size();
				}

				if(sub1MBList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.lower1MB),0));
					sectionPos += sub1MBList.size();
				}

				// The mirror of the ascending branch: both the header order and the list order run
				// from the large-file bucket down to the under-1MB bucket.
				items.clear();
				items.addAll(folderList);
				items.addAll(upper50MBList);
				items.addAll(sub50MBList);
				items.addAll(sub10MBList);
				items.addAll(sub5MBList);
				items.addAll(sub1MBList);
			}

			break;
		}
		case DateDescend:
		case FavoriteDateDescend:
		case DateAscend:
		case FavoriteAscend:
		{
			Comparator cmp;
			// The Recent storage sorts by last access time, newest first, whatever the sort
			// direction. Favorite sorts use the starred time, and every other case uses the update
			// time.
			if(eStroageType.equals(EStorageType.Recent)){
				cmp = new Comparator<FmFileItem>(){
					@Override
					public int compare(FmFileItem info1, FmFileItem info2) {
						int ret = (info1.lastAccessTime < info2.lastAccessTime) ? 1 : -1;

						if(info1.lastAccessTime == info2.lastAccessTime)
							ret = 0;

						return ret;
					}
				};
			}
			else if(sortType.equals(ESortType.FavoriteDateDescend) || sortType.equals(ESortType.FavoriteAscend)){
				cmp = new Comparator<FmFileItem>(){
					@Override
					public int compare(FmFileItem info1, FmFileItem info2) {
						int ret = 0;
						if(sortType.isAscend())
							ret = (info1.starredTime < info2.starredTime) ? - 1 : 1;
						else
							ret = (info1.starredTime >= info2.starredTime) ? - 1 : 1;

						if(info1.starredTime == info2.starredTime)
							ret = 0;

						return ret;
					}
				};
			}
			else{
				cmp = new Comparator<FmFileItem>(){
					@Override
					public int compare(FmFileItem info1, FmFileItem info2) {
						// Items with the same update time are ordered by case-insensitive name,
						// always A to Z, whichever direction the time sort uses.
						if(info1.m_nUpdateTime == info2.m_nUpdateTime) {
							return info1.getFullFileName().compareToIgnoreCase(info2.getFullFileName());
						} else {
							int ret = 0;
							if(sortType.isAscend())
								ret = (info1.m_nUpdateTime < info2.m_nUpdateTime) ? - 1 : 1;
							else
								ret = (info1.m_nUpdateTime >= info2.m_nUpdateTime) ? - 1 : 1;
							return ret;
						}
					}
				};
			}

			ArrayList<FmFileItem> folderList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();

			final int sizeOfItems = items.size();
			for(int i=0; i<sizeOfItems; i++){
				FmFileItem item = items.get(i);
				if(item.getFileExtType() == 7 || item.getFileExtType() == 8)
					folderList.add(item);
				else
					fileList.add(item);
			}

			Collections.sort(folderList, cmp);
			Collections.sort(folderList, upFolderComparator);

			ArrayList<FmFileItem> todayList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> yesterdayList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> sub7DayList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> sub1MonthList = new ArrayList<FmFileItem>();
			ArrayList<FmFileItem> upper1MonthList = new ArrayList<FmFileItem>();

			int fileListSize = fileList.size();
			// currentTime is computed but not read; the buckets below are decided with Calendar
			// instances instead.
			long currentTime = System.currentTimeMillis();
			for(int i=0; i<fileListSize; i++){
				FmFileItem item = fileList.get(i);

				long time = 0;
				// Picks which timestamp decides an item's day bucket, following the same
				// storage-type rule as the comparator choice.
				if(eStroageType.equals(EStorageType.Recent))
					time = item.lastAccessTime;
				else if(eStroageType.equals(EStorageType.Favorite)){
					// Favorites sorted by starred date are shown as one flat list without sections
					if(sortType.equals(ESortType.FavoriteDateDescend)){
						// The Favorite starred-date-descending sort returns from inside the loop
						// on its first file. It sorts all files, drops the folders from items, and
						// returns no headers.
						Collections.sort(fileList, cmp);

						items.clear();
						items.addAll(fileList);

						return new HeaderSection[0];
					}
					else
						time = item.m_nUpdateTime;
				}
				else
					time = item.m_nUpdateTime;

				Calendar currentCal = Calendar.getInstance();

				Calendar tempCal = Calendar.getInstance();
				tempCal.setTimeInMillis(time);

				// Day buckets compare the calendar year and the day of the year, not elapsed
				// milliseconds. For example, with today as day 100, a file on day 99 is yesterday,
				// day 95 falls within the week because 93 <= 95, day 75 falls within the month,
				// and any file from another year goes to upper1MonthList.
				int currentYear = currentCal.get(Calendar.YEAR);
				int fileYear = tempCal.get(Calendar.YEAR);
				int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
				int fileDay = tempCal.get(Calendar.DAY_OF_YEAR);

				if((currentYear == fileYear) && (currentDay == fileDay))
					todayList.add(item);
				else if((currentYear == fileYear) && (currentDay - 1 == fileDay))
					yesterdayList.add(item);
				else if((currentYear == fileYear) && (currentDay - 7 <= fileDay))
					sub7DayList.add(item);
				else if((currentYear == fileYear) && (currentDay - 30 <= fileDay))
					sub1MonthList.add(item);
				else
					upper1MonthList.add(item);
			}

			Collections.sort(todayList, cmp);
			Collections.sort(yesterdayList, cmp);
			Collections.sort(sub7DayList, cmp);
			Collections.sort(sub1MonthList, cmp);
			Collections.sort(upper1MonthList, cmp);

			// Ascending order lists the oldest bucket first and descending lists today first;
			// folders always lead, and empty buckets get no header.
			if (sortType.isAscend()) {
				int sectionPos = 0;
				if(folderList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.folder),0));
					sectionPos += folderList.size();
				}

				if(upper1MonthList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.longTimeAgo),0));
					sectionPos += upper1MonthList.size();
				}

				if(sub1MonthList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.monthAgo),0));
					sectionPos += sub1MonthList.size();
				}

				if(sub7DayList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.weekAgo),0));
					sectionPos += sub7DayList.size();
				}

				if(yesterdayList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.yesterday),0));
					sectionPos += yesterdayList.size();
				}

				if(todayList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.today),0));
					sectionPos += todayList.size();
				}

				// The list is rebuilt in the same bucket order as the headers, so each header's
				// position lines up with its first item.
				items.clear();
				items.addAll(folderList);
				items.addAll(upper1MonthList);
				items.addAll(sub1MonthList);
				items.addAll(sub7DayList);
				items.addAll(yesterdayList);
				items.addAll(todayList);
			}
			else {
				int sectionPos = 0;
				if(folderList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.folder),0));
					sectionPos += folderList.size();
				}

				if(todayList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.today),0));
					sectionPos += todayList.size();
				}

				if(yesterdayList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.yesterday),0));
					sectionPos += yesterdayList.size();
				}

				if(sub7DayList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.weekAgo),0));
					sectionPos += sub7DayList.size();
				}

				if(sub1MonthList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.monthAgo),0));
					sectionPos += sub1MonthList.size();
				}

				if(upper1MonthList.size() > 0) {
					headerSectionList.add(new HeaderSection(sectionPos, r.getString(R.string.longTimeAgo),0));
					sectionPos += upper1MonthList.size();
				}

				items.clear();
				items.addAll(folderList);
				items.addAll(todayList);
				items.addAll(yesterdayList);
				items.addAll(sub7DayList);
				items.addAll(sub1MonthList);
				items.addAll(upper1MonthList);
			}

			break;
		}
		default:
			break;
		}

		// Copies the collected headers into an array; it is empty when no group had any items.
		HeaderSection[] headerSection = new HeaderSection[headerSectionList.size()];
		for(int i=0; i< headerSectionList.size(); i ++){
			headerSection[i] = headerSectionList.get(i);
		}
		return headerSection;
	}

	/**
	 * Appends a trailing slash unless the path already ends with one. Null is returned unchanged,
	 * and "a/b" becomes "a/b/".
	 */
	public static String addPathDelemeter(String path) {
		if (path != null && !path.endsWith("/")) {
			path = path + "/";
		}
		return path;
	}


	/**
	 * Type 5 opens the scanner package if it is installed and otherwise opens its market URL. The
	 * template path "NeedToCreateNewFile" hands off to startEmptyDocument. Only types 0 to 2 are
	 * handled from templates; other types show an error toast and return.
	 */
	public static void startNewDocument(Activity current, final UINewDocData data){

		if(data.getType() == 5){
			Intent intent = null;
			if(DeviceUtil.isInstalledApp(current, "com.privenex.polarisscanner")) {
				PackageManager manager = current.getPackageManager();
				intent = manager.getLaunchIntentForPackage("com.privenex.polarisscanner");
				current.startActivity(intent);
			}
			else {
				String url = PoLinkServiceUtil.getScannerMarketUrl( current.getApplicationContext());
				intent = new Intent();
				intent.setData(Uri.parse(url));
				current.startActivity(intent);
			}
			return;
		}

		String templateFilePath = data.getTemplateFilePath();

		if(templateFilePath.equals( "NeedToCreateNewFile" ))
		{
			startEmptyDocument(current, data);
			return;
		}

		// The extension string serves as both the asset folder that holds the template and the
		// extension of the new file.
		String templeteDir = UINewDocData.getFileExtension(data);
		String dstFilePath = null;
		final int targetExtension;
		final int fileType;

		int DocType = data.getType();
		switch( DocType)
		{
			case 0:
			{
				// Each supported type maps to a target extension, which selects the activity
				// class, and a file type, which is sent as the file_type extra; startEmptyDocument
				// uses the same values for types 0 to 2.
				targetExtension = 24;
				fileType = 18;
				break;
			}
			case 1:
			{
				targetExtension = 20;
				fileType = 20;
				break;
			}
			case 2:
			{
				targetExtension = 19;
				fileType = 19;
				break;
			}
			default:
			{
				Toast.makeText( current, current.getText( R.string.filemanager_file_create_error_msg), Toast.LENGTH_SHORT).show();
				return;
			}
		}

		File srcFile = current.getExternalCacheDir();
		String templatePath = String.format("%s/%s", templeteDir, templateFilePath );

		dstFilePath = getNewFilePath(templeteDir);
		dstFilePath = dstFilePath.substring(dstFilePath.lastIndexOf("/") + 1);
		dstFilePath = String.format("%s/%s", srcFile, dstFilePath);

		File dstFile = new File( dstFilePath );

		AssetManager am = current.getResources().getAssets();
		try {
			// Copies the asset in 1024-byte chunks until read returns -1. If an exception is
			// thrown it is only printed, and the launch below still runs with dstFile's path.
			InputStream is = am.open(templatePath);
			FileOutputStream fos = new FileOutputStream(dstFile);

			byte[] buf = new byte[1024];
			int read = 0;
			while ((read = is.read(buf)) > 0) {
				fos.write(buf, 0, read);

			}
			is.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String filePath = dstFile.getAbsolutePath();
		Intent runIntent = createPOTargetIntent(current, targetExtension, fileType, filePath);
		// Marks the launch as opening a copied template rather than a new empty file, which
		// startEmptyDocument flags with new_file instead.
		runIntent.putExtra("template_file", true);
		Intent runPOIntent = createPOLauncherIntent(current, runIntent);
		current.startActivity(runPOIntent);
	}

	/**
	 * Launches an editor on a generated drive path without copying any file. The type mapping
	 * extends that of startNewDocument with types 3, 4 and 6. For an unmapped type, runIntent
	 * stays null and is still wrapped and started by the launcher.
	 */
	public static void startEmptyDocument(Activity current, final UINewDocData data){

		if(data.getType() == 5){
			Intent intent = null;
			if(DeviceUtil.isInstalledApp(current, "com.privenex.polarisscanner")) {
				PackageManager manager = current.getPackageManager();
				intent = manager.getLaunchIntentForPackage("com.privenex.polarisscanner");
				current.startActivity(intent);
			}
			else {
				String url = PoLinkServiceUtil.getScannerMarketUrl(current.getApplicationContext());
				intent = new Intent();
				intent.setData(Uri.parse(url));
				current.startActivity(intent);
			}
			return;
		}

		String extension = UINewDocData.getFileExtension(data);
		String newFilePath = getNewFilePath(extension);

		int targetExtension = -1;
		int fileType = -1;

		Intent runIntent = null;
		Intent runPOIntent = null;
		switch (data.getType()) {
		case 0:
			targetExtension = 24;
			fileType = 18;
			break;
		case 1:
			targetExtension = 20;
			fileType = 20;
			break;
		case 2:
			targetExtension = 19;
			fileType = 19;
			break;
		case 3:
			targetExtension = 11;
			fileType = 3;
			break;
		case 4:
			targetExtension = 21;
			fileType = 12;
			break;
		case 6:
			targetExtension = 50;
			fileType = 48;
			break;
		default:
			break;
		}

		if(targetExtension != -1 && fileType != -1 ) {
			runIntent = createPOTargetIntent(current, targetExtension, fileType, newFilePath);
			runIntent.putExtra("new_file", true);

			// The extra ppt_type=1 is added only when the target extension is 19, which is the
			// mapping for type 2.
			if(targetExtension == 19) {
				runIntent.putExtra("ppt_type", 1);
			}
		}

		runPOIntent = createPOLauncherIntent(current, runIntent);
		current.startActivity(runPOIntent);
	}

	public static String getNewFilePath(final String extension ) {
		return String.format( "%s%s.%s", "PATH://drive/", FmFileUtil.getNewFileName(extension), extension );
	}

	/**
	 * Resolves the activity class for the target extension, and for extensions 50 and 51 uses the
	 * voice memo class instead. It throws NullPointerException when no class is found, so callers
	 * receive either a complete intent or an exception. The extras carry the file type, the path,
	 * an open mode of 1 and the drive root as the current path.
	 */
	public static Intent createPOTargetIntent(Activity current, int targetExt, int fileType, String filePath ) {

		Class<?> targetClass = External.getActivityClassByExtensionType(targetExt);
		if( targetExt == 50 || targetExt == 51) {
			targetClass = External.getVoiceMemoActivtyClass( targetExt, true, false);
		}

		if(targetClass == null)
			throw( new NullPointerException( "Target Class is NULL" ) );
		Intent runIntent = new Intent( current, targetClass );
		runIntent.putExtra("file_type", fileType);
		runIntent.putExtra("key_filename", filePath );
		runIntent.putExtra("Doc_open_mode", 1);
		runIntent.putExtra("current_path", "PATH://drive/");
		return runIntent;
	}

	/**
	 * Wraps the target intent as the "runIntent" extra of an intent for the launcher class, so
	 * starting the result opens the launcher and passes it the target intent. It throws
	 * NullPointerException if the launcher class is null.
	 */
	private static Intent createPOLauncherIntent( Activity current, Intent runIntent )
	{
		Class<?> launcherClass = External.getFmLauncherClass();
		if(launcherClass == null)
			throw( new NullPointerException( "Launcher Class is NULL" ) );
		Intent runPOIntent = new Intent( current, launcherClass );
		runPOIntent.putExtra("runIntent", runIntent );
		return runPOIntent;
	}

	/**
	 * Reads the asset line by line, rejoining the lines with newlines, and parses the text as a
	 * JSON array. A missing asset, a read error or invalid JSON returns null, and the finally
	 * block closes the stream on every path, including those early returns.
	 */
	public static JSONArray getAdvertisementJsonForInfra(Context context) {
		JSONArray jsonArray = null;
		InputStream is = null;
		AssetManager am = context.getResources().getAssets();
		try {
			is = am.open("json/advertisementinfo.json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder builder = new StringBuilder();

			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}

			jsonArray = new JSONArray(builder.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return jsonArray;
	}

}
