package com.privenex.service.launcher;

import android.content.Intent;

import com.privenex.Start;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.slide.UxSlideEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActLauncherTest {

    @Test
    public void fileViewIntentFromAnotherAppStartsTheScreenForItsType() throws Exception {
        File doc = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Download/talk.pptx");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), new byte[]{0x50, 0x4b, 3, 4});

        // The document screen's own tests open it; here the intent that starts it is checked.
        Start.Session session = new Start.Session();
        session.build = intent -> !intent.getComponent().getClassName().equals(UxSlideEditorActivity.class.getName());
        session.send(Start.viewIntent(doc));
        assertEquals(1, session.notStarted.size());
        Intent screen = session.notStarted.get(0);
        assertEquals(UxSlideEditorActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(doc.getPath(), screen.getStringExtra("key_filename"));
        assertTrue(screen.getBooleanExtra("by_other_app", false));
    }
}
