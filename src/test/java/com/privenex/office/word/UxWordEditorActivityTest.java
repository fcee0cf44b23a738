package com.privenex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.privenex.office.DocumentScreenHost;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A .docx opened from the intent DocumentLauncher makes, over the engine stand-in, then closed. */
@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest {
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	@Test
	public void docxOpensShowsItsBarsAndCloses() throws Exception {
		File docx = new File(tmp.getRoot(), "letter.docx");
		Files.write(docx.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
		ActivityController<UxWordEditorActivity> controller = DocumentScreenHost.open(UxWordEditorActivity.class,
				DocumentScreenHost.launchIntent(docx, UxWordEditorActivity.class));
		UxWordEditorActivity word = controller.get();

		assertTrue(tmp.calls().contains("IOpen " + docx.getPath()));
		assertTrue(word.isTotalLoadCompleted());
		assertEquals(1, word.getDocType());
		assertTrue(word.getSupportActionBar().isShowing());
		assertTrue(word.getRibbonProvider() != null);

		word.finish();
		List<String> calls = tmp.calls();
		assertTrue(calls.contains("IClose"));
	}

	@Test
	public void longPressOnTextShowsTheInlinePopupAndItsMemoOpens() throws Exception {
		File docx = new File(tmp.getRoot(), "letter.docx");
		Files.write(docx.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
		UxWordEditorActivity word = DocumentScreenHost.open(UxWordEditorActivity.class,
				DocumentScreenHost.launchIntent(docx, UxWordEditorActivity.class)).get();
		View surface = word.findViewById(R.id.UiCoreView);
		long t = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
		DocumentScreenHost.run();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 300, 0));
		DocumentScreenHost.run();
		// The engine reported the word it selected; the popup shows over it with its memo button.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewWithTag(UiInlineFunction.FunctionType.MEMO.ordinal()).performClick();
		assertTrue(word.isMemoShowing());
	}
}
