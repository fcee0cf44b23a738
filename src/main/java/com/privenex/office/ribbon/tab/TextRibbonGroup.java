/*
 * Builds the home-tab ribbon layout for a text view. getHomeTabGroupSet wraps one group in a list,
 * and getHomeGroup builds a new group on every call, with each command unit made by the shared
 * unit factory and placed with a display priority.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class TextRibbonGroup implements TextGroupMaker {

    private Activity mActivity;
    private UiMakeUnitFactory mFactory;

    public TextRibbonGroup(Activity activity) {
        this.mActivity = activity;
        this.mFactory = UiMakeUnitFactory.getInstance( activity );
    }

    @Override
    public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {

        ArrayList<RibbonGroupSetItem> groupList = new ArrayList<RibbonGroupSetItem>();

        // The tab holds only this one group, so a caller of the list sees a single element.
        groupList.add( new RibbonGroupSetItem( getHomeGroup() ) );

        return groupList;
    }

    private RibbonGroup getHomeGroup() {

        // The group is built on the same activity as its FrameGroupDesk.
        RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));

        group.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), RibbonUnitPriority.WITH_TEXT_HIGH);
        group.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), RibbonUnitPriority.WITH_TEXT_MIDDLE);

        // The order of addUnit and divideSection calls sets the sections: brightness and filter,
        // text size, encoding, find, then speech and orientation together, since no divider
        // separates those last two.
        group.divideSection();

        group.addUnit( mFactory.createUnit(RibbonCommandEvent.TXT_SIZE), RibbonUnitPriority.ICON_ONLY);

        group.divideSection();

        group.addUnit( mFactory.createUnit(RibbonCommandEvent.TXT_ENCODING), RibbonUnitPriority.ICON_ONLY);

        group.divideSection();

        group.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY);

        group.divideSection();
        group.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_MIDDLE);
        group.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), RibbonUnitPriority.ICON_ONLY);

        return group;
    }
}
