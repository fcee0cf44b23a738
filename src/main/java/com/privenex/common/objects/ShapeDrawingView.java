/*
 * Collects finger strokes on a transparent overlay, draws them, and after a pause turns them into
 * one inserted document shape. Touches append points to ShapeDrawUnit strokes in mMultiLine, and
 * each stroke end restarts a 500 ms timer whose expiry runs recognizeRutine. Recognition must run
 * in order: detectType on every stroke, then calcRect to fill the bounding box, anchor points and
 * grid arrays, then calcShapeType, whose detectors all read that shared state and score a template
 * by summed squared distance, lower being better. The best type, or a popup of close candidates,
 * leads to onTypeSelected, which calls shapeInsertEx and clears the strokes.
 */
package com.privenex.common.objects;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * All stroke rendering happens in onDraw after invalidate; of the three surface callbacks only
 * surfaceChanged does anything, and it just requests a redraw.
 */
public class ShapeDrawingView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String LOG_TAG	= ShapeDrawingView.class.getSimpleName();
	SurfaceHolder mHolder = null;
	Handler mHandler = null;
	
	private boolean mIsObjectEditing = false;
	private boolean mIsOnMultiTouch	= false;

	protected UxDocEditorBase		mContext;
	protected UxSurfaceView			mSurfaceView;
	protected UxGestureDetector 	mGestureDetector;
	protected InputMethodManager	mImm;

	Runnable mRunnable = null;
    /**
     * Delay in milliseconds between the last stroke ending and recognition, passed to
     * Handler.postDelayed by waitUserInput.
     */
    static final int RECOGNIZE_WAIT_TIME = 500;
	
    /**
     * One stroke, from finger down to finger up, with its points in touch order. The chord
     * endpoints and bounding box are filled only by detectType, so they stay at zero until
     * recognition starts.
     */
    public class  ShapeDrawUnit{
        /**
         * Classification codes kept in mType; Init means detectType has not run on this stroke
         * yet.
         */
        static final int UnitType_Init	= 0;
        static final int UnitType_Line	= 1;
        static final int UnitType_Curve	= 2;
        public int		mType = UnitType_Init;
        public ArrayList<Point>			mPoints		= new ArrayList<Point>();
        public Point					mUnitLineStart		= new Point(0,0);
        public Point					mUnitLineEnd		= new Point(0,0);
        public Rect						mUnitRect   = new Rect(0,0,0,0);
        
        /**
         * Drops the points and nulls the list, so the unit can neither take points nor be drawn
         * afterwards; every caller removes it from mMultiLine right after.
         */
        public void finalThis()
        {
        	mPoints.clear();
        	mPoints = null;
        }
    
        public void addPoint(Point point) { mPoints.add(point);	}
        
        /**
         * Needs at least one point, since get(0) is read unconditionally; touch handling always
         * adds one at finger down. Records the first and last point as the stroke's chord and the
         * bounding box of all points, then marks the stroke a curve when any point lies farther
         * from the chord than a quarter of the chord's length.
         */
        public void detectType()
        {
            int		cnt			= mPoints.size();
            Point	startPt		= mPoints.get(0);
            Point	endPt		= mPoints.get(cnt-1);
            
            
            mUnitLineStart.set(startPt.x, startPt.y);
            mUnitLineEnd.set(endPt.x, endPt.y);
            
            // 순 직선여부 판별.
            // 시작/끝점을 이은 직선에서 일정거리 이상 떨어져있는지 확인.
            
            int minx = startPt.x, maxx = startPt.x, miny = startPt.y, maxy = startPt.y;
            // Box is built from the extreme points themselves, so a stroke of one point gives a
            // box with zero width and height.
            for (int i = 0; i < cnt; i++)
            {
                Point pt = mPoints.get(i);
                if (pt.x < minx) minx = pt.x;
                if (pt.x > maxx) maxx = pt.x;
                if (pt.y < miny) miny = pt.y;
                if (pt.y > maxy) maxy = pt.y;
            }
            
            mUnitRect.set(minx, miny, maxx, maxy);
            mType = UnitType_Line;
            double dist = getLengthTwo(startPt, endPt);
            // Example: chord from (0,0) to (100,0) gives base 25; a point at (50,30) is 30 away,
            // so the stroke becomes a curve, while one at (50,20) keeps it a line. A zero-length
            // chord gives base 0, so any point off the start point makes it a curve.
            double base = dist /4.0;
            for (int i = 0; i < cnt; i++)
            {
                Point pt = mPoints.get(i);
                double d = shortLenth(pt, startPt, endPt);
                if (d > base) { mType = UnitType_Curve; return; }// Line이 아니라 곡선.
            }
            mType = UnitType_Line;
        }
    }

    /**
     * Strokes drawn since the last reset, in drawing order; the last entry is the one the current
     * touch extends. Every detector and extreme-point helper reads this list directly.
     */
    public ArrayList<ShapeDrawUnit> mMultiLine;
    
	/**
	 * Field initializers, including mDrawPath and the null mSuggestPopup declared further down,
	 * run before this body, so the popup created here is the one that stays.
	 */
	public ShapeDrawingView( UxDocEditorBase context)
	{
		super( context );
		mHolder = getHolder();
		mHolder.addCallback( this );

		mContext = context;
		
		mSurfaceView = mContext.getSurfaceView();
		// The editor surface's gesture detector gets first refusal of every touch in onTouchEvent.
		mGestureDetector = mSurfaceView.getGestureDetector();

		// Kept so that finger down can check whether the soft keyboard is active and hide it
		// before drawing.
		mImm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		mSuggestPopup = new ShapeDrawingSuggestWindow(context, this);
		mHandler = new Handler();

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		setLayoutParams( param );		
		setBackgroundColor( 0x01FFFFFF );

		// Paint for the live stroke preview: a 2.5 dp anti-aliased outline in the guide-line
		// color, never filled.
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor( mContext.getResources().getColor(R.color.guide_line_color) );
		mPaint.setStrokeWidth( EditorUtil.dipToPx( context, 2.5f ) );
		mPaint.setAntiAlias( true );

		mRect = new Rect(0,0,0,0);
		mIsStartArrow	= false;
		mIsEndArrow		= false;
		
		mCoCoreFunctionInterface = CoCoreFunctionInterface.getInstance();
		mShapeStyle = DEFAULT_SHAPE_STYLE;
		
		mMultiLine = new ArrayList<ShapeDrawUnit>();	

	}
	
	/**
	 * True after onTypeSelected has passed a nonzero type to shapeInsertEx; cleared by
	 * resetInsertShapeState, by initShapeDrawing and by a recognition that found nothing.
	 */
	public boolean isInsertShape(){
		return mIsInsert;
	}
	
	public void resetInsertShapeState(){
		mIsInsert = false;
	}
	
	/**
	 * Permanent teardown: cancels any pending recognition and releases every stroke. mMultiLine
	 * and mHandler are null afterwards, so the view must not draw, take touches or recognize again
	 * after this call.
	 */
	public void thisFinalize()
	{
		 if (mRunnable != null) mHandler.removeCallbacks(mRunnable);
		   mRunnable = null;
		   mHandler = null;
           mCoCoreFunctionInterface = null;

			   for (int i = 0; i < mMultiLine.size(); i++)
			   {
				   ShapeDrawUnit line = mMultiLine.get(i);
				   line.finalThis();
			   }
			   
			   mMultiLine.clear();
			   mMultiLine = null;
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		// Rebuilds one path from scratch every frame; each stroke starts with moveTo so separate
		// strokes are not joined by a connecting line, and all strokes go out in a single drawPath
		// call.
		mDrawPath.reset();
		
		int nCount = mMultiLine.size();
		for (int i = 0; i < nCount; i++)
		{
			ShapeDrawUnit unit = mMultiLine.get(i);
			ArrayList<Point> points = unit.mPoints;
			// Counts points within the current stroke only, so it restarts at zero for every unit
			// and each stroke opens with moveTo.
			int nCnt	= 0;
			for (int j = 0, nSize = points.size(); j < nSize; j++)
			{
				Point point	= points.get(j);
				
				if (nCnt == 0)
					mDrawPath.moveTo(point.x, point.y);
				else
					mDrawPath.lineTo(point.x, point.y);
				
				++nCnt;
			}
		}
		
	    canvas.drawPath(mDrawPath, mPaint);
	}
	      
	/**
	 * Returns true for every drawing action so the strokes stay with this view; other actions,
	 * such as a pointer going up, fall through to the superclass.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) 
	{
		// The gesture detector sees the event first; when it consumes it, no point is recorded and
		// no stroke starts or ends.
		if ( mGestureDetector.sendTouchEvent( event ) )
		{
			return true;
		}
		
		// Coordinates of the first pointer, truncated to whole pixels, used by every branch below.
		int		ptPointX	= (int)event.getX();
		int		ptPointY	= (int)event.getY();		
		ShapeDrawUnit unit;

		switch ( event.getAction() )
		{
		case MotionEvent.ACTION_DOWN:

			// 키보드가 열려 있을 경우 드로잉을 위해 키보드를 내린다..
			if (mImm != null && mImm.isActive())
				EditorUtil.hideIme( mSurfaceView.getContext(), mSurfaceView.getWindowToken() );			
			if ( mSurfaceView.isObjectSelected() )
				mIsObjectEditing = true;
			
			// Cancels a pending recognition, so a stroke that starts within RECOGNIZE_WAIT_TIME of
			// the previous one joins the same drawing and a shape can be built from several
			// strokes.
			if (mRunnable != null) mHandler.removeCallbacks(mRunnable);

            // Each finger down opens a new stroke holding its first point, which keeps
            // detectType's non-empty precondition.
            unit = new ShapeDrawUnit();
            mMultiLine.add(unit);
			      	
			unit.addPoint(new Point(ptPointX, ptPointY));
			invalidate();
	        return true;
	        
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Adds the lift-off point and restarts the recognition timer; a cancel is handled
			// exactly like a lift. With no stroke, for example after a two-finger reset, the timer
			// is not restarted.
			unit = getLastShapeDrawUnit();
			if (unit != null)
			{
				unit.addPoint(new Point(ptPointX, ptPointY));
				waitUserInput();
			}
			invalidate();
	        return true;

		case MotionEvent.ACTION_MOVE:
			// While more than one finger is down, movement is ignored so the extra fingers do not
			// scribble into the stroke.
			if (event.getPointerCount() > 1)
				return true;
			else if ( mIsOnMultiTouch == true ) {
				mIsObjectEditing = false;
				return true;
			}
			else
			{			
				// Appends the move position to the stroke in progress; each move event adds one
				// point, so point density follows event rate, not distance.
				unit = getLastShapeDrawUnit();
				if (unit != null)
		        {
	                unit.addPoint(new Point(ptPointX, ptPointY));
		        }

				invalidate();
		        return true;
			}
			
		// A second finger touching down discards every stroke drawn so far and resets the drawing
		// state.
		case MotionEvent.ACTION_POINTER_2_DOWN:
			if(event.getPointerCount() == 2) {
				initShapeDrawing(mShapeStyle);
			}
			return true;
        	
		default:
			break;
		}
		return super.onTouchEvent( event );
	}
	
	/**
	 * Stroke that the current touch extends, or null when the list is empty, for example after a
	 * reset that happened between finger down and up.
	 */
	private ShapeDrawUnit getLastShapeDrawUnit()
	{
		int cnt = mMultiLine.size();
		if (cnt > 0)
			return mMultiLine.get(cnt - 1);
		return null;
	}
	
	//--------------------------------------------------------------------------------------------
	// SHAPE DRAWING definition
	//--------------------------------------------------------------------------------------------
	public static final int DEFAULT_SHAPE_STYLE			= 50; 
			
	public static final int SHAPE_LINE					= 101;
			
	public static final int SHAPE_RECT					= 201;
			
	public static final int SHAPE_OVAL					= 301;
	public static final int SHAPE_TRI					= 302;
	/**
	 * Rotated variants add the number of quarter turns times 1000 to the base code: onTypeSelected
	 * splits 1302 into one turn of 90 degrees and base 302. SHAPE_CIRCLE is its own code and is
	 * inserted as SHAPE_OVAL.
	 */
	public static final int SHAPE_TRI_90				= 1302;
	public static final int SHAPE_TRI_180				= 2302;
	public static final int SHAPE_TRI_270				= 3302;
	public static final int SHAPE_CIRCLE				= 1000;
	public static final int SHAPE_LEFTTRI				= 303;
	public static final int SHAPE_LEFTTRI_90			= 1303;
	public static final int SHAPE_LEFTTRI_180			= 2303;
	public static final int SHAPE_LEFTTRI_270			= 3303;
	public static final int SHAPE_DIAMOND				= 306;
	public static final int SHAPE_PARALLEL				= 304;
	public static final int SHAPE_HEXAGON				= 308;
	public static final int SHAPE_PENTAGON				= 307;
	public static final int SHAPE_CROSS					= 320;
	public static final int SHAPE_RIGHTPENTA			= 419;
	public static final int SHAPE_RIGHTPENTA_180		= 2419;
	public static final int SHAPE_DOWNPENTA				= 614;
	public static final int SHAPE_DOWNPENTA_180			= 2614;
	public static final int SHAPE_HEART					= 330;
	public static final int SHAPE_STAR					= 704;
	public static final int SHAPE_STAR_180				= 2704;
	
	//--------------------------------------------------------------------------------------------
	// member
	//--------------------------------------------------------------------------------------------
	Point				mLeftTop		= new Point();
	/**
	 * Together with mLeftTop, the nine anchor points of mRect (corners, edge midpoints and
	 * center), refreshed by calcRect and used as template vertices by the detectors.
	 */
	Point				mCenterTop		= new Point();
	Point				mRightTop		= new Point();
	Point				mLeftMiddle		= new Point();
	Point				mCenterMiddle	= new Point();
	Point				mRightMiddle	= new Point();
	Point				mLeftBottom		= new Point();
	Point				mCenterBottom	= new Point();
	Point				mRightBottom	= new Point();
	
	/**
	 * Fractions used by calcRect to split the box into 3, 4, 5, 6 and 8 equal parts.
	 */
	double				BASE3	= 1.0/3.0;
	double				BASE4	= 1.0/4.0;
	double				BASE5	= 1.0/5.0;
	double				BASE6	= 1.0/6.0;
	double				BASE8	= 1.0/8.0;
	double				BASE10	= 1.0/10.0;

	/**
	 * Grid coordinates: mXn[i] and mYn[i] lie i/n of the way across mRect, so each array holds n+1
	 * values with index 0 on the left or top edge and index n on the right or bottom edge.
	 */
	int[]				mX3		= new int[4];
	int[]				mY3		= new int[4];
	int[]				mX4		= new int[5];
	int[]				mY4		= new int[5];
	int[]				mX5		= new int[6];
	int[]				mY5		= new int[6];
	int[]				mX6		= new int[7];
	int[]				mY6		= new int[7];
	int[]				mX8		= new int[9];
	int[]				mY8		= new int[9];

	Paint				mPaint;
	
	/**
	 * Type with the lowest score seen by the latest calcShapeType; recognizeRutine inserts it when
	 * it is the only candidate.
	 */
	int					mType		= 0;
	/**
	 * Set by detect_Line when the chosen line's start or end lies near another stroke;
	 * onTypeSelected uses them to pick the line code.
	 */
	boolean				mIsStartArrow	= false;
	boolean				mIsEndArrow		= false;
	boolean				mIsInsert 	= false;
	
	/**
	 * Style argument passed to every shapeInsertEx call; initShapeDrawing sets it back to
	 * DEFAULT_SHAPE_STYLE.
	 */
	int					mShapeStyle = DEFAULT_SHAPE_STYLE;

	CoCoreFunctionInterface mCoCoreFunctionInterface = null;
	
	/**
	 * Line endpoints for insertion: first and last stroke points from recognizeRutine, replaced by
	 * the longest straight stroke's chord in detect_Line. Holds start and end as given, not a
	 * sorted rectangle.
	 */
	private Rect			mLineRect	= new Rect();
	/**
	 * Square fitted by calcShapeType around a circle candidate; onTypeSelected inserts it for
	 * SHAPE_CIRCLE.
	 */
	private Rect			mCircleRect	= new Rect();
	/**
	 * Bounding box of all strokes from calcRect; every detector measures against it, and
	 * IsPointNear and IsPointInPath clip their regions to it.
	 */
	Rect				mRect;
	
	//--------------------------------------------------------------------------------------------
	// method
	//--------------------------------------------------------------------------------------------
	void waitUserInput()
	{
	   // Debounces recognition: every call pushes the run RECOGNIZE_WAIT_TIME further out, so it
	   // fires only once no stroke has ended for that long. The same Runnable is reused so
	   // removeCallbacks in both branches and in onTouchEvent can find it.
	   if (mRunnable == null)
	   {
	       mRunnable = new Runnable()
	       {
	           public void run() { recognizeRutine(); }
	       };
	       mHandler.postDelayed(mRunnable, RECOGNIZE_WAIT_TIME);
	   }
	   else
	   {
	       mHandler.removeCallbacks(mRunnable);
	       mHandler.postDelayed(mRunnable, RECOGNIZE_WAIT_TIME);
	   }
	}
	
	/**
	 * Runs on the handler after the pause. Order matters: detectType fills each stroke's line flag
	 * and box, calcRect reads those boxes to build mRect and the grids, and calcShapeType's
	 * detectors read both.
	 */
	void recognizeRutine()
	{	    
		Point		startPt, endPt;
		// Returns without doing anything when there is no stroke, for example after the list was
		// cleared while the timer was still pending.
		try {
		startPt = mMultiLine.get(0).mPoints.get(0);			
		} catch (IndexOutOfBoundsException e) {
			return;
		}
		int cnt = mMultiLine.size();
		ArrayList<Point> points = mMultiLine.get(cnt - 1).mPoints;
		endPt = points.get( points.size() - 1);
		
		// Seeds the line endpoints from the first stroke's first point to the last stroke's last
		// point; detect_Line replaces them when it finds a straight stroke.
		mLineRect.set(startPt.x, startPt.y, endPt.x, endPt.y);

	    for (int i = 0; i < cnt; i++)
	    {
	        ShapeDrawUnit unit = mMultiLine.get(i);
	        unit.detectType();
	    }
		
	    // Room for every candidate: calcShapeType runs 23 detectors and writes at most one entry
	    // for each.
	    int			ptCount = 50;
	    int[]		types	= new int[ptCount];
	    double[]	ratings = new double[ptCount];
	    
	    calcRect();
	    int result = calcShapeType(types, ratings);
		// No candidate, or a drawing under 50 by 50 pixels, inserts nothing, though
		// onTypeSelected(0) still clears the strokes.
		if( result == 0 )
		{
			onTypeSelected(0);
		}
		else if(result == 1)
		{
			// With a single candidate, mType already holds it, because calcShapeType records the
			// best type as it goes.
			onTypeSelected(mType);
		}
		else
		{
		    // Sorts the candidates by ascending score, best first, swapping any later smaller
		    // score into position i; types and ratings are swapped together so pairs stay aligned.
		    for (int i = 0; i < result; i++)
		    {
		        int j = i + 1;
		        for ( ; j < result; j++)
		        {
		            if (ratings[j] < ratings[i])
		            {
		                int _temp0 = types[i];
		                double _temp1 = ratings[i];
		                types[i] = types[j];
		                ratings[i] = ratings[j];
		                types[j] = _temp0;
		                ratings[j] = _temp1;
		            }
		        }
		    }
		    
		  	// Counts candidates scoring below 1.4 times the best: with a best of 1000, scores 1200
		  	// and 1390 qualify and 1500 ends the count. Only a clear winner is inserted directly;
		  	// otherwise the user chooses.
		  	int resultCount = 1;

		    for (int j = 1; j < result; j++)
		    {
		        if (ratings[j] < ratings[0] * 1.4)
		            resultCount++;
		        else
		            break;
		    }

		    if (resultCount == 1)
		    {
		        onTypeSelected( types[0] );
		    }
		    else
		    {
		        // popup에 5개이상 표시하지 않는다.
		        if (resultCount > 4)
		            resultCount = 4;

		        // Places the popup at the drawing's box and fills it with at most four of the best
		        // types; the strokes are not cleared on this path.
		        mSuggestPopup.setRect(mRect.left, mRect.top, mRect.right, mRect.bottom);
		        for (int j = 0; j < resultCount; j++)
		        {
		        	mSuggestPopup.AddButton(types[j]);
		        }		        
		        mSuggestPopup.show();
		    }
		}
	}
	
	/**
	 * Union of all stroke boxes from detectType. With no strokes mRect is left empty and the
	 * anchors and grids keep their previous values.
	 */
	void calcRect()
	{
	    int cnt = mMultiLine.size();
	    
	    mRect.set(0,0,0,0);
	    if (cnt == 0) return;
	    
	    ShapeDrawUnit unit = mMultiLine.get(0);
	    int l = unit.mUnitRect.left;
	    int t = unit.mUnitRect.top;
	    int r = unit.mUnitRect.right;
	    int b = unit.mUnitRect.bottom;
	    
	    for (int i = 1; i < cnt; i++)
	    {
	        unit = mMultiLine.get(i);
	        if (unit.mUnitRect.left < l) l = unit.mUnitRect.left;
	        if (unit.mUnitRect.right > r) r = unit.mUnitRect.right;
	        if (unit.mUnitRect.top < t) t = unit.mUnitRect.top;
	        if (unit.mUnitRect.bottom > b) b = unit.mUnitRect.bottom;
	    }
	    mRect.set(l, t, r, b);

	    int w = r - l;
	    int h = b - t;
	    
	    // Midpoints use integer division, so an odd sum rounds toward zero, for example (101 +
	    // 200) / 2 gives 150.
	    mLeftTop.set(l, t);
	    mCenterTop.set((l+r)/2, t);
	    mRightTop.set(r, t);
	    
	    mLeftMiddle.set(l, (t+b)/2);
	    mCenterMiddle.set((l+r)/2, (t+b)/2);
	    mRightMiddle.set(r, (t+b)/2);
	    
	    mLeftBottom.set(l,b);
	    mCenterBottom.set((l+r)/2, b);
	    mRightBottom.set(r,b);

	    int i = 0;
	    
	    // Example: left 100 and width 300 give mX3 = 100, 200, 300, 400 and mX4 = 100, 175, 250,
	    // 325, 400, each rounded to the nearest pixel.
	    for (i = 0; i < 4; i++) { mX3[i] = (int) Math.round(l + (w * i)*(BASE3)); mY3[i] = (int) Math.round(t + (h * i)*(BASE3)); }
	    for (i = 0; i < 5; i++) { mX4[i] = (int) Math.round(l + (w * i)*(BASE4)); mY4[i] = (int) Math.round(t + (h * i)*(BASE4)); }
	    for (i = 0; i < 6; i++) { mX5[i] = (int) Math.round(l + (w * i)*(BASE5)); mY5[i] = (int) Math.round(t + (h * i)*(BASE5)); }
	    for (i = 0; i < 7; i++) { mX6[i] = (int) Math.round(l + (w * i)*(BASE6)); mY6[i] = (int) Math.round(t + (h * i)*(BASE6)); }
	    for (i = 0; i < 9; i++) { mX8[i] = (int) Math.round(l + (w * i)*(BASE8)); mY8[i] = (int) Math.round(t + (h * i)*(BASE8)); }
	}
	
	
	/**
	 * Runs every detector on the shared box, anchors and grids, so calcRect must have run first.
	 * Each positive score is written with its type into the caller's arrays in detector order, and
	 * the count is returned. A detector returns -1 to reject; lower positive scores mean a closer
	 * fit, and mType tracks the lowest, ties keeping the earlier detector.
	 */
	public int calcShapeType(int[] types, double[] ratings)
	{
	    double		rating;
	    int			count = 0;
	    int			type = SHAPE_LINE;
	    
	    // Best score so far; -1 means none yet, so the first accepted detector always becomes the
	    // best.
	    double		threshold = -1.0;
	    
	    mType = 0;
	    int nWidth  = mRect.width();
	    int nHeight = mRect.height();
	    
	    // Both sides must be under 50 pixels to reject: a 40 by 60 drawing is still classified.
	    if (nWidth < 50 && nHeight < 50) return 0;
	    
	    rating = detect_Line(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_LINE;
	        ratings[count] = rating;
	        count++;
        	threshold = rating;
        	// type starts as SHAPE_LINE, so this records the line as the current best.
        	mType = type;
	    }
	    
	    rating = detect_Rect(nWidth, nHeight);
        if (rating > 0)
        {
            types[count] = SHAPE_RECT;
            ratings[count] = rating;
            count++;
            if (threshold < 0 || rating < threshold) {
	            threshold = rating;
	            type = SHAPE_RECT;
        		mType = type;
            }
        }

	    rating = detect_Tri(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_TRI;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_TRI;
        		mType = type;
	        }
	    }
	    
	    rating = detect_Tri_90(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_TRI_90;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_TRI_90;
        		mType = type;
	        }
	    }
	    
	    rating = detect_Tri_180(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_TRI_180;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_TRI_180;
        		mType = type;
	        }
	    }
	    
	    rating = detect_Tri_270(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_TRI_270;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_TRI_270;
        		mType = type;
	        }
	    }
	    
	    rating = detect_Circle(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_CIRCLE;
	        ratings[count] = rating;
	        // Fits a square on the box center with radius (width + height) / 4, the mean of the
	        // half sides: a 200 by 160 box gives radius 90.
	        int l = (mRect.left + mRect.right) / 2;
	        int t = (mRect.top + mRect.bottom) / 2;
	        int r = (mRect.width() + mRect.height()) / 4;
	        mCircleRect.set(l -r, t - r, l + r, t + r);
	        // A circle becomes an oval when height over width differs from 1 by more than 0.2: 160
	        // over 200 is exactly 0.2 off and stays a circle, while 150 over 200 becomes an oval.
	        // A zero side also makes it an oval.
	        if( nWidth == 0 || mRect.height() == 0 ) types[count] = SHAPE_OVAL;
	        else if( Math.abs((float)mRect.height()/mRect.width() - 1.f) > 0.2 ) types[count] = SHAPE_OVAL;
	        // count is increased only after this block, because types[count] is still read here.
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = types[count];
        		mType = type;
	        }
	        count++;
	    }
	    
	    rating = detect_LeftTri(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_LEFTTRI;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_LEFTTRI;
        		mType = type;
	        }
	    }
	    
        rating = detect_LeftTri_90(nWidth, nHeight);
        if (rating > 0)
        {
            types[count] = SHAPE_LEFTTRI_90;
            ratings[count] = rating;
            count++;
            if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_LEFTTRI_90;
        		mType = type;
            }
        }
	    
	    rating = detect_LeftTri_180(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_LEFTTRI_180;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_LEFTTRI_180;
        		mType = type;
	        }
	    }
	    
	    rating = detect_LeftTri_270(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_LEFTTRI_270;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_LEFTTRI_270;
        		mType = type;
	        }
	    }
	    
	    rating = detect_Diamond(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_DIAMOND;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_DIAMOND;
        		mType = type;
	        }
	    }
	    
	    rating = detect_Parallel(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_PARALLEL;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_PARALLEL;
        		mType = type;
	        }
	    }
	    
	    rating = detect_Hexagon(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_HEXAGON;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_HEXAGON;
        		mType = type;
	        }
	    }
	    
	    rating = detect_Pentagon(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_PENTAGON;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_PENTAGON;
        		mType = type;
	        }
	    }
	    
	    rating = detect_Cross(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_CROSS;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_CROSS;
        		mType = type;
	        }
	    }

	    rating = detect_RightPenta(nWidth, nHeight);
        if (rating > 0)
        {
            types[count] = SHAPE_RIGHTPENTA;
            ratings[count] = rating;
            count++;
            if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_RIGHTPENTA;
	    		mType = type;
            }
        }
	    
	    rating = detect_RightPenta_180(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_RIGHTPENTA_180;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_RIGHTPENTA_180;
	    		mType = type;
	        }
	    }

	    rating = detect_DownPenta(nWidth, nHeight);
        if (rating > 0)
        {
            types[count] = SHAPE_DOWNPENTA;
            ratings[count] = rating;
            count++;
            if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_DOWNPENTA;
	    		mType = type;
            }
        }
	    
	    rating = detect_DownPenta_180(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_DOWNPENTA_180;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_DOWNPENTA_180;
	    		mType = type;
	        }
	    }
	    
	    rating = detect_Heart(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_HEART;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_HEART;
	    		mType = type;
	        }
	    }
	    
	    rating = detect_Star(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_STAR;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_STAR;
	    		mType = type;
	        }
	    }
	    
	    rating = detect_Star_180(nWidth, nHeight);
	    if (rating > 0)
	    {
	        types[count] = SHAPE_STAR_180;
	        ratings[count] = rating;
	        count++;
	        if (threshold < 0 || rating < threshold) {
	        	threshold = rating;
	        	type = SHAPE_STAR_180;
	    		mType = type;
	        }
	    }
	    
	    return count;
	}
	
	/**
	 * Score shared by the polygon detectors: for every stroke point, the squared distance to the
	 * nearest edge of the closed polygon through points, last vertex back to first, summed over
	 * all points. A point on an edge adds 0 and one 3 pixels off adds 9. With two vertices only
	 * the single segment is used; with one, every distance is 0.
	 */
	private double getTotalShortLength(Point[] points)
	{
	    int nCount = mMultiLine.size();
	    double sumLength = 0.0;
	    for (int i = 0; i < nCount; i++)
	    {
	        ArrayList<Point> pts = mMultiLine.get(i).mPoints;
	        int m = pts.size();
	        for (int j = 0; j < m; j++)
	        {
	            Point pt = pts.get(j);
	            double dist = 0.0;
	            for (int k = 0; k < points.length; k++)
	            {
	            	if( points.length == 1 )
	            	{
	                    break;
	            	}
	                Point sp = points[k];
	                Point ep;
	                if (k == points.length - 1)
	                {
	                	if( points.length == 2 ) break;
	                	else ep = points[0];
	                }
	                else ep = points[k + 1];
	                double shortLength = shortLenth(pt, sp, ep);
	                
	                // Squaring before comparing keeps the same minimum edge and makes far points
	                // weigh more in the sum.
	                shortLength *= shortLength;
	                if (k == 0 || shortLength < dist)
	                    dist = shortLength;
	            }
	            sumLength += dist;
	        }
	    }
	    return sumLength;
	}

	// Detect shapes
	private double detect_DownPenta(int nWidth, int nHeight) {
		// Pentagon pointing down: flat top edge, sides down to three quarters of the height, tip
		// at the bottom center.
		Point pt0 = mLeftTop;
	    Point pt1 = mRightTop;
	    Point pt2 = new Point(mX4[4], mY4[3]);
	    Point pt3 = mCenterBottom;
	    Point pt4 = new Point(mX4[0], mY4[3]);
	    
	    // Each template vertex needs at least one stroke point within an ellipse whose radii are a
	    // quarter of the box width and height: for a 200 by 100 box, radii of 50 and 25 pixels.
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4))
	        return -1.0;

	    // Rejects strokes reaching into diamonds around both bottom corners, a quarter of the
	    // width by an eighth of the height, which the pointed bottom leaves empty.
	    if (IsPointInDiamond(mRightBottom, nWidth / 4, nHeight / 8)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, nWidth / 4, nHeight / 8)) return -1.0;
	    
	    // Despite the variable name this is the lowest stroke point; it must lie in the middle
	    // half of the width, so the tip is centered.
	    Point topPt = getBottomPoint();
	    if (topPt.x < mX4[1] || topPt.x > mX4[3]) return -1.0;
	    Point centerPt = mCenterMiddle;

	    //주쪽 삼각형 회피 & 가운데 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt3, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt4, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    // Any crossing rejects: a short horizontal segment at one sixth of the height between one
	    // and two thirds of the width, and the segments from the center to points one sixth in
	    // from both top corners.
	    if (getCrossCount(new Point(mX3[1], mY6[1]), new Point(mX3[2], mY6[1])) > 0) return -1.0;
	    if (getCrossCount(centerPt, new Point(mX6[1], mY6[1])) > 0) return -1.0;
	    if (getCrossCount(centerPt, new Point(mX6[5], mY6[1])) > 0) return -1.0;
	    
	    // Scores the fit to the outline left-top, right-top, right edge at three quarters down,
	    // bottom center, left edge at three quarters down.
	    Point[] points = {pt0, pt1, pt2, pt3, pt4};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Down pentagon turned upside down: tip at the top center, flat bottom edge, sides starting a
	 * quarter of the height below the top; each check mirrors detect_DownPenta vertically.
	 */
	private double detect_DownPenta_180(int nWidth, int nHeight) {
		Point pt0 = mRightBottom;
	    Point pt1 = mLeftBottom;
	    Point pt2 = new Point(mX4[0], mY4[1]);
	    Point pt3 = mCenterTop;
	    Point pt4 = new Point(mX4[4], mY4[1]);
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4))
	        return -1.0;

	    if (IsPointInDiamond(mLeftTop, nWidth / 4, nHeight / 8)) return -1.0;
	    if (IsPointInDiamond(mRightTop, nWidth / 4, nHeight / 8)) return -1.0;
	    
	    Point topPt = getTopPoint();
	    if (topPt.x < mX4[1] || topPt.x > mX4[3]) return -1.0;
	    Point centerPt = mCenterMiddle;

	    //주쪽 삼각형 회피 & 가운데 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt3, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt4, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    if (getCrossCount(new Point(mX3[1], mY6[5]), new Point(mX3[2], mY6[5])) > 0) return -1.0;
	    if (getCrossCount(centerPt, new Point(mX6[1], mY6[5])) > 0) return -1.0;
	    if (getCrossCount(centerPt, new Point(mX6[5], mY6[5])) > 0) return -1.0;

	    Point[] points = {pt0, pt1, pt2, pt3, pt4};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Rectangle: every corner of the box needs a stroke point near it, then the score is the fit
	 * to the box outline. There are no interior checks, so many closed drawings also pass here and
	 * compete on score.
	 */
	private double detect_Rect(int nWidth, int nHeight)
	{
	    Point pt0 = mLeftTop;
	    Point pt1 = mRightTop;
	    Point pt2 = mRightBottom;
	    Point pt3 = mLeftBottom;
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4))
	        return -1.0;

	    Point[] points = {pt0, pt1, pt2, pt3};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}

	/**
	 * Quadrilateral checked like the rectangle, but with its left-top vertex a fifth of the height
	 * below the top edge.
	 */
	private double detect_InclinedRect(int nWidth, int nHeight)
	{
	    // 어느한점만 놓고 각을 알수 없기때문에.
	    // 사각형과 동일한 방법으로 해본다.
	    Point pt0 = new Point(mRect.left, mRect.top + nHeight / 5);
	    Point pt1 = new Point(mRect.right, mRect.top);
	    Point pt2 = new Point(mRect.right, mRect.bottom);
	    Point pt3 = new Point(mRect.left, mRect.bottom);
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4))
	        return -1.0;

	    Point[] points = {pt0, pt1, pt2, pt3};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}

	/**
	 * Pentagon pointing right: flat left edge, top and bottom edges ending at three quarters of
	 * the width, tip at the right middle.
	 */
	private double detect_RightPenta(int nWidth, int nHeight) {
		Point pt0 = mLeftTop;
	    Point pt1 = new Point(mX4[3], mY4[0]);
	    Point pt2 = mRightMiddle;
	    Point pt3 = new Point(mX4[3], mY4[4]);
	    Point pt4 = mLeftBottom;
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4))
	        return -1.0;
	    
	    // Both right corners must stay empty within diamonds an eighth of the width by a quarter
	    // of the height.
	    if (IsPointInDiamond(mRightTop, nWidth / 8, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, nWidth / 8, nHeight / 4)) return -1.0;
	    
	    // Rightmost stroke point must lie in the middle half of the height, so the tip is centered
	    // vertically.
	    Point rightPt = getRightPoint();
	    if (rightPt.y < mY4[1] || rightPt.y > mY4[3]) return -1.0;
	    Point centerPt = mCenterMiddle;
	    
	    //주쪽 삼각형 회피 & 가운데 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt3, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt4, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    // Any crossing rejects: a vertical segment at one sixth of the width between one and two
	    // thirds of the height, and the segments from the center to points one sixth in from both
	    // left corners.
	    if (getCrossCount(new Point(mX6[1], mY3[1]), new Point(mX6[1], mY3[2])) > 0) return -1.0;
	    if (getCrossCount(centerPt, new Point(mX6[1], mY6[1])) > 0) return -1.0;
	    if (getCrossCount(centerPt, new Point(mX6[1], mY6[5])) > 0) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2, pt3, pt4};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Right pentagon mirrored: tip at the left middle, flat right edge; each check mirrors
	 * detect_RightPenta horizontally.
	 */
	private double detect_RightPenta_180(int nWidth, int nHeight) {
	    Point pt0 = mRightTop;
	    Point pt1 = new Point(mX4[1], mY4[0]);
	    Point pt2 = mLeftMiddle;
	    Point pt3 = new Point(mX4[1], mY4[4]);
	    Point pt4 = mRightBottom;
		
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4))
	        return -1.0;

	    if (IsPointInDiamond(mLeftTop, nWidth / 8, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, nWidth / 8, nHeight / 4)) return -1.0;
	    
	    Point leftPoint = getLeftPoint();
	    if (leftPoint.y < mY4[1] || leftPoint.y > mY4[3]) return -1.0;
	    Point centerPt = mCenterMiddle;

	    //주쪽 삼각형 회피 & 가운데 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt3, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt4, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    if (getCrossCount(new Point(mX6[5], mY3[1]), new Point(mX6[5], mY3[2])) > 0) return -1.0;
	    if (getCrossCount(centerPt, new Point(mX6[5], mY6[1])) > 0) return -1.0;
	    if (getCrossCount(centerPt, new Point(mX6[5], mY6[5])) > 0) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2, pt3, pt4};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}

	/**
	 * Plus sign: twelve vertices on the thirds grid, so each arm is one third of the box wide.
	 */
	private double detect_Cross(int nWidth, int nHeight) {
		Point pt0 = new Point(mX3[1], mY3[0]);
	    Point pt1 = new Point(mX3[2], mY3[0]);
	    Point pt2 = new Point(mX3[2], mY3[1]);
	    Point pt3 = new Point(mX3[3], mY3[1]);
	    Point pt4 = new Point(mX3[3], mY3[2]);
	    Point pt5 = new Point(mX3[2], mY3[2]);
	    Point pt6 = new Point(mX3[2], mY3[3]);
	    Point pt7 = new Point(mX3[1], mY3[3]);
	    Point pt8 = new Point(mX3[1], mY3[2]);
	    Point pt9 = new Point(mX3[0], mY3[2]);
	    Point pt10 = new Point(mX3[0], mY3[1]);
	    Point pt11 = new Point(mX3[1], mY3[1]);
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4) ||
	        !IsPointNear(pt5, 4, 4) ||
	        !IsPointNear(pt6, 4, 4) ||
	        !IsPointNear(pt7, 4, 4) ||
	        !IsPointNear(pt8, 4, 4) ||
	        !IsPointNear(pt9, 4, 4) ||
	        !IsPointNear(pt10, 4, 4) ||
	        !IsPointNear(pt11, 4, 4))
	        return -1.0;

	    // Segments from each corner an eighth of the way toward the center must not be crossed,
	    // which keeps the four corner squares empty.
	    if (getCrossCount(mLeftTop, new Point(mX8[1], mY8[1])) > 0) return -1.0;
	    if (getCrossCount(mRightTop, new Point(mX8[7], mY8[1])) > 0) return -1.0;
	    if (getCrossCount(mRightBottom, new Point(mX8[7], mY8[7])) > 0) return -1.0;
	    if (getCrossCount(mLeftBottom, new Point(mX8[1], mY8[7])) > 0) return -1.0;

	    // Horizontal and vertical segments through the center over the middle half must not be
	    // crossed; a plus outline meets the midlines only at the arm ends on the box edges.
	    if (getCrossCount(new Point(mX4[1], mY4[2]), new Point(mX4[3], mY4[2])) > 0) return -1.0;
	    if (getCrossCount(new Point(mX4[2], mY4[1]), new Point(mX4[2], mY4[3])) > 0) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2, pt3, pt4, pt5, pt6, pt7, pt8, pt9, pt10, pt11};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	

	/**
	 * Pentagon with its apex at the top center, side vertices two fifths down the left and right
	 * edges, and base vertices a fifth in from each side on the bottom edge.
	 */
	private double detect_Pentagon(int nWidth, int nHeight) {
		Point pt0 = mCenterTop;
	    Point pt1 = new Point(mX5[5], mY5[2]);
	    Point pt2 = new Point(mX5[4], mY5[5]);
	    Point pt3 = new Point(mX5[1], mY5[5]);
	    Point pt4 = new Point(mX5[0], mY5[2]);

	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4))
	        return -1.0;
	    
	    //테두리 사각형.
	    if (IsPointInDiamond(mLeftTop, nWidth / 4, nHeight / 5)) return -1.0;
	    if (IsPointInDiamond(mRightTop, nWidth / 4, nHeight / 5)) return -1.0;
	    // Bottom corners get narrower, taller empty zones than the top: a tenth of the width by
	    // three tenths of the height.
	    if (IsPointInDiamond(mRightBottom, nWidth / 10, nHeight * 3 / 10)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, nWidth / 10, nHeight * 3 / 10)) return -1.0;
	    
	    
	    //가로 중심선과 가운데
	    Point leftPt = getLeftPoint();
	    Point rightPt = getRightPoint();
	    Point topPt = getTopPoint();
	    // These zones scale with where the extreme points fall; a size of zero or less skips the
	    // check, because IsPointInDiamond then returns false. Example: width 240, left 100,
	    // topmost x 130: 130 - 100 - 40 = -10, so no top-left zone.
	    if (IsPointInDiamond(mLeftTop, (topPt.x - mX4[0]) - nWidth / 6, (leftPt.y - mY4[0]) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mRightTop, mX4[4] - topPt.x - nWidth / 6, (rightPt.y - mY4[0]) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, nWidth / 10, mY4[4] - rightPt.y - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, nWidth / 10, mY4[4] - leftPt.y - nHeight / 6)) return -1.0;

	    // Topmost stroke point must lie in the middle half of the width.
	    if (topPt.x < mX4[1] || topPt.x > mX4[3]) return -1.0;
	    Point centerPt = mCenterMiddle;

	    //주쪽 삼각형 회피 & 가운데 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, centerPt, 0.7);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, centerPt, 0.7);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, centerPt, 0.7);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt3, centerPt, 0.7);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt4, centerPt, 0.7);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2, pt3, pt4};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}

	/**
	 * Hexagon with flat top and bottom: those edges span the middle half of the width, and the
	 * side vertices sit at the left and right middle.
	 */
	private double detect_Hexagon(int nWidth, int nHeight) {
		Point pt0 = new Point(mX4[1], mY4[0]);
	    Point pt1 = new Point(mX4[3], mY4[0]);
	    Point pt2 = mRightMiddle;
	    Point pt3 = new Point(mX4[3], mY4[4]);
	    Point pt4 = new Point(mX4[1], mY4[4]);
	    Point pt5 = mLeftMiddle;
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4) ||
	        !IsPointNear(pt5, 4, 4))
	        return -1.0;

	    // Same point as mCenterMiddle, computed again from mRect.
	    Point centerPt = new Point((mRect.left + mRect.right) / 2, (mRect.top + mRect.bottom) / 2);
	    
	    //주쪽 삼각형 회피 & 가운데 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt3, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt4, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt5, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;
	    
	    // All four corners must stay empty within diamonds an eighth of the width by a quarter of
	    // the height.
	    if (IsPointInDiamond(mLeftTop, nWidth / 8, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mRightTop, nWidth / 8, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, nWidth / 8, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, nWidth / 8, nHeight / 4)) return -1.0;
	    
	    //가로 중심선과 가운데
	    Point leftPt = getLeftPoint();
	    Point rightPt = getRightPoint();
	    // Corner zones whose height follows the leftmost and rightmost points, less a sixth of the
	    // height; sizes of zero or less skip the check.
	    if (IsPointInDiamond(mLeftTop, nWidth / 8, (leftPt.y - mY4[0]) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mRightTop, nWidth / 8, (rightPt.y - mY4[0]) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, nWidth / 8, mY4[4] - rightPt.y - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, nWidth / 8, mY4[4] - leftPt.y - nHeight / 6)) return -1.0;
	    
	    // Leftmost and rightmost stroke points must both lie in the middle half of the height,
	    // near the side vertices.
	    if (leftPt.y < mY4[1] || leftPt.y > mY4[3]) return -1.0;
	    if (rightPt.y < mY4[1] || rightPt.y > mY4[3]) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2, pt3, pt4, pt5};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	

	/**
	 * Trapezoid with its top edge over the middle half and the full bottom edge as base; only
	 * vertex nearness and the score are checked.
	 */
	private double detect_TrapeZoid(int nWidth, int nHeight) {
		Point pt0 = new Point(mX4[1], mY4[0]);
	    Point pt1 = new Point(mX4[3], mRect.top);
	    Point pt2 = new Point(mRect.right, mRect.bottom);
	    Point pt3 = new Point(mRect.left, mRect.bottom);
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4))
	        return -1.0;

	    Point[] points = {pt0, pt1, pt2, pt3};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Parallelogram leaning right: top edge from a quarter of the width to the right corner,
	 * bottom edge from the left corner to three quarters of the width.
	 */
	private double detect_Parallel(int nWidth, int nHeight)
	{
	    Point pt0 = new Point(mX4[1], mY4[0]);
	    Point pt1 = mRightTop;
	    Point pt2 = new Point(mX4[3], mY4[4]);
	    Point pt3 = mLeftBottom;

	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4))
	        return -1.0;

	    Point centerPt = mCenterMiddle;
	    
	    //주쪽 삼각형 회피 & 가운데 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt3, centerPt, 0.6);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    // The empty top-left and bottom-right triangles must not be crossed: segments from an
	    // eighth along the top to the left middle, and from the right middle to seven eighths
	    // along the bottom.
	    if (getCrossCount(new Point(mX8[1], mY8[0]), mLeftMiddle) != 0) return -1.0;
	    if (getCrossCount(mRightMiddle, new Point(mX8[7], mY8[8])) != 0) return -1.0;
	    
	    Point leftPt = getLeftPoint();
	    Point rightPt = getRightPoint();
	    // Corner zones at the two empty corners, sized from the extreme points less a sixth of
	    // each side; sizes of zero or less skip the check.
	    if (IsPointInDiamond(mLeftTop, nWidth / 8, (leftPt.y - mY4[0]) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, nWidth / 8, (mY4[4] - rightPt.y) - nHeight / 6)) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2, pt3};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
		
	/**
	 * Diamond with vertices at the four edge midpoints, checked strictly: corner zones, zones
	 * sized from the extreme points, and each extreme point near its edge midpoint.
	 */
	private double detect_Diamond(int nWidth, int nHeight)
	{
	    Point pt0 = mCenterTop;
	    Point pt1 = mRightMiddle;
	    Point pt2 = mCenterBottom;
	    Point pt3 = mLeftMiddle;
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4))
	        return -1.0;

	    Point centerPt = mCenterMiddle;
	    //주쪽 삼각형 회피 & 가운데 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, centerPt, 0.7);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, centerPt, 0.7);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, centerPt, 0.7);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt3, centerPt, 0.7);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;
	    
	    // Each corner diamond reaches halfway from the corner to the shape's edge, so strokes that
	    // cut a corner reject the drawing.
	    if (IsPointInDiamond(mLeftTop, nWidth / 4, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mRightTop, nWidth / 4, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, nWidth / 4, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, nWidth / 4, nHeight / 4)) return -1.0;
	    
	    
	    //가로 중심선과 가운데
	    Point leftPt = getLeftPoint();
	    Point rightPt = getRightPoint();
	    Point topPt = getTopPoint();
	    Point bottomPt = getBottomPoint();
	    
	    // Second corner zones sized from how far the extreme points lie from each corner, less a
	    // sixth of each side; sizes of zero or less skip the check.
	    if (IsPointInDiamond(mLeftTop, (topPt.x - mLeftTop.x) - nWidth / 6, (leftPt.y - mLeftTop.y) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mRightTop, (mRightTop.x - topPt.x) - nWidth / 6, (rightPt.y - mRightTop.y) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, (mRightBottom.x - bottomPt.x) - nWidth / 6, (mRightBottom.y - rightPt.y) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, (bottomPt.x - mLeftBottom.x) - nWidth / 6, (mLeftBottom.y - leftPt.y) - nHeight / 6)) return -1.0;

	    // Each extreme point must fall in the middle half along its side, so all four vertices are
	    // close to the edge midpoints.
	    if (topPt.x < mX4[1] || topPt.x > mX4[3]) return -1.0;
	    if (rightPt.y < mY4[1] || rightPt.y > mY4[3]) return -1.0;
	    if (bottomPt.x < mX4[1] || bottomPt.x > mX4[3]) return -1.0;
	    if (leftPt.y < mY4[1] || leftPt.y > mY4[3]) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2, pt3};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	
	/**
	 * Right triangle with the right angle at the bottom-left: vertices left-top, right-bottom and
	 * left-bottom.
	 */
	private double detect_LeftTri(int nWidth, int nHeight)
	{
	    Point pt0 = mLeftTop;
	    Point pt1 = mRightBottom;
	    Point pt2 = mLeftBottom;
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4))
	        return -1.0;
	    
	    Point pt3 = new Point(mX3[1], mY3[2]);
	    //교차영역 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    // The empty right-top corner: a diamond of half the width by half the height reaches
	    // halfway from that corner to the hypotenuse.
	    if (IsPointInDiamond(mRightTop, nWidth / 2, nHeight / 2)) return -1.0;
	    
	    //가로 중심선과 가운데
	    Point rightPt = getRightPoint();
	    Point topPt = getTopPoint();
	    // Extra zone at that corner sized from the rightmost and topmost points, less a sixth of
	    // each side; sizes of zero or less skip it.
	    if (IsPointInDiamond(mRightTop, (mX4[4] - topPt.x) - nWidth / 6, (rightPt.y - mY4[0]) - nHeight / 6)) return -1.0;
	    
	    // A closed outline around the box center crosses each midline at least twice; fewer
	    // crossings reject the drawing.
	    if (getCrossCount(mLeftMiddle, mRightMiddle) < 2) return -1.0;
	    if (getCrossCount(mCenterTop, mCenterBottom) < 2) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}		
	
	/**
	 * Right triangle with the right angle at the top-left: vertices left-top, right-top and
	 * left-bottom, so the right-bottom corner must stay empty.
	 */
	private double detect_LeftTri_90(int nWidth, int nHeight) {
		Point pt0 = mLeftTop;
	    Point pt1 = mRightTop;
	    Point pt2 = mLeftBottom;

	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4))
	        return -1.0;
	    
	    Point pt3 = new Point(mX3[1], mY3[1]);
	    //교차영역 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    if (IsPointInDiamond(mRightBottom, nWidth / 2, nHeight / 2)) return -1.0;
	    
	    //가로 중심선과 가운데
	    Point rightPt = getRightPoint();
	    Point bottomPt = getBottomPoint();
	    // Extra zone at the empty corner sized from the rightmost and lowest points, less a sixth
	    // of each side; sizes of zero or less skip it.
	    if (IsPointInDiamond(mRightBottom, (mX4[4] - bottomPt.x) - nWidth / 6, (mY4[4] - rightPt.y) - nHeight / 6)) return -1.0;
	    
	    if (getCrossCount(mLeftMiddle, mRightMiddle) < 2) return -1.0;
	    if (getCrossCount(mCenterTop, mCenterBottom) < 2) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Right triangle with the right angle at the top-right: vertices left-top, right-top and
	 * right-bottom, so the left-bottom corner must stay empty.
	 */
	private double detect_LeftTri_180(int nWidth, int nHeight) {
		Point pt0 = mLeftTop;
	    Point pt1 = mRightTop;
	    Point pt2 = mRightBottom;
	    
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4))
	        return -1.0;
	    
	    Point pt3 = new Point(mX3[2], mY3[1]);
	    //교차영역 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    if (IsPointInDiamond(mLeftBottom, nWidth / 2, nHeight / 2)) return -1.0;
	    
	    //가로 중심선과 가운데
	    Point leftPt = getLeftPoint();
	    Point bottomPt = getBottomPoint();
	    if (IsPointInDiamond(mLeftBottom, (bottomPt.x - mX4[0]) - nWidth / 6, (mY4[4] - leftPt.y) - nHeight / 6)) return -1.0;
	    
	    if (getCrossCount(mLeftMiddle, mRightMiddle) < 2) return -1.0;
	    if (getCrossCount(mCenterTop, mCenterBottom) < 2) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Right triangle with the right angle at the bottom-right: vertices right-top, right-bottom
	 * and left-bottom, so the left-top corner must stay empty.
	 */
	private double detect_LeftTri_270(int nWidth, int nHeight) {
		Point pt0 = mRightTop;
	    Point pt1 = mRightBottom;
	    Point pt2 = mLeftBottom;
	    
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4))
	        return -1.0;
	    
	    Point pt3 = new Point(mX3[2], mY3[2]);
	    //교차영역 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    if (IsPointInDiamond(mLeftTop, nWidth / 2, nHeight / 2)) return -1.0;
	    
	    //가로 중심선과 가운데
	    Point leftPt = getLeftPoint();
	    Point topPt = getTopPoint();
	    if (IsPointInDiamond(mLeftTop, (topPt.x - mX4[0]) - nWidth / 6, (leftPt.y - mY4[0]) - nHeight / 6)) return -1.0;
	    
	    if (getCrossCount(mLeftMiddle, mRightMiddle) < 2) return -1.0;
	    if (getCrossCount(mCenterTop, mCenterBottom) < 2) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Ellipse filling the box: the four edge midpoints must be touched, no stroke may enter the
	 * inner ellipse or the small corner triangles, and the score sums squared radial gaps to the
	 * ellipse.
	 */
	private double detect_Circle(int nWidth, int nHeight) {
		Point pt0 = mCenterTop;
	    Point pt1 = mRightMiddle;
	    Point pt2 = mCenterBottom;
	    Point pt3 = mLeftMiddle;
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4))
	        return -1.0;
	    
	    Point centerPt = mCenterMiddle;
	    // reject strokes passing through the inner ellipse
	    Path path = new Path();
	    // Inner ellipse has radii of a quarter of the width and height, half those of the fitted
	    // ellipse.
	    path.addPath(makeElipse(centerPt.x, centerPt.y, nWidth / 4, nHeight / 4));
	    if (IsPointInPath(path)) return -1.0;
	    
	    // reject strokes reaching into the corner triangles
	    if (IsPointInTri(mRect.left, mRect.top, nWidth / 6, nHeight / 6)) return -1.0;
	    if (IsPointInTri(mRect.right, mRect.top, -nWidth / 6, nHeight / 6)) return -1.0;
	    if (IsPointInTri(mRect.right, mRect.bottom, -nWidth / 6, -nHeight / 6)) return -1.0;
	    if (IsPointInTri(mRect.left, mRect.bottom, nWidth / 6, -nHeight / 6)) return -1.0;
	    
	    int cnt = mMultiLine.size();
	    double sumLength = 0.0;
	    for (int i = 0; i < cnt; i++)
	    {
	        ArrayList<Point> pts = mMultiLine.get(i).mPoints;
	        int m = pts.size();
	        for (int j = 0; j < m; j++)
	        {
	            // Semi-axes are half the width and height, so a point on the box's inscribed
	            // ellipse adds 0.
	            double shortLength = shortLenthCircle(pts.get(j), centerPt, nWidth / 2, nHeight / 2);
	            sumLength += shortLength * shortLength;
	        }
	    }
	    return sumLength;
	}
	
	/**
	 * Triangle pointing right: vertices left-top, right-middle and left-bottom.
	 */
	private double detect_Tri_90(int nWidth, int nHeight) {
		Point pt0 = mLeftTop;
	    Point pt1 = mRightMiddle;
	    Point pt2 = mLeftBottom;
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4))
	        return -1.0;
	    
	    Point pt3 = new Point(mX3[1], mY4[2]);
	    //교차영역 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    // Both right corners must stay empty within diamonds half the width wide and a quarter of
	    // the height tall.
	    if (IsPointInDiamond(mRightTop, nWidth / 2, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, nWidth / 2, nHeight / 4)) return -1.0;
	    
	    if (getCrossCount(mLeftMiddle, mRightMiddle) < 2) return -1.0;
	    if (getCrossCount(mCenterTop, mCenterBottom) < 2) return -1.0;
	    
	    //가로 중심선과 가운데
	    Point bottomPt = getBottomPoint();
	    Point rightPt = getRightPoint();
	    Point topPt = getTopPoint();
	    // Zones at the right corners sized from the extreme points less a sixth of each side, then
	    // the rightmost point must lie in the middle half of the height.
	    if (IsPointInDiamond(mRightTop, (mX4[4] - topPt.x) - nWidth / 6, (rightPt.y - mY4[0]) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, (mX4[4] - bottomPt.x) - nWidth / 6, (mY4[4] - rightPt.y) - nHeight / 6)) return -1.0;
	    if (rightPt.y < mY4[1] || rightPt.y > mY4[3]) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Triangle pointing down: vertices left-top, right-top and bottom center.
	 */
	private double detect_Tri_180(int nWidth, int nHeight) {
		Point pt0 = mLeftTop;
	    Point pt1 = mRightTop;
	    Point pt2 = mCenterBottom;

	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4))
	        return -1.0;
	    
	    Point pt3 = new Point(mX4[2], mY3[1]);
	    //교차영역 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    // Both bottom corners must stay empty within diamonds a quarter of the width by half the
	    // height.
	    if (IsPointInDiamond(mLeftBottom, nWidth / 4, nHeight / 2)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, nWidth / 4, nHeight / 2)) return -1.0;
	    
	    if (getCrossCount(mLeftMiddle, mRightMiddle) < 2) return -1.0;
	    if (getCrossCount(mCenterTop, mCenterBottom) < 2) return -1.0;
	    
	    //가로 중심선과 가운데
	    Point leftPt = getLeftPoint();
	    Point rightPt = getRightPoint();
	    Point bottomPt = getBottomPoint();
	    // Zones at the bottom corners sized from the extreme points, then the lowest point must
	    // lie in the middle half of the width.
	    if (IsPointInDiamond(mLeftBottom, (bottomPt.x - mX4[0]) - nWidth / 6, (mY4[4] - leftPt.y) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, (mX4[4] - bottomPt.x) - nWidth / 6, (mY4[4] - rightPt.y) - nHeight / 6)) return -1.0;
	    if (bottomPt.x < mX4[1] || bottomPt.x > mX4[3]) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Triangle pointing left: vertices left-middle, right-top and right-bottom.
	 */
	private double detect_Tri_270(int nWidth, int nHeight) {
		Point pt0 = mLeftMiddle;
	    Point pt1 = mRightTop;
	    Point pt2 = mRightBottom;
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4))
	        return -1.0;
	    
	    Point pt3 = new Point(mX3[2], mY4[2]);
	    //교차영역 회피.
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, pt3, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();
	    if (IsPointInPath(path)) return -1.0;

	    // Both left corners must stay empty within diamonds half the width by a quarter of the
	    // height.
	    if (IsPointInDiamond(mLeftTop, nWidth / 2, nHeight / 4)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, nWidth / 2, nHeight / 4)) return -1.0;
	    
	    //가로 중심선과 가운데
	    Point leftPt = getLeftPoint();
	    Point bottomPt = getBottomPoint();
	    Point topPt = getTopPoint();
	    
	    // Zones at the left corners sized from the extreme points, then the leftmost point must
	    // lie in the middle half of the height.
	    if (IsPointInDiamond(mLeftTop, (topPt.x - mX4[0]) - nWidth / 6, (leftPt.y - mY4[0]) - nHeight / 6)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, (bottomPt.x - mX4[0]) - nWidth / 6, (mY4[4] - leftPt.y) - nHeight / 6)) return -1.0;
	    if (leftPt.y < mY4[1] || leftPt.y > mY4[3]) return -1.0;
	    
	    if (getCrossCount(mLeftMiddle, mRightMiddle) < 2) return -1.0;
	    if (getCrossCount(mCenterTop, mCenterBottom) < 2) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	/**
	 * Triangle pointing up; leftPoint holds the top-center apex, cPoint the right-bottom and
	 * tPoint the left-bottom vertex. All checks sit inside the nearness test, and failing it
	 * returns -1 at the end.
	 */
	private double detect_Tri(int nWidth, int nHeight)
	{
		Point leftPoint = mCenterTop;
	       Point	cPoint			= mRightBottom;
	       Point	tPoint			= mLeftBottom;
		if (IsPointNear(leftPoint, 4, 4) &&
			IsPointNear(cPoint, 4, 4) &&
			IsPointNear(tPoint, 4, 4))
		{
			Point tempPt = new Point(mX4[2], mY3[2]);

			Path path = new Path();
	        Point pt = getRatingPoint(leftPoint, tempPt, 0.5);
			path.moveTo(pt.x,pt.y);
			pt = getRatingPoint(cPoint, tempPt, 0.5);
			path.moveTo(pt.x,pt.y);
			pt = getRatingPoint(tPoint, tempPt, 0.5);
			path.moveTo(pt.x,pt.y);
			path.close();
			if (IsPointInPath(path))	return -1.0;

			// Both top corners must stay empty within diamonds a quarter of the width by half the
			// height.
			if (IsPointInDiamond(mLeftTop, nWidth / 4, nHeight / 2) )	return -1.0;
			if (IsPointInDiamond(mRightTop, nWidth / 4, nHeight / 2) ) 	return -1.0;
			
			Point leftPt = getLeftPoint();
		    Point rightPt = getRightPoint();
		       Point topPt = getTopPoint();
		       // Zones at the top corners sized from the extreme points, then the topmost point
		       // must lie in the middle half of the width.
		       if (IsPointInDiamond(mLeftTop, (topPt.x - mX4[0]) - nWidth / 6, (leftPt.y - mY4[0]) - nHeight / 6)) return -1.0;
		       if (IsPointInDiamond(mRightTop, (mX4[4] - topPt.x) - nWidth / 6, (rightPt.y - mY4[0]) - nHeight / 6)) return -1.0;
		       if (topPt.x < mX4[1] || topPt.x > mX4[3]) return -1.0;

			if (getCrossCount(mLeftMiddle, mRightMiddle) < 2) return -1.0;
			if (getCrossCount(mCenterTop, mCenterBottom) < 2) return -1.0;

			Point[] points = {leftPoint, cPoint, tPoint};
			double d = getTotalShortLength(points);
			if (d == 0) return -1.0;
			return d;
		}
		return -1.0;
	}
	
	/**
	 * Heart: lobe tops at a sixth and a third and at two thirds and five sixths of the width, a
	 * dip at the center a quarter down, sides a quarter down and at the middle, tip at the bottom
	 * center. Besides the vertices, it needs at least one crossing of a horizontal segment an
	 * eighth down over the middle half of the width.
	 */
	private double detect_Heart(int nWidth, int nHeight) {
		Point pt0 = new Point(mX4[0], mY4[1]);
	    Point pt1 = new Point(mX6[1], mY4[0]);
	    Point pt2 = new Point(mX3[1], mY4[0]);
	    Point pt3 = new Point(mX4[2], mY4[1]);
	    Point pt4 = new Point(mX3[2], mY4[0]);
	    Point pt5 = new Point(mX6[5], mY4[0]);
	    Point pt6 = new Point(mX4[4], mY4[1]);
	    Point pt7 = mRightMiddle;
	    Point pt8 = mCenterBottom;
	    Point pt9 = mLeftMiddle;
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4) ||
	        !IsPointNear(pt5, 4, 4) ||
	        !IsPointNear(pt6, 4, 4) ||
	        !IsPointNear(pt7, 4, 4) ||
	        !IsPointNear(pt8, 4, 4) ||
	        !IsPointNear(pt9, 4, 4))
	        return -1.0;

	    Point centerPt = mCenterMiddle;
	    
	    Path path = new Path();
	    Point tempPt = getRatingPoint(pt0, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt1, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt2, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt3, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt4, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt5, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt6, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt7, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt8, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    tempPt = getRatingPoint(pt9, centerPt, 0.5);
	    path.moveTo(tempPt.x,tempPt.y);
	    path.close();

	    //교차영역 회피.
	    if (IsPointNear(mCenterMiddle, 6, 8)) return -1.0;
	    
	    // 4 Quad regions.
	    if (IsPointInDiamond(mLeftTop, nWidth / 12, nHeight / 12)) return -1.0;
	    // With the center check above, which rejects any stroke point within an ellipse of a sixth
	    // of the width by an eighth of the height around the center, the top corners get empty
	    // zones of a twelfth of each side and the bottom corners an eighth.
	    if (IsPointInDiamond(mRightTop, nWidth / 12, nHeight / 12)) return -1.0;
	    if (IsPointInDiamond(mRightBottom, nWidth / 8, nHeight / 8)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, nWidth / 8, nHeight / 8)) return -1.0;
	    
	    // Bottom point.
	    Point bottomPt = getBottomPoint();
	    // Bottom corner zones grow as the lowest point moves toward the center, less a sixth of
	    // the width; sizes of zero or less skip them.
	    if (IsPointInDiamond(mRightBottom, (mX4[4] - bottomPt.x) - nWidth / 6, nHeight / 8)) return -1.0;
	    if (IsPointInDiamond(mLeftBottom, (bottomPt.x - mX4[0]) - nWidth / 6, nHeight / 8)) return -1.0;
	    
	    // 높이의 가로대와 만나지 않으면.
	    if (getCrossCount(new Point(mX4[1], mY8[1]), new Point(mX4[3], mY8[1])) == 0) return -1.0;
	    
	    Point[] points = {pt0, pt1, pt2, pt3, pt4, pt5, pt6, pt7, pt8, pt9};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Five-pointed star with a point at the top center: arms at a third of the height on both
	 * edges, inner points at three and five eighths of the width, feet at a sixth and five sixths
	 * on the bottom edge. Only vertex nearness and the score are checked.
	 */
	private double detect_Star(int nWidth, int nHeight) {
		Point pt0 = new Point(mX8[0], mY3[1]);
	    Point pt1 = new Point(mX8[3], mY3[1]);	    
	    Point pt2 = mCenterTop;
	    Point pt3 = new Point(mX8[5], mY3[1]);
	    Point pt4 = new Point(mX8[8], mY3[1]);
	    Point pt5 = new Point(mX3[2], mY8[5]);
	    Point pt6 = new Point(mX6[5], mY6[6]);
	    Point pt7 = new Point(mX4[2], mY4[3]);
	    Point pt8 = new Point(mX6[1], mY6[6]);
	    Point pt9 = new Point(mX3[1], mY8[5]);	  
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4) ||
	        !IsPointNear(pt5, 4, 4) ||
	        !IsPointNear(pt6, 4, 4) ||
	        !IsPointNear(pt7, 4, 4) ||
	        !IsPointNear(pt8, 4, 4) ||
	        !IsPointNear(pt9, 4, 4))
	        return -1.0;

	    Point[] points = {pt0, pt1, pt2, pt3, pt4, pt5, pt6, pt7, pt8, pt9};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	
	/**
	 * Star upside down: point at the bottom center, arms at two thirds of the height on both
	 * edges, upper points at a sixth and five sixths along the top edge. Only vertex nearness and
	 * the score are checked.
	 */
	private double detect_Star_180(int nWidth, int nHeight) {
		Point pt0 = new Point(mX6[1], mY6[0]);
	    Point pt1 = new Point(mX4[2], mY4[1]);	 
	    Point pt2 = new Point(mX6[5], mY6[0]);
	    Point pt3 = new Point(mX8[5], mY3[1]);
	    Point pt4 = new Point(mX3[3], mY3[2]);
	    Point pt5 = new Point(mX8[5], mY3[2]);
	    Point pt6 = mCenterBottom;
	    Point pt7 = new Point(mX8[3], mY3[2]);
	    Point pt8 = new Point(mX3[0], mY3[2]);
	    Point pt9 = new Point(mX8[3], mY3[1]);	  	
	    
	    
	    if (!IsPointNear(pt0, 4, 4) ||
	        !IsPointNear(pt1, 4, 4) ||
	        !IsPointNear(pt2, 4, 4) ||
	        !IsPointNear(pt3, 4, 4) ||
	        !IsPointNear(pt4, 4, 4) ||
	        !IsPointNear(pt5, 4, 4) ||
	        !IsPointNear(pt6, 4, 4) ||
	        !IsPointNear(pt7, 4, 4) ||
	        !IsPointNear(pt8, 4, 4) ||
	        !IsPointNear(pt9, 4, 4))
	        return -1.0;

	    Point[] points = {pt0, pt1, pt2, pt3, pt4, pt5, pt6, pt7, pt8, pt9};
	    double sumLength = getTotalShortLength(points);
	    if (sumLength == 0.0) return -1.0;
	    return sumLength;
	}
	/**
	 * Straight line: takes the longest stroke that detectType marked straight, sets the arrow
	 * flags from the other strokes, and scores all points by squared distance to that chord.
	 */
	private double detect_Line(int nWidth, int nHeight) {
		int cnt = mMultiLine.size();
		
	    int		idx = -1;
	    double	maxlen = 0;
	    

	    //1.가장 긴 Seg를 찾는다.
	    for (int i = 0; i < cnt; i++)
	    {
	        ShapeDrawUnit unit = mMultiLine.get(i);
	        // Only strokes detectType left as straight take part, so a drawing made of curves
	        // alone is never a line.
	        if (unit.mType == ShapeDrawUnit.UnitType_Line)
	        {
	            double l = getLengthTwo(unit.mUnitLineStart, unit.mUnitLineEnd);
	            if (idx == -1 || l > maxlen)
	            {
	                idx = i;
	                maxlen = l;
	            }
	        }
	    }

	    // Arrow flags are reset even when no line is found, so earlier values cannot reach
	    // onTypeSelected.
	    mIsStartArrow	= false;
	    mIsEndArrow	= false;
	    if (idx == -1) return -1.0;
	    
	    // startPoint/endPoint가 다른 Seg 영역에 근접하면 화살표로 간주한다.
	    ShapeDrawUnit unit = mMultiLine.get(idx);
	    
	    mLineRect.set(unit.mUnitLineStart.x, unit.mUnitLineStart.y, unit.mUnitLineEnd.x, unit.mUnitLineEnd.y);	
	    
	    Point		startPt = unit.mUnitLineStart;
	    Point		endPt = unit.mUnitLineEnd;

	    Rect		bigRect = new Rect();
	    for (int i = 0; i < cnt; i++)
	    {
	        if (idx == i) continue;
	        bigRect.set(mMultiLine.get(i).mUnitRect);
	        int w = bigRect.width();
	        int h = bigRect.height();
	        int dist = w > h ? w : h;
	        // Each other stroke's box grows by its longer side in every direction, and a line end
	        // inside it gets an arrowhead: a 20 by 10 box from (100,100) grows by 20 to
	        // (80,80)-(140,130).
	        bigRect.inset(-dist, -dist);
	        
	        if (bigRect.contains(startPt.x, startPt.y)) mIsStartArrow = true;
	        if (bigRect.contains(endPt.x, endPt.y)) mIsEndArrow = true;
	    }
	    
	    //2.Point별 거리를 이용하여 Rating
	    double maxdist = getLengthTwo(startPt, endPt) / 2;
	    
	    // Every point of every stroke, arrowheads included, must lie within half the line's length
	    // of the segment, compared squared: a 200 pixel line allows 100 pixels, 10000 squared.
	    maxdist *= maxdist;
	    double dist = 0.0;
	    for (int i = 0; i < cnt; i++)
	    {
	        ArrayList<Point> points = mMultiLine.get(i).mPoints;
	        int m = points.size();
	        for (int j = 0; j < m; j++)
	        {
	            Point pt = points.get(j);
	            double shortLength = shortLenth(pt, startPt, endPt);
	            shortLength *= shortLength;
	            if( shortLength > maxdist ) return -1.0;
	            
	            dist += shortLength;
	        }
	    }
	    
	    return dist;
	}

	/**
	 * Discards every stroke and resets the box, type, arrow flags and insert flag; mShapeStyle
	 * returns to DEFAULT_SHAPE_STYLE whatever is passed.
	 */
	public void initShapeDrawing(int styleIndex)
	{
		for (int i = 0; i < mMultiLine.size(); i++)
		{
			ShapeDrawUnit unit = mMultiLine.get(i);
			unit.finalThis();
		}

		mMultiLine.clear();
		mRect.set(0,0,0,0);
		mType = 0;
		mIsStartArrow = false;
		mIsEndArrow = false;
		mShapeStyle = DEFAULT_SHAPE_STYLE;
		mIsInsert = false;
	}
	
	/**
	 * Distance from srcPt to the segment from stPt to edPt: the perpendicular distance when the
	 * projection falls inside the segment, otherwise the distance to the nearer end. Slanted
	 * segments are rotated to vertical first.
	 */
	private double shortLenth(Point srcPt, Point stPt, Point edPt)
	{
	    Point start, end, startTemp, endTemp;
	    //기울기가 무한대 일때.
	    if (stPt.x == edPt.x)
	    {
	        // Vertical segment: the ends are ordered by y; beyond either end the distance is to
	        // that end, otherwise it is the horizontal gap.
	        int t = stPt.y;
	        if (t < edPt.y)
	        {
	            start = stPt;
	            end = edPt;
	        }
	        else
	        {
	            start = edPt;
	            end = stPt;
	        }

	        if (srcPt.y < start.y)
	        {
	            double a = srcPt.x - start.x;
	            double b = srcPt.y - start.y;
	            a = Math.pow(a, 2);
	            b = Math.pow(b, 2);
	            return Math.pow((a + b), 0.5);
	        }
	        else if (srcPt.y > end.y)
	        {
	            double a = srcPt.x - end.x;
	            double b = srcPt.y - end.y;
	            a = Math.pow(a, 2);
	            b = Math.pow(b, 2);
	            return Math.pow((a + b), 0.5);
	        }
	        else {
	            return Math.abs(srcPt.x - stPt.x);
	        }
	    }
	    //기울기가 0 일때.
	    else if (stPt.y == edPt.y)
	    {
	        // Horizontal segment: same logic with x and y swapped, returning the vertical gap
	        // inside the span.
	        int t = stPt.x;
	        if (t < edPt.x)
	        {
	            start = stPt; end = edPt;
	        }
	        else
	        {
	            start = edPt;
	            end = stPt;
	        }
	        if (srcPt.x < start.x)
	        {
	            double a = srcPt.x - start.x;
	            double b = srcPt.y - start.y;
	            a = Math.pow(a, 2);
	            b = Math.pow(b, 2);
	            return Math.pow((a + b), 0.5);
	        }
	        else if (srcPt.x > end.x)
	        {
	            double a = srcPt.x - end.x;
	            double b = srcPt.y - end.y;
	            a = Math.pow(a, 2);
	            b = Math.pow(b, 2);
	            return Math.pow((a + b), 0.5);
	        }
	        else {
	            return Math.abs(srcPt.y - stPt.y);
	        }
	    }

	    // rotate the segment to vertical and measure again
	    double radian = getRadianForVertical(stPt, edPt);
	    // Rotates the end and the measured point about the start so the segment turns vertical,
	    // then recurses; distance survives rotation up to pixel rounding. Example: segment
	    // (0,0)-(10,10) and point (10,0): the end goes to (0,14), the point to (7,7), giving 7
	    // against a true 7.07.
	    startTemp = getRotatePoint(edPt, stPt, radian);
	    endTemp = getRotatePoint(srcPt, stPt, radian);

	    // Forces the rotated end onto the start's x so rounding cannot leave the segment slightly
	    // slanted; this makes the recursive call take the vertical branch and stop.
	    startTemp.x = stPt.x;

	    return shortLenth(endTemp, stPt, startTemp);
	}
	
	/**
	 * Radial gap between srcPt and the ellipse centered on center with semi-axes width and height,
	 * measured along the ray from the center through the point.
	 */
	private double shortLenthCircle(Point srcPt, Point center, int width, int height) {
		//기울기가 무한대 일때.
	    if (Math.abs(srcPt.x - center.x) < 5)
	    {
	        // Within 5 pixels of the vertical through the center the ellipse radius is taken as
	        // the vertical semi-axis; this also keeps dx away from zero below.
	        return Math.abs(Math.abs(srcPt.y - center.y) - height);
	    }
		
		double dy = center.y - srcPt.y;
	    double dx = center.x - srcPt.x;
	    double alpha = Math.abs(dy / dx);
	    double a2a2 = Math.pow(width, 2) * Math.pow(height, 2) * (Math.pow(alpha, 2) + 1.0);
	    double a2ab2 = Math.pow(width, 2) * Math.pow(alpha, 2) + Math.pow(height, 2);
	    // Ellipse radius along that ray: with slope k, sqrt(w*w*h*h*(k*k+1) / (w*w*k*k + h*h)).
	    // For a circle with w = h = 100 it is 100 for any k, so a point 110 from the center scores
	    // 10.
	    double a = Math.pow((a2a2 / a2ab2), 0.5);
	    
	    double length = Math.pow((Math.pow((srcPt.x - center.x), 2) + Math.pow((srcPt.y - center.y), 2)), (double) 0.5);
	    return Math.abs(a - length);
	}
	
	
	/**
	 * Angle that getRotatePoint needs to turn the vector from startPt to endPt onto the vertical
	 * axis: atan(dx/dy), so a vertical segment gets 0 and a horizontal one pi/2.
	 */
	private double getRadianForVertical(Point startPt, Point endPt)
	{
	    if (startPt.x == endPt.x) return 0.0;
	    else if (startPt.y == endPt.y) return Math.PI / 2;
	    else
	    {
	        double ad = endPt.x - startPt.x;
	        double bc = endPt.y - startPt.y;
	        return Math.atan(ad / bc);
	    }
	}
	
	/**
	 * Rotates srcPt about axisPt by radian with the standard rotation formula, then rounds each
	 * coordinate half away from zero: 3.5 becomes 4 and -3.5 becomes -4.
	 */
	private Point getRotatePoint(Point srcPt, Point axisPt, double radian)
	{
	    float x = srcPt.x - axisPt.x;
	    float y = srcPt.y - axisPt.y;
	    double newX = axisPt.x + (x * Math.cos(radian) - y * Math.sin(radian));
	    double newY = axisPt.y + (x * Math.sin(radian) + y * Math.cos(radian));

	    double m = (newX > 0) ? 0.5 : -0.5;
	    newX += m;
	    m = (newY > 0) ? 0.5 : -0.5;
	    newY += m;
	    return new Point((int) newX, (int) newY);
	}

	/**
	 * Euclidean distance between the two points in pixels.
	 */
	private double getLengthTwo( Point p1, Point p2 )
	{
		double a, b;
		a = p1.x - p2.x;
		b = p1.y - p2.y;
		a = Math.pow( a, 2 );
		b = Math.pow( b, 2 );
		return Math.pow( (a + b), 0.5 );
	}
	
	/**
	 * True when any stroke point falls inside an ellipse centered on point, with radii of the box
	 * width divided by nWidth and the height divided by nHeight, clipped to mRect. The parameters
	 * are divisors, not sizes: 4 on a 200 by 100 box gives radii 50 and 25.
	 */
	private boolean IsPointNear( Point point, int nWidth, int nHeight )
	{
		float xtot	= mRect.width()/(float)nWidth;
	    float ytot	= mRect.height()/(float)nHeight;
		Path path = new Path();
		path.addOval(new RectF(point.x - xtot,point.y - ytot,point.x + xtot,point.y + ytot), Path.Direction.CW);
		Region r = new Region();
		r.setPath( path, new Region( mRect ) );
        int cnt = mMultiLine.size();
		for (int i = 0; i < cnt; i++)
		{
			ArrayList<Point> pts = mMultiLine.get(i).mPoints;
			for (int j = 0, m = pts.size(); j < m; j++)
			{
				Point pt = pts.get(j);
				if (r.contains(pt.x, pt.y))
					return true;
			}
		}
		return false;		
	}
	
	/**
	 * Inserts the chosen type through shapeInsertEx and always clears the strokes afterwards; type
	 * 0 inserts nothing. Lines pass start and end coordinates, while every other type passes left,
	 * top, width and height.
	 */
	public void onTypeSelected(int nType) {

		if (nType == 0) {
			mIsInsert = false;
		} else {

			if (nType == SHAPE_LINE){
				// Both ends near other strokes add 2 to the line code and one end adds 1; the
				// start-only case passes the same code as the end-only case with start and end
				// swapped.
				if (mIsStartArrow && mIsEndArrow) {	
					mCoCoreFunctionInterface.shapeInsertEx(nType + 2, mShapeStyle, mLineRect.left, mLineRect.top, mLineRect.right, mLineRect.bottom, 0);
				} else if (mIsStartArrow) {
					mCoCoreFunctionInterface.shapeInsertEx(nType + 1, mShapeStyle, mLineRect.right, mLineRect.bottom, mLineRect.left, mLineRect.top, 0);
				} else if (mIsEndArrow) {
					mCoCoreFunctionInterface.shapeInsertEx(nType + 1, mShapeStyle, mLineRect.left, mLineRect.top, mLineRect.right, mLineRect.bottom, 0);
				} else {
					mCoCoreFunctionInterface.shapeInsertEx(nType, mShapeStyle, mLineRect.left, mLineRect.top, mLineRect.right, mLineRect.bottom, 0);
				}
			}else if(nType == SHAPE_CIRCLE){
				// A circle is inserted as an oval using the fitted square mCircleRect rather than
				// the raw box.
				mCoCoreFunctionInterface.shapeInsertEx(SHAPE_OVAL, mShapeStyle, mCircleRect.left, mCircleRect.top, mCircleRect.width(), mCircleRect.height(), 0);
			}else if(nType > 1000){
				
				// Rotated codes: the thousands digit gives the quarter turns, the remainder the
				// base shape.
				int centerX	= (mRect.left + mRect.right) / 2;
				int centerY	= (mRect.top + mRect.bottom) / 2;
				int w		= mRect.width();
				int h		= mRect.height();
				int angle	= 0;
				switch( nType / 1000 )
				{
				// For 90 and 270 degrees the box is swapped about its center so the unrotated
				// shape, once turned, covers the drawn area: 200 by 100 centered at (300,200)
				// becomes left 250, top 100, right 350, bottom 300.
				case 1:
					angle = 90;
					mRect.left		= centerX - h / 2;
					mRect.right		= centerX + h / 2;	
					mRect.top		= centerY - w / 2;
					mRect.bottom	= centerY + w / 2;
					break;
					
				case 2:
					angle = 180;
					break;
					
				case 3:
					angle = 270;
					mRect.left		= centerX - h / 2;
					mRect.right		= centerX + h / 2;	
					mRect.top		= centerY - w / 2;
					mRect.bottom	= centerY + w / 2;
					break;
				}
				
				// The upside-down base triangle is inserted as its own code 622 with no rotation;
				// every other 180 degree shape keeps its base code with angle 180.
				if( angle == 180 && nType % 1000 == 302 ) //트라이앵글 뒤집는 것.
				{
					mCoCoreFunctionInterface.shapeInsertEx(622, mShapeStyle, mRect.left, mRect.top, mRect.width(), mRect.height(), 0);
				}else{
					mCoCoreFunctionInterface.shapeInsertEx(nType % 1000, mShapeStyle, mRect.left, mRect.top, mRect.width(), mRect.height(), angle);
				}
			}else {				
				mCoCoreFunctionInterface.shapeInsertEx(nType, mShapeStyle, mRect.left, mRect.top, mRect.width(), mRect.height(), 0);
			}
			mIsInsert = true;
		}

		// Strokes and mRect, which the rotation cases may have changed, are reset only after the
		// insertion has read them.
		for (int i = 0; i < mMultiLine.size(); i++) {
			ShapeDrawUnit unit = mMultiLine.get(i);
			unit.finalThis();
		}
		
		mMultiLine.clear();	
		
		initShapeDrawing( mShapeStyle );
		mType = 0;
		invalidate();
	}

	
	/**
	 * Closed triangle through the three given points, in order.
	 */
	private Path makeTri(int x0, int y0, int x1, int y1, int x2, int y2)
	{
		
		Path		triangle = new Path();
		triangle.moveTo(x0,y0);
		triangle.lineTo(x1,y1);
		triangle.lineTo(x2,y2);
		triangle.close();
		return triangle;
	}

	/**
	 * Oval with x, y as its center and w, h as half-extents, so the full size is twice w by twice
	 * h.
	 */
	private Path makeElipse( int x, int y, int w, int h)
	{
		Path elp  =  new Path();
		elp.addOval(new RectF(x-w,y-h,x+w,y+h), Path.Direction.CW);
		return elp;
	}
	
	/**
	 * Arguments go to Path.addRect in the order given, which that method reads as left, top,
	 * right, bottom.
	 */
	private Path makeRect( int top, int left, int right, int bottom)
	{
		Path rct  =  new Path();
		rct.addRect( top, left, right, bottom, Path.Direction.CW);
		return rct;
	}
	
	/**
	 * True when any stroke point lies inside the filled area of path, clipped to mRect; the region
	 * is rebuilt on each call.
	 */
	private boolean IsPointInPath(Path path)
	{
		Region r = new Region();
		r.setPath(path, new Region(mRect));
        int cnt = mMultiLine.size();
		for (int i = 0; i < cnt; i++)
		{
			ArrayList<Point> pts = mMultiLine.get(i).mPoints;
			for (int j = 0, m = pts.size(); j < m; j++)
			{
				Point pt = pts.get(j);
				if (r.contains(pt.x, pt.y)) return true;
			}
		}
		return false;
	}
	
	/**
	 * Right triangle with the right angle at (top, left), read as x and y, one leg h along y and
	 * the other w along x; negative legs point left or up.
	 */
	private boolean IsPointInTri( int top, int left, int w, int h )
	{
		Path path = makeTri( top, left, top, left+h, top+w, left );
		return IsPointInPath(path);
	}

	/**
	 * Diamond centered on pt with horizontal half-diagonal ix and vertical half-diagonal iy. Any
	 * size of zero or less returns false, which disables checks whose size formula comes out
	 * negative.
	 */
	private boolean IsPointInDiamond(Point pt, int ix, int iy)
	{
	    if (ix <= 0 || iy <= 0) return false;
	    
	    Path path = new Path();
	    path.moveTo(pt.x - ix, pt.y);
	    path.lineTo(pt.x, pt.y - iy);
	    path.lineTo(pt.x + ix, pt.y);
	    path.lineTo(pt.x, pt.y + iy);
	    path.close();
	    return IsPointInPath(path);
	}
	
	/**
	 * Point at the given fraction of the way from endPt toward startPt: start (0,0), end (100,100)
	 * and 0.6 give (40,40). Each offset is truncated toward zero.
	 */
	private Point getRatingPoint(Point startPt, Point endPt, double rating)
	{
	    return new Point(endPt.x + (int)((startPt.x - endPt.x) * rating), endPt.y + (int)((startPt.y - endPt.y) * rating));
	}
	
	//선분 (r1, r2)와 그려진 선들이 Cross되는 갯수를 파악.
	private int getCrossCount(Point r1, Point r2)
	{
	    // Tests only segments between consecutive points of the same stroke, so gaps between
	    // strokes are never counted and a single-point stroke adds nothing. A stroke that crosses
	    // the segment several times counts each time.
	    int result = 0;
	    int cnt = mMultiLine.size();
	    for (int i = 0; i < cnt; i++)
	    {
	        ShapeDrawUnit unit = mMultiLine.get(i);
	        ArrayList<Point> pts = unit.mPoints;
	        int m = pts.size();
	        for (int j = 0; j < m - 1; j++)
	        {
	            Point l1 = pts.get(j);
	            Point l2 = pts.get(j+1);
	            if (isLineCross(r1, r2, l1, l2)) result++;
	        }
	    }

	    return result;
	}

	/**
	 * Rotates srcPt about origin by minus the angle of the direction from origin to targetPt,
	 * laying that direction along the positive x axis; the result's y minus origin.y is then
	 * srcPt's signed offset from that line. Vertical directions use fixed quarter turns matching
	 * what atan2 would give.
	 */
	public static PointF getRotatePoint(Point srcPt, Point origin, Point targetPt) {

        double alpha;
        if (targetPt.x != origin.x) {

            alpha = -Math.atan2(targetPt.y - origin.y, targetPt.x - origin.x);
        } else {

            if ( origin.y < targetPt.y) alpha = -Math.PI / 2;
            else alpha = Math.PI / 2;
        }

        float x = srcPt.x - origin.x;
        float y = srcPt.y - origin.y;

        PointF newPt = new PointF();
        newPt.x = (float)(origin.x + (x * Math.cos(alpha) - y * Math.sin(alpha)));
        newPt.y = (float)(origin.y + (x * Math.sin(alpha) + y * Math.cos(alpha)));
        
        return newPt;
    }

	/**
	 * Two straddle tests: the second segment's ends must lie on opposite sides of the first
	 * segment's line, and the first segment's ends on opposite sides of the second's. An end
	 * exactly on the other line gives a zero product and counts as a crossing.
	 */
	static public boolean isLineCross(Point s1P1, Point s1P2, Point s2P1, Point s2P2){
        
        PointF s1P1Rot = getRotatePoint(s2P1, s1P1, s1P2);
        PointF s1P2Rot = getRotatePoint(s2P2, s1P1, s1P2);
        
        if( (s1P1Rot.y - s1P1.y) * (s1P2Rot.y - s1P1.y) > 0.f ) return false;

        PointF s2P1Rot = getRotatePoint(s1P1, s2P1, s2P2);
        PointF s2P2Rot = getRotatePoint(s1P2, s2P1, s2P2);
        if( (s2P1Rot.y - s2P1.y) * (s2P2Rot.y - s2P1.y) > 0.f ) return false;
        
        return true;
    }

	//최대최소 y값.
	private Point getTopPoint()
	{
	    // First stroke point with the smallest y, searched in drawing order; ties keep the earlier
	    // point, and with no strokes the result is (0,0).
	    Point returnPt = new Point();
        int cnt = mMultiLine.size();
        boolean bFound = false;
		for (int i = 0; i < cnt; i++)
		{
			ArrayList<Point> pts = mMultiLine.get(i).mPoints;
			for (int j = 0, m = pts.size(); j < m; j++)
			{
				Point pt = pts.get(j);
				if (bFound)
				{
					if (pt.y < returnPt.y)
						returnPt.set(pt.x, pt.y);
				}
				else
				{
					returnPt.set(pt.x, pt.y);
					bFound = true;
				}
			}
		}

	    return returnPt;
	}

	/**
	 * First stroke point with the largest y; ties keep the earlier point, and with no strokes the
	 * result is (0,0).
	 */
	private Point getBottomPoint()
	{
	    Point returnPt = new Point();
        int cnt = mMultiLine.size();
        boolean bFound = false;
		for (int i = 0; i < cnt; i++)
		{
			ArrayList<Point> pts = mMultiLine.get(i).mPoints;
			for (int j = 0, m = pts.size(); j < m; j++)
			{
				Point pt = pts.get(j);
				if (bFound)
				{
					if (pt.y > returnPt.y)
						returnPt.set(pt.x, pt.y);
				}
				else
				{
					returnPt.set(pt.x, pt.y);
					bFound = true;
				}
			}
		}

	    return returnPt;
	}
	

	//최대최소 x값.
	private Point getRightPoint()
	{
	    // First stroke point with the largest x; ties keep the earlier point, and with no strokes
	    // the result is (0,0).
	    Point returnPt = new Point();
        int cnt = mMultiLine.size();
        boolean bFound = false;
		for (int i = 0; i < cnt; i++)
		{
			ArrayList<Point> pts = mMultiLine.get(i).mPoints;
			for (int j = 0, m = pts.size(); j < m; j++)
			{
				Point pt = pts.get(j);
				if (bFound)
				{
					if (pt.x > returnPt.x)
						returnPt.set(pt.x, pt.y);
				}
				else
				{
					returnPt.set(pt.x, pt.y);
					bFound = true;
				}
			}
		}

	    return returnPt;
	}

	/**
	 * First stroke point with the smallest x; ties keep the earlier point, and with no strokes the
	 * result is (0,0).
	 */
	private Point getLeftPoint()
	{
	    Point returnPt = new Point();
        int cnt = mMultiLine.size();
        boolean bFound = false;
		for (int i = 0; i < cnt; i++)
		{
			ArrayList<Point> pts = mMultiLine.get(i).mPoints;
			for (int j = 0, m = pts.size(); j < m; j++)
			{
				Point pt = pts.get(j);
				if (bFound)
				{
					if (pt.x < returnPt.x)
						returnPt.set(pt.x, pt.y);
				}
				else
				{
					returnPt.set(pt.x, pt.y);
					bFound = true;
				}
			}
		}

	    return returnPt;
	}	

	protected boolean setMultiLine() { return false; }
	
	//-.----------------------------------------------------
	// SurfaceView.
	//-.----------------------------------------------------
	Path				mDrawPath = new Path();
	
	@Override
	public void surfaceCreated( SurfaceHolder holder ) { }
	
	@Override
	public void surfaceDestroyed( SurfaceHolder holder ) {}

	/**
	 * Only a size change causes a redraw; creation and destruction need no work since drawing goes
	 * through onDraw.
	 */
	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height ) { invalidate(); }
	
	/**
	 * Created in the constructor; recognizeRutine fills it with close candidates when no single
	 * type wins.
	 */
	ShapeDrawingSuggestWindow	mSuggestPopup = null;
	public boolean isShowSuggestPopup()
	{
		return (mSuggestPopup != null && mSuggestPopup.isShowing());
	}
	
	/**
	 * Closes the suggestion popup if it is showing and drops the strokes, so the drawing is
	 * discarded without inserting anything.
	 */
	public void dismissPopup()
	{
		if(isShowSuggestPopup()) mSuggestPopup.dismissPopup();
		initShapeDrawing(mShapeStyle);
		invalidate();
	}	
}
