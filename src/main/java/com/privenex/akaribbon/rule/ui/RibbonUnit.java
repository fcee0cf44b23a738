/*
 * Wraps one ribbon button view and links it to a command, an executor and the keyboard focus
 * listeners. setCommand installs click and hover listeners on the view. A click, Enter on a MENU
 * command, runShortcut and requestExecute all go through doRibbonCommand to the executor, and the
 * toggle listener is told only when the executor reports success. Per-state maps give the width,
 * height and background icon. setDisplayState picks the state and setupUnitLayout shows or hides
 * the icon and text children to match. A hidable command can force the unit into INVISIBLE with
 * HIDDEN priority. reloadText resets the cached FULL width, so the next width query measures the
 * text again.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonCommandExecutor;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.RibbonToggleStatusChangeListener;
import com.privenex.akaribbon.rule.RibbonUnitFocusOutListener;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.RibbonUnitStatusObserver;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the layout-facing unit, the command's execute-status listener and a receiver of
 * ribbon-wide status notifications.
 */
public class RibbonUnit implements IRibbonUnit, RibbonExecuteStatusListener, RibbonUnitStatusObserver {

	// 텍스트 길이로 너비를 계산하도록 하는 특수 값
	public static final int WIDTH_SIZE_DEFAULT = -1;
	/**
	 * Width sentinel for document buttons: the add-button width plus the measured text width, with
	 * the text part never below the text minimum width; the width getters test for it as the
	 * literal -2.
	 */
	public static final int WIDTH_SIZE_DOCUMNET_BUTTON = -2;

	// 상태별 가로 사이즈
	protected Map<UnitDisplayState, Integer> mStateWidthMap;
	// 상태별 세로 사이즈
	protected Map<UnitDisplayState, Integer> mStateHeightMap;
	// 상태별 유닛 이미지
	protected Map<UnitDisplayState, Integer> mStateIconMap;

	/**
	 * Runs commands and shows or hides the tooltip description; while it is null, clicks and
	 * shortcuts execute nothing.
	 */
	protected RibbonCommandExecutor mExecutor;

	/**
	 * Only the left and right values are used, and only by getWidth(UnitDisplayState), not by the
	 * no-argument getWidth.
	 */
	protected Insets mInsets;

	/**
	 * Only stored and returned here; no sizing code in this class reads it.
	 */
	private boolean mUseCustomSize = false;
	/**
	 * The value reloadText writes back as the FULL width; the default sentinel makes the next
	 * getWidth re-measure the text.
	 */
	private int mDefaultWidth = WIDTH_SIZE_DEFAULT;

	/**
	 * Current display state; getDisplayState reports INVISIBLE instead while hidePriority is set.
	 */
	protected UnitDisplayState mState = UnitDisplayState.FULL;
	protected View mView = null;
	private RibbonUnitPriority mPriority = null;
	/**
	 * Set from a hidable command in notifyHidableStatusChanged; when true it overrides both the
	 * priority and the display state.
	 */
	private boolean hidePriority = false;
	protected RibbonCommand mCommand = null;
	/**
	 * Passed to every query on the command (title, enabled, checked, visible, category), so one
	 * command can serve several units.
	 */
	protected RibbonCommandEvent mCommandEvent = RibbonCommandEvent.NONE;

	protected RibbonToggleStatusChangeListener mToggleStatusChangeListener = null;
	private OnUpdateStatusListener updateUnitStatusListener;

	protected RibbonUnitFocusOutListener mFocusOutListener = null;
	protected OnFocusChangeListener mFocusChangeListener = null;
	protected OnOtherUnitExecutedListener mOtherUnitExecutedListener = null;

	private OnRibbonTabChangeListener tabChangeListener;
	/**
	 * Overlay container that receives shortcut badges; it must be set before revealShortcut(true)
	 * is called.
	 */
	private FrameLayout mShortcutView;
	/**
	 * Stored only when a non-null command is bound, and left unchanged when the command is
	 * cleared.
	 */
	private String mShortcut = null;
	/**
	 * Created in the constructor, so tooltip callbacks run on the looper of the thread that built
	 * the unit.
	 */
	private Handler mHandler = null;
	/**
	 * Zero or negative means no text resource, and then reloadText changes nothing.
	 */
	private int mTextResId;

	/**
	 * Posted 500 ms after the pointer hovers in; any exception while reading the title or
	 * description, such as a command cleared after posting, silently drops the tooltip.
	 */
	private final Runnable mTooltipRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				String title        = mCommand.getTitle(mCommandEvent);
				String description  = mCommand.getDescription(mCommandEvent);

				if(mExecutor != null) {
					mExecutor.showDescription(RibbonUnit.this, title, description);
				}
			} catch (Exception e) {
				return;
			}
		}
	};

	/**
	 * Sets up the size maps, installs the arrow and Tab key navigation, then applies the initial
	 * FULL layout to the view's children.
	 */
	public RibbonUnit(Context context, View unitView) {
		mView = unitView;

		Resources res = mView.getContext().getResources();

		// 상태별 가로 사이즈
		mStateWidthMap = new HashMap<UnitDisplayState, Integer>();
		// The sentinel makes the first getWidth in FULL measure the text and cache the result.
		mStateWidthMap.put(UnitDisplayState.FULL     , WIDTH_SIZE_DEFAULT);
		// SHRINK shows only the icon, so its width is the icon width alone.
		mStateWidthMap.put(UnitDisplayState.SHRINK   , (int)res.getDimensionPixelSize(R.dimen.ribbon_unit_icon_width));
		mStateWidthMap.put(UnitDisplayState.INVISIBLE, 0);

		// 상태별 세로 사이즈
		mStateHeightMap = new HashMap<UnitDisplayState, Integer>();
		// All three states share one height, so changing state never changes the unit height.
		mStateHeightMap.put(UnitDisplayState.FULL     , (int)res.getDimensionPixelSize(R.dimen.ribbon_unit_height));
		mStateHeightMap.put(UnitDisplayState.SHRINK   , (int)res.getDimensionPixelSize(R.dimen.ribbon_unit_height));
		mStateHeightMap.put(UnitDisplayState.INVISIBLE, (int)res.getDimensionPixelSize(R.dimen.ribbon_unit_height));

		// 상태별 유닛 이미지
		mStateIconMap = new HashMap<UnitDisplayState, Integer>();

		// Zero insets, so getWidth(state) equals the raw state width until setInsets is called.
		mInsets = new Insets(0, 0, 0, 0);

		mView.setOnKeyListener(new android.view.View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events are handled; key-up and repeat actions fall through to the
				// final return false.
				if(event.getAction() == KeyEvent.ACTION_DOWN) {
					View view = getView();
					// The bounds use getX and getY, so the rectangle is in the parent's
					// coordinates, which the focus-out listener uses to find a neighbour.
					Rect rect = new Rect((int) view.getX(), (int)view.getY(), (int)view.getX() + view.getWidth(), (int)view.getY() + view.getHeight());
					switch (event.getKeyCode()) {
						// Tab runs two steps. First the focus-change listener gets a chance to
						// move focus inside the unit. If it does not, the focus-out listener
						// searches for the next unit, and when none is found the focus leaves the
						// ribbon in that direction.
						case KeyEvent.KEYCODE_TAB:
							// Shift+Tab moves LEFT and plain Tab moves RIGHT.
							if(event.isShiftPressed()) {
								boolean isChanged = false;
								if(mFocusChangeListener != null) {
									isChanged = mFocusChangeListener.OnFocusChange(RibbonKeyDirection.LEFT, false);
								}
								if(isChanged == false) {
									if(mFocusOutListener != null) {
										if(mFocusOutListener.nextFocus(rect, RibbonKeyDirection.LEFT) == false) {
											mFocusOutListener.OnRibbonFocusOut(RibbonKeyDirection.LEFT);
										}
									}
								}
							} else {
								boolean isChanged = false;
								if(mFocusChangeListener != null) {
									isChanged = mFocusChangeListener.OnFocusChange(RibbonKeyDirection.RIGHT, false);
								}
								if(isChanged == false) {
									if(mFocusOutListener != null) {
										if(mFocusOutListener.nextFocus(rect, RibbonKeyDirection.RIGHT) == false) {
											mFocusOutListener.OnRibbonFocusOut(RibbonKeyDirection.RIGHT);
										}
									}
								}
							}
							// Tab is always consumed, even when no listener is set, so the system
							// never moves focus by Tab.
							return true;
						case KeyEvent.KEYCODE_DPAD_UP:
							// Arrow keys follow the same first two steps but never leave the
							// ribbon when no neighbour is found, and they are consumed either way.
							if(mFocusChangeListener == null || mFocusChangeListener.OnFocusChange(RibbonKeyDirection.UP, false) == false) {
								if(mFocusOutListener != null) {
									mFocusOutListener.nextFocus(rect, RibbonKeyDirection.UP);
								}
							}
							return true;
						case KeyEvent.KEYCODE_DPAD_DOWN:
							if(mFocusChangeListener == null || mFocusChangeListener.OnFocusChange(RibbonKeyDirection.DOWN, false) == false) {
								if(mFocusOutListener != null) {
									mFocusOutListener.nextFocus(rect, RibbonKeyDirection.DOWN);
								}
							}
							return true;
						case KeyEvent.KEYCODE_DPAD_LEFT:
							if(mFocusChangeListener == null || mFocusChangeListener.OnFocusChange(RibbonKeyDirection.LEFT, false) == false) {
								if(mFocusOutListener != null) {
									mFocusOutListener.nextFocus(rect, RibbonKeyDirection.LEFT);
								}
							}
							return true;
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							if(mFocusChangeListener == null || mFocusChangeListener.OnFocusChange(RibbonKeyDirection.RIGHT, false) == false) {
								if(mFocusOutListener != null) {
									mFocusOutListener.nextFocus(rect, RibbonKeyDirection.RIGHT);
								}
							}
							return true;
						case KeyEvent.KEYCODE_ENTER:
							// Enter is handled only for MENU commands; for any other category the
							// listener returns false, so the view's own key handling runs.
							if(mCommand == null || mCommand.getCommandCategory(mCommandEvent) != RibbonCommandCategory.MENU) {
								return false;
							}
							if(mView != null) {
								mView.playSoundEffect(SoundEffectConstants.CLICK);
							}
							doRibbonCommand();
							return true;
						default:
							return false;
					}
				}
				return false;
			}
		});

		mHandler = new Handler();
		// Applies the FULL child visibility before any state change happens.
		setupUnitLayout();
	}

	// IRibbonUnit interface implementation
	@Override
	public void setPriority(RibbonUnitPriority priority) {
		mPriority = priority;
	}

	@Override
	public RibbonUnitPriority getPriority() {
		// A hidable command that asked to be hidden reports HIDDEN whatever priority was set.
		if(hidePriority == false)
			return mPriority;
		return RibbonUnitPriority.HIDDEN;
	}

	@Override
	public void setDisplayStateSize(UnitDisplayState state, int width, int height) {
		// Replaces a value only when the state already has an entry; all three states get entries
		// in the constructor.
		if(mStateWidthMap.containsKey(state)) {
			mStateWidthMap.remove(state);
			mStateWidthMap.put(state, width);
		}

		if(mStateHeightMap.containsKey(state)) {
			mStateHeightMap.remove(state);
			mStateHeightMap.put(state, height);
		}
	}

	@Override
	public void setDisplayState(UnitDisplayState state) {
		// While hidden, every call forces INVISIBLE and re-applies the layout, whatever state was
		// requested.
		if(hidePriority == true) {
			mState = UnitDisplayState.INVISIBLE;
			setupUnitLayout();
		} else if(mState != state) {
			mState = state;
			Integer unitIcon = mStateIconMap.get(state);
			if(unitIcon != null) {
				mView.setBackgroundResource(unitIcon);
			}
			setupUnitLayout();
		}
	}

	@Override
	public UnitDisplayState getDisplayState() {
		if(hidePriority == true) {
			return UnitDisplayState.INVISIBLE;
		}
		return mState;
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	public void setUnitRect(int left, int top, int right, int bottom) {
		if(mView != null) {
			// Writes into the existing layout params, so they must already exist, for example from
			// buildUnitView; width and height are the differences of the edges.
			mView.getLayoutParams().width = right - left;
			mView.getLayoutParams().height = bottom - top;

			mView.setX(left);
			mView.setY(top);
		}
	}

	@Override
	public void show() {
		// Visibility is written only when it actually changes; hide uses GONE, so a hidden unit
		// takes no space.
		if(mView != null) {
			if(mView.getVisibility() != View.VISIBLE) {
				mView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void hide() {
		if(mView != null) {
			if(mView.getVisibility() == View.VISIBLE) {
				mView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getWidth() {
		// Resolves a width sentinel on first use and caches the result in the map, so later calls
		// skip measuring. For example, an icon width of 32 and text measuring 48 store 80.
		if(mStateWidthMap.containsKey(mState)) {
			int width = mStateWidthMap.get(mState);

			if(width == WIDTH_SIZE_DEFAULT) {
				Context context = mView.getContext();
				Resources res = context.getResources();

				width = (int)res.getDimensionPixelSize(R.dimen.ribbon_unit_icon_width);
				TextView textView = (TextView)mView.findViewById(R.id.text);
				if(textView != null) {
					// Measuring with 0,0 passes UNSPECIFIED specs, so the text reports its natural
					// single-pass width.
					textView.measure(0, 0);
					width += textView.getMeasuredWidth();
				}
				mStateWidthMap.put(mState, width);
			} else if(width == -2) {
				Context context = mView.getContext();
				Resources res = context.getResources();

				width = (int)res.getDimensionPixelSize(R.dimen.ribbon_document_button_add_width);
				int textminWidth = (int)res.getDimensionPixelSize(R.dimen.ribbon_document_button_text_min_width);
				TextView textView = (TextView)mView.findViewById(R.id.text);
				if(textView != null) {
					textView.measure(0, 0);
					if(textminWidth < textView.getMeasuredWidth()) {
						width += textView.getMeasuredWidth();
					} else {
						width += textminWidth;
					}
				}
				mStateWidthMap.put(mState, width);
			}

			return width;
		} else {
			// A state with no entry falls back to the stored FULL value as is, without resolving a
			// sentinel.
			return mStateWidthMap.get(UnitDisplayState.FULL);
		}
	}

	@Override
	public int getHeight() {
		// Falls back to the FULL height when the current state has no entry.
		if(mStateHeightMap.containsKey(mState)) {
			return mStateHeightMap.get(mState);
		} else {
			return mStateHeightMap.get(UnitDisplayState.FULL);
		}
	}

	@Override
	public int getWidth(UnitDisplayState state) {
		// Unboxes the map value directly, so the state must have a width entry. The sentinel
		// handling matches the no-argument getWidth.
		int width = mStateWidthMap.get(state);
		if(width == WIDTH_SIZE_DEFAULT) {
			Context context = mView.getContext();
			android.content.res.Resources res = context.getResources();

			width = (int)res.getDimensionPixelSize(R.dimen.ribbon_unit_icon_width);
			TextView textView = (TextView)mView.findViewById(R.id.text);
			if(textView != null) {
				textView.measure(0, 0);
				width += textView.getMeasuredWidth();
			}
			mStateWidthMap.put(state, width);
		} else if(width == -2) {
			Context context = mView.getContext();
			Resources res = context.getResources();

			width = (int)res.getDimensionPixelSize(R.dimen.ribbon_document_button_add_width);
			int textminWidth = (int)res.getDimensionPixelSize(R.dimen.ribbon_document_button_text_min_width);
			TextView textView = (TextView)mView.findViewById(R.id.text);
			if(textView != null) {
				textView.measure(0, 0);
				if(textminWidth < textView.getMeasuredWidth()) {
					width += textView.getMeasuredWidth();
				} else {
					width += textminWidth;
				}
			}
			mStateWidthMap.put(state, width);
		}
		// Insets are added after caching. For example, a cached 80 with left 4 and right 4 returns
		// 88, while the map keeps 80.
		return width+mInsets.left+mInsets.right;
	}

	@Override
	public int getHeight(UnitDisplayState state) {
		// Checks the width map for the key and then reads the height map, falling back to the FULL
		// height.
		if(mStateWidthMap.containsKey(state)) {
			return mStateHeightMap.get(state);
		} else {
			return mStateHeightMap.get(UnitDisplayState.FULL);
		}
	}

	@Override
	public Insets getInsets() {
		return mInsets;
	}

	@Override
	public void setInsets(int left, int top, int right, int bottom) {
		// Stores all four sides, but only left and right affect the sizes this class reports.
		mInsets.setMargins(left, top, right, bottom);
	}

	@Override
	public void setDisplayStateIcon(UnitDisplayState state, int unitIconId) {
		// Adds or replaces the icon for a state; it takes effect only on the next actual state
		// change in setDisplayState.
		if(mStateIconMap.containsKey(state)) {
			mStateIconMap.remove(state);
			mStateIconMap.put(state, unitIconId);
		} else {
			mStateIconMap.put(state, unitIconId);
		}
	}

	protected void doRibbonCommand() {
		// The executor decides whether the command ran; the toggle listener is called only on
		// success, so a failed execution leaves toggle state untouched.
		boolean executed = (mExecutor != null) ? mExecutor.execute(this) : false;
		if(executed == true && mToggleStatusChangeListener != null) {
			mToggleStatusChangeListener.onChange(this);
		}
	}

	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent event) {
		// Each call replaces the previous click and hover listeners. A non-null command installs
		// both, and null removes both, so a cleared unit ignores clicks and tooltips.
		mCommand = command;
		mCommandEvent = event;

		if(mCommand != null) {
			if(mView != null) {
				mView.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doRibbonCommand();
					}
				});
			}
			if(mView != null) {
				mView.setOnHoverListener(new View.OnHoverListener() {
					@Override
					public boolean onHover(View v, MotionEvent event) {
						// Hover enter schedules the tooltip and consumes the event. Hover exit
						// cancels any pending tooltip and hides a shown one without consuming.
						if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
							if(mCommand != null) {
								mHandler.postDelayed(mTooltipRunnable, 500);
								return true;
							}
						} else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
							mHandler.removeCallbacks(mTooltipRunnable);
							if(mExecutor != null) {
								mExecutor.hideDescription(RibbonUnit.this);
							}
						}
						return false;
					}
				});
			}
		} else {
			if(mView != null) {
				mView.setOnClickListener(null);
				mView.setOnHoverListener(null);
			}
		}
	}

	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent event, String shortcut) {
		// The shortcut is kept only when a command is bound; binding null leaves any earlier
		// shortcut in place.
		setCommand(command, event);
		if(mCommand != null)
			mShortcut = shortcut;
	}

	@Override
	public RibbonCommand getRibbonCommand() {
		return mCommand;
	}

	@Override
	public RibbonCommandEvent getRibbonCommandEvent() {
		return mCommandEvent;
	}

	@Override
	public void setRibbonCommandExecutor(RibbonCommandExecutor executor) {
		mExecutor = executor;
	}

	@Override
	public void setUncheckIfPossible() {
		// Only checkable layouts carry checked state; any other view ignores this.
		if(mView instanceof CheckableRelativeLayout) {
			((CheckableRelativeLayout)mView).setChecked(false);
		}
	}

	@Override
	public void setToggleStatusChangeListener(RibbonToggleStatusChangeListener listener) {
		mToggleStatusChangeListener = listener;
	}

	@Override
	public void revealShortcut(boolean revealed) {
		// Adds a new 22×22-pixel badge to the overlay on each call with true; false adds nothing
		// and removes nothing.
		if(revealed) {
			TextView textView = new TextView(mView.getContext());
			textView.setLayoutParams(new ViewGroup.LayoutParams(22, 22));
			textView.setText(mShortcut);
			textView.setBackgroundResource(R.drawable.shortcut_bg);
			textView.setTextSize(14f);
			textView.setIncludeFontPadding(false);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(0xff000000);

			int[] outLocation = new int[2];
			// Both positions are window coordinates, so their difference places the badge over the
			// unit inside the overlay. For example, a unit at (120,50) and an overlay at (100,40)
			// put the badge at (20, 10) plus 3 dp down.
			mShortcutView.getLocationInWindow(outLocation);

			int[] viewLocation = new int[2];
			mView.getLocationInWindow(viewLocation);

			textView.setX(viewLocation[0] - outLocation[0]);
			textView.setY(viewLocation[1] - outLocation[1] + Utils.dipToPixel(mView.getContext(), 3.0f));
			mShortcutView.addView(textView);
		}
	}

	@Override
	public void runShortcut() {
		// Requires both a command and a shortcut; otherwise the shortcut key does nothing.
		if(mCommand != null && mShortcut != null) {
			doRibbonCommand();
		}
	}

	@Override
	public String getShortcut() {
		return mShortcut;
	}

	@Override
	public void notifyEnableStatusChanged() {
		if(mCommand != null) {
			// Mirrors the command's enabled flag onto the view.
			mView.setEnabled(mCommand.isEnable(mCommandEvent));
		}
	}

	@Override
	public void notifyCheckStatusChanged() {
		if(mCommand != null && mView instanceof CheckableRelativeLayout) {
			((CheckableRelativeLayout)mView).setChecked(mCommand.isChecked(mCommandEvent));
		}
	}

	@Override
	public void notifyVisibleStatusChanged() {
		// The command's visibility value is applied to the unit's parent container, not to the
		// unit view. A parent that is not a FrameLayout is cast to LinearLayout.
		if(mCommand != null)
			if(mView.getParent() != null) {
				if(mView.getParent() instanceof FrameLayout) {
					((FrameLayout)mView.getParent()).setVisibility(mCommand.isVisible(mCommandEvent));
				} else {
					((LinearLayout)mView.getParent()).setVisibility(mCommand.isVisible(mCommandEvent));
				}
			}
	}

	@Override
	public void notifyHidableStatusChanged() {
		// Updates the flag only for hidable commands. The layout changes only at the next
		// setDisplayState call.
		if(mCommand != null && mCommand instanceof RibbonHidableCommand)
			hidePriority = ((RibbonHidableCommand)mCommand).shouldBeHidden(mCommandEvent);
	}

	@Override
	public void notifyLocaleStatusChanged() {
		// A locale change re-reads the text resource, which also invalidates the cached FULL
		// width.
		reloadText();
	}

	@Override
	public void getUnitViewLocation(int[] outLocation) {
		if(mView != null) {
			// Unlike setUnitRect, this reports screen coordinates.
			mView.getLocationOnScreen(outLocation);
		}
	}

	@Override
	public void setOnUpdateUnitStatusListener(OnUpdateStatusListener listener) {
		updateUnitStatusListener = listener;
	}

	@Override
	public void setOnRibbonTabChangeListener(OnRibbonTabChangeListener listener) {
		tabChangeListener = listener;
	}

	@Override
	public void setOnOtherUnitExecutedListener(OnOtherUnitExecutedListener listener) {
		mOtherUnitExecutedListener = listener;
	}

	@Override
	public void notifyUnitStatusUpdate() {
		if(updateUnitStatusListener != null)
			updateUnitStatusListener.onUpdateUnitStatus(this);
	}

	@Override
	public void notifyTabChanged() {
		if(tabChangeListener != null)
			tabChangeListener.onTabChanged();
	}

	@Override
	public void notifyUnitExecuted(IRibbonUnit unit) {
		// Hidden units ignore execution notices, and a unit never notifies itself about its own
		// execution.
		if(getDisplayState() == UnitDisplayState.INVISIBLE) {
			return;
		}
		if(mOtherUnitExecutedListener != null && unit != this)
			mOtherUnitExecutedListener.OnOtherUnitExecuted();
	}

	@Override
	public void setShortcutView(FrameLayout view) {
		mShortcutView = view;
	}

	@Override
	public void OnChangeStatus(boolean exposure) {
		if(mView != null) {
			// Selection mirrors exposure for every command. The special click handling below
			// applies only to MENU commands.
			mView.setSelected(exposure);
			if(mCommand == null || mCommand.getCommandCategory(mCommandEvent) != RibbonCommandCategory.MENU) {
				;
			} else {
				// On losing exposure, focus is cleared. Then a posted task sends a cancel touch to
				// end any press in progress and installs a click listener that takes focus before
				// executing. On regaining exposure, the click listener is removed.
				if(exposure == false) {
					mView.clearFocus();
					// Posting defers the work until after the current event finishes dispatching.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							mView.dispatchTouchEvent(dummyTouchCancelEvnet());
							mView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mView.requestFocus();
									doRibbonCommand();
								}
							});
						}
					});
				} else {
					mView.setOnClickListener(null);
				}
			}
		}
		// Losing exposure detaches this unit from the command's execute-status notices for any
		// command category.
		if(mCommand != null) {
			if(exposure == false)
				mCommand.unRegisterExecuteStatusListener(this);
		}

	}

	@Override
	public void setFocusOutListener(RibbonUnitFocusOutListener listener) {
		mFocusOutListener = listener;
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		mFocusChangeListener = listener;
	}

	public RibbonUnitFocusOutListener getUnitFocusOutListener() {
		return mFocusOutListener;
	}

	public OnFocusChangeListener getUnitFocusChangeListener() {
		return mFocusChangeListener;
	}

	@Override
	public void buildUnitView() {
		// Uses the no-argument getWidth, so the view size excludes the insets and any width
		// sentinel is resolved first.
		if(mView != null) {
			if(mView.getLayoutParams() != null) {
				mView.getLayoutParams().width = getWidth();
				mView.getLayoutParams().height = getHeight();
			} else {
				mView.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
			}
		}
	}

	/**
	 * Layout positions come from setUnitRect, so this does nothing here.
	 */
	@Override
	public void doLayout() {

	}

	@Override
	public boolean hasToBeNotifiedUpdateStatus() {
		// This unit never asks to be told about status updates.
		return false;
	}

	protected void setupUnitLayout() {
		if(mView != null) {
			// FULL shows the icon and text, SHRINK only the icon, and INVISIBLE neither. The unit
			// view itself keeps its own visibility.
			switch(mState) {
				case FULL:
					View icon = mView.findViewById(R.id.icon);
					if(icon != null) {
						icon.setVisibility(View.VISIBLE);
					}

					View text = mView.findViewById(R.id.text);
					if(text != null) {
						text.setVisibility(View.VISIBLE);
					}
					break;
				case SHRINK:
					icon = mView.findViewById(R.id.icon);
					if(icon != null) {
						icon.setVisibility(View.VISIBLE);
					}

					text = mView.findViewById(R.id.text);
					if(text != null) {
						text.setVisibility(View.GONE);
					}
					break;
				case INVISIBLE:
					icon = mView.findViewById(R.id.icon);
					if(icon != null) {
						icon.setVisibility(View.GONE);
					}

					text = mView.findViewById(R.id.text);
					if(text != null) {
						text.setVisibility(View.GONE);
					}
					break;
			}
		}
	}

	public float getDensity() {
		// Device density factor from the view's resources.
		return mView.getContext().getResources().getDisplayMetrics().density;
	}

	@Override
	public void requestExecute() {
		doRibbonCommand();
	}

	@Override
	public void setUseCustomSize(boolean available) {
		mUseCustomSize = available;
	}

	@Override
	public boolean getUseCustomSize() {
		return mUseCustomSize;
	}

	@Override
	public void setDefaultWidthOption(final int defaultWidthOption) {
		// Takes effect only at the next reloadText, which writes it into the FULL width.
		mDefaultWidth = defaultWidthOption;
	}

	@Override
	public void OnCommandFired() {
		if(mExecutor != null) {
			mExecutor.OnRibbonUnitFired();
		}
	}

	private MotionEvent dummyTouchCancelEvnet() {
		long now = SystemClock.uptimeMillis();
		// Down time is now and event time is 100 ms later, with coordinates 0,0 and no meta state.
		return MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
	}

	@Override
	public void setTextWithResId(int resId) {
		mTextResId = resId;
		// Text is reloaded only for a positive resource id.
		if(mTextResId > 0) {
			reloadText();
		}

	}

	public void reloadText() {
		TextView text = (TextView)mView.findViewById(R.id.text);
		// Setting new text invalidates the cached FULL width by restoring mDefaultWidth. With the
		// default -1, the next getWidth in FULL measures the new text.
		if(text != null && mTextResId > 0) {
			text.setText(mTextResId);
			mStateWidthMap.remove(UnitDisplayState.FULL);
			mStateWidthMap.put(UnitDisplayState.FULL, mDefaultWidth);
		}
	}

	/**
	 * Standalone key listener with the same Tab and arrow navigation as the constructor's
	 * listener, for attaching to other views. It has no Enter handling and casts the unit to
	 * RibbonUnit, so only RibbonUnit instances work.
	 */
	public static class OnKeyListener implements android.view.View.OnKeyListener {

		private IRibbonUnit unit = null;

		public OnKeyListener(IRibbonUnit unit) {
			super();
			this.unit = unit;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				View view = unit.getView();
				// The bounds come from the unit's view, not from the view that received the key.
				Rect rect = new Rect((int) view.getX(), (int) view.getY(), (int) view.getX() + view.getWidth(),
						(int) view.getY() + view.getHeight());
				switch (event.getKeyCode()) {
					case KeyEvent.KEYCODE_TAB:
						if (event.isShiftPressed()) {
							boolean isChanged = false;
							if (((RibbonUnit) unit).getUnitFocusChangeListener() != null) {
								isChanged = ((RibbonUnit) unit).getUnitFocusChangeListener().OnFocusChange(
										RibbonKeyDirection.LEFT, false);
							}
							if (isChanged == false) {
								if (((RibbonUnit) unit).getUnitFocusOutListener() != null) {
									if (((RibbonUnit) unit).getUnitFocusOutListener()
											.nextFocus(rect, RibbonKeyDirection.LEFT) == false) {
										((RibbonUnit) unit).getUnitFocusOutListener().OnRibbonFocusOut(
												RibbonKeyDirection.LEFT);
									}
								}
							}
						} else {
							boolean isChanged = false;
							if (((RibbonUnit) unit).getUnitFocusChangeListener() != null) {
								isChanged = ((RibbonUnit) unit).getUnitFocusChangeListener().OnFocusChange(
										RibbonKeyDirection.RIGHT, false);
							}
							if (isChanged == false) {
								if (((RibbonUnit) unit).getUnitFocusOutListener() != null) {
									if (((RibbonUnit) unit).getUnitFocusOutListener().nextFocus(rect,
											RibbonKeyDirection.RIGHT) == false) {
										((RibbonUnit) unit).getUnitFocusOutListener().OnRibbonFocusOut(
												RibbonKeyDirection.RIGHT);
									}
								}
							}
						}
						return true;
					case KeyEvent.KEYCODE_DPAD_UP:
						if (((RibbonUnit) unit).getUnitFocusChangeListener() == null
								|| ((RibbonUnit) unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.UP,
										false) == false) {
							if (((RibbonUnit) unit).getUnitFocusOutListener() != null) {
								((RibbonUnit) unit).getUnitFocusOutListener().nextFocus(rect, RibbonKeyDirection.UP);
							}
						}
						return true;
					case KeyEvent.KEYCODE_DPAD_DOWN:
						if (((RibbonUnit) unit).getUnitFocusChangeListener() == null
								|| ((RibbonUnit) unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.DOWN,
										false) == false) {
							if (((RibbonUnit) unit).getUnitFocusOutListener() != null) {
								((RibbonUnit) unit).getUnitFocusOutListener()
										.nextFocus(rect, RibbonKeyDirection.DOWN);
							}
						}
						return true;
					case KeyEvent.KEYCODE_DPAD_LEFT:
						if (((RibbonUnit) unit).getUnitFocusChangeListener() == null
								|| ((RibbonUnit) unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.LEFT,
										false) == false) {
							if (((RibbonUnit) unit).getUnitFocusOutListener() != null) {
								((RibbonUnit) unit).getUnitFocusOutListener()
										.nextFocus(rect, RibbonKeyDirection.LEFT);
							}
						}
						return true;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						if (((RibbonUnit) unit).getUnitFocusChangeListener() == null
								|| ((RibbonUnit) unit).getUnitFocusChangeListener().OnFocusChange(RibbonKeyDirection.RIGHT,
										false) == false) {
							if (((RibbonUnit) unit).getUnitFocusOutListener() != null) {
								((RibbonUnit) unit).getUnitFocusOutListener().nextFocus(rect,
										RibbonKeyDirection.RIGHT);
							}
						}
						return true;
				}
			}
			// Key-up events and unhandled keys are not consumed.
			return false;
		}
	}

	/**
	 * Returns true when focus moved within the unit; every call in this class passes false for
	 * isParent.
	 */
	public interface OnFocusChangeListener {
		boolean OnFocusChange(RibbonKeyDirection direction, boolean isParent);
	}

	/**
	 * Receives the unit from notifyUnitStatusUpdate.
	 */
	public interface OnUpdateStatusListener {
		public void onUpdateUnitStatus(IRibbonUnit unit);
	}

	/**
	 * Called when a different, visible unit has executed.
	 */
	public interface OnOtherUnitExecutedListener {
		public void OnOtherUnitExecuted();
	}

	/**
	 * Called from notifyTabChanged.
	 */
	public interface OnRibbonTabChangeListener {
		public void onTabChanged();
	}
}
