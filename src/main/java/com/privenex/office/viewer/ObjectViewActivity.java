/*
 * Builds its screen entirely in code as one ImageView and holds no state, so every onCreate,
 * including after rotation, reads the file again.
 */
package com.privenex.office.viewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows one object of a document on its own, full screen: the viewers' gesture detectors write
 * the tapped object to polarisTemp/temp.png on external storage and start this screen, which
 * shows that picture. A tap closes it.
 */
public class ObjectViewActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ImageView image = new ImageView(this);
		image.setBackgroundColor(Color.BLACK);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// decodeFile returns null when the file is missing or unreadable; the screen then stays
		// plain black and still closes on tap.
		Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/polarisTemp/temp.png");
		if (bitmap != null)
			image.setImageBitmap(bitmap);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(image);
	}
}
