/*
 * GridView that clears the will-not-draw flag so its own drawing runs; the two-argument
 * constructor reaches this through the three-argument one with defStyle 0.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
		this.setWillNotDraw(false);
	}
	public CustomGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setWillNotDraw(false);
	}
}
