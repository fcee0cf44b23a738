/*
 * Resize rules for a ribbon group and the ordered lists they are offered in. Each concrete rule
 * runs the same code with a different Mapping from a unit's declared priority to the priority it
 * acts at. getWidth predicts the group's width under that mapping without touching any unit, and
 * install then sets each unit's display state and visibility to match.
 */
package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.UnitDisplayState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RibbonGroupResizeRuleSet {
	
	/**
	 * Maps a declared priority to the one the rule applies; levels a rule leaves alone come back
	 * unchanged.
	 */
	interface Mapping {
		RibbonUnitPriority map(RibbonUnitPriority original);
	}
	
	protected static abstract class AbstractRibbonGroupResizeRule extends BaseRibbonGroupResizeRule<AbstractGroupDesk> {

		protected Mapping mapping;
		
		protected AbstractRibbonGroupResizeRule(AbstractGroupDesk desk, Mapping mapping) {
			super(desk);
			this.mapping = mapping;
		}

		/**
		 * Adds each unit's width in the state it will take: FULL for the first list, SHRINK for
		 * the second; empty lists give 0.
		 */
		protected int getWidth(int totalHeight, List<IRibbonUnit> full, List<IRibbonUnit> shrink) {
			int sum = 0;
			
			for (IRibbonUnit unit : full) {
				sum += unit.getWidth(UnitDisplayState.FULL);
			}

			for (IRibbonUnit unit : shrink) {
				sum += unit.getWidth(UnitDisplayState.SHRINK);
			}
			
			return sum;
		}

		/**
		 * Adds every section's preferred width, one divider between each neighbouring pair and the
		 * desk's left and right insets. Example: sections of 110 and 50, divider 2 and insets 4
		 * and 4 give 110 + 2 + 50 + 4 + 4 = 170.
		 */
		@Override
		public int getWidth(int containerWidth, int totalHeight) {
			int width = 0;
			int i = 0;
			for (AbstractGroupDesk.DeskSection section : desk.getDeskSections()) {
				if (i > 0) {
					width += desk.getVerticalDividerWidth();
				}
				width += getPreferredUnitWidth(section, totalHeight);
				i++;
			}
			return width + (desk.getInsets().left + desk.getInsets().right);
		}
				
		/**
		 * Buckets the section's units by mapped priority, looked up under the declared one.
		 * Example under Low2Shrink: a WITH_TEXT_HIGH unit of full width 80 and a WITH_TEXT_LOW
		 * unit of shrink width 30 give 110.
		 */
		protected int getPreferredUnitWidth(AbstractGroupDesk.DeskSection deskSection, int containerWidth) {
			Map<UnitDisplayState, List<IRibbonUnit>> map = new HashMap<UnitDisplayState, List<IRibbonUnit>>();
			map.put(UnitDisplayState.FULL, new ArrayList<IRibbonUnit>());
			map.put(UnitDisplayState.SHRINK, new ArrayList<IRibbonUnit>());
			
			for (RibbonUnitPriority priority : RibbonUnitPriority.values()) {
				RibbonUnitPriority mapped = mapping.map(priority);
				List<IRibbonUnit> units = deskSection.getRibbonUnits(priority);
				for (IRibbonUnit unit : units) {
					switch (mapped) {
					case NO_CHANGE:
					case WITH_TEXT_HIGH:
					case WITH_TEXT_MIDDLE:
					case WITH_TEXT_LOW:
						map.get(UnitDisplayState.FULL).add(unit);
						break;
					case ICON_ONLY:
						map.get(UnitDisplayState.SHRINK).add(unit);
						break;
					// HIDDEN lands here, so hidden units add nothing to the width.
					default:
						continue;
					}
				}
			}
			return getWidth(containerWidth, map.get(UnitDisplayState.FULL), map.get(UnitDisplayState.SHRINK));
		}
		
		/**
		 * Text levels become FULL, ICON_ONLY becomes SHRINK and HIDDEN becomes INVISIBLE.
		 * NO_CHANGE keeps the unit's existing state, but the unit is still shown or hidden to
		 * match it.
		 */
		@Override
		public void install(int containerWidth, int containerHeight) {
			for (AbstractGroupDesk.DeskSection deskSection : desk.getDeskSections()) {
				for (RibbonUnitPriority priority : RibbonUnitPriority.values()) {
					RibbonUnitPriority mapped = mapping.map(priority);
					List<IRibbonUnit> units = deskSection.getRibbonUnits(priority);
					for (IRibbonUnit unit : units) {
						switch (mapped) {
						case WITH_TEXT_HIGH:
						case WITH_TEXT_MIDDLE:
						case WITH_TEXT_LOW:
							unit.setDisplayState(UnitDisplayState.FULL);
							break;
						case ICON_ONLY:
							unit.setDisplayState(UnitDisplayState.SHRINK);
							break;
						case HIDDEN:
							unit.setDisplayState(UnitDisplayState.INVISIBLE);
						default:
							break;
						}
						if (unit.getDisplayState() == UnitDisplayState.INVISIBLE) {
							unit.hide();
						} else {
							unit.show();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Identity mapping: each unit acts at its declared priority.
	 */
	public static final class Mirror extends AbstractRibbonGroupResizeRule {
		public Mirror(AbstractGroupDesk desk) {
			super(desk, new Mapping() {
				@Override
				public RibbonUnitPriority map(RibbonUnitPriority original) {
					return original;
				}
			});
		}
	}

	/**
	 * Only WITH_TEXT_LOW drops to icon-only.
	 */
	public static final class Low2Shrink extends AbstractRibbonGroupResizeRule {
		public Low2Shrink(AbstractGroupDesk desk) {
			super(desk, new Mapping() {
				@Override
				public RibbonUnitPriority map(RibbonUnitPriority original) {
					switch (original) {
					case WITH_TEXT_LOW: return RibbonUnitPriority.ICON_ONLY;
					default: return original;
					}
				}
			});
		}
	}

	/**
	 * WITH_TEXT_MIDDLE and WITH_TEXT_LOW become icon-only; WITH_TEXT_HIGH keeps its text.
	 */
	public static final class Middle2Shrink extends AbstractRibbonGroupResizeRule {
		public Middle2Shrink(AbstractGroupDesk desk) {
			super(desk, new Mapping() {
				@Override
				public RibbonUnitPriority map(RibbonUnitPriority original) {
					switch (original) {
					case WITH_TEXT_MIDDLE:
					case WITH_TEXT_LOW:
						return RibbonUnitPriority.ICON_ONLY;
					default: return original;
					}
				}
			});
		}
	}

	/**
	 * All three text levels become icon-only, so only NO_CHANGE units are still measured at full
	 * width.
	 */
	public static final class Full2Shrink extends AbstractRibbonGroupResizeRule {
		public Full2Shrink(AbstractGroupDesk desk) {
			super(desk, new Mapping() {
				@Override
				public RibbonUnitPriority map(RibbonUnitPriority original) {
					switch (original) {
					case WITH_TEXT_HIGH:
					case WITH_TEXT_MIDDLE:
					case WITH_TEXT_LOW:
						return RibbonUnitPriority.ICON_ONLY;
					default: return original;
					}
				}
			});
		}
	}
	
	/**
	 * Swaps the two levels: icon-only units become hidden and leave the width, while declared
	 * HIDDEN units come back as icons.
	 */
	public static final class Shrink2Hidden extends AbstractRibbonGroupResizeRule {
		public Shrink2Hidden(AbstractGroupDesk desk) {
			super(desk, new Mapping() {
				@Override
				public RibbonUnitPriority map(RibbonUnitPriority original) {
					switch (original) {
					case ICON_ONLY: return RibbonUnitPriority.HIDDEN;
					case HIDDEN: return RibbonUnitPriority.ICON_ONLY;
					default: return original;
					}
				}
			});
		}
	}

	/**
	 * Only declared HIDDEN units change, coming back as icons.
	 */
	public static final class RevealHidden extends AbstractRibbonGroupResizeRule {
		public RevealHidden(AbstractGroupDesk desk) {
			super(desk, new Mapping() {
				@Override
				public RibbonUnitPriority map(RibbonUnitPriority original) {
					switch (original) {
					case HIDDEN: return RibbonUnitPriority.ICON_ONLY;
					default: return original;
					}
				}
			});
		}
	}

	/**
	 * Holds one identity rule, the same content as the mirror set.
	 */
	public static List<RibbonGroupResizeRule> getRibbonGroupRuleSetNone(AbstractRibbonGroup<?> group) {
		List<RibbonGroupResizeRule> rules = new ArrayList<RibbonGroupResizeRule>();
		rules.add(new Mirror(group.getDesk()));
		return rules;
	}

	/**
	 * Ordered by step: after the identity rule, each rule turns one more text level into icons,
	 * and all four share the group's desk.
	 */
	public static List<RibbonGroupResizeRule> getRibbonGroupRuleSetShrink(AbstractRibbonGroup<?> group) {
		List<RibbonGroupResizeRule> rules = new ArrayList<RibbonGroupResizeRule>();
		rules.add(new Mirror(group.getDesk()));
		rules.add(new Low2Shrink(group.getDesk()));
		rules.add(new Middle2Shrink(group.getDesk()));
		rules.add(new Full2Shrink(group.getDesk()));
		return rules;
	}

	public static List<RibbonGroupResizeRule> getRibbonGroupRuleSetMirror(AbstractRibbonGroup<?> group) {
		List<RibbonGroupResizeRule> rules = new ArrayList<RibbonGroupResizeRule>();
		rules.add(new Mirror(group.getDesk()));
		return rules;
	}
}
