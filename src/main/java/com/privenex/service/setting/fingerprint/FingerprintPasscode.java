/*
 * Ties fingerprint scanning to a key in the Android keystore. An AES key that needs user
 * authentication is generated, an encrypting Cipher is bound to it and wrapped in a CryptoObject,
 * and FingerprintUiHelper gets that object to run the scan and drive the icon and text views. The
 * constructor runs setup at once. startListening repeats setup when it did not finish, and starts
 * a scan only while the app preference is on and the device has a secure lock screen and enrolled
 * fingerprints. mCryptoObject and mFingerprintUiHelper are shared between setup and the listening
 * calls, so a scan can only start after setup has produced both.
 */
package com.privenex.service.setting.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.service.setting.fingerprintUiHelper.FingerprintUiHelper;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintPasscode {

    public Context mContext;
    private KeyStore mKeyStore;
    private Cipher mCipher;
    private FingerprintManager.CryptoObject mCryptoObject;
    static final String KEY_NAME = "default_key";

    FingerprintUiHelper mFingerprintUiHelper;
    private FingerprintUiHelper.Callback mCallback;

    private ImageView mIvIcon;
    private TextView mTvText;

    /**
     * The views and callback are only stored for initFingerprint, which runs here, so they must
     * already exist when this object is built.
     */
    public FingerprintPasscode(Context context, ImageView icon, TextView text, FingerprintUiHelper.Callback callback) {
        mContext = context;
        mIvIcon = icon;
        mTvText = text;
        mCallback = callback;

        initFingerprint();
    }

    /**
     * Leaves mFingerprintUiHelper null when the device has no secure lock screen, no enrolled
     * fingerprints, or the key was invalidated; startListening retries setup, and both listening
     * calls skip the helper while it is still null.
     */
    public void initFingerprint() {
        KeyguardManager keyguardManager = mContext.getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = mContext.getSystemService(FingerprintManager.class);

        if(keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            return;
        }

        if(fingerprintManager == null || !fingerprintManager.hasEnrolledFingerprints()) {
            return;
        }

        // The key must exist before CipherInit, which initialises the cipher with the key stored
        // under KEY_NAME; each setup run generates a key under that name again.
        GenerateKey();
        if(CipherInit()) {
            mCryptoObject = new FingerprintManager.CryptoObject(mCipher);
            mFingerprintUiHelper = new FingerprintUiHelper(
                    fingerprintManager,
                    mIvIcon,
                    mTvText,
                    mContext.getResources().getText(R.string.inputpass).toString(),
                    mContext,
                    mCallback);
        }
    }

    /**
     * Any failure to get the key generator or to build the key is rethrown unchecked, so the
     * constructor can throw.
     */
    protected void GenerateKey() {
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {
            // AndroidKeyStore has no file or password to read, so load(null) only readies it.
            mKeyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings( KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();

        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * Returns false only when the key was permanently invalidated; any other keystore or cipher
     * failure is thrown as a RuntimeException.
     */
    public boolean CipherInit() {
        try {
            // This transformation must match the CBC block mode and PKCS7 padding set in
            // GenerateKey, or init rejects the key.
            mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(KEY_NAME, null);
            mCipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (KeyPermanentlyInvalidatedException e) {
            // the key was invalidated, e.g. after fingerprints were added or removed
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }

        return true;
    }

    /**
     * Starts a scan only when the FINGERPRINT_ENABLE_PREF / KEY_FINGERPRINT_ENABLE preference is
     * true and the device checks pass; otherwise it does nothing.
     */
    public void startListening() {
        KeyguardManager keyguardManager = mContext.getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = mContext.getSystemService(FingerprintManager.class);

        if(PreferencesUtil.getAppPreferencesBool(mContext, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE") &&
           keyguardManager != null && keyguardManager.isKeyguardSecure() &&
           fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
            // Setup may have stopped early, for example because no fingerprint was enrolled at
            // construction, so it is retried here first.
            if (mFingerprintUiHelper == null) {
                initFingerprint();
            }
            if (mFingerprintUiHelper != null) {
                mFingerprintUiHelper.startListening(mCryptoObject);
            }
        }
    }

    /**
     * Unlike startListening this ignores the preference, so a running scan is still stopped after
     * the preference is turned off.
     */
    public void stopListening() {
        KeyguardManager keyguardManager = mContext.getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = mContext.getSystemService(FingerprintManager.class);

        if( mFingerprintUiHelper != null && keyguardManager != null && keyguardManager.isKeyguardSecure() &&
            fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
            mFingerprintUiHelper.stopListening();
        }
    }
}
