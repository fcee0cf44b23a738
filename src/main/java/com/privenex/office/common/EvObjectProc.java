/*
 * Keeps the current selection in one record per kind, fills those records from the engine's
 * EDITOR_OBJECT_POINTARRAY, answers touch hit tests against them, and draws their frames and
 * handles. The set*Info methods read the range and edit points already in mObjectInfo, so those
 * must be filled before them; from them they derive the rest, such as the rotated handle points in
 * mRectInfo. The base type in mObjectInfo selects the record that checkObjectPoint,
 * getActuallObjectRect and drawObjectProc use. The handle found by a selecting hit test stays in
 * mSelectedImage until objectNone.
 */
package com.privenex.office.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopupIndicator;

import java.util.Observable;

/**
 * The object selected in a document (cell, shape, line, text mark, pen stroke, several objects)
 * as the engine reports it: its points, its base type and the handle being touched. It draws the
 * selection handles over the page and tells its observers (the inline popups) when the selection
 * moves. The subclasses turn the engine's point array into this state.
 */
public abstract class EvObjectProc extends Observable
{
	/** Which handle of the selection is touched. */
	public enum IndicatorType
	{
		/**
		 * Ordinals matter: checkObjectPoint returns them, with None as 0 and rotate as 9.
		 */
		None, leftTop, top, rightTop, right, rightBottom, bottom, leftBottom, left, rotate;

		public boolean isEqual(IndicatorType type)
		{
			return this == type;
		}
	}

	public static class OBJECT_INFO
	{
		/**
		 * eEditing is 0 while the object is left alone; 1 or 2 make setRectangleObjectInfo use the
		 * edit points, and 3 makes it use the editing angle.
		 */
		public int mObjectType, mBaseType, mObjPointCnt, mObjectEditInfo, eEditing, eController;
		public int nFrameId, nObjectMarkingCnt, nObjectMarkingRectCnt;
		public boolean bClipEnable, bGroupEnabled;
		public Point startRangePoint = new Point(), endRangePoint = new Point(), sObjectSize = new Point();
		public Point editStartPoint = new Point(), editEndPoint = new Point(), clipStartPoint = new Point(), clipEndPoint = new Point();
		/**
		 * The handle held by the current touch; kept through unsetObjetInfo and cleared by
		 * objectNone.
		 */
		public IndicatorType mSelectedImage = IndicatorType.None;
	}

	/** A rectangle object: its range, rotation and the handle points (1-4 corners, 5-8 edges, 9 rotation). */
	public static class OBJECT_RECT_INFO
	{
		public boolean bRotationEnabled, bPureImage;
		public Point startRangePoint = new Point(), endRangePoint = new Point();
		public int rotateAngle, nSmartGuidesCnt, nAdjustHandleCnt, nAnimationOrderCnt;
		/**
		 * Ten points so that indices 1 to 9 match CONTROL_HANDLES; index 0 is never filled.
		 */
		public Point[] ptControls = newPoints(10);
		/**
		 * At most twenty guides are copied from the engine; drawGuideLine also stops at that
		 * length.
		 */
		public int[] ptSmartGuidesType = new int[20];
		public Point[] ptSmartGuidesStart = newPoints(20), ptSmartGuidesEnd = newPoints(20);
		public Point[] ptAdjustControls = newPoints(10);
		public Point[] ptAnimationOrder = newPoints(10);
	}

	public static class OBJECT_CELL_INFO
	{
		public Point LTRegionPoint = new Point(), RBRegionPoint = new Point(), BottomPoint = new Point(), RightPoint = new Point();
		public int halfSheetIconSize = 10;
	}

	public static class OBJECT_LINE_INFO
	{
		public Point startPoint = new Point(), endPoint = new Point(), startEditingPoint = new Point(), endEditingPoint = new Point();
	}

	public static class OBJECT_TEXT_INFO
	{
		public Rect startImageRect = new Rect(), endImageRect = new Rect();
	}

	public static class OBJECT_MULTIITEM_INFO
	{
		public int mObjectType;
		public boolean bRotatable, bGroup;
		public Point startRangePoint = new Point(), endRangePoint = new Point();
	}

	public static class OBJECT_MULTI_INFO
	{
		public int nObjectCount;
		public boolean bGroupEnable, bMultiRotatable;
		/**
		 * Sized by the engine's MAX_POINT and filled in the constructor, so no item is ever null.
		 */
		public OBJECT_MULTIITEM_INFO[] mMultiItems = new OBJECT_MULTIITEM_INFO[EV.EDITOR_OBJECT_POINTARRAY.MAX_POINT];

		public OBJECT_MULTI_INFO()
		{
			for (int i = 0; i < mMultiItems.length; i++)
				mMultiItems[i] = new OBJECT_MULTIITEM_INFO();
		}

		public boolean isGroupEnable()
		{
			return bGroupEnable;
		}

		public boolean isMultiRotatable()
		{
			return bMultiRotatable;
		}

		public boolean hasRotatableObject()
		{
			// Only the first nObjectCount items count; the length check covers a count larger than
			// the array.
			for (int i = 0; i < nObjectCount && i < mMultiItems.length; i++)
				if (mMultiItems[i].bRotatable)
					return true;
			return false;
		}
	}

	/** What the selected graphic supports (DrawingML, 3D, VML of a 2007 document). */
	public static class OBJECT_GRAPATT_INFO
	{
		public boolean bDML, bSupport3D, b2007DocxVML, bSupport3DBevel, b3D, b3DBevel;

		public void setDML(boolean b) { bDML = b; }
		public void setSupport3D(boolean b) { bSupport3D = b; }
		public void set2007DocxVML(boolean b) { b2007DocxVML = b; }
		public void setSupport3DBevel(boolean b) { bSupport3DBevel = b; }
		public void set3D(boolean b) { b3D = b; }
		public void set3DBevel(boolean b) { b3DBevel = b; }
	}

	/**
	 * Hit tests accept points within twice this value, 24 pixels, on each axis, while handles are
	 * drawn with half of it as their radius.
	 */
	private static final int HANDLE_RADIUS = 12;
	/** The handle at each of OBJECT_RECT_INFO.ptControls. */
	private static final IndicatorType[] CONTROL_HANDLES = { IndicatorType.None, IndicatorType.leftTop, IndicatorType.rightTop,
			IndicatorType.rightBottom, IndicatorType.leftBottom, IndicatorType.top, IndicatorType.right, IndicatorType.bottom,
			IndicatorType.left, IndicatorType.rotate };

	protected UxDocViewerBase mViewer;
	protected View mView;
	protected int mDocType;
	protected OBJECT_INFO mObjectInfo = new OBJECT_INFO();
	protected OBJECT_RECT_INFO mRectInfo = new OBJECT_RECT_INFO();
	protected OBJECT_CELL_INFO mCellInfo = new OBJECT_CELL_INFO();
	protected OBJECT_LINE_INFO mLineInfo = new OBJECT_LINE_INFO();
	protected OBJECT_TEXT_INFO mTextInfo = new OBJECT_TEXT_INFO();
	protected OBJECT_MULTI_INFO mMultiInfo = new OBJECT_MULTI_INFO();
	protected OBJECT_GRAPATT_INFO mGrapAttInfo = new OBJECT_GRAPATT_INFO();
	protected int m_nEditingMode = 0;
	protected boolean m_bMultiSelectionMode = false;
	protected boolean mIsCaretDisplay = false;
	protected UiPopupIndicator m_oIndicator = null;
	protected Rect rcVideoPlayBtn = null;
	protected Rect mViewerVideoRect = null;

	private EV.CARET_INFO mCaretInfo = null;
	private final Point mTouchPosition = new Point();
	/**
	 * -1, -1 means no touch is down; objectNone restores this value.
	 */
	private final Point mTouchDownPosition = new Point(-1, -1);
	private boolean mDrawGuideLine = false;
	private int[] mSheetFormulaErrInfoRect = null;
	private int mSheetFormulaErrInfoType = 0;
	private boolean mPressedFormulaErrInfo = false;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	EvObjectProc(UxDocViewerBase viewer, View view, int docType)
	{
		mViewer = viewer;
		mView = view;
		mDocType = docType;
	}

	private static Point[] newPoints(int n)
	{
		Point[] points = new Point[n];
		// Every slot gets a Point, so set calls on these arrays never meet null.
		for (int i = 0; i < n; i++)
			points[i] = new Point();
		return points;
	}

	// ------------------------------------------------------------ what the subclasses provide

	protected abstract int GetObjectBaseType(int nObjectType);

	public abstract void setObjectInfo(EV.EDITOR_OBJECT_POINTARRAY pointArray);

	public abstract void initialize();

	public abstract void drawVideoPlayer(Canvas canvas, Resources res);

	public void EvObjectProcfinalize()
	{
		// After this, drawObjectProc no longer draws the video player, because mView is null.
		mView = null;
		mViewer = null;
	}

	// ------------------------------------------------------------ state

	public void setDocType(int docType)
	{
		mDocType = docType;
	}

	public OBJECT_INFO getObjectInfo()
	{
		return mObjectInfo;
	}

	public int getObjectType()
	{
		return mObjectInfo.mObjectType;
	}

	public int getObjectBaseType()
	{
		return mObjectInfo.mBaseType;
	}

	public int getObjEditingMode()
	{
		return m_nEditingMode;
	}

	/** The object is being moved, resized or rotated (not 0) or left alone (0). */
	public int getCurrentAction()
	{
		return mObjectInfo.eEditing;
	}

	public OBJECT_MULTI_INFO getMultiInfo()
	{
		return mMultiInfo;
	}

	public int getMultiObjCount()
	{
		return mMultiInfo.nObjectCount;
	}

	public OBJECT_GRAPATT_INFO getGrapAttInfo()
	{
		return mGrapAttInfo;
	}

	public boolean getIsRotateEnable()
	{
		// For base type 5 the multi record decides whether rotation is allowed; every other type
		// uses the rectangle record.
		return mObjectInfo.mBaseType == 5 ? mMultiInfo.isMultiRotatable() : mRectInfo.bRotationEnabled;
	}

	public boolean isGroupInMulti()
	{
		for (int i = 0; i < mMultiInfo.nObjectCount && i < mMultiInfo.mMultiItems.length; i++)
			if (mMultiInfo.mMultiItems[i].bGroup || mMultiInfo.mMultiItems[i].mObjectType == 10)
				return true;
		return false;
	}

	public void setMultiSelectionMode(boolean multiSelection)
	{
		m_bMultiSelectionMode = multiSelection;
	}

	public boolean isMultiselectionMode()
	{
		return m_bMultiSelectionMode;
	}

	public void setIndicator(UiPopupIndicator indicator)
	{
		m_oIndicator = indicator;
	}

	/** Clears the selection: nothing is selected any more. */
	public void unsetObjetInfo()
	{
		// The held handle is carried over, so a touch in progress keeps its handle even when the
		// selection is cleared.
		IndicatorType selected = mObjectInfo.mSelectedImage;
		// Fresh records replace the old ones, so a record reference handed out earlier, for
		// example by getMultiInfo, still shows the old values.
		mObjectInfo = new OBJECT_INFO();
		mObjectInfo.mSelectedImage = selected;
		mRectInfo = new OBJECT_RECT_INFO();
		mCellInfo = new OBJECT_CELL_INFO();
		mLineInfo = new OBJECT_LINE_INFO();
		mTextInfo = new OBJECT_TEXT_INFO();
		mMultiInfo = new OBJECT_MULTI_INFO();
		// mGrapAttInfo, the caret state and the touch positions are not reset here.
		m_nEditingMode = 0;
		rcVideoPlayBtn = null;
	}

	// ------------------------------------------------------------ filling from the engine

	public void setCellObjectInfo(EV.EDITOR_OBJECT_POINTARRAY obj)
	{
		// Example: a range from (0,0) to (100,40) puts the right handle at (100,20) and the bottom
		// handle at (50,40).
		mCellInfo.LTRegionPoint.set(mObjectInfo.startRangePoint.x, mObjectInfo.startRangePoint.y);
		mCellInfo.RBRegionPoint.set(mObjectInfo.endRangePoint.x, mObjectInfo.endRangePoint.y);
		mCellInfo.RightPoint.set(mObjectInfo.endRangePoint.x, (mObjectInfo.startRangePoint.y + mObjectInfo.endRangePoint.y) / 2);
		mCellInfo.BottomPoint.set((mObjectInfo.startRangePoint.x + mObjectInfo.endRangePoint.x) / 2, mObjectInfo.endRangePoint.y);
	}

	public void setLineObjectInfo(EV.EDITOR_OBJECT_POINTARRAY obj)
	{
		mLineInfo.startPoint.set(mObjectInfo.startRangePoint.x, mObjectInfo.startRangePoint.y);
		mLineInfo.endPoint.set(mObjectInfo.endRangePoint.x, mObjectInfo.endRangePoint.y);
		mLineInfo.startEditingPoint.set(mObjectInfo.editStartPoint.x, mObjectInfo.editStartPoint.y);
		mLineInfo.endEditingPoint.set(mObjectInfo.editEndPoint.x, mObjectInfo.editEndPoint.y);
	}

	/** The four corners, the edge middles and the rotation handle, turned by the object's angle. */
	public void setRectangleObjectInfo(EV.EDITOR_OBJECT_POINTARRAY obj)
	{
		mRectInfo.bRotationEnabled = obj.ptObjRange.bRotationEnabled;
		mRectInfo.bPureImage = obj.ptObjRange.bPureImage;
		// While eEditing is 1 or 2 the frame follows the edit points, and while it is 3 the angle
		// follows nEditingAngle, so the handles follow the gesture in progress.
		boolean editing = mObjectInfo.eEditing == 1 || mObjectInfo.eEditing == 2;
		Point start = editing ? mObjectInfo.editStartPoint : mObjectInfo.startRangePoint;
		Point end = editing ? mObjectInfo.editEndPoint : mObjectInfo.endRangePoint;
		mRectInfo.startRangePoint.set(start.x, start.y);
		mRectInfo.endRangePoint.set(end.x, end.y);
		mRectInfo.rotateAngle = mObjectInfo.eEditing == 3 ? obj.ptObjRange.nEditingAngle : obj.ptObjRange.nRotateAngle;

		// Corners are numbered clockwise from the start point, 1 to 4, and each is turned about
		// the centre.
		PointF center = new PointF((start.x + end.x) / 2f, (start.y + end.y) / 2f);
		PointF[] corners = { new PointF(start.x, start.y), new PointF(end.x, start.y), new PointF(end.x, end.y), new PointF(start.x, end.y) };
		for (int i = 0; i < 4; i++) {
			PointF p = getRotatePoint(corners[i], center, mRectInfo.rotateAngle);
			mRectInfo.ptControls[i + 1].set(Math.round(p.x), Math.round(p.y));
		}
		for (int i = 0; i < 4; i++) {
			// Edge point i+5 is the middle of corner i+1 and the next corner, wrapping from 4 back
			// to 1: 5 is top, 6 right, 7 bottom and 8 left, matching CONTROL_HANDLES.
			Point a = mRectInfo.ptControls[i + 1], b = mRectInfo.ptControls[(i + 1) % 4 + 1];
			mRectInfo.ptControls[i + 5].set((a.x + b.x) / 2, (a.y + b.y) / 2);
		}
		// The rotation handle sits 55 pixels above the middle of the top edge before turning;
		// example: a frame from (0,0) to (100,50) at angle 0 puts it at (50,-55).
		PointF rotate = getRotatePoint(new PointF(center.x, start.y - 55), center, mRectInfo.rotateAngle);
		mRectInfo.ptControls[9].set(Math.round(rotate.x), Math.round(rotate.y));

		mRectInfo.nSmartGuidesCnt = obj.nSmartGuidesCnt;
		// The loop runs over all 20 slots held here, so the engine's arrays must hold at least
		// that many entries, whatever nSmartGuidesCnt says.
		for (int i = 0; i < mRectInfo.ptSmartGuidesType.length; i++) {
			mRectInfo.ptSmartGuidesType[i] = obj.ptSmartGuidesType[i];
			mRectInfo.ptSmartGuidesStart[i].set(obj.ptSmartGuidesStart[i].x, obj.ptSmartGuidesStart[i].y);
			mRectInfo.ptSmartGuidesEnd[i].set(obj.ptSmartGuidesEnd[i].x, obj.ptSmartGuidesEnd[i].y);
		}
		// -1 in place of the engine's counts while the object is being moved, sized or turned.
		mRectInfo.nAdjustHandleCnt = mObjectInfo.eEditing != 0 ? -1 : obj.nAdjustHandleCnt;
		mRectInfo.nAnimationOrderCnt = mObjectInfo.eEditing != 0 ? -1 : obj.nAnimationOrderCnt;
		for (int i = 0; i < mRectInfo.ptAdjustControls.length; i++) {
			mRectInfo.ptAdjustControls[i].set(obj.ptAdjustHandlePoint[i].point.x, obj.ptAdjustHandlePoint[i].point.y);
			mRectInfo.ptAnimationOrder[i].set(obj.ptAnimationOrder[i].x, obj.ptAnimationOrder[i].y);
		}
	}

	/** A text selection: the two marking handles sit at its first and last points. */
	public void setTextMarkInfo(EV.EDITOR_OBJECT_POINTARRAY obj)
	{
		// Handles are 24-pixel squares: the start handle above and to the left of the first point,
		// the end handle below and to the right of the last.
		int r = HANDLE_RADIUS * 2;
		// With fewer than two reported points, the range start or range end is used instead.
		Point first = obj.nObjPointCnt > 0 ? obj.ptObjPoint[0].point : mObjectInfo.startRangePoint;
		Point last = obj.nObjPointCnt > 1 ? obj.ptObjPoint[1].point : mObjectInfo.endRangePoint;
		mTextInfo.startImageRect.set(first.x - r, first.y - r, first.x, first.y);
		mTextInfo.endImageRect.set(last.x, last.y, last.x + r, last.y + r);
	}

	public void setInfraPenObjectInfo(EV.EDITOR_OBJECT_POINTARRAY obj)
	{
		setRectangleObjectInfo(obj);
	}

	public void setMultiInfraPenInfo(EV.EDITOR_OBJECT_POINTARRAY obj)
	{
		setRectangleObjectInfo(obj);
	}

	/** Several objects: one item per reported point, each with its type. */
	public void setMultiBaseObjectInfo(EV.EDITOR_OBJECT_POINTARRAY obj)
	{
		// Clamped to the size of the items array, and bGroupEnable needs at least two objects;
		// example: nMultiObj 3 gives a count of 3 with grouping allowed.
		mMultiInfo.nObjectCount = Math.min(obj.nMultiObj, mMultiInfo.mMultiItems.length);
		mMultiInfo.bGroupEnable = obj.nMultiObj > 1;
		mMultiInfo.bMultiRotatable = obj.ptObjRange.bRotationEnabled;
		for (int i = 0; i < mMultiInfo.nObjectCount; i++) {
			OBJECT_MULTIITEM_INFO item = mMultiInfo.mMultiItems[i];
			item.mObjectType = obj.ptObjPoint[i].nType;
			// Every item takes the rotatability of the whole selection, not its own.
			item.bRotatable = obj.ptObjRange.bRotationEnabled;
			item.bGroup = item.mObjectType == 10;
		}
		mRectInfo.startRangePoint.set(mObjectInfo.startRangePoint.x, mObjectInfo.startRangePoint.y);
		mRectInfo.endRangePoint.set(mObjectInfo.endRangePoint.x, mObjectInfo.endRangePoint.y);
	}

	/** While the object is moved, sized or turned, the indicator shows its size or angle. */
	public void updateIndicator(EV.EDITOR_OBJECT_POINTARRAY obj)
	{
		if (m_oIndicator == null)
			return;
		if (mObjectInfo.eEditing == 0) {
			m_oIndicator.show(false);
			return;
		}
		Rect rect = getActuallObjectRect();
		m_oIndicator.setParentRect(rect);
		// The text is the angle with a degree sign while eEditing is 3, and the bounds otherwise;
		// example: a rect 120 wide and 80 high gives "120 x 80".
		String text = mObjectInfo.eEditing == 3 ? mRectInfo.rotateAngle + "\u00b0" : rect.width() + " x " + rect.height();
		m_oIndicator.setText(text, mRectInfo.rotateAngle);
		m_oIndicator.show(true);
	}

	public void setCaretInfo(EV.CARET_INFO caretInfo)
	{
		mCaretInfo = caretInfo;
		// Only bCaret equal to 1 counts; a null caret hides the caret handle.
		mIsCaretDisplay = caretInfo != null && caretInfo.bCaret == 1;
	}

	public boolean isCaretDisplay()
	{
		return mIsCaretDisplay;
	}

	// ------------------------------------------------------------ touches

	public void setTouchPosition(int x, int y)
	{
		mTouchPosition.set(x, y);
	}

	public Point getTouchPosition()
	{
		return mTouchPosition;
	}

	public void setTouchDownPosition(int x, int y)
	{
		mTouchDownPosition.set(x, y);
	}

	/** Which handle the point is on (see IndicatorType); 0 when it misses them all. */
	public int checkObjectPoint(int x, int y, boolean select)
	{
		IndicatorType hit = IndicatorType.None;
		// The base type selects what is tested: the rectangle handles, the two text mark squares,
		// the line ends or, for any other type, the caret handle.
		switch (mObjectInfo.mBaseType) {
		case 2: case 5: case 6: case 7: case 8: case 16:
			// Corners come before edges and before the rotation handle, so where the boxes overlap
			// on a small object the lowest index wins.
			for (int i = 1; i <= 9; i++) {
				if (isNear(mRectInfo.ptControls[i], x, y)) {
					hit = CONTROL_HANDLES[i];
					break;
				}
			}
			break;
		case 3:
			if (mTextInfo.startImageRect.contains(x, y))
				hit = IndicatorType.leftTop;
			else if (mTextInfo.endImageRect.contains(x, y))
				hit = IndicatorType.rightBottom;
			break;
		case 4:
			if (isNear(mLineInfo.startPoint, x, y))
				hit = IndicatorType.leftTop;
			else if (isNear(mLineInfo.endPoint, x, y))
				hit = IndicatorType.rightBottom;
			break;
		default:
			// The caret handle is tested at the caret's bottom, nY plus nHeight, and only while
			// the caret is shown.
			if (mIsCaretDisplay && mCaretInfo != null && isNear(new Point(mCaretInfo.nX, mCaretInfo.nY + mCaretInfo.nHeight), x, y))
				hit = IndicatorType.leftTop;
			break;
		}
		// With select false the call is only a query, and the held handle is left alone.
		if (select)
			mObjectInfo.mSelectedImage = hit;
		return hit.ordinal();
	}

	private static boolean isNear(Point p, int x, int y)
	{
		// A square test, not a circle: with a handle at (100,100) the point (124,76) hits and
		// (125,100) misses.
		return Math.abs(p.x - x) <= HANDLE_RADIUS * 2 && Math.abs(p.y - y) <= HANDLE_RADIUS * 2;
	}

	/** A fling that started on a handle belongs to the object, not to the page. */
	public boolean FlingObjCtrl()
	{
		return !mObjectInfo.mSelectedImage.isEqual(IndicatorType.None);
	}

	public boolean isLongPressObjCtrl(int x, int y)
	{
		return mObjectInfo.mBaseType != 0 && isPointInObject(x, y);
	}

	public boolean isPointInObject(int x, int y)
	{
		return mObjectInfo.mBaseType != 0 && getActuallObjectRect().contains(x, y);
	}

	/** The touch is over: no handle is held any more. */
	public void objectNone()
	{
		mObjectInfo.mSelectedImage = IndicatorType.None;
		mTouchDownPosition.set(-1, -1);
	}

	/** Drags the held caret handle: the engine moves the caret to the point. */
	public void moveCaret(int x, int y)
	{
		CoCoreFunctionInterface.getInstance().sendCommonHIDEvent(1, x, y, 0, 0, 0);
	}

	public boolean checkPopupShow()
	{
		// Popups appear only with a selection that is not being moved, sized or turned.
		return mObjectInfo.mBaseType != 0 && mObjectInfo.eEditing == 0;
	}

	/** The selection's bounds on screen, whatever its kind. */
	public Rect getActuallObjectRect()
	{
		Point s = mObjectInfo.startRangePoint, e = mObjectInfo.endRangePoint;
		// Only base type 2 with a non-zero angle uses the rotated corners; example: a 10 by 10
		// square at (0,0) turned 45 degrees gives about (-2,-2) to (12,12).
		if (mObjectInfo.mBaseType == 2 && mRectInfo.rotateAngle != 0) {
			Rect r = new Rect(mRectInfo.ptControls[1].x, mRectInfo.ptControls[1].y, mRectInfo.ptControls[1].x, mRectInfo.ptControls[1].y);
			for (int i = 2; i <= 4; i++)
				r.union(mRectInfo.ptControls[i].x, mRectInfo.ptControls[i].y);
			return r;
		}
		// min and max keep the result correct even when the end point lies left of or above the
		// start point.
		return new Rect(Math.min(s.x, e.x), Math.min(s.y, e.y), Math.max(s.x, e.x), Math.max(s.y, e.y));
	}

	/** The text selection with its two handles. */
	public Rect getTextMarkRectWithControl()
	{
		Rect rect = getActuallObjectRect();
		rect.union(mTextInfo.startImageRect);
		rect.union(mTextInfo.endImageRect);
		return rect;
	}

	public Rect getVideoPlayBtnRc()
	{
		return rcVideoPlayBtn;
	}

	/** Turns p around center by angle degrees, clockwise on screen. */
	protected PointF getRotatePoint(PointF p, PointF center, int angle)
	{
		// Example: (10,0) turned about (0,0) by 90 gives (0,10), below the centre, because screen
		// y grows downward.
		double rad = Math.toRadians(angle);
		double dx = p.x - center.x, dy = p.y - center.y;
		return new PointF((float) (center.x + dx * Math.cos(rad) - dy * Math.sin(rad)), (float) (center.y + dx * Math.sin(rad) + dy * Math.cos(rad)));
	}

	// ------------------------------------------------------------ sheet formula error mark

	public int[] getSheetFormulaErrInfoRect()
	{
		return mSheetFormulaErrInfoRect;
	}

	public void setSheetFormulaErrInfoRect(int[] rect)
	{
		mSheetFormulaErrInfoRect = rect;
	}

	public void setSheetFormulaErrInfoType(int type)
	{
		mSheetFormulaErrInfoType = type;
	}

	public void setPressedFormulaErrInfo(boolean pressed)
	{
		mPressedFormulaErrInfo = pressed;
	}

	public boolean isPointInErrInfo(int x, int y)
	{
		int[] r = mSheetFormulaErrInfoRect;
		// r holds left, top, right and bottom with inclusive edges, and counts only while the
		// error type is not 0 and the array has four values.
		return mSheetFormulaErrInfoType != 0 && r != null && r.length >= 4 && x >= r[0] && y >= r[1] && x <= r[2] && y <= r[3];
	}

	// ------------------------------------------------------------ drawing

	/** Smart guides are drawn while an object is moved; the whole page is then redrawn. */
	public boolean isDrawGuideLine()
	{
		return mDrawGuideLine;
	}

	public void setDrewSmartGuide()
	{
		// True only while the object is being edited and the engine has reported guides.
		mDrawGuideLine = mObjectInfo.eEditing != 0 && mRectInfo.nSmartGuidesCnt > 0;
	}

	public void drawGuideLine(Canvas canvas)
	{
		if (mRectInfo.nSmartGuidesCnt <= 0)
			return;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(Color.MAGENTA);
		// Bounded both by the reported count and by the 20 slots held here.
		for (int i = 0; i < mRectInfo.nSmartGuidesCnt && i < mRectInfo.ptSmartGuidesStart.length; i++)
			canvas.drawLine(mRectInfo.ptSmartGuidesStart[i].x, mRectInfo.ptSmartGuidesStart[i].y, mRectInfo.ptSmartGuidesEnd[i].x, mRectInfo.ptSmartGuidesEnd[i].y, mPaint);
	}

	/** Draws the selection frame and its handles over the page. */
	public void drawObjectProc(Canvas canvas, Bitmap bitmap)
	{
		mPaint.setStrokeWidth(2);
		// The paint is shared with drawHandle, so each case sets its own style before drawing.
		mPaint.setColor(0xFF3D7FD9);
		switch (mObjectInfo.mBaseType) {
		case 1:
			mPaint.setStyle(Paint.Style.STROKE);
			// Base type 1 gets an outline of its range, with handles at the middles of its right
			// and bottom edges.
			canvas.drawRect(getActuallObjectRect(), mPaint);
			drawHandle(canvas, mCellInfo.RightPoint);
			drawHandle(canvas, mCellInfo.BottomPoint);
			break;
		case 2: case 5: case 6: case 7: case 8: case 16:
			mPaint.setStyle(Paint.Style.STROKE);
			for (int i = 1; i <= 4; i++) {
				// Connects corners 1-2, 2-3, 3-4 and 4-1, so a turned object gets a turned frame.
				Point a = mRectInfo.ptControls[i], b = mRectInfo.ptControls[i % 4 + 1];
				canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
			}
			for (int i = 1; i <= 8; i++)
				drawHandle(canvas, mRectInfo.ptControls[i]);
			// The rotation handle is drawn only when rotation is allowed.
			if (mRectInfo.bRotationEnabled)
				drawHandle(canvas, mRectInfo.ptControls[9]);
			// The video player needs a video rect and a view, and EvObjectProcfinalize clears the
			// view.
			if (mObjectInfo.mBaseType == 16 && mViewerVideoRect != null && mView != null)
				drawVideoPlayer(canvas, mView.getResources());
			break;
		case 3:
			mPaint.setStyle(Paint.Style.FILL);
			// Base type 3 draws its two handle squares filled, with no frame.
			canvas.drawRect(mTextInfo.startImageRect, mPaint);
			canvas.drawRect(mTextInfo.endImageRect, mPaint);
			break;
		case 4:
			// A line has handles only at its two ends and no frame.
			drawHandle(canvas, mLineInfo.startPoint);
			drawHandle(canvas, mLineInfo.endPoint);
			break;
		default:
			break;
		}
	}

	private void drawHandle(Canvas canvas, Point p)
	{
		// A white fill, then a blue outline of radius 6; the paint is left set to a blue stroke.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(p.x, p.y, HANDLE_RADIUS / 2f, mPaint);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(0xFF3D7FD9);
		canvas.drawCircle(p.x, p.y, HANDLE_RADIUS / 2f, mPaint);
	}
}
