package com.privenex.service.launcher;

import com.privenex.Start;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.slide.UxSlideEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActLauncherTest {

    @Test
    public void fileViewIntentFromAnotherAppOpensTheDocumentScreen() throws Exception {
        File doc = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Download/talk.pptx");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), new byte[]{0x50, 0x4b, 3, 4});

        Start.Session session = new Start.Session();
        assertEquals(UxSlideEditorActivity.class, session.send(Start.viewIntent(doc)).getClass());
        assertEquals(doc.getPath(), session.top().getIntent().getStringExtra("key_filename"));
    }
}
