/*
 * Builds StateListDrawables for ribbon buttons: a theme colour shown only when selected, and faded
 * variants of an image resource for the disabled and pressed states, optionally rotated. Each
 * method reads resources through the given Context and returns a new StateListDrawable, unless the
 * resource already is one, in which case it is returned as is. Newer API levels fade with drawable
 * alpha or RotateDrawable, while older ones paint a faded copy into a fresh bitmap.
 */
package com.privenex.akaribbon.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import com.privenex.akaribbon.R;

public class RibbonUtils {

    /**
     * Drawable의 상태 변화에 따라 리본의 버튼 색상 변화시킬 때 사용
     * @param context 사용될 context
     * @return 상태 변화하는 StateListDrawable
     */
    public static StateListDrawable getCommonSelectColorBackground(Context context) {
        StateListDrawable drawable = new StateListDrawable();

        TypedArray t = context.getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);
        // A missing attribute yields 0, which is a fully transparent colour.
        int colorId = t.getColor(R.styleable.ThemeRibbon_ribbonCommonSelectColor, 0);

        // Only the selected state is registered, so in any other state nothing matches and the
        // drawable draws nothing.
        drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(colorId));

        return drawable;
    }
    /**
     *
     * 리본의 버튼의 enable 상태값에 따른 StateListDrawable 반환
     *
     * @param context
     * @param id
     *            Resource ID
     * @return the resource
     */
    @SuppressLint("NewApi")
	public static StateListDrawable getDrawableStateList(Context context, int id)    {
        StateListDrawable drawable = new StateListDrawable();
        Drawable ori = context.getResources().getDrawable(id);
        if (ori instanceof StateListDrawable)    {
            // The resource keeps its own states, and no disabled or pressed entries are added.
            drawable = (StateListDrawable) ori;
        }    else    {
            // Any other resource type must be a BitmapDrawable, or this cast throws
            // ClassCastException.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ori.mutate();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // This is a second, separately mutated instance, so the alpha set below changes
                // only the faded copy and not bitmapDrawable.
                final BitmapDrawable disabled = (BitmapDrawable) context.getResources().getDrawable(id).mutate();
                // 76 is 0.3 × 255 = 76.5 truncated, on the 0–255 alpha scale.
                disabled.setAlpha(76); // 0.3

                drawable.addState(new int[] { -android.R.attr.state_enabled }, disabled);
                // Pressing shows the same faded image as the disabled state.
                drawable.addState(new int[] { android.R.attr.state_pressed }, disabled);
            } else {
                Bitmap src = BitmapFactory.decodeResource(context.getResources(), id);
                Bitmap grayscale = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                        Config.ARGB_8888);
                Canvas canvas = new Canvas(grayscale);
                Paint paint = new Paint();
                paint.setAlpha(76); // 0.3

                // Drawing through the paint bakes the fade into the new bitmap's pixels.
                canvas.drawBitmap(src, 0, 0, paint);
                drawable.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable(context.getResources(), grayscale));
                drawable.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(context.getResources(), grayscale));
            }

            // An empty state set matches every state, so it must be added last, because
            // StateListDrawable picks the first matching entry.
            drawable.addState(new int[]{}, bitmapDrawable);
        }
        return drawable;
    }

    public static StateListDrawable getDrawableStateList(Context context,int id, float fDegree)
    {
        StateListDrawable drawable = new StateListDrawable();
        Drawable ori = context.getResources().getDrawable(id);
        if (ori instanceof StateListDrawable)
        {
            drawable = (StateListDrawable) ori;
        }
        else
        {
            // This check requires M, the first level with the RotateDrawable setters used below,
            // while the method above uses greater than or equal to LOLLIPOP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // It is loaded separately from ori so the disabled and enabled wrappers hold
                // distinct mutated bitmaps.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(id).mutate();

                RotateDrawable DisableddRotateDrawable = new RotateDrawable();
                DisableddRotateDrawable.setDrawable(bitmapDrawable);
                DisableddRotateDrawable.setFromDegrees(fDegree);

                DisableddRotateDrawable.setAlpha(76);

                // Drawable.setLevel only reacts when the level changes, and the default is 0, so
                // stepping through 1 forces the rotation to be computed. At level 0 the angle
                // equals fromDegrees, so an fDegree of 90 gives 90.
                DisableddRotateDrawable.setLevel(1);
                DisableddRotateDrawable.setLevel(0);

                drawable.addState(new int[]{-android.R.attr.state_enabled}, DisableddRotateDrawable);
                drawable.addState(new int[]{android.R.attr.state_pressed}, DisableddRotateDrawable);

                bitmapDrawable = (BitmapDrawable) ori.mutate();
                RotateDrawable rotateDrawable = new RotateDrawable();
                rotateDrawable.setDrawable(bitmapDrawable);
                rotateDrawable.setFromDegrees(fDegree);

                rotateDrawable.setLevel(1);
                rotateDrawable.setLevel(0);

                // This is the default entry, added last so that the disabled and pressed entries
                // take precedence.
                drawable.addState(new int[]{}, rotateDrawable);
            } else {
                // 비트맵을 직접 회전시켜 그림
                Bitmap src = BitmapFactory.decodeResource(context.getResources(), id);
                Bitmap grayscale = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                        Config.ARGB_8888);
                Canvas canvas = new Canvas(grayscale);
                Paint paint = new Paint();
                paint.setAlpha(76);

                // The bitmap is rotated about its centre into a bitmap of the same size, so a
                // non-square image is clipped: a 100×50 bitmap turned 90 spans y from −25 to 75
                // and loses what lies outside 0–50.
                canvas.rotate(fDegree, grayscale.getWidth() / 2, grayscale.getHeight() / 2);
                canvas.drawBitmap(src, 0f, 0f, paint);
                drawable.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable(context.getResources(), grayscale));
                drawable.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(context.getResources(), grayscale));

                grayscale = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                        Config.ARGB_8888);
                canvas.setBitmap(grayscale);
                // A null paint draws the enabled image at full opacity.
                canvas.drawBitmap(src, 0f, 0f, null);
                drawable.addState(new int[] {}, new BitmapDrawable(context.getResources(), grayscale));
            }
        }
        return drawable;
    }
}
