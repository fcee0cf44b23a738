/*
 * Wraps an Android Cursor so values can be read by column name as well as by index. Name-based
 * getters look up the index with getColumnIndex, then read through the wrapped cursor. Callers
 * must place the cursor with moveFirst or moveNext before reading, and close it when done.
 */
package com.privenex.service.search.db;

import android.database.Cursor;

public class TCursor {
	
	final Cursor mc;
	
	public TCursor(Cursor cursor){
		mc = cursor;
	}
	
	public void close(){
		mc.close();
	}
	
	/**
	 * Returns -1 when no cursor is wrapped, otherwise the row count; no other method checks for
	 * null.
	 */
	public int getCount(){
		if(mc == null)
			return -1;
		
		return mc.getCount(); 				
	}
	
	public boolean moveFirst(){	
		return mc.moveToFirst();	 				
	}
	
	public void moveLast(){
		mc.moveToLast();
	}
	
	public void moveFromThis(int offset){
		mc.move(offset);
	}
	
	/**
	 * Moves relative to the first row, so position 0 stays on the first row and position 2 lands
	 * on the third.
	 */
	public void moveFromFirst(int position){
		moveFirst();
		mc.move(position);
	}	

	public boolean moveNext(){
		return mc.moveToNext();
	}

	public void movePrevious(){
		mc.moveToPrevious();
	}
	
	public Long getLong(int columnName){		
		return mc.getLong(columnName);
	}
	
	/**
	 * An unknown name gives index -1 from getColumnIndex, and that value is passed on unchanged.
	 */
	public Long getLong(String columnName) {		
		int index = getColumnIndex(columnName);		
		return mc.getLong(index);
	}
	
	public int getInt(int columnName){		
		return mc.getInt(columnName);
	}
	
	public int getInt(String columnName){
		int index = getColumnIndex(columnName);		
		return mc.getInt(index);
	}		
	
	public String getString(int ColumnName){
		return mc.getString(ColumnName);	
	}
		
	public String getString(String columnName){		
		int index = getColumnIndex(columnName);		
		return mc.getString(index);	
	}
	
	public byte[] getByte(int ColumnName){
		return mc.getBlob(ColumnName);		 	
	}
	
	public byte[] getByte(String columnName){
		int index = getColumnIndex(columnName);		
		return mc.getBlob(index);		 
	}
	
	public String getColumnName(int index){
		return mc.getColumnName(index);	 				
	}
	
	public int getColumnIndex(String columnName){		
		return mc.getColumnIndex(columnName);
	}
	
	public int getColumnCount(){
		return mc.getColumnCount();
	}
}
