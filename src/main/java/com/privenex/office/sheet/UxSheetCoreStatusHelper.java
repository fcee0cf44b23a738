/*
 * Keeps snapshots of sheet state read from the core interface and answers the editor's questions
 * about edit-mode bits, protection, memos, hyperlinks and paste permissions. The viewer callback
 * drives it through setEditMode and the update methods after engine events. update fills the cell,
 * format and sheet snapshots only while they are null, whereas the updateX methods replace them.
 * Memo and hyperlink checks query the core on every call.
 */
package com.privenex.office.sheet;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

public class UxSheetCoreStatusHelper extends UxEditorCoreStatusHelper implements E.EV_BORDER_STYLE, E.EV_SHEET_CELL_TYPE, E.EV_SHEET_EDITOR_STATUS, E.EV_SHEET_FORMAT
{
	
	private static final String LOG_CAT_TAG 					= "UxSheetCoreStatusHelper";
	
	private UxSheetEditorActivity	m_oSheetActivity			= null;
	
	/**
	 * Null until update or an updateX method first fills them.
	 */
	EV.SHEET_CELL_INFO				m_sCellInfo					= null;
	EV.SHEET_FORMAT_INFO			m_sFormatInfo				= null;
	EV.SHEET_INFO					m_sSheetInfo				= null;
	
	long							m_nEditStatus				= 0;
	
	/**
	 * Bit set read by the isXxx methods. setEditMode replaces it as a whole, so setEditMode(1)
	 * clears bits 0x4, 0x10 and 0x40, and only isEditMode stays true.
	 */
	protected int 					m_nEditMode					= 0;								   	// edit mode
	
	public UxSheetCoreStatusHelper( UxSheetEditorActivity a_oSheetActivity, IClipboardHelper a_clipHelper , EvObjectProc a_objProc) 
	{
		super( a_oSheetActivity, a_clipHelper, a_objProc  );
		
		m_oSheetActivity = a_oSheetActivity;
	}
	
	@Override
	public void update()
	{		
		// Fetched only while still null, so later changes reach these fields only through the
		// updateX methods.
		if ( m_sCellInfo == null )
			m_sCellInfo = mCoreInterface.getSheetCellInfo();
		
		if ( m_sFormatInfo == null )
			m_sFormatInfo = mCoreInterface.getSheetFormatInfo();
		
		if ( m_sSheetInfo == null )
			m_sSheetInfo = mCoreInterface.getSheetDetailInfo();
		
		m_oCaretInfo = mCoreInterface.getCaretInfo();
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
		m_oSheetActivity.CheckFunctionBar();
	}
	
	
	public boolean isCurrentSheetProtected()
	{
		// Queries the core on each call and overwrites the cached sheet info as a side effect.
		m_sSheetInfo = mCoreInterface.getSheetDetailInfo();

		return (m_sSheetInfo.bProtectSheet == 1);
	}

	public boolean isEditMode()
	{
		return (m_nEditMode != 0);
	}
	
	public boolean isEditTextMode()
	{
		return ((m_nEditMode & 0x00000004) != 0 );
	}
	
	public boolean isEditFormulaBarMode()
	{
		// Tests the same bit as isEditTextMode.
		return ((m_nEditMode & 0x00000004) != 0 );
	}
	
	public boolean isSelectionFunctionMode()
	{
		return ((m_nEditMode & 0x00000010) != 0 );
	}
	
	public boolean isSheetTextBox(){
		return mCoreInterface.isSheetTextBox();
	}
	
	//-----------------------------------------------------------------------
	// set Edit mode
	//-----------------------------------------------------------------------
	public void setEditMode( int a_nEditMode )
	{
		CoLog.d( LOG_CAT_TAG, "setEditMode: a_nEditMode = " + a_nEditMode );
		
		m_nEditMode = a_nEditMode;
		// Queues a message on the activity's handler, so the activity handles the mode change
		// later from its message queue.
		m_oSheetActivity.getHandler().sendEmptyMessage( UDM.USER_DEFINE_MESSAGE.MSG_SHEET_EDITMODE_CHANGED );
	}
	
	public int getEditMode()
	{
		return m_nEditMode;
	}
	
	public void updateEditInfo()
	{
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
	}
	
	public void updateCellInfo()
	{
		// The first call only fills the cache, so nothing is hidden and the ribbon is not updated.
		if( m_sCellInfo == null )
			m_sCellInfo = mCoreInterface.getSheetCellInfo();
		else 
		{
			// Save the old range corners to compare with the fresh snapshot. For example, a single
			// cell at row 1, column 1 that grows to rows 1–3 hides the memo and updates the
			// ribbon, while an unchanged range does neither.
			int n1 = m_sCellInfo.tSelectedRange.nRow1;
			int n2 = m_sCellInfo.tSelectedRange.nRow2;
			int n3 = m_sCellInfo.tSelectedRange.nCol1;
			int n4 = m_sCellInfo.tSelectedRange.nCol2;
			
			m_sCellInfo = mCoreInterface.getSheetCellInfo();
			
			// selected range changed
			if( n1 != m_sCellInfo.tSelectedRange.nRow1 || n2 != m_sCellInfo.tSelectedRange.nRow2 
					|| n3 != m_sCellInfo.tSelectedRange.nCol1 || n4 != m_sCellInfo.tSelectedRange.nCol2 )
			{
				m_oSheetActivity.hideMemo();
				
				m_oSheetActivity.getRibbonProvider().updateRibbonUnitState();
			}
		}
	}
	
	public void updateFormatInfo()
	{
		m_sFormatInfo = mCoreInterface.getSheetFormatInfo();
	}
	
	public void updateSheetInfo()
	{
		m_sSheetInfo = mCoreInterface.getSheetDetailInfo();
	}
	
	@Override
	public boolean canPaste()
	{
		// A protected sheet refuses paste before the base checks run.
		if (isCurrentSheetProtected())
			return false;
		
		return super.canPaste();
	}
	
	@Override
	public boolean canFormatPaste()
	{
		return m_oSheetActivity.getbCanPasteFormatCell();
	}
	
	@Override
	public boolean canPasteCell()
	{
		return m_oSheetActivity.getbCanPasteCell();
	}
	
	public boolean IsEditInTextboxMode(){
		return (m_nEditMode & 0x00000040) != 0;
	}
	
	public boolean hasMemoInCell()
	{
		boolean bHasMemo = false;
		
		int nType = m_oObjectHandler.getObjectType();
		
		// A comment is checked only for object types 1 and 2; any other type, or a null or empty
		// comment, gives false.
		if ( nType == 1 || nType == 2 )
		{
			String sMemo = mCoreInterface.getCommentText();
			if ( sMemo != null && sMemo.length() > 0 )
				bHasMemo = true;
		}
		
		return bHasMemo;
	}
	
	public boolean hasHyperlinkInCell()
	{
		boolean bHasHyperlink = false;
		
		EV.HYPER_LINK_EDITOR link = mCoreInterface.getSheetHyperLinkInfo();
		// Any nonzero link type counts as a link, while the bookmark checks accept only type 32.
		if ( link != null && link.nLinkType != 0 )
			bHasHyperlink = true;
		
		return bHasHyperlink;
	}
	
	public boolean isBookmarkHyperlink()
	{
		boolean bBookmark = false;
		
		EV.HYPER_LINK_EDITOR link = mCoreInterface.getSheetHyperLinkInfo();
		if ( link != null && link.nLinkType == 32 )
			bBookmark = true;
		
		return bBookmark;
	}
	
	public boolean hasMemoAtPosition( int a_nX, int a_nY )
	{
		boolean bHasMemo = false;
		
		String memo = mCoreInterface.getCommentTextAtPos( a_nX, a_nY );
		if ( memo != null && memo.length() > 0 )
			bHasMemo = true;
		
		return bHasMemo;
	}
	
	public boolean hasHyperlinkAtPosition( int a_nX, int a_nY )
	{
		boolean bHasLink = false;
		
		// Same tests as the current-cell variant, applied to the link at the given position.
		EV.HYPER_LINK_EDITOR link = mCoreInterface.getSheetHyperLinkInfoAtPos( a_nX, a_nY );
		if ( link != null && link.nLinkType != 0 )
			bHasLink = true;
		
		return bHasLink;
	}
	
	public boolean isBookmarkHyperlinkAtPosition( int a_nX, int a_nY )
	{
		boolean bBookmark = false;
		
		EV.HYPER_LINK_EDITOR link = mCoreInterface.getSheetHyperLinkInfoAtPos( a_nX, a_nY );
		if ( link != null && link.nLinkType == 32 )
			bBookmark = true;
		
		return bBookmark;
	}
	
    @Override
	public boolean canBullets(){
        return true;
    }
    
    @Override
    public boolean canFormatCopy(){
        return true;
    }
    
	
}
