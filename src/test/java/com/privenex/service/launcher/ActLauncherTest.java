/*
 * Robolectric tests of how the launcher routes view intents from other apps. A file path is routed
 * to the screen for its type. A content URI is first copied into the app's temporary folder and
 * then opened. The first test stops the slide screen from being built through session.build, so
 * the intent meant for it is kept in session.notStarted. That intent's component and extras can
 * then be checked.
 */
package com.privenex.service.launcher;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.privenex.Start;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActLauncherTest {

    @Test
    public void fileViewIntentFromAnotherAppStartsTheScreenForItsType() throws Exception {
        File doc = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Download/talk.pptx");
        // The download folder may not exist in the sandbox, so it is created before the file is
        // written.
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), new byte[]{0x50, 0x4b, 3, 4});

        // The document screen's own tests open it; here the intent that starts it is checked.
        Start.Session session = new Start.Session();
        // The predicate returns false only for the slide editor, so that one intent is held back
        // while every other screen on the way builds normally.
        session.build = intent -> !intent.getComponent().getClassName().equals(UxSlideEditorActivity.class.getName());
        session.send(Start.viewIntent(doc));
        // Exactly one intent is held back, so the launcher started nothing else that was refused.
        assertEquals(1, session.notStarted.size());
        Intent screen = session.notStarted.get(0);
        assertEquals(UxSlideEditorActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(doc.getPath(), screen.getStringExtra("key_filename"));
        // The false default means the test fails if the flag is missing, not just if it is false.
        assertTrue(screen.getBooleanExtra("by_other_app", false));
    }

    @Test
    public void contentViewIntentIsCopiedAndOpensOnItsScreen() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "letter.docx");
        Files.write(doc.toPath(), new byte[]{0x50, 0x4b, 3, 4, 9});
        // A FileProvider content URI stands in for a document shared by another app, with no file
        // path the launcher could read directly.
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.word.office.document.word.reader.provider", doc);

        Start.Session session = new Start.Session();
        UxWordEditorActivity screen = (UxWordEditorActivity) session.send(new Intent(Intent.ACTION_VIEW).setDataAndType(uri,
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"));
        File copy = new File(screen.getIntent().getStringExtra("key_filename"));
        // The copy keeps the document's name and lands in the external-open temporary folder, and
        // the editor is given the copy's path.
        assertEquals(new File(FmFileDefine.EXTERNAL_FILEOPEN_TEMP_PATH, "letter.docx"), copy);
        assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(copy.toPath()));
    }
}
