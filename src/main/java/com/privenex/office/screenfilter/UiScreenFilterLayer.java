/*
 * Applies a chosen screen filter to the document view in one of two ways: color filters are passed
 * to the core engine, while paper filters show a texture image in front of the document.
 * setSeekBar must run first, because it inflates the texture stub and finds the layer that
 * changeFilterImage uses; it also copies the paper textures from assets into the external cache.
 * saveOriginalData captures the engine's page, edge and background colors, which turning filters
 * off hands back to the engine.
 */
package com.privenex.office.screenfilter;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.word.office.document.word.reader.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 선택된 화면 필터를 문서 화면에 적용하는 layer
 * */
class UiScreenFilterLayer implements FilterValueListener {

    private Activity mActivity;

    /**
     * Cache file names, matched by index to the asset paths in FILTER_FILE_PATH and to
     * mFilterFilePath.
     */
    private final String[] FILTER_FILE_NAME = {
            "vi_pattern_paper01.png",
            "vi_pattern_paper02.png",
    };

    private final String[] FILTER_FILE_PATH = {
            "image/vi_pattern_paper01.png",
            "image/vi_pattern_paper02.png",
    };

    private View mLayer;

    private final String FILTER_PATH = "po_android_filter";
    /**
     * Cache paths of the two textures, filled by prepareFilter.
     */
    private String[] mFilterFilePath = new String[2];

    /**
     * Page background, edge and background colors, in the order filterModeOff receives them.
     */
    private int[] mOriginalData = new int[3];

    /**
     * Make new instance<br>
     * */
    UiScreenFilterLayer(@NonNull Activity activity) {
        mActivity = activity;
    }

    private UiScreenBrightSeekBar mSeekBar;

    /**
     * Registers this layer for the bar's value callbacks and prepares the layer view and texture
     * files; call it once, since a ViewStub can be inflated only once.
     */
    void setSeekBar(@NonNull UiScreenBrightSeekBar seekBar) {
        mSeekBar = seekBar;
        mSeekBar.setListener(this);
        inflateLayer();
        prepareFilter();
    }

    private void inflateLayer() {
        ViewStub stub = (ViewStub) mActivity.findViewById(R.id.stub_texture);
        // The listener is set before inflate, so initLayer runs during inflation.
        stub.setOnInflateListener((viewStub, view) -> {
            initLayer();
        });
        stub.inflate();
    }

    private void prepareFilter() {
        for(int i = 0; i < FILTER_FILE_NAME.length; i++) {
            File filterFile = new File(String.format("%s/%s", mActivity.getExternalCacheDir(), FILTER_FILE_NAME[i]));
            // An existing cached copy is reused, so each asset is copied only the first time.
            if(!filterFile.exists()) {
                try {
                    InputStream in = mActivity.getResources().getAssets().open(FILTER_FILE_PATH[i]);
                    FileOutputStream out = new FileOutputStream(filterFile);
                    int read;
                    byte[] buffer = new byte[1024];
                    // Copies in 1 KB chunks until read returns no more bytes.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The path is stored whether or not this copy succeeded.
            mFilterFilePath[i] = filterFile.getPath();
        }

        File filterPath = new File(mActivity.getExternalCacheDir(),FILTER_PATH);
        if (!filterPath.exists()) {
            filterPath.mkdirs();
        }
    }

    void saveOriginalData() {
        CoCoreFunctionInterface svc = CoCoreFunctionInterface.getInstance();
        EV.PROPERTIES pro = svc.getProperties();
        // Read from the engine's current properties; filterModeOff later receives these values as
        // the colors to return to.
        mOriginalData[0] = pro.dwPageBgColor;
        mOriginalData[1] = pro.dwEdgeColor;
        mOriginalData[2] = pro.dwBgColor;
    }

    private void initLayer() {
        mLayer = mActivity.findViewById(R.id.texture_img);
        // Brought in front of its sibling views and kept hidden until a paper filter is chosen.
        mLayer.bringToFront();
        mLayer.setVisibility(View.GONE);
    }

    void changeFilterImage(@IdRes int id) {
        CoCoreFunctionInterface svc = CoCoreFunctionInterface.getInstance();

        // Color filters hide the texture and let the engine recolor; paper filters turn engine
        // filtering off with the saved colors and show a drawable instead. Ids not listed do
        // nothing.
        switch (id) {
            case R.id.filter_none:
                mLayer.setVisibility(View.GONE);
                // Restores the colors from the last saveOriginalData call; before any call the
                // array keeps its initial contents.
                svc.filterModeOff(mOriginalData);
                break;
            case R.id.filter_beige:
                mLayer.setVisibility(View.GONE);
                svc.setBeigeColorFilter();
                break;
            case R.id.filter_gray:
                mLayer.setVisibility(View.GONE);
                svc.setGrayColorFilter();
                break;
            case R.id.filter_dark_gray:
                mLayer.setVisibility(View.GONE);
                svc.setDarkGrayColorFilter();
                break;
            case R.id.filter_paper1:
                svc.filterModeOff(mOriginalData);
                mLayer.setVisibility(View.VISIBLE);
                mLayer.setBackground(mActivity.getResources().getDrawable(R.drawable.filter_paper1));
                break;
            case R.id.filter_paper2:
                svc.filterModeOff(mOriginalData);
                mLayer.setVisibility(View.VISIBLE);
                mLayer.setBackground(mActivity.getResources().getDrawable(R.drawable.filter_paper2));
                break;
        }
    }

    @Override
    public void onValueChanged(int value) {
        // Alpha is value divided by 255, e.g. 51 gives 0.2.
        mLayer.setAlpha(value / 255f);
    }

    @Override
    public void onStopSeeking(int value) {

    }
}
