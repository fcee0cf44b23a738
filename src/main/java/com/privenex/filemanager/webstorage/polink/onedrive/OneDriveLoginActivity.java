/*
 * Runs the interactive OneDrive sign-in for OneDriveServiceOperation.login, which blocks until
 * this activity finishes. When the activity is created it builds a client that uses the MSA
 * authenticator. On success it stores the access token and the client in
 * OneDriveServiceOperation's static fields, then fetches the drive to set the account display
 * name. A failed login and both outcomes of the drive request call finish, and the override of
 * finish wakes the waiting login call.
 */
package com.privenex.filemanager.webstorage.polink.onedrive;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.privenex.common.constants.EStorageType;
import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.DefaultClientConfig;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.extensions.Drive;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.onedrive.sdk.logger.LoggerLevel;

public class OneDriveLoginActivity extends Activity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      createOneDriveClient();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   /**
    * Helper method to create a config
    *
    * @return the client config with the MSA authenticator and debug logging
    */
   private IClientConfig createConfig() {
      // The SDK asks the anonymous authenticator for its scopes and client ID, and both come from
      // OneDriveConstants.
      IClientConfig config = DefaultClientConfig.createWithAuthenticator(new MSAAuthenticator() {

         @Override
         public String[] getScopes() {
            return OneDriveConstants.SCOPES;
         }

         @Override
         public String getClientId() {
            return OneDriveConstants.CLINET_ID;
         }
      });
      config.getLogger().setLoggingLevel(LoggerLevel.Debug);
      return config;
   }

   /**
    * Creates the OneDrive SDK authenticator
    */
   synchronized void createOneDriveClient() {

      IClientConfig config = createConfig();

      ICallback<IOneDriveClient> callback = new ICallback<IOneDriveClient>() {

         @Override
         public void success(final IOneDriveClient result) {
            if (result != null) {
               // The token is copied before the client is stored, and requestAccountName relies on
               // mClient already holding the client.
               OneDriveServiceOperation.sAuthToken = result.getAuthenticator().getAccountInfo().getAccessToken();
               OneDriveServiceOperation.mClient.set(result);
               requestAccountName();
            }
         }

         @Override
         public void failure(ClientException ex) {
            finish();
         }
      };

      // The SDK gets this activity to show its login screen and reports the outcome through
      // callback.
      new OneDriveClient.Builder().fromConfig(config).loginAndBuildClient(this, callback);
   }

   /**
    * Helper method to get the account information
    */
   public synchronized void requestAccountName() {
      // When no client is stored, nothing is requested and this method never reaches finish.
      if (OneDriveServiceOperation.mClient.get() != null) {
         OneDriveServiceOperation.mClient.get()
               .getDrive()
               .buildRequest()
               .get(new ICallback<Drive>() {

                  @Override
                  public void success(Drive result) {
                     OneDriveServiceOperation.sAccountName = result.owner.user.displayName;
                     // An empty display name falls back to the storage type's name, so the
                     // emptiness check in login still passes.
                     if (TextUtils.isEmpty(OneDriveServiceOperation.sAccountName)) {
                        OneDriveServiceOperation.sAccountName = EStorageType.OneDrive.toString();
                     }
                     finish();
                  }

                  @Override
                  public void failure(ClientException ex) {
                     // A null name makes login return 4001 even though a token was stored.
                     OneDriveServiceOperation.sAccountName = null;
                     finish();
                  }
               });
      }
   }

   @Override
   public void finish() {
      // The blocked login thread is woken before the activity closes. login must have set
      // wsListener already, or this throws NullPointerException.
      OneDriveServiceOperation.wsListener.resumeWebStorageData();
      super.finish();
   }
}
