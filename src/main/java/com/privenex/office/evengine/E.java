/*
 * Groups the engine's constant categories as fifty empty interfaces nested in E, with no values or
 * methods in any of them. Nested members of an interface are implicitly public and static, so a
 * class anywhere can implement E.EV_STATUS, or several groups at once, without any instance of E.
 */
package com.privenex.office.evengine;

/**
 * Engine constant groups. The project's code uses the engine's values as plain numbers and
 * names these groups only in implements clauses, so each group is an empty marker interface.
 */
public interface E {
	/**
	 * Implementing a group adds no fields or abstract methods, so it can be added to or removed
	 * from an implements clause without other changes. A constant declared here would become
	 * visible, unqualified, in every implementing class.
	 */
	interface EV_BORDER_STYLE {}
	interface EV_CHART_BAR_TYPE {}
	interface EV_CHAR_INPUT {}
	interface EV_DOCEXTENSION_TYPE {}
	interface EV_EDITOR_TYPE {}
	interface EV_EDIT_CURSOR_MODE {}
	interface EV_EDIT_OBJECT_BASE_TYPE {}
	interface EV_EDIT_OBJECT_TYPE {}
	interface EV_ERROR_CODE {}
	interface EV_GUI_EVENT {}
	interface EV_HID_ACTION {}
	interface EV_KEY_TYPE {}
	interface EV_PEN_MODE {}
	interface EV_PROGRESS_TYPE {}
	interface EV_RES_STRING_ID {}
	interface EV_SCROLL_COMMAND_TYPE {}
	interface EV_SCROLL_FACTOR_TYPE {}
	interface EV_SEARCH_TYPE {}
	interface EV_SHAPE_3DFORMAT_BEVELTYPE_PRESET {}
	interface EV_SHAPE_3DROTATION_PRESET {}
	interface EV_SHAPE_FORMAT_SELECTOR {}
	interface EV_SHAPE_GRADIENT_DIRECTION {}
	interface EV_SHAPE_LINE_ARROW_TYPE {}
	interface EV_SHAPE_SHADOW_PRESET {}
	interface EV_SHEERT_CHART_DIMENSIONS {}
	interface EV_SHEET_AREA_SUB_CHART_TYPE {}
	interface EV_SHEET_BAR_SUB_CHART_TYPE {}
	interface EV_SHEET_BUBBLE_SUB_CHART_TYPE {}
	interface EV_SHEET_CELL_TYPE {}
	interface EV_SHEET_CHART_SERIES {}
	interface EV_SHEET_CHART_TYPE {}
	interface EV_SHEET_COLUMN_SUB_CHART_TYPE {}
	interface EV_SHEET_CONDITIONALFORMAT_TYPE {}
	interface EV_SHEET_DOUGHNUT_SUB_CHART_TYPE {}
	interface EV_SHEET_EDITOR_STATUS {}
	interface EV_SHEET_FORMAT {}
	interface EV_SHEET_FUNCTION {}
	interface EV_SHEET_LINE_SUB_CHART_TYPE {}
	interface EV_SHEET_PIE_SUB_CHART_TYPE {}
	interface EV_SHEET_RADAR_SUB_CHART_TYPE {}
	interface EV_SHEET_SCATTER_SUB_CHART_TYPE {}
	interface EV_SHEET_SURFACE_SUB_CHART_TYPE {}
	interface EV_SLIDESHOW_ANIMATION_TYPE {}
	interface EV_SLIDESHOW_PLAY_TYPE {}
	interface EV_STATUS {}
	interface EV_UNREDO_ACTION {}
	interface EV_UPDATE_ACTION_TYPE {}
	interface EV_VIEW_MODE {}
	interface EV_VKEYS {}
	interface EV_ZOOM_TYPE {}
}
