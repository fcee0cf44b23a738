/*
 * Draws a straight stroke between two points and can mark each end with a small dot drawable, for
 * use as a guide line in tutorial overlays. Each setter stores its value, pushes colour or width
 * into the shared Paint where needed, and calls invalidate so onDraw repaints with the new state.
 * Until points are set, both ends sit at the origin and the line has zero length.
 */
package com.privenex.tutorial;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.word.office.document.word.reader.R;

public class LineView extends View {

    private static final int DEFAULT_LINE_COLOR = Color.rgb(60, 125, 240);

    /**
     * These are edge type values. Only LINE_EDGE_TYPE_OVAL draws a marker; any other value leaves
     * that end bare.
     */
    public static final int LINE_EDGE_TYPE_NONE = 0;
    public static final int LINE_EDGE_TYPE_OVAL = 1;

    private static final int EDGE_OVAL_RESOURCE = R.drawable.tutorial_guide_dot;

    private Point mStartPoint;
    private Point mEndPoint;
    private int mLineWidth;
    private int mLineColor;
    private int mStartEdgeType;
    private int mEndEdgeType;

    private Paint mPaint;
    public LineView(Context context) {
        super(context);
        init(null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LineView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * All constructors share this method. attrs is accepted but nothing is read from it, so XML
     * attributes do not change these defaults.
     */
    private void init(AttributeSet attrs) {

        // Both ends start as one shared Point at (0, 0) until a setter replaces either of them.
        mStartPoint = mEndPoint =  new Point(0, 0);
        mLineWidth = 2;
        mLineColor = DEFAULT_LINE_COLOR;
        mStartEdgeType = LINE_EDGE_TYPE_NONE;
        mEndEdgeType = LINE_EDGE_TYPE_NONE;

        mPaint = new Paint();
        mPaint.setDither(true);
        // Stroke style with a width of 2 pixels gives a thin line; setLineWidth later replaces the
        // width.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(mLineWidth);
    }
    
    public void setStartPoint(Point p) {
    	mStartPoint = p;
    	invalidate();
    }
    
    public void setEndPoint(Point p) {
    	mEndPoint = p;
    	invalidate();
    }
    
    /**
     * The argument goes to the paint's stroke width as given, with no dp-to-pixel conversion.
     */
    public void setLineWidth(int dp) {
    	mLineWidth = dp;
    	mPaint.setStrokeWidth(mLineWidth);
    	invalidate();
    }
    
    public void setLineColor(int color) {
    	mLineColor = color;
    	mPaint.setColor(mLineColor);
    	invalidate();
    }
    
    public void setStartEdgeType(int type) {
    	mStartEdgeType = type;
    	invalidate();
    }
    
    public void setEndEdgeType(int type) {
    	mEndEdgeType = type;
    	invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	
        // The line is drawn first so that the end dots paint over its ends.
        canvas.drawLine(mStartPoint.x, mStartPoint.y, mEndPoint.x, mEndPoint.y, mPaint);
        
        if(mStartEdgeType == LINE_EDGE_TYPE_OVAL)
        	drawOval(canvas, mStartPoint);
        
        if(mEndEdgeType == LINE_EDGE_TYPE_OVAL)
        	drawOval(canvas, mEndPoint);
        
        super.onDraw(canvas);
    }
    
    private void drawOval(Canvas canvas, Point centerPoint) {

        // The dot drawable is loaded again on every draw, and its bounds are set each time before
        // drawing.
        Drawable ovalDrawable = getResources().getDrawable(EDGE_OVAL_RESOURCE);

    	int oval_edge_width_dp = 8;
    	int oval_edge_height_dp = 8;
    	int oval_edge_width = (int)convertDpToPixel(oval_edge_width_dp);
    	int oval_edge_height = (int)convertDpToPixel(oval_edge_height_dp);

    	// This centres an 8 dp square on the point. At density 2.0 the side is 16 px and the
    	// bounds run from x-8 to x+8. At density 1.875 the side is 15 px, integer halving gives 7,
    	// and the drawn square is 14 px.
    	ovalDrawable.setBounds(centerPoint.x-(oval_edge_width/2), centerPoint.y-(oval_edge_height/2), 
    							centerPoint.x+(oval_edge_width/2), centerPoint.y+(oval_edge_height/2));

    	ovalDrawable.draw(canvas);
    }
    
    private double convertDpToPixel(int dp) {
        // This uses the system display metrics rather than this view's resources, and callers
        // truncate the result with an int cast.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
