/*
 * A square grid picker where the user chooses a table size by touching or dragging. The cells from
 * the top-left corner up to the selection are filled with the document-type colour, and white grid
 * lines are drawn over them. Each touch is converted into column and row counts by setTableSize,
 * which clamps them and notifies the OnTableChangeListener. evaluateState then picks one of three
 * grids (4×6, 10×15 or 20×30 columns by rows) and recomputes the cell sizes from the view's width
 * and height. The grid grows as the selection nears its edge and shrinks back when the selection
 * moves away.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiTableView extends View {
    
    /**
     * setTableSize calls this without a null check when bListener is true, so it must be set
     * before touches arrive.
     */
    private OnTableChangeListener onTableChangeListener;

    public interface OnTableChangeListener {
        public void onColumnChanged(int column);
        public void onRowChanged(int row);
    }

    private final int TABLE_LEVEL0 = 0;
    private final int TABLE_LEVEL1 = 1;
    private final int TABLE_LEVEL2 = 2;
    private Paint mPaint;
    /**
     * onDraw replaces this for doc types 1 and 3; any other type keeps the last value.
     */
    private int m_nFillColor = Color.rgb(60, 125, 240);
    
    /**
     * The grid size for each level; currentState is used as the index into both arrays.
     */
    private int[] rowTable = { 6, 15, 30 };
    private int[] columnTable = { 4, 10, 20 };
    
    private int tableRowSize = rowTable[0];
    private int tableColumnSize = columnTable[0];
    
    private float rowSpace = 0;
    private float columnSpace = 0;
     
    private RectF selectedRect = new RectF();
    
    /**
     * Selected counts, starting at 2 by 2.
     */
    private int selectedColumn = 2;
    private int selectedRow = 2;
    
    /**
     * Current level, 0 to 2, indexing rowTable and columnTable.
     */
    int currentState = 0;
    Context mContext = null;

    public UiTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UiTableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    public UiTableView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public  UiTableView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        mPaint.setStrokeWidth(1.0f);
        
        if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1)
            m_nFillColor = Color.rgb(60, 125, 240);
        else if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3)
            m_nFillColor = Color.rgb(240, 140, 50);
        
        mPaint.setColor(m_nFillColor);
        
        // The fill spans selectedColumn cells across and selectedRow cells down. Example: a width
        // of 400 at level 0 gives columnSpace 100, so 2 columns fill 200 px.
        selectedRect.set(0, 0, selectedColumn * columnSpace, selectedRow * rowSpace);
        canvas.drawRect(selectedRect, mPaint);
         
        mPaint.setColor(Color.WHITE);
        float x1, y1, x2, y2;        
        x1 = 0;
        y1 = rowSpace;
        x2 = getWidth();
        y2 = rowSpace;
        // Only the tableRowSize-1 inner lines are drawn here; the outer edges are drawn below with
        // a thicker stroke.
        for (int i = 0; i < (tableRowSize - 1); i++) {
            canvas.drawLine(x1, y1, x2, y2, mPaint);            
            y1 += rowSpace;
            y2 = y1;
        }
        
        x1 = columnSpace;
        y1 = 0;
        x2 = columnSpace;
        y2 = getHeight();
        for (int i = 0; i < (tableColumnSize - 1); i++) {
            canvas.drawLine(x1, y1, x2, y2, mPaint);            
            x1 += columnSpace;
            x2 = x1;
        }
        mPaint.setStrokeWidth(2.0f);
        
        // outer border of the grid
        canvas.drawLine(0f, 1f, getWidth(), 1f, mPaint);
        canvas.drawLine(getWidth()-1, 0, getWidth()-1, getHeight(), mPaint);
        canvas.drawLine(1f, 0, 1f, getHeight(), mPaint);
        canvas.drawLine(0f, getHeight()-1f, getWidth()-1f, getHeight()-1f, mPaint);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        evaluateState();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec); 
        // Forces a square using the smaller of the two sizes, whatever the measure spec mode.
        int fixSize = Math.min(width, height);
        setMeasuredDimension(fixSize, fixSize);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts the touch into 1-based cell counts, column first. Example: x=250 with
        // columnSpace 100 gives 3 columns.
        setTableSize( ((int)(event.getX()/columnSpace)+1), ((int)(event.getY()/rowSpace)+1), true);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            playSoundEffect(SoundEffectConstants.CLICK);
            break;
        // The level is re-evaluated only on release, so the grid does not change scale mid-drag,
        // although the selection updates on every move.
        case MotionEvent.ACTION_UP:
            evaluateState();
            invalidate();
            break;
        }
        return super.onTouchEvent(event);
    }
    
    public int getSelectedColumn() {
        return this.selectedColumn;
    }

    public int getSelectedRow() {
        return this.selectedRow;
    }
    
    /**
     * Despite the parameter names, r is the column count, clamped to 20, and c is the row count,
     * clamped to 30. A value of 0 or less, or an unchanged value, is ignored. The listener fires
     * before the field is updated.
     */
    public void setTableSize(int r, int c, boolean bListener) {
        if (r > columnTable[TABLE_LEVEL2]) {
            r = columnTable[TABLE_LEVEL2];
        }
        if (c > rowTable[TABLE_LEVEL2]) {
            c = rowTable[TABLE_LEVEL2];
        }
        
        if(r != selectedColumn && r > 0){
            if(bListener)
                onTableChangeListener.onColumnChanged(r);
            selectedColumn = r;
        }
        if(c != selectedRow && c > 0){
            if(bListener)
                onTableChangeListener.onRowChanged(c);
            selectedRow = c;
        }
        invalidate();
    }
    
    /**
     * Moving up, level 0 goes to 1 once the selection reaches 4 columns or 6 rows, and straight to
     * 2 at 10 columns or 15 rows; level 1 goes to 2 at the same 10/15 sizes. Moving down, level 1
     * returns to 0 only when both counts are below 4 and 6, and level 2 steps to 1 when both are
     * at most 10 and 15, and to 0 when both are at most 4 and 6.
     */
    private void evaluateState() {
        switch (currentState) {
        case TABLE_LEVEL0:
            if (selectedColumn >= columnTable[TABLE_LEVEL0] || selectedRow >= rowTable[TABLE_LEVEL0]) {
                currentState = TABLE_LEVEL1;
            }
            if (selectedColumn >= columnTable[TABLE_LEVEL1] || selectedRow >= rowTable[TABLE_LEVEL1]) {
                currentState = TABLE_LEVEL2;
            }
            break;
        case TABLE_LEVEL1:
            if (selectedColumn < columnTable[TABLE_LEVEL0] && selectedRow < rowTable[TABLE_LEVEL0]) {
                currentState = TABLE_LEVEL0;
            } else if (selectedColumn >= columnTable[TABLE_LEVEL1] || selectedRow >= rowTable[TABLE_LEVEL1]) {
                currentState = TABLE_LEVEL2;
            }
            break;
        case TABLE_LEVEL2:
            if (selectedColumn <= columnTable[TABLE_LEVEL1] && selectedRow <= rowTable[TABLE_LEVEL1]) {
                currentState = TABLE_LEVEL1;
            }
            if (selectedColumn <= columnTable[TABLE_LEVEL0] && selectedRow <= rowTable[TABLE_LEVEL0]) {
                currentState = TABLE_LEVEL0;
            }
            break;
        }
        
        tableRowSize = rowTable[currentState];
        tableColumnSize = columnTable[currentState];
        // Cell sizes come from the current view size, so they are 0 until the view has been laid
        // out.
        columnSpace = (float) getWidth() / (float) tableColumnSize;
        rowSpace = (float) getHeight() / (float) tableRowSize;
    }
    
    public void setOnTableChangeListener(OnTableChangeListener onTableChangeListener){
        this.onTableChangeListener = onTableChangeListener;
    }
    
    /**
     * Re-evaluates the level and redraws, for example after setTableSize has been called with
     * bListener false.
     */
    public void onTableChanged(){
        evaluateState();
        invalidate();
    }
}
