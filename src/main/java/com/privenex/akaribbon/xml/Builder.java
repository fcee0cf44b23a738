/*
 * Builds ribbon objects from XML raw resources that XMLParser parses. buildRibbonTab reads the
 * title reference of the first ribbon element and turns it into a RibbonTab. createCompontent
 * turns one unit element into an IRibbonUnit by inflating its layout and setting its priority.
 * Both read attributes straight off DOM nodes, so element and attribute names in the XML must
 * match the strings used here exactly.
 */
package com.privenex.akaribbon.xml;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.RibbonUnit;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Builder {

	/**
	 * ribbontab
	 */
	public static RibbonTab buildRibbonTab(final Context context, final String res_id) {
        RibbonTab ret = null;

        Document doc = XMLParser.parseFromRawResource(context, res_id);

        Node root = doc.getElementsByTagName("ribbon").item(0);

        //attr
        int titleid = XMLParser.getResourceId(context, root.getAttributes().getNamedItem("title").getNodeValue());

        // The title was resolved above from a reference such as "@string/home" into a string id; a
        // value without "@" gives -1.
        ret = new RibbonTab.Builder(titleid).build();

        //groups
        doc.getElementsByTagName("group");

        return ret;
    }

	/**
	 * unit
	 */
	static IRibbonUnit createCompontent(final Context context, final Node unit) {

		IRibbonUnit ret = null;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		try {
			// valueOf is case-sensitive, so a node named "Unit" or any unknown name throws
			// IllegalArgumentException, which is caught below and yields null.
			RibbonTag.UnitTag tag = RibbonTag.UnitTag.valueOf(unit.getNodeName());

			// Only unit has a case; for customunit or galleryunit ret stays null, setPriority then
			// throws NullPointerException, which is caught, and null is returned.
			switch (tag) {
                case unit:
                    int layout_id = XMLParser.getLayoutResourceId(context, unit.getAttributes().getNamedItem("layout").getNodeValue());
                    View view = inflater.inflate(layout_id, null);

                    ret = new RibbonUnit(context, view);
                    break;
            }

            // A missing priority attribute makes getNamedItem return null and this line throw
            // NullPointerException, so the unit built above is returned without a priority.
            RibbonUnitPriority priority = RibbonUnitPriority.valueOf(unit.getAttributes().getNamedItem("priority").getNodeValue());
            ret.setPriority(priority);

		} catch (NullPointerException e) {
		}catch (IllegalArgumentException e) {
		}
		return ret;
	}
}
