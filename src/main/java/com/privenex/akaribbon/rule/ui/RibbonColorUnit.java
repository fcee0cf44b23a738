/*
 * A ribbon unit whose view has an icon, a text label and a color bar. When a command is attached,
 * a command that also implements RibbonDataAccessExtension is handed the color bar view through
 * sendData. setupUnitLayout maps the display state mState onto the visibility of the three child
 * views.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;

/**
 * Unit type with a color bar
 *
 */
public class RibbonColorUnit extends RibbonUnit {
	
	private RibbonDataAccessExtension<View> dataAccessExtension = null;
	
	public RibbonColorUnit(Context context, View view) {
		super(context, view);
	}

	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent commandEvent) {
		// The base class stores the command first. The color bar lookup then runs against mView.
		super.setCommand(command, commandEvent);
	
		// Commands without the extension interface get no view. The cast to
		// RibbonDataAccessExtension<View> is unchecked because the generic type cannot be tested
		// at runtime.
		if(command instanceof RibbonDataAccessExtension) {
			((RibbonDataAccessExtension<View>) command).sendData(commandEvent, mView.findViewById(R.id.colorbar));
		}
	}

	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent commandEvent, String shortcut) {
		super.setCommand(command, commandEvent, shortcut);
		// Same hand-off as the two-argument overload, after the base call has stored the shortcut.
		if(command instanceof RibbonDataAccessExtension) {
			((RibbonDataAccessExtension<View>) command).sendData(commandEvent, mView.findViewById(R.id.colorbar));
		}
	}
	
	@Override
	protected void setupUnitLayout() {
		// With no view there is nothing to show or hide.
		if(mView == null) {
			return;
		}
		
		// FULL shows all three parts. SHRINK hides only the text. INVISIBLE hides all three. Any
		// other state leaves visibility as it was. Each lookup is null-checked, so a layout that
		// lacks one of the ids still works.
		switch(mState) {
			case FULL:
				{
					View icon = mView.findViewById(R.id.icon);
					if(icon != null) icon.setVisibility(View.VISIBLE);
					
					View text = mView.findViewById(R.id.text);
					if(text != null) text.setVisibility(View.VISIBLE);
					
					View colorbar = mView.findViewById(R.id.colorbar);
					if(colorbar != null) colorbar.setVisibility(View.VISIBLE);
				}
				break;
			case SHRINK:
				{
					View icon = mView.findViewById(R.id.icon);
					if(icon != null) icon.setVisibility(View.VISIBLE);
					
					View text = mView.findViewById(R.id.text);
					if(text != null) text.setVisibility(View.GONE);
					
					View colorbar = mView.findViewById(R.id.colorbar);
					if(colorbar != null) colorbar.setVisibility(View.VISIBLE);
				}
				break;
			case INVISIBLE:
				{
					View icon = mView.findViewById(R.id.icon);
					if(icon != null) icon.setVisibility(View.GONE);
				
					View text = mView.findViewById(R.id.text);
					if(text != null) text.setVisibility(View.GONE);
					
					View colorbar = mView.findViewById(R.id.colorbar);
					if(colorbar != null) colorbar.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}
}
