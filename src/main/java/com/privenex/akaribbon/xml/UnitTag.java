/*
 * Unit element names; Builder resolves tags with RibbonTag.UnitTag instead.
 */
package com.privenex.akaribbon.xml;

public enum UnitTag {
	unit,
	customunit,
	galleryunit,
}
