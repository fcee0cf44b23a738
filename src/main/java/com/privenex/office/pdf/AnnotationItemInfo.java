/*
 * Holds one entry of the annotation list: the Annotation, a checked flag for multi-selection and a
 * caller-supplied time value. EvAnnotationManager creates entries unchecked and flips the flag
 * through setToggleCheckedState.
 */
package com.privenex.office.pdf;

import com.privenex.common.objects.Annotation;

public class AnnotationItemInfo
{
	Annotation	m_oAnnotation;
	boolean		m_bChecked;
	long	m_nlTime;
	
	public AnnotationItemInfo(Annotation oAnnotation, boolean bChecked, long aTime)
	{
		m_oAnnotation = oAnnotation;
		m_bChecked = bChecked;
		m_nlTime = aTime;
	}
	
	public void setAnnotation(Annotation oAnnotation)
	{
		m_oAnnotation = oAnnotation;
	}
	
	public Annotation getAnnotation()
	{
		return m_oAnnotation;
	}
	
	/**
	 * Returns the state after flipping, so a caller learns in one call whether the entry is now
	 * checked.
	 */
	public boolean setToggleCheckedState()
	{
		m_bChecked = !m_bChecked;
		return m_bChecked;
	}
	
	public void setChecked(boolean bChecked)
	{
		m_bChecked = bChecked;
	}
	
	public boolean isChecked()
	{
		return m_bChecked;
	}
	
	public void setTime(long time)
	{
		m_nlTime = time;
	}
	
	public long getTime()
	{
		return m_nlTime;
	}
}
