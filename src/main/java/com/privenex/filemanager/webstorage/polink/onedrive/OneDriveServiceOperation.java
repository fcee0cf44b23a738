/*
 * Turns the asynchronous OneDrive SDK calls into blocking methods that return an int result code.
 * Each operation puts a new WebStorageListener in the static wsListener and starts an SDK request.
 * The request's callbacks set mOperationResult and resume that listener, while the calling thread
 * waits in pauseWebStorageData and then returns the code. The client, token and account name are
 * static, so every instance shares them. login fills them through OneDriveLoginActivity, and it
 * must succeed before any other request, because getOneDriveClient throws while no client is
 * stored.
 */
package com.privenex.filemanager.webstorage.polink.onedrive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.privenex.common.WsLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.Folder;
import com.onedrive.sdk.extensions.IItemRequestBuilder;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.onedrive.sdk.options.QueryOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.io.FileUtils;

public class OneDriveServiceOperation {
   public static final String TAG = OneDriveServiceOperation.class.getSimpleName();

   private Context mContext;
   /**
    * Holds the result of the running operation. Callbacks write it on SDK or worker threads, and
    * the method reads it after it is woken. Its starting value is the success code.
    */
   private int mOperationResult = 4000;
   /**
    * These streams are kept so cancelAction can close them. They stay null until a download
    * reaches its copying thread.
    */
   private InputStream mDownLoadInputStream;
   private OutputStream mDownLoadOutputStream;

   /**
    * Set by the login activity on success and cleared by a successful logout. Request methods read
    * it through getOneDriveClient.
    */
   public final static AtomicReference<IOneDriveClient> mClient = new AtomicReference<IOneDriveClient>();
   /**
    * Replaced at the start of every operation. The login activity's finish resumes whichever
    * listener is current at that moment.
    */
   public static WebStorageListener wsListener;

   /** The Authentication token to use for the OneDrive call */
   public static String sAuthToken = null;

   /** The Display Name of the user's OneDrive account */
   public static String sAccountName = null;

   public OneDriveServiceOperation(Context context) {
      mContext = context;
   }

   /**
    * request login to onedrive
    */
   public synchronized int login() {
      // The listener has to exist before the activity starts, because the activity's finish
      // resumes it. A new listener also discards a resume left over from an earlier call.
      wsListener = new WebStorageListener();
      Intent intent = new Intent(mContext, OneDriveLoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(8388608); //Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
      intent.addFlags(65536); //Intent.FLAG_ACTIVITY_NO_ANIMATION

      mContext.startActivity(intent);
      try {
         // Blocks until the login activity finishes.
         wsListener.pauseWebStorageData();
      } catch (InterruptedException e) {
         return 4001;
      }
      // A failed drive request sets the name to null, so success needs both the token and the name
      // to be non-empty.
      if (TextUtils.isEmpty(sAuthToken) || TextUtils.isEmpty(sAccountName)) {
         WsLog.d(TAG, "No Token or Empty name");
         return 4001;
      }
      return 4000;
   }

   /**
    * Returns 4001 at once when no client is stored. Otherwise it asks the authenticator to log out
    * and blocks until a callback resumes the listener. On success the shared client, the token and
    * the name are all cleared.
    */
   public int logout() {
      wsListener = new WebStorageListener();

      if (mClient.get() == null) {
         mOperationResult = 4001;
         return mOperationResult;
      }

      mClient.get().getAuthenticator().logout(new ICallback<Void>() {

         @Override
         public void success(Void result) {
            mClient.set(null);
            clearAccountData();
            mOperationResult = 4000;
            wsListener.resumeWebStorageData();
         }

         @Override
         public void failure(ClientException ex) {
            WsLog.d(TAG, "logout : " + ex.getLocalizedMessage());
            mOperationResult = 4001;
            wsListener.resumeWebStorageData();
         }
      });

      try {
         wsListener.pauseWebStorageData();
      } catch (InterruptedException e) {
         return 4001;
      }
      return mOperationResult;
   }

   /**
    * Appends the children of one folder to fileList. When provider is "/", the request goes to
    * "root" and path is ignored, so path "ABC" with provider "/" lists the root. Any other
    * provider uses path as the item id. Each entry takes provider as its parentPath, not the
    * server's path.
    */
   public synchronized int getFileList(final String path, final String provider, final ArrayList<FileInfoParcel> fileList) {
      wsListener = new WebStorageListener();

      final String itemId = provider.equals("/") ? OneDriveConstants.ROOT_PATH : path;

      ICallback<Item> callback = new ICallback<Item>() {
         @Override
         public void success(Item result) {
            // Only the page of children returned with the item is read.
            List<Item> page2 = result.children.getCurrentPage();
            for (Item data : page2) {

               FileInfoParcel fip = new FileInfoParcel();
               FileInfo fileInfo = new FileInfo();

               fileInfo.id = data.id;
               // An item counts as a folder when its folder facet is present.
               fileInfo.isFolder = data.folder != null;
               fileInfo.parentPath = provider;
               fileInfo.name = data.name;
               fileInfo.size = data.size;
               fileInfo.updateTime = data.lastModifiedDateTime.getTimeInMillis();

               fip.setFileInfo(fileInfo);
               fileList.add(fip);
            }

            mOperationResult = 4000;
            wsListener.resumeWebStorageData();
         }

         @Override
         public void failure(ClientException ex) {
            WsLog.d(TAG, "getFileList : " + ex.getLocalizedMessage());
            mOperationResult = 4001;
            wsListener.resumeWebStorageData();
         }
      };

      final IItemRequestBuilder folderRequest = getOneDriveClient().getDrive().getItems(itemId);

      // The expand option returns the children in the same response, and success reads them from
      // result.children.
      folderRequest.buildRequest().expand(getExpansionOptions(getOneDriveClient())).get(callback);

      try {
         wsListener.pauseWebStorageData();
      } catch (InterruptedException e) {
         return 4001;
      }
      return mOperationResult;

   }

   /**
    * Creates a folder inside the folder chosen the same way as in getFileList, named after the
    * last part of newFolderPath, and writes the new item into fileInfo. Here parentPath comes from
    * the server's parentReference, not from provider.
    */
   public int createFolder(String path, String provider, String newFolderPath, final FileInfoParcel fileInfo) {
      wsListener = new WebStorageListener();
      ICallback<Item> callback = new ICallback<Item>() {
         @Override
         public void success(Item result) {
            FileInfo newFileInfo = new FileInfo();
            newFileInfo.id = result.id;
            newFileInfo.name = result.name;
            newFileInfo.parentPath = result.parentReference.path;
            newFileInfo.isFolder = true;
            newFileInfo.updateTime = result.createdDateTime.getTimeInMillis();
            newFileInfo.size = result.size;
            fileInfo.setFileInfo(newFileInfo);
            mOperationResult = 4000;

            wsListener.resumeWebStorageData();
         }

         @Override
         public void failure(ClientException ex) {

            WsLog.d(TAG, "createFolder : " + ex.getLocalizedMessage());
            mOperationResult = 4001;
            wsListener.resumeWebStorageData();
         }
      };
      final String itemId = provider.equals("/") ? OneDriveConstants.ROOT_PATH : path;

      final Item i = new Item();
      i.name = FmFileUtil.getFileName(newFolderPath);
      final Folder folder = new Folder();
      // Setting the folder facet makes the new child a folder rather than a file.
      i.folder = folder;
      getOneDriveClient().getDrive().getItems(itemId).getChildren().buildRequest().create(i, callback);

      try {
         wsListener.pauseWebStorageData();
      } catch (InterruptedException e) {
         return 4001;
      }
      return mOperationResult;
   }

   /**
    * path is used directly as the item id, with no substitution of root.
    */
   public int delete(String path, String provider, boolean removeCache) {
      wsListener = new WebStorageListener();
      getOneDriveClient().getDrive().getItems(path).buildRequest().delete(new ICallback<Void>() {
         @Override
         public void success(Void result) {
            // The result is set before the wake-up, so the woken caller reads this value.
            mOperationResult = 4000;
            wsListener.resumeWebStorageData();
         }

         @Override
         public void failure(ClientException ex) {
            WsLog.d(TAG, "delete : " + ex.getLocalizedMessage());
            mOperationResult = 4001;
            wsListener.resumeWebStorageData();
         }
      });

      // If the wait is interrupted, the method returns 4001 while the request stays pending.
      try {
         wsListener.pauseWebStorageData();
      } catch (InterruptedException e) {
         mOperationResult = 4001;
      }
      return mOperationResult;
   }

   /**
    * Copies the item's content into filePath. On success the SDK hands over an InputStream, and a
    * new thread copies it in 1024-byte chunks so the callback can return at once. The caller stays
    * blocked until that thread or the failure callback resumes the listener.
    */
   public int download(String path, String provider, final String filePath, final String callerName, final String action) {
      wsListener = new WebStorageListener();
      IProgressCallback<InputStream> callback = new IProgressCallback<InputStream>() {
         @Override
         public void success(final InputStream result) {
            new Thread() {

               @Override
               public void run() {
                  try {
                     mDownLoadInputStream = result;
                     mDownLoadOutputStream = new FileOutputStream(filePath);
                     byte[] byteBuffer = new byte[1024];
                     int byteRead;

                     // read blocks until at least one byte arrives and returns -1 at end of
                     // stream, which ends the loop.
                     while ((byteRead = mDownLoadInputStream.read(byteBuffer)) > 0) {
                        mDownLoadOutputStream.write(byteBuffer, 0, byteRead);
                     }
                     mDownLoadInputStream.close();
                     mDownLoadOutputStream.close();
                     wsListener.resumeWebStorageData();
                     mOperationResult = 4000;
                  } catch (IOException e) {
                     mOperationResult = 4001;
                     wsListener.resumeWebStorageData();
                  }
               }
            }.start();
            mOperationResult = 4000;
         }

         @Override
         public void failure(ClientException ex) {
            WsLog.d(TAG, "download : " + ex.getLocalizedMessage());
            mOperationResult = 4001;
            wsListener.resumeWebStorageData();
         }

         // Each step broadcasts the byte count so far to the caller's package under the given
         // action. current is narrowed to int, so 3,000,000,000 bytes would be sent as
         // -1,294,967,296.
         @Override
         public void progress(long current, long max) {
            Intent intent = new Intent();
            intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
            intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
            intent.putExtra("com.privenex.filemanager.webstorage.SIZE", (int) current);
            intent.setPackage(callerName);
            intent.setAction(action);
            mContext.sendBroadcast(intent);
         }
      };

      getOneDriveClient().getDrive().getItems(path).getContent().buildRequest().get(callback);

      try {
         wsListener.pauseWebStorageData();
      } catch (InterruptedException e) {
         mOperationResult = 4001;
      }
      return mOperationResult;
   }

   /**
    * Reads the whole local file into memory, puts it on OneDrive and writes the resulting item
    * into fileInfo. The target folder is chosen as in getFileList, and the child name is the last
    * part of filePath.
    */
   public int upload(String path, final String filePath, final String provider, final FileInfoParcel fileInfo, final String callerName,
                     final String action, boolean update) {
      wsListener = new WebStorageListener();

      String itemId = provider.equals("/") ? OneDriveConstants.ROOT_PATH : path;

      File sourceFile = new File(filePath);
      final String folderId = itemId;
      final String fileName = FmFileUtil.getFileName(filePath);

      byte[] buffer = null;

      try {
         // The whole file is held in memory. On a read failure nothing is sent.
         buffer = FileUtils.readFileToByteArray(sourceFile);
      } catch (IOException e) {
         WsLog.d(TAG, "download : " + e.getLocalizedMessage());
         mOperationResult = 4001;
         return mOperationResult;
      }

      IProgressCallback<Item> callback = new IProgressCallback<Item>() {
         @Override
         public void success(Item result) {
            FileInfo file = new FileInfo();
            file.id = result.id;
            file.isFolder = result.folder != null;
            file.parentPath = provider;
            file.name = result.name;
            file.size = result.size;
            file.updateTime = result.lastModifiedDateTime.getTimeInMillis();

            fileInfo.setFileInfo(file);

            mOperationResult = 4000;
            wsListener.resumeWebStorageData();
         }

         @Override
         public void failure(ClientException ex) {
            WsLog.d(TAG, "upload : " + ex.getLocalizedMessage());
            mOperationResult = 4001;
            wsListener.resumeWebStorageData();
         }

         // Same broadcast as download, but with 1006 as the request value.
         @Override
         public void progress(long current, long max) {
            Intent intent = new Intent();
            intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1006);
            intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
            intent.putExtra("com.privenex.filemanager.webstorage.SIZE", (int) current);
            intent.setPackage(callerName);
            intent.setAction(action);
            mContext.sendBroadcast(intent);
         }
      };

      // With "replace", an upload under an existing name overwrites that item.
      QueryOption nameConflict = new QueryOption("@name.conflictBehavior", "replace");
      // With provider "/", folderId is "root", so even an upload with update set takes the
      // child-by-name branch. Otherwise update treats path as the id of the existing file.
      if (update && !folderId.equals("root")) {
         // Replace the content of the existing item
         getOneDriveClient().getDrive().getItems(folderId).getContent().buildRequest(Collections.singletonList(nameConflict)).put(buffer, callback);
      } else {
         // Put the file as a child of the folder
         getOneDriveClient().getDrive().getItems(folderId).getChildren().byId(fileName).getContent().buildRequest(Collections.singletonList(nameConflict)).put(buffer, callback);
      }

      try {
         wsListener.pauseWebStorageData();
      } catch (InterruptedException e) {
         mOperationResult = 4001;
      }
      return mOperationResult;
   }


   /**
    * Gates the calling thread until an SDK callback thread signals, using the listener's own
    * monitor. Once resumed it stays open, which is why each operation creates a new one.
    */
   public class WebStorageListener extends Thread {
      private boolean mResumed = false;

      public synchronized void pauseWebStorageData() throws InterruptedException {
         // Waits until resumed; a resume before this call is remembered.
         while (!mResumed) {
            wait();
         }
      }

      public synchronized void resumeWebStorageData() {
         // The flag is set before notify, so both a waiter that wakes and a pause that starts
         // later see it.
         mResumed = true;
         notify();
      }
   }

   /**
    * Throws when no client is stored, that is, before a successful login or after logout. Every
    * request method except login and logout gets the client here.
    */
   synchronized IOneDriveClient getOneDriveClient() {
      if (mClient.get() == null) {
         throw new UnsupportedOperationException("Unable to generate a new service object");
      }
      return mClient.get();
   }


   /**
    * Helper method to get the correct expansion options
    *
    * @param client
    * The OneDrive client instance that indicates the current account authorized
    * @return The string of expansion options that can be used on the request
    */
   private String getExpansionOptions(final IOneDriveClient client) {
      // The account type comes from the authenticator of the client passed in.
      switch (client.getAuthenticator().getAccountInfo().getAccountType()) {
         case MicrosoftAccount:
            return OneDriveConstants.EXPAND_OPTIONS_FOR_CHILDREN_AND_THUMBNAILS;
         default:
            // Other account types get the options without thumbnail expansion of the children
            return OneDriveConstants.EXPAND_OPTIONS_FOR_CHILDREN_AND_THUMBNAILS_LIMITED;
      }
   }

   /**
    * Closes the streams of the most recent download; either may be null. Returns 4020, and an
    * IOException from close reaches the caller.
    */
   public int cancelAction() throws IOException {
      if (mDownLoadOutputStream != null) {
         mDownLoadOutputStream.close();
      }
      if (mDownLoadInputStream != null) {
         mDownLoadInputStream.close();
      }
      return 4020;
   }

   public String getAccountName() {
      return sAccountName;
   }

   public String getAuthToken() {
      return sAuthToken;
   }

   public void setAuthToken(String authToken) {
      sAuthToken = authToken;
   }

   /**
    * Called after a successful logout. The logout callback clears the shared client separately.
    */
   public void clearAccountData() {
      sAuthToken = null;
      sAccountName = null;
   }

}
