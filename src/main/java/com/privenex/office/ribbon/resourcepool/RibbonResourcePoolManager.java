/*
 * Caches each ribbon icon's constant state by resource id, so that later requests build a new
 * Drawable from the cached state instead of loading the state list again. prepareDrawableCache
 * fills the cache for every icon id in the command table.
 */
package com.privenex.office.ribbon.resourcepool;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.office.ribbon.command.CommandTableManager;

/**
 * 리본 유닛 아이콘(사용 불가 상태가 흐리게 보이는 StateListDrawable)을 한 번만 만들어 두고 나눠 쓴다.
 * 앱 시작 때 RibbonViewPoolTask 가 prepareDrawableCache 로 명령 표의 아이콘을 미리 만든다.
 */
public class RibbonResourcePoolManager {

	private static final SparseArray<Drawable.ConstantState> sDrawableCache = new SparseArray<Drawable.ConstantState>();

	public static Drawable getDrawable(Context context, int resId) {
		synchronized (sDrawableCache) {
			Drawable.ConstantState state = sDrawableCache.get(resId);
			// Each call returns its own Drawable built from the shared state.
			if (state != null)
				return state.newDrawable(context.getResources());
			Drawable drawable = RibbonUtils.getDrawableStateList(context, resId);
			// A drawable without a constant state is not cached, so it is built again on every
			// request.
			if (drawable.getConstantState() != null)
				sDrawableCache.put(resId, drawable.getConstantState());
			return drawable;
		}
	}

	public static void prepareDrawableCache(Activity activity) {
		for (int resId : CommandTableManager.getAllIconResIds())
			getDrawable(activity, resId);
	}
}
