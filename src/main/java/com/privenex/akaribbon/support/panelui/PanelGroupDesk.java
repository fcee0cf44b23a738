/*
 * Lays out a ribbon group as a vertical panel of rows inside an inflated holder view. Each
 * constructor inflates the panel layout and reads the default vertical padding. updateUI builds
 * the rows only once, walking the group's sections in order. A plain unit gets a full-width row
 * whose margins, check mark, arrow and background depend on its type, while a ContainerRibbonUnit
 * puts its children side by side in one row, and dividers separate sections. After the build,
 * updateUI only requests layout, and restructure detaches every unit view, clears the holder and
 * builds again.
 */
package com.privenex.akaribbon.support.panelui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;
import com.privenex.akaribbon.rule.ui.SpinnerRibbonUnit;
import com.privenex.akaribbon.util.RibbonUtils;

import java.util.List;

public class PanelGroupDesk extends AbstractGroupDesk {

    private boolean duringSectioning = false;
    /**
     * Top and bottom padding of the unit holder, in pixels. It starts from a dimension resource in
     * initValue and is read only when updateUI builds rows.
     */
    private int mVerticalPadding = 0;

    /**
     * Each constructor inflates the panel, clears the insets, fills itself with the panel and only
     * then reads the padding resource. The three constructors differ only in their super call.
     */
    public PanelGroupDesk(Context context) {
        super(context);

        View view = getInflatedView(context);
        setInsets(new Insets(0, 0, 0, 0));
        addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        initValue();
    }

    public PanelGroupDesk(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = getInflatedView(context);
        setInsets(new Insets(0, 0, 0, 0));
        addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        initValue();
    }

    public PanelGroupDesk(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View view = getInflatedView(context);
        setInsets(new Insets(0, 0, 0, 0));
        addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        initValue();
    }

    private View getInflatedView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout root's own params are dropped; the caller adds
        // the view at fill-parent size.
        return inflater.inflate(R.layout.group_panel, null);
    }

    private void initValue() {
        mVerticalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.panel_vertical_margin);
    }

    /**
     * Takes effect only on the next build. Rows that are already built keep the old padding until
     * restructure runs.
     */
    public void setVerticalPadding(int vPad) {
        mVerticalPadding = vPad;
    }

    @Override
    public void doLayout() {
        // no-op
    }

    /**
     * Builds only when the holder is empty. If it already has children, it just requests a layout,
     * so changes to the units or the padding need restructure, which empties the holder first.
     */
    @Override
    public void updateUI() {
        ViewGroup unitHolder = (ViewGroup)findViewById(R.id.unit_holder);
        if (unitHolder == null) return;

        if (unitHolder.getChildCount() > 0) {
            unitHolder.requestLayout();
            return;
        }

        AbstractRibbonGroup group = getRibbonGroup();
        if (group == null) return;

        // With no current resize rule nothing is built, and the holder stays empty, so a later
        // call can try again.
        RibbonGroupResizeRule resizeRule = group.getCurrentResizeRule();
        if (resizeRule == null) return;

        int horzMargin               = getContext().getResources().getDimensionPixelSize(R.dimen.panel_horizontal_margin);
        int vertMargin               = mVerticalPadding;
        int textLeftMargin           = getContext().getResources().getDimensionPixelSize(R.dimen.panel_unit_text_left_margin);
        int textRightMargin          = getContext().getResources().getDimensionPixelSize(R.dimen.panel_unit_text_right_margin);
        int textRightExpandMargin    = getContext().getResources().getDimensionPixelSize(R.dimen.panel_unit_text_right_expand_margin);
        int expandImageWidth         = getContext().getResources().getDimensionPixelSize(R.dimen.panel_item_expand_width);
        
        unitHolder.setPadding(0, vertMargin, 0, vertMargin);
        resizeRule.install(0, 0);
        
        // Sections are walked by index so that the divider check below can compare i with the last
        // index.
        final int sectionCount = getDeskSectionCount();

        for (int i =0; i < sectionCount; i++) {

            final DeskSection deskSection = (DeskSection)getDeskSections().get(i);
            final List<IRibbonUnit> sectionRibbonUnits = deskSection.getRibbonUnits();

            boolean hasSectionUnits = false;
            
            for (IRibbonUnit unit : sectionRibbonUnits) {
                LinearLayout.LayoutParams unitLayoutParams = null;
                LinearLayout.LayoutParams viewLayoutParams = null;

                // Every unit, container or not, gets its own row of the fixed panel_unit_height. A
                // custom-size unit replaces these params below.
                LinearLayout unitLayout = new LinearLayout(getContext());
                unitLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.panel_unit_height));
                unitLayout.setLayoutParams(unitLayoutParams);
                // A container fills one row with its children, each centred and with its check
                // mark hidden.
                if (unit instanceof ContainerRibbonUnit) {
                    ContainerRibbonUnit containerUnit = (ContainerRibbonUnit)unit;
                    for (IRibbonUnit childUnit : containerUnit.getUnits()) {
                        RelativeLayout view = (RelativeLayout)childUnit.getView();

                        if (((view instanceof CheckableRelativeLayout) && (view.findViewById(R.id.pi_unit_check) != null))) {
                            view.findViewById(R.id.pi_unit_check).setVisibility(View.GONE);
                        }

                        view.setGravity(Gravity.CENTER);
                        unitLayout.addView(view);
                        // Read after addView, because LinearLayout turns the child's params into
                        // its own type when adding it, and the cast relies on that. Width 0 with
                        // weight 1 splits the row equally: two children in a 300 px usable row
                        // with a 10 px spacer get 145 px each.
                        viewLayoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                        viewLayoutParams.width = 0;
                        viewLayoutParams.weight = 1;
                        viewLayoutParams.height = LayoutParams.MATCH_PARENT;

                        view.setBackgroundResource(R.drawable.panel_nav_list_item_container_selector);

                        // Adds a spacer after every child but the last, so n children get n-1
                        // spacers. indexOf finds the first match, so a unit listed twice is judged
                        // by its first position.
                        if (containerUnit.getUnits().indexOf(childUnit) + 1 < containerUnit.getUnits().size()) {
                            View marginView = new View(getContext());
                            // getDimensionPixelOffset truncates the dimension instead of rounding
                            // it as getDimensionPixelSize does.
                            marginView.setLayoutParams(
                                    new ViewGroup.LayoutParams(
                                            getContext().getResources().getDimensionPixelOffset(R.dimen.panel_unit_horizontal_margin),
                                            LinearLayout.LayoutParams.MATCH_PARENT));
                            unitLayout.addView(marginView);
                        }
                    }
                    unitLayout.setPadding(horzMargin, 0, horzMargin, 0);
                } else {
                    // Custom-size units replace the row params with their own height.
                    // unitLayoutParams is reassigned so that the inset margins below land on the
                    // params actually in use.
                    if (unit.getUseCustomSize()) {
                        unitLayoutParams = new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT, unit.getHeight());
                        unitLayout.setLayoutParams(unitLayoutParams);
                        unitLayout.setOrientation(LinearLayout.HORIZONTAL);
                    }

                    RelativeLayout view = (RelativeLayout)unit.getView();
                    view.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

                    TextView tvText = (TextView)view.findViewById(R.id.text);
                    // The check mark shows only when the command exists and its category for this
                    // unit's event is not MENU. It is made non-clickable and transparent so it
                    // takes no clicks itself. Otherwise it is hidden.
                    if ((view instanceof CheckableRelativeLayout)) {
                        View checkMark = view.findViewById(R.id.pi_unit_check);
                        if (checkMark != null) {
                            if ((unit.getRibbonCommand() != null) && (unit.getRibbonCommand().getCommandCategory(unit.getRibbonCommandEvent()) != RibbonCommandCategory.MENU)) {
                                checkMark.setVisibility(View.VISIBLE);
                                checkMark.setClickable(false);
                                checkMark.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            } else {
                                checkMark.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Spinner units get a fixed-width arrow that spans the row height, has no
                    // right margin and keeps its image centred.
                    if (unit instanceof SpinnerRibbonUnit) {
                        ImageView expand = (ImageView)view.findViewById(R.id.expand);
                        if (expand != null) {
                            MarginLayoutParams marginLayoutParams = (MarginLayoutParams)expand.getLayoutParams();
                            marginLayoutParams.width = expandImageWidth;
                            marginLayoutParams.height = LayoutParams.MATCH_PARENT;
                            marginLayoutParams.rightMargin = 0;
                            expand.setScaleType(ImageView.ScaleType.CENTER);
                            expand.setImageDrawable(RibbonUtils.getDrawableStateList(getContext(), R.drawable.p7_pop_ico_listarrow));
                        }

                        TextView text = (TextView)view.findViewById(R.id.text);
                        if (text != null) {
                            // Keep the disabled color and use the default color for every other state.
                            ColorStateList oldColors = text.getTextColors();
                            // The first entry matches any state that is not enabled and keeps the
                            // old disabled colour, or 0 if the old list has none. The empty set
                            // matches every other state with the old default colour. Order matters
                            // because the first matching entry wins.
                            int[][] states = new int[][] {
                                new int[] { -android.R.attr.state_enabled },
                                new int[]{}
                            };
                            int[] colors = new int[] {
                                oldColors.getColorForState(new int[]{ -android.R.attr.state_enabled }, 0),
                                oldColors.getDefaultColor()};

                            text.setTextColor(new ColorStateList(states, colors));
                            // Lifts any width cap on the spinner's text.
                            text.setMaxWidth(Integer.MAX_VALUE);
                        }
                        view.setBackgroundResource(R.drawable.panel_nav_list_item_selector);
                    } else if (tvText != null) {
                        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams)tvText.getLayoutParams();
                        textLayoutParams.leftMargin = textLeftMargin;
                        ImageView expand = (ImageView)view.findViewById(R.id.expand);
                        if ((expand != null) && (expand.getVisibility() == View.VISIBLE)) {
                            textLayoutParams.rightMargin = textRightExpandMargin;
                            expand.getLayoutParams().width = expandImageWidth;
                            expand.setImageDrawable(RibbonUtils.getDrawableStateList(getContext(), R.drawable.p7_pop_ico_listarrow));
                        } else {
                            textLayoutParams.rightMargin = textRightMargin;
                        }
                        view.setBackgroundResource(R.drawable.panel_nav_list_item_selector);
                    }
                    // Applied to every non-container view, including views that have no text view.
                    view.setPadding(horzMargin, 0, horzMargin, 0);

                    // Apply the unit's insets as margins.
                    Insets insets = unit.getInsets();
                    unitLayoutParams.leftMargin = insets.left;
                    unitLayoutParams.rightMargin = insets.right;
                    unitLayoutParams.topMargin = insets.top;
                    unitLayoutParams.bottomMargin = insets.bottom;

                    unitLayout.addView(view);
                    viewLayoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                    viewLayoutParams.width = LayoutParams.MATCH_PARENT;
                    viewLayoutParams.height = LayoutParams.MATCH_PARENT;
                    // A hidable command that asks to be hidden for this event hides the whole row
                    // with GONE. The row is still added and still counts toward hasSectionUnits,
                    // so the section keeps its divider.
                    if ((unit.getRibbonCommand() != null) && (unit.getRibbonCommand() instanceof RibbonHidableCommand)
                            && (((RibbonHidableCommand)unit.getRibbonCommand()).shouldBeHidden(unit.getRibbonCommandEvent()))) {

                        unitLayout.setVisibility(View.GONE);
                    }
                }
                unitHolder.addView(unitLayout);
                hasSectionUnits = true;
            }
            // A divider follows every section that added at least one row, except the section at
            // the last index. Later sections are not checked for content: with three sections
            // where only the last is empty, dividers still follow the first two.
            if (hasSectionUnits == true) {
                if (i < sectionCount - 1) {
                    final LayoutInflater inflater = LayoutInflater.from(getContext());
                    inflater.inflate(R.layout.vertical_divider, unitHolder, true);
                }
            }
        }
    }

    @Override
    public void restructure() {
        ViewGroup unitHolder = (ViewGroup)findViewById(R.id.unit_holder);
        // An empty holder is left alone here, since updateUI's own build path handles that case.
        if (unitHolder == null) return;
        if (unitHolder.getChildCount() > 0) {
            // Detaches each unit's view, or each container child's view, from its current parent.
            // updateUI adds these same view objects again, and Android refuses to add a view that
            // still has a parent. The container rows themselves go away with the holder's
            // children.
            for (int i = 0; i < getRibbonUnits().size(); i++) {
                IRibbonUnit unit = (IRibbonUnit)getRibbonUnits().get(i);

                if (unit instanceof ContainerRibbonUnit) {
                    ContainerRibbonUnit containerUnit = (ContainerRibbonUnit)unit;
                    for (IRibbonUnit childUnit : containerUnit.getUnits()) {
                        ViewGroup pvg = (ViewGroup)childUnit.getView().getParent();
                        pvg.removeView(childUnit.getView());
                    }
                } else {
                    ViewGroup pvg = (ViewGroup)unit.getView().getParent();
                    pvg.removeView(unit.getView());
                }
            }
            // Emptying the holder is what makes the following updateUI take its build path instead
            // of only requesting layout.
            unitHolder.removeAllViews();
            updateUI();
        }
    }
}
