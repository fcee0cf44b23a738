/*
 * Robolectric test of the new-document flow, from the wrapper's template picker to the screen that
 * opens the file. It builds the wrapper's intent with the wrapper's own Builder in dialog mode,
 * picks the only template and then follows the started intents. The wrapper writes a .docx into
 * the external cache directory and starts FmLauncherActivity with the real open intent nested
 * under runIntent. The launcher then starts the Word editor with that file path and the template
 * flag set.
 */
package com.privenex.service.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.material.fragment.FmtPOMNewDoc;
import com.word.office.document.word.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class ActPOWrapperNewDocumentTest {

	@Test
	public void blankWordDocumentIsCopiedFromItsTemplateAndOpenedInTheWordScreen() throws Exception {
		// A plain activity serves only as the context the Builder needs.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle bundle = new Bundle();
		// Doc type 0 is the type whose picker the test expects to list exactly one template.
		bundle.putInt(FmtPOMNewDoc.KEY_DOC_TYPE, 0);
		Intent intent = new ActPOWrapper.Builder(home, IPOWrapper.WRAP_ACTION_NEW_DOCUMENT)
				.setMode(IPOWrapper.WRAP_MODE_DIALOG).setFragmentBundle(bundle).createIntent();
		ActPOWrapper wrapper = Robolectric.buildActivity(ActPOWrapper.class, intent).setup().get();
		// Idling runs posted work so the picker fragment has a view before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		FmtPOMNewDoc picker = (FmtPOMNewDoc) wrapper.getFragment(IPOWrapper.WRAP_ACTION_NEW_DOCUMENT);
		ListView templates = (ListView) picker.getView().findViewById(R.id.lvNewDoc);
		assertEquals(1, templates.getAdapter().getCount());
		// Clicking row 0 needs no view; the wrapper must be finishing as soon as the file is made.
		templates.performItemClick(null, 0, 0);
		assertTrue(wrapper.isFinishing());

		Intent launcher = shadowOf(wrapper).getNextStartedActivity();
		assertEquals(FmLauncherActivity.class.getName(), launcher.getComponent().getClassName());
		// The launcher intent carries the intent it will forward under runIntent, and that
		// intent's key_filename holds the new file's path.
		Intent runIntent = launcher.getParcelableExtra("runIntent");
		File document = new File(runIntent.getStringExtra("key_filename"));
		assertEquals(wrapper.getExternalCacheDir(), document.getParentFile());
		assertTrue(document.getName().endsWith(".docx"));
		// A .docx is a zip archive, so a word/document.xml entry shows that the template's content
		// was copied and the file is not empty.
		try (ZipFile zip = new ZipFile(document)) {
			assertNotNull(zip.getEntry("word/document.xml"));
		}

		// Only create() is run, so the editor must already have been started during creation.
		Activity fmLauncher = Robolectric.buildActivity(FmLauncherActivity.class, launcher).create().get();
		Intent wordScreen = shadowOf(fmLauncher).getNextStartedActivity();
		assertEquals("com.privenex.office.word.UxWordEditorActivity", wordScreen.getComponent().getClassName());
		assertEquals(document.getPath(), wordScreen.getStringExtra("key_filename"));
		assertTrue(wordScreen.getBooleanExtra("template_file", false));
	}
}
