/*
 * Abstract toolbar dropdown for pen settings: a size picker, a color palette with a "more color"
 * entry that opens a full color picker, and pen-type buttons. The constructor stores the activity,
 * surface and core interface, then runs initControler, setSpinValue and setColorPalette in that
 * order. initControler uses the views assigned in onCreateView, so those views must already be
 * inflated when the constructor reaches it. Size changes go from the picker to setSpinValue.
 * Palette picks update mCurrentColor and the stroke preview, while picker-dialog results go
 * through setColorPalette. Subclasses supply those setters, setTransparency, setPenMode and the
 * color array resource.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.uicontrol.UiColorPickerDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.UiToolbarDropdown;
import com.privenex.office.uxcontrol.uicontrol.UiViewerDrawingStrokePreView;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

/**
 * @file    UiPenSettingDialog.java
 * @brief   그리기 옵션의 펜 설정에서 사용
 */
public abstract class UiPenSettingDialog extends UiToolbarDropdown
{
	public static final int CORE_PEN_SIZE_MAX = 500;
	public static final int PEN_SIZE_MIN = 2;
	/**
	 * The picker's upper bound is SPIN_CONTROL_MAX, and the six level constants step from 2 up to
	 * that same 40.
	 */
	public static final int PEN_SIZE_MAX_PROGRESS_VALRUE = 40;
	public static final int PEN_SIZE_LEVEL_1 = 2;
	public static final int PEN_SIZE_LEVEL_2 = 8;
	public static final int PEN_SIZE_LEVEL_3 = 16;
	public static final int PEN_SIZE_LEVEL_4 = 24;
	public static final int PEN_SIZE_LEVEL_5 = 32;
	public static final int PEN_SIZE_LEVEL_6 = 40;
	public static final int SPIN_CONTROL_MAX = 40;
	private final int COLOR_PALETTE_VIEW_COLUMNS = 6;

	/**
	 * Both stay -1 until setColorPickerPosition computes a spot beside the dialog window.
	 */
	public int m_nPosX = -1;
	public int m_nPosY = -1;

	protected UiViewerDrawingStrokePreView 		m_oStrokePreveiw;
	protected UiColorPaletteView 				m_oColorPaletteView;
	protected View 								mOtherColorView;
	private LinearLayout						mPenTypeLayout;
	protected ImageButton 						mButtonPencil;
	protected ImageButton						mButtonHighlight;
	protected ImageButton						mButtonRuler;
	protected UiHorizontalNumberPicker 		mPenSizeControl;

	private View mPriminumDumiView;				/* 유료 서비스 제외 화면 영역*/
	protected Activity 	m_oActivity;
	protected UxSurfaceView m_oSurfaceView;
	protected CoCoreFunctionInterface 			m_oCoreInterface;
	/**
	 * Holds the last palette color, or the initial color, and is used to seed the color picker
	 * dialog.
	 */
	private int mCurrentColor;
	private int	mSelectId;

	/**
	 * 모드 타입을 정의한다. 
	 */
	public final int PEN_TRANSPARENCY = 255;
	
	/**
	 * Mode codes passed to setPenMode; mPenMode starts in pencil mode.
	 */
	public final int PENCIL_MODE = 2;
	public final int HIGHLIGHT_MODE = 5;
	public final int LINEAR_MODE = 8;
	public int mPenMode = PENCIL_MODE;
	
	/**
	 * 다이얼로그를 생성하고, 펜 크기, 펜 색상 설정을 초기화한다.
	 * @param activity 
	 * @param surface
	 * @param viewType
	 * @param resToolbarButtonID
	 * @param penSize  펜 크기값
	 * @param color 펜 색상값
	 */
	public UiPenSettingDialog(Activity activity, UxSurfaceView surface, int viewType, int resToolbarButtonID, int penSize, int color)
	{
		super(activity, viewType, resToolbarButtonID);
		
		m_oActivity = activity;
		m_oSurfaceView = surface;
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();

		// Integer division drops the remainder, so penSize 100 gives 8 and any penSize under 12
		// gives 0.
		int spinValue = penSize / 12;
		mSelectId = viewType;

		// Runs before the two setters, so the picker and palette listeners are installed before
		// the subclass applies the starting size and color.
		this.initControler(spinValue, color);
		this.setSpinValue(spinValue);
		this.setColorPalette(color);
	}

	public UiPenSettingDialog(Activity activity, UxSurfaceView surface, int viewType, int resToolbarButtonID, int penSize, int color, int penMode)
	{
		// All base initialisation finishes first; setPenMode runs last and can override anything
		// the mode affects.
		this( activity, surface, viewType, resToolbarButtonID, penSize, color );

		this.setPenMode(penMode);
	}

	/**
	 * 다이얼로그윈도우의 관련뷰그룹과 버튼등을 초기화 한다. 
	 */
	@Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected View onCreateView()
	{

		// Inflated without a parent, so the dropdown base decides where the returned view is
		// placed.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.frame_viewer_drawing_dialog_layout, null, false);
		
		m_oColorPaletteView = (UiColorPaletteView)v.findViewById(R.id.color_palette_view);
		m_oStrokePreveiw	= (UiViewerDrawingStrokePreView)v.findViewById(R.id.stroke_preview);
		m_oStrokePreveiw.setEnabled(false);
		mPenSizeControl 	= (UiHorizontalNumberPicker)v.findViewById(R.id.pen_size);
		mOtherColorView = v.findViewById(R.id.other_color_item);
		mPenTypeLayout = (LinearLayout) v.findViewById(R.id.pen_type);
		mButtonPencil = (ImageButton) v.findViewById(R.id.drawing_pen_type);
		// Each pen-type button gets its own StateListDrawable from getCommonBackground, so the
		// three buttons do not share one drawable's state.
		mButtonPencil.setBackground(getCommonBackground());
		mButtonHighlight = (ImageButton) v.findViewById(R.id.drawing_highlighter_type);
		mButtonHighlight.setBackground(getCommonBackground());
		mButtonRuler = (ImageButton) v.findViewById(R.id.drawing_ruler_type);
		mButtonRuler.setBackground(getCommonBackground());
		mPriminumDumiView = v.findViewById(R.id.premium_dummy_view);

		// The premium frame is told to show the pen message and to run its premium service check.
		UiPremiumFrameLayout pmFrameLayout = (UiPremiumFrameLayout)v.findViewById(R.id.premiumFrameLayout);
		pmFrameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen);
		pmFrameLayout.setPremiumServiceCheckActivate(true);

		return v;
	}
	
	/**
	 * 펜 설정 다이얼로그의 UI 컨트롤을 초기화 하고, 이벤트를 등록한다.
	 * @param penSize	현재 설정 펜 크기 값
	 * @param colorCode	현재 설정 색 값
	 */
	private void initControler(int penSize, int colorCode)
	{
		initPenSizeControl(penSize);
		// ColorPalette 초기화
		initColorPalette(colorCode);

		// On tablets the pen-type row is removed, and the premium placeholder is fixed at 247dp,
		// converted to pixels for this device.
		if(DeviceUtil.isTablet(m_oActivity))
		{
			mPenTypeLayout.setVisibility(View.GONE);
			
			int height = EditorUtil.dipToPixel(m_oActivity, 247);
			mPriminumDumiView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		}
	}
	
	/**
	 * 펜 설정 다이얼로그의 PenSize UI 초기화하고 리스너를 생성한다.
	 * @param value 현재 설정 펜의 size값
	 */
	protected void initPenSizeControl(int value)
	{
		// The range is set up first (min 1, max 40, step 1), and UpdateValues is called before the
		// formatter and current value are applied. The change listener is attached after setValue,
		// so the starting value is not routed to setSpinValue through it.
		m_oStrokePreveiw.updatePreview();
		mPenSizeControl.setCriterionPointValue(PEN_SIZE_MIN);
		mPenSizeControl.setMinValue(1.0f);
		mPenSizeControl.setMaxValue(SPIN_CONTROL_MAX);
		mPenSizeControl.setStep(1.0f);
		mPenSizeControl.setVariationValue(1);
		mPenSizeControl.UpdateValues();
		
		UiHorizontalNumberPicker.Formatter form = new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				// Shows whole numbers only: 7.6 displays as "8".
				return Integer.toString(Math.round(value));
			}
		};
		mPenSizeControl.setFormatter(form);		
		mPenSizeControl.setValue(value);
		mPenSizeControl.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(View picker, float oldVal, float newVal) {
				// The cast truncates, so 7.9 would become 7; with a step of 1 the picker normally
				// yields whole values.
				setSpinValue( (int) newVal );
			}
		});
	}

	/**
	 * 펜 설정 다이얼로그의 Color 팔레트 UI 초기화 하고, 색상 리스너를 생성한다.
	 * @param selectColor 현재 설정 펜 색값
	 */
	protected void initColorPalette(int selectColor)	
	{
		getActivity().getResources().obtainTypedArray(getInitArrayColor());
		// Ink colors from the preferences fill a six-column grid, and a tap updates both
		// mCurrentColor and the preview color.
		m_oColorPaletteView.setPreferenceColors( UDM.preferenceColor.INK_COLORS, true );
		m_oColorPaletteView.setColorColumnCount(COLOR_PALETTE_VIEW_COLUMNS);
		m_oColorPaletteView.setOnColorChangedListener(new UiColorPaletteView.OnColorChangedListener() {
			@Override
            public void OnColorChanged(UiColorPaletteView view, int currentSelectedColor) {
				mCurrentColor = currentSelectedColor;
				m_oStrokePreveiw.setCurColor(currentSelectedColor);
			}
		});
		
		// Marks the starting color in the palette; mCurrentColor is assigned separately at the end
		// of this method.
		m_oColorPaletteView.setColorWithoutCallBack(selectColor);
		
		mOtherColorView.setClickable(true);
		mOtherColorView.setFocusable(true);
		mOtherColorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showColorPickDialog();
			}
		});
		
		((ImageView)mOtherColorView.findViewById(com.talralin.library.R.id.image)).setImageResource(R.drawable.p7_rb_ico_colorother);
		((TextView)mOtherColorView.findViewById(R.id.name)).setText(getActivity().getString(R.string.common_color_more_color));

		
		((ImageView)mOtherColorView.findViewById(R.id.option)).setImageResource(R.drawable.p7_pop_ico_listarrow);
		// Set directly because the palette listener is not what delivered this starting color.
		mCurrentColor = selectColor;

	}
	
	/**
	 * Subclasses return the typed-array resource id that initColorPalette reads.
	 */
	abstract protected int getInitArrayColor();

	/**
	 * The picker opens on mCurrentColor with alpha 0 and alpha editing turned off. A chosen color
	 * is applied through the subclass's setColorPalette before the picker closes. A
	 * UxDocViewerBase host is asked for a post-resume redraw before the picker is shown.
	 */
	private void showColorPickDialog()	{
		UiColorPickerDialogFragment dff = UiColorPickerDialogFragment.newInstance( mCurrentColor, 0 );
		dff.setOnColorChangeListener(new ColorPickerListener() {
			@Override
			public void onColorChanged(int color, int alpha) {
				setColorPalette(color);
				dff.dismiss();
			}
			
			@Override
			public boolean isUseAlpha() {
				return false;
			}
		});

		if ( m_oActivity instanceof UxDocViewerBase ) {
			((UxDocViewerBase)m_oActivity).setPostResumeRedraw();
		}

		dff.show();
	}

	/**
	 * Places the picker one pixel to the right of the dialog window and 8px lower. If it would
	 * pass the surface's right edge, it goes to the left of the dialog instead, and if that is
	 * negative it aligns with the dialog's x. Example: surface 1000, popup 300, dialog x 500 and
	 * width 300 give 801, which overflows, so x becomes 200. A popup wider than the surface leaves
	 * the fields unchanged.
	 */
	private void setColorPickerPosition()
	{
		int iPopupWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.common_color_picker_popup_width);
		if( iPopupWidth > m_oSurfaceView.getWidth() )
			return;
		
		WindowManager.LayoutParams  p = this.getDialogView().getWindow().getAttributes();

		m_nPosX = p.x + p.width +1;
		m_nPosY = p.y + 8;
		
		if( m_nPosX + iPopupWidth > m_oSurfaceView.getWidth() )
			m_nPosX = p.x - iPopupWidth;
		
		if( m_nPosX < 0 )
			m_nPosX = p.x;
	}
	
	/**
	 * 펜 설정 다이얼로그의 펜 색값을 설정한다.
	 * @param colorCode Rgb의 색상값
	 */
	abstract protected void setColorPalette(int colorCode);

	
	/**
	 * 펜 설정 다이얼로그의 펜 size 값을 설정한다.
	 * @param spinValue
	 */
	abstract protected void setSpinValue(int spinValue);
	
	/**
	 * 펜 설정 다이얼로그의 펜 투명도 설정한다.
	 * @param transparencyValue 
	 */
	abstract protected void setTransparency(int transparencyValue);
	
	/**
	 * 펜 설정 다이얼로그의 펜 모드를 설정한다.
	 * @param penMode 
	 */
	abstract protected void setPenMode(int penMode);
	
	/**
	 * Re-runs the base class positioning so the dropdown follows the new screen layout.
	 */
	public void onConfigurationChanged()
	{		
		super.setDialogPosition();
	}
	
	public static class UiViewerDrawingColorPickerDialogFragment extends UiColorPickerDialogFragment {}
	
    /**
     * Only the selected state gets a drawable, taken from the first ThemeRibbon attribute; other
     * states have none, so unselected buttons show no background.
     */
    private StateListDrawable getCommonBackground() {
		TypedArray TA = getActivity().getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon); 
		StateListDrawable bg = new StateListDrawable();
		
		bg.addState(new int[] { android.R.attr.state_selected }, TA.getDrawable(0));
		return bg;
	}
}
