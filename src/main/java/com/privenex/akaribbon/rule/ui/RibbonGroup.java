/*
 * A ribbon group that switches between two modes in doLayout. Under a
 * MinimizeRibbonGroupResizeRule it shows a RibbonIcon and moves its desk into a cloned group
 * inside a popup. Under any other rule it takes the desk back from the popup and lays the desk out
 * over the group's own bounds. The fields desk, ribbonIcon and the popup group are shared state.
 * The icon and the popup are built once per minimized period and torn down when the group leaves
 * that mode. Layout, restructure and popup creation each post a requestLayout to the Handler.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.MinimizeRibbonGroupResizeRule;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRuleSet;

import java.util.Collections;
import java.util.List;

/**
 * Basic group class, a container of DeskSection
 * 
 * @see AbstractRibbonGroup
 *
 */
public class RibbonGroup extends AbstractRibbonGroup<AbstractGroupDesk> {
	
	public RibbonGroup(Context context, String title, AbstractGroupDesk desk) {
		
		super(context, title, desk);

		// Starts with the rule set returned by getRibbonGroupRuleSetNone, wrapped as unmodifiable,
		// so code that tries to change this list gets UnsupportedOperationException.
		resizeRuleSet = Collections.unmodifiableList(RibbonGroupResizeRuleSet.getRibbonGroupRuleSetNone(this));
	}
	
	
	public RibbonGroup(Context context, String title) {
		this(context, title, null);
	}

	
	@Override
	public AbstractRibbonGroup<AbstractGroupDesk> cloneGroup() {
		
		// The clone gets only the title and the expand command. It has no desk and uses the
		// default rule set until the caller sets them, as the minimize path does.
		AbstractRibbonGroup<AbstractGroupDesk> group = new RibbonGroup(getContext(), getTitle());
		group.setDummyExpandCommand(mExpandCommand, mExpandCommandEvent);
		return group;		
	}
	
	
	@Override
	public void doLayout(int left, int top, int width, int height) {
		
		Insets i = getInsets();
		// The height left after the top and bottom insets. The minimize path passes it to
		// firstRule.getWidth to size the popup.
		int available_height = getHeight() - i.top - i.bottom;
		
		// get current rule
		RibbonGroupResizeRule current_rule = getCurrentResizeRule();
		desk = getDesk();
		
		
		// Minimized group: show the group desk in a ribbon popup behind an icon
		if(current_rule instanceof MinimizeRibbonGroupResizeRule) {

			//ribbon icon inflation
			if(ribbonIcon == null) {

				// Created lazily, so repeated layouts while minimized reuse the same icon and its
				// key listener.
				ribbonIcon = new RibbonIcon(getContext());

				View iconView = View.inflate(getContext(), R.layout.icon_view, null);
				ImageView outline = (ImageView)iconView.findViewById(R.id.icon_outline);
				ImageView icon = (ImageView)iconView.findViewById(R.id.icon);
				TextView text = (TextView)iconView.findViewById(R.id.text);
				// The outline image is set only when the icon view exists, so both ids must be
				// present in icon_view for the outline to show.
				if(icon != null) {
					outline.setImageResource(R.drawable.ribbon_group);
					icon.setImageResource(mMiniMizedIconResId);
				}
				if(text != null) text.setText(getTitle());

				ribbonIcon.setControlView(iconView);
				
				addView(ribbonIcon.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				
				// key navigation on the minimized group icon
				ribbonIcon.getView().setOnKeyListener(new View.OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						
						// Only ACTION_DOWN is handled. ENTER marks the icon selected and opens the
						// popup. LEFT, UP and RIGHT hand focus to the listener with a 1x1 rect.
						// DOWN is consumed without any action. Other keys fall through as
						// unhandled.
						if(event.getAction() == KeyEvent.ACTION_DOWN) {
							
							if(keyCode == KeyEvent.KEYCODE_ENTER) {
								ribbonIcon.getView().setSelected(true);
								ribbonIcon.showPopup();
								
								return true;
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
								if(mFocusChangeListener != null)
									mFocusChangeListener.nextFocus(RibbonGroup.this, new Rect(0, 0, 1, 1), RibbonKeyDirection.LEFT);
								return true;
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
								return true;
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
								if(mFocusChangeListener != null)
									mFocusChangeListener.nextFocus(RibbonGroup.this, new Rect(0, 0, 1, 1), RibbonKeyDirection.UP);
								return true;							
							} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
								if(mFocusChangeListener != null)
									mFocusChangeListener.nextFocus(RibbonGroup.this, new Rect(0, 0, 1, 1), RibbonKeyDirection.RIGHT);
								return true;
							}
						}
						
						return false;
					}
				});
			}
			
			if(!ribbonIcon.isVisible()) ribbonIcon.setVisible(true);
			
			// The popup is built only once. The clone takes this group's desk, the same rule list
			// and the first rule. This group then drops its desk, so the desk belongs to only one
			// group at a time.
			if(!ribbonIcon.hasRibbonPopup()) {

				//ribbon popup to show minimized group popup
				AbstractRibbonGroup clone_ribbon_group = cloneGroup();
				clone_ribbon_group.setDesk(desk, false);
				//Set resize rule set to be identical with that of the original group
				List<RibbonGroupResizeRule> ruleSet = getResizeRuleSet();
				clone_ribbon_group.setResizeRuleSet(ruleSet);
				//Set the very first resize rule as current rule
				RibbonGroupResizeRule firstRule = ruleSet.get(0);
				// Index 0 assumes the rule list is not empty; an empty list throws
				// IndexOutOfBoundsException here.
				clone_ribbon_group.setCurrentResizeRule(firstRule);
				
				// the desk now belongs to the popup group
				setDesk(null, true);
				setPopupRibbonGroup(clone_ribbon_group);

				// Lays out the clone at its first rule's width. The same width and the desk height
				// then size the RibbonIconPopup.
				clone_ribbon_group.doLayout(0, 0, firstRule.getWidth(available_height, 0), clone_ribbon_group.getDesk().getHeight());
				
				ribbonIcon.registerRibbonPopup(new RibbonIconPopup(getContext(), 
						clone_ribbon_group.getDesk(), firstRule.getWidth(available_height, 0), clone_ribbon_group.getDesk().getHeight()));

				// Posted so that a fresh layout pass runs after this one and picks up the newly
				// added icon and popup.
				new Handler().post(new Runnable() {
					public void run() {
						requestLayout();
					};
				});
			}
			
			return;
		} 
		
		// Show Ribbon Frame Deck
		if(ribbonIcon != null && ribbonIcon.isVisible()) {
			
			// take the desk back from the popup group
			if(getPopupRibbonGroup() != null) {

				AbstractRibbonGroup popupGroup = getPopupRibbonGroup();
				AbstractGroupDesk deskContainer = popupGroup.getDesk();
				popupGroup.setDesk(null, false);

				setPopupRibbonGroup(null);
				ribbonIcon.unRegisterRibbonPopup();
				
				setDesk(deskContainer, true);


			}
			
			ribbonIcon.setVisible(false);
			
			removeView(ribbonIcon.getView());
			ribbonIcon = null;
		}
		
		if(desk != null && desk.getVisibility() != View.VISIBLE) {
			//if desk is white-boxed, make it show itself again
			desk.setVisibility(View.VISIBLE);
		}
		
		//Show current group desk
		if(desk != null) {
			// The desk fills the group's width and height from 0,0; the left and top arguments are
			// not used.
			desk.setDeskRect(0, 0, width, height);
			desk.doLayout();
		}
			
		// request layout again after the current pass
		new Handler().post(new Runnable() {
			public void run() {
				requestLayout();
			};
		});
	}
	

	@Override
	public void updateUI() {
		if(desk != null) desk.updateUI();
	}
	

	@Override
	public void hideRibbonIconPopup() {
		if(ribbonIcon != null) ribbonIcon.hidePopup();
	}


	@Override
	public void notifyLocaleStatusChanged() {
		
	}

	@Override
	public void restructure() {
		// Delegates to the desk when there is one, then schedules a relayout the same way doLayout
		// does.
		if(desk != null) {
			desk.restructure();
		}
		
		// request layout again after the current pass
		new Handler().post(new Runnable() {
			public void run() {
				requestLayout();
			};
		});
	}
}
