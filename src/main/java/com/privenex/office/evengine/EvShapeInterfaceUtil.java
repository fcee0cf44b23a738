/*
 * Converts shape settings between a Hashtable keyed by single-bit Integer selectors and the
 * engine's shape property calls, and fills shape effect structures from preset numbers.
 * setShapeInfo collects each entry it finds into one SHAPE_PROPERTY. The nFormatSelector of that
 * property is the OR of the keys present, and the property is then passed to ISetShapeProperty.
 * getShapeInfo works the other way: it calls one getter for each set bit and stores each result
 * under that bit. TraceLog dumps either table when LOG_TRACE is on. getShadowInfo,
 * getDefault3DFormat and getDefault3DRotation overwrite fields of an object the caller supplies
 * and return that same object, and getDefault3DRotationPreset maps rotation angles back to a
 * preset number.
 */
package com.privenex.office.evengine;

import com.privenex.common.util.CMLog;

import java.util.Hashtable;

/**
 * Holds only static methods and two static constants, so no state is shared between calls apart
 * from what the engine itself keeps.
 */
public class EvShapeInterfaceUtil implements
		E.EV_SHAPE_FORMAT_SELECTOR,
		E.EV_SHAPE_SHADOW_PRESET,
		E.EV_SHAPE_3DFORMAT_BEVELTYPE_PRESET,
		E.EV_SHAPE_3DROTATION_PRESET
{	
	/**
	 * EvShape engine과의 shape interface를 담당하는 클래스. <br>
	 * 요청을 Hashtable으로 받아 처리하고 처리 결과를 Hashtable로 반환하는 구조이다.
	 */
	
	final private static boolean LOG_TRACE = false;
	/**
	 * Tag for every TraceLog line; getDefault3DRotation and getDefault3DRotationPreset log under a
	 * separate literal tag instead.
	 */
	final private static String LOG_TAG = "SHAPE";

	/**
	 * Hashtable로 요청한 shape정보를 set한다. param은 set를 요청하는 Hashtable이다. <br><br>
	 * - Hashtable 
	 * 	Key : (Integer) 접근할 shape정보의 format selector 값.
	 * 	value : EV.SHAPE_~~~
	 */
	public static void setShapeInfo(EvInterface evInterface, Hashtable<Integer, Object> param, boolean bIsApply) {
		// A null or empty table returns before the engine is touched, so no property call is made.
		if ( param == null || param.isEmpty() == true) return ;

		// Bit mask built from the keys actually present, where each key is also the bit it sets;
		// for example, entries under 2 and 16 give 2|16 = 18.
		int nShapeProperty = 0;
		
		EV.SHAPE_QUICK_STYLE quickStyleInfo = null;
		// A Hashtable cannot hold null values, so this test works like a containsKey check, and
		// the int key is boxed to Integer for the lookup. A value of the wrong type makes the cast
		// below throw ClassCastException.
		if ( param.get(1) != null ) {
			nShapeProperty |= 1;
			quickStyleInfo = (EV.SHAPE_QUICK_STYLE) param.get(1);	
		}

		// Each block below follows the same pattern: if the key is present, OR in its bit and cast
		// its value; otherwise leave the local null.
		EV.SHAPE_FILL fillInfo = null;
		if ( param.get(2) != null ) {
			nShapeProperty |= 2;
			fillInfo = (EV.SHAPE_FILL) param.get(2);	
		}

		EV.SHAPE_LINE_COLOR lineColorInfo = null;
		if ( param.get(4) != null ) {
			nShapeProperty |= 4;
			lineColorInfo = (EV.SHAPE_LINE_COLOR) param.get(4);	
		}
		
		EV.SHAPE_LINE_STYLE lineStyleInfo = null;
		if ( param.get(8) != null ) {
			nShapeProperty |= 8;
			lineStyleInfo = (EV.SHAPE_LINE_STYLE) param.get(8);	
		}
		
		EV.SHAPE_SHADOW shadowInfo = null;
		if ( param.get(16) != null ) {
			nShapeProperty |= 16;
			shadowInfo = (EV.SHAPE_SHADOW) param.get(16);	
		}
		
		EV.SHAPE_REFLECTION reflectionInfo = null;
		if ( param.get(32) != null ) {
			nShapeProperty |= 32;
			reflectionInfo = (EV.SHAPE_REFLECTION) param.get(32);	
		}
		
		EV.SHAPE_GLOW glowInfo = null;
		if ( param.get(64) != null ) {
			nShapeProperty |= 64;
			glowInfo = (EV.SHAPE_GLOW) param.get(64);	
		}
		
		EV.SHAPE_SOFTEDGE softEdgeInfo = null;
		if ( param.get(128) != null ) {
			nShapeProperty |= 128;
			softEdgeInfo = (EV.SHAPE_SOFTEDGE) param.get(128);	
		}
		
		EV.SHAPE_3D_FORMAT shape3DFormatInfo= null;
		if ( param.get(256) != null ) {
			nShapeProperty |= 256;
			shape3DFormatInfo = (EV.SHAPE_3D_FORMAT) param.get(256);	
		}
		
		EV.SHAPE_3D_ROTATION shape3DRotationInfo= null;
		if ( param.get(512) != null ) {
			nShapeProperty |= 512;
			shape3DRotationInfo = (EV.SHAPE_3D_ROTATION) param.get(512);	
		}
		
		EV.SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo= null;
		if ( param.get(1024) != null ) {
			nShapeProperty |= 1024;
			shapePictureCorrectionInfo = (EV.SHAPE_PICTURE_CORRECTION) param.get(1024);	
		}
		
		EV.SHAPE_PICTURE_COLOR shapePictureColorInfo= null;
		if ( param.get(2048) != null ) {
			nShapeProperty |= 2048;
			shapePictureColorInfo = (EV.SHAPE_PICTURE_COLOR) param.get(2048);	
		}
		
		EV.SHAPE_ARTISTIC_EFFECT shapeArtisticEffectInfo= null;
		if ( param.get(4096) != null ) {
			nShapeProperty |= 4096;
			shapeArtisticEffectInfo = (EV.SHAPE_ARTISTIC_EFFECT) param.get(4096);	
		}
		
		EV.SHAPE_CROPPING shapeCroppingInfo= null;
		if ( param.get(8192) != null ) {
			nShapeProperty |= 8192;
			shapeCroppingInfo = (EV.SHAPE_CROPPING) param.get(8192);	
		}
		
		// Keys 16384 through 131072 are still small enough powers of two that the OR stays well
		// inside an int.
		EV.SHAPE_SIZE shapeSizeInfo= null;
		if ( param.get(16384) != null ) {
			nShapeProperty |= 16384;
			shapeSizeInfo = (EV.SHAPE_SIZE) param.get(16384);	
		}
		
		EV.SHAPE_LOCATION shapeLocationInfo= null;
		if ( param.get(32768) != null ) {
			nShapeProperty |= 32768;
			shapeLocationInfo = (EV.SHAPE_LOCATION) param.get(32768);	
		}
		
		EV.SHAPE_TEXTBOX shapeTextboxInfo= null;
		if ( param.get(65536) != null ) {
			nShapeProperty |= 65536;
			shapeTextboxInfo = (EV.SHAPE_TEXTBOX) param.get(65536);	
		}
		
		EV.SHAPE_EDIT shapeEditInfo= null;
		if ( param.get(131072) != null ) {
			nShapeProperty |= 131072;
			shapeEditInfo = (EV.SHAPE_EDIT) param.get(131072);	
		}
		// Reached when the table had entries but none under a recognised key, for example only key
		// 3; nothing is sent to the engine in that case.
		if ( nShapeProperty == 0) return;
	
		// The property object comes from the shared interface singleton, not from the evInterface
		// argument. Every slot below is overwritten, with null for each part whose bit is clear,
		// so values left from an earlier call do not carry over.
		EV.SHAPE_PROPERTY newShapeProperty = EvInterface.getInterface().Ev.getShapeProperty();
		// The selector tells the receiver which of the slots below hold data; the rest are null.
		newShapeProperty.nFormatSelector = nShapeProperty;
		newShapeProperty.shapeQuickStyleInfo = quickStyleInfo;
		newShapeProperty.shapeFillInfo = fillInfo;
		newShapeProperty.shapeLineColorInfo = lineColorInfo;
		newShapeProperty.shapeLineStyleInfo = lineStyleInfo;
		newShapeProperty.shapeShadowInfo = shadowInfo;
		newShapeProperty.shapeReflectionInfo = reflectionInfo;
		newShapeProperty.shapeGlowInfo = glowInfo;
		newShapeProperty.shapeSoftEdgeInfo = softEdgeInfo;
		newShapeProperty.shape3DFormatInfo = shape3DFormatInfo;
		newShapeProperty.shape3DRotationInfo = shape3DRotationInfo;
		newShapeProperty.shapePictureCorrectionInfo = shapePictureCorrectionInfo;
		newShapeProperty.shapePictureColorInfo = shapePictureColorInfo;
		newShapeProperty.shapeArtisticEffectInfo = shapeArtisticEffectInfo;
		newShapeProperty.shapeCroppingInfo = shapeCroppingInfo;
		newShapeProperty.shapeSizeInfo = shapeSizeInfo;
		newShapeProperty.shapeLocationInfo = shapeLocationInfo;
		newShapeProperty.shapeTextboxInfo = shapeTextboxInfo;
		newShapeProperty.shapeEditInfo = shapeEditInfo;
		// The mask is passed both as its own argument and inside nFormatSelector, and bIsApply is
		// forwarded unchanged.
		evInterface.ISetShapeProperty( nShapeProperty, bIsApply, newShapeProperty );
		
		// LOG_TRACE is a constant false, so this dump runs only if that constant is changed.
		if ( LOG_TRACE ) TraceLog(param);
	}
	
	/**
	 * nShapeProperty(format selector bit 조합)로 요청한 shape정보를 Hashtable로 return한다.
	 */
	public static Hashtable<Integer, Object> getShapeInfo(EvInterface evInterface, int nShapeProperty) {
		// A zero mask returns null rather than an empty table, so callers must check for null.
		if ( nShapeProperty == 0) return null;
		Hashtable<Integer, Object> hashtable = new Hashtable<Integer, Object>();

		// Each test isolates one bit; for example, mask 18 has bits 2 and 16 set and yields only
		// the fill and shadow entries. Hashtable.put throws NullPointerException if a getter
		// returns null.
		if ( (nShapeProperty & 1) > 0 ) {
			EV.SHAPE_QUICK_STYLE quickStyleInfo = evInterface.IGetShapeQuickStyleInfo();
			hashtable.put(1, quickStyleInfo);
		}

		if ( (nShapeProperty & 2) > 0 ) {
			EV.SHAPE_FILL fillInfo = evInterface.IGetShapeFillInfo();
			hashtable.put(2, fillInfo);
		}

		if ( (nShapeProperty & 4) > 0 ) {
			EV.SHAPE_LINE_COLOR lineColorInfo= evInterface.IGetShapeLineColorInfo();
			hashtable.put(4, lineColorInfo);
		}

		if ( (nShapeProperty & 8) > 0 ) {
			EV.SHAPE_LINE_STYLE lineStyleInfo = evInterface.IGetShapeLineStyleInfo();
			hashtable.put(8, lineStyleInfo);
		}

		if ( (nShapeProperty & 16) > 0 ) {
			EV.SHAPE_SHADOW shadowInfo = evInterface.IGetShapeShadowInfo();
			hashtable.put(16, shadowInfo);
		}

		if ( (nShapeProperty & 32) > 0 ) {
			EV.SHAPE_REFLECTION reflectionInfo = evInterface.IGetShapeReflectionInfo();
			hashtable.put(32, reflectionInfo);
		}

		if ( (nShapeProperty & 64) > 0 ) {
			EV.SHAPE_GLOW glowInfo = evInterface.IGetShapeGlowInfo();
			hashtable.put(64, glowInfo);
		}

		if ( (nShapeProperty & 128) > 0 ) {
			EV.SHAPE_SOFTEDGE softEdgeInfo = evInterface.IGetShapeSoftEdgeInfo();
			hashtable.put(128, softEdgeInfo);	
		}

		// The 3D format and 3D rotation parts are read under 256 and 512, the same keys
		// setShapeInfo uses, so a table from here can be fed back to it.
		if ( (nShapeProperty & 256) > 0 ) {
			EV.SHAPE_3D_FORMAT shape3DFormatInfo = evInterface.IGetShape3DFormatInfo();
			hashtable.put(256, shape3DFormatInfo);
		}

		if ( (nShapeProperty & 512) > 0 ) {
			EV.SHAPE_3D_ROTATION shape3DRotationInfo = evInterface.IGetShape3DRotationInfo();
			hashtable.put(512, shape3DRotationInfo);
		}

		if ( (nShapeProperty & 1024) > 0 ) {
			EV.SHAPE_PICTURE_CORRECTION shapePictureCorrectionInfo = evInterface.IGetShapePictureCorrectionInfo();
			hashtable.put(1024, shapePictureCorrectionInfo);	
		}

		// Bits 2048, 4096, 8192, 32768 and 65536 have no branch here, so requesting them adds no
		// entry even though setShapeInfo accepts them.
		if ( (nShapeProperty & 16384) > 0 ) {
			EV.SHAPE_SIZE shapeSizeInfo = evInterface.IGetShapeSizeInfo();
			hashtable.put(16384, shapeSizeInfo);
		}

		if ( (nShapeProperty & 131072) > 0 ) {
			// The edit part is read from the engine object directly, not through an IGet method
			// like the other parts.
			EV.SHAPE_EDIT shapeEditInfo = evInterface.Ev.getShapeEdit();
			hashtable.put(131072, shapeEditInfo);
		}

		if ( LOG_TRACE ) TraceLog(hashtable);

		// The table holds one entry for each tested bit that was set in the mask, keyed exactly as
		// setShapeInfo expects.
		return hashtable;
	}
	/**
	 * Writes one debug line per known key between START and END info lines. Quick style, line
	 * style, shadow, reflection, glow, soft edge, 3D format, 3D rotation, picture correction and
	 * size print field values; the picture color, artistic effect, cropping, location and textbox
	 * parts print only a label.
	 */
	private static void TraceLog(Hashtable<Integer, Object> param) {
		// A null table logs nothing, not even the START and END lines.
		if ( param == null ) return;
		
		CMLog.i(LOG_TAG, "---------- [ShapeInfo] START ----------");
		if ( param.get(1) != null ) {
			EV.SHAPE_QUICK_STYLE stQuickStyle = (EV.SHAPE_QUICK_STYLE) param.get(1);
			CMLog.d(LOG_TAG, "QuickStyleInfo [" 
					+ "nQuickStyleFrameType : " + stQuickStyle.nQuickStyleFrameType 
					+ " , nShapePreset : " + stQuickStyle.nShapePreset 
					+ " , nLinePreset : " + stQuickStyle.nLinePreset 
					+ " , nPicturePreset : " + stQuickStyle.nPicturePreset
					+ "]");
		
		}
			
		if ( param.get(2) != null ) {
			EV.SHAPE_FILL stFill= (EV.SHAPE_FILL) param.get(2);
		}
		
		if ( param.get(4) != null ) {
			EV.SHAPE_LINE_COLOR stLineColor = (EV.SHAPE_LINE_COLOR) param.get(4);
		}
		
		if ( param.get(8) != null ) {
			EV.SHAPE_LINE_STYLE stLineStyle = (EV.SHAPE_LINE_STYLE) param.get(8);
			CMLog.d(LOG_TAG, "LineStyleInfo [" 
					+ "nWidth : " + stLineStyle.nWidth
					+ " , nCompoundType : " + stLineStyle.nCompoundType
					+ " , nDashType : " + stLineStyle.nDashType
					+ " , nCapType : " + stLineStyle.nCapType
					+ " , nJoinType : " + stLineStyle.nJoinType
					+ "]");
			// The arrow settings are read through the nested stArrow object and printed on a
			// second line.
			CMLog.d(LOG_TAG, "LineStyleInfo ArrowInfo [" 
					+ "nBeginType : " + stLineStyle.stArrow.nBeginType
					+ " , nEndType : " + stLineStyle.stArrow.nEndType
					+ " , nBeginSize : " + stLineStyle.stArrow.nBeginSize
					+ " , nEndSize : " + stLineStyle.stArrow.nEndSize
					+ "]");
		}
		
		if ( param.get(16) != null ) {
			EV.SHAPE_SHADOW stShadow = (EV.SHAPE_SHADOW) param.get(16);
			// Colour values are read from the nested nColor object and printed in hex with
			// Long.toHexString.
			CMLog.d(LOG_TAG, "ShadowInfo [" 
					+ "nPreset : " + stShadow.nPreset
					+ " , nColor : " + Long.toHexString(stShadow.nColor.nColor) 
					+ " , nTransparency : " + stShadow.nTransparency
					+ " , nSize : " + stShadow.nSize 
					+ " , nBlur : " + stShadow.nBlur 
					+ " , nAngle : " + stShadow.nAngle 
					+ " , nDistance : " + stShadow.nDistance 
					+ "]");
		}
		
		if ( param.get(32) != null ) {
			EV.SHAPE_REFLECTION stReflection = (EV.SHAPE_REFLECTION) param.get(32);
			CMLog.d(LOG_TAG, "ReflectionInfo [" 
					+ "nPreset : " + stReflection.nPreset 
					+ " , nTransparency : " + stReflection.nTransparency 
					+ " , nSize : " + stReflection.nSize 
					+ " , nDistance : " + stReflection.nDistance 
					+ " , nBlur : " + stReflection.nBlur 
					+ "]");
		}
		
		if ( param.get(64) != null ) {
			EV.SHAPE_GLOW stGlow = (EV.SHAPE_GLOW) param.get(64);
			CMLog.d(LOG_TAG, "GlowInfo [" 
					+ "nPreset : " + stGlow.nPreset 
					+ " , nColor : " + Long.toHexString(stGlow.nColor.nColor)
					+ " , nSize : " + stGlow.nSize 
					+ " , nTransparency : " + stGlow.nTransparency 
					+ "]");
		}
		
		if ( param.get(128) != null ) {
			EV.SHAPE_SOFTEDGE stSoftEdge = (EV.SHAPE_SOFTEDGE) param.get(128);
			CMLog.d(LOG_TAG, "SoftEdgeInfo [" 
					+ "nPreset : " + stSoftEdge.nPreset 
					+ " , nSize : " + stSoftEdge.nSize 
					+ "]");	
		}
		
		if ( param.get(256) != null ) {
			EV.SHAPE_3D_FORMAT st3DFormat = (EV.SHAPE_3D_FORMAT) param.get(256);
			// Depth and contour colours are also nested objects, printed in hex like the shadow
			// colour.
			CMLog.d(LOG_TAG, "3DFormatInfo [" 
					+ "nBevelTopType : " + st3DFormat.nBevelTopType 
					+ " , nBevelTopWidth : " + st3DFormat.nBevelTopWidth 
					+ " , nBevelTopHeight : " + st3DFormat.nBevelTopHeight
					+ " , nBevelBottomType : " + st3DFormat.nBevelBottomType
					+ " , nBevelBottomWidth : " + st3DFormat.nBevelBottomWidth
					+ " , nBevelBottomHeight : " + st3DFormat.nBevelBottomHeight
					+ " , nDepthColor : " + Long.toHexString(st3DFormat.nDepthColor.nColor)
					+ " , nBackDepth : " + st3DFormat.nBackDepth 
					+ " , nContourColor : " + Long.toHexString(st3DFormat.nContourColor.nColor)
					+ " , nContourSize : " + st3DFormat.nContourSize 
					+ " , nSurfaceMaterial : " + st3DFormat.nSurfaceMaterial
					+ " , nSurfaceLight : " + st3DFormat.nSurfaceLight
					+ " , nSurfaceAngle : " + st3DFormat.nSurfaceAngle
					+ "]");
		}
			
		if ( param.get(512) != null ) {
			EV.SHAPE_3D_ROTATION st3DRotation = (EV.SHAPE_3D_ROTATION) param.get(512);
			CMLog.d(LOG_TAG, "3DRotationInfo [" 
					+ "nPreset : " + st3DRotation.nPreset 
					+ " , n3DCameraType : " + st3DRotation.n3DCameraType 
					+ " , nXRotation : " + st3DRotation.nXRotation 
					+ " , nYRotation : " + st3DRotation.nYRotation 
					+ " , nZRotation : " + st3DRotation.nZRotation 
					+ " , nPerspectiveAngle : " + st3DRotation.nPerspectiveAngle
					+ " , nObjectPos : " + st3DRotation.nObjectPos
					+ "]");	
		}
		
		if ( param.get(1024) != null ) {
			EV.SHAPE_PICTURE_CORRECTION stPictureCorrection = (EV.SHAPE_PICTURE_CORRECTION) param.get(1024);
			CMLog.d(LOG_TAG, "PictureCorrectionInfo [" 
					+ "nSoftenSharpen : " + stPictureCorrection.nSoftenSharpen 
					+ " , nBrightness : " + stPictureCorrection.nBrightness 
					+ " , nContrast : " + stPictureCorrection.nContrast 
					+ "]");		
		}
		
		// Only the label is logged for this part; its value is not read or cast.
		if ( param.get(2048) != null ) {
			CMLog.d(LOG_TAG, "PictureColorInfo ");
		}
		
		if ( param.get(4096) != null ) {
			CMLog.d(LOG_TAG, "ArtisticEffectInfo ");
		}
		
		if ( param.get(8192) != null ) {
			CMLog.d(LOG_TAG, "CroppingInfo ");
		}
		
		if ( param.get(16384) != null ) {
			EV.SHAPE_SIZE stSize= (EV.SHAPE_SIZE) param.get(16384);
			CMLog.d(LOG_TAG, "SizeInfo [" 
					+ "nWidth : " + stSize.nWidth 
					+ " , nHeight : " + stSize.nHeight 
					+ " , bFlip : " + stSize.bFlip 
					+ " , bMirror : " + stSize.bMirror 
					+ " , nRotation : " + stSize.nRotation
					+ "]");	
		}
		
		if ( param.get(32768) != null ) {
			CMLog.d(LOG_TAG, "LocationInfo ");
		}
		
		if ( param.get(65536) != null ) {
			CMLog.d(LOG_TAG, "TextboxInfo ");
		}
		
		// The END line is written even when no recognised key was present.
		CMLog.i(LOG_TAG, "---------- [ShapeInfo] END ----------");
	}

	// ////////////////////////////////////////////////////////////////////////////
	// ////////////////////// Utill method
	// ////////////////////////////////////////////////////////////////////////////
	/**
	 * nPreset값에 맞는 그림자 정보(색, 투명도, 크기, 흐리게, 각도, 거리)를
	 * shadowInfo에 세팅하여 넘겨준다.
	 */

	public static EV.SHAPE_SHADOW getShadowInfo(
			EV.SHAPE_SHADOW shadowInfo, int nPreset) {
		
		// Every case, default included, assigns all six values, so these starting zeros are always
		// overwritten.
		long nColor = 0;
		int nTransparency = 0;
		float nSize = 0;
		float nBlur = 0;
		float nAngle = 0 ;
		float nDistance = 0 ;
		
		// The known presets are 0 to 25 and 47. Any other number, for example 30, falls to
		// default, which sets colour 0 and every other value 0, while nPreset still records 30.
		switch (nPreset) {
		case 0:
			nColor     = 0xFF000000 ;
			nTransparency = 0 ;
			nSize      = 0 ;
			nBlur      = 0 ;
			nAngle     = 0 ;
			nDistance  = 0 ;
			break;
		// For example, preset 1 yields transparency 57, size 100, blur 4, angle 90 and distance 4.
		case 1:
			nColor     = 0xFF000000 ;
			nTransparency = 57 ;
			nSize      = 100 ;
			nBlur      = 4 ;
			nAngle     = 90 ;
			nDistance  = 4 ;
			break;
		case 2:
			nColor     = 0xFF000000 ;
			nTransparency = 50 ;
			nSize      = 0 ;
			nBlur      = 9 ;
			nAngle     = 0 ;
			nDistance  = 9 ;
			break;
		// Presets 3 to 10 share transparency 60, size 100, blur 4 and distance 3, and differ only
		// in nAngle (180, 0, 270, 90, 45, 135, 315, 225).
		case 3:
			nColor     = 0xFF000000 ;
			nTransparency = 60 ;
			nSize      = 100 ;
			nBlur      = 4 ;
			nAngle     = 180 ;
			nDistance  = 3 ;
			break;
		case 4:
			nColor     = 0xFF000000 ;
			nTransparency = 60 ;
			nSize      = 100 ;
			nBlur      = 4 ;
			nAngle     = 0 ;
			nDistance  = 3 ;
			break;
		case 5:
			nColor     = 0xFF000000 ;
			nTransparency = 60 ;
			nSize      = 100 ;
			nBlur      = 4 ;
			nAngle     = 270 ;
			nDistance  = 3 ;
			break;
		case 6:
			nColor     = 0xFF000000 ;
			nTransparency = 60 ;
			nSize      = 100 ;
			nBlur      = 4 ;
			nAngle     = 90 ;
			nDistance  = 3 ;
			break;
		case 7:
			nColor     = 0xFF000000 ;
			nTransparency = 60 ;
			nSize      = 100 ;
			nBlur      = 4 ;
			nAngle     = 45 ;
			nDistance  = 3 ;
			break;
		case 8:
			nColor     = 0xFF000000 ;
			nTransparency = 60 ;
			nSize      = 100 ;
			nBlur      = 4 ;
			nAngle     = 135 ;
			nDistance  = 3 ;
			break;
		case 9:
			nColor     = 0xFF000000 ;
			nTransparency = 60 ;
			nSize      = 100 ;
			nBlur      = 4 ;
			nAngle     = 315 ;
			nDistance  = 3 ;
			break;
		case 10:
			nColor     = 0xFF000000 ;
			nTransparency = 60 ;
			nSize      = 100 ;
			nBlur      = 4 ;
			nAngle     = 225 ;
			nDistance  = 3 ;
			break;
		case 11:
			nColor     = 0xFF000000 ;
			nTransparency = 60 ;
			nSize      = 102 ;
			nBlur      = 5 ;
			nAngle     = 0 ;
			nDistance  = 0 ;
			break;
		// Presets 12 to 19 share transparency 50, size 0, blur 5 and distance 4, and differ only
		// in nAngle, in the same angle order as presets 3 to 10.
		case 12:
			nColor     = 0xFF000000 ;
			nTransparency = 50 ;
			nSize      = 0 ;
			nBlur      = 5 ;
			nAngle     = 180 ;
			nDistance  = 4 ;
			break;
		case 13:
			nColor     = 0xFF000000 ;
			nTransparency = 50 ;
			nSize      = 0 ;
			nBlur      = 5 ;
			nAngle     = 0 ;
			nDistance  = 4 ;
			break;
		case 14:
			nColor     = 0xFF000000 ;
			nTransparency = 50 ;
			nSize      = 0 ;
			nBlur      = 5 ;
			nAngle     = 270 ;
			nDistance  = 4 ;
			break;
		case 15:
			nColor     = 0xFF000000 ;
			nTransparency = 50 ;
			nSize      = 0 ;
			nBlur      = 5 ;
			nAngle     = 90 ;
			nDistance  = 4 ;
			break;
		case 16:
			nColor     = 0xFF000000 ;
			nTransparency = 50 ;
			nSize      = 0 ;
			nBlur      = 5 ;
			nAngle     = 45 ;
			nDistance  = 4 ;
			break;
		case 17:
			nColor     = 0xFF000000 ;
			nTransparency = 50 ;
			nSize      = 0 ;
			nBlur      = 5 ;
			nAngle     = 135 ;
			nDistance  = 4 ;
			break;
		case 18:
			nColor     = 0xFF000000 ;
			nTransparency = 50 ;
			nSize      = 0 ;
			nBlur      = 5 ;
			nAngle     = 315 ;
			nDistance  = 4 ;
			break;
		case 19:
			nColor     = 0xFF000000 ;
			nTransparency = 50 ;
			nSize      = 0 ;
			nBlur      = 5 ;
			nAngle     = 225 ;
			nDistance  = 4 ;
			break;
		case 20:
			nColor     = 0xFF000000 ;
			nTransparency = 0 ;
			nSize      = 0 ;
			nBlur      = 9 ;
			nAngle     = 0 ;
			nDistance  = 0 ;
			break;
		// Presets 21 and 22 share transparency 80, size 100, blur 6 and distance 0, with angles
		// 225 and 315. Presets 24 and 25 use the same values but distance 1.
		case 21:
			nColor     = 0xFF000000 ;
			nTransparency = 80 ;
			nSize      = 100 ;
			nBlur      = 6 ;
			nAngle     = 225 ;
			nDistance  = 0 ;
			break;
		case 22:
			nColor     = 0xFF000000 ;
			nTransparency = 80 ;
			nSize      = 100 ;
			nBlur      = 6 ;
			nAngle     = 315 ;
			nDistance  = 0 ;
			break;
		case 23:
			nColor     = 0xFF000000 ;
			nTransparency = 85 ;
			nSize      = 90 ;
			nBlur      = 12 ;
			nAngle     = 90 ;
			nDistance  = 25 ;
			break;
		case 24:
			nColor     = 0xFF000000 ;
			nTransparency = 80 ;
			nSize      = 100 ;
			nBlur      = 6 ;
			nAngle     = 135 ;
			nDistance  = 1 ;
			break;
		case 25:
			nColor     = 0xFF000000 ;
			nTransparency = 80 ;
			nSize      = 100 ;
			nBlur      = 6 ;
			nAngle     = 45 ;
			nDistance  = 1 ;
			break;
		// Preset 47 gets exactly the same values as preset 0.
		case 47:
			nColor     = 0xFF000000 ;
			nTransparency = 0 ;
			nSize      = 0 ;
			nBlur      = 0 ;
			nAngle     = 0 ;
			nDistance  = 0 ;
			break;
		default:
			nColor = 0 ;
			nTransparency = 0 ;
			nSize      = 0 ;
			nBlur      = 0 ;
			nAngle     = 0 ;
			nDistance  = 0 ;
			break;
		}

		// The method writes into the caller's object and returns it, so shadowInfo and its nested
		// nColor must be non-null. The preset number is stored as given, even when it is unknown.
		shadowInfo.nPreset         = nPreset ;
		shadowInfo.nColor.nColor   = nColor ;
		shadowInfo.nTransparency   = nTransparency ;
		shadowInfo.nSize           = nSize ;
		shadowInfo.nBlur           = nBlur ;
		shadowInfo.nAngle          = nAngle ;
		shadowInfo.nDistance       = nDistance ;

		return shadowInfo;
	}

	/**
	 * nBevelTopType값을 3DFormat의 위쪽 Bevel 종류로 세팅하고,
	 * Bevel이 있으면 기본 너비/높이(10), 없으면 0을 세팅하여 넘겨준다.
	 */

	public static EV.SHAPE_3D_FORMAT getDefault3DFormat(
			EV.SHAPE_3D_FORMAT shape3DFormatInfo, int nBevelTopType) {

		// Every non-zero value, whether it is one of 1 to 12 or not, ends up stored unchanged;
		// only 0 leaves nBevelTopType as it was.
		switch (nBevelTopType) {
			case 0:
				// Zero keeps the existing top bevel type, but the block below still sets width and
				// height to 0.
				break ;
			case 1:
				shape3DFormatInfo.nBevelTopType = 1;
				break;
			case 2:
				shape3DFormatInfo.nBevelTopType = 2;
				break;
			case 3:
				shape3DFormatInfo.nBevelTopType = 3;
				break;
			case 4:
				shape3DFormatInfo.nBevelTopType = 4;
				break;
			case 5:
				shape3DFormatInfo.nBevelTopType = 5;
				break;
			case 6:
				shape3DFormatInfo.nBevelTopType = 6;
				break;
			case 7:
				shape3DFormatInfo.nBevelTopType = 7;
				break;
			case 8:
				shape3DFormatInfo.nBevelTopType = 8;
				break;
			case 9:
				shape3DFormatInfo.nBevelTopType = 9;
				break;
			case 10:
				shape3DFormatInfo.nBevelTopType = 10;
				break;
			case 11:
				shape3DFormatInfo.nBevelTopType = 11;
				break;
			case 12:
				shape3DFormatInfo.nBevelTopType = 12;
				break;
			default:
				shape3DFormatInfo.nBevelTopType = nBevelTopType;
				break;	
		}
		
		// For example, type 3 gives width 10 and height 10, and type 0 gives 0 and 0. The bottom
		// bevel and the other 3D fields are not touched.
		if ( nBevelTopType != 0 ) {
			shape3DFormatInfo.nBevelTopWidth = 10 ;
			shape3DFormatInfo.nBevelTopHeight = 10 ;
		} else {
			shape3DFormatInfo.nBevelTopWidth = 0 ;
			shape3DFormatInfo.nBevelTopHeight = 0 ;
		}
		
		// The same object the caller passed in is returned, now modified.
		return shape3DFormatInfo ;
	}

	/**
	 * Maps an index from 0 to 10 to an engine preset number and its X, Y and Z angles, writing
	 * into the caller's object. The index and the stored nPreset differ; for example, index 1
	 * stores preset 9 with angles 26, 18 and 0. An index outside 0 to 10 matches no case and
	 * leaves the object unchanged. Only nPreset and the three rotation angles are ever written
	 * here.
	 */
	public static EV.SHAPE_3D_ROTATION getDefault3DRotation(EV.SHAPE_3D_ROTATION shape3DRotationInfo, int nPreset) {

		// Logs the requested index on every call, including indexes that match no case.
		CMLog.d("EvShapeInterfaceUtil", "3DRoatation nPreset "+ nPreset );
		
		switch (nPreset) {		
			case 0:
				shape3DRotationInfo.nPreset = 0 ;
				shape3DRotationInfo.nXRotation = 0;
				shape3DRotationInfo.nYRotation = 0;
				shape3DRotationInfo.nZRotation = 0;
				break;
			case 1:
				shape3DRotationInfo.nPreset = 9 ;
				shape3DRotationInfo.nXRotation = 26;
				shape3DRotationInfo.nYRotation = 18;
				shape3DRotationInfo.nZRotation = 0;
				break;
			// Indexes 1 to 6 all keep a Z angle of 0 and vary only X and Y, while indexes 7 to 10
			// set all three angles.
			case 2:
				shape3DRotationInfo.nPreset = 7 ;
				shape3DRotationInfo.nXRotation = 334;
				shape3DRotationInfo.nYRotation = 18;
				shape3DRotationInfo.nZRotation = 0;
				break;
			case 3:
				shape3DRotationInfo.nPreset = 2 ;
				shape3DRotationInfo.nXRotation = 45;
				shape3DRotationInfo.nYRotation = 35;
				shape3DRotationInfo.nZRotation = 0;
				break;
			case 4:
				shape3DRotationInfo.nPreset = 3 ;
				shape3DRotationInfo.nXRotation = 315;
				shape3DRotationInfo.nYRotation = 35;
				shape3DRotationInfo.nZRotation = 0;
				break;
			case 5:
				shape3DRotationInfo.nPreset = 6 ;
				shape3DRotationInfo.nXRotation = 64;
				shape3DRotationInfo.nYRotation = 18;
				shape3DRotationInfo.nZRotation = 0;
				break;
			case 6:
				shape3DRotationInfo.nPreset = 10 ;
				shape3DRotationInfo.nXRotation = 296;
				shape3DRotationInfo.nYRotation = 18;
				shape3DRotationInfo.nZRotation = 0;
				break;
			case 7:
				shape3DRotationInfo.nPreset = 4 ;
				shape3DRotationInfo.nXRotation = 314;
				shape3DRotationInfo.nYRotation = 324;
				shape3DRotationInfo.nZRotation = 60;
				break;
			case 8:
				shape3DRotationInfo.nPreset = 5 ;
				shape3DRotationInfo.nXRotation = 314;
				shape3DRotationInfo.nYRotation = 35;
				shape3DRotationInfo.nZRotation = 299;
				break;
			case 9:
				shape3DRotationInfo.nPreset = 11 ;
				shape3DRotationInfo.nXRotation = 53;
				shape3DRotationInfo.nYRotation = 301;
				shape3DRotationInfo.nZRotation = 302;
				break;
			case 10:
				shape3DRotationInfo.nPreset = 8 ;
				shape3DRotationInfo.nXRotation = 306;
				shape3DRotationInfo.nYRotation = 301;
				shape3DRotationInfo.nZRotation = 57;		
				break;
		}		
		return shape3DRotationInfo;
	}

	/**
	 * Works as the inverse of getDefault3DRotation: it compares the three angles with each of that
	 * method's ten non-zero presets, then with all zeros, and stores the matching preset number in
	 * nPreset. For example, angles 45, 35 and 0 give preset 2. If nothing matches, nPreset keeps
	 * its previous value, and that value is returned. The argument is modified as well as
	 * returned.
	 */
	public static int getDefault3DRotationPreset(EV.SHAPE_3D_ROTATION shape3DRotationInfo) {

		// The first six branches compare the fields directly, so they match only exact values.
		if ( shape3DRotationInfo.nXRotation == 26 && shape3DRotationInfo.nYRotation == 18 && shape3DRotationInfo.nZRotation == 0) {
			shape3DRotationInfo.nPreset = 9 ;
		} else if ( shape3DRotationInfo.nXRotation == 334 && shape3DRotationInfo.nYRotation == 18 && shape3DRotationInfo.nZRotation == 0) {
			shape3DRotationInfo.nPreset = 7 ;
		} else if ( shape3DRotationInfo.nXRotation == 45 && shape3DRotationInfo.nYRotation == 35 && shape3DRotationInfo.nZRotation == 0) {
			shape3DRotationInfo.nPreset = 2 ;
		} else if ( shape3DRotationInfo.nXRotation == 315 && shape3DRotationInfo.nYRotation == 35 && shape3DRotationInfo.nZRotation == 0) {
			shape3DRotationInfo.nPreset = 3 ;
		} else if ( shape3DRotationInfo.nXRotation == 64 && shape3DRotationInfo.nYRotation == 18 && shape3DRotationInfo.nZRotation == 0) {
			shape3DRotationInfo.nPreset = 6 ;
		} else if ( shape3DRotationInfo.nXRotation == 296 && shape3DRotationInfo.nYRotation == 18 && shape3DRotationInfo.nZRotation == 0) {
			shape3DRotationInfo.nPreset = 10 ;
		} else if ( (int)shape3DRotationInfo.nXRotation == 314 && (int)shape3DRotationInfo.nYRotation == 324 && (int)shape3DRotationInfo.nZRotation == 60) {
			shape3DRotationInfo.nPreset = 4 ;
		} else if ( (int)shape3DRotationInfo.nXRotation == 314 && (int)shape3DRotationInfo.nYRotation == 35 && (int)shape3DRotationInfo.nZRotation == 299) {
			shape3DRotationInfo.nPreset = 5 ;
		} else if ( (int)shape3DRotationInfo.nXRotation == 53 && (int)shape3DRotationInfo.nYRotation == 301 && (int)shape3DRotationInfo.nZRotation == 302) {
			shape3DRotationInfo.nPreset = 11 ;
		} else if ( (int)shape3DRotationInfo.nXRotation == 306 && (int)shape3DRotationInfo.nYRotation == 301 && (int)shape3DRotationInfo.nZRotation == 57) {
			shape3DRotationInfo.nPreset = 8 ;
		} else if ( shape3DRotationInfo.nXRotation == 0 && shape3DRotationInfo.nYRotation == 0 && shape3DRotationInfo.nZRotation == 0) {
			shape3DRotationInfo.nPreset = 0 ;
		}

		// Logs the preset that ends up stored, whether it was matched here or kept from before.
		CMLog.d("EvShapeInterfaceUtil", "3DRoatation nPreset "+ shape3DRotationInfo.nPreset );
		return shape3DRotationInfo.nPreset;
	}
}
