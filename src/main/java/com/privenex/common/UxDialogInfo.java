/*
 * Keeps a map from a dialog's parent view to the listener and info list registered for it, so a
 * manager can later walk the registered views and hand each listener its own list. Entries are
 * added once per view and removed by view. getItemList returns a copied key list, or null when
 * nothing is registered. The two lookup methods expect a key that is still registered.
 */
package com.privenex.common;

import android.content.res.Configuration;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class UxDialogInfo
{
	public interface IDialogStatusListener
	{
		public boolean onOrientationChanged(Configuration newConfig, List<Object> oList);
		public boolean onLocaleChanged( List<Object> oList);
	}
	
	public class DialogInfo
	{
		public IDialogStatusListener m_oListener;
		public List<Object> m_oInfoList;
		public DialogInfo(IDialogStatusListener oListener, List<Object> oInfoList)
		{
			m_oListener = oListener;
			m_oInfoList = oInfoList;
		}
	}
	
	HashMap<View, DialogInfo> m_oMap = new HashMap<View, DialogInfo>();
	
	/**
	 * A view that is already registered keeps its first listener and list, and later calls for the
	 * same view are ignored until it is removed.
	 */
	public void add(View oParent, IDialogStatusListener oListener, List<Object> oInfoList)
	{
		if (m_oMap == null)
			return;
			
		if ( m_oMap.containsKey(oParent) )
			return;

		DialogInfo oInfo = new DialogInfo(oListener,oInfoList);
		m_oMap.put(oParent, oInfo);
	}

	public void remove(View oParent)
	{
		if (m_oMap == null)
			return;

		m_oMap.remove(oParent);
	}

	public void clear()
	{
		if (m_oMap == null)
			return;
		
		m_oMap.clear();
	}
	
	public int length()
	{
		if ( m_oMap != null )
			return m_oMap.size();
		
		return 0;
	}
	
	public List<View> getItemList()
	{
		 List<View> oList = null;
		if (m_oMap != null)
		{
			Set<View> keySet = m_oMap.keySet();
			if ( keySet != null && keySet.size() > 0 )
			{
				View[] items = keySet.toArray(new View[keySet.size()]);
				if ( items != null && items.length > 0)
				{
					oList  = Arrays.asList(items);					
				}
			}
		}
		
		return oList;
	}
	
	public IDialogStatusListener getListenerFromEntry(View oKey)
	{
		if (m_oMap != null)
			return m_oMap.get(oKey).m_oListener;
		
		return null;
	}
	
	public List<Object> getInfoListFromEntry(View oKey)
	{
		if (m_oMap != null)
			return m_oMap.get(oKey).m_oInfoList;
		
		return null;
	}
}
