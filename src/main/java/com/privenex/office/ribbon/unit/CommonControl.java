/*
 * Builds the units shown in a document viewer's ribbon and returns them as IRibbonUnit. Most
 * factories take a view from RibbonViewPoolManager or inflate one, set or clear its icon, apply
 * the theme's unit background through getUnitBGDrawable and setUnitBackground, and wrap the view
 * in a RibbonUnit, RibbonColorUnit or SpinnerRibbonUnit. Spinner and panel units also get fixed
 * pixel sizes for the FULL and SHRINK display states, and panels that must follow document state
 * register a status listener. releaseView hands a unit's view back to the pool. The remaining
 * static helpers build StateListDrawables that fade an image to alpha 76 of 255 when it is pressed
 * or disabled.
 */
package com.privenex.office.ribbon.unit;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.ui.RibbonColorUnit;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.akaribbon.rule.ui.SpinnerRibbonUnit;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.ribbon.customControl.UiFontSizePanelLayout;
import com.privenex.office.ribbon.customControl.UiZoomPanelContainer;
import com.privenex.office.ribbon.customControl.UiZoomPanelLayout;
import com.privenex.office.ribbon.resourcepool.RibbonResourcePoolManager;
import com.privenex.office.screenfilter.UiScreenBrightContainer;
import com.privenex.office.screenfilter.UiScreenFilterContainer;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

/**
 * Holds only static factories, helpers and constants, so nothing here carries state between calls
 * except the view and resource pools the factories reach.
 */
public class CommonControl {

	/**
	 * Public bottom margins for a colour bar, one value for the outline-colour variant and one for
	 * the text-colour variant.
	 */
	public final static int COLORBAR_MARGIN_BOTTOM_OUTLINE_COLOR	= 5;
	public final static int COLORBAR_MARGIN_BOTTOM_TEXT_COLOR		= 7;

	/**
	 * Gives the unit's view back to the button view pool whatever kind of unit it came from, and
	 * does nothing for a null unit or a unit without a view.
	 */
	public static void releaseView(IRibbonUnit ribbonUnit) {
		if (ribbonUnit != null && ribbonUnit.getView() != null) {
			RibbonViewPoolManager.releaseRibbonButtonView(ribbonUnit.getView());
		}
	}

	/**
	 * Shorthand for the big variant with Mode.BOTH, so the view always comes from the button pool.
	 */
	public static IRibbonUnit createButton(Activity activity, String command, int idIcon) {
		return createButton(activity, command, idIcon, Mode.BOTH, true);
	}

	/**
	 * isBig picks the pooled button view; otherwise a fresh ribbon_button layout is inflated with
	 * no parent, so that view is never taken from the pool.
	 */
	public static IRibbonUnit createButton(Activity activity, String command, int idIcon, Mode mode, boolean isBig) {
		
		View view;
		if (isBig) {
			view = RibbonViewPoolManager.getRibbonButtonView();
		} else {
			view = activity.getLayoutInflater().inflate(R.layout.ribbon_button, null, false);
		}

		// icon setting
		if (idIcon != 0) {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(activity, idIcon));
		} else {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(null);
		}
		// The theme background is set on every creation, so a pooled view is restyled each time it
		// is handed out.
		setUnitBackground(view, getUnitBGDrawable(activity));
		return new RibbonUnit(activity, view);
	}

	/**
	 * Same icon handling as createButton, but always on a pooled checkable view, with extra
	 * checkbox styling on phones only.
	 */
	public static IRibbonUnit createCheckableButton(Activity activity, String command, int idIcon, Mode mode) {

		final View view = RibbonViewPoolManager.getRibbonCheckableButtonView();
		
		// icon setting
		if (idIcon != 0) {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(activity, idIcon));
		} else {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(null);
		}
		
		if (DeviceUtil.isPhone(activity)) {
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.pi_unit_check);
			// Resolves CompoundButton attributes through the theme's checkboxStyle, so the
			// checkbox follows the current theme rather than the layout's own drawable.
			TypedArray a = activity.obtainStyledAttributes(null, android.support.v7.appcompat.R.styleable.CompoundButton, android.support.design.R.attr.checkboxStyle, 0);
			int mButtonResource =0;
			// index 0 is the button drawable attribute of CompoundButton
			if (a.hasValue(0)) {
				// Defaults to 0 only when the attribute is unresolved; the hasValue check keeps a
				// 0 id from reaching ContextCompat.getDrawable.
				mButtonResource = a.getResourceId(0, 0);
				checkBox.setButtonDrawable(ContextCompat.getDrawable(activity, mButtonResource));
				// Gives press feedback on the checkbox itself: it drops to 0.3 alpha on
				// ACTION_DOWN and returns to full on ACTION_UP or ACTION_CANCEL, so an aborted
				// gesture does not leave it faded.
				view.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							 checkBox.setAlpha(0.3F);
						}
						else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
							 checkBox.setAlpha(1F);
						}
						// Returning false leaves the event unconsumed, so the view's normal click
						// and check handling still runs.
						return false;
					}
				});
			}
				
		}
		
		setUnitBackground(view, getUnitBGDrawable(activity));
		return new RibbonUnit(activity, view);
	}

	/**
	 * Builds a pooled colour-button view wrapped in a RibbonColorUnit.
	 */
	public static IRibbonUnit createColorButton(Activity activity, String command, int idIcon, int idColor, Mode mode) {

		final View view = RibbonViewPoolManager.getRibbonColorButtonView();
		
		// icon setting
		if (idIcon != 0) {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(activity, idIcon));
		} else {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(null);
		}
		setUnitBackground(view, getUnitBGDrawable(activity));
		RibbonColorUnit button = new RibbonColorUnit(activity, view);
		View idColorbar = view.findViewById(R.id.colorbar);
		// The colour bar under the icon starts red on every creation.
		idColorbar.setBackgroundColor(Color.RED);
		return button;
	}

	/* fontface combobox button */
	public static IRibbonUnit createFontfaceButton(Activity activity, RibbonCommandEvent cmd) {
		View view = RibbonViewPoolManager.getRibbonSpinnerView();
		
		setUnitBackground(view, getUnitBGDrawable(activity));
		IRibbonUnit button = new SpinnerRibbonUnit(activity, view);
		button.setUseCustomSize(true);
		// FULL and SHRINK get the same font-face width and unit height, so the spinner keeps one
		// size in both states.
		button.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		button.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		return button;
	}
	/* fontsize combobox button */
	public static IRibbonUnit createFontSizeButton(Activity activity, RibbonCommandEvent cmd) {
		// Same as the font-face spinner, but both states use the narrower font-size width.
		View view = RibbonViewPoolManager.getRibbonSpinnerView();
		
		setUnitBackground(view, getUnitBGDrawable(activity));
		IRibbonUnit button = new SpinnerRibbonUnit(activity, view);
		button.setUseCustomSize(true);
		button.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		button.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		return button;
	}

	/**
	 * Builds a new UiFontSizePanelLayout on each call instead of using a pooled view, and the
	 * layout fills its parent.
	 */
	public static IRibbonUnit createFontSizePanelButton(Activity activity, RibbonCommandEvent cmd) {
		View view = new UiFontSizePanelLayout(activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Overriding hasToBeNotifiedUpdateStatus to return true marks this unit to receive status
		// updates, which reach the panel through the listener set below.
		IRibbonUnit button = new RibbonUnit(activity, view) {
			@Override
			public boolean hasToBeNotifiedUpdateStatus() {
				return true;
			}
		};

		button.setUseCustomSize(false);
		button.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		button.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		// The panel layout is its own status listener, so updates to the unit land straight in the
		// view that shows them.
		button.setOnUpdateUnitStatusListener(((UiFontSizePanelLayout)view));
		int margin = activity.getResources().getDimensionPixelSize(R.dimen.panel_spin_control_vertical_margin);
		// Adds the same vertical margin above and below, with no horizontal inset.
		button.setInsets(0, margin, 0, margin);
		return button;
	}

	/* Display for Review Button */
	public static IRibbonUnit createDisplayForReviewButton(Activity activity, RibbonCommandEvent cmd) {
		// A pooled spinner sized like the font-face spinner, whose expand arrow and text both
		// trigger the unit's command.
		final View view = RibbonViewPoolManager.getRibbonSpinnerView();
		
		setUnitBackground(view, getUnitBGDrawable(activity));
		final IRibbonUnit button = new SpinnerRibbonUnit(activity, view);
		button.setUseCustomSize(true);
		button.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		button.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_face_width), activity.getResources().getDimensionPixelSize(R.dimen.ribbon_unit_height));
		
		final ImageView expandButton = (ImageView)view.findViewById(R.id.expand);
		final TextView textView = (TextView) view.findViewById(android.support.v4.R.id.text);
		// Shared by the arrow and the text. The first ACTION_DOWN on either runs the command and
		// then detaches the listener from both, so later touches do not run it again. Nothing in
		// this method attaches it a second time.
		View.OnTouchListener l = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				if(ev.getAction() == MotionEvent.ACTION_DOWN) {
					button.requestExecute();
					expandButton.setOnTouchListener(null);
					textView.setOnTouchListener(null);
					textView.setSelected(false);
				}
				// Returning false lets the touched view go on handling the event.
				return false;
			}
		};
		expandButton.setOnTouchListener(l);
		textView.setOnTouchListener(l);
		// When the unit gains focus, focus is passed to the expand arrow and the change is
		// reported as handled. Losing focus is left to the default handling.
		button.setOnFocusChangeListener(new RibbonUnit.OnFocusChangeListener() {
			public boolean OnFocusChange(RibbonKeyDirection direction, boolean gainFocus) {
				if (gainFocus) {
					expandButton.requestFocus();
					return true;
				} else {
					return false;
				}
			}
		});
		// An empty status listener, so status updates for this unit cause no change.
		button.setOnUpdateUnitStatusListener(new RibbonUnit.OnUpdateStatusListener() {
			public void onUpdateUnitStatus(IRibbonUnit ribbonUnit) {
			}
		}); 
		// Enter pressed on the focused arrow does what a touch does, except that the text is left
		// selected. Every other key goes to RibbonUnit.OnKeyListener's handling for this unit.
		expandButton.setOnKeyListener(new RibbonUnit.OnKeyListener(button) {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					button.requestExecute();
					expandButton.setOnTouchListener(null);
					textView.setOnTouchListener(null);
					textView.setSelected(true);
					return true;
				} else {
					return super.onKey(v, keyCode, event);
				}
			}
		});
		return button;
	}	
	
	public static IRibbonUnit createScreenBrightSeekBar(Activity activity, RibbonCommandEvent cmd) {
		
		// The activity must be a UxDocViewerBase or this cast throws. The container belongs to the
		// activity and is reused, so each call replaces its layout params with match-parent and
		// zero margins.
		UiScreenBrightContainer view = ((UxDocViewerBase)activity).getScreenBrightContainer();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);
		setUnitBackground(view, getUnitBGDrawable(activity));
		IRibbonUnit button = new RibbonUnit(activity, view) {
			@Override
			public boolean hasToBeNotifiedUpdateStatus() {
				return true;
			}
		};
		// Custom-size unit with the font-size width and the ribbon's custom unit height in both
		// display states.
		button.setUseCustomSize(true);
		 
		button.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		button.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		return button;
	}
	
	public static IRibbonUnit createScreenFilterButton(Activity activity, RibbonCommandEvent cmd) {
		
		// Same pattern as the brightness unit, but wraps the activity's screen-filter container.
		UiScreenFilterContainer view = ((UxDocViewerBase)activity).getScreenFilterContainer();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, 0);
		view.setLayoutParams(params);
		setUnitBackground(view, getUnitBGDrawable(activity));
		IRibbonUnit button = new RibbonUnit(activity, view) {
			@Override
			public boolean hasToBeNotifiedUpdateStatus() {
				return true;
			}
		};
		button.setUseCustomSize(true);
		 
		button.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		button.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		return button;
	}
	
	public static IRibbonUnit createZoomPanelButton(Activity activity, RibbonCommandEvent cmd) {

		// A new zoom container on each call, with a top margin from resources and a 9 dp bottom
		// margin converted to pixels for the device.
		UiZoomPanelContainer view = new UiZoomPanelContainer(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int margin = activity.getResources().getDimensionPixelSize(R.dimen.panel_content_top_margin);
		params.setMargins(0, margin , 0, (int) DeviceUtil.convertDpToPixel(9));
		view.setLayoutParams(params);
				
		UiZoomPanelLayout zoomPanelLayout = new UiZoomPanelLayout(activity);
		// The number-picker layout goes inside the container and is also registered below as the
		// unit's status listener, so zoom changes in the document reach the picker.
		view.addHorizontalNumberPicker(zoomPanelLayout);
		
		setUnitBackground(view, getUnitBGDrawable(activity));
		IRibbonUnit button = new RibbonUnit(activity, view) {
			@Override
			public boolean hasToBeNotifiedUpdateStatus() {
				return true;
			}
		};
		button.setUseCustomSize(true);
		 
		button.setDisplayStateSize(UnitDisplayState.FULL, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		button.setDisplayStateSize(UnitDisplayState.SHRINK, activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_unit_font_size_width), activity.getResources().getDimensionPixelSize(com.privenex.akaribbon.R.dimen.ribbon_custom_unit_height));
		button.setOnUpdateUnitStatusListener(zoomPanelLayout); 
		return button;
	}
	
	public static IRibbonUnit createDummyButton(Activity activity) {
		// A fresh, unpooled ribbon_button with no icon and no theme background. The layout's root
		// must be a RelativeLayout or the cast throws.
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.ribbon_button, null);
		((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(null);
		return new RibbonUnit(activity, view);
	}
	
	
	/**
	 * Reads the ThemeRibbon attributes from the activity's current theme, so the background
	 * follows theme changes.
	 */
	private static Drawable getUnitBGDrawable(Activity activity) {
    	TypedArray ribbon = activity.getTheme().obtainStyledAttributes(com.privenex.akaribbon.R.styleable.ThemeRibbon);
    	// index 10 is the unit background attribute of ThemeRibbon
    	Drawable drawable = ribbon.getDrawable(10);
    	return drawable;
	}
	
	/**
	 * A selector resource is returned as it is, and the new StateListDrawable is dropped. Any
	 * other resource is cast to BitmapDrawable, so it must be a bitmap or this throws.
	 */
	public static StateListDrawable getEnableStateDrawable(Activity activity, int resId){
		StateListDrawable drawable = new StateListDrawable();
		Drawable tempDrawable = activity.getResources().getDrawable(resId);

		if (tempDrawable instanceof StateListDrawable) {
			drawable = (StateListDrawable)tempDrawable;
		} else {
			// mutate gives this drawable its own state, so alpha changes here do not reach other
			// users of the same resource.
			BitmapDrawable normalDrawable = (BitmapDrawable) tempDrawable.mutate();
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				// On API 21 and later, a second mutated copy at alpha 76 (about 30 percent of 255)
				// is used for both the disabled and pressed states.
				BitmapDrawable pressDrawable = (BitmapDrawable) activity.getResources().getDrawable(resId).mutate();
				pressDrawable.setAlpha(76);
				drawable.addState(new int[] {-android.R.attr.state_enabled}, pressDrawable);
				drawable.addState(new int[] {android.R.attr.state_pressed}, pressDrawable);
			}
			else {
				// Before API 21, the fade is drawn into a new ARGB_8888 bitmap through a Paint
				// with alpha 76, giving a faded copy the same size as the decoded resource.
				Bitmap normalBitmap = BitmapFactory.decodeResource(activity.getResources(), resId);	
				Bitmap pressedBitmap = Bitmap.createBitmap(normalBitmap.getWidth(), normalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas pressedCanvas = new Canvas(pressedBitmap);
				Paint pressedPaint = new Paint();
				pressedPaint.setAlpha(76);
				pressedCanvas.drawBitmap(normalBitmap, 0, 0, pressedPaint);
				drawable.addState(new int[] {-android.R.attr.state_enabled}, new BitmapDrawable(activity.getResources(), pressedBitmap));
				drawable.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(activity.getResources(), pressedBitmap));
			}	
			
			// A StateListDrawable uses the first state set that matches, so this empty set must
			// come last to act as the fallback. For example, a disabled view matches the first
			// entry and gets the faded copy.
			drawable.addState(new int[]{}, normalDrawable);
		}	
		return drawable;
	}
	
	/**
	 * Same fading as getEnableStateDrawable, but for a bitmap already in memory, which both
	 * wrappers share.
	 */
	public static StateListDrawable getEnableStateBitmap(Activity activity, Bitmap bitmap){
		StateListDrawable drawable = new StateListDrawable();
		
		Drawable normalDrawable = new BitmapDrawable(activity.getResources(), bitmap);
		// On API 21 and later only the pressed state chooses the image: full alpha 255 when not
		// pressed and 76 when pressed.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			normalDrawable.setAlpha(255);
			Drawable pressDrawable = new BitmapDrawable(activity.getResources(), bitmap);
			pressDrawable.setAlpha(76);
			drawable.addState(new int[] {-android.R.attr.state_pressed}, normalDrawable);
			drawable.addState(new int[] {android.R.attr.state_pressed}, pressDrawable);
		}
		else {
			// Before API 21 the faded copy is drawn into a new bitmap and used for disabled and
			// pressed, with the plain bitmap as the last, catch-all entry.
			Bitmap pressedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas pressedCanvas = new Canvas(pressedBitmap);
			Paint pressedPaint = new Paint();
			pressedPaint.setAlpha(76);
			pressedCanvas.drawBitmap(bitmap, 0, 0, pressedPaint);
			drawable.addState(new int[] {-android.R.attr.state_enabled}, new BitmapDrawable(activity.getResources(), pressedBitmap));
			drawable.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(activity.getResources(), pressedBitmap));
			drawable.addState(new int[]{}, normalDrawable);	
		}
		
		
		return drawable;
	}
	
	public static StateListDrawable getCommonCheckBackground(){
		// Takes its activity from the UiNavigationController singleton, so that controller must
		// already hold an activity when this is called.
		Activity activity = UiNavigationController.getInstance().getActivity();
		StateListDrawable drawable = new StateListDrawable();
		int color = activity.getResources().getColor(R.color.common_list_item_selected_color);
		// Only the checked state has a drawable, filled with the list's selected colour. In every
		// other state the background draws nothing.
		drawable.addState(new int[] {android.R.attr.state_checked}, new ColorDrawable(color));
		
		return drawable;
	}

	/**
	 * Size variants a caller passes to the button factories: big only, small only, or both.
	 */
	public enum Mode {
		ONLY_BIG,
		ONLY_SMALL,
		BOTH,
	}

	/**
	 * Like createButton, but the big variant comes from the bottom-text button pool.
	 */
	public static IRibbonUnit createBTButton(Activity activity, String command, int idIcon, Mode mode, boolean isBig) {
		View view;
		if (isBig) {
			view = RibbonViewPoolManager.getRibbonBottomTextButtonView();
		} else {
			view = activity.getLayoutInflater().inflate(R.layout.ribbon_button, null, false);
		}
		// icon setting
		if (idIcon != 0) {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(activity, idIcon));
		} else {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(null);
		}
		((TextView)view.findViewById(android.support.v4.R.id.text)).setTextColor(activity.getTheme().obtainStyledAttributes(R.styleable.RibbonBottomText).getColorStateList(0));
		setUnitBackground(view, getUnitBGDrawable(activity));
		return new RibbonUnit(activity, view);
	}

	/**
	 * Pooled checkable bottom-text view, with the same icon, text-colour and background steps as
	 * createBTButton.
	 */
	public static IRibbonUnit createCheckableBTButton(Activity activity, String command, int idIcon, Mode mode) {
		final View view = RibbonViewPoolManager.getRibbonCheckableBottomTextButtonView();
		// icon setting
		if (idIcon != 0) {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(RibbonResourcePoolManager.getDrawable(activity, idIcon));
		} else {
			((ImageView)view.findViewById(android.support.v4.R.id.icon)).setImageDrawable(null);
		}
		((TextView) view.findViewById(android.support.v4.R.id.text)).setTextColor(activity.getTheme().obtainStyledAttributes(R.styleable.RibbonBottomText).getColorStateList(0));
		setUnitBackground(view, getUnitBGDrawable(activity));
		return new RibbonUnit(activity, view);
	}

	@SuppressWarnings("deprecation")
	private static void setUnitBackground(View view, Drawable bgDrawable) {
		if(view == null && bgDrawable == null) return;
		if(Build.VERSION.SDK_INT <= 15) {
			view.setBackgroundDrawable(bgDrawable);
		} else {
			view.setBackground(bgDrawable);
		}
	}
}
