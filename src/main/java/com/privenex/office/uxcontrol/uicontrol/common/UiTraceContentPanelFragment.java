/*
 * Builds a bar that shows one tracked change at a time, read from the shared core interface. The
 * user can step to the previous or next change, or open apply and cancel popups anchored on their
 * buttons. onCreate obtains the interface, and onCreateView inflates the layout, wires the four
 * buttons and fills the texts. Each prev/next tap moves the engine's position and then re-reads
 * it. The view fields are set only in initLayout, so updateEngineData must run after it.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.uicontrol.UiTraceApplyPopupWindow;
import com.privenex.office.uxcontrol.uicontrol.UiTraceCancelPopupWindow;
import com.word.office.document.word.reader.R;

public class UiTraceContentPanelFragment extends UiBaseContentPanelFragment implements View.OnClickListener
{
    private CoCoreFunctionInterface m_oCoreInterface;
  
    private ImageButton m_oApplyBtn;
    private ImageButton m_oCancelBtn;
    private ImageButton m_oPrevBtn;
    private ImageButton m_oNextBtn;
 
    private TextView m_oAuthorText;
    private TextView m_oSubTitleText;
    private TextView m_oContentText2;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
 
        // Fetched in onCreate, before onCreateView uses it in updateEngineData.
        m_oCoreInterface = CoCoreFunctionInterface.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the returned view is attached by the fragment system.
        View oTraceBar = inflater.inflate(R.layout.frame_trace_content_layout, null);

        initLayout(oTraceBar);
        updateEngineData();
        
        return oTraceBar;
    }

    private void initLayout(View oTraceBar)
    {
        m_oApplyBtn = (ImageButton)oTraceBar.findViewById(R.id.btn_apply);
        // The cancel button's id comes from a library's R class, and onClick compares against that
        // same id.
        m_oCancelBtn = (ImageButton)oTraceBar.findViewById(lib.folderpicker.R.id.fp_buttonsLayout);
        m_oPrevBtn = (ImageButton)oTraceBar.findViewById(R.id.btn_prev);
        m_oNextBtn = (ImageButton)oTraceBar.findViewById(R.id.btn_next);
        
        m_oAuthorText = (TextView)oTraceBar.findViewById(R.id.title_text);
        m_oSubTitleText = (TextView)oTraceBar.findViewById(R.id.subtitle_text);
        m_oContentText2 = (TextView)oTraceBar.findViewById(R.id.content_text);
        
        m_oApplyBtn.setOnClickListener(this);
        m_oCancelBtn.setOnClickListener(this);
        m_oPrevBtn.setOnClickListener(this);
        m_oNextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int nId = v.getId();
        if (nId == R.id.btn_apply)
        {
            // Each tap builds a new popup anchored on the tapped button; the bar's text is not
            // refreshed here.
            UiTraceApplyPopupWindow oPopUp = new UiTraceApplyPopupWindow(m_oApplyBtn);
            oPopUp.show();
        }
        else if (nId == lib.folderpicker.R.id.fp_buttonsLayout)
        {
            UiTraceCancelPopupWindow oPopUp = new UiTraceCancelPopupWindow(m_oCancelBtn);
            oPopUp.show();
        }
        else if (nId == R.id.btn_prev)
        {
            // Moves the engine's current change first, so the refresh below reads the new
            // position.
            m_oCoreInterface.setWordTrackPrev(); 
            updateEngineData();
        }
        else if (nId == R.id.btn_next)
        {
            m_oCoreInterface.setWordTrackNext();
            updateEngineData();
        }
    }
    
    /**
     * When the engine reports no change, returns false and leaves every view as it was; otherwise
     * refreshes the texts and returns true.
     */
    private boolean updateEngineData()
    {
        EV.WORD_CHANGES_DATA oInfo = m_oCoreInterface.getTraceInfo(false);
        if(oInfo == null)
        return false;
        
        // An empty author hides the line instead of showing a blank title; szAuthor must not be
        // null, since equals is called on it.
        if ( oInfo.szAuthor.equals("") )
            m_oAuthorText.setVisibility( View.GONE );
        else
        {
            m_oAuthorText.setVisibility( View.VISIBLE );
            m_oAuthorText.setText(oInfo.szAuthor);
        }
        
        m_oContentText2.setText(oInfo.szChangesContent);
        
        // Only types 1, 2 and 4 have a label; for any other type the subtitle keeps the text it
        // showed before. getActivity() needs the fragment to be attached.
        String strSubTitle = null;
        switch (oInfo.nChangesType)
        {
        case 1: // insert
            strSubTitle = getActivity().getResources().getString(R.string.string_trace_insert);
            break;
        case 2: // delete
            strSubTitle = getActivity().getResources().getString(R.string.string_trace_delete);
            break;
        case 4: // memo insert
            strSubTitle = getActivity().getResources().getString(R.string.string_trace_memo_insert);
            break;
        default:
            break;
        }
        if (strSubTitle != null)
        m_oSubTitleText.setText(strSubTitle);
        
        return true;
    }
    

}
