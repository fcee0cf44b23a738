package com.privenex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.Start;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.word.office.document.word.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActPOPasscodeTest {

    @Test
    public void setPasscodeLocksTheStartAndWrongCodeKeepsTheLock() throws Exception {
        // the settings screen starts the passcode screen to set one: typed twice
        Intent set = new Intent().putExtra(PoPasscodeDefine.STATE_ACTION, PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT.ordinal());
        ActivityController<ActPOPasscode> setting = Robolectric.buildActivity(ActPOPasscode.class, set).setup();
        ((EditText) setting.get().findViewById(R.id.etPasscode)).setText("2580");
        ((EditText) setting.get().findViewById(R.id.etPasscode)).setText("2580");
        assertTrue(setting.get().isFinishing());
        assertEquals(PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SETTING.ordinal(), shadowOf(setting.get()).getResultCode());

        Start.Session session = new Start.Session();
        Activity lock = session.send(Start.launcherIntent());
        assertTrue(lock instanceof ActPOPasscode);

        ((EditText) lock.findViewById(R.id.etPasscode)).setText("1111");
        assertEquals(lock, session.follow());
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.incorrect_password_message), ((TextView) lock.findViewById(R.id.tvPasscodeMessage)).getText().toString());

        ((EditText) lock.findViewById(R.id.etPasscode)).setText("2580");
        assertTrue(session.follow() instanceof ActNHome);
    }
}
