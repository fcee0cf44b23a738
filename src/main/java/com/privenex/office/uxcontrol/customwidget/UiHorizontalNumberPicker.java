/*
 * Number picker in which every change, from -, +, the keypad or code, passes through setValue.
 * setValue clamps to m_fMin..m_fMax, refreshes the label and button states, and calls the listener
 * only when the value really changed. nextValue works out the -/+ target from the variation (or
 * step) and the optional criterion grid. The range and step setters only store values, so
 * UpdateValues must follow them to bring the current value into a new range.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.uxcontrol.uicontrol.common.UiCustomInputKeypadDialogFragment;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

/**
 * [-] 값 단위 [+] 로 된 숫자 선택기. 값은 min ~ max 사이이고, -/+ 는 variation 만큼 바꾼다
 * (criterion point 가 있으면 criterion + k*variation 자리로 맞춘다). 값이 바뀌면 OnValueChangeListener 에 알린다.
 * 값을 누르면 숫자 키패드 dialog 로 직접 넣을 수 있다 (폰/태블릿마다 끌 수 있다).
 * 리본 unit 의 view 는 RelativeLayout 이어야 하므로 (PanelGroupDesk) 줄은 안쪽 LinearLayout 에 둔다.
 */
public class UiHorizontalNumberPicker extends RelativeLayout {

	public interface OnValueChangeListener {
		void onValueChange(View picker, float oldValue, float newValue);
	}

	public interface Formatter {
		String format(float value);
	}

	/** 키패드의 특수 버튼 종류 */
	public enum UniversialButtonType {
		None, Minus, Point, MinusPoint, PlusMinusToggle
	}

	private float m_fMin = 0;
	private float m_fMax = 100;
	private float m_fStep = 1;
	/**
	 * 0 or less means -/+ move by m_fStep instead.
	 */
	private float m_fVariation = 0;
	private boolean m_bHasCriterion = false;
	private float m_fCriterion = 0;
	private float m_fValue = 0;
	private String m_strUnit = "";
	private Formatter m_oFormatter;
	private OnValueChangeListener m_oListener;
	private UniversialButtonType m_eUniBtnType = UniversialButtonType.None;
	private boolean m_bKeypadForPhone = true;
	private boolean m_bKeypadForTablet = true;

	private Button m_oMinus;
	private Button m_oPlus;
	private TextView m_oValueText;

	public UiHorizontalNumberPicker(Context context) {
		super(context);
		init(context);
	}

	public UiHorizontalNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// The row is the only direct child; the buttons and the value sit inside it.
		addView(row, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		m_oMinus = new Button(context);
		m_oMinus.setId(R.id.number_picker_minus);
		m_oMinus.setText("-");
		m_oValueText = new TextView(context);
		m_oValueText.setId(R.id.number_picker_value);
		m_oValueText.setGravity(Gravity.CENTER);
		m_oPlus = new Button(context);
		m_oPlus.setId(R.id.number_picker_plus);
		m_oPlus.setText("+");
		row.addView(m_oMinus, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 lets the value text take all the space left between the buttons.
		row.addView(m_oValueText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		row.addView(m_oPlus, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		m_oMinus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setValue(nextValue(false));
			}
		});
		m_oPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setValue(nextValue(true));
			}
		});
		m_oValueText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showKeypad();
			}
		});
		// Shows the starting value (as "0.0" without a formatter) before any setter runs.
		updateText();
	}

	private float getVariation() {
		return m_fVariation > 0 ? m_fVariation : m_fStep;
	}

	/** -/+ 를 눌렀을 때의 다음 값 */
	float nextValue(boolean bUp) {
		float var = getVariation();
		float next;
		if (m_bHasCriterion) {
			// k is the value's place on the grid in units of var. With criterion 0 and var 5,
			// value 12 gives k 2.4, up 15, down 10; value 15 (k 3) gives 20 and 10.
			float k = (m_fValue - m_fCriterion) / var;
			// The 1e-4 margin treats a k within 1e-4 of a whole number as on the grid, so float
			// error at an exact point still moves a full step.
			double idx = bUp ? Math.floor(k + 1e-4) + 1 : Math.ceil(k - 1e-4) - 1;
			next = (float) (m_fCriterion + idx * var);
		} else {
			// Without a criterion the value moves by var from wherever it is: 12 with var 5 gives
			// 17 or 7.
			next = bUp ? m_fValue + var : m_fValue - var;
		}
		// At m_fMax, + returns m_fMax, so setValue sees no change and the listener is not called.
		return clamp(next);
	}

	private float clamp(float value) {
		return Math.max(m_fMin, Math.min(m_fMax, value));
	}

	private void showKeypad() {
		if (!isEnabled())
			return;
		boolean bPhone = DeviceUtil.isPhone(getContext());
		// The keypad can be switched off separately for phones and for tablets.
		if ((bPhone && !m_bKeypadForPhone) || (!bPhone && !m_bKeypadForTablet))
			return;
		UiCustomInputKeypadDialogFragment.newInstance(0, 0, new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener() {
			@Override
			public void onValueChanged(float value) {
				// Keypad input goes through setValue, so it is clamped and reported like a button
				// press.
				setValue(value);
			}
		}, m_fValue, m_fMin, m_fMax, m_eUniBtnType, m_oFormatter).show();
	}

	private void updateText() {
		// Without a formatter the float's own text is used, so 12 shows as "12.0".
		String text = m_oFormatter != null ? m_oFormatter.format(m_fValue) : String.valueOf(m_fValue);
		m_oValueText.setText(m_strUnit.length() > 0 ? text + " " + m_strUnit : text);
		// Each button is disabled at its end of the range as well as when the picker is disabled.
		m_oMinus.setEnabled(isEnabled() && m_fValue > m_fMin);
		m_oPlus.setEnabled(isEnabled() && m_fValue < m_fMax);
	}

	/** 값을 범위 안으로 맞춰 정하고, 바뀌었으면 listener 에게 알린다. */
	public void setValue(float value) {
		float old = m_fValue;
		m_fValue = clamp(value);
		updateText();
		if (old != m_fValue && m_oListener != null)
			m_oListener.onValueChange(this, old, m_fValue);
	}

	public float getValue() {
		return m_fValue;
	}

	/** 값 목록(min 부터 step 간격)의 nIndex 번째 값으로 바꾼다. */
	public void changeCurrent(int nIndex) {
		// Min 8, step 2 and nIndex 3 give 14, which is then clamped.
		setValue(m_fMin + nIndex * m_fStep);
	}

	public void setMinValue(float min) {
		// Does not re-clamp the current value; call UpdateValues afterwards.
		m_fMin = min;
	}

	public void setMaxValue(float max) {
		m_fMax = max;
	}

	public void setStep(float step) {
		m_fStep = step;
	}

	public void setVariationValue(float variation) {
		m_fVariation = variation;
	}

	public void setCriterionPointValue(float criterion) {
		// Once set, the criterion grid stays on; no setter here turns it off.
		m_bHasCriterion = true;
		m_fCriterion = criterion;
	}

	/** 범위와 간격을 바꾼 뒤 부른다: 현재 값을 새 범위에 맞춘다 (listener 에는 알리지 않는다). */
	public void UpdateValues() {
		m_fValue = clamp(m_fValue);
		updateText();
	}

	public void setUnit(String unit) {
		m_strUnit = unit == null ? "" : unit;
		updateText();
	}

	public void setFormatter(Formatter formatter) {
		m_oFormatter = formatter;
		updateText();
	}

	public void setOnValueChangedListener(OnValueChangeListener listener) {
		m_oListener = listener;
	}

	public void setUniversialButtonType(UniversialButtonType type) {
		m_eUniBtnType = type;
	}

	public void setUseCustomKeypadDialogForPhone(boolean use) {
		m_bKeypadForPhone = use;
	}

	public void setUseCustomKeypadDialogForTablet(boolean use) {
		m_bKeypadForTablet = use;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		m_oValueText.setEnabled(enabled);
		// Button enabling depends on isEnabled, so it is worked out again after the change.
		updateText();
	}
}
