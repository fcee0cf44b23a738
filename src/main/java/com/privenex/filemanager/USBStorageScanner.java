/*
 * Finds an attached USB device and turns a document URI from the system picker into a readable
 * file path. When DeviceUtil.checkEnableVersion(23) passes, the constructor records the id and
 * name of a device listed by UsbManager. startSAF opens the document picker, limited to local
 * files of the listed office, text and archive types. getFilePathFromUri then returns the URI's
 * own path if a file exists there, or copies the stream into app-private storage and returns the
 * path of that copy.
 */
package com.privenex.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.privenex.util.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

public class USBStorageScanner {
	public static final String TAG = USBStorageScanner.class.getSimpleName();
	private int mUSBDeviceID;
	private String mUSBPath;
	private Context context;
	
	private final String[] mMimeType = { "application/pdf", "application/x-hwp", "application/haansofthwp",
		      "application/hangul", "application/hwp", "application/msword",
		      		"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
		      "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
		      "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
		      "application/vnd.oasis.opendocument.text", "text/plain",
		      "application/zip", "application/x-zip", "application/x-zip-compressed",
		      "application/octet-stream", "application/x-compress", "application/x-compressed",		      
		      "multipart/x-zip" };
	
	public USBStorageScanner(Context context) {
		this.context = context;
		if (DeviceUtil.checkEnableVersion(23)) {
		    UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            UsbDevice device = null;
            
            Log.d(TAG, "deviceList Count : "+ deviceList);

            // Each device overwrites both fields, so with several attached the last one iterated
            // wins; with none, mUSBPath stays null.
            while (deviceIterator.hasNext()) {
                device = deviceIterator.next();

                if (device != null) {
                    mUSBDeviceID = device.getDeviceId();
                    mUSBPath = device.getDeviceName();
                    Log.d(TAG, "USB Device ID : "+ mUSBDeviceID);
                    Log.d(TAG, "USB Path : "+ mUSBPath);
                }
            }
        }
	}
	
	public String getFilePathFromUri(Activity activity, Uri fullUri) {
        
        String fileName_uri = fullUri.toString();
        Log.d(TAG, "url: " + fileName_uri);
        
        
        String fileName = null;
        InputStream iStream = null;
        FileOutputStream fOutStream = null;
        try {
        	// A URI that cannot be opened returns null before any path handling.
        	iStream = activity.getContentResolver().openInputStream(fullUri);
        	Log.d(TAG, "iStream "+iStream);
        	if(iStream == null) {
        		return null;
        	}
        	
        	Cursor cursor =null;      
        
	        fileName = fullUri.getPath();
	        Log.d(TAG, "url.getPath(): " + fileName);
	        
	      //기본적으로는 URL을 이용해서 파일명을 가져온다.

          String[] proj = {MediaStore.Files.FileColumns.DATA};
          // The value of this column is only logged; the path tested below comes from
          // fullUri.getPath().
          cursor = activity.getContentResolver().query(fullUri, proj, null, null, null);

          if (cursor != null) {
              int column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
              Log.d(TAG, "columIndex: " + column_index);
              String myfileName = null;
              // -1 means the result has no DATA column, so the cursor is not read.
              if (column_index != -1 ){
              	cursor.moveToFirst();

              	myfileName = cursor.getString(column_index);
                  Log.d(TAG, "cursor fileName: " + myfileName);
                  
              }
              cursor.close();

              fileName = fullUri.getPath();
              Log.d(TAG, "content fileName: " + fileName);
	          
              // An existing file at the URI's path is returned as it is, with no copy.
              File file = new File(fileName);
              if(file.exists() == true) {
	              Log.d(TAG, "======file exist=========");
	              
	              if(iStream != null) {
	                  try {
	                      iStream.close();
	                  } catch (IOException e)
	                  {
	                      e.printStackTrace();
	                  }
	              }
	              
		          return fileName;
	          }
	           
	          if (fileName == null) {
	                fileName = fullUri.getPath(); 
	          }
 
	           if( cursor != null ) {
	                if(!cursor.isClosed()) {
	                	cursor.close();
	                }                    
	           }
        }    
	            
	            // 경로로 직접 접근할 수 없으면 앱 내부 저장소로 복사한다.
	            String sysToyName = FmFileUtil.getFileName(fileName);
	            // Named after the last part of the path. MODE_PRIVATE replaces any earlier file of
	            // the same name.
	            fOutStream = activity.openFileOutput(sysToyName, Context.MODE_PRIVATE);
	            int nSize = 1024;
	            byte data[] = new byte[nSize];
	             
	            int size = 0;
	            
	            // Reads in 1024-byte chunks until read returns -1 at the end of the stream.
	            while( (size = iStream.read(data)) > 0 )
	            {
	                fOutStream.write(data, 0, size);
	            }
 
	            Log.d(TAG, "activity.getFilesDir().getAbsolutePath():"+  
	            		activity.getFilesDir().getAbsolutePath());
	            Log.d(TAG, " FmFileUtil.getFileName(fileName):"+ 
	            		FmFileUtil.getFileName(sysToyName));
	            
	            // Builds the files directory, then "/", then the copied file's name.
	            StringBuilder buff = new StringBuilder();
	            buff.append(activity.getFilesDir().getAbsolutePath());
	            buff.append("/");
	            buff.append(sysToyName);
	            return buff.toString();
        } catch (SecurityException se) {
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the successful returns, so both streams are closed.
			try {
				if(iStream != null) {
					iStream.close();
				}
				if(fOutStream != null) {
					fOutStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
		return null;
	}
	
	@SuppressWarnings("deprecation")
	public void startSAF(Activity activity) {
		Intent intent;
		// Results come back with request code 11000, so the caller's onActivityResult must check
		// for that code.
		intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY,  true);
		intent.putExtra(Intent.EXTRA_MIME_TYPES, mMimeType);
		activity.startActivityForResult(intent, 11000);
	}
	
	public String getUSBPath() {
        return mUSBPath;
    }

    public int getUSBStorageID() {
        return mUSBDeviceID;
    }

    /**
     * False below the version check or when no device was listed.
     */
    public boolean isMountedUSBStorage() {
        return mUSBPath != null;
    }
}
