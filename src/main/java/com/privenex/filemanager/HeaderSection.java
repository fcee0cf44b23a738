/*
 * Holds one header of a sectioned list: its first item's position, title and group count;
 * sectionedPosition is public and never set here.
 */
package com.privenex.filemanager;

public class HeaderSection {
    public int sectionedPosition;		
    public int firstPosition;
    public int groupCount;
    public String titleString;
    
    public HeaderSection(int firstPosition, String title, int groupCount) {
        this.firstPosition = firstPosition;
        this.titleString = title;
        this.groupCount = groupCount;
    }
    
    public String getTitle() {
        return titleString;
    }
    
    public int getGroupCount() { return groupCount; }
}
