/*
 * Builds up to three overlay views for one tutorial target, each positioned by FrameLayout margins
 * in the same coordinates as the target rect. Each setup method returns null when its data is
 * missing, so callers must add only non-null views. The line view fills the whole parent and runs
 * from the text point to the target's centre.
 */
package com.privenex.tutorial.target;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privenex.tutorial.LineView;

/**
 * 튜토리얼이 가리키는 대상 하나: 대상 영역(화면 좌표), 설명 글과 그 위치.
 * 글 위치가 있으면 글에서 대상 중심까지 선을 긋는다.
 */
public class TargetInfo {
	private static final int HIGHLIGHT_COLOR = Color.rgb(60, 125, 240);

	private final Rect mTargetRect;
	private final CharSequence mText;
	private final Point mTextPoint;

	public TargetInfo(Rect targetRect, CharSequence text, Point textPoint) {
		mTargetRect = targetRect;
		mText = text;
		mTextPoint = textPoint;
	}

	public boolean hasLine() {
		// A line needs both ends; a target with text but no text point gets no line.
		return mTargetRect != null && mTextPoint != null;
	}

	public View setupTextLineView(Context context) {
		if (!hasLine())
			return null;
		LineView line = new LineView(context);
		line.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		line.setStartPoint(new Point(mTextPoint));
		// For example, a target rect from (100,200) to (300,260) ends the line at (200,230).
		line.setEndPoint(new Point(mTargetRect.centerX(), mTargetRect.centerY()));
		line.setEndEdgeType(LineView.LINE_EDGE_TYPE_OVAL);
		return line;
	}

	/**
	 * 대상 영역을 테두리로 표시하는 view.
	 */
	public View setupView(Context context) {
		if (mTargetRect == null || mTargetRect.isEmpty())
			return null;
		View highlight = new View(context);
		GradientDrawable border = new GradientDrawable();
		// The stroke width of 4 is in pixels.
		border.setStroke(4, HIGHLIGHT_COLOR);
		highlight.setBackground(border);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mTargetRect.width(), mTargetRect.height());
		// Margins position the box, which assumes a parent FrameLayout whose origin matches the
		// rect's coordinates.
		lp.leftMargin = mTargetRect.left;
		lp.topMargin = mTargetRect.top;
		highlight.setLayoutParams(lp);
		return highlight;
	}

	public View setupTextView(Context context) {
		if (mText == null || mText.length() == 0)
			return null;
		TextView tv = new TextView(context);
		tv.setText(mText);
		tv.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Without a text point the label sits at the target's bottom-left corner, or at the origin
		// when there is no target rect.
		Point p = mTextPoint != null ? mTextPoint : new Point(mTargetRect != null ? mTargetRect.left : 0, mTargetRect != null ? mTargetRect.bottom : 0);
		lp.leftMargin = p.x;
		lp.topMargin = p.y;
		tv.setLayoutParams(lp);
		return tv;
	}
}
