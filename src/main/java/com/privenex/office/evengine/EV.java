/*
 * Keeps one mutable instance per structure class for each EV, created lazily by reflection on the
 * first getter call and returned unchanged on every later call. Callers fill that shared object
 * before handing it to the engine, or read it back after the engine writes it. clone builds a
 * fully independent copy by walking fields reflectively. equals compares which instances are held,
 * not their contents. The ten page display entries live outside the class-keyed cache in their own
 * lazily built array. The nested structures are plain field holders; a few add setters or reset
 * methods that write every field they cover in place.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.HashMap;

/**
 * The engine's data structures, filled and read by the native engine by field name, and the
 * cached instances that EvCompInterfaceMsg hands to it. EvInterface keeps one EV per document
 * handle (clone) and checks whether the active one changed (equals).
 */
public class EV implements Cloneable {

	/** Base of every structure: a field-by-field copy. */
	public static class Struct implements Cloneable {
		/**
		 * super.clone gives a shallow copy, so nested objects such as a FONT_ATT's COLOR_INFO
		 * fields or an array stay shared with the source; EV.clone uses deepCopy instead.
		 */
		@Override
		public Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				// Struct implements Cloneable, so Object.clone cannot throw here; the catch exists
				// only because the checked exception must be handled.
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Fixed length of the array built by getPageDisplayInfo; every slot is filled with a zeroed
	 * entry whether or not the engine uses it.
	 */
	private static final int PAGE_DISPLAY_INFO_COUNT = 10;

	/**
	 * Maps each structure class to the single instance this EV hands out for it. Entries are only
	 * ever added, never removed or replaced, so a reference obtained once stays the live one for
	 * this EV's lifetime.
	 */
	private HashMap<Class<?>, Object> mCache = new HashMap<Class<?>, Object>();
	/**
	 * Null until getPageDisplayInfo first runs. It is kept out of mCache, so equals compares it
	 * separately by reference.
	 */
	private PAGE_DISPLAY_INFO[] mPageDisplayInfo;

	/** Engine bitmap depth code to an Android config: 16 is RGB 565, anything else 32-bit ARGB. */
	public static Bitmap.Config getBitmapConfig(int eBitmapConfig) {
		// For example, 16 gives RGB_565, while 32 or 0 both give ARGB_8888, because any value
		// other than 16 falls through to the second branch.
		return eBitmapConfig == 16 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
	}

	/**
	 * Object arrays start out holding nulls, so each slot gets its own Point at (0,0). Callers can
	 * then call set on any element, and no two slots share an instance.
	 */
	static Point[] newPoints(int n) {
		Point[] points = new Point[n];
		for (int i = 0; i < n; i++)
			points[i] = new Point();
		return points;
	}

	/**
	 * Looks the class up in mCache and, on a miss, builds an instance through its no-argument
	 * constructor and stores it. Every later call for the same class returns that same object,
	 * carrying whatever values were last written into it.
	 */
	@SuppressWarnings("unchecked")
	private <T> T cached(Class<T> type) {
		Object o = mCache.get(type);
		if (o == null) {
			try {
				// This needs an accessible no-argument constructor. Each nested structure here is
				// a public static class with an implicit one. Any checked failure is rethrown as
				// an unchecked RuntimeException.
				o = type.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			mCache.put(type, o);
		}
		// The cast holds because every value is stored under its own class as the key.
		return (T) o;
	}

	/**
	 * Builds a fresh EV rather than calling super.clone, which would share the HashMap and the
	 * structures with the original. Each cached structure goes through deepCopy, so writing to a
	 * structure from the clone never changes the original's. The Class keys themselves are shared.
	 */
	@Override
	public EV clone() {
		EV ev = new EV();
		try {
			for (java.util.Map.Entry<Class<?>, Object> e : mCache.entrySet())
				ev.mCache.put(e.getKey(), deepCopy(e.getValue()));
			// If the original never built its page array, the clone's stays null and is created
			// lazily on its own first call.
			if (mPageDisplayInfo != null)
				ev.mPageDisplayInfo = (PAGE_DISPLAY_INFO[]) deepCopy(mPageDisplayInfo);
		} catch (Exception ex) {
			// deepCopy's reflective failures are checked exceptions; they are wrapped so clone
			// keeps the no-throws signature.
			throw new RuntimeException(ex);
		}
		return ev;
	}

	/** Copies a structure, its arrays and the objects it holds; strings and boxed values stay shared. */
	private static Object deepCopy(Object o) throws Exception {
		// Immutable values are returned as they are. Primitive fields reach this method boxed by
		// Field.get and are unboxed again by Field.set, so an int field comes back as an equal
		// int.
		if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character)
			return o;
		Class<?> c = o.getClass();
		// Arrays are copied element by element into a new array of the same component type and
		// length. For a primitive array such as CHART_STYLE_LIST_INFO's int[48], Array.get boxes
		// each value and Array.set unboxes it, so all 48 ints are copied.
		if (c.isArray()) {
			int n = java.lang.reflect.Array.getLength(o);
			Object copy = java.lang.reflect.Array.newInstance(c.getComponentType(), n);
			for (int i = 0; i < n; i++)
				java.lang.reflect.Array.set(copy, i, deepCopy(java.lang.reflect.Array.get(o, i)));
			return copy;
		}
		// Requires a no-argument constructor declared on the class itself. setAccessible lets it
		// run even when that constructor is not public. Field initialisers such as new
		// COLOR_INFO() run first, and are then overwritten by copies of the source's fields.
		java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
		ctor.setAccessible(true);
		Object copy = ctor.newInstance();
		// Walks up the superclass chain so inherited instance fields are copied too, stopping
		// before Object.
		for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
			for (java.lang.reflect.Field f : k.getDeclaredFields()) {
				// Static fields, such as EDITOR_OBJECT_POINTARRAY's MAX_POINT, belong to the class
				// rather than the instance, so they are skipped.
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers()))
					continue;
				// Needed for private fields, and for public fields in classes that reflection
				// cannot otherwise access.
				f.setAccessible(true);
				f.set(copy, deepCopy(f.get(o)));
			}
		}
		return copy;
	}

	/** Two EVs are equal when they hold the same structure instances. */
	@Override
	public boolean equals(Object o) {
		// Tests reference identity first, then the runtime type, then the contents of both caches
		// and the page array.
		if (this == o)
			return true;
		if (!(o instanceof EV))
			return false;
		EV ev = (EV) o;
		// Struct does not override equals, so HashMap.equals compares values by identity. Two
		// fresh EVs are equal because both maps are empty and both arrays null. Once either has
		// called a getter, a clone is never equal to its original, since its structures are new
		// objects.
		return mCache.equals(ev.mCache) && mPageDisplayInfo == ev.mPageDisplayInfo;
	}

	@Override
	public int hashCode() {
		// Uses only the cache. Equal EVs always have equal maps, so their hash codes match even
		// though mPageDisplayInfo is left out.
		return mCache.hashCode();
	}

	/**
	 * The first call builds all ten zeroed entries; later calls return the same array and the same
	 * entries.
	 */
	public PAGE_DISPLAY_INFO[] getPageDisplayInfo() {
		if (mPageDisplayInfo == null) {
			mPageDisplayInfo = new PAGE_DISPLAY_INFO[PAGE_DISPLAY_INFO_COUNT];
			for (int i = 0; i < PAGE_DISPLAY_INFO_COUNT; i++)
				mPageDisplayInfo[i] = new PAGE_DISPLAY_INFO();
		}
		return mPageDisplayInfo;
	}

	/** A new item each call: the caller fills an array with them. */
	public SHEET_EDIT_C_F getSheetEditCF() {
		return new SHEET_EDIT_C_F();
	}

	/**
	 * Like every cached getter below, this returns the one instance stored for its class. Values
	 * written by an earlier caller stay in place, so a caller that sets only some fields inherits
	 * the rest from previous use.
	 */
	public BOOKMARK_INFO getBookmarkInfo() {
		return cached(BOOKMARK_INFO.class);
	}

	public BULLET_TYPE getBulletType() {
		return cached(BULLET_TYPE.class);
	}

	public BWP_GRAP_ATTR_INFO getBwpGrapAttrInfo() {
		return cached(BWP_GRAP_ATTR_INFO.class);
	}

	public BWP_OP_INFO getBwpOpInfo() {
		return cached(BWP_OP_INFO.class);
	}

	public BWP_SPLITCELL_MAXNUM getBwpSplitCellMaxNum() {
		return cached(BWP_SPLITCELL_MAXNUM.class);
	}

	/**
	 * The getter's name differs from the type it returns; the cache key is CARET_INFO.class.
	 */
	public CARET_INFO getCaretInfoEvent() {
		return cached(CARET_INFO.class);
	}

	public CARET_POS getCaretPos() {
		return cached(CARET_POS.class);
	}

	public CELL_PROPERTY getCellProperty() {
		return cached(CELL_PROPERTY.class);
	}

	public CHART_AXES getChartAxes() {
		return cached(CHART_AXES.class);
	}

	public CHART_DATA getChartData() {
		return cached(CHART_DATA.class);
	}

	public CHART_DATALABEL getChartDataLabel() {
		return cached(CHART_DATALABEL.class);
	}

	public CHART_FONT getChartFont() {
		return cached(CHART_FONT.class);
	}

	public CHART_STYLE_LIST_INFO getChartStyleList() {
		return cached(CHART_STYLE_LIST_INFO.class);
	}

	public CHART_TITLE getChartTitle() {
		return cached(CHART_TITLE.class);
	}

	public CONFIG_INFO getConfigInfo() {
		return cached(CONFIG_INFO.class);
	}

	public DUALVIEW_POS getDualViewPos() {
		return cached(DUALVIEW_POS.class);
	}

	public EDITOR_OBJECT_POINTARRAY getEditorObjectPointArray() {
		return cached(EDITOR_OBJECT_POINTARRAY.class);
	}

	public FRAME_DETECTION_AREA getFrameDetectionArea() {
		return cached(FRAME_DETECTION_AREA.class);
	}

	public GUI_BORDER_EVENT getGuiBorderEvent() {
		return cached(GUI_BORDER_EVENT.class);
	}

	/**
	 * The cache key is FONT_INFO.class, so any other getter returning FONT_INFO from this EV would
	 * share this same object.
	 */
	public FONT_INFO getGuiFontEvent() {
		return cached(FONT_INFO.class);
	}

	public GUIDES_INFO getGuides() {
		return cached(GUIDES_INFO.class);
	}

	public HEADER_FOOTER_EDIT getHeaderFooterEdit() {
		return cached(HEADER_FOOTER_EDIT.class);
	}

	public HYPER_LINK_EDITOR getHyperLinkEditor() {
		return cached(HYPER_LINK_EDITOR.class);
	}

	public INVALID_DRAW_INFO getInvalidDrawInfo() {
		return cached(INVALID_DRAW_INFO.class);
	}

	public LOCALE getLocale() {
		return cached(LOCALE.class);
	}

	public MEMO_CMD_DATA getMemoCmdData() {
		return cached(MEMO_CMD_DATA.class);
	}

	public PAPER_INFO getPaperInfo() {
		return cached(PAPER_INFO.class);
	}

	public PARAATT_INFO getParaAttInfo() {
		return cached(PARAATT_INFO.class);
	}

	public PPTSLIDE_PAGE_IMAGE getPptslidePageImage() {
		return cached(PPTSLIDE_PAGE_IMAGE.class);
	}

	public PROPERTIES getProperties() {
		return cached(PROPERTIES.class);
	}

	public SCREEN_INFO getScreenInfo() {
		return cached(SCREEN_INFO.class);
	}

	public SCROLLINFO_EDITOR getScrollInfoEditor() {
		return cached(SCROLLINFO_EDITOR.class);
	}

	public SHAPE_3D_FORMAT getShape3DFormatInfo() {
		return cached(SHAPE_3D_FORMAT.class);
	}

	public SHAPE_3D_ROTATION getShape3DRotationInfo() {
		return cached(SHAPE_3D_ROTATION.class);
	}

	public SHAPE_ARTISTIC_EFFECT getShapeArtisticEffectInfo() {
		return cached(SHAPE_ARTISTIC_EFFECT.class);
	}

	public SHAPE_EDIT getShapeEdit() {
		return cached(SHAPE_EDIT.class);
	}

	public SHAPE_FILL getShapeFillInfo() {
		return cached(SHAPE_FILL.class);
	}

	public SHAPE_GLOW getShapeGlowInfo() {
		return cached(SHAPE_GLOW.class);
	}

	public SHAPE_LINE_COLOR getShapeLineColorInfo() {
		return cached(SHAPE_LINE_COLOR.class);
	}

	public SHAPE_LINE_STYLE getShapeLineStyleInfo() {
		return cached(SHAPE_LINE_STYLE.class);
	}

	public SHAPE_LOCATION getShapeLocationInfo() {
		return cached(SHAPE_LOCATION.class);
	}

	public SHAPE_PICTURE_COLOR getShapePictureColorInfo() {
		return cached(SHAPE_PICTURE_COLOR.class);
	}

	public SHAPE_PICTURE_CORRECTION getShapePictureCorrectionInfo() {
		return cached(SHAPE_PICTURE_CORRECTION.class);
	}

	/**
	 * SHAPE_PROPERTY creates its own nested sub-structures. getShapeFillInfo and the other
	 * per-part getters therefore return different objects from shapeFillInfo and its siblings
	 * inside this one.
	 */
	public SHAPE_PROPERTY getShapeProperty() {
		return cached(SHAPE_PROPERTY.class);
	}

	public SHAPE_QUICK_STYLE getShapeQuickStyleInfo() {
		return cached(SHAPE_QUICK_STYLE.class);
	}

	public SHAPE_REFLECTION getShapeReflectionInfo() {
		return cached(SHAPE_REFLECTION.class);
	}

	public SHAPE_SHADOW getShapeShadowInfo() {
		return cached(SHAPE_SHADOW.class);
	}

	public SHAPE_SIZE getShapeSizeInfo() {
		return cached(SHAPE_SIZE.class);
	}

	public SHAPE_SOFTEDGE getShapeSoftEdgeInfo() {
		return cached(SHAPE_SOFTEDGE.class);
	}

	public SHAPE_TEXTBOX getShapeTextboxInfo() {
		return cached(SHAPE_TEXTBOX.class);
	}

	public SHEET_CELL_INFO getSheetCellInfo() {
		return cached(SHEET_CELL_INFO.class);
	}

	public SHEET_EDIT_CFS_INFO getSheetEditCFSInfo() {
		return cached(SHEET_EDIT_CFS_INFO.class);
	}

	public SHEET_FORMAT_INFO getSheetFormatInfo() {
		return cached(SHEET_FORMAT_INFO.class);
	}

	public SHEET_PROTECT_OPTION getSheetProtectOption() {
		return cached(SHEET_PROTECT_OPTION.class);
	}

	public SHEET_SCROLLINFO_EDITOR getSheetScrollInfo() {
		return cached(SHEET_SCROLLINFO_EDITOR.class);
	}

	public SLIDE_ANIMATION_INFO getSlideAnimationInfo() {
		return cached(SLIDE_ANIMATION_INFO.class);
	}

	public SLIDE_SHOW_SETTING getSlideShowSetting() {
		return cached(SLIDE_SHOW_SETTING.class);
	}

	public SUMMARY_DATA getSummaryData() {
		return cached(SUMMARY_DATA.class);
	}

	public TABLE_ATT getTableAtt() {
		return cached(TABLE_ATT.class);
	}

	public TABLE_GUIDES getTableGuides() {
		return cached(TABLE_GUIDES.class);
	}

	public TEXT_EFFECT_DATA getTextEffectData() {
		return cached(TEXT_EFFECT_DATA.class);
	}

	public TEXT_FLOW getTextFlow() {
		return cached(TEXT_FLOW.class);
	}

	public TEXT_WRAP getTextWrap() {
		return cached(TEXT_WRAP.class);
	}

	public SLIDE_TRANSITION_INFO getTransitionInfo() {
		return cached(SLIDE_TRANSITION_INFO.class);
	}

	public WORD_CHANGES_DATA getWordChangesData() {
		return cached(WORD_CHANGES_DATA.class);
	}

	/**
	 * The cache key is WORD_CHANGES_TRACK_MODE.class, whatever the method's name.
	 */
	public WORD_CHANGES_TRACK_MODE getWordChangesTracMode() {
		return cached(WORD_CHANGES_TRACK_MODE.class);
	}

	public WORD_COUNT_STATISTICS getWordCountStatistics() {
		return cached(WORD_COUNT_STATISTICS.class);
	}

	public WORD_SHADING_INFO getWordShadingInfo() {
		return cached(WORD_SHADING_INFO.class);
	}


	public static class ANIMATION_INFO extends Struct {
	}

	public static class ANIMATION_OBJECT extends Struct {
	}

	public static class ANNOT_ITEM extends Struct {
		public int nPageNum, nIndex, nType, nSubType, style, color, fillColor, nPosX, nPosY, time;
		public float left, top, right, bottom, nThickness, opacity;
		public long pAnnot;
		public String pText, szAuthor, szContents, szSubject;
	}

	public static class AUTO_TEXT_INFO extends Struct {
	}

	public static class BOOKMARK_INFO extends Struct {
		public int nCount;
		public String[] szNames;
	}

	public static class BOOKMARK_LABEL extends Struct {
	}

	public static class BOOK_CLIP extends Struct {
	}

	public static class BULLET_TYPE extends Struct {
	}

	public static class BWP_GRAP_ATTR_INFO extends Struct {
		public int nFillColor, nGradient, nBorderColor, nBorderWidth, nBorderStyle, nArrowType, nWidth, nHeight, nRate, nShapeStyle;
		public int nBright, nContrast, nTransparency;
	}

	public static class BWP_OP_INFO extends Struct {
		public int nCaretMode, nStatusOP;
	}

	public static class BWP_SPLITCELL_MAXNUM extends Struct {
	}

	public static class CARET_INFO extends Struct {
		public int bCaret, nX, nY, nWidth, nHeight, nFrameType, nDirection, bOnlyCaretMove;
	}

	public static class CARET_POS extends Struct {
	}

	public static class CELL_PROPERTY extends Struct {
	}

	public static class CELL_PROPERTY_EX extends Struct {
	}

	public static class CHART_AXES extends Struct {
	}

	public static class CHART_AXISLAYOUT extends Struct {
	}

	public static class CHART_CATEGORY_FILTER_INFO extends Struct {
	}

	public static class CHART_CREATE_MODIFY extends Struct {
		public int nMainType, nSubType, nSerialCount, nItemCount, nStyle;
		public String szTitle;
		public boolean bSeriesInRows;
		public String[] szItemNames, szSerialNames, szData;
	}

	public static class CHART_DATA extends Struct {
		public int nMainType, nSubType, nSerialCount, nItemCount;
		public String szTitle;
		public boolean bSeriesInRows;
		public String[] szItemNames, szSerialNames, szData;
	}

	public static class CHART_DATALABEL extends Struct {
	}

	public static class CHART_ELEMENT_SELECTION extends Struct {
	}

	public static class CHART_ERRORBAR_DETAIL_INFO extends Struct {
	}

	public static class CHART_FONT extends Struct {
		public String fName;
		public float fRatio;
	}

	public static class CHART_SELECT extends Struct {
	}

	public static class CHART_SERIES_FILTER_INFO extends Struct {
	}

	public static class CHART_STYLE extends Struct {
		public int nChartStyle;
	}

	public static class CHART_STYLE_LIST_INFO extends Struct {
		public int nChartStyleCnt;
		/**
		 * The array is allocated at 48 entries up front, and deepCopy copies all 48 whatever
		 * nChartStyleCnt holds.
		 */
		public int[] nChartStyleList = new int[48];
	}

	public static class CHART_TABLE extends Struct {
	}

	public static class CHART_TITLE extends Struct {
		public int nModifyMask;
		public String szTitle, szXTitle, szYTitle;
	}

	public static class CLBSHEET_SELECTION extends Struct {
	}

	public static class CLB_DEBUG_INFO extends Struct {
	}

	public static class COLLABORATION_AUTHORITYINFO extends Struct {
	}

	public static class COLLABORATION_CARETINFO extends Struct {
	}

	public static class COLLABORATION_CHANGE_PAGEINFO extends Struct {
	}

	public static class COLLABORATION_CONTENT extends Struct {
	}

	public static class COLLABORATION_COWORKER extends Struct {
	}

	public static class COLOR_INFO extends Struct {
		public long nColor;
		public int nTransparency;
	}

	public static class CONFIG_INFO extends Struct {
		/** Filled by the engine: page position, zoom, load state. */
		public int nCurPage, nTotalPages, nCurPageByCenter;
		public int nZoomRatio, nMinZoomRatio, nMaxZoomRatio, nZoomMode;
		public int bTotalLoad, bPassword;
	}

	public static class CURRENT_CHAR_POS_INFO extends Struct {
	}

	public static class CUSTOM_THEME_COLOR_THUMBNAIL extends Struct {
	}

	public static class ConCurInfo extends Struct {
	}

	public static class DRAW_CELLLINE extends Struct {
	}

	public static class DRAW_GRADIENTCOLOR_INFO extends Struct {
		public boolean bBright, bSupport;
		public long lColor1, lColor2, lColor3, lSelectedColor;
	}

	public static class DROPCAPINFO extends Struct {
	}

	public static class DUALVIEW_POS extends Struct {
	}

	public static class EDIT extends Struct {
		public short nPrimaryKey, nDataType, nResultType;
		public int nRetMode;
		public String pText, pNativeData, pHTML, pImagePath;
	}

	public static class EDITOR_OBJECT_POINTARRAY extends Struct {
		/**
		 * Fixed capacities of the point arrays below; setValue clamps the incoming point count to
		 * MAX_POINT.
		 */
		public static final int MAX_POINT = 10, MAX_SMART_GUIDE = 20;
		/** A point of the selected object, with its kind. */
		public static class OBJECT_POINT {
		public int nType;
		public Point point = new Point();
		}
		/** Bounds and state of the selected object. */
		public static class OBJECT_RANGE {
		public int nObjectType, nObjectEditInfo, eEditing, eController, nFrameID;
		public int nMarkingRectCount, nObjectMarkingRectCount, bClipEnabled, nRotateAngle, nEditingAngle;
		public boolean bGroupEnabled, bRotationEnabled, bPureImage;
		public boolean isDML, isSupport3D, is2007DocxVML, isSupport3DBevel, is3D, is3DBevel;
		public Point startPoint = new Point(), endPoint = new Point(), sObjectSize = new Point();
		public Point ptEditingStart = new Point(), ptEditingEnd = new Point(), ptClipStart = new Point(), ptClipEnd = new Point();
		}
		public int nMultiObj, nObjPointCnt, nSmartGuidesCnt, nAdjustHandleCnt, nAnimationOrderCnt;
		public OBJECT_RANGE ptObjRange = new OBJECT_RANGE();
		/**
		 * An unqualified newPoints here resolves to the private OBJECT_POINT version below. The
		 * Point arrays on the following lines must therefore call EV.newPoints explicitly.
		 */
		public OBJECT_POINT[] ptObjPoint = newPoints(MAX_POINT);
		public OBJECT_POINT[] ptAdjustHandlePoint = newPoints(MAX_POINT);
		public Point[] ptAnimationOrder = EV.newPoints(MAX_POINT);
		public int[] ptSmartGuidesType = new int[MAX_SMART_GUIDE];
		public Point[] ptSmartGuidesStart = EV.newPoints(MAX_SMART_GUIDE);
		public Point[] ptSmartGuidesEnd = EV.newPoints(MAX_SMART_GUIDE);
		/**
		 * Fills every slot with its own OBJECT_POINT, each of which carries its own Point, so
		 * setValue can call set without null checks.
		 */
		private static OBJECT_POINT[] newPoints(int n) {
		OBJECT_POINT[] points = new OBJECT_POINT[n];
		for (int i = 0; i < n; i++)
		points[i] = new OBJECT_POINT();
		return points;
		}
		/**
		* Fills the structure from the engine's flat list: object type, editing state, multi count,
		* range start x/y, range end x/y, point count, then that many (type, x, y) triples.
		*/
		public EDITOR_OBJECT_POINTARRAY setValue(int[] values) {
		// With fewer than eight values the structure is left untouched, keeping its previous
		// contents. Fields outside the list, such as nSmartGuidesCnt or the adjust handles, are
		// never written by this method.
		if (values == null || values.length < 8)
		return this;
		ptObjRange.nObjectType = values[0];
		ptObjRange.eEditing = values[1];
		nMultiObj = values[2];
		ptObjRange.startPoint.set(values[3], values[4]);
		ptObjRange.endPoint.set(values[5], values[6]);
		// A count above ten is clamped to MAX_POINT so the loop cannot index past ptObjPoint.
		nObjPointCnt = Math.min(values[7], MAX_POINT);
		// The second condition stops early when the list is short. For example, with length 14 and
		// values[7] = 3: i = 0 needs index 10 and i = 1 needs index 13, both present, but i = 2
		// needs index 16, so only two points are filled while nObjPointCnt stays 3.
		for (int i = 0; i < nObjPointCnt && 8 + i * 3 + 2 < values.length; i++) {
		ptObjPoint[i].nType = values[8 + i * 3];
		ptObjPoint[i].point.set(values[9 + i * 3], values[10 + i * 3]);
		}
		// Returns this, so a call can be chained or passed on directly.
		return this;
		}
	}

	public static class ENCLOSE_CHAR_INFO extends Struct {
	}

	public static class FIELD_FORMULA_CMD extends Struct {
	}

	public static class FIT_TEXT_DATA extends Struct {
	}

	public static class FONT_ATT extends Struct {
		public int nFontSize, nUnderlineColor, nMaskFontAtt, nMaskFontAttEx;
		public COLOR_INFO stFColor = new COLOR_INFO(), stBColor = new COLOR_INFO();
		public boolean bUnderlineAutoColor;
		public String szFontName;
	}

	public static class FONT_INFO extends Struct {
		public FONT_ATT fontAtt = new FONT_ATT();
	}

	public static class FONT_LIST extends Struct {
		public String strFontName;
	}

	public static class FRAME_DETECTION_AREA extends Struct {
		public float m_dDeviceDIP;
		public int m_nCtrlBoxMargin, m_nFrameDetectionMargin, m_nRotCtrlBoxHeight, m_nSheetDetectionMargin;
	}

	public static class GESTURE_EVENT extends Struct {
	}

	public static class GUIDES_INFO extends Struct {
		public boolean bSmartGuide;
	}

	public static class GUI_BORDER_EVENT extends Struct {
		public int nBorderMask, nBorderStyle, nTablePen;
		public boolean bUndo;
		public COLOR_INFO nCellColor = new COLOR_INFO(), nBorderLeftColor = new COLOR_INFO(), nBorderTopColor = new COLOR_INFO(), nBorderRightColor = new COLOR_INFO(),
		nBorderBottomColor = new COLOR_INFO(), nBorderHorizontalColor = new COLOR_INFO(), nBorderVerticalColor = new COLOR_INFO(),
		nBorderUpDiagonalColor = new COLOR_INFO(), nBorderDownDiagonalColor = new COLOR_INFO();
		/**
		 * Resets the existing COLOR_INFO objects in place rather than replacing them, so
		 * references held elsewhere stay valid and see the zeros.
		 */
		public void clear() {
		nBorderMask = nBorderStyle = nTablePen = 0;
		bUndo = false;
		// The temporary array exists only to loop over the nine color fields.
		for (COLOR_INFO c : new COLOR_INFO[] { nCellColor, nBorderLeftColor, nBorderTopColor, nBorderRightColor, nBorderBottomColor,
		nBorderHorizontalColor, nBorderVerticalColor, nBorderUpDiagonalColor, nBorderDownDiagonalColor }) {
		c.nColor = 0;
		c.nTransparency = 0;
		}
		}
	}

	public static class HEADER_FOOTER extends Struct {
	}

	public static class HEADER_FOOTER_EDIT extends Struct {
		public int nTargetPageNum, eHeaderFooterType, eFrameHeaderFooterAction;
		public boolean bCreateMode;
	}

	public static class HEADER_FOOTER_NAVIGATION extends Struct {
		public int eHeaderFooterNavigation;
	}

	public static class HEADER_FOOTER_OPTION extends Struct {
		public int nTargetPageNum;
		public boolean bOptionDifferentFirstPage, bOptionDifferentOddEvenPage, bHeaderLinkedToPreviousSection, bFooterLinkedToPreviousSection;
	}

	public static class HEADER_FOOTER_POSITION extends Struct {
	}

	public static class HEADER_FOOTER_TEMPLATE extends Struct {
		public int nTargetPageNum, eHeaderFooterType, eHeaderFooterTemplateType;
	}

	public static class HYPER_LINK_EDITOR extends Struct {
		public boolean bUse, bAutoHyper;
		public int nLinkType, nPageNum;
		public String szHyperLink, szHyperText;
		/**
		 * Resets every field this structure declares; the strings become null rather than empty.
		 */
		public void clear() {
		bUse = bAutoHyper = false;
		nLinkType = nPageNum = 0;
		szHyperLink = szHyperText = null;
		}
	}

	public static class INVALID_DRAW_INFO extends Struct {
	}

	public static class LOCALE extends Struct {
	}

	public static class LOCALE_FONTMAP_LIST extends Struct {
	}

	public static class LOWVISIONBOOKMARK_INFO extends Struct {
	}

	public static class MANAGER_PPT_SIZE extends Struct {
	}

	public static class MEDIA_INFO extends Struct {
	}

	public static class MEMO_CMD_DATA extends Struct {
		public int nMemoId, nResultId, nX, nY;
		public String szText, szAuthor, szDate, szResult;
	}

	public static class MOUSE_HOVERING_RESULT extends Struct {
	}

	public static class MULTILEVEL_INFO extends Struct {
	}

	public static class NEW_DOC extends Struct {
	}

	public static class OBJECT_LISTS extends Struct {
	}

	public static class OBJECT_SHOWHIDE extends Struct {
	}

	public static class OPEN extends Struct {
		public String szFilePath, szTempPath, szBookMarkPath;
		public int nScreenWidth, nScreenHeight, nLoadType, nLocale, bLandScape, bEditSymbolMask, nCodePage;
	}

	public static class OPEN_EX extends Struct {
		public String szFilePath, szReadPassword, szWritePassword;
		public int nOpenMode, bEditSymbolMask;
	}

	public static class OUTLINEMODE_LAYOUT_INFO extends Struct {
	}

	public static class PAGE_DISPLAY_INFO extends Struct {
		public int nPageNum, nPageWidth, nPageHeight, nScreenPagePosX, nScreenPagePosY, nPageHeaderBoundaryHeight, nPageFooterBoundaryHeight;
		/**
		 * Entries start with all fields at zero, so any slot the engine did not fill fails this
		 * check. A page number of 0 also counts as invalid.
		 */
		public boolean isValidInfo() {
		return nPageNum > 0 && nPageWidth > 0 && nPageHeight > 0;
		}
	}

	public static class PAPER_INFO extends Struct {
		public int nPage, nPaperWidth, nPaperHeight, nPageDirection;
	}

	public static class PAPER_LAYOUT_PRESET extends Struct {
	}

	public static class PARAASIAN_INFO extends Struct {
	}

	public static class PARAATT_INFO extends Struct {
	}

	public static class PARATAB_INFO extends Struct {
	}

	public static class PDF_ANNOT_ITEM extends Struct {
		public int nPageNum, nIndex, nType, nSubType, nStyle;
		public long AnnotItem, nTime;
		public String pText;
		public float[] rect = new float[4];
	}

	public static class PDF_BOOKMARK_LIST_ITEM extends Struct {
		public int BookmarkType;
		public long item;
		public String szTitle, szURL;
	}

	public static class PGNUM_FORMAT_INFO extends Struct {
	}

	public static class PHOTO_ALBUM_PICTURE extends Struct {
	}

	public static class PPTSLIDE_INSDEL extends Struct {
		public int nSlidePage, eLayoutType, nMasterIndex, nLayoutPage;
	}

	public static class PPTSLIDE_PAGE_IMAGE extends Struct {
		public int nWidth, nHeight, nPage, nDualViewWidth, nDualViewHeight, nPreViewType, nCustomShowIndex;
		public float fThumbnailRatio;
		public boolean bIsSkipEffect, bExternalGL;
		/**
		 * Writes nine fields but leaves fThumbnailRatio unchanged. Because the instance is cached,
		 * the ratio from an earlier setSlideThumbnail call survives.
		 */
		public void setSlideShow(int width, int height, int startPage, int dualViewWidth, int dualViewHeight, int previewType,
		boolean skipEffect, boolean externalGL, int customShowIndex) {
		nWidth = width;
		nHeight = height;
		nPage = startPage;
		nDualViewWidth = dualViewWidth;
		nDualViewHeight = dualViewHeight;
		nPreViewType = previewType;
		bIsSkipEffect = skipEffect;
		bExternalGL = externalGL;
		nCustomShowIndex = customShowIndex;
		}
		/**
		 * Writes only four fields. Values from an earlier setSlideShow call, such as bIsSkipEffect
		 * or nCustomShowIndex, remain in the shared instance.
		 */
		public void setSlideThumbnail(int width, int height, float ratio, int page) {
		nWidth = width;
		nHeight = height;
		fThumbnailRatio = ratio;
		nPage = page;
		}
	}

	public static class PPTTEXT_BOX_COLUMN extends Struct {
	}

	public static class PRINT_INFO extends Struct {
	}

	public static class PROPERTIES extends Struct {
		public int byPageEdgeWidth, dwBgColor, dwEdgeColor, dwOutlineColor, dwPageBgColor;
	}

	public static class PROTECTED_RANGES extends Struct {
	}

	public static class RANGE extends Struct {
	}

	public static class REF_NOTE extends Struct {
	}

	public static class ROTATION3D_VALUE_INFO extends Struct {
	}

	public static class RULERBAR_PAGE_INFO extends Struct {
	}

	public static class SCREEN_INFO extends Struct {
	}

	public static class SCROLLINFO_EDITOR extends Struct {
		public int nCurPosX, nCurPosY, nWidth, nHeight;
	}

	public static class SECTION_INFO extends Struct {
		public int nTargetPageNum, nSectionNum, nTotalSectionNum;
		public boolean bSectionFirstPage, bSectionOddPage, bSectionEvenPage;
	}

	public static class SEEK_LIST extends Struct {
	}

	public static class SET_TEXTBOX_LAYOUT extends Struct {
	}

	public static class SET_ZOOM extends Struct {
		public int nScale, nSx, nSy, nEx, nEy, nReleaseKeyMode, bStepByStep, bHaveZoomCenter, nZoomCenterX, nZoomCenterY;
	}

	public static class SHAPE_3D_FORMAT extends Struct {
		public int nBevelTopType, nBevelTopWidth, nBevelTopHeight, nBevelBottomType, nBevelBottomWidth, nBevelBottomHeight;
		public int nBackDepth, nContourSize, nSurfaceMaterial, nSurfaceLight, nSurfaceAngle;
		public COLOR_INFO nDepthColor = new COLOR_INFO(), nContourColor = new COLOR_INFO();
	}

	public static class SHAPE_3D_ROTATION extends Struct {
		public int nPreset, n3DCameraType, nXRotation, nYRotation, nZRotation, nPerspectiveAngle, nObjectPos;
	}

	public static class SHAPE_ARTISTIC_EFFECT extends Struct {
	}

	public static class SHAPE_CROPPING extends Struct {
	}

	public static class SHAPE_EDIT extends Struct {
	}

	public static class SHAPE_EFFECT extends Struct {
	}

	public static class SHAPE_FILL extends Struct {
		/** One stop of a gradient. */
		public static class GRADIENT_STOP {
		public int nGradientStopBright;
		public COLOR_INFO nGradientStopColor = new COLOR_INFO();
		}
		/**
		 * Always holds exactly four stops, each created with its own COLOR_INFO, so callers can
		 * write stop 0 to stop 3 without allocating.
		 */
		public static class GRADIENT_FILL {
		public int nGradientType, nGradientDirection;
		public float fGradientAngle;
		public GRADIENT_STOP[] stGradientStop = { new GRADIENT_STOP(), new GRADIENT_STOP(), new GRADIENT_STOP(), new GRADIENT_STOP() };
		}
		public int nFillSelector, nTexture;
		public boolean bTile;
		public COLOR_INFO nSolidColor = new COLOR_INFO();
		public GRADIENT_FILL stGradientFill = new GRADIENT_FILL();
	}

	public static class SHAPE_GLOW extends Struct {
		public int nPreset, nSize, nTransparency;
		public COLOR_INFO nColor = new COLOR_INFO();
	}

	public static class SHAPE_LINE_COLOR extends Struct {
		public int nLineColorSelector;
		public COLOR_INFO nSolidColor = new COLOR_INFO();
	}

	public static class SHAPE_LINE_STYLE extends Struct {
		public static class ARROW {
		public int nBeginType, nBeginSize, nEndType, nEndSize;
		}
		public int nWidth, nCompoundType, nDashType, nCapType, nJoinType;
		public ARROW stArrow = new ARROW();
	}

	public static class SHAPE_LOCATION extends Struct {
	}

	public static class SHAPE_PICTURE_COLOR extends Struct {
	}

	public static class SHAPE_PICTURE_COMPRESSION extends Struct {
	}

	public static class SHAPE_PICTURE_CORRECTION extends Struct {
		public int nSoftenSharpen, nBrightness, nContrast;
	}

	/**
	 * Bundles one instance of every shape sub-structure, each created here and owned by this
	 * object.
	 */
	public static class SHAPE_PROPERTY extends Struct {
		public int nFormatSelector;
		public SHAPE_QUICK_STYLE shapeQuickStyleInfo = new SHAPE_QUICK_STYLE();
		public SHAPE_FILL shapeFillInfo = new SHAPE_FILL();
		public SHAPE_LINE_COLOR shapeLineColorInfo = new SHAPE_LINE_COLOR();
		public SHAPE_LINE_STYLE shapeLineStyleInfo = new SHAPE_LINE_STYLE();
		public SHAPE_SHADOW shapeShadowInfo = new SHAPE_SHADOW();
		public SHAPE_REFLECTION shapeReflectionInfo = new SHAPE_REFLECTION();
		public SHAPE_GLOW shapeGlowInfo = new SHAPE_GLOW();
		public SHAPE_SOFTEDGE shapeSoftEdgeInfo = new SHAPE_SOFTEDGE();
		public SHAPE_3D_FORMAT shape3DFormatInfo = new SHAPE_3D_FORMAT();
		public SHAPE_3D_ROTATION shape3DRotationInfo = new SHAPE_3D_ROTATION();
		public SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = new SHAPE_PICTURE_CORRECTION();
		public SHAPE_PICTURE_COLOR shapePictureColorInfo = new SHAPE_PICTURE_COLOR();
		public SHAPE_ARTISTIC_EFFECT shapeArtisticEffectInfo = new SHAPE_ARTISTIC_EFFECT();
		public SHAPE_CROPPING shapeCroppingInfo = new SHAPE_CROPPING();
		public SHAPE_SIZE shapeSizeInfo = new SHAPE_SIZE();
		public SHAPE_LOCATION shapeLocationInfo = new SHAPE_LOCATION();
		public SHAPE_TEXTBOX shapeTextboxInfo = new SHAPE_TEXTBOX();
		public SHAPE_EDIT shapeEditInfo = new SHAPE_EDIT();
	}

	public static class SHAPE_QUICK_STYLE extends Struct {
		public int nQuickStyleFrameType, nShapePreset, nLinePreset, nPicturePreset;
	}

	public static class SHAPE_REFLECTION extends Struct {
		public int nPreset, nTransparency, nSize, nDistance, nBlur;
	}

	public static class SHAPE_SHADOW extends Struct {
		public int nPreset, nTransparency;
		public float nSize, nBlur, nAngle, nDistance;
		public COLOR_INFO nColor = new COLOR_INFO();
	}

	public static class SHAPE_SIZE extends Struct {
		public int nWidth, nHeight, nRotation;
		public boolean bFlip, bMirror;
	}

	public static class SHAPE_SOFTEDGE extends Struct {
		public int nPreset, nSize;
	}

	public static class SHAPE_TEXTBOX extends Struct {
	}

	public static class SHEET_ALIGNMENT extends Struct {
	}

	public static class SHEET_ALLFINDLIST_VALUE extends Struct {
	}

	public static class SHEET_APPLY_DEFINED_NAME extends Struct {
	}

	public static class SHEET_AUTOFILTER_MENU_INFO extends Struct {
		public int nHandleId, nFocusIndex, nItemCount;
		public String[] aItemTitle;
		public boolean[] aIsFixedInfo, aIsCheckedInfo;
		public int[] aCellPositionInfo;
	}

	public static class SHEET_CALCULATION_MODE extends Struct {
	}

	public static class SHEET_CELL_FORMAT extends Struct {
	}

	public static class SHEET_CELL_INFO extends Struct {
		/** A cell range and its rectangle on screen. */
		public static class CELL_RANGE {
		public int nRow1, nCol1, nRow2, nCol2, nLeft, nTop, nRight, nBottom;
		}
		/**
		 * Each of the four ranges is a separate instance, so writing the selected range never
		 * changes the active range.
		 */
		public CELL_RANGE tActiveRange = new CELL_RANGE(), tSelectedRange = new CELL_RANGE(), tRowHeader = new CELL_RANGE(), tColumnHeader = new CELL_RANGE();
	}

	public static class SHEET_CELL_MULTIFORMAT extends Struct {
	}

	public static class SHEET_CELL_STYLE extends Struct {
	}

	public static class SHEET_COLOR extends Struct {
	}

	public static class SHEET_DATAVALIDATION_INFO extends Struct {
	}

	public static class SHEET_DEFINED_NAMES extends Struct {
	}

	public static class SHEET_DELETE_DEFINED_NAME extends Struct {
	}

	public static class SHEET_EDIT extends Struct {
		public int nEditType, nIndex, nTargetIndex, nScale;
		public String szName, szOldName;
	}

	public static class SHEET_EDIT_CFS_INFO extends Struct {
		public boolean bDisplayRuleInfoByWholeSheet;
		public int nCfListSize;
		public SHEET_EDIT_C_F[] pCFList;
		/**
		 * Drops the list reference instead of clearing its items, so arrays already handed out
		 * keep their contents.
		 */
		public void clear() {
		bDisplayRuleInfoByWholeSheet = false;
		nCfListSize = 0;
		pCFList = null;
		}
	}

	public static class SHEET_EDIT_C_F extends Struct {
		public int nCFType;
		public String szValue;
	}

	public static class SHEET_FILLCELL_INFO extends Struct {
	}

	public static class SHEET_FORMAT extends Struct {
		public int nFormat, nDecimalPlaces, nNegative, nCurrency, nAccounting, nDate, nTime, nFraction, nLanguage;
		public boolean bSeparate, bUndo;
		public String szFormatCode;
	}

	public static class SHEET_FORMAT_INFO extends Struct {
		public long dwCellType;
		public int wFormat, wDate, wTime, wLanguage, nDecimalPlaces, nFraction;
		public boolean bSeparate;
	}

	public static class SHEET_INFO extends Struct {
		public int bProtectSheet;
	}

	public static class SHEET_OUTLINE_GRP_RENDERING_DOT extends Struct {
	}

	public static class SHEET_OUTLINE_GRP_RENDERING_FULL_LINE extends Struct {
	}

	public static class SHEET_PIVOTTABLE_INFO extends Struct {
	}

	public static class SHEET_PROTECT_OPTION extends Struct {
	}

	public static class SHEET_REPLACE_FORMAT_INFO extends Struct {
		public int wFormat;
	}

	public static class SHEET_ROW_COL_HIDDEN_STATE extends Struct {
	}

	public static class SHEET_SCROLLINFO_EDITOR extends Struct {
		public int nRowHeaderWidth, nColumnHeaderHeight;
	}

	public static class SHEET_SPARKLINE_COLOR_INFO extends Struct {
	}

	public static class SHEET_SPARKLINE_INFO extends Struct {
	}

	public static class SHEET_TOOLTIP extends Struct {
	}

	public static class SHOW_EDIT_SYMBOL_INFO extends Struct {
		public boolean bSpace, bCR, bTab, bAnchor, bBreakCode, bHiddenText;
	}

	public static class SLIDE_ANIMATION_INFO extends Struct {
	}

	public static class SLIDE_CUSTOM_SHOW_INFO extends Struct {
	}

	public static class SLIDE_FOOTER extends Struct {
	}

	public static class SLIDE_SECTION extends Struct {
	}

	public static class SLIDE_SHOW_SETTING extends Struct {
		public int nStartPage;
	}

	public static class SLIDE_TRANSITION_INFO extends Struct {
		public int nEffectType, nOptionType, nDuration, nAdvTime, bAdvClick, bAdvTime;
	}

	public static class SMARTART_INFO extends Struct {
	}

	public static class SORTING_INFO extends Struct {
	}

	public static class STYLE_TYPE_PREVIEW_BUFFER extends Struct {
	}

	public static class SUMMARY_DATA extends Struct {
		public String szTitle, szAuthor, szModifiedBy;
	}

	public static class TABLE_ATT extends Struct {
		public int bAlign;
	}

	public static class TABLE_GUIDES extends Struct {
	}

	public static class TABLE_INFO extends Struct {
	}

	public static class TABLE_PEN_CMD extends Struct {
	}

	public static class TABLE_STYLE_INFO extends Struct {
	}

	public static class TEXT_BORDER_LINE_INFO extends Struct {
	}

	public static class TEXT_EFFECT_DATA extends Struct {
	}

	public static class TEXT_FLOW extends Struct {
	}

	public static class TEXT_WRAP extends Struct {
	}

	public static class THEMECOLOR_SCHEME extends Struct {
	}

	public static class THEME_DATA extends Struct {
	}

	public static class THUMBNAIL_DATA extends Struct {
	}

	public static class TOUCH_INFO extends Struct {
	}

	public static class WATERMARK extends Struct {
	}

	public static class WORDBORDER extends Struct {
	}

	public static class WORD_CHANGES_DATA extends Struct {
		public int nChangesType;
		/**
		 * Both strings start empty rather than null. deepCopy shares String instances between
		 * copies, since strings cannot change.
		 */
		public String szAuthor = "", szChangesContent = "";
	}

	public static class WORD_CHANGES_TRACK_MODE extends Struct {
	}

	public static class WORD_COUNT_STATISTICS extends Struct {
		public int nWords, nCharacters, nCharactersWithoutSpace;
	}

	public static class WORD_REVIEWER_INFO extends Struct {
	}

	public static class WORD_SHADING_INFO extends Struct {
	}

}
