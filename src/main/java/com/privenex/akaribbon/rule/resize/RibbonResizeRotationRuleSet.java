/*
 * Supplies four strategies that choose which ribbon group of a tab gets its resize rule stepped
 * next, each driven by next() and reset(). Each keeps a cursor into the tab's groups, and reset()
 * must run before the first next() to set that cursor. The two priority-based strategies walk the
 * groups of one priority from the highest index down to zero, then move to the next priority in
 * enum order. SequencingAfterPriority hands control to a sequencingFromLast fallback once every
 * group above the lowest priority sits on one of its last two rules. RoundRobin ignores rule state
 * entirely.
 */
package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.RibbonGroupPriority;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.ui.RibbonGroup;

import java.util.ArrayList;
import java.util.List;

public class RibbonResizeRotationRuleSet {
	
	/**
	 * Returns the same group on repeated calls until it reaches one of its last two rules, then
	 * moves the cursor to the previous group or to the next priority.
	 */
	public static class SequencingAfterPriority extends BaseRibbonGroupResizeRotationRule {
		private int nextPriority;
		private int nextIndex;
		/**
		 * Priorities that had at least one group when reset() ran, in enum declaration order.
		 */
		private List<RibbonGroupPriority> properties;
		/**
		 * Fallback strategy used once checkPriorityRemain() reports nothing left to resize above
		 * the lowest priority.
		 */
		BaseRibbonGroupResizeRotationRule alternativeRule = null;

		public SequencingAfterPriority(RibbonTab ribbonTab) {
			super(ribbonTab);
			properties = new ArrayList<RibbonGroupPriority>();
			alternativeRule = new sequencingFromLast(ribbonTab);
		}

		@Override
		public AbstractRibbonGroup<?> next() {
			if(nextIndex < 0)
				return null;
			
			AbstractRibbonGroup<?> group = null;

			// Throws if reset() has not filled properties, because get(0) fails on an empty list.
			List<?> priorityGroups = ribbonTab.getGroupListByPriority(properties.get(nextPriority));
			if(priorityGroups.size() < 1)
				return null;
			
			// With a single priority this is always false, so every call is answered by the
			// fallback strategy.
			if(!checkPriorityRemain())
				return alternativeRule.next();
			
			group = (AbstractRibbonGroup<?>) priorityGroups.get(nextIndex);
			List<RibbonGroupResizeRule> ruleSet = group.getResizeRuleSet();
			
			// The cursor moves on only once the group has reached one of its last two rules.
			// Until then the same group is returned again. The lowest priority never advances the
			// cursor here. A rule set with fewer than two entries throws here.
			if (nextPriority < properties.size() -1 && 
				(group.getCurrentResizeRule() == ruleSet.get(ruleSet.size() -1) || 
				 group.getCurrentResizeRule() == ruleSet.get(ruleSet.size() -2))) {
				
				// Example: with priorities [A, B, C], finishing B's group at index 0 moves to C
				// and sets the cursor to C's last index.
				if (nextIndex == 0) {
					if(nextPriority >= properties.size()-1)
						nextPriority = 0;
					else
						nextPriority++;
					
					nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
				} else {
					nextIndex--;
				}
			}

			return group;
		}
		
		/**
		 * Returns true as soon as any group above the lowest priority is still on a rule other
		 * than its last two; the break leaves only the inner loop, but the result is already
		 * fixed.
		 */
		private boolean checkPriorityRemain() {
			
			// 마지막 우선순위를 제외한 나머지 우선순위의 각 RibbonUnit을 검사하여 모두 SHRINK나 INVISIBLE인지 검사
			boolean hasRestRibbon = false;	
			for(int i=0;i<properties.size()-1;i++) {
				
				for ( AbstractRibbonGroup<?> group : ribbonTab.getGroupListByPriority(properties.get(i))) {
					List<RibbonGroupResizeRule> ruleSet = group.getResizeRuleSet();
					if( group.getCurrentResizeRule() == ruleSet.get(ruleSet.size() -1) || group.getCurrentResizeRule() == ruleSet.get(ruleSet.size() -2)) {
						continue;
					} else {
						// SHRINK나 INVISIBLE이 아닌 RibbonUnit이 있다면 처리할 것이 남아있다.
						hasRestRibbon = true;
						break;
					}
				}
			}
			
			return hasRestRibbon;
		}

		@Override
		public void reset() {
			properties.clear();
			// Enum declaration order decides which priority is processed first.
			for (RibbonGroupPriority priority : RibbonGroupPriority.values()) {
				if (ribbonTab.getGroupListByPriority(priority).size() > 0) 
					properties.add(priority);
			}
			nextPriority = 0;
			// Throws when the tab has no groups at all, since properties is then empty.
			nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
			// The fallback is reset together with this rule so that it starts again from the tab's
			// last group.
			alternativeRule.reset();
		}
	}
	
	/**
	 * Cycles endlessly through priorities. A group without a gallery is returned once per pass,
	 * while a gallery group is returned until its current rule is its last one.
	 */
	public static class RoundRobinByPriority extends BaseRibbonGroupResizeRotationRule {
		private int nextPriority;
		private int nextIndex;
		private List<RibbonGroupPriority> properties;

		public RoundRobinByPriority(RibbonTab ribbonTab) {
			super(ribbonTab);
			properties = new ArrayList<RibbonGroupPriority>();
		}

		@Override
		public AbstractRibbonGroup<?> next() {
			if(nextIndex < 0)
				return null;
			
			AbstractRibbonGroup<?> group = null;

			List<?> priorityGroups = ribbonTab.getGroupListByPriority(properties.get(nextPriority));
			if(priorityGroups.size() < 1)
				return null;
			group = (AbstractRibbonGroup<?>) priorityGroups.get(nextIndex);
			
			// The cast requires every group here to be a RibbonGroup, or it throws
			// ClassCastException.
			if(group == null || ((RibbonGroup) group).hasGallery() == false) {
				if (nextIndex == 0) {
					// Wraps from the last priority back to the first. Example: with [A, B],
					// leaving B's index 0 sets the cursor to A's last index.
					if(nextPriority == properties.size()-1)
						nextPriority = 0;
					else
						nextPriority++;
					
					nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
				} else {
					nextIndex--;
				}				
			} else {
				List<RibbonGroupResizeRule> ruleSet = group.getResizeRuleSet();
				if (group.getCurrentResizeRule() == ruleSet.get(ruleSet.size() -1)) {
					if (nextIndex == 0) {
						if(nextPriority == properties.size()-1)
							nextPriority = 0;
						else
							nextPriority++;
						
						nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
					} else {
						nextIndex--;
					}
				}
			}
			
			return group;
		}

		@Override
		public void reset() {
			properties.clear();
			for (RibbonGroupPriority priority : RibbonGroupPriority.values()) {
				if (ribbonTab.getGroupListByPriority(priority).size() > 0) 
					properties.add(priority);
			}
			nextPriority = 0;
			nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
		}
	}
	
	/**
	 * Walks groups by tab index from last to first. Each group is returned until its current rule
	 * is its last one; at index zero the cursor is clamped, so the first group keeps being
	 * returned.
	 */
	public static class sequencingFromLast extends BaseRibbonGroupResizeRotationRule {
		int nextIndex;

		public sequencingFromLast(RibbonTab ribbonTab) {
			super(ribbonTab);
		}

		@Override
		public AbstractRibbonGroup<?> next() {
			AbstractRibbonGroup<?> group = ribbonTab.getGroup(nextIndex);
			List<RibbonGroupResizeRule> ruleSet = group.getResizeRuleSet();
			if (group.getCurrentResizeRule() == ruleSet.get(ruleSet.size() -1)) {
				nextIndex--;
				if(nextIndex < 0)
					nextIndex = 0;
			}
			return group;
		}

		@Override
		public void reset() {
			nextIndex = ribbonTab.getGroupCount() - 1;
		}
	}
	
	/**
	 * Returns groups from the last index down to zero regardless of rule state, then wraps; with
	 * three groups the order is 2, 1, 0, 2, 1 and so on.
	 */
	public static class RoundRobin extends BaseRibbonGroupResizeRotationRule {
		int nextIndex;

		public RoundRobin(RibbonTab ribbonTab) {
			super(ribbonTab);
		}

		@Override
		public AbstractRibbonGroup<?> next() {
			AbstractRibbonGroup<?> group = ribbonTab.getGroup(nextIndex);
			nextIndex--;
			if(nextIndex < 0)
				nextIndex = ribbonTab.getGroupCount() - 1;
			return group;
		}

		@Override
		public void reset() {
			nextIndex = ribbonTab.getGroupCount() - 1;
		}
	}
	
}
