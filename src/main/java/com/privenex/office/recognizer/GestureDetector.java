/*
 * Turns a drawn Path into a recognised proofreading Gesture using the MuGeR algorithm from a
 * GestureConfiguration built for one gesture format. setUserDrawInfo must run first: it may shrink
 * the path to the set's scale size, records the scale, and samples points along the path at the
 * set's step. detectGesture then builds a Route from those points, picks one gesture from the
 * recognition result, computes where it applies, and pushes the filtered points and base line to
 * the shared ProofreadingDrawingView. savePath and loadPath write a point list to external storage
 * and later replay it through the same steps.
 */
package com.privenex.office.recognizer;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Environment;

import com.privenex.office.recognizer.algorithm.GestureConfiguration;
import com.privenex.office.recognizer.algorithm.Muger;
import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.GestureSet;
import com.privenex.office.recognizer.trace.PathUtil;
import com.privenex.office.recognizer.trace.Route;
import com.privenex.office.recognizer.trace.SerialPoints;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GestureDetector {
	Muger mMuGeR;
	GestureConfiguration mConfiguration;
	Path mUserDrawingPath;
	ArrayList<Point> mUserDrawingPoints;
	Route mUserDrawingRoute;
	double mWholeDrawingDistance;

	float mScale = 1.0F;
	int mScaleSize = 0;
	/**
	 * Both mPathDistance and mScaleSize come from the gesture set; a scale size of 0 means the
	 * path is used unscaled.
	 */
	int mPathDistance = 5;
	boolean mLongTouch = false;

	private static final long serialVersionUID = 1664855217497351678L;

	public GestureDetector() {
		initGestureSet(Gesture.GESTURE_FORMAT.GESTURE_PRROFREADING);
	}

	public GestureDetector(Gesture.GESTURE_FORMAT format) {
		initGestureSet(format);
	}

	public void initGestureSet(Gesture.GESTURE_FORMAT format) {
		GestureSet gestureSet = GestureSet.createGestureSet(format);

        initConfiguration(gestureSet);
	}

	public void initConfiguration(GestureSet gestureSet) {
		mConfiguration = new GestureConfiguration();

		mConfiguration.addGestureSet(gestureSet);

		// initialise a MuGeR
		mMuGeR = mConfiguration.setAlgorithm("MuGeR");
		mPathDistance = gestureSet.getPathDistance();
		mScaleSize = gestureSet.getScaleSize();
	}

	public void setUserDrawInfo(Path userDrawingPath, boolean isLongTouch) {
		if (mScaleSize == 0)	// 씬 사이즈가 0일 때는 아무것도 처리하지 않음
			mUserDrawingPath = userDrawingPath;
		else	// 씬 사이즈가 지정되었을 때는 지정한 비율 사이즈로 패스 변형
			mUserDrawingPath = getScaledPath(userDrawingPath, mScaleSize);

		ProofreadingDrawingView.instance().setFilteredPath(mUserDrawingPath);

		PathMeasure pm = new PathMeasure(mUserDrawingPath, false);

		mWholeDrawingDistance = pm.getLength();

		float aCoordinates[] = new float[2];
		float aTan[] = new float[2];

		mUserDrawingPoints = new ArrayList<Point>();

		// Points are taken every mPathDistance units of length. For example, a length of 23 with
		// step 5 samples at 0, 5, 10, 15 and 20, giving five points, while a zero-length path
		// gives an empty list.
		for(float distance = 0; distance < pm.getLength(); distance += mPathDistance) {
			pm.getPosTan(distance, aCoordinates, aTan);

			mUserDrawingPoints.add(new Point((int)aCoordinates[0], (int)aCoordinates[1]));
		}

		mLongTouch = isLongTouch;
	}

	private Path getScaledPath(final Path inputPath, final int scaleSize) {
		// Example with scaleSize 200: a 400×200 path has width above 200, so mScale is 0.5. A
		// 100×300 path uses its height, giving 200/300, about 0.67. A 150×120 path is returned
		// unchanged with mScale 1.
		mScale = 1.0f;
		RectF bounds = new RectF();
		inputPath.computeBounds(bounds, false);

		// 그려진 점이 없다면 종료
		if (bounds.left == 0 && bounds.top == 0 && bounds.right == 0 && bounds.bottom == 0)
			return inputPath;

		float width = bounds.width();
		float height = bounds.height();

		// 사용자 그리기가 지정한 크기보다 작으면 변형하지 않음
		if (width < scaleSize && height < scaleSize)
			return inputPath;

		// 너비가 지정한 크기보다 크면 너비를, 아니면 높이를 기준으로 비율 계산
		Matrix scaleMatrix = new Matrix();
		mScale = 1.0f;
		if (width > scaleSize) {
			mScale = scaleSize / width;
		} else {
			mScale = scaleSize / height;
		}

		scaleMatrix.setScale(mScale, mScale);

		Path scaledPath = new Path();
		inputPath.transform(scaleMatrix, scaledPath);

		return scaledPath;
	}

	public Gesture detectGesture() {
		// Any algorithm name other than MuGeR, compared ignoring case, makes this return null.
		if(mConfiguration.getAlgorithm().equalsIgnoreCase("MuGeR")) {
			mUserDrawingRoute = Route.createRoute(mUserDrawingPoints, mUserDrawingPath, mWholeDrawingDistance, mLongTouch);
			RecogniseSet rs = mMuGeR.recognise(mUserDrawingRoute);

			if(rs != null) {
				ProofreadingDrawingView.instance().setFilteredPoints(mMuGeR.getLineInfo().getFilteredRoute().getPoints());
			}

			if( rs == null ) return null;

			Gesture rg = null;

			// A single result is used directly; with several, the choice is delegated to
			// filterGesture on the first entry, which may return null.
			if(rs.size() == 1)
				rg = rs.getGestureList().get(0);
			else
				rg = rs.getGestureList().get(0).filterGesture(rs);

			if( rg == null ) return null;

			Point startPoint = new Point();
			Point baseLineStartPoint = new Point();
			Point baseLineEndPoint = new Point();

			// The three new Points are filled in by getGestureExecPos as output values, and the
			// two base-line points are then sent to the view.
			rg.getGestureExecPos(rs.getLineInfo(), mMuGeR.getLineInfo().getFilteredRoute().getStartNode(), startPoint, baseLineStartPoint, baseLineEndPoint);

			rg.applyScale(mScale);

			ProofreadingDrawingView.instance().setAngleFilteredPoints(baseLineStartPoint, baseLineEndPoint);
			ProofreadingDrawingView.instance().setCorrectionComplete();
			return rg;
		}

		return null;
	}

	public boolean savePath(ArrayList<Point> pathPoint) {
		if (pathPoint == null || pathPoint.size() <= 0)
			return false;

		try {
			Date nowDate = new Date();
			// Names have one-second resolution, so two saves within the same second write to the
			// same file and the later one replaces the earlier.
			SimpleDateFormat formatter = new SimpleDateFormat ( "yyyy-MM-dd HH-mm-ss");

			File dataFile = new File(Environment.getExternalStorageDirectory(), formatter.format(nowDate) + ".path");
			if (false == dataFile.exists()) {
				dataFile.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream (dataFile);
        	ObjectOutputStream oos = new ObjectOutputStream (fos);

        	oos.writeObject(new SerialPoints(pathPoint));
        	oos.flush();
        	oos.close();
        	fos.close();

        	return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		}

		return false;
	}

	public Gesture loadPath(String filePath) {
		try {
			// Returns null when the file holds something other than SerialPoints or reading fails.
			// The loaded path is passed through setUserDrawInfo, which may replace it with a
			// scaled copy before detection.
			FileInputStream fis = new FileInputStream(filePath);
            ObjectInputStream ois = new ObjectInputStream (fis);

            Object oget = ois.readObject();

            if (oget instanceof SerialPoints) {
            	ArrayList<Point> pointList = ((SerialPoints)oget).getPointList();
            	mUserDrawingPath = PathUtil.convertPointListToPath(pointList);

            	DrawingLog.instance().setUserPointCount(pointList.size());

            	setUserDrawInfo(mUserDrawingPath, false);
            	return detectGesture();
            }

		} catch (OptionalDataException oe) {
			oe.printStackTrace();
		} catch (ClassNotFoundException ce) {
			ce.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		}

		return null;
	}
}
