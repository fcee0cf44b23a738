/*
 * Turns the engine's selection record into the inherited per-kind state and derives on-screen
 * handle, video and hit-box geometry from it. setObjectInfo masks the raw type, maps it to a base
 * type with GetObjectBaseType, and promotes multi-selections. It then copies the shared range
 * fields into mObjectInfo, dispatches to one per-kind setter, and finishes with updateIndicator.
 * The base-type-16 setter builds mViewerVideoRect, which drawVideoPlayer and getVideoPlayerRect
 * read. drawVideoPlayer in turn fills rcVideoPlayBtn. EvObjectProcfinalize nulls the viewer and
 * view, so calls that dereference them (nCheckObjectPoint, GetObjectBaseType for type 0) must come
 * before it.
 */
package com.privenex.office.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.privenex.office.evengine.E.EV_EDIT_OBJECT_BASE_TYPE;
import com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE;
import com.privenex.office.evengine.EV;
import com.word.office.document.word.reader.R;

public class EvViewerObjectProc  extends EvObjectProc implements EV_EDIT_OBJECT_BASE_TYPE, EV_EDIT_OBJECT_TYPE
{
	/**
	 * Kept with its concrete type so GetObjectBaseType can ask the viewer for the document type.
	 */
	private UxDocViewerBase m_oViewer = null;
	
	/**
	 * Text-bar heights, recomputed only when a base-type-3 selection arrives; otherwise they keep
	 * their last value.
	 */
	int startBarHeight;
	int endBarHeight;
	int mOldPointCnt;
	private int 	mSelectedImage;
	
	private Point mStartRangePoint = new Point(0, 0);
	private Point mEndRangePoint = new Point(0, 0);
	public Point mObjectSize = new Point(0, 0);
	/**
	 * getTouchPosition hands out this same instance, so a caller that modifies the returned Point
	 * changes the stored position.
	 */
	private Point m_nTouchPos = new Point(); 
	
	EvViewerObjectProc( UxDocViewerBase viewer, View view, int docType ){
		super(viewer, view, docType);
		
		m_oViewer = viewer;
		mView	= view;
		setDocType( docType );
	}
	
	@Override
	public void EvObjectProcfinalize()
	{
		mView = null;
		m_oViewer = null;
	}

	@Override
	public void setObjectInfo( EV.EDITOR_OBJECT_POINTARRAY obj )
	{
		if(obj == null)
		{
			unsetObjetInfo();
			return;
		}
		
		// Only the low 12 bits carry the type; for example 0x1009 masks to 9, which maps to base
		// type 4.
		int nObjectType = (obj.ptObjRange.nObjectType & 0xfff );
		int nBaseType = GetObjectBaseType(nObjectType);
		
		m_nEditingMode = obj.ptObjRange.eEditing;
		// several objects selected: switch to the multi-selection types
		if(obj.nMultiObj > 1)
		{
			// Base types 2 and 4 become 5, and 6 becomes 7, both with object type 113; any other
			// base type stays a single selection even when several objects are selected.
			if(	nBaseType == 2 || 
				nBaseType == 4 )
			{
				nBaseType = 5;
				nObjectType = 113;
			}
			else if(nBaseType == 6)
			{
				nBaseType = 7;
				nObjectType = 113;
			}
		}
		// Clearing happens only when the kind changes; a same-kind update overwrites the fields in
		// place.
		if( mObjectInfo.mBaseType != nBaseType)
		{
			unsetObjetInfo();
		}
		
		mObjectInfo.mObjectType = nObjectType;
		mObjectInfo.mBaseType	= nBaseType;
		
		mObjectInfo.mObjPointCnt = obj.nObjPointCnt;
		mObjectInfo.startRangePoint.set(obj.ptObjRange.startPoint.x, obj.ptObjRange.startPoint.y);
		mObjectInfo.endRangePoint.set(obj.ptObjRange.endPoint.x, obj.ptObjRange.endPoint.y);
		mObjectInfo.sObjectSize.set(obj.ptObjRange.sObjectSize.x, obj.ptObjRange.sObjectSize.y);
		mObjectInfo.eEditing	= obj.ptObjRange.eEditing;
		
		mObjectInfo.editStartPoint.set(obj.ptObjRange.ptEditingStart.x, obj.ptObjRange.ptEditingStart.y);
		mObjectInfo.editEndPoint.set(obj.ptObjRange.ptEditingEnd.x, obj.ptObjRange.ptEditingEnd.y);
		
		mObjectInfo.clipStartPoint.set(obj.ptObjRange.ptClipStart.x, obj.ptObjRange.ptClipStart.y);
		mObjectInfo.clipEndPoint.set(obj.ptObjRange.ptClipEnd.x, obj.ptObjRange.ptClipEnd.y);
		// Any nonzero engine flag counts as enabled.
		mObjectInfo.bClipEnable = (obj.ptObjRange.bClipEnabled == 0) ? false : true;
		
		mObjectInfo.nObjectMarkingRectCnt = obj.ptObjRange.nObjectMarkingRectCount;
		
		// Base types 0 and 8 have no case here, so for them only the common fields above are
		// stored.
		switch(mObjectInfo.mBaseType)
		{
			case 4:
				setLineObjectInfo( obj );
				break;
			case 2:
				setRectangleObjectInfo( obj );
				break;
		
			case 3:
				setTextMarkInfo( obj );
				// Padded distances between the range edges and the two marker points, e.g. start y
				// 100 and point y 140 give 52; end y 300 and point y 280 give 32. ptObjPoint needs
				// at least two entries.
				startBarHeight = obj.ptObjPoint[0].point.y -  mObjectInfo.startRangePoint.y + 12;
				endBarHeight = mObjectInfo.endRangePoint.y - obj.ptObjPoint[1].point.y + 12;
				break;
				
			case 1: 
				setCellObjectInfo( obj );
				break;
				
			case 6:
				setInfraPenObjectInfo( obj );
				break;
				
			case 7:
				setMultiInfraPenInfo( obj );	// 펜 범위를 저장한다
				setMultiBaseObjectInfo( obj );
				break;
				
			case 5:
				setMultiBaseObjectInfo( obj );
				break;
			case 16:
				setRectangleVideoObjectInfo( obj );
				break;
		}
		
		// Dropping the rectangle makes getVideoPlayerRect return null for every non-video
		// selection.
		if( mObjectInfo.mBaseType != 16 )
		{
			mViewerVideoRect = null;
		}
		// Runs last so it sees all of the state written above.
		updateIndicator( obj );
	}
	
	/**
	 * Chooses the rectangle by editing state: 0 and 3 use the committed range, 1 and 2 the editing
	 * range, and 3 takes nEditingAngle instead of nRotateAngle. Any other value leaves mRectInfo's
	 * range and angle as they were.
	 */
	protected void setRectangleVideoObjectInfo(EV.EDITOR_OBJECT_POINTARRAY obj)
	{
		mRectInfo.bRotationEnabled = obj.ptObjRange.bRotationEnabled;
		mRectInfo.bPureImage = obj.ptObjRange.bPureImage;
		
		if(mObjectInfo.eEditing == 0 )
		{
			mRectInfo.startRangePoint.set(mObjectInfo.startRangePoint.x, mObjectInfo.startRangePoint.y);
			mRectInfo.endRangePoint.set(mObjectInfo.endRangePoint.x, mObjectInfo.endRangePoint.y);
			mRectInfo.rotateAngle	= obj.ptObjRange.nRotateAngle;
		}
		
		else if(mObjectInfo.eEditing == 1 )
		{
			mRectInfo.startRangePoint.set(mObjectInfo.editStartPoint.x, mObjectInfo.editStartPoint.y);
			mRectInfo.endRangePoint.set(mObjectInfo.editEndPoint.x, mObjectInfo.editEndPoint.y);
			mRectInfo.rotateAngle	= obj.ptObjRange.nRotateAngle;
		}
		else if(mObjectInfo.eEditing == 2)
		{
			mRectInfo.startRangePoint.set(mObjectInfo.editStartPoint.x, mObjectInfo.editStartPoint.y);
			mRectInfo.endRangePoint.set(mObjectInfo.editEndPoint.x, mObjectInfo.editEndPoint.y);
			mRectInfo.rotateAngle	= obj.ptObjRange.nRotateAngle;
		}
		else if(mObjectInfo.eEditing == 3)
		{
			mRectInfo.startRangePoint.set(mObjectInfo.startRangePoint.x, mObjectInfo.startRangePoint.y);
			mRectInfo.endRangePoint.set(mObjectInfo.endRangePoint.x, mObjectInfo.endRangePoint.y);
			mRectInfo.rotateAngle = obj.ptObjRange.nEditingAngle;
		}
		
		// Even slots hold the corners, clockwise from the start corner; slot 8 is the rotation
		// handle, 55 units above the midpoint of the top edge.
		PointF[] oHandlePoints = new PointF[9]; 
		oHandlePoints[0] = new PointF(mRectInfo.startRangePoint.x, mRectInfo.startRangePoint.y);
		oHandlePoints[2] = new PointF(mRectInfo.endRangePoint.x, mRectInfo.startRangePoint.y);
		oHandlePoints[4] = new PointF(mRectInfo.endRangePoint.x, mRectInfo.endRangePoint.y);
		oHandlePoints[6] = new PointF(mRectInfo.startRangePoint.x, mRectInfo.endRangePoint.y);
		oHandlePoints[8] = new PointF(((oHandlePoints[0].x + oHandlePoints[2].x )/2),  (oHandlePoints[0].y - (55)));
		
		if(mRectInfo.rotateAngle != 0)
		{
			// The centre comes from the unrotated corners, and all corners plus the rotation
			// handle turn about it.
			PointF centerPt = new PointF( (oHandlePoints[0].x + oHandlePoints[2].x )/2, (oHandlePoints[2].y + oHandlePoints[4].y)/2 );
			
			oHandlePoints[0] = getRotatePoint(oHandlePoints[0], centerPt, mRectInfo.rotateAngle);
			oHandlePoints[2] = getRotatePoint(oHandlePoints[2], centerPt, mRectInfo.rotateAngle);
			oHandlePoints[4] = getRotatePoint(oHandlePoints[4], centerPt, mRectInfo.rotateAngle);
			oHandlePoints[6] = getRotatePoint(oHandlePoints[6], centerPt, mRectInfo.rotateAngle);
			
			oHandlePoints[8] = getRotatePoint(oHandlePoints[8], centerPt, mRectInfo.rotateAngle);
		}
		
		// Midpoints are taken after rotation so they sit on the rotated edges; e.g. corners (0,0)
		// and (100,0) give (50,0).
		oHandlePoints[1] = new PointF( (oHandlePoints[0].x + oHandlePoints[2].x)/2, (oHandlePoints[0].y + oHandlePoints[2].y)/2);
		oHandlePoints[3] = new PointF( (oHandlePoints[2].x + oHandlePoints[4].x)/2, (oHandlePoints[2].y + oHandlePoints[4].y)/2);		
		oHandlePoints[5] = new PointF( (oHandlePoints[4].x + oHandlePoints[6].x)/2, (oHandlePoints[4].y + oHandlePoints[6].y)/2);		
		oHandlePoints[7] = new PointF( (oHandlePoints[6].x + oHandlePoints[0].x)/2, (oHandlePoints[6].y + oHandlePoints[0].y)/2);
		
		// ptControls 1–4 get corners, 5–8 edge midpoints and 9 the rotation handle. Adding 0.5
		// before the cast rounds non-negative coordinates to nearest, e.g. 10.6 becomes 11.
		mRectInfo.ptControls[1].set((int)(oHandlePoints[0].x + 0.5f), (int)(oHandlePoints[0].y + 0.5f));
		mRectInfo.ptControls[2].set((int)(oHandlePoints[2].x + 0.5f), (int)(oHandlePoints[2].y + 0.5f));
		mRectInfo.ptControls[3].set((int)(oHandlePoints[4].x + 0.5f), (int)(oHandlePoints[4].y + 0.5f));
		mRectInfo.ptControls[4].set((int)(oHandlePoints[6].x + 0.5f), (int)(oHandlePoints[6].y + 0.5f));
		
		mRectInfo.ptControls[5].set((int)(oHandlePoints[1].x + 0.5f), (int)(oHandlePoints[1].y + 0.5f));
		mRectInfo.ptControls[6].set((int)(oHandlePoints[3].x + 0.5f), (int)(oHandlePoints[3].y + 0.5f));
		mRectInfo.ptControls[7].set((int)(oHandlePoints[5].x + 0.5f), (int)(oHandlePoints[5].y + 0.5f));
		mRectInfo.ptControls[8].set((int)(oHandlePoints[7].x + 0.5f), (int)(oHandlePoints[7].y + 0.5f));
		
		mRectInfo.ptControls[9].set((int)(oHandlePoints[8].x + 0.5f), (int)(oHandlePoints[8].y + 0.5f));
		mRectInfo.nSmartGuidesCnt		= obj.nSmartGuidesCnt;
		// Always copies all 20 slots, whatever nSmartGuidesCnt says, so the source arrays must
		// hold at least 20 entries.
		for(int i = 0 ; i<20 ; i++)
		{
			mRectInfo.ptSmartGuidesType[i]	= obj.ptSmartGuidesType[i];
			
			mRectInfo.ptSmartGuidesStart[i].x = obj.ptSmartGuidesStart[i].x;
			mRectInfo.ptSmartGuidesStart[i].y = obj.ptSmartGuidesStart[i].y;
			
			mRectInfo.ptSmartGuidesEnd[i].x = obj.ptSmartGuidesEnd[i].x;
			mRectInfo.ptSmartGuidesEnd[i].y = obj.ptSmartGuidesEnd[i].y;
		}		
		//ADJUST HANDLE
		mRectInfo.nAdjustHandleCnt = obj.nAdjustHandleCnt;
		for(int i = 0; i < 10; i++)
		{
			mRectInfo.ptAdjustControls[i].x = obj.ptAdjustHandlePoint[i].point.x;
			mRectInfo.ptAdjustControls[i].y = obj.ptAdjustHandlePoint[i].point.y;
		}
		
		//ANIMATION
		mRectInfo.nAnimationOrderCnt = obj.nAnimationOrderCnt;
		for(int i=0 ; i<10 ; i++) 
		{
			mRectInfo.ptAnimationOrder[i] = obj.ptAnimationOrder[i];
		}
		
		// While any editing is in progress, -1 counts mark adjust handles and animation order as
		// not applicable.
		if(mObjectInfo.eEditing != 0 )
		{
			mRectInfo.nAdjustHandleCnt = -1;
			mRectInfo.nAnimationOrderCnt = -1;
		}
		// The video rectangle takes left/top from control 1, right from control 2 and bottom from
		// control 3. Unrotated, start (10,20) and end (110,80) give (10,20,110,80).
		Point[] aPtTmp = mRectInfo.ptControls;
		
		//Video Point
		mViewerVideoRect	= new Rect( aPtTmp[1].x , aPtTmp[1].y , aPtTmp[2].x , aPtTmp[3].y );

	}
	
	@Override
	public void setTouchPosition(int x, int y)
	{
		m_nTouchPos.set(x, y);
	}
	
	@Override
	public Point getTouchPosition()
	{
		return m_nTouchPos;
	}
	
	/**
	 * Works for either corner order: start (100,50) and end (20,90) give (60,50), using integer
	 * halving.
	 */
	public Point getRectObjectCenterTopPosition()
	{
		return new Point(
				Math.min(mRectInfo.startRangePoint.x, mRectInfo.endRangePoint.x) + ( Math.abs( mRectInfo.endRangePoint.x - mRectInfo.startRangePoint.x ) / 2 ),
				Math.min(mRectInfo.startRangePoint.y, mRectInfo.endRangePoint.y )
				); 
	}
	
	/**
	 * Uses the committed line ends when not editing, otherwise the in-progress editing ends.
	 */
	public Point getLineObjectCenterTopPointion()
	{ 
		if(mObjectInfo.eEditing == 0)
		{
			return new Point(
				Math.min(mLineInfo.startPoint.x, mLineInfo.endPoint.x) + ( Math.abs( mLineInfo.startPoint.x - mLineInfo.endPoint.x ) / 2 ),
				Math.min(mLineInfo.startPoint.y, mLineInfo.endPoint.y )
				);
		}
		else
		{
			return new Point(
				Math.min(mLineInfo.startEditingPoint.x, mLineInfo.endEditingPoint.x) + ( Math.abs( mLineInfo.startEditingPoint.x - mLineInfo.endEditingPoint.x ) / 2 ),
				Math.min(mLineInfo.startEditingPoint.y, mLineInfo.endEditingPoint.y )
				);
		}
	}
	
	/**
	 * The start control is anchored at the start image's top-left, the end control at the end
	 * image's bottom-left; the bar getters below use the opposite corners.
	 */
	public Point getObjCtrlSPosition()
	{
		return new Point(mTextInfo.startImageRect.left, mTextInfo.startImageRect.top);
	}
	
	public Point getObjCtrlEPosition()
	{
		return new Point(mTextInfo.endImageRect.left ,mTextInfo.endImageRect.bottom);
	}	

	public Point getObjCtrlSize()
	{
		// Returns the stored Point itself, so changes by the caller alter mObjectInfo.
		return mObjectInfo.sObjectSize;
	}
	
	
	public Point getTextSBarPosition()
	{
		return new Point(mTextInfo.startImageRect.right,mTextInfo.startImageRect.bottom);
	}	
	
	
	public Point getTextEBarPosition()
	{
		return new Point(mTextInfo.endImageRect.left,mTextInfo.endImageRect.top);
	}

	public int getTextBarStartHeight()
	{
		return startBarHeight;
	}

	public int getTextBarEndHeight()
	{
		return endBarHeight;
	}
	
	public int getOldPointCnt()
	{
		return mOldPointCnt;
	}
	public void setOldPointCnt(int oldCnt)
	{
		mOldPointCnt = oldCnt;
	}
	
	/**
	 * Masks again so callers may pass raw types; e.g. 0x1101 becomes 257 and maps to 3. Codes not
	 * listed yield 0.
	 */
	@Override
	protected int GetObjectBaseType(int nObjectType)
	{
		nObjectType = nObjectType & 0xfff;
		int nBaseType = 0;	// 미분류
		
		switch(nObjectType)
		{
			case 1:
			case 2:
			case 11:
			case 12:
			case 32:
			case 48:
			case 64:
			case 80:
				nBaseType = 1;
				break;
				
			case 3:
			case 257:
				nBaseType = 3;
				break;

			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 25:
			case 26:
			case 27:
			case 96:
			case 112:
			case 196:
			case 197:
			case 512:
				nBaseType = 2;
				break;
				
			case 9:
				nBaseType = 4;
				break;
				
			case 19:
				nBaseType = 6; 
				break;
				
			case 193:
			case 195:
				nBaseType = 8;
				break;
		}

		// untyped selections in word documents are handled as base type 1
		if( nObjectType == 0 && m_oViewer.getDocType() == 2 )
			nBaseType = 1;
		
		return nBaseType;
	}

	/**
	 * Resets both the object selection and the caret.
	 */
	@Override
	public void initialize(){
		unsetObjetInfo();
		setCaretInfo(null);
	}
	
	public void setVideoPlayerRect(Rect rc){
	}
	
	public Rect getVideoPlayerRect(){
		return mViewerVideoRect;		
	}

	/**
	 * Needs mViewerVideoRect to be non-null, which holds only after a base-type-16 update. The
	 * border lines run one pixel past each end so the corners meet.
	 */
	@Override
	public void drawVideoPlayer(Canvas canvas, Resources res){
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setARGB(255, 0x77, 0xB5, 0xF0);
		p.setStrokeWidth( 1 );
		
		int leftP	= mViewerVideoRect.left;
		int topP	= mViewerVideoRect.top;

		int rightP	= mViewerVideoRect.right;
		int bottomP	= mViewerVideoRect.bottom;
		
		canvas.drawLine( leftP-1	, topP , rightP+1	, topP , p );//Top	
		canvas.drawLine( leftP	, topP-1 , leftP	, bottomP + 1 , p ); //Left
		canvas.drawLine( rightP	, topP-1 , rightP	, bottomP + 1 , p ); //right
		canvas.drawLine( leftP -1	, bottomP, rightP + 1 , bottomP+1 , p ); //bottom
		
		// The play bitmap is decoded again on every draw.
		Bitmap BitImg = BitmapFactory.decodeResource( res, R.drawable.p7_ed_btn_play);

		int selectWidth	= mViewerVideoRect.width();
		int selectHeight	= mViewerVideoRect.height();
		int imageWidth = BitImg.getWidth();
		int imageHeight = BitImg.getHeight();
		
		// When the rectangle is narrower or shorter than the bitmap, no button is drawn and
		// rcVideoPlayBtn is cleared, so nothing registers as the play button.
		if(selectWidth < imageWidth)
		{
			rcVideoPlayBtn	=	null;
			return ;
		}
		if(selectHeight < imageHeight)
		{
			rcVideoPlayBtn	=	null;
			return ;
		}

		// Centres the bitmap, e.g. left 0, right 200 and a 40-wide image give x = 100 − 20 = 80.
		int x = ((mViewerVideoRect.left + mViewerVideoRect.right)/ 2) - (BitImg.getWidth()/ 2);
		int y = ((mViewerVideoRect.top + mViewerVideoRect.bottom)/ 2) - (BitImg.getHeight()/ 2);

		canvas.drawBitmap( BitImg, x , y , null ); //정중앙

		if(rcVideoPlayBtn == null)
			rcVideoPlayBtn = new Rect();

		// Records where the button was actually drawn.
		rcVideoPlayBtn.set(x, y, x + BitImg.getWidth() , y + BitImg.getHeight());
		
		// Freed only after drawing and after all size reads are done.
		BitImg.recycle();
	}
	
	/**
	 * Tests the touch against square boxes around four cell points, checked in the order right,
	 * bottom, top-left, bottom-right; only the first hit counts. Only that box is redrawn. For
	 * example, RightPoint (300,400) with size 20 gives the box 280..320 × 380..420.
	 */
	public boolean nCheckObjectPoint( int nX , int nY ){
		Rect objectRect = new Rect(0,0,0,0);
		Boolean bSelect = false;
		
		int objIconSize = 20;
		
		// The half-size defaults to 20, is 25 for type 2, and is the sheet icon half-size plus 5
		// for types 1, 11 and 12.
		if ( mObjectInfo.mObjectType == 2 )
			objIconSize = 25;		
		
		if ( mObjectInfo.mObjectType == 12 || mObjectInfo.mObjectType == 11 || mObjectInfo.mObjectType == 1 )
			objIconSize = mCellInfo.halfSheetIconSize + 5;
		
		Rect right_Ctrl = new Rect(mCellInfo.RightPoint.x - objIconSize, mCellInfo.RightPoint.y - objIconSize , mCellInfo.RightPoint.x + objIconSize, mCellInfo.RightPoint.y + objIconSize);
		Rect buttom_Ctrl = new Rect(mCellInfo.BottomPoint.x - objIconSize, mCellInfo.BottomPoint.y - objIconSize , mCellInfo.BottomPoint.x + objIconSize , mCellInfo.BottomPoint.y + objIconSize);
		Rect leftTop_Ctrl = new Rect(mCellInfo.LTRegionPoint.x - objIconSize ,mCellInfo.LTRegionPoint.y - objIconSize , mCellInfo.LTRegionPoint.x + objIconSize , mCellInfo.LTRegionPoint.y + objIconSize);
		Rect rightBottom_Ctrl = new Rect(mCellInfo.RBRegionPoint.x - objIconSize,mCellInfo.RBRegionPoint.y - objIconSize , mCellInfo.RBRegionPoint.x + objIconSize , mCellInfo.RBRegionPoint.y + objIconSize);
			
		if ( right_Ctrl.contains( nX , nY )){
			objectRect.set(right_Ctrl);
			bSelect = true;
		}else if ( buttom_Ctrl.contains( nX , nY ) ){
			objectRect.set(buttom_Ctrl);
			bSelect = true;
		}else if ( leftTop_Ctrl.contains( nX , nY ) ){
			objectRect.set(leftTop_Ctrl);
			bSelect = true;
		}else if ( rightBottom_Ctrl.contains( nX , nY ) ){
			objectRect.set(rightBottom_Ctrl);
			bSelect = true;
		}
		
		if ( bSelect ) {
			mView.invalidate(objectRect);
		} 
		return bSelect;
	}
}
