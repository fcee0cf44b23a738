/*
 * Robolectric tests of the passcode lock, driven through Start.Session, whose send returns the
 * activity an intent led to and whose follow returns the screen the session reached next.
 * setPasscode first stores the code 2580 through the passcode screen in its setting state. Each
 * test then starts the app, so the lock screen comes up first, and types into the passcode field.
 * Typing relies on the field acting on setText alone, with no button press. The EngineLog rule
 * supplies a fresh folder and a log of calls, where opening a document shows up as an IOpen line.
 */
package com.privenex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.Start;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.word.UxWordEditorActivity;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActPOPasscodeTest {

    @Rule
    public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

    /**
     * Both entries must match before the setting screen finishes, so each test starts with 2580
     * stored as the passcode.
     */
    private void setPasscode() {
        // the settings screen starts the passcode screen to set one: typed twice
        Intent set = new Intent().putExtra(PoPasscodeDefine.STATE_ACTION, PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT.ordinal());
        ActivityController<ActPOPasscode> setting = Robolectric.buildActivity(ActPOPasscode.class, set).setup();
        ((EditText) setting.get().findViewById(R.id.etPasscode)).setText("2580");
        ((EditText) setting.get().findViewById(R.id.etPasscode)).setText("2580");
        // The second matching entry is what ends the screen, and its result code tells the caller
        // the code was set.
        assertTrue(setting.get().isFinishing());
        // The result is compared by ordinal because the screen reports the PoPasscodeResult value
        // as its ordinal.
        assertEquals(PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SETTING.ordinal(), shadowOf(setting.get()).getResultCode());
    }

    @Test
    public void documentFromAnotherAppOpensAfterTheRightCode() throws Exception {
        setPasscode();
        File docx = new File(tmp.newFolder("Download"), "locked.docx");
        // The file only has to exist with a few bytes in it for the view intent to name a real
        // document.
        Files.write(docx.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });

        Start.Session session = new Start.Session();
        Activity lock = session.send(Start.viewIntent(docx));
        // A stored passcode puts the lock screen in front of the document screen.
        assertTrue(lock instanceof ActPOPasscode);

        ((EditText) lock.findViewById(R.id.etPasscode)).setText("2580");
        // The correct code lets the held-back view intent go on to the word editor, which opens
        // the file and logs an IOpen line.
        assertTrue(session.follow() instanceof UxWordEditorActivity);
        assertTrue(tmp.calls().contains("IOpen " + docx.getPath()));
        CommonContext.setEditViewer(null); // the open word screen would keep later starts in this sandbox from home
    }

    @Test
    public void setPasscodeLocksTheStartAndWrongCodeKeepsTheLock() throws Exception {
        setPasscode();

        Start.Session session = new Start.Session();
        Activity lock = session.send(Start.launcherIntent());
        assertTrue(lock instanceof ActPOPasscode);

        ((EditText) lock.findViewById(R.id.etPasscode)).setText("1111");
        // A wrong code starts nothing, so follow still returns the lock itself.
        assertEquals(lock, session.follow());
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.incorrect_password_message), ((TextView) lock.findViewById(R.id.tvPasscodeMessage)).getText().toString());

        ((EditText) lock.findViewById(R.id.etPasscode)).setText("2580");
        // From a launcher start, the correct code leads to the home screen rather than a document.
        assertTrue(session.follow() instanceof ActNHome);
    }
}
