/*
 * SeekBar that sets the current window's brightness from 0 to 100 percent, starting from the
 * system brightness scaled down from its 0–255 range. Only the window's own attributes change; the
 * system setting is read but never written.
 */
package com.privenex.office.screenfilter;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.privenex.util.DeviceUtil;

/**
 * 화면 밝기를 조절하는 SeekBar
 * */
public class UiScreenBrightSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    private FilterValueListener mListener;

    private Context mContext;

    /**
     * Make new instance<br>
     * */
    UiScreenBrightSeekBar(@NonNull Context context) {
        super(context, null);
        mContext = context;
        initSeekBar();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 20 dp of bottom margin, converted to pixels for the device density.
        params.bottomMargin = (int) DeviceUtil.convertDpToPixel(20);
        setLayoutParams(params);
    }

    private void initSeekBar() {
        int current = 100;
        setMax(100);
        try {
            // System brightness 0–255 maps to 0–100 with truncation, e.g. 128 gives 128/255*100 =
            // 50.19, so 50. If the setting is missing, the bar starts at 100.
            current = (int) ((((float)Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)) / 255) * 100);
        } catch (Settings.SettingNotFoundException e) {}
        setProgress(current);
        setOnSeekBarChangeListener(this);
    }

    void setListener(@NonNull FilterValueListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, such as the initial value, leaves the window untouched.
        if(!fromUser)
            return;
        // The context is cast to Activity, so the bar must be created with an Activity. Progress
        // 50 becomes screenBrightness 0.5.
        WindowManager.LayoutParams layoutpars = ((Activity)mContext).getWindow().getAttributes();
        float brightness = (float) progress / 100;
        layoutpars.screenBrightness = brightness;
        ((Activity)mContext).getWindow().setAttributes(layoutpars);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applies the final position once more when the drag ends.
        int progressChangedValue = seekBar.getProgress();
        WindowManager.LayoutParams layoutpars = ((Activity)mContext).getWindow().getAttributes();
        float brightness = (float) progressChangedValue / 100;
        layoutpars.screenBrightness = brightness;
        ((Activity)mContext).getWindow().setAttributes(layoutpars);
    }

}
