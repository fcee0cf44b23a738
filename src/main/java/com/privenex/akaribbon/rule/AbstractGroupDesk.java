/*
 * A LinearLayout base for ribbon group content that keeps its units in an ordered list of
 * sections, each of which indexes its units both by insertion order and by priority. Units added
 * through addUnit go into the last section and take the group set by setRibbonGroup as their
 * command executor, so setRibbonGroup must be called before units are added. Each new section also
 * appends an empty LinearLayout to sectionVerticalDivider, so the two lists grow together.
 * Subclasses supply doLayout and updateUI.
 */
package com.privenex.akaribbon.rule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.resize.Insets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractGroupDesk extends LinearLayout{

	private AbstractRibbonGroup<?> ribbonGroup;
	protected Insets mHolderInsets;
	
	/**
	 * Each constructor replaces this default of 1 with the ribbon_frame_group_vertical_width
	 * dimension in pixels.
	 */
	protected int mVerticalDividerWidth = 1;
	
	private LinkedList<DeskSection> deskSections = new LinkedList<DeskSection>();

	protected ArrayList<LinearLayout> sectionVerticalDivider = new ArrayList<LinearLayout>();
	
	public AbstractGroupDesk(Context context) {
		super(context);
		this.mVerticalDividerWidth = getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_vertical_width);
	}
	
	public AbstractGroupDesk(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mVerticalDividerWidth = getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_vertical_width);
	}
	
	public AbstractGroupDesk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mVerticalDividerWidth = getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_vertical_width);
	}
	
	/**
	 * If not called, unit command executor is null
	 */
	public void setRibbonGroup(AbstractRibbonGroup<?> ribbonGroup) {
		this.ribbonGroup = ribbonGroup;
	}

	public AbstractRibbonGroup<?> getRibbonGroup() {
		return ribbonGroup;
	}
	
	public synchronized void addUnit(IRibbonUnit ribbonUnit, RibbonUnitPriority unitPriority){
		// The first unit added to an empty desk creates an untitled section, and every later unit
		// goes to the newest section, so divideSection must be called before adding units that
		// belong to a new section.
		if(deskSections.size() == 0) { 
			divideSection();
		}
		deskSections.getLast().addUnit(ribbonUnit, unitPriority);
		// The executor is set only here, once per unit, so a later setRibbonGroup call does not
		// reach units that were already added.
		ribbonUnit.setRibbonCommandExecutor(ribbonGroup);
	}
	
	/** 그룹 개발자가 현재 그룹에 안에서 사용중인 Insert를 셋팅한다  */	
	public void setInsets(Insets insets) {
		mHolderInsets = insets;
	}
	
	/** 그룹 개발자가 현재 그룹에 안에서 사용중인 Insert를 가져올 수 있다.  */
	public Insets getInsets() {
		return mHolderInsets;
	}
	
	public void setDeskRect(int left, int top, int right, int bottom){
		// The size comes from the rect, so (10, 0, 110, 40) gives 100 by 40, and setting the edges
		// directly places the view before any layout pass.
		setLayoutParams(new LinearLayout.LayoutParams(right - left, bottom - top));
		setLeft(left);
		setTop(top);
		setRight(right);
		setBottom(bottom);
	}
	
	public List<DeskSection> getDeskSections(){
		return Collections.unmodifiableList(deskSections);
	}
	
	public int getDeskSectionCount(){
		if (deskSections == null)
			return 1;
		return deskSections.size();
	}
	
	public void setSectionTitle(int position, String sectionTitle) {
		// The position is the zero-based index returned by divideSection.
		deskSections.get(position).setSectionTitle(sectionTitle);
	}
	
	public int divideSection(){
		return divideSection(null);
	}
	
	public int divideSection(String sectionTitle){
		DeskSection newDivideSection = new DeskSection(sectionTitle);		
		deskSections.addLast(newDivideSection);
		
		LinearLayout divider = new LinearLayout(getContext());
		sectionVerticalDivider.add(divider);
		
		// Returns the new section's zero-based index, for example 0 for the first section.
		return deskSections.size() - 1;
	}
	
	
	public List<IRibbonUnit> getRibbonUnits(int deskSection){
		return Collections.unmodifiableList(deskSections.get(deskSection).getRibbonUnits());
	}
	
	public List<IRibbonUnit> getRibbonUnits(){
		// Builds a new list that is not wrapped, ordered by section and then by insertion order
		// within each section.
		List<IRibbonUnit> totalUnits = new ArrayList<IRibbonUnit>();
		for (DeskSection section : getDeskSections()) {
			totalUnits.addAll(section.getRibbonUnits());
		}
		return totalUnits;
	}
	
	public abstract void updateUI();
	
	
	public abstract void doLayout();
	
	public void restructure(){}
	
	public void startSection(){}
	
	public void endSection(){}
		
	
	public static class DeskSection{
		
		/**
		 * Units are held in a list per priority, in a reverse map from unit to priority, and in a
		 * flat list in insertion order.
		 */
		protected HashMap<RibbonUnitPriority, List<IRibbonUnit>> ribbonUnits = new HashMap<RibbonUnitPriority, List<IRibbonUnit>>();
		protected HashMap<IRibbonUnit, RibbonUnitPriority> ribbonUnitsPriorities = new HashMap<IRibbonUnit, RibbonUnitPriority>();
		protected List<IRibbonUnit> units = new ArrayList<IRibbonUnit>();
		
		public String sectionTitle;
		
		public DeskSection(String sectionTitle){
			// A null title is stored as an empty string, so getSectionTitle does not return null.
			if(sectionTitle == null) {
				this.sectionTitle = "";
			} else {
				this.sectionTitle = sectionTitle;
			}
		}
		
		public void addUnit(IRibbonUnit ribbonUnit, RibbonUnitPriority unitPriority){
			// A priority's list is created when its first unit arrives.
			if(ribbonUnits.containsKey(unitPriority) == false){
				ribbonUnits.put(unitPriority, new LinkedList<IRibbonUnit>());
			}
			ribbonUnits.get(unitPriority).add(ribbonUnit);
			// Adding the same unit a second time appends it to both lists again, and its mapped
			// priority becomes the latest one.
			ribbonUnitsPriorities.put(ribbonUnit, unitPriority);
			units.add(ribbonUnit);
		}
		
		public static final List<IRibbonUnit> EMPTY_GALLERY_BUTTONS_LIST = new LinkedList<IRibbonUnit>();
		public List<IRibbonUnit> getRibbonUnits(RibbonUnitPriority priority){
			List<IRibbonUnit> ribbonUnitsTemp = ribbonUnits.get(priority);
			if(ribbonUnitsTemp == null){
				// A priority with no units gets the shared static list, not null.
				return EMPTY_GALLERY_BUTTONS_LIST;
			}
			return ribbonUnitsTemp;
		}
		
		public List<IRibbonUnit> getRibbonUnits(){
			return units;
		}
		
		public boolean isCoreContent() {
			// True once the section holds at least one unit.
			return !units.isEmpty();
		}
		
		public String getSectionTitle() {
			return sectionTitle;
		}
		
		public void setSectionTitle(String sectionTitle) {
			if(sectionTitle == null) {
				this.sectionTitle = "";
			} else {
				this.sectionTitle = sectionTitle;
			}
		}
	}
	
	public int getVerticalDividerWidth() {
		return mVerticalDividerWidth;
	}
	
	public void setVerticalDividerWidth(int width) {
		this.mVerticalDividerWidth = width;
	}
}
