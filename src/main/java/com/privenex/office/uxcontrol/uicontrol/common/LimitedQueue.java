/*
 * A LinkedList that holds at most mLimit items and drops the oldest items when add overflows it.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import java.util.LinkedList;

public class LimitedQueue<E> extends LinkedList<E> 
{
	private int mLimit;
	/** Queue 최대 개수를 설정해서 생성한다. (FIFO) */
	public LimitedQueue(int limit)
	{
		mLimit = limit;
	}

	@Override
	public boolean add(E o)
	{
		boolean added = super.add(o);
		// With a limit of 3 and three items held, adding a fourth removes the first.
		while ( added && ( size() > mLimit) ) 
		{ 
			super.removeFirst();
		}
		return added;
	}
}
