/*
 * Shows a popup panel where the user picks a gradient fill for the current shape from a light grid
 * and a dark grid of nine preview swatches, or clears the gradient with a one-row list. On start,
 * updateUI reads the shape's fill from the core interface. A gradient fill seeds one grid from its
 * two stop colors and maps its direction or angle back to a swatch index. Any other fill asks the
 * core for light and dark color pairs derived from the solid color. The four color fields, the
 * swatch index and the two flags are shared state that onItemClick reads to build the gradient
 * call, which differs by document type, before it refreshes the ribbon and closes the popup.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

/**
 * Receives clicks from both grids and the no-gradation list through one onItemClick, and tells the
 * source apart by comparing the parent view against the stored references.
 */
public class UiGradationFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_GRADIENT_DIRECTION
{
    private CoCoreFunctionInterface mCoreInterface;
    
    /**
     * Set once in onCreateView from isDocType2003; when true, getGradientToPosition and
     * setFillGradient use direction-code tables instead of angle tables.
     */
    private boolean m_bDoctype2003 = false;
    /**
     * True while the panel treats the shape as gradient-filled. It decides whether a grid cell
     * gets checked, whether the no-gradation row shows its done mark, and whether picking that row
     * changes the fill at all.
     */
    private boolean m_bFillGradient = false;
    /**
     * True when the last pick came from the light grid; it picks which color pair setFillGradient
     * sends.
     */
    private boolean m_bBrightGradient = false;
    /**
     * Swatch index from 0 to 8, shared by both grids; setFillGradient translates the same index
     * into direction or angle codes.
     */
    private int     m_nGridViewPosition = 0;
    
    private GridView  m_oLightGridView;
    private GridView  m_oDarkGridView;
    private TextView  m_oLightTextView;
    private TextView  m_oDarkTextView;
    
    private View      m_oMarginView;
    
    /**
     * Light and dark color pairs, 0 until a source fills them in; onItemClick applies a gradient
     * only when at least one pair has both colors nonzero.
     */
    private long m_lGradientBrightStartColor;
    private long m_lGradientBrightEndColor;
    private long m_lGradientStartColor;
    private long m_lGradientEndColor;
    
    private LinearLayout m_oLightVariationsHolder;
    private LinearLayout m_oDarkVariationsHolder;
    
    private ListView mNoGradationListView;
    /**
     * Swatches per grid; GradientGridAdapter builds exactly this many drawables and reports this
     * count.
     */
    private final static int GRADIENT_GRID_NUM  = 9;
    
    public static UiGradationFragment newInstance() {
        return new UiGradationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Every other method uses the view references stored here, so updateUI can only run after
        // this method, which is why it is called from onStart.
        View view = inflater.inflate(R.layout.frame_page_common_property_shape_format_gradient, container, false);
        mCoreInterface = CoCoreFunctionInterface.getInstance();

        mNoGradationListView = (ListView)view.findViewById(R.id.no_effect_listview);
        mNoGradationListView.setAdapter(new NoGradationListAdapter());
        mNoGradationListView.setOnItemClickListener(this);
        
        m_oLightVariationsHolder = (LinearLayout)view.findViewById( R.id.light_variations );
        m_oDarkVariationsHolder = (LinearLayout)view.findViewById( R.id.dark_variations );
        
        m_oLightGridView = (GridView)view.findViewById(R.id.light_gridview);
        m_oLightGridView.setOnItemClickListener(this);
        
        m_oDarkGridView = (GridView)view.findViewById(R.id.dark_gridview);
        m_oDarkGridView.setOnItemClickListener(this);
        
        m_oLightTextView = (TextView)view.findViewById( R.id.light_textview );
        m_oDarkTextView = (TextView)view.findViewById( R.id.dark_textview );
        
        m_oMarginView = (View)view.findViewById( R.id.gradation_margin );
        
        // Read once per view creation and reused for every later click.
        m_bDoctype2003 = mCoreInterface.isDocType2003();
        
        return view;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Refreshes both grids and the checked cell each time the fragment starts, after
        // onCreateView has bound the views.
        updateUI();
    }
    
    private void updateUI() {
        // The solid color is read before the branch but only seeds the grids in the non-gradient
        // branch.
        int nSelectColor = (int)mCoreInterface.getShapeFillInfo().nSolidColor.nColor;
        EV.SHAPE_FILL pstFill = mCoreInterface.getShapeFillInfo();
        // 2: gradient fill
        if( pstFill.nFillSelector == 2 )
        {
            m_bFillGradient = true;
            // The index must be computed first, because changeGradientGridView ends by checking
            // the cell at m_nGridViewPosition.
            getGradientToPosition( pstFill );
            changeGradientGridView( pstFill );
        }
        else
        {
            m_bFillGradient = false;
            changeGradientGridView( nSelectColor );
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {        
        // Stored for every source. For the one-row list it is always 0, but in that case no
        // gradient is applied, so the value is not used.
        m_nGridViewPosition = position;
        if( parent == m_oLightGridView )
        {
            // Unchecks every cell of the other grid so only one swatch across both grids stays
            // marked.
            gridviewItemCheckedClear( m_oDarkGridView );
            m_bBrightGradient = true;
            m_bFillGradient = true;
        }
        else if( parent == m_oDarkGridView )
        {
            gridviewItemCheckedClear( m_oLightGridView );
            m_bBrightGradient = false;
            m_bFillGradient = true;
        }
        else if( parent == mNoGradationListView )
        {
            // Picking no gradation when no gradient is set only closes the popup and skips the
            // ribbon refresh.
            if( m_bFillGradient == false )
            {
                UiNavigationController.getInstance().dismiss();
                return;
            }
            m_bFillGradient = false;
            // Clearing the gradient falls back to a solid fill with the dark start color, or with
            // the light end color when the dark variation is not shown.
            mCoreInterface.setShapeFillColor( (int)( m_oDarkVariationsHolder.getVisibility() == View.VISIBLE ? m_lGradientStartColor : m_lGradientBrightEndColor ), true );
        }
        
        // Example: a dark-grid click at position 4 with both dark colors nonzero passes this test
        // and applies the radial swatch; if both pairs still hold a zero, nothing is applied but
        // the ribbon is still refreshed.
        if( m_bFillGradient == true && ((m_lGradientBrightStartColor != 0 && m_lGradientBrightEndColor != 0) || (m_lGradientStartColor != 0 && m_lGradientEndColor != 0)) )
            setFillGradient( m_bBrightGradient, m_nGridViewPosition );
        
        // Refreshes the ribbon unit state for the new fill, then closes the popup.
        updateRibbonUnitState();
        UiNavigationController.getInstance().dismiss();
    }
        
    /**
     * Unchecks every cell of the given grid; a grid with no adapter has a count of 0 and is left
     * as is.
     */
    private void gridviewItemCheckedClear( GridView gridView )
    {
        int nGridViewNum = gridView.getCount();
        for( int i = 0; i < nGridViewNum; i++ )
            gridView.setItemChecked( i, false );
    }
    
    private void checkedGridviewItem( boolean bBrightGradient, int position )
    {
        // No cell is marked unless a gradient fill is active, so a solid fill shows both grids
        // unchecked.
        if( m_bFillGradient == false ) 
            return;
        
        // If the preferred grid's holder is hidden, the mark goes to the other grid. For example,
        // with bBrightGradient false and the dark holder GONE, the light grid's cell at position
        // is checked.
        if( bBrightGradient == true )
        {
            if( m_oLightVariationsHolder.getVisibility() == View.VISIBLE )
                m_oLightGridView.setItemChecked( position, true  );
            else
                m_oDarkGridView.setItemChecked( position, true  );
        }
        else
        {
            if( m_oDarkVariationsHolder.getVisibility() == View.VISIBLE )
                m_oDarkGridView.setItemChecked( position, true  );
            else
                m_oLightGridView.setItemChecked( position, true  );
        }
    }
    
    /**
     * Turns the stored fill back into a swatch index. The pairs are the inverse of the
     * direction-code and angle tables in setFillGradient, so applying a swatch and reopening the
     * panel marks the same cell.
     */
    private void getGradientToPosition( EV.SHAPE_FILL pstFill )
    {
        if( m_bDoctype2003 == true )
        {
            switch( pstFill.stGradientFill.nGradientDirection )
            {
            case 1:
                m_nGridViewPosition = 7;
                break;
            case 2:
                m_nGridViewPosition = 1;
                break;
            case 3:
                m_nGridViewPosition = 3;
                break;
            case 4:
                m_nGridViewPosition = 5;
                break;
            case 5:
                m_nGridViewPosition = 8;
                break;
            case 6:
                m_nGridViewPosition = 6;
                break;
            case 7:
                m_nGridViewPosition = 2;
                break;
            case 8:
                m_nGridViewPosition = 0;
                break;
            case 9:
                m_nGridViewPosition = 4;
                break;
            // An unlisted direction code leaves the previous index in place.
            default:
                break;
            }
        }
        else
        {
            // The angle is cut to an int, so only the listed multiples of 45 match. For example,
            // 44.9 becomes 44, matches no case, and the index stays unchanged.
            int nAngle = (int)pstFill.stGradientFill.fGradientAngle;
            switch( nAngle )
            {
            case 0:
                // Angle 0 is shared by the radial swatch (direction 9) and the plain linear
                // swatch, so the direction code tells them apart: 9 gives 4, anything else gives
                // 5.
                if( pstFill.stGradientFill.nGradientDirection == 9 )
                    m_nGridViewPosition = 4;
                else
                    m_nGridViewPosition = 5;
                break;
            case 45:
                m_nGridViewPosition = 8;
                break;
            case 90:
                m_nGridViewPosition = 7;
                break;
            case 135:
                m_nGridViewPosition = 6;
                break;
            case 180:
                m_nGridViewPosition = 3;
                break;
            case 225:
                m_nGridViewPosition = 0;
                break;
            case 270:
                m_nGridViewPosition = 1;
                break;
            case 315:
                m_nGridViewPosition = 2;
                break;
            }
        }
    }
    
    private void setFillGradient( boolean bBrightGradient, int nGridPosition )
    {
        // Defaults of type 1, direction 0 and angle 0 apply to any case below that does not
        // override them.
        int nDirection = 0;
        int nType = 1;
        int nAngle = 0;
        
        long lColor1 = 0;
        long lColor2 = 0;
        if( bBrightGradient == true )
        {
            // Position 4 is the radial swatch, whose preview in GradientGridAdapter draws the pair
            // reversed, so the colors are swapped here to match. For example, a light pair with
            // start S and end E sends E then S.
            if( nGridPosition == 4 )
            {
                lColor1 = m_lGradientBrightEndColor;
                lColor2 = m_lGradientBrightStartColor;
            }
            else
            {
                lColor1 = m_lGradientBrightStartColor;
                lColor2 = m_lGradientBrightEndColor;
            }
        }
        else
        {
            if( nGridPosition == 4 )
            {
                lColor1 = m_lGradientEndColor;
                lColor2 = m_lGradientStartColor;
            }
            else
            {
                lColor1 = m_lGradientStartColor;
                lColor2 = m_lGradientEndColor;
            }
        }
        
        // Document type 6 uses a separate core call that takes an angle and two per-position
        // values of 0, 50 or 100 instead of a direction code. For example, position 4 sends angle
        // 0 with 50 and 50, and position 0 sends angle 135 with 100 and 100.
        if( mCoreInterface.getCurrentDocType() == 6 )
        {
            int nSubColor1 = 0;
            int nSubColor2 = 0;
            switch( nGridPosition )
            {
            case 0:
                nAngle = 135;
                nSubColor1 = 100;
                nSubColor2 = 100;
                break;
            case 1:
                nAngle = 0;
                nSubColor1 = 0;
                nSubColor2 = 100;
                break;
            case 2:
                nAngle = 45;
                nSubColor1 = 0;
                nSubColor2 = 100;
                break;
            case 3:
                nAngle = 90;
                nSubColor1 = 100;
                nSubColor2 = 0;
                break;
            case 4:
                nAngle = 0;
                nSubColor1 = 50;
                nSubColor2 = 50;
                break;
            case 5:
                nAngle = 90;
                nSubColor1 = 0;
                nSubColor2 = 0;
                break;
            case 6:
                nAngle = 45;
                nSubColor1 = 100;
                nSubColor2 = 0;
                break;
            case 7:
                nAngle = 0;
                nSubColor1 = 0;
                nSubColor2 = 0;
                break;
            case 8:
                nAngle = 135;
                nSubColor1 = 0;
                nSubColor2 = 0;
                break;
            }
            // Type is fixed at 1 and direction at 0 for this call; only the angle and the two
            // values vary by position.
            mCoreInterface.setHWPShapeFillGradient( lColor1, lColor2, 1, 0, nAngle, nSubColor1, nSubColor2, true );
        }
        else
        {
            // Linear swatches send type 1 with a direction code, position 4 sends type 3 with
            // direction 9, and any position outside 0 to 8 sends type 0.
            if( m_bDoctype2003 == true )
            {
                switch( nGridPosition )
                {
                case 0:
                    nDirection = 8;
                    break;
                case 1:
                    nDirection = 2;
                    break;
                case 2:
                    nDirection = 7;
                    break;
                case 3:
                    nDirection = 3;
                    break;
                case 4:
                    nType = 3;
                    nDirection = 9;
                    break;
                case 5:
                    nDirection = 4;
                    break;
                case 6:
                    nDirection = 6;
                    break;
                case 7:
                    nDirection = 1;
                    break;
                case 8:
                    nDirection = 5;
                    break;
                default:
                    nType = 0;
                    break;
                }
            }
            else
            {
                // Linear swatches send direction 18 with an angle in degrees that steps by 45
                // around the grid. For example, position 2 gives 315, and position 5 keeps the
                // default angle 0. Position 4 sends type 2 with direction 9 and no angle.
                switch( nGridPosition )
                {
                case 0:
                    nDirection = 18;
                    nAngle = 225;
                    break;
                case 1:
                    nDirection = 18;
                    nAngle = 270;
                    break;
                case 2:
                    nDirection = 18;
                    nAngle = 315;
                    break;
                case 3:
                    nDirection = 18;
                    nAngle = 180;
                    break;
                case 4:
                    nDirection = 9;
                    nType = 2;
                    break;
                case 5:
                    nDirection = 18;
                    break;
                case 6:
                    nDirection = 18;
                    nAngle = 135;
                    break;
                case 7:
                    nDirection = 18;
                    nAngle = 90;
                    break;
                case 8:
                    nDirection = 18;
                    nAngle = 45;
                    break;
                default:
                    nType = 0;
                    break;
                }
            }
            mCoreInterface.setShapeFillGradient( lColor1, lColor2, nType, nDirection, nAngle, true );
        }
    }
    
    /**
     * @param  selectedColor gradient seedColor
     * 밝은색/어두운색 계열 GridView 색상 변경
     * */
    protected void changeGradientGridView( int selectedColor )
    {
        // One struct from the core is reused for two queries, first with bBright true for the
        // light pair and then with bBright false for the dark pair.
        EV.DRAW_GRADIENTCOLOR_INFO lpstDrawGradientColorInfo = mCoreInterface.getGradientDrawInfo();
        lpstDrawGradientColorInfo.lSelectedColor = selectedColor;
        lpstDrawGradientColorInfo.bBright  = true;
        lpstDrawGradientColorInfo = mCoreInterface.getGradientDrawColorInfo( lpstDrawGradientColorInfo );
        
        boolean bLightSupport = lpstDrawGradientColorInfo.bSupport;
        if( bLightSupport == true )
        {
            // The light pair takes lColor3 as start and lColor1 as end, while the dark pair below
            // takes lColor1 as start and lColor3 as end.
            m_lGradientBrightStartColor = lpstDrawGradientColorInfo.lColor3;
            m_lGradientBrightEndColor = lpstDrawGradientColorInfo.lColor1;
          
            m_oLightGridView.setAdapter( new GradientGridAdapter( (int)m_lGradientBrightStartColor, (int)m_lGradientBrightEndColor ) );
        }
        
        // Clears the light results and the support flag in the shared struct before it is reused
        // for the dark query.
        lpstDrawGradientColorInfo.lColor3 = 0;
        lpstDrawGradientColorInfo.lColor2 = 0;
        lpstDrawGradientColorInfo.lColor1 = 0;
        lpstDrawGradientColorInfo.bSupport = false;
        lpstDrawGradientColorInfo.bBright = false;
        
        lpstDrawGradientColorInfo = mCoreInterface.getGradientDrawColorInfo( lpstDrawGradientColorInfo );
        
        boolean bDarkSupport = lpstDrawGradientColorInfo.bSupport;
        // When a side is not supported, its grid keeps its previous adapter and color fields.
        if( bDarkSupport == true )
        {
            m_lGradientStartColor = lpstDrawGradientColorInfo.lColor1;
            m_lGradientEndColor = lpstDrawGradientColorInfo.lColor3;
          
            m_oDarkGridView.setAdapter( new GradientGridAdapter( (int)m_lGradientStartColor, (int)m_lGradientEndColor ) );
        }
        
        
        
        // With both sides supported, both holders and the spacer are shown. With one side, that
        // side's header is retitled to the general gradient label and the other side and the
        // spacer are hidden. With neither side, visibility is left as it was.
        if( bLightSupport == true && bDarkSupport == true )
        {
            m_oLightVariationsHolder.setVisibility( View.VISIBLE );
            m_oMarginView.setVisibility( View.VISIBLE );
            m_oDarkVariationsHolder.setVisibility( View.VISIBLE );
        }
        else if( bLightSupport == true && bDarkSupport == false )
        {
            m_oLightVariationsHolder.setVisibility( View.VISIBLE );
            m_oLightTextView.setText( getString( R.string.string_panel_fill_gradient ) );
            m_oMarginView.setVisibility( View.GONE );
            m_oDarkVariationsHolder.setVisibility( View.GONE );
        }
        else if( bLightSupport == false && bDarkSupport == true )
        {
            m_oLightVariationsHolder.setVisibility( View.GONE );
            m_oMarginView.setVisibility( View.GONE );
            m_oDarkVariationsHolder.setVisibility( View.VISIBLE );
            m_oDarkTextView.setText( getString( R.string.string_panel_fill_gradient ) );
        }
        
        // Marks the stored index only after the new adapters are in place.
        checkedGridviewItem( m_bBrightGradient, m_nGridViewPosition );
    }
    

    /**
     * Builds only one grid, from the fill's first two gradient stops, so the fill must carry at
     * least two stops.
     */
    private void changeGradientGridView( EV.SHAPE_FILL pstFill )
    {
        boolean bLightSupport = false;
        boolean bDarkSupport = false;
        
        // A bright flag of 1 on stop 0 fills the light grid, with stop 0 as start and stop 1 as
        // end. Any other value fills the dark grid the same way.
        if( pstFill.stGradientFill.stGradientStop[0].nGradientStopBright == 1 )
            bLightSupport = true;
        else
            bDarkSupport = true;
        
        if( bLightSupport == true )
        {
            m_lGradientBrightStartColor = pstFill.stGradientFill.stGradientStop[0].nGradientStopColor.nColor;
            m_lGradientBrightEndColor = pstFill.stGradientFill.stGradientStop[1].nGradientStopColor.nColor;
            m_oLightGridView.setAdapter( new GradientGridAdapter( (int)m_lGradientBrightStartColor, (int)m_lGradientBrightEndColor ) );
        }
        else
        {
            m_lGradientStartColor = pstFill.stGradientFill.stGradientStop[0].nGradientStopColor.nColor;
            m_lGradientEndColor = pstFill.stGradientFill.stGradientStop[1].nGradientStopColor.nColor;
            m_oDarkGridView.setAdapter( new GradientGridAdapter( (int)m_lGradientStartColor, (int)m_lGradientEndColor ) );
        }
        
        // Exactly one of the two flags is true at this point, so one holder is shown with the
        // general gradient label and the other is hidden.
        if( bLightSupport == true && bDarkSupport == false )
        {
            m_oLightVariationsHolder.setVisibility( View.VISIBLE );
            m_oLightTextView.setText( getString( R.string.string_panel_fill_gradient ) );
            m_oDarkVariationsHolder.setVisibility( View.GONE );
        }
        else if( bLightSupport == false && bDarkSupport == true )
        {
            m_oLightVariationsHolder.setVisibility( View.GONE );
            m_oDarkVariationsHolder.setVisibility( View.VISIBLE );
            m_oDarkTextView.setText( getString( R.string.string_panel_fill_gradient ) );
        }
        
        checkedGridviewItem( m_bBrightGradient, m_nGridViewPosition );
    }
        
    /**
     * GridView Adapter
     */
    private class GradientGridAdapter extends BaseAdapter 
    {       
        /**
         * Drawables are indexed like the swatch positions that getGradientToPosition and
         * setFillGradient use, so cell i previews the gradient that position i applies.
         */
        GradientDrawable[] GradientArray = new GradientDrawable[GRADIENT_GRID_NUM];

        /**
         * @param firstColor first color value
         * @param secondColor second color value
         * Gradient Gradient Color Table 에 따라 color table 생성
         * */
        public GradientGridAdapter( int firstColor, int secondColor ) {
            // Each linear swatch runs from the first color to the second along its orientation.
            // For example, index 1 (BOTTOM_TOP) starts the first color at the bottom. Index 4
            // alone uses the reversed pair and is turned radial below.
            int[] colors = {firstColor,secondColor};
            int[] reversecolors = {secondColor,firstColor};
            GradientArray[0] = new GradientDrawable( GradientDrawable.Orientation.BR_TL , colors );
            GradientArray[1] = new GradientDrawable( GradientDrawable.Orientation.BOTTOM_TOP , colors );
            GradientArray[2] = new GradientDrawable( GradientDrawable.Orientation.BL_TR , colors );
            GradientArray[3] = new GradientDrawable( GradientDrawable.Orientation.RIGHT_LEFT , colors );
            GradientArray[4] = new GradientDrawable( GradientDrawable.Orientation.TL_BR , reversecolors );
            GradientArray[5] = new GradientDrawable( GradientDrawable.Orientation.LEFT_RIGHT , colors );
            GradientArray[6] = new GradientDrawable( GradientDrawable.Orientation.TR_BL , colors );
            GradientArray[7] = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM , colors );
            GradientArray[8] = new GradientDrawable( GradientDrawable.Orientation.TL_BR , colors );
            
            // The radius is half the diagonal of a 40 by 37 box: sqrt(1600 + 1369) = sqrt(2969) ≈
            // 54.49, so the radius is about 27.2.
            float halfWidth = 40;
            float halfHeight = 37;
            double diagonal = Math.pow( Math.pow( halfWidth, 2 ) + Math.pow( halfHeight, 2 ), 0.5 );
            
            GradientArray[4].setGradientType( GradientDrawable.RADIAL_GRADIENT );
            GradientArray[4].setGradientRadius( (float)diagonal/2 );
            
            for( int i=0; i<GRADIENT_GRID_NUM; i++ ) {
                // Turns on dithering for all nine swatches.
                GradientArray[i].setDither( true );
            }
        }       
        
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return GradientArray.length;
        }

        @Override
        public Object getItem(int position) {
            return GradientArray[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused as a CheckableFrameLayout, and a new one is inflated only
            // when none is passed in.
            CheckableFrameLayout checkView = (CheckableFrameLayout)v;
            if ( checkView == null ) {
                checkView = (CheckableFrameLayout)LayoutInflater.from( getActivity() ).inflate( R.layout.shape_gradation_item, parent, false );
            }
            ImageView colorvalue = (ImageView)checkView.findViewById(R.id.color);
            if ( colorvalue != null ) {         

                colorvalue.setImageDrawable( GradientArray[position] );
            }
            // The check background is set on every bind, whether the row is recycled or new.
            setViewBackground( (View)checkView, CommonControl.getCommonCheckBackground() );
            return checkView;
        }
    }
    
    /**
     * noGradationList Adapter
     */
    private class NoGradationListAdapter extends BaseAdapter {

        /**
         * Icon and label resources are fixed when the adapter is built in onCreateView.
         */
        private final int mDrawableId;
        private final int mTextId;
        
        public NoGradationListAdapter(){
            mDrawableId = R.drawable.p7_rb_ico_effectnone;
            mTextId = R.string.common_object_no_gradation;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;

            if (itemView == null) {
                itemView = LayoutInflater.from( getActivity() ).inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false );
            }
            ImageView image = ((ImageView)itemView.findViewById(com.talralin.library.R.id.image));
            image.setBackgroundResource( mDrawableId );
            ImageView option = (ImageView)itemView.findViewById(R.id.option);
            // The option icon is hidden while a gradient is active; otherwise it shows the done
            // image to mark no gradation as the current state.
            if( m_bFillGradient == true )
                option.setVisibility( View.GONE );
            else
                option.setImageResource( R.drawable.p7_ed_btn_done );
            
            TextView textview = (TextView) itemView.findViewById(R.id.name);
            textview.setText( mTextId );
            
            return itemView;
        }
        
        @Override
        public int getCount() {
            // A single row, so clicks from this list always arrive at onItemClick with position 0.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item; nothing in this class reads it.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    @Override
    public String getTitle(RibbonCommandEvent ev) {
        // Returns a fixed English title for ribbon events, while getTitleString returns the
        // localized gradient label.
        return "Gradation";
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // The popup spans the full width of its parent.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    @Override
    public String getTitleString(Activity oActivity) {
        return oActivity.getResources().getString(R.string.string_panel_fill_gradient);
    }
}
