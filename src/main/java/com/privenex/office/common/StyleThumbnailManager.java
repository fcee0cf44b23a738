/*
 * Collects style preview bitmaps in one shared instance, grouped by event type. Each group has a
 * fixed number of slots and a listener. Intended order: `addThumbnailObject` registers a group,
 * `setCurrentEventType` selects which group completion checks use, and `initObject` rewinds its
 * fill position. `updateThumbnail` then fills slots in arrival order. `OnBitmapCreateCompleted`
 * fires the current group's listener once every slot has been filled. All lookups use the first
 * group with a matching type, so a later duplicate type is never reached; `hasObject` lets callers
 * avoid adding one.
 */
package com.privenex.office.common;

import android.graphics.Bitmap;

import com.privenex.common.util.CMLog;

import java.util.ArrayList;

public class StyleThumbnailManager
{
    private static StyleThumbnailManager mInterface = null;
    private ArrayList<ThumbnailObject> mThumbnailObject = new ArrayList<ThumbnailObject>();
    /**
     * Starts at 0, so until it is set, completion checks apply only to a group registered with
     * type 0.
     */
    private int mCurrentEventType = 0;

    public interface OnLoadCompleteThumbnailListener
    {

        public abstract void OnLoadCompleteThumbnail();

    }

    /**
     * One group of preview bitmaps. `mBitmapIndex` is both the next free slot and the count filled
     * so far.
     */
    class ThumbnailObject{

        private Bitmap[] bitmap;
        public final int type;
        private final int cnt;
        private int mBitmapIndex;

        private OnLoadCompleteThumbnailListener mThumbnailListsner;

        ThumbnailObject(final int nType, final int nCnt)
        {
            type = nType;
            cnt = nCnt;
            bitmap = new Bitmap[cnt];
            mBitmapIndex = 0;
        }

        public void setLoadCompleteThumbnailListener( OnLoadCompleteThumbnailListener listener)
        {
            mThumbnailListsner = listener;
        }

        public void update()
        {
            CMLog.e("StyleThumbnailManager", "ThumbnailObject update  mBitmapIndex : " + mBitmapIndex +"cnt : " + cnt);
            // Fires only when the count equals `cnt` exactly. For example, with `cnt` 3 the
            // listener fires after the third `setBitmap`. A group with `cnt` 0 fires on any
            // update.
            if ( mBitmapIndex == cnt )
            {
                mThumbnailListsner.OnLoadCompleteThumbnail();
            }
        }

        public void init()
        {

            // Only the fill position is rewound; old bitmaps stay in the array until they are
            // overwritten.
            mBitmapIndex = 0;
        }

        public void setBitmap(Bitmap _bitmap)
        {
            // Once all `cnt` slots are full, further bitmaps are discarded until `init` is called.
            if(mBitmapIndex < cnt)
            {
                bitmap[mBitmapIndex++] = _bitmap;
            }
        }
        public Bitmap[] getBitmapList()
        {
            // Returns the group's own array, so later `setBitmap` calls show up in it.
            return bitmap;
        }
    }

    public static synchronized StyleThumbnailManager getInstance(){
        if(mInterface == null)
        {
            mInterface = new StyleThumbnailManager();
        }
        return mInterface;
    }

    public void removeAllThumbnailObject()
    {
        mThumbnailObject.clear();
    }

    public void updateThumbnail(int type, int nThumbnailIdx, Bitmap bitmap)
    {
        for(ThumbnailObject object : mThumbnailObject)
        {
            if(object.type == type)
            {
                // Slots are filled in arrival order, and only the first group of this type
                // receives the bitmap.
                object.setBitmap(bitmap);
                break;
            }
        }
    }

    public void OnBitmapCreateCompleted()
    {
        for(ThumbnailObject object : mThumbnailObject)
        {
            if(object.type == mCurrentEventType)
            {
                object.update();
                break;
            }
        }
    }

    public void   initObject(final int nEventType)
    {
        for(ThumbnailObject object : mThumbnailObject)
        {
            if(object.type == nEventType)
            {
                object.init();
                break;
            }
        }
    }

    public void addThumbnailObject(final int nEventType, final int thumbnailCnt, OnLoadCompleteThumbnailListener listener)
    {
        // No check for an existing group of the same type is made; use `hasObject` first.
        ThumbnailObject object = new ThumbnailObject(nEventType, thumbnailCnt);
        object.setLoadCompleteThumbnailListener(listener);
        mThumbnailObject.add(object);
    }

    public Bitmap[] getBitmapList( final int nEventType )
    {
        for ( ThumbnailObject obj : mThumbnailObject )
        {
            if ( obj.type == nEventType )
                return obj.getBitmapList();
        }
        // Null means no group has been registered for this type.
        return null;
    }

    public void setCurrentEventType(final int eventType)
    {
        mCurrentEventType = eventType;
    }

    public boolean hasObject(final int nEventType)
    {
        for(ThumbnailObject object : mThumbnailObject)
        {
            if(object.type == nEventType) return true;
        }
        return false;
    }
}
