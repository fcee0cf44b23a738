package com.privenex.office.screenfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

/**
 * full-screen일 경우를 제외한 모든 view와 높이를 맞출 Wrapper layout
 * */
public class UiScreenBrightContainer extends RelativeLayout {

    /**
     * Root of the inflated bright container layout.
     */
    private View mContent;

    /**
     * Make new instance<br>
     * */
    UiScreenBrightContainer(Context context) {
        // The content must be inflated before addLabel, which looks up the title inside it.
        super(context, null);
        prepareBox(context);
        addLabel(context);
    }

    /**
     * View를 inflate 시킨다.
     */
    private void prepareBox(Context context) {
        mContent = LayoutInflater.from(context).inflate(R.layout.screen_bright_container, null);
        addView(mContent);
    }

    /**
     * 사용 기기가 Phone-size일 경우 <br>
     * Label, "밝기" 를 추가한다.
     */
    private void addLabel(Context context) {
        // The brightness title is shown only on phones.
        if(DeviceUtil.isPhone(context)) {
            mContent.findViewById(R.id.title).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seekbar를 추가한다.<br><br>
     *
     * ) Phone size일 경우<br>
     * "밝기" 바로 아래에 위치한다.<br>
     * ) 그 외<br>
     * 따로 위치 처리 없이 추가한다.<br>
     * */
    void addSeekBar(View v, Context context) {
        // On phones the seek bar is placed below R.id.content so it sits under the title.
        // Elsewhere it is added with default placement.
        if(DeviceUtil.isPhone(context)) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(BELOW, R.id.content);
            addView(v, params);
        } else {
            addView(v);
        }
    }
}
