/*
 * Builds and shows a popup of file actions anchored to a view. makeMenuItem chooses the action
 * list from the storage type and the file item and stores it in mMenuList. show then turns that
 * list into item views inside the track, measures the popup and opens it above or below the
 * anchor, on whichever side has more room, after placing the arrow and the scroller. Tapping an
 * item reports its action id to the FileMenuPopupListener and dismisses the popup, so makeMenuItem
 * must run before show.
 */
package com.privenex.service.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.common.FontFitTextView;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class FileMenuPopupWindow extends CustomPopupWindow implements View.OnClickListener {

    /**
     * Inflated popup layout used as the window content; show measures it to decide the position.
     */
    private final View root;
    /**
     * Container inside the scroller that receives one view per menu entry, inserted in list order.
     */
    private ViewGroup mTrack;

    private FileMenuPopupListener mListener;
    private final LayoutInflater inflater;
    private final Context context;


    /**
     * Only one arrow is visible at a time; showArrow picks it by whether the popup opens above or
     * below the anchor.
     */
    private final ImageView mArrowDown;
    private final ImageView mArrowUp;


    /**
     * Wraps the item track; show caps its height when the popup is taller than the free space, and
     * showMenuList sets its left margin.
     */
    private HorizontalScrollView mScroller;

    /**
     * Set to ANIM_AUTO in the constructor and not changed anywhere in this class.
     */
    private int animStyle;

    /**
     * Animation selectors read by setAnimationStyle; each one names a pair of pop-up and pop-down
     * styles.
     */
    protected static final int ANIM_GROW_FROM_LEFT  = 1;
    protected static final int ANIM_GROW_FROM_RIGHT = 2;
    protected static final int ANIM_GROW_FROM_CENTER= 3;
    protected static final int ANIM_AUTO            = 4;

    /**
     * One menu entry: the action id reported on click, its label and icon, and whether its view is
     * enabled. Enabled defaults to true, and no code here clears it.
     */
    public class FileMenu {

        int mId;
        String mTitle;
        Drawable mIcon;
        boolean mEnabled = true;

        public FileMenu(int id, String title, Drawable icon) {
            mId = id;
            mTitle = title;
            mIcon = icon;
        }
    }

    /**
     * Action ids are stored as each item view's tag and passed unchanged to onClickPopMenu.
     */
    public static final int POP_ITEM_DELETE         = 1;
    public static final int POP_ITEM_RENAME         = 2;
    public static final int POP_ITEM_MOVE           = 3;
    public static final int POP_ITEM_COPY           = 4;
    public static final int POP_ITEM_INFO           = 5;
    public static final int POP_ITEM_SET_FAVORITE   = 9;

    /**
     * Null until makeMenuItem runs; show reads it to build the item views.
     */
    private ArrayList<FileMenu>	mMenuList = null;

    /**
     * Custom listener for notifying the View instance about clicks
     */
    public interface FileMenuPopupListener {
        /**
         * Receives the POP_ITEM_* id of the tapped entry.
         */
        public void onClickPopMenu(int cmd);
    }

    public FileMenuPopupWindow(View anchor) {
        super(anchor);

        context = anchor.getContext();
        inflater= (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be measured at its own size before being shown.
        root    = (ViewGroup) this.inflater.inflate(R.layout.popup_file_menu, null);

        mTrack = (ViewGroup) root.findViewById(R.id.tracks);
        mScroller = (HorizontalScrollView)root.findViewById(R.id.scroller);

        mArrowDown = (ImageView) root.findViewById(com.privenex.uilibrary.R.id.arrow_down);
        mArrowUp = (ImageView) root.findViewById(com.privenex.uilibrary.R.id.arrow_up);
        setContentView(root);


        // Full-width, content-high window; the window field comes from CustomPopupWindow.
        window.setWindowLayoutMode( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        animStyle = ANIM_AUTO;
    }

    /**
     * Replaces mMenuList with a fresh list and returns it; the order of additions is the order the
     * items appear in the track. Every path ends with Info, except the early return for extension
     * type 50.
     */
    public ArrayList<FileMenu> makeMenuItem( EStorageType eStorageType, FmFileItem fileItem) {
        Resources res = this.context.getResources();

        mMenuList = new ArrayList<>();

        // Items whose extension type is 50 get Delete alone and skip the storage rules.
        if( fileItem.m_nExtType == 50) {

            mMenuList.add( new FileMenu( POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable(R.drawable.cmd_popup_t1_delete)));
            return mMenuList;
        }

        switch( eStorageType ) {
            // Search has no rules of its own and falls through to the Recent and Favorite rules.
            case Search:

            case Recent:
            case Favorite:
                // A positive starredTime selects the highlighted star icon; only the folder entry
                // below uses it.
                int resIdStarred = R.drawable.cmd_popup_t1_favorite;

                if (fileItem.starredTime > 0) {
                    resIdStarred = R.drawable.cmd_popup_t1_favorite_selected;
                }

                // Local shortcuts get file actions. On KitKat, an external SD card shortcut gets
                // only Copy and Favorite, with no Delete or Move.
                if( fileItem.mStorageType.isLocalShortCutType() ) {
                    // KitKat external SD card shortcut branch
                    if(fileItem.mStorageType == FmStorageType.EXT_SDCARD_SHORTCUT && DeviceUtil.isKitkat()) {
                        mMenuList.add( new FileMenu( POP_ITEM_COPY, res.getString( R.string.copy), res.getDrawable( R.drawable.cmd_popup_t1_copy)));
                        mMenuList.add( new FileMenu( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(R.drawable.cmd_popup_t1_favorite)));

                    }else{
                        mMenuList.add( new FileMenu( POP_ITEM_DELETE, res.getString( R.string.delete), res.getDrawable( R.drawable.cmd_popup_t1_delete)));
                        mMenuList.add( new FileMenu( POP_ITEM_MOVE, res.getString( R.string.move), res.getDrawable( R.drawable.cmd_popup_t1_move)));
                        mMenuList.add( new FileMenu( POP_ITEM_COPY, res.getString( R.string.copy), res.getDrawable( R.drawable.cmd_popup_t1_copy)));
                        mMenuList.add( new FileMenu( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(R.drawable.cmd_popup_t1_favorite)));
                    }
                }

                // Folders add Delete and Favorite, and the Favorite icon reflects the starred
                // state.
                if( fileItem.isFolder() ) {
                    mMenuList.add( new FileMenu( POP_ITEM_DELETE, res.getString( R.string.delete), res.getDrawable( R.drawable.cmd_popup_t1_delete)));
                    mMenuList.add( new FileMenu( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(resIdStarred)));
                }

                mMenuList.add( new FileMenu( POP_ITEM_INFO, res.getString( R.string.info), res.getDrawable(R.drawable.cmd_popup_t1_info)));
                break;

            // SDCard falls through to the external card and USB rules.
            case SDCard:

            case ExtSdcard:
            case USB:
                // KitKat external SD card branch
                if(!eStorageType.equals(EStorageType.ExtSdcard) || !DeviceUtil.isKitkat() ) {
                    // Delete is left out only for an external SD card on KitKat.
                    mMenuList.add(new FileMenu(POP_ITEM_DELETE, res.getString(R.string.delete), res.getDrawable(R.drawable.cmd_popup_t1_delete)));
                }
                if (fileItem.isFolder() == false) { // move, copy and favorite are offered for files only

                    // Move follows the same rule as Delete. Example: a USB file gets Delete, Move,
                    // Copy, Favorite and Info; a file on a KitKat external card gets Copy,
                    // Favorite and Info.
                    if(eStorageType.equals(EStorageType.ExtSdcard)) {
                        // KitKat external SD card branch
                        if(!DeviceUtil.isKitkat()) {
                            mMenuList.add(new FileMenu(POP_ITEM_MOVE, res.getString(R.string.move), res.getDrawable(R.drawable.cmd_popup_t1_move)));
                        }
                    } else {
                        mMenuList.add(new FileMenu(POP_ITEM_MOVE, res.getString(R.string.move), res.getDrawable(R.drawable.cmd_popup_t1_move)));
                    }

                    mMenuList.add( new FileMenu( POP_ITEM_COPY, res.getString( R.string.copy), res.getDrawable( R.drawable.cmd_popup_t1_copy)));
                    mMenuList.add( new FileMenu( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(R.drawable.cmd_popup_t1_favorite)));
                }
                mMenuList.add( new FileMenu( POP_ITEM_INFO, res.getString( R.string.info), res.getDrawable( R.drawable.cmd_popup_t1_info)));
                break;

            // Archive entries offer Info only.
            case Zip:
                mMenuList.add( new FileMenu( POP_ITEM_INFO, res.getString( R.string.info), res.getDrawable( R.drawable.cmd_popup_t1_info)));
                break;


            case GoogleDrive:
            case DropBox:
            case ucloud:
            case WebDAV:
            case Box:
            case SugarSync:
            case OneDrive:
            case Frontia:
            case Vdisk :
            case AmazonCloud:
                // Cloud storages always offer Delete, so a cloud folder ends up with Delete and
                // Info.
                mMenuList.add( new FileMenu( POP_ITEM_DELETE, res.getString( R.string.delete), res.getDrawable( R.drawable.cmd_popup_t1_delete)));

                if( fileItem.isFolder() == false) { // copy and favorite are offered for files only
                    mMenuList.add( new FileMenu( POP_ITEM_COPY, res.getString( R.string.copy), res.getDrawable( R.drawable.cmd_popup_t1_copy)));
                    mMenuList.add( new FileMenu( POP_ITEM_SET_FAVORITE, res.getString(R.string.starred_indicate), res.getDrawable(R.drawable.cmd_popup_t1_favorite)));
                }
                mMenuList.add( new FileMenu( POP_ITEM_INFO, res.getString( R.string.info), res.getDrawable( R.drawable.cmd_popup_t1_info)));
                break;

            // Any other storage type offers Info only.
            default:
                mMenuList.add( new FileMenu( POP_ITEM_INFO, res.getString( R.string.info), res.getDrawable( R.drawable.cmd_popup_t1_info)));
                break;
        }

        return mMenuList;
    }

    /**
     * The listener may stay null; onClick then only dismisses.
     */
    public void setFileMenuListener( FileMenuPopupListener lstener ) {
        mListener = lstener;
    }

    /**
     * Show the popup menu.
     */
    @Override
    public void show() {

        // preShow comes from CustomPopupWindow. createMenuList then turns mMenuList into views,
        // which is why makeMenuItem must have been called first.
        this.preShow();
        this.createMenuList();

        // get anchor coords
        int anchorPt[] = new int[2];
        // Window coordinates of the anchor; every placement calculation below works from this
        // rectangle.
        this.anchor.getLocationInWindow(anchorPt);

        Rect anchorRect = new Rect(anchorPt[0], anchorPt[1], anchorPt[0] + this.anchor.getWidth(), anchorPt[1]+ this.anchor.getHeight());
        Log.w("KJS", "[FileMenuPopupWindow] anchorRect : " + anchorRect);
        // measure popup menu's full size
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measured at its natural size so the full width and height are known before any clamping.
        root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int rootHeight = root.getMeasuredHeight();
        int rootWidth = root.getMeasuredWidth();

        // get screen size
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        // Display size bounds both the horizontal overflow test and the free space above and
        // below.
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // calculate popup pos by anchor's pos
        int popup_x = 0, popup_y = 0;
        boolean onTop = false;

        // calc Horizontal
        if ( anchorRect.left + rootWidth > screenWidth) {
            // The popup would run past the right edge, so its right edge is aligned with the
            // anchor's. Example: screen 1080, anchor left 900 and width 100, popup 300 wide gives
            // x = 900 - 200 = 700, so the popup ends at 1000.
            popup_x = anchorRect.left - (rootWidth - this.anchor.getWidth());
        } else {
            // Otherwise a wider anchor centres the popup on itself, and a narrower anchor
            // left-aligns it.
            if (this.anchor.getWidth() > rootWidth) {
                popup_x = anchorRect.centerX() - (rootWidth / 2);
            } else {
                popup_x = anchorRect.left;
            }
        }

        // calc Vertical
        int dyTop = anchorRect.top;
        // Free space above and below the anchor; the popup opens on the larger side, and below on
        // a tie.
        int dyBottom = screenHeight - anchorRect.bottom;

        onTop = (dyTop > dyBottom) ? true : false;

        if (onTop) {
            // Too tall for the space above: the popup is pinned near the top, and the scroller is
            // shrunk to that space minus the anchor height.
            if (rootHeight > dyTop) {
                popup_y = 15;

                ViewGroup.LayoutParams l = mScroller.getLayoutParams();
                l.height = dyTop - this.anchor.getHeight();
            } else {
                // The popup fits above, so it starts two thirds of its height above the anchor top
                // and its lower third overlaps the anchor. Example: height 300 and anchor top 1200
                // give y = 1000.
                popup_y = anchorRect.top - (rootHeight *2 / 3);
            }
        } else {
            // Below: the popup starts a third of its height above the anchor bottom. Example:
            // height 300 and bottom 400 give y = 300. A popup taller than the space below gets its
            // scroller capped to that space.
            popup_y = anchorRect.bottom - (rootHeight / 3);
            if (rootHeight > dyBottom) {
                ViewGroup.LayoutParams l = mScroller.getLayoutParams();
                l.height = dyBottom;
            }
        }

        // A popup above the anchor uses the down arrow and one below uses the up arrow, either one
        // centred on the anchor.
        showArrow(((onTop) ? com.privenex.uilibrary.R.id.arrow_down : com.privenex.uilibrary.R.id.arrow_up), anchorRect.centerX());
        showMenuList(mMenuList.size(), anchorRect);

        setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

        // With NO_GRAVITY, popup_x and popup_y are offsets from the top-left corner of the window.
        this.window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, popup_x, popup_y);
    }


    /**
     * Picks the pop-up style when the popup sits above the anchor and the pop-down style
     * otherwise, in the variant named by animStyle; an unmatched animStyle sets nothing.
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        int arrowHalfWidth = mArrowUp.getMeasuredWidth()/2;

        switch (animStyle) {
            case ANIM_GROW_FROM_LEFT:
                setPopupWindowAnimation((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
            break;

            case ANIM_GROW_FROM_RIGHT:
                setPopupWindowAnimation((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
            break;

            case ANIM_GROW_FROM_CENTER:
                setPopupWindowAnimation((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
            break;

            case ANIM_AUTO:
                setPopupWindowAnimation((onTop) ? R.style.Animations_PopUpMenu_Auto : R.style.Animations_PopDownMenu_Auto);
            break;
        }
    }

    /**
     * Adds a view for every menu item to the track.
     */
    private int createMenuList( ) {

        // Each view is inserted at the running index, so the track keeps list order; the method
        // returns how many views it added.
        int index = 0;

        for( FileMenu item : mMenuList ) {
            View view = getMenuItemView( item.mTitle, item.mIcon, item.mId, item.mEnabled);

            // Focusable and clickable so taps on the item reach onClick.
            view.setFocusable(true);
            view.setClickable(true);

            mTrack.addView(view, index);
            index++;
        }

        return index;
    }

    /**
     * Get action item {@link View}, inflate from XML
     *
     *
     * @return action item {@link View}
     */
    private View getMenuItemView(String title, Drawable icon, int itemID, boolean bEnable ) {
        // A null title shows as empty text, and a null icon keeps the layout's own image. The
        // action id goes into the tag so that onClick can recover it.
        LinearLayout container  = (LinearLayout) this.inflater.inflate(R.layout.popup_file_menu_item, null);
        ImageView img           = (ImageView) container.findViewById(R.id.ivIcon);
        FontFitTextView text    = (FontFitTextView) container.findViewById(R.id.tvTitle);

        if (title != null) {
            text.setText(title);
        } else {
            text.setText("");
        }

        if (icon != null) {
            img.setImageDrawable(icon);
        }

        container.setTag(itemID);
        container.setOnClickListener(this);
        // Driven by FileMenu.mEnabled, which is true unless a caller changes it.
        container.setEnabled(bEnable);
        return container;
    }

    /**
     * On click on action item
     */
    @Override
    public void onClick(View v) {
        if (this.mListener != null) {
            // The tag is the Integer action id set in getMenuItemView.
            int tag = (Integer) v.getTag();
            mListener.onClickPopMenu(tag);
        }

        // Dismisses after every tap, whether or not a listener is set.
        this.dismiss();
    }

    /**
     * show Arrow(menu)
     */
    private void showArrow(int whichArrow, int requestedX) {

        // Shows the requested arrow and hides the other with INVISIBLE, so the hidden one still
        // takes its space. The left margin centres the arrow on requestedX, using the up arrow's
        // measured width for either arrow.
        final View showArrow = (whichArrow == com.privenex.uilibrary.R.id.arrow_up) ? mArrowUp : mArrowDown;
        final View hideArrow = (whichArrow == com.privenex.uilibrary.R.id.arrow_up) ? mArrowDown : mArrowUp;

        final int arrowWidth = mArrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();

        param.leftMargin = requestedX - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * showMenuList(menu)
     */
    @SuppressWarnings("deprecation")
    private void showMenuList(int nMenuItemCount, Rect anchorRect){

        // each menu item is 46dp wide
        double dipValue = DeviceUtil.convertDpToPixel(46);

        // The scroller's left margin puts its right end at the anchor's centre, assuming 46dp per
        // item. Example: three items at 2 px per dp give 276 px, so an anchor centre of 500 yields
        // a left margin of 224.
        int maxWidth = (int) (dipValue * nMenuItemCount);

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)mScroller.getLayoutParams();
        p.leftMargin = anchorRect.centerX() - maxWidth;
        Log.i("KJS", "[FileMenuPopupWindow] popup width : " + maxWidth + ", leftMargin : " + p.leftMargin);
        mScroller.setLayoutParams(p);
    }
}
