/*
 * Turns the engine's draw callbacks for a sheet editor into status refreshes on the toolbar
 * updater, chosen by call id, before handing each event to the base viewer. Some ids also switch
 * the updater into edit mode, re-check formula errors or request focus for function insertion. The
 * base handler runs on every path, and for one id the inline editors are repositioned after a
 * delay.
 */
package com.privenex.office.sheet;

import com.privenex.common.CoLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.ICoDocViewerCB;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.E;

public class ICoSheetViewerCB extends ICoDocViewerCB implements E.EV_EDITOR_TYPE, E.EV_GUI_EVENT, E.EV_SHEET_EDITOR_STATUS 
{
	private final static String LOG_CAT_TAG			= "ICoSheetViewerCB";
	
	/**
	 * Cast from the base editor in the constructor, so a non-sheet editor fails there with a
	 * ClassCastException.
	 */
	private UxSheetEditorActivity	m_oEditor		= null;
	/**
	 * May still be null after construction; OnDrawBitmap fetches it again before use.
	 */
	UxSheetCoreStatusHelper			m_oToolBarUpdater		= null;
	
	public ICoSheetViewerCB( UxSurfaceView a_oSurface, EvViewerObjectProc a_oObjectProc, UxDocViewerBase a_oEditor)
	{
		super( a_oSurface, a_oObjectProc, a_oEditor );
		
		m_oEditor = (UxSheetEditorActivity) a_oEditor;
		m_oToolBarUpdater = (UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater();
	}
	
	@Override
	public void OnDrawBitmap( int a_nCallId, int a_bShowAutomap, int a_bFree, int a_bUpper, int[] a_oBitmap ) 
	{
		CoLog.d( LOG_CAT_TAG, "OnDrawBitmap: a_nCallId = " + a_nCallId + ", a_bShowAutomap = " + a_bShowAutomap );
		
		// Retry so that an updater created after construction is picked up on the next draw event.
		if (m_oToolBarUpdater == null) 
		{
			m_oToolBarUpdater = (UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater();
		}
		
		// Without an updater nothing can be refreshed, so only the base drawing runs.
		if( m_oToolBarUpdater == null ) 	
		{
			super.OnDrawBitmap( a_nCallId, a_bShowAutomap, a_bFree, a_bUpper, a_oBitmap );
			return;
		}

		switch( a_nCallId ) {
		
		// cell edit: switch to edit mode unless already editing or selecting a function range
		case 2:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 45:
		case 256:
		case 261:
		case 263:
		case 264:
		case 773:
			// No break follows, so these ids fall through and also refresh edit status and
			// re-check formula errors.
			if ( !m_oEditor.isEditingCell() && !m_oToolBarUpdater.isSelectionFunctionMode() )
				m_oToolBarUpdater.setEditMode( 1 );
		case 275:
		case 299:
		case 512:
		case 770:
		case 784:
		case 786:
		case 790:
		case 791:
			m_oToolBarUpdater.updateEditInfo();
			m_oEditor.checkFormulaErrInfo();
			break;
			
		case 33:
		case 262:
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateCellInfo();
			m_oToolBarUpdater.updateFormatInfo();
			// Unlike the first group, edit mode is set here even while a cell is already being
			// edited.
			m_oToolBarUpdater.setEditMode( 1 );
			m_oEditor.checkFormulaErrInfo();
			break;
			
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 44:
		case 61:
			m_oEditor.checkFormulaErrInfo();
			break;
			
		case 265:
		case 266:
		case 267:
		case 268:
		case 269:
		case 270:
		case 271:
		case 285:
			m_oToolBarUpdater.updateEditInfo();
			break;
			
		case 272:
		case 273:
		case 274:
		case 276:
		case 277:
		case 278:
		case 279:
		case 280:
		case 281:
		case 282:
		case 283:
		case 284:
		case 286:
		case 287:
		case 288:
		case 289:
		case 768:
		case 769:
		case 772:
		case 777:
		case 778:
		case 779:
		case 780:
		case 781:
		case 785:
		case 787:
		case 789:
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateCellInfo();
			m_oToolBarUpdater.updateFormatInfo();
			m_oEditor.checkFormulaErrInfo();
			break;
			
		case 782:
		case 783:
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateCellInfo();
			m_oEditor.checkFormulaErrInfo();
			break;
			
		// function event
		case 771:
			CoLog.d( LOG_CAT_TAG, "OnDrawBitmap: eEV_GUI_SHEET_FUNCTION_EVENT" );
			
			// Focus is requested only when a formula field exists and bit 0x10 of the updater's
			// edit mode is set.
			if ( m_oEditor.getFormulaEditText() != null && m_oToolBarUpdater.isSelectionFunctionMode() )
				m_oViewer.m_oHandler.sendEmptyMessage( MSG_SHEET_INSERT_FUNCTION_REQ_FOCUS );
			break;
			
		// focus event
		case 788:
			CoLog.d( LOG_CAT_TAG, "OnDrawBitmap: eEV_GUI_SHEET_FOCUS_EVENT" );
			break;
			
		case 774:
		case 775:
		case 776:
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateSheetInfo();
			// onChangeImm(false) is called only for id 776, on an unprotected sheet, with a
			// focused formula field; the protection check queries the core again.
			if( a_nCallId == 776 &&
				!m_oToolBarUpdater.isCurrentSheetProtected() &&
				m_oEditor.getFormulaEditText() != null){
				if(m_oEditor.getFormulaEditText().isFocused()){
					m_oEditor.onChangeImm(false);
				}
			}
			break;
			
		}
		
		super.OnDrawBitmap( a_nCallId, a_bShowAutomap, a_bFree, a_bUpper, a_oBitmap );
		
		// screen change: reposition the inline editors after a short delay
		if(a_nCallId==44){
			CoLog.d( LOG_CAT_TAG, "OnDrawBitmap: eEV_GUI_CHANGESCREEN_EVENT" );

			// Runs on the editor's handler 300 ms after the base handler; the textbox editor is
			// moved only outside viewer mode.
			m_oEditor.m_oHandler.postDelayed( new Runnable()
							{
								public void run()
								{
									m_oEditor.moveCellInlineEdit();
																			
									if ( !m_oEditor.isViewerMode() )
										m_oEditor.moveTextboxEditText();
								} 
							}, 300 );
		}
	}


}
