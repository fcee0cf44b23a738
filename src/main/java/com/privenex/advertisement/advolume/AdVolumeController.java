/*
 * Mutes the music stream while an ad is shown and restores it afterward. onShowAd reads the
 * preference and saves the current volume. onCloseAd must come after it, because it relies on the
 * flag and the volume that onShowAd stored.
 */
package com.privenex.advertisement.advolume;

import android.content.Context;
import android.media.AudioManager;

import com.privenex.util.PreferencesUtil;

public class AdVolumeController {
    private AudioManager mAudio;
    private boolean mMediaAdVolumeDisable;
    /**
     * -1 means no volume has been saved yet, so onCloseAd skips the restore.
     */
    private int mCurrentStreamMusicVolume = -1;
    private Context mContext;

    public AdVolumeController(Context context) {
        mAudio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mContext = context;
    }

    public void onShowAd() {
        mMediaAdVolumeDisable = PreferencesUtil.getAppPreferencesBool(mContext, "SETTING_PREF", "KEY_MEDIA_AD_VOLUME_DISABLE", true);
        if(mMediaAdVolumeDisable == false)
            return;

        mCurrentStreamMusicVolume = mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    public void onCloseAd() {
        // The flag comes from the last onShowAd call. Before any such call it is false, so closing
        // first does nothing.
        if(mMediaAdVolumeDisable == false)
            return;

        // 볼륨 조작 이후에 매뉴얼로 변경한 경우에 대한 처리.
        if(mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) != 0)
            return;

        // 이전 볼륨 값으로 복구.
        if(mCurrentStreamMusicVolume != -1)
            mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentStreamMusicVolume, 0);
    }
}
