/*
 * Provides a dialog with its own layout, up to three buttons and an optional custom content view,
 * and it always hides the title panel. Button text and listeners are recorded with setButton,
 * usually from Builder.create, before the dialog is created. onCreate then inflates the layout and
 * setupView wires the buttons from that recorded state. A click copies the button's stored Message
 * and sends it to ButtonHandler, which calls the listener. If click-dismiss is on, a dismiss
 * message is then posted to the same handler.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.word.office.document.word.reader.R;

import java.lang.ref.WeakReference;

public class StyleableDialog extends Dialog {
	private final int mLayoutId;
	private Button mButtonPositive;
	/**
	 * A text resource id, where 0 means the button is hidden by setupButtons.
	 */
	private int mButtonPositiveText;
	/**
	 * Used as a template, so it is copied on every click.
	 */
	private Message mButtonPositiveMessage;

	private Button mButtonNegative;
	private int mButtonNegativeText;
	private Message mButtonNegativeMessage;

	private Button mButtonNeutral;
	private int mButtonNeutralText;
	private Message mButtonNeutralMessage;

	private CharSequence mTitle;
	private View mView;

	private TextView mTitleView;

	/**
	 * Each stored Message is copied with Message.obtain because a sent message is recycled after
	 * dispatch, and the template must stay reusable for later clicks. The listener message is
	 * queued before the dismiss message, so on the same looper the listener runs first. Dismissal
	 * follows a click on any of the three buttons, even one with no message.
	 */
	View.OnClickListener mButtonHandler = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Message m = null;
			if (view == mButtonPositive && mButtonPositiveMessage != null) {
				m = Message.obtain(mButtonPositiveMessage);
			} else if (view == mButtonNegative && mButtonNegativeMessage != null) {
				m = Message.obtain(mButtonNegativeMessage);
			} else if (view == mButtonNeutral && mButtonNeutralMessage != null) {
				m = Message.obtain(mButtonNeutralMessage);
			}
			if (m != null) {
				m.sendToTarget();
			}
			if (mbClickDismiss) {
				mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, StyleableDialog.this).sendToTarget();
			}
		}
	};

	/**
	 * Built in the constructor with the no-argument Handler constructor, so it binds to the
	 * constructing thread's Looper.
	 */
	private final Handler mHandler;

	private boolean mbClickDismiss = true;
	/**
	 * Mirrors the value passed to setCancelable so that onBackPressed can read it.
	 */
	private boolean mbCancelable = true;
	private int mTitlePaddingLeft = 0;

	public StyleableDialog(Context context) {
		super(context);
		mLayoutId = R.layout.alert_dialog_holo;
		mHandler = new ButtonHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window position, size and dim are saved before setContentView and restored afterwards,
		// so values set before creation survive inflating the content.
		int lastX = getWindow().getAttributes().x;
		int lastY = getWindow().getAttributes().y;
		int lastW = getWindow().getAttributes().width;
		int lastH = getWindow().getAttributes().height;
		float lastD = getWindow().getAttributes().dimAmount;

		setContentView(mLayoutId);

		getWindow().getAttributes().x = lastX;
		getWindow().getAttributes().y = lastY;
		getWindow().getAttributes().width = lastW;
		getWindow().getAttributes().height = lastH;
		getWindow().getAttributes().dimAmount = lastD;

		setupView();

	}

	private void setupView() {

		// Buttons are wired first because their result decides whether the button panel is hidden
		// below.
		boolean hasButtons = setupButtons();

		LinearLayout topPanel = (LinearLayout) findViewById(android.support.design.R.id.topPanel);
		setupTitle(topPanel);

		// Reapplies a padding that was recorded before the dialog's views existed.
		if (mTitlePaddingLeft != 0) {
			setTitlePaddingLeft(mTitlePaddingLeft);
		}

		View buttonPanel = findViewById(android.support.design.R.id.buttonPanel);
		if (!hasButtons) {
			buttonPanel.setVisibility(View.GONE);
		}

		// The custom view fills the custom frame; without one, the whole custom panel is removed
		// from the layout.
		if (mView != null) {
			FrameLayout custom = (FrameLayout) findViewById(android.support.design.R.id.custom);
			custom.addView(mView, new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			findViewById(android.support.design.R.id.customPanel).setVisibility(View.GONE);
		}
	}

	/**
	 * Always hides the title panel; the dialog never shows a title area.
	 * 
	 * @param topPanel
	 * @return always false
	 */
	private boolean setupTitle(LinearLayout topPanel) {
		topPanel.setVisibility(View.GONE);
		return false;
	}

	public boolean setupButtons() {
		int BIT_BUTTON_POSITIVE = 1;
		int BIT_BUTTON_NEGATIVE = 2;
		int BIT_BUTTON_NEUTRAL = 4;
		int whichButtons = 0;
		// Here button2 is the positive button, button1 the negative and button3 the neutral.
		mButtonPositive = (Button) findViewById(R.id.button2);
		mButtonPositive.setOnClickListener(mButtonHandler);
		Button lastButton = null;

		if (mButtonPositiveText == 0) {
			mButtonPositive.setVisibility(View.GONE);
		} else {
			mButtonPositive.setText(mButtonPositiveText);
			mButtonPositive.setVisibility(View.VISIBLE);
			if (lastButton == null) {
				lastButton = mButtonPositive;
			}
			// Each visible button sets one bit: positive 1, negative 2, neutral 4.
			whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
		}

		mButtonNegative = (Button) findViewById(R.id.button1);
		mButtonNegative.setOnClickListener(mButtonHandler);

		if (mButtonNegativeText == 0) {
			mButtonNegative.setVisibility(View.GONE);
		} else {
			mButtonNegative.setText(mButtonNegativeText);
			mButtonNegative.setVisibility(View.VISIBLE);
			if (lastButton == null) {
				lastButton = mButtonNegative;
			}
			whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
		}

		mButtonNeutral = (Button) findViewById(R.id.button3);
		mButtonNeutral.setOnClickListener(mButtonHandler);

		if (mButtonNeutralText == 0) {
			mButtonNeutral.setVisibility(View.GONE);
		} else {
			mButtonNeutral.setText(mButtonNeutralText);
			mButtonNeutral.setVisibility(View.VISIBLE);
			if (lastButton == null) {
				lastButton = mButtonNeutral;
			}
			whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
		}

		// Only a lone button is centred. With only the negative button, whichButtons is 2 and that
		// button is centred; with positive and neutral it is 5, and neither is centred.
		if (whichButtons == BIT_BUTTON_POSITIVE) {
			centerButton(mButtonPositive);
		} else if (whichButtons == BIT_BUTTON_NEGATIVE) {
			centerButton(mButtonNegative);
		} else if (whichButtons == BIT_BUTTON_NEUTRAL) {
			centerButton(mButtonNeutral);
		}

		return whichButtons != 0;
	}

	private void centerButton(Button button) {
		// The cast requires the button's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.weight = 1;
		button.setLayoutParams(params);
	}

	public void setView(int layoutResId) {
		// Inflating against a throwaway FrameLayout resolves the root's layout attributes without
		// attaching it. The view only appears if it is set before onCreate runs setupView.
		mView = getLayoutInflater().inflate(layoutResId, new FrameLayout(getContext()), false);
	}

	public void setView(View view) {
		mView = view;
	}

	/**
	 * Controls dismissal after a click on any of the three buttons, not only the positive one.
	 */
	public void setPositiveDismiss(boolean dismiss) {
		mbClickDismiss = dismiss;
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		// Cached for onBackPressed.
		mbCancelable = flag;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
		mTitle = title;
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		if (mTitleView != null) {
			mTitleView.setText(titleId);
		}
		mTitle = getContext().getText(titleId);
	}

	public void setTitlePaddingLeft(int leftPadding) {
		mTitlePaddingLeft = leftPadding;
		if (mTitleView != null) {
			mTitleView.setPadding(leftPadding, mTitleView.getPaddingTop(), mTitleView.getPaddingRight(), mTitleView.getPaddingBottom());
		}
	}

	/**
	 * When no Message is given but a listener is, one is built with what set to whichButton and
	 * obj set to the listener, targeting mHandler. With neither, a click only triggers dismissal.
	 * The change takes effect only if made before onCreate.
	 */
	public void setButton(int whichButton, int buttonText, DialogInterface.OnClickListener listener, Message msg) {
		if (msg == null && listener != null) {
			msg = mHandler.obtainMessage(whichButton, listener);
		}

		switch (whichButton) {

		case DialogInterface.BUTTON_POSITIVE:
			mButtonPositiveText = buttonText;
			mButtonPositiveMessage = msg;
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			mButtonNegativeText = buttonText;
			mButtonNegativeMessage = msg;
			break;

		case DialogInterface.BUTTON_NEUTRAL:
			mButtonNeutralText = buttonText;
			mButtonNeutralMessage = msg;
			break;

		default:
			// Only the three DialogInterface button constants are accepted.
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	/**
	 * Does nothing before onCreate has looked up the buttons, and ignores unknown ids.
	 */
	public void setButtonEnable(int whichButton, boolean enable) {

		switch (whichButton) {

		case DialogInterface.BUTTON_POSITIVE:
			if (mButtonPositive != null) {
				mButtonPositive.setEnabled(enable);
			}
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			if (mButtonNegative != null) {
				mButtonNegative.setEnabled(enable);
			}

			break;

		case DialogInterface.BUTTON_NEUTRAL:
			if (mButtonNeutral != null) {
				mButtonNeutral.setEnabled(enable);
			}
			break;

		default:
			break;
		}
	}

	public void setButtonFocusable(int whichButton, boolean enable) {

		switch (whichButton) {

		case DialogInterface.BUTTON_POSITIVE:
			if (mButtonPositive != null) {
				mButtonPositive.setFocusable(enable);
			}
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			if (mButtonNegative != null) {
				mButtonNegative.setFocusable(enable);
			}

			break;

		case DialogInterface.BUTTON_NEUTRAL:
			if (mButtonNeutral != null) {
				mButtonNeutral.setFocusable(enable);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	private static final class ButtonHandler extends Handler {
		// Button clicks have Message.what as the DialogInterface.BUTTON_* constant
		private static final int MSG_DISMISS_DIALOG = 1;

		/**
		 * Held weakly so that queued messages do not keep the dialog alive; listeners may
		 * therefore receive null if it has been collected.
		 */
		private final WeakReference<DialogInterface> mDialog;

		public ButtonHandler(DialogInterface dialog) {
			mDialog = new WeakReference<DialogInterface>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
				break;

			case MSG_DISMISS_DIALOG:
				((DialogInterface) msg.obj).dismiss();
			}
		}
	}

	/**
	 * Returns null before onCreate.
	 */
	public Button getButtonPositive() {
		if (mButtonPositive == null)
			return null;
		return mButtonPositive;
	}

	public Button getButtonNegative() {
		if (mButtonNegative == null)
			return null;
		return mButtonNegative;
	}

	/**
	 * Changes only the current button's label; the stored text id read by setupButtons is not
	 * updated.
	 */
	public void setButtonPositiveText(int resId) {
		if (mButtonPositive != null) {
			mButtonPositive.setText(resId);
		}
	}

	public void setButtonNegativeText(int resId) {
		if (mButtonNegative != null) {
			mButtonNegative.setText(resId);
		}
	}

	public void setButtonNeutralText(int resId) {
		if (mButtonNeutral != null) {
			mButtonNeutral.setText(resId);
		}
	}

	/**
	 * Collects settings and applies them to a new dialog in create, in an order that must precede
	 * showing.
	 */
	public static class Builder {
		private final Context mContext;
		private final int mTheme;
		private DialogInterface.OnClickListener mPositiveButtonListener;
		private int mPositiveButtonText;

		private DialogInterface.OnClickListener mNegativeButtonListener;
		private int mNegativeButtonText;

		private DialogInterface.OnClickListener mNeutralButtonListener;
		private int mNeutralButtonText;

		private DialogInterface.OnCancelListener mOnCancelListener;
		private DialogInterface.OnKeyListener mOnKeyListener;
		/**
		 * Defaults to false, and create always applies it, so a built dialog cannot be cancelled
		 * unless setCancelable(true) is called.
		 */
		private boolean mCancelable;

		private CharSequence mTitle;
		private View mView;

		private boolean mbClickDismiss = true;

		public Builder(Context context, int theme) {
			mContext = context;
			mTheme = theme;
		}

		public Builder(Context context) {
			this(context, 0);
		}

		public StyleableDialog create() {
			StyleableDialog dialog;
			dialog = (mTheme == 0) ? new StyleableDialog(mContext) : new StyleableDialog(mContext);

			if (mTitle != null) {
				dialog.setTitle(mTitle);
			} else {
				// Must be requested before the content is set, which happens later in onCreate.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

			if (mView != null) {
				dialog.setView(mView);
			}

			// Buttons whose text is still 0 are skipped and stay hidden.
			if (mPositiveButtonText != 0) {
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener, null);
			}

			if (mNegativeButtonText != 0) {
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener, null);
			}

			if (mNeutralButtonText != 0) {
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, mNeutralButtonListener, null);
			}
			dialog.setCancelable(mCancelable);
			dialog.setPositiveDismiss(mbClickDismiss);
			// Always applied, so a null listener clears any previous one.
			dialog.setOnCancelListener(mOnCancelListener);
			if (mOnKeyListener != null) {
				dialog.setOnKeyListener(mOnKeyListener);
			}
			return dialog;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			mNegativeButtonText = negativeButtonText;
			mNegativeButtonListener = listener;
			return this;
		}

		public Builder setNeutralButton(int neutralButtonText, DialogInterface.OnClickListener listener) {
			mNeutralButtonText = neutralButtonText;
			mNeutralButtonListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
			mOnCancelListener = onCancelListener;
			return this;
		}

		public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
			mOnKeyListener = onKeyListener;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			mPositiveButtonText = positiveButtonText;
			mPositiveButtonListener = listener;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		public Builder setTitle(int titleId) {
			mTitle = mContext.getText(titleId);
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setPositiveDismiss(boolean dismiss) {
			mbClickDismiss = dismiss;
			return this;
		}

		public StyleableDialog show() {
			StyleableDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}

	@Override
	public void onBackPressed() {
		// When cancelable, the dialog is dismissed directly, and the base class then handles back
		// as well.
		if (mbCancelable) {
			this.dismiss();
		}
		super.onBackPressed();
	}

}
