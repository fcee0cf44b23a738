package com.privenex.office.recognizer.algorithm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;

import com.privenex.office.recognizer.ProofreadingDrawingView;
import com.privenex.office.recognizer.trace.Node;
import com.privenex.office.recognizer.trace.Node.Dir;
import com.privenex.office.recognizer.trace.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Summarises one traced stroke. The direction counts are filled once from the given list; the
 * inclination and area ratio are worked out lazily and cached.
 */
public class Stats {
    private Route mRoute = null;
    private int mDirCount;
    private List<Dir> mDirections;

    /**
     * Counts are kept as doubles so that the ratio getters divide in floating point and not as
     * integers.
     */
    private double mN = 0, mNE = 0, mE = 0, mSE = 0, mS = 0, mSW = 0, mW = 0, mNW = 0;
    /**
     * -1 means the inclination has not been worked out yet. getInclination and getAngle treat any
     * value of 0 or more as cached.
     */
    private double mAngleAmount = -1;
    private double mInnerAngle = -1;
    private boolean mLongTouch = false;
    private int mPaintedAreaRatio = 0;

    /**
     * The list is kept as given and counted at once, so later changes to it reach getCorners but
     * not the counts.
     */
    public Stats(List<Dir> dirs, Route route) {
        mDirections = dirs;
        mRoute = route;
        mDirCount = mDirections.size();
        mLongTouch = route.isLongTouch();
        initialize(dirs);
    }

    /**
     * 경로의 방향을 저장한다.
     *
     * @param dirs Direction
     */
    private void initialize(List<Dir> dirs) {
        for (Dir dir : dirs) {
            switch (dir) {
                case N:
                    mN++;
                    break;
                case NE:
                    mNE++;
                    break;
                case E:
                    mE++;
                    break;
                case SE:
                    mSE++;
                    break;
                case S:
                    mS++;
                    break;
                case SW:
                    mSW++;
                    break;
                case W:
                    mW++;
                    break;
                case NW:
                    mNW++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 직진성
     * @return double
     */
    public double getStright() {
        // Chord length over path length: 1 for a straight stroke, near 0 for one that ends where
        // it began.
        double wholeDistance = mRoute.getWholeDistance();
        return (double) (Node.getDistance(mRoute.getStartPoint(), mRoute.getEndPoint()) / wholeDistance);
    }

    /**
     * 직각 횟수
     * @return double
     */
    public double getOrthogonalCount() {
        // Share of steps that are N, E, S or W, from 0 to 1. For N,N,NE,E this gives 0.75.
        return (double) ((mN + mE + mS + mW) / mDirCount);
    }

    /**
     * 사선 횟수
     * @return double
     */
    public double getDiagonalCount() {
        return (double) ((mNE + mSE + mSW + mNW) / mDirCount);
    }

    /**
     * 근접도
     * @return double
     */
    public double getProximity() {
        double bd = mRoute.getBoundingDiagonal();
        return (double) (Node.getDistance(mRoute.getStartPoint(), mRoute.getEndPoint()) / bd);
    }

    /**
     * x축 계측성
     * @return double
     */
    public double getHMeasurablity() {
        // Horizontal start-to-end span over the box width: 1 when the stroke ends at the opposite
        // side, 0 when it returns to the same x.
        return Math.abs(mRoute.getEndPoint().x - mRoute.getStartPoint().x) / (double)mRoute.getBoundingWidth();
    }

    /**
     * y축 계측성
     * @return double
     */
    public double getVMeasurablity() {
        return Math.abs(mRoute.getEndPoint().y - mRoute.getStartPoint().y) / (double)mRoute.getBoundingHeight();
    }

    /**
     * 북쪽
     * @return double
     */
    public double getNorthCount() {
        return mN / (double) mDirCount;
    }

    /**
     * 동쪽
     * @return double
     */
    public double getEastCount() {
        return mE / (double) mDirCount;
    }

    /**
     * 남쪽
     * @return double
     */
    public double getSouthCount() {
        return mS / (double) mDirCount;
    }

    /**
     * 서쪽
     * @return double
     */
    public double getWestCount() {
        return mW / (double) mDirCount;
    }

    /**
     * 북동쪽
     * @return double
     */
    public double getNorthEastCount() {
        return mNE / (double) mDirCount;
    }

    /**
     * 남동쪽
     * @return double
     */
    public double getSouthEastCount() {
        return mSE / (double) mDirCount;
    }

    /**
     * 북서쪽
     * @return double
     */
    public double getNorthWestCount() {
        return mNW / (double) mDirCount;
    }

    /**
     * 남서쪽
     * @return double
     */
    public double getSouthWestCount() {
        return mSW / (double) mDirCount;
    }


    /**
     * Each compound getter adds the shares of two neighbouring directions. For N,NE,E,E this gives
     * 0.25 + 0.25 = 0.5.
     */
    public double getNorthNorthEastCount() {
        return (mNE / (double) mDirCount) + (mN / (double) mDirCount);
    }

    public double getEastNorthEastCount() {
        return (mNE / (double) mDirCount) + (mE / (double) mDirCount);
    }

    public double getEastSouthEastCount() {
        return (mSE / (double) mDirCount) + (mE / (double) mDirCount);
    }

    public double getSouthSouthEastCount() {
        return (mSE / (double) mDirCount) + (mS / (double) mDirCount);
    }

    public double getSouthSouthWestCount() {
        return (mSW / (double) mDirCount) + (mS / (double) mDirCount);
    }

    public double getWestSouthWestCount() {
        return (mSW / (double) mDirCount) + (mW / (double) mDirCount);
    }

    public double getWestNorthWestCount() {
        return (mNW / (double) mDirCount) + (mW / (double) mDirCount);
    }

    public double getNorthNorthWestCount() {
        return (mNW / (double) mDirCount) + (mN / (double) mDirCount);
    }

    /**
     * 노드의 갯수.
     * @return int
     */
    public int getNodeCount() {
        return mRoute.getNodes().size();
    }

    /**
     * 입력받은 방향이 직선인 경우 true
     * @param dir Direction
     * @return boolean
     */
    public boolean isStraightDir(Dir dir) {
        switch (dir) {
            case N:
            case E:
            case S:
            case W:
                return true;
            case NE:
            case SE:
            case SW:
            case NW:
            // NE, SE, SW, NW and any other value fall through to false.
            default:
                break;
        }
        return false;
    }

    /**
     * 입력받은 방향이 대각선인 경우 true
     * @param dir Direction
     * @return boolean
     */
    public boolean isDiagonalDir(Dir dir) {
        switch (dir) {
            case N:
            case E:
            case S:
            case W:
                return false;
            case NE:
            case SE:
            case SW:
            case NW:
            // Unlike isStraightDir, anything that is not N, E, S or W counts as diagonal here.
            default:
                break;
        }
        return true;
    }

    /**
     * 모서리 개수를 반환한다.
     * @return int
     */
    public int getCorners() {
        // Counts each switch between a straight and a diagonal direction in adjacent steps. N,NE,E
        // gives 2; N,N,S gives 0.
        int corners = 0;
        for (int i = 1; i < mDirections.size(); i++) {
            if (isStraightDir(mDirections.get(i - 1)) && isDiagonalDir(mDirections.get(i))
                    || isDiagonalDir(mDirections.get(i - 1)) && isStraightDir(mDirections.get(i))) {
                corners++;
            }
        }
        return corners;
    }

    public double getInclination() {

        // Cached result. mAngleAmount is set to 0 before the early return below, so a stroke with
        // no filtered points also returns 0 on later calls.
        if (mAngleAmount >= 0) {
            return mAngleAmount;
        }

        mAngleAmount = 0;
        mInnerAngle = 0;

        final float ADJ_PIX = 5;    /* Interval between filtered points */

        /* There has been lots of generated points that have no particular
         * effect on forminng the drawing. Filter them out
         *
         * Bring all points that PathMeasure has returned
         */
        PathMeasure pm;
        pm = new PathMeasure(mRoute.getDrawingPath(), false);
        float pplPos[] = new float[2];
        float pplTan[] = new float[2];
        float distance;
        int rx, ry;

        ArrayList<Point> pList = new ArrayList<Point>();
        // Resamples the drawn path every 5 pixels of arc length, so the point density no longer
        // depends on touch event timing.
        for (distance = 0; distance < pm.getLength(); distance += ADJ_PIX) {
            pm.getPosTan(distance, pplPos, pplTan);
            rx = (int) pplPos[0];
            ry = (int) pplPos[1];
            pList.add(new Point(rx, ry));
        }

        /* Filter based on the distance between cartesian points. */
        Node unjFilter = new Node(pList);
        unjFilter = unjFilter.filter(unjFilter, 20, 20);

        if (unjFilter.size() == 0) {
            return 0;
        }
        ArrayList<Point> filteredList = new ArrayList<Point>(unjFilter.getPoints());
        ArrayList<Point> angleFilteredPoints = new ArrayList<Point>();
        Point e0 = null, e1 = null, e2;
        double a0 = 0, initialAngle = 0;

        for (Point point : filteredList) {

            // The first two points only seed the window. Angles start at the third point, with e1
            // as the vertex.
            if (e0 == null) {
                e0 = new Point(point.x, point.y);
                continue;
            }

            if (e1 == null) {
                e1 = new Point(point.x, point.y);
                continue;
            }

            e2 = new Point(point.x, point.y);

	        /* Now analize the difference between angles as per
	         * parameter. If the difference between angles from here
	         * to there is too trivial, mark it as
	         * insignificant. Add up to a collector and compare if the
	         * differnece is too small to mark as insignificant the
	         * overall angle of the drawing.
	         * First let's find out angles between the points.
	         */

            double k, L, a1;

	        /* Angle of e1->e0 and e1->e2 */
            k = e0.y - e1.y;
            L = e0.x - e1.x;
            a1 = Math.atan2(k, L);
            k = e2.y - e1.y;
            L = e2.x - e1.x;
            double a2 = Math.atan2(k, L);

		/* Convert angles to degrees. */
		//degC1 vector rotado
		//degC2 vector a rotar
            double degC1 = Math.toDegrees(a1);
            double degC2 = Math.toDegrees(a2);
            //Calculo la diferencia para saber el anguloFinal.
            double degDiff = Math.abs(degC2 - degC1);

		/* Degrees from circle boundaries in reals.*/
            if (degDiff > 180)
                degDiff = 360.0 - degDiff;

		/* Turning angle at e1 */
            double curDiff = 180.0 - degDiff;

		/* Is differential too small for it not add to global
		 * angle? If not, pile it up. */
            if (curDiff != 180.0 && !(curDiff < 20)) {
                angleFilteredPoints.add(e1);

                // Keeps the first kept turn, which the closing term below compares against a0.
                if (initialAngle == 0) initialAngle = curDiff;

                mAngleAmount += curDiff;
                mInnerAngle += degDiff;

                a0 = degC2;
                e0 = e1;
            }
            e1 = e2;
        }

        // The closing term joins the last kept direction with the first kept turn and adds it to
        // both totals.
        double degDiff = Math.abs(a0 - initialAngle);

	    /* Degrees from circle boundaries in reals.*/
        if (degDiff > 180)
            degDiff = 360.0 - degDiff;

        mInnerAngle += degDiff;
        mAngleAmount += (180 - degDiff);

        // Hands the kept vertices to the shared drawing view instance as a side effect of
        // computing the angle.
        ProofreadingDrawingView mdView = ProofreadingDrawingView.instance();
        mdView.setAngleFilteredPoints(angleFilteredPoints);

        return mAngleAmount;
    }

    /**
     * Runs getInclination on first use, since mInnerAngle is filled only there.
     */
    public double getAngle() {
        if (mInnerAngle >= 0) {
            return mInnerAngle;
        }
        getInclination();
        return mInnerAngle;
    }

    public double getHDirection() {
        double sx = mRoute.getStartPoint().x;
        double ex = mRoute.getEndPoint().x;
        double bx = mRoute.getBoundingLeft();
        double lx = mRoute.getBoundingRight();

        // Box centre minus the midpoint of start and end, scaled by half the width. With a box
        // from 0 to 100 and both ends at x=100, the result is (50-100)/50 = -1.
        double hDiff = (lx + bx) / 2.0 - (sx + ex) / 2.0;
        return hDiff / ((lx - bx) / 2.0);
    }

    public double getVDirection() {
        double sy = mRoute.getStartPoint().y;
        double ey = mRoute.getEndPoint().y;
        double by = mRoute.getBoundingTop();
        double ty = mRoute.getBoundingBottom();

        double vDiff = (ty + by) / 2.0 - (sy + ey) / 2.0;
        return vDiff / ((ty - by) / 2.0);
    }

    public double getATangent() {
        Point start = mRoute.getStartPoint();
        Point end = mRoute.getEndPoint();
        // Same as getTangent with the chord reversed, giving the direction from end back to start.
        return Math.atan2(end.y - start.y, start.x - end.x);
    }

    public double getTangent() {
        Point start = mRoute.getStartPoint();
        Point end = mRoute.getEndPoint();
        // The y difference is reversed because screen y grows downward, so a stroke going up and
        // right gives a positive angle.
        return Math.atan2(start.y - end.y, end.x - start.x);
    }

    public double getHeight() {
        return mRoute.getBoundingHeight();
    }

    public double getLongTouch() {
        return mRoute.isLongTouch() ? 1 : 0;
    }


    /*-----------------------------------------------------------------------
     * @ MED_IsItAsquare
     * Algorithm to find out if a drawing is more or less a square according to a
     * ruler.
     * For that we need to find out how much area of the area available is the
     * drawing painting
     *----------------------------------------------------------------------*/
    public int getAreaRatio() {
        // Only a positive ratio is cached. A result of 0 is computed again on each call.
        if (mPaintedAreaRatio > 0) {
            return mPaintedAreaRatio;
        }
        mPaintedAreaRatio = 0;

        RectF rectF = new RectF();
        Path path = mRoute.getDrawingPath();
        path.computeBounds(rectF, false);

        Path realPath = new Path();
        // Moves the path so that its bounding box starts at 0,0 and fits the bitmap created below.
        path.offset(-rectF.left, -rectF.top, realPath);

        int surface = (int) (rectF.width() * rectF.height());
        // Large strokes are scaled down before rasterising to limit the bitmap size. A 200x200 box
        // (40000) gets scale 0.75 and becomes 150x150.
        if (surface > 30000) {

            final int TARGET_SCALE = 150;

            Matrix mx = new Matrix();

            float nRatio;
            if (rectF.width() > TARGET_SCALE) {
                nRatio = TARGET_SCALE / rectF.width();
            } else {
                nRatio = TARGET_SCALE / rectF.height();
            }
            mx.setScale(nRatio, nRatio);
            // The scaled path comes from the original drawing path, so it is offset again once its
            // new bounds are known.
            mRoute.getDrawingPath().transform(mx, realPath);

            rectF = new RectF();
            realPath.computeBounds(rectF, false);
            Path newPath = new Path();
            realPath.offset(-rectF.left, -rectF.top, newPath);
            realPath = newPath;
            // The surface is recomputed so that the ratio uses the scaled box.
            surface = (int) (rectF.width() * rectF.height());
        }

        Paint paint = new Paint();
        paint.setColor(0xFFFF0000);
        paint.setStyle(Paint.Style.FILL);

        int imgWidth = (int) rectF.width();
        int imgHeight = (int) rectF.height();

        // A stroke with zero width or height, such as a straight horizontal line, draws nothing
        // and leaves the ratio at 0.
        if (imgWidth > 0 && imgHeight > 0) {
            Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(realPath, paint);

	/* Let's count how much red does it have in it. */
            int count = 0;

            int[] pixelArray = new int[imgWidth * imgHeight];
            bitmap.getPixels(pixelArray, 0, imgWidth, 0, 0, imgWidth, imgHeight);
            for (int pixel : pixelArray) {
                // Only exact opaque red matches, so anti-aliased edge pixels are not counted.
                if (pixel == 0xFFFF0000) {
                    count++;
                }
            }
            // Painted share of the box as a whole percent, rounded down by integer division: 9000
            // of 22500 gives 40.
            mPaintedAreaRatio = count * 100 / surface;
        }
        return mPaintedAreaRatio;
    }
}
