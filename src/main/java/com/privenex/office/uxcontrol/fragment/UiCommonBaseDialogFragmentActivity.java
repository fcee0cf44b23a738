/*
 * Hosts the fragment recorded by UiCommonBaseDialogFragment.show() as a full-screen activity on
 * phone UI. onCreate themes itself after the owning editor, fetches the recorded fragment
 * (finishing at once if there is none), links itself back to it and adds it either to a scrollable
 * area or a plain area, depending on doNotAddScrollView(). The action bar's done item stands in
 * for the dialog's OK button and the up button for cancel. finish() undoes the link by clearing
 * the static record, popping the navigation back stack and removing the fragment.
 */
package com.privenex.office.uxcontrol.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.accessory.AccessoryActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class UiCommonBaseDialogFragmentActivity extends AccessoryActivity {

    /**
     * The menu id of the single done item; it is compared against in onOptionsItemSelected.
     */
    private final int ITEM_ID_DONE = 1;

    private UiCommonBaseDialogFragment showingFragment;
    private Menu actionMenu;
    /**
     * Keeps the enable state requested before the options menu exists, so onCreateOptionsMenu can
     * apply it.
     */
    private boolean doneButtonEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView so the chosen theme is in place when the
        // layout is inflated.
        setTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p7_frame_dialog_fragment_activity);

        showingFragment = UiCommonBaseDialogFragment.getShowingDialog();
        // Without a recorded fragment there is nothing to host; showingFragment stays null and
        // finish() skips its cleanup.
        if (showingFragment == null) {
            finish();
            return;
        }
        // After this link, the fragment's setPositiveButtonEnable and finish act on this activity.
        showingFragment.setDialogFragmentActivity(this);

        initActionBar();
        // The fragment is added under its simple class name, the same tag used by the dialog path;
        // in the scroll case the plain area is hidden.
        if (showingFragment.doNotAddScrollView()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentDialogArea, showingFragment,
                    showingFragment.getClass().getSimpleName()).commit();
        } else {
            findViewById(R.id.fragmentScrollView).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentScrollArea, showingFragment,
                    showingFragment.getClass().getSimpleName()).commit();
            findViewById(R.id.fragmentDialogArea).setVisibility(View.GONE);
        }
        getWindow().setSoftInputMode(showingFragment.getWindowSoftInputMode());
    }

    /**
     * The first matching owner type wins, so text editors are checked before word editors; an
     * unmatched owner returns early and leaves the activity's default theme.
     */
    private void setTheme() {
        UxOfficeBaseActivity ownerActivity = UiNavigationController.getInstance().getActivity();
        // theme 설정
        int themeResID = 0;
        if ( ownerActivity instanceof UxTextEditorActivity ) {
            themeResID = R.style.Theme_POLink_Document_Text_WithActionBar;
        } else if ( ownerActivity instanceof UxWordEditBaseActivity ) {
            themeResID = R.style.Theme_POLink_Document_Word_WithActionBar;
        } else if (ownerActivity instanceof UxSheetEditorActivity) {
            themeResID = R.style.Theme_POLink_Document_Sheet_WithActionBar;
        } else if ( ownerActivity instanceof UxSlideEditorActivity
                    || ownerActivity instanceof UxSlideEditorActivity) {
            themeResID = R.style.Theme_POLink_Document_Slide_WithActionBar;
        } else if ( ownerActivity instanceof UxPdfViewerActivity ) {
            themeResID = R.style.Theme_POLink_Document_Pdf_WithActionBar;
        } else if ( ownerActivity instanceof UxHwpEditorActivity ) {
            themeResID = R.style.Theme_POLink_Document_Hwp_WithActionBar;
        }else {
            return;
        }

        this.setTheme(themeResID);
    }

    /**
     * The up button serves as cancel; the action bar color falls back to the word color for every
     * owner that is not sheet, slide or PDF.
     */
    private void initActionBar() {
        getSupportActionBar().setTitle(showingFragment.getTitleString(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        int color;
        UxOfficeBaseActivity ownerActivity = UiNavigationController.getInstance().getActivity();
        if (ownerActivity instanceof UxSheetEditorActivity) {
            color = R.color.actionbar_bg_sheet;
        } else if (ownerActivity instanceof UxSlideEditorActivity) {
            color = R.color.actionbar_bg_slide;
        } else if (ownerActivity instanceof UxPdfViewerActivity) {
            color = R.color.actionbar_bg_pdf;
        } else {
            color = R.color.actionbar_bg_word;
        }

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(color));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The enable state is taken from doneButtonEnable when the menu is built.
        menu.
                add(Menu.NONE, ITEM_ID_DONE, Menu.NONE, getString(R.string.cm_btn_ok)).
                setIcon(CommonControl.getEnableStateDrawable(this, R.drawable.ic_done_white_24dp)).
                setEnabled(doneButtonEnable).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept so setPositiveButtonEnable can toggle the done item directly once the menu exists.
        actionMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId){
            case ITEM_ID_DONE:
                DeviceUtil.hideSoftKeyboard(this);
                // The keyboard is hidden first; the activity then finishes unless the fragment
                // asks to stay open, for example after invalid input.
                showingFragment.onOKButtonClick();
                if(!showingFragment.doenButtonClickNotFinish())
                    finish();
                break;
            case android.R.id.home:
                DeviceUtil.hideSoftKeyboard(UiCommonBaseDialogFragmentActivity.this);
                // The up button finishes without calling onCancelButtonClick.
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // requestRecreateView acts only when the fragment's needReCreateViewOnOrientationChanged()
        // returns true.
        showingFragment.requestRecreateView();
    }

    @Override
    public void finish() {
        if (showingFragment != null) {
            // Clearing the static record lets the same dialog class be shown again later.
            UiCommonBaseDialogFragment.clearShowingDialog();
            UiNavigationController.getInstance().popBackStack();
            getSupportFragmentManager().beginTransaction().remove(showingFragment).commit();
        }
        super.finish();
    }

    public void setPositiveButtonEnable(boolean enable) {
        // Before the menu is prepared the state is only stored; afterwards the item is updated
        // directly and doneButtonEnable is left as it was.
        if (actionMenu == null) {
            doneButtonEnable = enable;
        } else if (actionMenu != null && actionMenu.findItem(ITEM_ID_DONE) != null) {
            actionMenu.findItem(ITEM_ID_DONE).setEnabled(enable);
        }
    }

}
