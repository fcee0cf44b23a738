/*
 * Hosts a UiCommonBaseFragment as a full-screen activity with an action bar on phone UI. onCreate
 * picks a theme from the kind of document activity the navigation controller holds, takes the
 * fragment from UiCommonBaseFragment's static hand-off slot, finishing at once when it is empty,
 * and registers itself with the controller. The fragment is placed in the plain dialog area when
 * it opts out of scrolling and in the scroll view area otherwise. finish clears the hand-off and
 * the registration and removes the fragment.
 */
package com.privenex.office.uxcontrol.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.accessory.AccessoryActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.word.office.document.word.reader.R;

public class UiCommonBaseFragmentActivity extends AccessoryActivity {
    private UiCommonBaseFragment showingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // layout and action bar use it.
        setTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p7_frame_dialog_fragment_activity);

        showingFragment = UiCommonBaseFragment.getShowingFragmentForPhone();
        // The controller is told about this activity before the null check; the immediate finish
        // then clears it again.
        UiNavigationController.getInstance().setFragmentActivityForPhone(this);

        if(showingFragment == null) {
            finish();
            return;
        }

        // After a configuration change the fragment manager has already restored the fragment.
        Object restored = savedInstanceState != null ? getSupportFragmentManager().findFragmentByTag(showingFragment.getClass().getSimpleName()) : null;
        // After recreation the restored instance replaces the static one and the add transaction
        // below is skipped, so no duplicate is added; both use the simple class name as tag.
        if (restored instanceof UiCommonBaseFragment) {
            showingFragment = (UiCommonBaseFragment) restored;
        }

        initActionBar();

        if (showingFragment.doNotAddScrollView()) {
            if (restored == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragmentDialogArea, showingFragment, showingFragment.getClass().getSimpleName()).commit();
            }
        } else {
            // Scrolling fragments go into the scroll area, and the dialog area is hidden so it
            // takes no space.
            findViewById(R.id.fragmentScrollView).setVisibility(View.VISIBLE);
            if (restored == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragmentScrollArea, showingFragment, showingFragment.getClass().getSimpleName()).commit();
            }
            findViewById(R.id.fragmentDialogArea).setVisibility(View.GONE);
        }

    }

    /**
     * Title comes from the hosted fragment; the background colour follows the document type, with
     * sheet, slide and PDF hosts each having their own and every other host using the word colour.
     */
    private void initActionBar() {
        getSupportActionBar().setTitle(showingFragment.getTitleString(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

        UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
        int resColor = 0;
        if (activity instanceof UxSheetEditorActivity) {
            resColor = R.color.actionbar_bg_sheet;
        } else if (activity instanceof UxSlideEditorActivity) {
            resColor = R.color.actionbar_bg_slide;
        } else if (activity instanceof UxPdfViewerActivity) {
            resColor = R.color.actionbar_bg_pdf;
        } else {
            resColor = R.color.actionbar_bg_word;
        }
        ColorDrawable cd = new ColorDrawable(getResources().getColor(resColor));
        getSupportActionBar().setBackgroundDrawable(cd);
    }

    /**
     * The up arrow finishes the activity; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The type checks run in order, so the first matching class decides the theme; a host matching
     * none of them keeps the theme declared for this activity.
     */
    private void setTheme() {
        UxOfficeBaseActivity activity = UiNavigationController.getInstance().getActivity();
        if( activity instanceof UxTextEditorActivity) {
            this.setTheme(R.style.Theme_POLink_Document_Text_WithActionBar);
        } else if( activity instanceof UxWordEditBaseActivity) {
            this.setTheme(R.style.Theme_POLink_Document_Word_WithActionBar);
        } else if( activity instanceof UxSheetEditorActivity) {
            this.setTheme(R.style.Theme_POLink_Document_Sheet_WithActionBar);
        } else if( activity instanceof UxSlideEditorActivity) {
            this.setTheme(R.style.Theme_POLink_Document_Slide_WithActionBar);
        } else if( activity instanceof UxSlideEditorActivity) {
            this.setTheme(R.style.Theme_POLink_Document_Slide_WithActionBar);
        } else if( activity instanceof UxPdfViewerActivity) {
            this.setTheme(R.style.Theme_POLink_Document_Pdf_WithActionBar);
        } else if( activity instanceof UxHwpEditorActivity) {
            this.setTheme(R.style.Theme_POLink_Document_Hwp_WithActionBar);
        } else {
            return;
        }
    }

    /**
     * Clearing the static slot and the controller's reference after super.finish means a later
     * launch must hand over a new fragment; the hosted fragment is then removed by its own
     * transaction.
     */
    @Override
    public void finish() {
        super.finish();
        UiCommonBaseFragment fragment = showingFragment;
        UiCommonBaseFragment.clearShowingFragmentForPhone();
        UiNavigationController.getInstance().setFragmentActivityForPhone(null);
        if (showingFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(showingFragment).commit();
        }
    }
}
