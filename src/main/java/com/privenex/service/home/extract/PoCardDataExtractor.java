package com.privenex.service.home.extract;

import android.content.Context;

import com.privenex.service.home.data.IInnerCardData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/******************************************************************************
 * @title 	 홈카드 데이터 결합자 & 추출자.
 * 			 ICardDataExtractable 를 구현한 데이터 가공자를 바인딩 하면
 * 			 카드 데이터 추출시에 자동으로 반영됨.
 ******************************************************************************/
public class PoCardDataExtractor {

    private Context mContext;
    /**
     * Held weakly, so a bound extractor that nothing else references can be collected.
     */
    private ArrayList<WeakReference<ICardDataExtractable>> mExtractableList;

    public PoCardDataExtractor(Context context) {
        super();
        this.mExtractableList = new ArrayList<WeakReference<ICardDataExtractable>>();
        this.mContext = context;

        this.bindDefaultExtractable();
    }

    /**
     * Binding the same extractor twice makes it run twice per extraction.
     */
    public void bindExtractable(ICardDataExtractable extra) {
        WeakReference<ICardDataExtractable> ref = new WeakReference<ICardDataExtractable>(extra);
        mExtractableList.add(ref);
    }

    /**
     * Builds cards in binding order and skips null results. A collected reference makes elem.get()
     * null, and that extractor is skipped.
     */
    public List<IInnerCardData> extractCardData() {

        ArrayList<IInnerCardData> result = new ArrayList<IInnerCardData>();

        for (WeakReference<ICardDataExtractable> elem : mExtractableList) {
            ICardDataExtractable extractable = elem.get();
            if (extractable == null)
                continue;
            IInnerCardData item = extractable.extract();
            if (item != null)
                result.add(item);
        }

        return result;
    }

    private void bindDefaultExtractable() {
    }
}
