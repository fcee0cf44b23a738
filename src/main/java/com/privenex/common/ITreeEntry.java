/*
 * Generic tree node that holds one item and its children in the order they were added.
 */
package com.privenex.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree of items (for example the entries of a zip file). A new node joins its parent's
 * children as it is made, so building the tree needs no further call.
 */
public abstract class ITreeEntry<T>
{
	private final T mItem;
	private final List<ITreeEntry<T>> mChildren = new ArrayList<>();

	public ITreeEntry(T item, ITreeEntry<T> parent)
	{
		mItem = item;
		// A null parent makes this node a root.
		if( parent != null )
			parent.mChildren.add(this);
	}

	public T getItem()
	{
		return mItem;
	}

	public List<ITreeEntry<T>> getChildren()
	{
		// Returns the live list, so any change the caller makes alters the tree.
		return mChildren;
	}
}
