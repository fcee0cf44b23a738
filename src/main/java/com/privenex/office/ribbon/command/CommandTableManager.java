/*
 * Keeps one process-wide table mapping each ribbon command event to its CommandItem for the
 * current document type. init picks a CommandItemList subclass from a numeric type, getInstance
 * fills the LinkedHashMap from that list on first use, and getItem reads from it. Every field is
 * static, so all callers share one list, one map and one type.
 */
package com.privenex.office.ribbon.command;

import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandEvent;

import java.util.LinkedHashMap;

public class CommandTableManager
{
	/** default singleton */
	private static CommandTableManager m_oCommandTable = new CommandTableManager();
	
	/** document 종류에 따라 나타날 정보가 다르다. */
	private static CommandItemList m_oCommandItemList = null;

	/** 커맨드 아이템 리스트 hashmap (생성자에서 만들어지므로 여기서 초기화하지 않는다) */
     private static LinkedHashMap<RibbonCommandEvent, CommandItem> m_CommandHashMap;
	
    /**
     * Stored by init even when no case matches, and passed to getCommandItemArray when the map is
     * filled.
     */
    private static int mDocType = 0;
    
	/** constructor */
	private CommandTableManager()
	{
		// Runs while the static singleton is created; the map field has no initializer of its own,
		// so nothing later resets it to null.
		m_CommandHashMap = new LinkedHashMap<RibbonCommandEvent, CommandItem>();
	}
	
	/** command item list 를 초기화한다. */
	@Deprecated
	static public void init()
	{
		m_oCommandItemList = new CommandItemList();
	}
	
	
	static public void init(int nDocType)
	{
		// An unmatched type, such as 4 or 7, leaves whatever list was chosen before, or null if
		// none was.
		switch (nDocType)
		{
	    	case 1: // document
	    	case 6: // hwp
	    		m_oCommandItemList = new CommandItemListWordHwp();
	    		break;
	    	case 3: // slide
	    		m_oCommandItemList = new CommandItemListSlide();
	    		break;
	    	case 5: // pdf
	    		m_oCommandItemList = new CommandItemListPdf();
	    		break;
	    	case 2: // sheet
	    		m_oCommandItemList = new CommandItemListSheet();
	    		break;
	    	case 8: // text
	    		m_oCommandItemList = new CommandItemListText();
	    		break;
		}
		mDocType = nDocType;
	}
	
	/**
	 * @brief 초기화 여부확인
	 * */
	static public boolean isNeededToInit()
	{
		if(m_oCommandItemList == null)
			return false;
		else
			return true;
	}
	
	/** singleton getInstance() */
	static public CommandTableManager getInstance(Context context)
	{
		// Calling before any init throws here. The map is filled only while empty, so after init
		// switches type the old items stay until clearCommandHashMap empties it.
		if( m_oCommandItemList == null)
			throw new IllegalStateException();

		if(m_CommandHashMap.isEmpty())
		{
			putItems();
		}
		
		return m_oCommandTable;
	}
	
	static private void putItems()
	{
		CommandItem[] pCommandItemArray = m_oCommandItemList.getCommandItemArray(mDocType);
		m_CommandHashMap.clear();
		
		int length = pCommandItemArray.length;
		for (int i = 0; i < length; i++)
		{
			// A repeated event overwrites the earlier item but keeps its first insertion position.
			m_CommandHashMap.put(pCommandItemArray[i].getoEvent(), pCommandItemArray[i]);
		}
	}
	
	/** 모든 문서 종류의 명령 표에 있는 아이콘 리소스 (리소스 풀을 미리 채울 때 쓴다). */
	static public java.util.Set<Integer> getAllIconResIds()
	{
		java.util.Set<Integer> ids = new java.util.LinkedHashSet<Integer>();
		// Fresh list objects keep this scan away from the shared list and map; ids repeated across
		// types are kept once, in first-seen order.
		CommandItemList[] lists = { new CommandItemListWordHwp(), new CommandItemListSheet(), new CommandItemListSlide(), new CommandItemListPdf(), new CommandItemListText() };
		int[] docTypes = { 1, 2, 3, 5, 8 };
		for (int i = 0; i < lists.length; i++)
		{
			CommandItem[] items = lists[i].getCommandItemArray(docTypes[i]);
			if (items == null)
				continue;
			for (CommandItem item : items)
				if (item.getnResImg() != 0)
					ids.add(item.getnResImg());
		}
		return ids;
	}

	/** command로 정보를 얻는다. */
	public CommandItem getItem(RibbonCommandEvent oKey)
	{
		return m_CommandHashMap.get(oKey);
	}

	/**
	 * 커맨드정보 해쉬맵 초기화 
	 */
	public void clearCommandHashMap()
	{
	    if( m_CommandHashMap != null )
	    {
		if(!m_CommandHashMap.isEmpty())
		    m_CommandHashMap.clear();
	    }
	}
}
