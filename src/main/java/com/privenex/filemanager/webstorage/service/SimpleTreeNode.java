/*
 * A mutable tree node holding any user object, a parent link and an ordered list of children.
 * Linking goes through add, which sets the child's parent before appending it, so parent links and
 * child lists stay in step; the root flag is set separately and does not depend on having a
 * parent.
 */
package com.privenex.filemanager.webstorage.service;

import java.util.ArrayList;
import java.util.Iterator;

public class SimpleTreeNode implements Cloneable
{
	private ArrayList<SimpleTreeNode> childs;
	private boolean isRoot;
	private SimpleTreeNode parent;
	private Object userObject;
	
	public SimpleTreeNode() 
	{
		isRoot = false;
		childs = new ArrayList<SimpleTreeNode>();
	}
	
	/**
	 * Joins the parent through parent.add, which already sets this node's parent link; a null
	 * parent throws before any linking is done.
	 */
	public SimpleTreeNode(SimpleTreeNode parent)
	{
		childs = new ArrayList<SimpleTreeNode>();
		isRoot = false;
		parent.add(this);
		this.parent = parent;
	}
	
	public SimpleTreeNode(boolean isRoot)
	{
		childs = new ArrayList<SimpleTreeNode>();
		this.isRoot = isRoot;
	}
	
	public boolean isRoot() { return isRoot; }
	public void setRoot(boolean isRoot) { this.isRoot = isRoot; }
	public Iterator<SimpleTreeNode> children()
	{
		return childs.iterator();
	}
	
	/**
	 * Returns the live list, so changes made through it alter this node directly and skip the
	 * parent link that add would set.
	 */
	public ArrayList<SimpleTreeNode> getChildArray()
	{
		return childs;
	}
	
	public SimpleTreeNode getChildAt(int index)
	{
		return childs.get(index);
	}
	
	public int getChildCount()
	{
		return childs.size();
	}
	
	/**
	 * Matches children by hashCode rather than equals and returns the first matching position, or
	 * -1 when none matches.
	 */
	public int getIndex(SimpleTreeNode child)
	{
		for(int i = 0; i < childs.size(); i++){
			if(childs.get(i).hashCode() == child.hashCode())
				return i;
		}
		return -1;
	}
	
	public SimpleTreeNode getParent()
	{
		return parent;
	}
	
	public boolean getAllowsChildren()
	{
		return true;
	}
	
	public boolean isLeaf()
	{
		return (childs.size() == 0)? true:false;
	}
	
	public Object getUserObject()
	{
		return userObject;
	}
	
	public void setUserObject(Object userObject)
	{
		this.userObject = userObject;
	}
	
	public void add(SimpleTreeNode node)
	{
		node.setParent(this);
		childs.add(node);
	}
	
	public void setParent(SimpleTreeNode node)
	{
		parent = node;
	}

	@Override
	public SimpleTreeNode clone() 
	{
		SimpleTreeNode newNode = null;
		try{
			newNode = (SimpleTreeNode)super.clone();
		} catch (CloneNotSupportedException e) {
			// Ignore
		}
		
		return newNode;
	}
	
}
