/*
 * Colour picker dialog fragment that stores the starting colour under the "defaultColor" argument.
 * When it is shown as a dialog, it gets a title, closes on an outside touch, and sits at the top
 * right, offset by a dimension and by the action bar height plus 2 pixels.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.word.office.document.word.reader.R;

public class UiFreeDrawingColorPickerDialogFragment extends UiColorPickerDialogFragment {
    public static UiFreeDrawingColorPickerDialogFragment newInstance(int defaultColor) {
        Bundle bundle = new Bundle();
        bundle.putInt("defaultColor", defaultColor);

        UiFreeDrawingColorPickerDialogFragment inst = new UiFreeDrawingColorPickerDialogFragment();
        inst.setArguments(bundle);
        return inst;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog returns a dialog only when the fragment is shown as one, so embedded use skips
        // the window setup.
        if (getShowsDialog()) {
            Dialog dialog = getDialog();
            String title = getResources().getString(R.string.string_panel_font_color_picker);
            dialog.setTitle(title);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
            dialog.getWindow().getAttributes().x = getResources().getDimensionPixelSize(R.dimen.slideshow_setting_popup_width);
            // The cast requires the host to be an AppCompatActivity with a support action bar.
            dialog.getWindow().getAttributes().y = ((AppCompatActivity) getActivity()).getSupportActionBar().getHeight() + 2;
        }
    }
}
