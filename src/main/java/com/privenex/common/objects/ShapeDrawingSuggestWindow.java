/*
 * Shows a horizontal row of icon buttons next to a selected area of a ShapeDrawingView and reports
 * the tapped command back to that view. Callers clear it with InitItem, queue command ids with
 * AddButton, convert the selection to screen coordinates with setRect, then call show. show builds
 * one ImageView per queued id and places the popup at the selection's lower right. A tap calls
 * onTypeSelected with the button's command id, and a touch outside calls it with 0. Both paths
 * dismiss, which clears the queued ids so the next show starts empty.
 */
package com.privenex.common.objects;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

/**
 * 셋팅시 : 아이템 추가, 보여질 위치 정의
 * 액션 : cmd 전달
 */
public class ShapeDrawingSuggestWindow extends PopupWindow
{
    UxDocEditorBase					mActivity = null;
    /**
     * Selection bounds in screen coordinates: filled by setRect, clamped in doAction and zeroed by
     * InitItem.
     */
    Rect                            mSelectRect = new Rect(0, 0, 0, 0);
    ShapeDrawingView				mParentView = null;
    /**
     * Visible screen bounds of the parent view, kept from the last setRect whose parent was
     * visible; doAction skips showing while its width and height are both 0.
     */
    Rect							mParentRect = new Rect(0,0,0,0);
    LinearLayout                    mRootLinear = null;
    LinearLayout					mLinearLayout = null;
    HorizontalScrollView			mScrollView = null;

    final static int POPUPMENU_MAX_ITEM_SIZE = 10;

    int 							mItemSize = 0;
    /**
     * Command ids in AddButton order. Only the first mItemSize entries are meaningful, and each
     * one is both the icon lookup key and the view id of its button.
     */
    private int[]					mCmdArray 			= new int[POPUPMENU_MAX_ITEM_SIZE];

    public ShapeDrawingSuggestWindow(UxDocEditorBase activity, ShapeDrawingView parentview)
    {
        super(activity);

        mActivity = activity;
        mParentView = parentview;

        /* ui 설정1 */
        mRootLinear  = new LinearLayout(mActivity);
        mRootLinear.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams rootLinearParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        mRootLinear.setLayoutParams(rootLinearParams);

        /* Scrollview */
        mScrollView = new HorizontalScrollView( activity );
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mScrollView.setLayoutParams(scrollViewParams);

        // A null background leaves only the per-button selector drawables visible.
        setBackgroundDrawable(null);
        /* ui 설정2 */
        mLinearLayout = new LinearLayout( activity );
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
        mLinearLayout.setLayoutParams( linearLayoutParams );
        mLinearLayout.setGravity(Gravity.CENTER);

        // The row sits inside a horizontal scroll view, so a row wider than the popup can still be
        // scrolled.
        mScrollView.addView ( mLinearLayout );

        mRootLinear.addView(mScrollView);

        setContentView(mRootLinear);

        // ACTION_OUTSIDE reaches this listener because the popup is outside-touchable. It reports
        // 0 to the parent and closes, and returning false leaves the event unconsumed.
        mRootLinear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    mParentView.onTypeSelected(0);
                    dismiss();
                }
                return false;
            }
        });

        setOutsideTouchable(true);
        // Not focusable, so the popup does not take key focus from the window below it.
        setFocusable(false);
    }

    /**
     * 리소스를 해제 하기 위해 사용.
     */
    public void PopupMenuFinalize()
    {
        // Detaches the buttons and drops the references. After this the instance must not be shown
        // or dismissed again, because dismiss calls InitItem, which uses mLinearLayout.
        mRootLinear.removeAllViews();
        mActivity = null;
        mParentView = null;
        mLinearLayout = null;
        mScrollView = null;
        mParentRect = null;
        mRootLinear = null;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff)
    {
        super.showAsDropDown(anchor,xoff,yoff);
    }

    public void dismissPopup()
    {
        if( isShowing() )
        {
            dismiss();
        }
    }

    public void show()
    {
        // Does nothing once PopupMenuFinalize has cleared the activity and parent references.
        if( mParentView == null || mActivity == null )
            return;

        doAction();
    }

    private void doAction() {
        // Nothing queued means no popup.
        if( mItemSize == 0 )
            return;
        Context context = mParentView.getContext();
        // The value EditorUtil gives for 1 is used as the scale for the 58 by 52 button size and
        // for the placement offsets.
        float dencity = EditorUtil.dipToPx( context, 1 );

        int parentWidth = mParentRect.width();
        int parentHeight = mParentRect.height();
        int parentTop = mParentRect.top;
        int parentBottom = mParentRect.bottom;
        // Both zero means setRect has not yet stored a visible parent rect.
        if( parentWidth == 0 && parentHeight == 0 )
            return;

        /* Event */
        View.OnClickListener onButtonListener = new View.OnClickListener() {
            public void onClick(View view) {
                Excute(view.getId());
            }
        };
        for( int index = 0; index < mItemSize; ++index )
        {
            int imageResId = 0;

            // Draw Image Button
            imageResId = getImageRes( mCmdArray[index], true );
            ImageView BtnImage = new ImageView(context);
            // Image
            BtnImage.setImageResource(imageResId);
            BtnImage.setScaleType(ImageView.ScaleType.CENTER);
            // setBackgroundImage
            if( mItemSize == 1 )
                BtnImage.setBackgroundResource( R.drawable.inline_popup_1section_selector );
            else if( index == 0 )
                BtnImage.setBackgroundResource( R.drawable.inline_popup_left_selector );
            else if( index == mItemSize-1 )
                BtnImage.setBackgroundResource( R.drawable.inline_popup_right_selector );
            else
                BtnImage.setBackgroundResource( R.drawable.inline_popup_middle_selector );

            // set id
            BtnImage.setId( mCmdArray[index] );
            // ETC
            BtnImage.setClickable(true);

            // With a scale of 2, each button is 116 by 104 pixels.
            BtnImage.setLayoutParams( new LinearLayout.LayoutParams( (int)(58*dencity ), (int)(52*dencity ) ) );
            // listener set
            BtnImage.setOnClickListener(onButtonListener);

            mLinearLayout.addView(BtnImage);
        }

        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural size. Three
        // buttons at scale 2 give 348 by 104, before the scroll view's padding is added.
        mLinearLayout.measure(0, 0);
        int contentWidth  = mLinearLayout.getMeasuredWidth();
        int contentHeight = mLinearLayout.getMeasuredHeight() + mScrollView.getPaddingTop() + mScrollView.getPaddingBottom();

        contentWidth  = contentWidth  + mScrollView.getPaddingLeft() + mScrollView.getPaddingRight();
        setHeight( contentHeight );
        setWidth( contentWidth );

        // Keeps the anchor corner inside the parent: top and bottom are held to the parent's
        // vertical bounds, left to 0 and right to the parent's width.
        if( mSelectRect.top < parentTop)
            mSelectRect.top = parentTop;
        if( mSelectRect.left < 0 )
            mSelectRect.left = 0;
        if( mSelectRect.bottom > parentBottom )
            mSelectRect.bottom = parentBottom;

        if( mSelectRect.right > parentWidth )
            mSelectRect.right = parentWidth;

        // 선택 영역의 오른쪽 아래에 표시
        showAtLocation( mParentView, Gravity.NO_GRAVITY, (int)(mSelectRect.right + 1.5 * dencity), (int)(mSelectRect.bottom + dencity * 7.5) );

    }


    /**
     * View의 rect값과 OffSet Point를 통해 글로벌 Rect값 얻기
     */
    public boolean setRect(int left, int top, int right, int bottom)
    {
        // getGlobalVisibleRect fills parentRect with the visible area in screen coordinates and
        // parentOffset with the shift from the view's local origin; it returns false when no part
        // of the view is visible.
        Rect parentRect = new Rect();
        Point parentOffset = new Point();
        if(mParentView.getGlobalVisibleRect(parentRect, parentOffset))
        {
            // Example: with offset (0, 100), the local rect (10, 20, 50, 60) becomes (10, 120, 50,
            // 160).
            mSelectRect.left = left + parentOffset.x;
            mSelectRect.top = top + parentOffset.y;
            mSelectRect.right = right + parentOffset.x;
            mSelectRect.bottom = bottom + parentOffset.y;
            mParentRect.set(parentRect);
            // Returns false when the translated selection does not overlap the parent's visible
            // area, and edges that only touch count as no overlap. mSelectRect and mParentRect are
            // already updated by this point.
            if(mSelectRect.right<=parentRect.left||mSelectRect.left>=parentRect.right
                    ||mSelectRect.top>=parentRect.bottom||mSelectRect.bottom<=parentRect.top)
                return false;
            else
                return true;
        }
        else
            return false;

    }

    public void AddButton(int cmdId)
    {
        // Once the array is full, further ids are ignored, so at most 10 buttons appear.
        if( mItemSize == POPUPMENU_MAX_ITEM_SIZE )
            return;

        mCmdArray[mItemSize] = cmdId;
        mItemSize++;
    }

    /**
     * Clears the queued ids and the selection and removes the built buttons; mParentRect is kept.
     */
    public void InitItem()
    {
        mSelectRect.left = mSelectRect.right = mSelectRect.top = mSelectRect.bottom = 0;
        mItemSize = 0;

        mLinearLayout.removeAllViews();
    }

    /**
     * Receives the clicked button's view id, which is its command id.
     */
    protected void Excute(int id)
    {
        mParentView.onTypeSelected(id);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Clearing before the base dismiss means every close path (tap, outside touch or
        // dismissPopup) leaves nothing queued, so callers must call AddButton again before the
        // next show.
        InitItem();
        super.dismiss();
    }

    /**
     * Maps a command id to its icon selector; 301 and 1000 share the same icon.
     */
    private int getImageRes ( int nBtn, boolean onAir )
    {
        int nRes = 0;

        switch ( nBtn )
        {
            // Basic Shape
            case 301:
            case 1000: nRes = R.drawable.ico_shape_basic_01_selector;     break;

            case 302: nRes =  R.drawable.ico_shape_basic_02_selector;     break;
            case 303: nRes =  R.drawable.ico_shape_basic_03_selector;     break;
            case 304: nRes =  R.drawable.ico_shape_basic_04_selector;     break;

            case 306: nRes =  R.drawable.ico_shape_basic_06_selector;     break;
            case 307: nRes =  R.drawable.ico_shape_basic_07_selector;     break;
            case 308: nRes =  R.drawable.ico_shape_basic_08_selector;     break;
            case 320: nRes =  R.drawable.ico_shape_basic_20_selector;     break;

            case 330: nRes =  R.drawable.ico_shape_basic_30_selector;     break;

            // Arrow Shape
            case 419: nRes =  R.drawable.ico_shape_arrow_19_selector;     break;

            // Star Banner Shape
            case 704: nRes =  R.drawable.ico_shape_star_banner_04_selector;     break;

            // Flow Chart Shape
            case 614: nRes =  R.drawable.ico_shape_flow_13_selector;     break;

            // Line Shape
            case 101: nRes =  R.drawable.ico_shape_line_01_selector;     break;

            // Rect
            case 201: nRes =  R.drawable.ico_shape_rectangle_01_selector;     break;

            // Basic Shape Angle 90
            case 1302: nRes =  R.drawable.ico_shape_basic_02_angle90_selector;     break;
            case 1303: nRes =  R.drawable.ico_shape_basic_03_angle90_selector;     break;

            // Basic Shape Angle 180
            case 2302: nRes =  R.drawable.ico_shape_basic_02_angle180_selector;     break;
            case 2303: nRes =  R.drawable.ico_shape_basic_03_angle180_selector;     break;

            // Basic Shape Angle 270
            case 3302: nRes =  R.drawable.ico_shape_basic_02_angle270_selector;     break;
            case 3303: nRes =  R.drawable.ico_shape_basic_03_angle270_selector;     break;

            // Arrow Shape Angle 180(90 + 90)
            case 2419: nRes =  R.drawable.ico_shape_arrow_19_angle180_selector;     break;

            // Star Banner Shape Angle 180(90 + 90)
            case 2704: nRes =  R.drawable.ico_shape_star_banner_04_angle180_selector;     break;

            // Flow Chart Shape Angle 180(90 + 90)
            case 2614: nRes =  R.drawable.ico_shape_flow_13_angle180_selector;     break;

        }

        // Ids with no case return 0.
        return nRes;
    }

}
