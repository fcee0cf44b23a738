/*
 * Shows a dropdown list of toolbar menu choices and reports the chosen index to one listener. A
 * subclass supplies the rows through getToolbarMenuList, each row a pair of string resource and
 * drawable resource, and marks rows through isChecked. onCreateView reads the rows once into
 * mPdfToolbarMenu before the adapter draws them. A list click or an eUC_ItemSelect command reports
 * the index, sets mIsSelected and dismisses. onDismiss then reports DISMISS_NOT_SELECTED only when
 * no selection was made, so a close after a pick is not also reported as -1.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

public abstract class UiPDFToolbarMenuDialog extends UiToolbarDropdown implements UiUnitView.OnCommandListener {

    private ToolbarMenuListener m_oToolbarMenuListener;
    private ShapeItemAdapter m_oShapeItemAdapter;
    private UiUnit_ListControl.Item[] m_oItems;
    /**
     * Index passed to the listener when the dialog closes without a pick; it cannot clash with a
     * row index, since rows count from 0.
     */
    public static final int DISMISS_NOT_SELECTED = -1;

    /**
     * Set by both selection paths before dismiss(), so onDismiss can tell a pick from a plain
     * close. Nothing here clears it again, so it stays true for this instance after the first
     * pick.
     */
    private boolean mIsSelected = false;
    /**
     * This field and the next two are overwritten by getView for whichever row is being bound, so
     * they hold the last row drawn, not a particular one.
     */
    private CheckBox oCheckBox;
    private TextView oTextView;
    private ImageView oImageView;


    /**
     * Rows from getToolbarMenuList: [i][0] is a string resource id and [i][1] a drawable resource
     * id. It is filled in onCreateView, so the adapter must not be asked for rows before that.
     */
    private int [][] mPdfToolbarMenu;
    private ImageButton mImageButton;

    /**
     * Width comes from the pdf_shape_dialog_width dimension, and no anchor button is kept.
     */
    public UiPDFToolbarMenuDialog( Activity oActivity, int nStyle) {
        super(oActivity, nStyle, (int)oActivity.getResources().getDimensionPixelSize( R.dimen.pdf_shape_dialog_width ));
    }

    public UiPDFToolbarMenuDialog( Activity oActivity, int nStyle, ImageButton oImageButton) {
        super(oActivity, nStyle, (int)oActivity.getResources().getDimensionPixelSize( R.dimen.pdf_shape_dialog_width ));
        mImageButton = oImageButton;
    }

    /**
     * Lets a subclass pass its own pixel width instead of the default dimension.
     */
    public UiPDFToolbarMenuDialog(Activity oActivity, int nStyle, ImageButton oImageButton, int nWidth) {
        super(oActivity, nStyle, nWidth);
        mImageButton = oImageButton;

    }


    /**
     * Receives a row index from 0, or DISMISS_NOT_SELECTED.
     */
    public interface ToolbarMenuListener {
        void onToolbarMenuSelected( int nIndex );
    }

    public void setToolbarMenuListener( ToolbarMenuListener oListener ) {
        m_oToolbarMenuListener = oListener;
    }

    @Override
    protected View onCreateView() {
        LayoutInflater oInflater = LayoutInflater.from( getActivity() );
        View view = oInflater.inflate(R.layout.pdf_dropdown, null, false);

        // Read here, before the adapter is made, because getCount and getView index into this
        // array.
        mPdfToolbarMenu = getToolbarMenuList();

        ListView oListview = (ListView) view.findViewById(R.id.contents );
        oListview.setChoiceMode( ListView.CHOICE_MODE_SINGLE );

        m_oShapeItemAdapter = new ShapeItemAdapter();
        oListview.setAdapter( m_oShapeItemAdapter );
        // Reports the clicked position, then dismisses; mIsSelected is set before dismiss() so the
        // dismissal is not also reported as -1.
        oListview.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> oParent, View oView, int nPosition, long lId ) {
                if(m_oToolbarMenuListener != null) {
                    m_oToolbarMenuListener.onToolbarMenuSelected( nPosition );
                }
                mIsSelected = true;
                dismiss();
            }
        } );

        // A touch outside closes the dialog with no pick, which onDismiss reports as
        // DISMISS_NOT_SELECTED.
        mDialog.setCanceledOnTouchOutside( true );
        return view;
    }

    @Override
    public void onCommand(UiUnitView view, UiEnum.EUnitCommand eCommand, Object... params) {

        switch(eCommand) {
            case eUC_ItemSelect: {
                // params[0] must be an Integer row index; any other type throws
                // ClassCastException.
                Integer nIndex = (Integer)params[0];
                if( m_oToolbarMenuListener != null ) {
                    m_oToolbarMenuListener.onToolbarMenuSelected( nIndex );
                }
                mIsSelected = true;
                dismiss();
            }
            break;
        }
    }

    // Dialog가 dismiss됫을때 Selection없이 발생하였다면 -1로 Dismiss 시 처리해준다.
    @Override
    public void onDismiss(DialogInterface dialog) {
        if( m_oToolbarMenuListener != null && !mIsSelected ) {
            m_oToolbarMenuListener.onToolbarMenuSelected( DISMISS_NOT_SELECTED );
        }
    }

    @Override
    public void show() {
        mDialog.show();


        // dialog position setting
        setDialogPosition();
    }

    /**
     * Row count is the length of mPdfToolbarMenu; each row shows the drawable and string of its
     * pair, plus a check box that is visible only when isChecked(position) returns true.
     */
    private class ShapeItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPdfToolbarMenu.length;
        }

        @Override
        public Object getItem(final int position) {
            return mPdfToolbarMenu;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View view, final ViewGroup parent) {
            View oView = view;
            // Inflates only when no view is recycled; the lookups and binding below run on every
            // call, so a reused view gets the new row's content.
            if( view == null ) {
                LayoutInflater oInflater = LayoutInflater.from( getActivity() );
                oView = oInflater.inflate(R.layout.common_list_item_image_text_layout, parent, false);
            }

            oImageView = (ImageView) oView.findViewById( com.talralin.library.R.id.image );
            oTextView = (TextView) oView.findViewById( android.support.v4.R.id.text );
            oCheckBox = (CheckBox) oView.findViewById( com.word.office.document.word.reader.R.id.check );

            oImageView.setImageDrawable(getActivity().getResources().getDrawable(mPdfToolbarMenu[position][1]));
            oTextView.setText(getActivity().getResources().getString(mPdfToolbarMenu[position][0]).toString());
            oCheckBox.setChecked(isChecked(position));


            // An unchecked box is GONE rather than just unticked, so only checked rows show any
            // box.
            if (oCheckBox.isChecked()) {
                oCheckBox.setVisibility(View.VISIBLE);

            } else {
                oCheckBox.setVisibility(View.GONE);
            }

            return oView;
        }
    };

    /**
     * Must return a non-null array of {string resource, drawable resource} pairs; its order sets
     * the indices reported to the listener.
     */
    @NonNull
    protected abstract int[][] getToolbarMenuList();

    /**
     * Called for each row while it is drawn; true shows the check box on that row.
     */
    protected abstract boolean isChecked(int position);
}
