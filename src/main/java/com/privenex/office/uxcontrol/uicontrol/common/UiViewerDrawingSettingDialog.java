/*
 * Extends the pen-setting dialog so the user can switch between modes 2, 1, 5 and 8 (pen, ink,
 * highlighter and ruler buttons), each remembering its own size and colour in default
 * SharedPreferences. Tapping a mode button first saves the preview's current size and colour under
 * the old mode's key. It then loads the new mode's stored values into the preview and controls. On
 * dismiss, the mode goes to a free-draw gesture detector if one is active, and size and colour go
 * to the core interface. onDismiss also reports them to the listener passed in.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class UiViewerDrawingSettingDialog extends UiPenSettingDialog {

	private OnDismissDialogListener m_oOnDismissDialogListener;
	private OnPenStatusChangeListener mOnPenChangeListener;
	
	/**
	 * Only modes 2, 5 and 8 select a button here, and any other mode leaves all three unselected;
	 * setPenMode runs before mPenMode is assigned but uses only its argument.
	 */
	public UiViewerDrawingSettingDialog( Activity oActivity, UxSurfaceView oSurfaceView, int nX, int nY, int nId, int nMainId, int nPenMode, OnDismissDialogListener oOnDismissDialogListener, OnPenStatusChangeListener listener )
    {
        super(oActivity, oSurfaceView, nX, nY, nId, nMainId);
            
        m_oOnDismissDialogListener = oOnDismissDialogListener;
        mOnPenChangeListener = listener;
        
        setPenMode( nPenMode );
        
        // Outside-touch cancelling is set only when the base holds a dialog.
        if( mDialog != null )
        {
        	mDialog.setCanceledOnTouchOutside(true);
        }
        
        mPenMode = nPenMode;
        setSelectedChangeByPenMode();
        mButtonPencil.setOnClickListener(mButtonListener);
        mButtonHighlight.setOnClickListener(mButtonListener);
        mButtonRuler.setOnClickListener(mButtonListener);
        
    }

	////////////////////////////////////////////////
	//////////// Button
	////////////////////////////////////////////////
	private View.OnClickListener mButtonListener  = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int nID = v.getId();
			
			// Saving uses mPenMode before it changes, so the values go under the key of the mode
			// being left.
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(m_oActivity);
			saveCurrentState( pref );
			
			
			// An unmatched id keeps the current mode.
			int nPenMode = mPenMode;
			String pencle_type = null;
			
			int nPenSize = 0;
			int nPenColor = 0;
			if( nID == R.id.drawing_pen_type )
			{
				nPenMode = 2;
				pencle_type = pref.getString( "pencle_type", null );
				// Stored as size*12, then colour, with a trailing comma. split drops the trailing
				// empty part, so "36,-1," gives ["36","-1"] and a spin value of 36/12 = 3. With no
				// stored value, the preview keeps its current size and colour.
				if( pencle_type != null && pencle_type.contains(",") )
				{
					String[] strings = pencle_type.split(",");
					if( strings.length > 0 )
					{
						nPenSize = Integer.parseInt( strings[0] );
						nPenColor = Integer.parseInt( strings[1] );
					}
					setSpinValue( nPenSize/12 );
					setColorPalette( nPenColor );
				}

			}
			else if( nID == R.id.drawing_ink_type )
			{
				nPenMode = 1;
				pencle_type = pref.getString( "ink_type", null );
				if( pencle_type != null && pencle_type.contains(",") )
				{
					String[] strings = pencle_type.split(",");
					if( strings.length > 0 )
					{
						nPenSize = Integer.parseInt( strings[0] );
						nPenColor = Integer.parseInt( strings[1] );
					}
					setSpinValue( nPenSize/12 );
					setColorPalette( nPenColor );
				}

			}
			else if( nID == R.id.drawing_highlighter_type )
			{
				nPenMode = 5;
				pencle_type = pref.getString( "highlighter_type", null );
				if( pencle_type != null && pencle_type.contains(",") )
				{
					String[] strings = pencle_type.split(",");
					if( strings.length > 0 )
					{
						nPenSize = Integer.parseInt( strings[0] );
						nPenColor = Integer.parseInt( strings[1] );
					}
					setSpinValue( nPenSize/12 );
					setColorPalette( nPenColor );
				}

				
			}
			else if( nID == R.id.drawing_ruler_type )
			{
				nPenMode = 8;
				pencle_type = pref.getString( "ruler_type", null );
				if( pencle_type != null && pencle_type.contains(",") )
				{
					String[] strings = pencle_type.split(",");
					if( strings.length > 0 )
					{
						nPenSize = Integer.parseInt( strings[0] );
						nPenColor = Integer.parseInt( strings[1] );
					}
					setSpinValue( nPenSize/12 );
					setColorPalette( nPenColor );
				}
				
			}
			
			// mPenMode is updated before setPenMode so later saves and dismiss use the new mode;
			// setSelectedChange has no ink button, so the ink id clears all three selections.
			mPenMode = nPenMode;
			setPenMode( nPenMode );
			setSelectedChange( nID );
		}
		
		private void saveCurrentState( SharedPreferences pref )
		{
			SharedPreferences.Editor editor = pref.edit();
			StringBuilder sb = new StringBuilder();
			
			// Size is multiplied by 12 for storage and divided by 12 when loaded, so preview size
			// 4 is stored as 48.
			sb.append(
					Integer.toString( m_oStrokePreveiw.getPenSize()*12 ) ).append(",")
							.append( Integer.toString(m_oStrokePreveiw.getPenColor()) ).append(",");
			
			switch( mPenMode )
			{
				case 2:
					editor.putString( "pencle_type", sb.toString() );
					break;
				case 1:
					editor.putString( "ink_type", sb.toString() );
					break;
				case 5:
					editor.putString( "highlighter_type", sb.toString() );
					break;
				case 8:
					editor.putString( "ruler_type", sb.toString() );
					break;
			}			
			
			// commit writes synchronously; for a mode without a case it commits an empty edit.
			editor.commit();
			
		}
		
	};
	
	private void setSelectedChange( int nId )
	{
		mButtonPencil.setSelected( ( nId == R.id.drawing_pen_type ) );
		mButtonHighlight.setSelected( ( nId == R.id.drawing_highlighter_type ) );
		mButtonRuler.setSelected( ( nId == R.id.drawing_ruler_type ) );
	}
	
	/**
	 * Same selection rule as setSelectedChange, keyed on the mode instead of a button id.
	 */
	private void setSelectedChangeByPenMode()
	{
		mButtonPencil.setSelected( ( mPenMode == 2 ) );
		mButtonHighlight.setSelected( ( mPenMode == 5 ) );
		mButtonRuler.setSelected( ( mPenMode == 8 ) );
	}
	

	/**
	 * Keeps the preview and the size control in step.
	 */
	@Override
	protected void setSpinValue( int nValue ) {
		m_oStrokePreveiw.setPenSize( nValue );
		initPenSizeControl( nValue );
		
	}


	@Override
	protected void setColorPalette( int nValue ) {
		m_oStrokePreveiw.setCurColor( nValue );
		initColorPalette( nValue );
	}


	@Override
	protected void setTransparency( int nValue ) {
		m_oStrokePreveiw.setPenTransparency( nValue );
	}
	
	
	/**
	 * Transparency is reset on every mode change, so leaving highlighter mode restores 255.
	 */
	@Override
	protected void setPenMode( int nValue ) {
		
		// highlighter is drawn half transparent
		if( nValue == 5 )
			setTransparency( 127 );
		else
			setTransparency( 255 );
		m_oStrokePreveiw.setPenMode( nValue );
	}
	

	@Override
	protected int getInitArrayColor()
	{
	    // Supplies the viewer's palette array resource id.
	    return R.array.viewer_pen_colors;
	}
	
	////////////////////////////////////////////////
	//////////// Listener
	////////////////////////////////////////////////
	
	@Override
	public void dismiss() 
	{
		// applyPenAttribute runs on every dismiss call, regardless of the check in onDismiss.
		super.dismiss();
		applyPenAttribute();
	}


	/**
	 * The mode reaches the gesture detector only when the surface view's current detector is a
	 * free-draw one, while size and colour always go to the core. For example, preview size 5
	 * becomes 60, or 36 in mode 1 or 5.
	 */
	private void applyPenAttribute() 
	{
		UxGestureDetector oGestureDetector = m_oSurfaceView.getGestureDetector();
		if(oGestureDetector != null)
		{	
			if( oGestureDetector instanceof UxFreeDrawGestureDetector ) {
				UxFreeDrawGestureDetector detector = (UxFreeDrawGestureDetector)oGestureDetector;
				detector.setPenMode( mPenMode );
			}
		}
		
		int nPenSize = m_oStrokePreveiw.getPenSize()*12;
		// ink pen and highlighter use 3/5 of the pen size
        if( mPenMode == 1 || mPenMode == 5 )
            nPenSize = nPenSize*3/5;
		m_oCoreInterface.setPenSize( nPenSize );
		m_oCoreInterface.setSlideShowPenColor( m_oStrokePreveiw.getPenColor() );
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		// not applied for non-premium users on phones
	    if( !((UxDocViewerBase) m_oActivity).isPremiumUserOrLGplan() && DeviceUtil.isPhone( m_oActivity ) )
	    	return;

	    applyPenAttribute();
	    
	    if( m_oOnDismissDialogListener != null )
	    {
	    	// The listener gets size*12 without the 3/5 reduction applied in applyPenAttribute.
	    	m_oOnDismissDialogListener.onDismiss( mPenMode, m_oStrokePreveiw.getPenSize()*12, m_oStrokePreveiw.getPenColor() );
	    }
	}
	public interface OnDismissDialogListener
	{
		public void onDismiss( int nPenMode, int nPenWidth, int nPenColor );
	}
	
	public interface OnPenStatusChangeListener
	{
		public void onChange( int nPenMode, int nSize );
	}
	
}
