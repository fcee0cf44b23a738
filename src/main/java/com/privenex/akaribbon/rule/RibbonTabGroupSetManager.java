/*
 * Registry of named group sets for ribbon tabs: each key maps to a list of RibbonGroupSetItem and,
 * optionally, a title and an icon resource id. Sets are registered with addGroupSet or
 * addGroupSetIcon. updateGroupSet then installs a set on a RibbonTab, while the title and icon
 * updaters push the matching resources into views. The three maps share keys, and removeGroupSet
 * and clearGroupSets drop a key from all of them.
 */
package com.privenex.akaribbon.rule;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RibbonTabGroupSetManager {
    /**
     * Set only by prepareGroupLayoutMearsure and read by isPrepareGroupsetMeasure; nothing in this
     * class resets it.
     */
    boolean m_bPrepareGroupsetMeasure = false;
    Map<String, List<RibbonGroupSetItem>> mRibbonGroupSets;
    Map<String, Integer> mRibbonGroupSetIcons;
    Map<String, Integer> mRibbonGroupSetTitles;

    public RibbonTabGroupSetManager() {
        mRibbonGroupSets = new HashMap<>();
        mRibbonGroupSetIcons = new HashMap<>();
        mRibbonGroupSetTitles = new HashMap<>();
    }

    /**
     * Installs the set only when the key is known and its list differs by equals from the tab's
     * current set, so repeated calls with the same key rebuild the tab once; returns whether the
     * tab changed.
     */
    public boolean updateGroupSet(RibbonTab itemRibbonTab, String aGroupSetKey){
        if (mRibbonGroupSets.containsKey(aGroupSetKey)){
            List<RibbonGroupSetItem> oNewGroupItems = mRibbonGroupSets.get(aGroupSetKey);
            if ( !oNewGroupItems.equals(itemRibbonTab.getRibbonGroupset()) ){
                itemRibbonTab.setRibbonGroupset(oNewGroupItems);
                return true;
            }
        }
        return false;
    }

    public boolean updateGroupSetIcon(ImageView itemImageView, String aGroupSetKey){
        if ( itemImageView!=null && mRibbonGroupSetIcons.containsKey(aGroupSetKey)){
            itemImageView.setImageResource(mRibbonGroupSetIcons.get(aGroupSetKey));
            return true;
        }
        return false;
    }

    public boolean updateGroupSetTitle(TextView itemTextView, String aGroupSetKey){
        if (itemTextView!=null && mRibbonGroupSetTitles.containsKey(aGroupSetKey)){
            // The stored value is a string resource id, resolved through the view's own context.
            itemTextView.setText(itemTextView.getContext().getResources().getString(mRibbonGroupSetTitles.get(aGroupSetKey)));
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when no title is registered for the key.
     */
    public int getGroupSetTitleId(String aGroupSetKey) {
        if (mRibbonGroupSetTitles.containsKey(aGroupSetKey)){
            return mRibbonGroupSetTitles.get(aGroupSetKey);
        }
        return 0;
    }

    /**
     * Chains to the three-argument overload, which chains to the two-argument one, so a key that
     * already holds items throws before any title or icon is stored.
     */
    public void addGroupSet(String aGroupSetKey, List<RibbonGroupSetItem> aRibbonGroupSetItem, int aResTitle, int aResIcon){
        addGroupSet(aGroupSetKey,aRibbonGroupSetItem, aResTitle);
        if (mRibbonGroupSetIcons.containsKey(aGroupSetKey)){
            throw new IllegalArgumentException("already has the groupSetKey with icon");
        }
        mRibbonGroupSetIcons.put(aGroupSetKey,aResIcon);
    }

    public void addGroupSet(String aGroupSetKey, List<RibbonGroupSetItem> aRibbonGroupSetItem){
        if (mRibbonGroupSets.containsKey(aGroupSetKey)){
            throw new IllegalArgumentException("already has the groupSetKey with item");
        }
        mRibbonGroupSets.put(aGroupSetKey,aRibbonGroupSetItem);
    }

    public void addGroupSet(String aGroupSetKey, List<RibbonGroupSetItem> aRibbonGroupSetItem, int aResTitle){
        addGroupSet(aGroupSetKey,aRibbonGroupSetItem);
        if (mRibbonGroupSetTitles.containsKey(aGroupSetKey)){
            throw new IllegalArgumentException("already has the groupSetKey with title");
        }
        mRibbonGroupSetTitles.put(aGroupSetKey,aResTitle);
    }

    /**
     * Works like the four-argument addGroupSet but stores no title.
     */
    public void addGroupSetIcon(String aGroupSetKey, List<RibbonGroupSetItem> aRibbonGroupSetItem, int aResIcon){
        addGroupSet(aGroupSetKey,aRibbonGroupSetItem);
        if (mRibbonGroupSetIcons.containsKey(aGroupSetKey)){
            throw new IllegalArgumentException("already has the groupSetKey with icon");
        }
        mRibbonGroupSetIcons.put(aGroupSetKey,aResIcon);
    }

    /**
     * Unknown keys throw; the title and icon entries are removed when present.
     */
    public void removeGroupSet(String aGroupSetKey){
        if (!mRibbonGroupSets.containsKey(aGroupSetKey)){
            throw new IllegalArgumentException("does not have the groupSetKey with item");
        }
        mRibbonGroupSets.remove(aGroupSetKey);
        if (mRibbonGroupSetIcons.containsKey(aGroupSetKey)){
            mRibbonGroupSetIcons.remove(aGroupSetKey);
        }
        if (mRibbonGroupSetTitles.containsKey(aGroupSetKey)){
            mRibbonGroupSetTitles.remove(aGroupSetKey);
        }
    }

    public void prepareGroupLayoutMearsure(RibbonExternalInterface aRibbonExternal){
        m_bPrepareGroupsetMeasure = true;
    }

    public boolean isPrepareGroupsetMeasure() {return m_bPrepareGroupsetMeasure;}

    /**
     * Each stored list is cleared in place before the maps are emptied, so a tab still holding one
     * of those lists by reference now sees it empty.
     */
    public void clearGroupSets(){
        for(List<RibbonGroupSetItem> aRibbonGroup : mRibbonGroupSets.values()){
            aRibbonGroup.clear();
        }
        mRibbonGroupSets.clear();
        mRibbonGroupSetIcons.clear();
        mRibbonGroupSetTitles.clear();
    }

    /**
     * Live key-set view of the item map.
     */
    public Set<String> getGroupKeySet() {
        return mRibbonGroupSets.keySet();
    }
}
