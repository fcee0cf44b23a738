/*
 * A dropdown with two buttons: one only dismisses it, the other removes all viewer drawings
 * through the core interface, then dismisses. The layout and both listeners are built in
 * onCreateView.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uicontrol.UiToolbarDropdown;
import com.word.office.document.word.reader.R;

public class UiPenEraserDialog extends UiToolbarDropdown
{
	Button buttonEraser;
	Button buttonEraseAll;	
	
	public UiPenEraserDialog(Activity activity, int theme, int targetId)
	{
		super(activity, theme, targetId);
	}

	@Override
	protected View onCreateView()
	{
        LayoutInflater   eraserLayoutInflater = LayoutInflater.from(getActivity());
        View eraserLayout = eraserLayoutInflater.inflate(R.layout.pen_eraser_dialog, null);    
           
        buttonEraser = (Button)eraserLayout.findViewById(R.id.button_eraser);    	
        buttonEraser.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		} );
        
        buttonEraseAll = (Button)eraserLayout.findViewById(R.id.button_erase_all);		
        buttonEraseAll.setOnClickListener( new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
		    	// Removal happens before dismiss, so the drawings are already gone when the dialog
		    	// closes.
		    	CoCoreFunctionInterface.getInstance().removeAllViewerDrawing();
				dismiss();
			}
		} );     
        
        return eraserLayout;	
	}
	
	/**
	 * The empty body replaces the base class's onDismiss handling for this dialog.
	 */
	@Override
	public void onDismiss( DialogInterface dialog )
	{

	}
}
