/*
 * Writes a Korean sentence in EUC-KR and commits encoding, text size and theme to the
 * "Pref_TextEditor" preferences before launching the text editor. It checks that the editor picked
 * them up and that TextBufferManagerWrapper decodes the same text. It also checks that save as
 * writes an identical copy and repoints the editor at it.
 */
package com.privenex.office.texteditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.privenex.external.wrapper.TextBufferManagerWrapper;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uiunit.UiEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A text file in Korean (EUC-KR) opened with the encoding, font size and theme from the text editor preferences. */
@RunWith(RobolectricTestRunner.class)
public class UxTextEditorActivityTest {
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	@Test
	public void txtOpensWithItsPreferencesAndSavesAsThroughTheEngine() throws Exception {
		String text = "안녕하세요, 한글 문서입니다.\n";
		File txt = new File(tmp.getRoot(), "memo.txt");
		Files.write(txt.toPath(), text.getBytes("EUC-KR"));
		// commit writes synchronously, so the values are in place before the screen reads them at
		// start. The encoding is stored as the KOREAN ordinal, so reordering UiEnum.EncodingType
		// changes what this stores.
		RuntimeEnvironment.getApplication().getSharedPreferences("Pref_TextEditor", Context.MODE_PRIVATE).edit()
				.putInt("Pref_TE_Encoding", UiEnum.EncodingType.KOREAN.ordinal()).putInt("Pref_TE_TextSize", 20).putInt("Pref_TE_Theme", 2).commit();

		UxTextEditorActivity editor = DocumentScreenHost.open(UxTextEditorActivity.class,
				DocumentScreenHost.launchIntent(txt, UxTextEditorActivity.class)).get();

		assertTrue(tmp.calls().contains("IOpen " + txt.getPath()));
		assertTrue(editor.isTotalLoadCompleted());
		// The stored KOREAN ordinal must come back from getEncoding as 949, and the stored size as
		// 20.
		assertEquals(949, editor.getEncoding());
		assertEquals(20, editor.getPrefFontSize());
		// Theme 2, the black paper.
		assertEquals(0xff252525, CoCoreFunctionInterface.getInstance().getProperties().dwPageBgColor);
		// The text in that encoding, as the text preview reads it.
		TextBufferManagerWrapper reader = new TextBufferManagerWrapper("EUC-KR");
		assertTrue(reader.initBufferFromFile(txt.getPath()));
		// The sentence is shorter than one block, so block 1 holds all of it, newline included.
		assertEquals(text, reader.getBlockTextFromFile(1));

		// Save as, into a folder of the storage: the save manager's thread waits while the engine writes the file.
		File folder = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Saved");
		// The target folder is created first, since the save step picks it by name.
		folder.mkdirs();
		editor.doSaveAs();
		// doSaveAs opens the save flow, and DocumentScreenHost.saveAs fills in folder "Saved" and
		// name "copy". The copy is expected as copy.txt, byte-identical to the source, with the
		// editor's path moved to it.
		DocumentScreenHost.saveAs(editor, "Saved", "copy");
		File copy = new File(folder, "copy.txt");
		assertArrayEquals(Files.readAllBytes(txt.toPath()), Files.readAllBytes(copy.toPath()));
		assertEquals(copy.getPath(), editor.getFilePath());
	}
}
