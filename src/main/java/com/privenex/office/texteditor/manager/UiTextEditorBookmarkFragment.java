/*
 * Shows a tappable "last position" bar for the text editor, using a phone or tablet layout and
 * pushed down below the action bar, the banner and, on tablets, the ribbon. The host sets an
 * OnTextBookmarkListener, and tapping the bar calls moveToCursor on it. setLodingIcon swaps the
 * bar's button for a progress spinner and back, and keeps mBookMarkLoading in step. The views
 * exist only after onCreateView, so setLodingIcon must not be called before then.
 */
package com.privenex.office.texteditor.manager;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiTextEditorBookmarkFragment extends Fragment implements View.OnClickListener
{
    public static final String TAG = "TexteditorBookmark";

    private int mDocType;
    private LinearLayout mLastPosition;
    private ImageButton mLastButton;
    private ProgressBar mLastProgress;
    private TextView mLastText;

    private OnTextBookmarkListener mListener;

    /**
     * Public flag kept in step with the spinner by setLodingIcon; it is true while the progress
     * bar is shown instead of the button.
     */
    public boolean mBookMarkLoading = false;

    private Context mContext;
    public void setOnTextBookmarkListener( OnTextBookmarkListener listener )
    {
        mListener = listener;
    }

    public interface OnTextBookmarkListener
    {
        public void moveToCursor();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Takes the hosting activity as the context unless one is already held; initUI later casts
        // it to UxDocViewerBase, so the host must be of that type.
        if ( mContext == null )
        {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        if ( bundle != null )
        {
            // getInt returns 0 when the key is absent; with no argument bundle at all, mDocType
            // also keeps its default of 0.
            mDocType = bundle.getInt( "docType" );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View v = null;

        if ( DeviceUtil.isPhone( mContext ) )
        {
            v = inflater.inflate( R.layout.dialog_texteditor_bookmark_phone, container, false );
        }
        else
        {
            v = inflater.inflate( R.layout.dialog_texteditor_bookmark_tablet, container, false );
        }

        // initUI must run first, because setListener attaches the click handler to the
        // mLastPosition view that initUI looks up.
        initUI( v );
        setListener( v );

        return v;
    }

    @Override
    public void onActivityCreated( Bundle saveInstanceState )
    {
        super.onActivityCreated( saveInstanceState );
        getView().requestFocus();
    }

    private void initUI( View aView )
    {
        mLastPosition = (LinearLayout)aView.findViewById( R.id.tv_position );
        mLastButton = (ImageButton)aView.findViewById( R.id.tv_positionbutton );
        mLastProgress = (ProgressBar)aView.findViewById( R.id.tv_pbLoading );
        mLastText = (TextView)aView.findViewById( R.id.tv_positiontext );
        LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)mLastPosition.getLayoutParams();
        int actionBarHeight = AppCompatUtils.getActionbarSize( mContext );
        int bannerHeight = ((UxDocViewerBase)mContext).getBannerHeight();

        if ( DeviceUtil.isPhone( mContext ) )
        {
            // Example for phones: a 144 px action bar, a 0 px banner and a 27 px converted gap
            // give a 171 px top margin; the text is also held to two lines.
            params.topMargin = actionBarHeight + bannerHeight + EditorUtil.dipToPixel( mContext, 9.0F );
            mLastPosition.setLayoutParams( params );
            mLastText.setLines(2);
        }
        else
        {
            int nRibbonHeight = mContext.getResources().getDimensionPixelSize( com.privenex.akaribbon.R.dimen.base_ribbon_layout_height );
            // Tablets add the ribbon height, taken from the ribbon library's dimension resource,
            // so the bar sits below the ribbon as well.
            params.topMargin = actionBarHeight + bannerHeight + nRibbonHeight + EditorUtil.dipToPixel( mContext, 9.0F );
            mLastPosition.setLayoutParams( params );
        }
    }

    private void setListener( View aView )
    {
        mLastPosition.setOnClickListener( this );
    }

    public void setLodingIcon( boolean aFlag )
    {
        if ( aFlag )
        {
            mBookMarkLoading = true;
            mLastProgress.setVisibility( View.VISIBLE );
            mLastButton.setVisibility( View.GONE );
        }
        else
        {
            mBookMarkLoading = false;
            mLastProgress.setVisibility( View.GONE );
            mLastButton.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.tv_position:
                // With no listener set, the tap is ignored.
                if ( mListener != null )
                {
                    mListener.moveToCursor();
                }
                break;
            default:
                break;
        }

    }
}
