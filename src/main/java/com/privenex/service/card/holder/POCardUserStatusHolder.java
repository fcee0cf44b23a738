/*
 * Renders one user-account-status card in a card list and reacts to taps on it. onCreateHolder
 * looks up every child view once and keeps it in a field. onBindViewHolder then reads a
 * POCardUserStatusData and shows or hides the action row by its expanded flag. It fills the
 * buttons through updateUserActionArea and the icon, title and subhead through
 * updateUserStatusArea. A tap on the card body reaches onCardActionEventPerformed, which toggles
 * the data's expanded flag and binds again, so the data object, not the holder, keeps the
 * expansion state across recycling.
 */
package com.privenex.service.card.holder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardUserStatusData;
import com.privenex.service.card.event.ECardAction;
import com.privenex.util.StringUtil;
import com.word.office.document.word.reader.R;

/**
 * Holder for the status card. It has a compact status row and a large picture row, only one
 * visible at a time, above an optional row of up to three action buttons. Views are reused across
 * cards, so each bind rewrites every view it relies on rather than trusting what an earlier card
 * left behind.
 */
public class POCardUserStatusHolder extends POCardHolder {

    /**
     * Compact status row: icon, colored title, subhead and a progress bar. Every case in
     * updateUserStatusArea shows it, except the three that show the large picture row instead.
     */
    private ViewGroup mStatus;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvSubhead;
    private ProgressBar mPbProgress;

    /**
     * Large picture row with its own icon, title and subhead. It replaces mStatus only for
     * USERSTATUS_UPGRADE_ACCOUNT, USERSTATUS_UPGRADED_ACCOUNT_SMART and
     * USERSTATUS_UPGRADED_ACCOUNT_PRO.
     */
    private ViewGroup mBigStatus;
    private ImageView mIvBIcon;
    private TextView mTvBTitle;
    private TextView mTvBSubhead;

    /**
     * Separator above the action row; every place that changes mActions visibility sets this one
     * to match.
     */
    private View mDivider;
    /**
     * Row holding the three buttons. It is hidden while the card is collapsed, and
     * updateUserActionArea also hides it for statuses that offer no actions even when expanded.
     */
    private ViewGroup mActions;
    private Button mBtn1;
    private Button mBtn2;
    private Button mBtn3;
    /**
     * Inner separators between buttons. mDivider1 is shown only in cases where both mBtn1 and
     * mBtn2 are visible; every case in updateUserActionArea hides mDivider2.
     */
    private View mDivider1;
    private View mDivider2;

    /**
     * Title colors picked per status: red for storage warnings, yellow for the temporary-account
     * and no-password notices, green for the premium-upgrade titles, and blue for most of the
     * other notices.
     */
    private final int TITLE_COLOR_BLUE = Color.rgb(29, 127, 249);
    private final int TITLE_COLOR_YELLOW = Color.rgb(255, 129, 7);
    private final int TITLE_COLOR_RED = Color.rgb(244, 78, 78);
    private final int TITLE_COLOR_GREEN = Color.rgb(42, 187, 60);
    private final int TITLE_COLOR_VIOLET = Color.rgb(175, 70, 245);

    /**
     * Title colors for the large picture row, used by the smart and pro upgraded-account statuses.
     */
    private final int TITLE_COLOR_SMART = Color.rgb(28, 110, 255);
    private final int TITLE_COLOR_PRO = Color.rgb(62, 80, 211);

    /**
     * Passes the item view to POCardHolder; the child view fields stay null until onCreateHolder
     * runs.
     */
    public POCardUserStatusHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks up and caches every child view so that binds do not search the tree again. The buttons
     * are searched only inside mActions, so the layout must nest them in that row. The dividers
     * are searched in the whole card view.
     */
    @Override
    public void onCreateHolder(View view) {
        mStatus = (ViewGroup) view.findViewById(R.id.status);
        mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
        mTvSubhead = (TextView) view.findViewById(R.id.tvSubhead);
        mPbProgress = (ProgressBar) view.findViewById(R.id.pbProgress);


        mBigStatus = (ViewGroup) view.findViewById(R.id.big_picture_status);
        mIvBIcon = (ImageView) view.findViewById(R.id.ivBigIcon);
        mTvBTitle = (TextView) view.findViewById(R.id.tvBtitle);
        mTvBSubhead = (TextView) view.findViewById(R.id.tvBsubhead);

        mDivider = view.findViewById(R.id.divider);

        // The row's id comes from the support library's R class, not the app's, so the layout has
        // to give the action row that id for the lookup to find it.
        mActions = (ViewGroup) view.findViewById(android.support.v4.R.id.actions);
        mBtn1 = (Button) mActions.findViewById(R.id.btn1);
        mBtn2 = (Button) mActions.findViewById(R.id.btn2);
        mBtn3 = (Button) mActions.findViewById(R.id.btn3);

        mDivider1 = view.findViewById(R.id.divider1);
        mDivider2 = view.findViewById(R.id.divider2);
    }

    /**
     * Binds a status card. The base class binds first, then the action row is decided, then the
     * status area is filled.
     */
    @Override
    public void onBindViewHolder(POCardData data) {
        super.onBindViewHolder(data);
        // Only POCardUserStatusData may be bound here; any other POCardData subtype throws
        // ClassCastException at this cast.
        POCardUserStatusData statusData = (POCardUserStatusData) data;
        POCardUserStatusData.PoLinkUserStatus userStatus = statusData.getUserStatus();
        // The actions and their divider appear only while expanded, and button labels and
        // listeners are refreshed only then. A collapsed card leaves the buttons untouched,
        // because their row is hidden.
        if (statusData.isExpanded()) {
            mActions.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            // This call must run after the two setVisibility calls above. For statuses with no
            // actions it sets mActions and mDivider back to GONE; reversing the order would let
            // the VISIBLE calls undo that.
            updateUserActionArea(userStatus, data);
        } else{
            mActions.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
        // This runs in both states because the subhead text and the progress bar depend on the
        // current expanded and progress flags.
        updateUserStatusArea(userStatus, statusData);
    }

    /**
     * Fills the status area for one status. Each case sets both rows' visibility, the icon, the
     * title and its color, then the subhead. For many statuses the subhead is a short text when
     * collapsed and a longer one when expanded. The switch has no default, so a status without a
     * case leaves every view as the previous bind left it. A null status throws
     * NullPointerException at the switch.
     */
    private void updateUserStatusArea(POCardUserStatusData.PoLinkUserStatus status, POCardUserStatusData statusData) {
        boolean isExpanded = statusData.isExpanded();
        boolean isProgress = statusData.isProgress();
        // The progress bar follows the data's progress flag on every bind, whatever the status.
        // While the flag is set, onCardActionEventPerformed ignores taps on the card body.
        mPbProgress.setVisibility(isProgress ? View.VISIBLE : View.GONE);

        // Scratch strings for the chosen texts. They start null and are read only after a case
        // assigns them.
        String tvTitle = null;
        String tvSubhead = null;
        // Cases are matched by enum constant; several constants share a body through fall-through
        // where their texts are identical.
        switch (status) {

            // 용량초과
            case USERSTATUS_USAGE_OVERCAPACITY:
                // Storage-exceeded cases show the alert icon with a red title; only the subhead
                // differs between expanded and collapsed.
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                // Expanded cards get the longer detail text, collapsed ones the short one, both
                // from string resources via the card's Context.
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_exceed_expand_detail);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Same icon and texts as USERSTATUS_USAGE_OVERCAPACITY, and updateUserActionArea gives
            // it the same two buttons.
            case USERSTATUS_USAGE_OVERCAPACITY_FREE:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_exceed_expand_detail);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Identical to the two cases above, both here and in updateUserActionArea.
            case USERSTATUS_USAGE_OVERCAPACITY_PREMIUM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_exceed_expand_detail);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Team variant: same title, but it uses the team subhead strings, and
            // updateUserActionArea hides the whole action row even when expanded.
            case USERSTATUS_USAGE_OVERCAPACITY_TEAM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_team_storage_exceed_expand_detail);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_team_storage_exceed_detail);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Paid service ended: it reuses the storage-exceeded title, and its collapsed subhead
            // carries the formatted pay-due date.
            case USERSTATUS_USAGE_PAID_SERVICE_ENDED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_premium_ended_expand_detail);
                }else {
                    // Scales the pay-due value by 1000 into milliseconds before formatting. The L
                    // suffix makes the product a long: 1,700,000,000 times 1000 is
                    // 1,700,000,000,000, far past the int limit of 2,147,483,647, and int
                    // arithmetic would wrap.
                    String date = StringUtil.convertSystemDateFormat(statusData.getPayDueDate() * 1000L);
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_premium_ended_detail, date);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Team service ended shares the collapsed text with the non-team case but uses the
            // team-ended expanded text. updateUserActionArea hides all its actions.
            case USERSTATUS_USAGE_PAID_TEAM_SERVICE_ENDED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_team_ended_expand_detail);
                }else {
                    // The lowercase l suffix means the same as L above, so this multiplication is
                    // also done in long.
                    String date = StringUtil.convertSystemDateFormat(statusData.getPayDueDate() * 1000l);
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_premium_ended_detail, date);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // 용량부족
            case USERSTATUS_USAGE_LOWCAPACITY_FREE:
                // Low capacity on the free tier: red storage title. Only the collapsed subhead
                // carries the size.
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_enough);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_enough_expand_detail);
                }else {
                    // The size string from FmFileUtil.getSizeString fills the resource's format
                    // argument.
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_enough_detail, FmFileUtil.getSizeString(statusData.getCapacity(), 3));
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Unlike the free case, this one ignores the expanded flag and always shows the text
            // that carries the size.
            case USERSTATUS_USAGE_LOWCAPACITY_PREMIUM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_enough);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                String exceedStorage = FmFileUtil.getSizeString(statusData.getCapacity(), 3);
                tvSubhead = mCard.getContext().getString(R.string
                        .home_user_status_storage_enough_detail, exceedStorage);
                mTvSubhead.setText(tvSubhead);
                break;

            // Uses a literal string, not a resource, for both title and subhead, with the premium
            // icon and a blue title; no buttons are shown.
            case USERSTATUS_NORMAL:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                tvTitle = "기본상태";
                mTvTitle.setText(tvTitle);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);
                tvSubhead = "기본상태";
                mTvSubhead.setText(tvSubhead);
                break;


            // 이메일 인증
            case USERSTATUS_ACCOUNT_NOT_VERIFIED:
                // Unverified e-mail: the expanded text names the user's e-mail and colors it. When
                // collapsed, onCardActionEventPerformed forwards a tap to the listener instead of
                // expanding.
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_email);
                mTvTitle.setText(R.string.home_user_status_email_validate);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);

                String tip;

                if(isExpanded) {
                    tip =  mCard.getContext().getString(R.string
                            .home_user_status_email_validate_expand_detail, statusData.getEmail());

                    // highlight the e-mail address inside the message
                    int start = tip.indexOf(statusData.getEmail());
                    // The span covers the first occurrence of the e-mail in the formatted text. If
                    // it starts at index 8 and is 5 characters long, end is 13, and characters 8
                    // through 12 are colored.
                    int end = start + statusData.getEmail().length();


                    // A SpannableStringBuilder copies the text so that a color span can be
                    // attached; a plain String cannot carry spans.
                    SpannableStringBuilder sb = new SpannableStringBuilder(tip);
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(29, 127, 249));
                    // The span color has the same RGB as TITLE_COLOR_BLUE.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at
                    // either edge.
                    sb.setSpan(blueSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvSubhead.setText(sb);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string.home_user_status_email_validate_detail);
                    mTvSubhead.setText(tvSubhead);

                }

                break;

            // Invited but unverified: same icon, title, texts and button as the case above; only
            // the highlight color differs.
            case USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_email);
                mTvTitle.setText(R.string.home_user_status_email_validate);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);

                if(isExpanded) {
                    String expand =  mCard.getContext().getString(R.string
                            .home_user_status_email_validate_expand_detail, statusData.getEmail());

                    int start = expand.indexOf(statusData.getEmail());
                    int end = start + statusData.getEmail().length();


                    SpannableStringBuilder sb = new SpannableStringBuilder(expand);
                    // This highlight uses a different blue from the one in the case above.
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(0, 102, 255));
                    sb.setSpan(blueSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvSubhead.setText(sb);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string.home_user_status_email_validate_detail);
                    mTvSubhead.setText(tvSubhead);

                }
                break;

            // 임시 계정
            case USERSTATUS_ACCOUNT_TEMPORARY:
                // Temporary account: safety icon with a yellow title, and one fixed subhead
                // whatever the expanded state.
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_safe);
                mTvTitle.setText(R.string.home_user_status_safe_store_doc);
                mTvTitle.setTextColor(TITLE_COLOR_YELLOW);
                tvSubhead = mCard.getContext().getString(R.string.home_user_status_temp_account_detail);
                mTvSubhead.setText(tvSubhead);
                break;

            // N개월 쿠폰 등록된 경우
            case USERSTATUS_COUPON_APPLIED:
                // Applied coupon: bell icon and a literal string for both title and subhead;
                // updateUserActionArea shows no buttons for it.
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_bell);
                tvTitle = "N개월 쿠폰 등록된 경우";
                mTvTitle.setText(tvTitle);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);
                tvSubhead = "N개월 쿠폰 등록된 경우";
                mTvSubhead.setText(tvSubhead);
                break;

            // No password: same icon, title and color as the temporary account, with its own
            // subhead resource.
            case USERSTATUS_HAS_NO_PASSWORD:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_safe);
                mTvTitle.setText(R.string.home_user_status_safe_store_doc);
                mTvTitle.setTextColor(TITLE_COLOR_YELLOW);
                tvSubhead = mCard.getContext().getString(R.string.home_user_status_safe_store_doc_detail);
                mTvSubhead.setText(tvSubhead);

                break;

            //서비스 만료
            case USERSTATUS_EXPIRED_PREMIUM:
                // Expired premium: green upgrade title. When expanded, updateUserActionArea adds
                // an upgrade button and a do-not-show-again button.
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                mTvTitle.setText(R.string.home_user_status_premium_upgrade);
                mTvTitle.setTextColor(TITLE_COLOR_GREEN);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_premium_upgrade_expand_detail);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_premium_upgrade_detail);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Expired team plan: bell icon and blue team-ended title. When expanded, the action
            // row stays visible but all three buttons are hidden.
            case USERSTATUS_EXPIRED_TEAM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_bell);
                mTvTitle.setText(R.string.home_user_status_team_ended);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);
                if (isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_team_ended_expand_detail);
                } else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_team_ended_detail);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Expired coupon reuses the premium-upgrade title and expanded text. Only the
            // collapsed text differs, and it carries the formatted pay-due date.
            case USERSTATUS_EXPIRED_COUPON:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                mTvTitle.setText(R.string.home_user_status_premium_upgrade);
                mTvTitle.setTextColor(TITLE_COLOR_GREEN);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_premium_upgrade_expand_detail);
                }else {
                    // Same seconds-to-milliseconds scaling and date formatting as the paid-ended
                    // cases.
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_coupon_ended_detail,
                            StringUtil.convertSystemDateFormat(statusData.getPayDueDate() * 1000L));
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // 개인 계정 업그레이드
            case USERSTATUS_UPGRADE_ACCOUNT:
                // The one upgrade status here that switches to the large picture row. All its
                // texts are fixed resources, and updateUserActionArea hides its actions.
                mStatus.setVisibility(View.GONE);
                mBigStatus.setVisibility(View.VISIBLE);
                mIvBIcon.setImageResource(R.drawable.home_card_ico_premium);
                mTvBTitle.setText(R.string.home_card_premium_tip_title);
                mTvBTitle.setTextColor(TITLE_COLOR_GREEN);
                mTvBSubhead.setText(R.string.home_card_premium_tip_detail);
                break;

            // This low-capacity case shows the size text in both states, like the two grouped
            // cases further down.
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_enough);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                String currentUsage = FmFileUtil.getSizeString(statusData.getCapacity(), 3);
                tvSubhead = mCard.getContext().getString(R.string
                        .home_user_status_storage_enough_detail, currentUsage);
                mTvSubhead.setText(tvSubhead);
                break;

            // Over-capacity variant with its own expanded text and the shared collapsed text. When
            // expanded it offers a single organize-documents button.
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_orange_storage_exceed_expand_detail);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Two statuses share this body through fall-through. It matches
            // USERSTATUS_USAGE_LOWCAPACITY_ORAGNE exactly, and updateUserActionArea hides the
            // action row for all three.
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_FREE:
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_PREMIUM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_enough);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                tvSubhead = mCard.getContext().getString(R.string
                        .home_user_status_storage_enough_detail, FmFileUtil.getSizeString(statusData.getCapacity(), 3));
                mTvSubhead.setText(tvSubhead);
                break;

            // Fall-through pair that matches USERSTATUS_USAGE_OVERCAPACITY_ORAGNE in both texts
            // and actions.
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE:
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM:
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_user_status_storage_exceed);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_orange_storage_exceed_expand_detail);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_storage_exceed_detail);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Plan-specific over-capacity cases use the not-enough title, and their expanded text
            // embeds the next reset due date.
            case USERSTATUS_USAGE_OVERCAPACITY_BASIC: // (basic) 용량초과
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_card_userstatus_title_usage_not_enough);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    // getNextResetDueDate goes into the format string as returned; no date
                    // conversion happens here.
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_basic_expanded, statusData.getNextResetDueDate());
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_offline_basic);
                }
                mTvSubhead.setText(tvSubhead);
                break;
            // Same layout as the basic case with its own expanded text; the collapsed text reuses
            // the smart offline string.
            case USERSTATUS_USAGE_OVERCAPACITY_LG : // (lg) 용량초과
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_card_userstatus_title_usage_not_enough);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_lg_expanded, statusData. getNextResetDueDate());
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_offline_smart);
                }
                mTvSubhead.setText(tvSubhead);
                break;
            // Smart over-capacity: when expanded, its single button carries the to-pro label.
            case USERSTATUS_USAGE_OVERCAPACITY_SMART: // (smart) 용량초과
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_card_userstatus_title_usage_not_enough);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_smart_expanded, statusData.getNextResetDueDate());
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_offline_smart);
                }
                mTvSubhead.setText(tvSubhead);
                break;
            // Over-capacity after the reset time: fixed texts with no dates. updateUserActionArea
            // labels its single button with the network-setting string.
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC : // 용량초과 - basic
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_card_userstatus_title_usage_not_enough);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_offline_basic_expanded);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_offline_basic);
                }
                mTvSubhead.setText(tvSubhead);
                break;
            // Smart and LG plan statuses share this body through fall-through; the basic variant
            // above differs only in its strings.
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART : // 용량초과 - smart
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN : // 용량초과 - lgplan
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_alert);
                mTvTitle.setText(R.string.home_card_userstatus_title_usage_not_enough);
                mTvTitle.setTextColor(TITLE_COLOR_RED);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_offline_smart_expanded);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_overcapacity_offline_smart);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Expired plan cases share the upgrade title and the expanded text, and each shows its
            // own collapsed string.
            case USERSTATUS_EXPIRED_SMART: // (smart) 서비스 만료
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                mTvTitle.setText(R.string.home_card_userstatus_title_service_upgrade);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_expired_expanded);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_expired_smart);
                }
                mTvSubhead.setText(tvSubhead);
                break;
            // Same as the smart case except for the collapsed string.
            case USERSTATUS_EXPIRED_LGPLAN: // (lg) 서비스 만료
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                mTvTitle.setText(R.string.home_card_userstatus_title_service_upgrade);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_expired_expanded);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_expired_lgplan);
                }
                mTvSubhead.setText(tvSubhead);
                break;
            // Same as the two cases above except for the collapsed string.
            case USERSTATUS_EXPIRED_PRO:  // (pro) 서비스 만료
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                mTvTitle.setText(R.string.home_card_userstatus_title_service_upgrade);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_expired_expanded);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_expired_pro);
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Upgraded smart account: large picture row with the smart icon and title color; no
            // actions are offered.
            case USERSTATUS_UPGRADED_ACCOUNT_SMART: // (smart) 업그레이드 계정
                mStatus.setVisibility(View.GONE);
                mBigStatus.setVisibility(View.VISIBLE);
                mIvBIcon.setImageResource(R.drawable.home_card_ico_smart);
                mTvBTitle.setText(R.string.home_card_userstatus_start_smart);
                mTvBTitle.setTextColor(TITLE_COLOR_SMART);
                mTvBSubhead.setText(R.string.home_card_userstatus_upgraded_account_smart);
                break;

            // Pro counterpart of the case above, with the pro icon and title color.
            case USERSTATUS_UPGRADED_ACCOUNT_PRO: // (pro) 업그레이드 계정
                mStatus.setVisibility(View.GONE);
                mBigStatus.setVisibility(View.VISIBLE);
                mIvBIcon.setImageResource(R.drawable.home_card_ico_pro);
                mTvBTitle.setText(R.string.home_card_userstatus_start_pro);
                mTvBTitle.setTextColor(TITLE_COLOR_PRO);
                mTvBSubhead.setText(R.string.home_card_userstatus_upgraded_account_pro);
                break;

            // Plan ending soon: the collapsed text receives getPayDueDate as returned, while the
            // ended cases above scale and format that value first.
            case USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED: // (smart) 서비스 만료예정
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                mTvTitle.setText(R.string.home_card_userstatus_upgrade_smart);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_expired_expanded);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_before_ended_smart, statusData.getPayDueDate());
                }
                mTvSubhead.setText(tvSubhead);
                break;
            // Pro counterpart of the case above, with its own title and collapsed string.
            case USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED: // pro 서비스 만료예정
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_premium);
                mTvTitle.setText(R.string.home_card_userstatus_upgrade_pro);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);
                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_expired_expanded);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_userstatus_before_ended_pro, statusData.getPayDueDate());
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Business trial ending: bell icon. The expanded text is the team-ended one, and the
            // collapsed text embeds the pay-due value as returned; updateUserActionArea hides all
            // actions.
            case USERSTATUS_USAGE_BUSINESS_SERVICE_TRIAL_VERSION_BEFORE_ENDED: // 기업요금제 서비스 체험판 종료 예정
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_bell);
                mTvTitle.setText(R.string.home_card_team_plan_upgrade);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);

                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_team_ended_expand_detail);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_team_plan_free_before_ended, statusData.getPayDueDate());
                }
                mTvSubhead.setText(tvSubhead);
                break;

            // Business plan ending: like the trial case but with its own title and collapsed
            // string. As the last case it needs no break; control leaves the switch after it.
            case USERSTATUS_USAGE_BUSINESS_SERVICE_BEFORE_ENDED: // 기업요금제 서비스 종료 예정
                mStatus.setVisibility(View.VISIBLE);
                mBigStatus.setVisibility(View.GONE);
                mIvIcon.setImageResource(R.drawable.home_tip_ico_bell);
                mTvTitle.setText(R.string.home_card_team_plan_before_ended_title);
                mTvTitle.setTextColor(TITLE_COLOR_BLUE);

                if(isExpanded) {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_user_status_team_ended_expand_detail);
                }else {
                    tvSubhead = mCard.getContext().getString(R.string
                            .home_card_team_plan_service_before_ended, statusData.getPayDueDate());
                }
                mTvSubhead.setText(tvSubhead);

        }

    }

    /**
     * Wires the three buttons, then sets their labels and visibility for the status.
     * onBindViewHolder calls it only while expanded, after making the row visible, and some cases
     * hide the row again. It is public, but it relies on the button fields filled by
     * onCreateHolder.
     */
    public void updateUserActionArea(POCardUserStatusData.PoLinkUserStatus status, POCardData data) {
        // Listeners are replaced on every call so that they capture the data now bound; otherwise
        // a reused holder would report clicks for an earlier card. Each click goes through
        // onCardActionEventPerformed, which hands button actions to the base class.
        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.Action1BtnClicked, data);
            }
        });

        mBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.Action2BtnClicked, data);
            }
        });

        mBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.Action3BtnClicked, data);
            }
        });

        // Each case sets the visibility of all three buttons and both inner dividers, since reused
        // views keep the previous card's state. Several cases with no buttons also hide mActions
        // and mDivider. EXPIRED_TEAM, COUPON_APPLIED and NORMAL leave an empty row visible.
        switch (status) {
            // 용량초과
            case USERSTATUS_USAGE_OVERCAPACITY:
                // Two buttons, bonus storage and organize documents, with mDivider1 between them.
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.VISIBLE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.getBonusStorage);
                mBtn2.setText(R.string.home_user_status_organize_doc);
                mDivider1.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.GONE);
                break;

            // Same two buttons as the case above.
            case USERSTATUS_USAGE_OVERCAPACITY_FREE:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.VISIBLE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.getBonusStorage);
                mBtn2.setText(R.string.home_user_status_organize_doc);
                mDivider1.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.GONE);
                break;

            // Same two buttons as the two cases above.
            case USERSTATUS_USAGE_OVERCAPACITY_PREMIUM:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.VISIBLE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.getBonusStorage);
                mBtn2.setText(R.string.home_user_status_organize_doc);
                mDivider1.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.GONE);
                break;

            // No actions for this status: the row and its divider are hidden even though
            // onBindViewHolder has just shown them.
            case USERSTATUS_USAGE_OVERCAPACITY_TEAM:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // Same as the team over-capacity case: the whole row is hidden.
            case USERSTATUS_USAGE_PAID_TEAM_SERVICE_ENDED:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // A single upgrade button, so neither inner divider is needed.
            case USERSTATUS_USAGE_PAID_SERVICE_ENDED:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // A single bonus-storage button.
            case USERSTATUS_USAGE_LOWCAPACITY_FREE:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.getBonusStorage);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // An upgrade button and a do-not-show-again button, separated by mDivider1.
            case USERSTATUS_EXPIRED_PREMIUM:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.VISIBLE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mBtn2.setText(R.string.doNotShowAgain);
                mDivider1.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.GONE);
                break;

            // The buttons are hidden, but the row and mDivider stay visible as onBindViewHolder
            // set them.
            case USERSTATUS_EXPIRED_TEAM:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            case USERSTATUS_COUPON_APPLIED:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            case USERSTATUS_NORMAL:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;


            // A single e-mail help button.
            case USERSTATUS_ACCOUNT_NOT_VERIFIED:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_email_help);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            case USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_email_help);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // mBtn1 is shown with no label set here, so its text is whatever the layout or an
            // earlier bind gave it.
            case USERSTATUS_ACCOUNT_TEMPORARY:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            case USERSTATUS_HAS_NO_PASSWORD:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // A single upgrade button, as for paid-service-ended.
            case USERSTATUS_EXPIRED_COUPON:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // The large-picture upgrade status has no actions, so the row and its divider are
            // hidden.
            case USERSTATUS_UPGRADE_ACCOUNT:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // Three low-capacity statuses share one body with no actions and a hidden row.
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_FREE:
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_PREMIUM:
            case USERSTATUS_USAGE_LOWCAPACITY_ORAGNE:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // A single organize-documents button; USERSTATUS_USAGE_OVERCAPACITY_ORAGNE below has
            // the same body.
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE:
            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_organize_doc);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_organize_doc);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // Basic and LG over-capacity share a single upgrade button.
            case USERSTATUS_USAGE_OVERCAPACITY_BASIC : // (basic) 용량초과
            case USERSTATUS_USAGE_OVERCAPACITY_LG : // (lg) 용량초과
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            case USERSTATUS_USAGE_OVERCAPACITY_SMART : // (smart) 용량초과
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_card_btn_title_to_pro);
                // Asks for a fresh layout pass after the label change on this button.
                mBtn1.requestLayout();
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            // All three after-reset-time statuses show one network-setting button.
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC : // 용량초과 - basic
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART : // 용량초과 - smart
            case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN : // 용량초과 - lgplan
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_card_userstatus_btn_setting_network);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // Expired and ending-soon plan statuses share a single upgrade button.
            case USERSTATUS_EXPIRED_SMART: // (smart) 서비스 만료
            case USERSTATUS_EXPIRED_LGPLAN: // (lg) 서비스 만료
            case USERSTATUS_EXPIRED_PRO:  // (pro) 서비스 만료
            case USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED: // (smart) 서비스 만료예정
            case USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED: // pro 서비스 만료예정
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mBtn1.setText(R.string.home_user_status_upgrade);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // Business trial ending has no actions, so the row and its divider are hidden.
            case USERSTATUS_USAGE_BUSINESS_SERVICE_TRIAL_VERSION_BEFORE_ENDED: // 기업요금제 서비스 체험판 종료 예정
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // Same as the trial case above.
            case USERSTATUS_USAGE_BUSINESS_SERVICE_BEFORE_ENDED: // 기업요금제 서비스 종료 예정
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

            // Upgraded accounts show no actions.
            case USERSTATUS_UPGRADED_ACCOUNT_SMART: // (smart) 업그레이드 계정
            case USERSTATUS_UPGRADED_ACCOUNT_PRO: // (pro) 업그레이드 계정
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                mActions.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Handles card events. Only a tap on the base view of an expandable card is handled here.
     * Every other action, and any tap on a non-expandable card, goes on to POCardHolder's handler.
     */
    @Override
    public void onCardActionEventPerformed(ECardAction action, POCardData card, Object... params) {

        switch (action) {

            case CardBaseViewClicked:
                // The cast assumes this holder receives only its own status data.
                POCardUserStatusData statusCard = (POCardUserStatusData) card;
                if(statusCard.isExpandable()) {
                    // While progress is shown, taps are ignored: no toggle, and no event to the
                    // listener.
                    if(statusCard.isProgress())
                        return;

                    // collapsed unverified-account cards report the click instead of expanding
                    if((statusCard.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_NOT_VERIFIED
                            || statusCard.getUserStatus() == POCardUserStatusData.PoLinkUserStatus.USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED)
                            && !statusCard.isExpanded()) {
                        // mOnActionListener, inherited from the base class, may be null; in that
                        // case this tap has no effect at all.
                        if(mOnActionListener != null)
                            mOnActionListener.OnCardActionPerformed(ECardAction.CardBaseViewClicked, card, params);
                        return;
                    }
                    // Flips the expanded flag on the data so the state survives view reuse; the
                    // rebind below redraws the card from it.
                    statusCard.toggle();
                    // Rebinding redoes the whole card. That is how the action row appears or
                    // disappears and the subheads switch texts.
                    onBindViewHolder(card);

                    // Reports the new state, read after the toggle: a card that was collapsed
                    // reports CardViewExpanded.
                    if(mOnActionListener != null)
                        mOnActionListener.OnCardActionPerformed(statusCard.isExpanded() ?
                                ECardAction.CardViewExpanded : ECardAction.CardViewCollapsed, card, params);
                    return;
                }

        }
        // Reached for any action other than CardBaseViewClicked, and for taps on non-expandable
        // cards, since that case has no break.
        super.onCardActionEventPerformed(action, card, params);
    }
}
