/*
 * Plain holder of a group title, its child content and a checked flag, with getters and setters
 * only and no validation, so fields stay null or false until set.
 */
package com.privenex.service.data;

public class UITermsInfo {

	private String groupTitle;
	private String childContent;
	private boolean isCheck;
	
	public String getGroupTitle() {
		return groupTitle;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
	public String getChildContent() {
		return childContent;
	}
	public void setChildContent(String childContent) {
		this.childContent = childContent;
	}
	public boolean getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(boolean check) {
		this.isCheck = check;
	}
	
}
