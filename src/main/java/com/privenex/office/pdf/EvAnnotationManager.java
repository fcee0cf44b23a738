/*
 * Keeps a local copy of a PDF's annotations in step with the core engine, and tracks which entries
 * the user has checked. Entries are ordered by page, then top, then left. getIndex finds the
 * insertion point for every add and move, so that order holds. m_oCheckedIndexList stores the list
 * positions of checked entries in ascending order, and it has to be shifted or rebuilt whenever
 * entries are inserted, moved or removed. Removals are sent to the core interface and followed by
 * a fresh getAnnotationCount call, and listeners are told to redraw the list or drop popups.
 */
package com.privenex.office.pdf;

import android.util.Log;

import com.privenex.common.objects.Annotation;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.viewer.UxPdfViewerActivity;

import java.util.ArrayList;

public class EvAnnotationManager
{
	private static final String LOG_CAT_TAGS = "AnnotationManager";
	
	private static EvAnnotationManager m_oThis;
	
	private CoCoreFunctionInterface m_oCoreInterface;
	
	private ArrayList<AnnotationItemInfo>		m_oAnnotationList;
	/**
	 * Positions into m_oAnnotationList of entries whose flag is set, kept ascending so
	 * removeAnnotationItems can delete from the back without invalidating lower positions.
	 */
	private ArrayList<Integer>					m_oCheckedIndexList;

	private boolean								m_bInitAnnotation	= false;
	
	private OnAnnotationListListener			m_oOnAnnotationListListener;
	
	private OnAnnotationPopupListener			m_oOnAnnotationPopupListener;
	
	public EvAnnotationManager(UxPdfViewerActivity pdfViewerActivity, CoCoreFunctionInterface coreInterface)
	{
		m_oCoreInterface = coreInterface;
	
		m_oAnnotationList = new ArrayList<AnnotationItemInfo>();
		m_oCheckedIndexList = new ArrayList<Integer>();
	}

	public void initialize()
	{
		// The returned count is discarded; the local list is filled only when OnPDFAnnotationCount
		// is called.
		m_oCoreInterface.getAnnotationCount();
		
		m_bInitAnnotation = true;
	}
	
	public void OnPDFAnnotationCount(final int itemCount)
	{
		// A count of -1 leaves the current list and checked state untouched.
		if(itemCount == -1)
			return;
		
		m_bInitAnnotation = false;
		
		if(m_oAnnotationList.size() > 0)
			m_oAnnotationList.clear();
		
		m_oCheckedIndexList.clear();
		
		// One item object is fetched once and refilled by getAnnotationItem for each index, so its
		// fields must be copied into a new Annotation before the next iteration.
		EV.PDF_ANNOT_ITEM tParamAnnotItem = m_oCoreInterface.getPdfAnnotationListItem();
   		
   		for(int i = 0 ; i < itemCount; i++)
   		{
   			m_oCoreInterface.getAnnotationItem(i, tParamAnnotItem);
   			
			if(tParamAnnotItem != null)
			{
				// Inserting at the sorted position instead of appending keeps page/top/left order
				// even if the core returns items in another order.
				int index = getIndex(tParamAnnotItem.nPageNum, tParamAnnotItem.rect[1], tParamAnnotItem.rect[0]);
				m_oAnnotationList.add(
						index,
						new AnnotationItemInfo(new Annotation(
												tParamAnnotItem.nPageNum,
												tParamAnnotItem.nIndex,
												tParamAnnotItem.nType,
												tParamAnnotItem.nStyle,
												tParamAnnotItem.rect[0],
												tParamAnnotItem.rect[1],
												tParamAnnotItem.rect[2],
												tParamAnnotItem.rect[3],
												tParamAnnotItem.pText,
												tParamAnnotItem.AnnotItem,
												0,
												0,
												0f,
												tParamAnnotItem.nSubType,
												0,
												0f), false, tParamAnnotItem.nTime));
   			}
   		}
   		
   		if(m_oOnAnnotationListListener != null)
   			m_oOnAnnotationListListener.onNotify();
	}
	
	public void initCheckedState()
	{
		// Only entries named in the checked list are cleared, so this relies on that list matching
		// the flags.
		for(int i = 0, size = m_oCheckedIndexList.size(); i < size; i++)
		{
			int checkedIndex = m_oCheckedIndexList.get(i).intValue();
			m_oAnnotationList.get(checkedIndex).setChecked(false);
		}
		
		m_oCheckedIndexList.clear();
	}
	
	public void setOnAnnotationListListener(OnAnnotationListListener listener)
	{
		m_oOnAnnotationListListener = listener;
	}
	
	public void setOnAnnotationPopupListener(OnAnnotationPopupListener listener)
	{
		m_oOnAnnotationPopupListener = listener;
	}
	
	public int getSize()
	{
		if(m_oAnnotationList != null)
			return m_oAnnotationList.size();
		else
			return 0;
	}
	
	public AnnotationItemInfo getAnnotationInfo(int index)
	{
		// Out-of-range positions yield null instead of throwing.
		if(index < 0 || index >= m_oAnnotationList.size())
			return null;
		
		return m_oAnnotationList.get(index);
	}

	public void createAnnotation(Annotation tBookMark, long aTime)
	{
		// getIndex never returns more than the list size, so the first branch is the append case,
		// where no checked position needs shifting.
		int index = getIndex(tBookMark.getPageNumber(), tBookMark.getRect().top, tBookMark.getRect().left);
		if(index < 0 || index >= m_oAnnotationList.size()){
			m_oAnnotationList.add(new AnnotationItemInfo(tBookMark, false, aTime));
		}
		else
		{
			m_oAnnotationList.add(index, new AnnotationItemInfo(tBookMark, false, aTime));
			// Every checked position at or after the insertion point moves up by one, because the
			// new entry pushes those entries down.
			updateCheckedIndex(index);
		}
		
	   	if(m_oOnAnnotationListListener != null){
		  Log.d(LOG_CAT_TAGS, "createAnnotation");
	      m_oOnAnnotationListListener.onNotify();
	   	}
	}
	
	public void onMoveAnnotation(long link, float startX, float startY, float endX, float endY)
	{
		int size = m_oAnnotationList.size();
		int index = 0;
		
		// If no item matches link (the list was not loaded yet), there is nothing to move here.
		for(; index < size; index++) {
			if(link == m_oAnnotationList.get(index).getAnnotation().getAnnotItem()) {
				break;
			}
		}
		if(index == size)
			return;
		
		// The entry is removed before its new slot is computed, so getIndex does not compare it
		// against itself.
		AnnotationItemInfo oAnnotationInfo = m_oAnnotationList.remove(index);
		oAnnotationInfo.getAnnotation().setRectF(startX, startY, endX, endY);
		m_oAnnotationList.add(getIndex(oAnnotationInfo.getAnnotation().getPageNumber(), startY, startX), oAnnotationInfo);
		
		// Any moved entry can shift others by one in either direction, so checked positions are
		// rebuilt from the flags rather than adjusted.
		refreshCheckedIndex();
		
		if(m_oOnAnnotationListListener != null){
			Log.d(LOG_CAT_TAGS, "onMoveAnnotation");
		      m_oOnAnnotationListListener.onNotify();
		   	}
	}
	
	public void refreshCheckedIndex()
	{
		if(m_oCheckedIndexList == null)
			return;
		
		// An empty list is taken to mean no flag is set, so the scan is skipped.
		if(m_oCheckedIndexList.size() == 0)
			return;
		
		m_oCheckedIndexList.clear();
		
		for(int i = 0, size = m_oAnnotationList.size(); i < size; i++)
		{
			if(m_oAnnotationList.get(i).m_bChecked == true)
				m_oCheckedIndexList.add(i);
		}
	}
	
	public void updateCheckedIndex(int pos)
	{
		// For example, with checked [1, 4] and an insert at 3, the result is [1, 5].
		for(int i = m_oCheckedIndexList.size()-1; i >= 0; i--)
		{
			int index = m_oCheckedIndexList.get(i);
			if(index >= pos)
				m_oCheckedIndexList.set(i, index+1);
		}
	}
	
	public void updateAnnotation(Annotation tBookMark)
	{
		AnnotationItemInfo oAnnotationInfo = null;
		
		for(int i = 0, size = m_oAnnotationList.size(); i < size; i++)
		{
			AnnotationItemInfo info = m_oAnnotationList.get(i);
			
			if(info.getAnnotation().getAnnotItem() == tBookMark.getAnnotItem())
			{
				oAnnotationInfo = m_oAnnotationList.get(i);
				break;
			}
		}
		
		if(oAnnotationInfo != null)
		{
			// The stored object is replaced, not edited, so later lookups see the caller's
			// instance.
			oAnnotationInfo.setAnnotation(tBookMark);
			if(m_oOnAnnotationListListener != null){
				Log.d(LOG_CAT_TAGS, "updateAnnotation");
			      m_oOnAnnotationListListener.onNotify();
			   	}
		}

		// The core is updated even when no local entry matched the handle.
		m_oCoreInterface.updateAnnotation(tBookMark.getAnnotItem(), tBookMark.getText(), tBookMark.getColor(), tBookMark.getOpacity(), tBookMark.getFillColor());
	}
	
	public void removeAnnotationitem(int index)
	{
		// ArrayList.remove throws for an out-of-range position; the checked list and listeners are
		// not touched here.
		AnnotationItemInfo info = m_oAnnotationList.remove(index);
		
		m_oCoreInterface.removePDFAnnotation(info.getAnnotation().getAnnotItem());
		m_oCoreInterface.getAnnotationCount();
	}
	
	public void removeAnnotationItem(Annotation tBookMark)
	{
		AnnotationItemInfo oAnnotationInfo = null;
		
		int size = m_oAnnotationList.size();
		int index = 0;
		
		for(int i = 0 ; i < size ; i++)
		{
			AnnotationItemInfo info = m_oAnnotationList.get(i);
			
			if(info.getAnnotation().getAnnotItem() == tBookMark.getAnnotItem())
			{
				index = i;
				oAnnotationInfo = m_oAnnotationList.remove(i);
				break;
			}
		}
		
		if(oAnnotationInfo != null)
		{
			int checkedIndexCnt = m_oCheckedIndexList.size();
			
			for(int i = 0; i < checkedIndexCnt; i++)
			{
				// The matching index is dropped here. Checked indices above the removed slot are
				// rebuilt from the item flags below.
				if((int)m_oCheckedIndexList.get(i) == index)
				{
					m_oCheckedIndexList.remove(i);
					break;
				}
			}
			
			// This rebuild is skipped when removing the match left the checked list empty.
			refreshCheckedIndex();
		}
		
		// The core removal runs even if the handle was not in the local list.
		m_oCoreInterface.removePDFAnnotation(tBookMark.getAnnotItem());
		m_oCoreInterface.getAnnotationCount();
		
	   	if(m_oOnAnnotationListListener != null){
		  Log.d(LOG_CAT_TAGS, "removeAnnotationItem");
	      m_oOnAnnotationListListener.onNotify();
	   	}
	   	
	   	if(m_oOnAnnotationPopupListener != null) {
	   	    m_oOnAnnotationPopupListener.removeAnnotationPopup(tBookMark);
	   	}
	}
	
	public void removeAllAnnotation() {
	    m_oAnnotationList.clear();
        m_oCheckedIndexList.clear();
        
        m_oCoreInterface.removeAllAnnotation();
        m_oCoreInterface.getAnnotationCount();
        
        if(m_oOnAnnotationListListener != null){
            Log.d(LOG_CAT_TAGS, "removeAllAnnotation");
	        m_oOnAnnotationListListener.onNotify();
        }
            
        if(m_oOnAnnotationPopupListener != null) {
	          m_oOnAnnotationPopupListener.removeAllAnnotationPopup();
	    }
	}
	
	public void removeAnnotationItems()
	{
		// Walking from the highest checked position down keeps the lower ones valid; with checked
		// [1, 4], removing 1 first would move the entry at 4 to 3.
		for(int i = m_oCheckedIndexList.size()-1; i >= 0; i--)
		{
			AnnotationItemInfo info = m_oAnnotationList.remove(m_oCheckedIndexList.get(i).intValue());
			m_oCoreInterface.removePDFAnnotation(info.getAnnotation().getAnnotItem());

			if(m_oOnAnnotationPopupListener != null) {
				m_oOnAnnotationPopupListener.removeAnnotationPopup(info.getAnnotation());
			}
		}
		
		if(m_oOnAnnotationListListener != null){
			Log.d(LOG_CAT_TAGS, "removeAnnotationItems");
		      m_oOnAnnotationListListener.onNotify();
		   	}
		
		m_oCheckedIndexList.clear();
		
		m_oCoreInterface.getAnnotationCount();
	}
	
	public boolean hasAnnotationItem(long annotItem)
	{
		int size = m_oAnnotationList.size();
	
		for(int i = 0 ; i < size ; i++)
		{
			AnnotationItemInfo info = m_oAnnotationList.get(i);
			
			if(info.getAnnotation().getAnnotItem() == annotItem)
			{
				return true;
			}
		}
		
		return false;
	}
	
	public boolean setToggleCheckedState(int index)
	{
		int size = m_oCheckedIndexList.size();

		boolean value = m_oAnnotationList.get(index).setToggleCheckedState();
		
		// Unchecking drops this position from the list; checking inserts it before the first
		// larger-or-equal entry, so ascending order is kept, e.g. [2, 5] plus 4 gives [2, 4, 5].
		if(value == false)
		{
			for(int i = 0; i < size; i++)
			{
				if(index == m_oCheckedIndexList.get(i))
				{
					m_oCheckedIndexList.remove(i);
					break;
				}
			}
		}
		else
		{
			if(size != 0)
			{
				int i = 0;
				for(; i < size; i++)
				{
					if(index <= m_oCheckedIndexList.get(i))
					{
						m_oCheckedIndexList.add(i, index);
						break;
					}
				}
				
				if(i == size)
					m_oCheckedIndexList.add(index);
			}
			else
				m_oCheckedIndexList.add(index);
		}
		
	   	if(m_oOnAnnotationListListener != null){
	   		Log.d(LOG_CAT_TAGS, "setToggleCheckedState");
			  m_oOnAnnotationListListener.onNotify();
	   	}
		
		return value;
	}
	
	public int getCheckedCount()
	{
		if(m_oCheckedIndexList != null)
			return m_oCheckedIndexList.size();
		else
			return 0;
	}
	
	public void selectAllAnnotation()
	{
		int annotItemListSize = m_oAnnotationList.size();
		int checkedListSize = m_oCheckedIndexList.size();
		
		boolean allChecked = true;
		
		// Acts as a toggle: if any entry is unchecked, every entry gets checked; if all are
		// already checked, every flag is cleared and the list stays empty. With 5 entries and 3
		// checked, all 5 become checked.
		if(annotItemListSize != checkedListSize)
			allChecked = true;
		else
			allChecked = false;		
		
		m_oCheckedIndexList.clear();

		for(int i = 0, size = m_oAnnotationList.size(); i < size; i++)
		{
			m_oAnnotationList.get(i).setChecked(allChecked);
			
			if(allChecked == true)
				m_oCheckedIndexList.add(i);
		}
	}

	/**
	 * Returns the insertion position for an annotation. It first skips past all entries on earlier
	 * pages, then walks that page's entries and stops before the first entry that is lower on the
	 * page, or that sits at the same top and left or further right.
	 */
	private int	getIndex(int nPageNumber, float top, float left)
	{
		int nIndex = 0;
		
		// The entries on pages 1 to nPageNumber-1 are counted as the start offset of this page,
		// which assumes the list is already page-ordered.
		for(int pageNumIndex = 1; pageNumIndex < nPageNumber; pageNumIndex++)
		{
			nIndex += getPageAnnotationCount(pageNumIndex);
		}
		
		int size = m_oAnnotationList.size();
		for(int i = nIndex; i < size; i++)
		{
			// nIndex rises in step with i until the method returns or breaks. For example, with
			// page 1 holding 3 entries and page 2 holding tops 10 and 50, a page-2 item at top 30
			// starts at 3, passes top 10 to reach 4, and returns 4 before top 50.
			AnnotationItemInfo info = m_oAnnotationList.get(nIndex);
			if(info.getAnnotation().getPageNumber() > nPageNumber)
				break;
			else
			{
				if(top > info.getAnnotation().getRect().top)
					nIndex++;
				else if(top < info.getAnnotation().getRect().top)
				{
					return nIndex;
				}
				else
				{
					if(top == info.getAnnotation().getRect().top)
					{
						if(left > info.getAnnotation().getRect().left)
							nIndex++;
						else
							return nIndex;
					}
				}
			}
		}
		
		return nIndex;
	}
	
	private int getPageAnnotationCount(int pageNumber)
	{
		if(m_oAnnotationList == null || m_oAnnotationList.size() == 0)
			return 0;
		
		int nCount = 0 ;
		
		for(AnnotationItemInfo info : m_oAnnotationList)
		{
			if(info.getAnnotation().getPageNumber() == pageNumber)
				nCount++;
		}
		return nCount;
	}
	
	public static void finish()
	{
		m_oThis = null;
	}
	
	public static boolean isFinish()
	{
		return (m_oThis == null);
	}
	
	public void removeAnnotationItemMulti(){
		// The local list is not changed here; initialize only asks the core for the count again.
		m_oCoreInterface.removePDFAnnotation(0);
		initialize();
	}

	/**
	 * Called after the list or checked state changes so the list UI can redraw.
	 */
	public interface OnAnnotationListListener
	{
		public void onNotify();
	}
	
	/**
	 * Used when annotations are deleted, so any popup showing them can be closed.
	 */
	public interface OnAnnotationPopupListener
	{
		public void removeAnnotationPopup(Annotation annot);
		public void removeAllAnnotationPopup();
	}
}
