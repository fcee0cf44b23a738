package com.privenex;
import org.junit.Test; import org.junit.runner.RunWith; import org.robolectric.RobolectricTestRunner;
import com.word.office.document.word.reader.R;
import android.view.*; import android.widget.*;
@RunWith(RobolectricTestRunner.class) @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchDbg {
  static View findText(View view, String text) { if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view; if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) { View f = findText(((ViewGroup) view).getChildAt(i), text); if (f != null) return f; } return null; }
  @Test public void t() throws Exception {
    java.io.File root = new java.io.File(com.privenex.filemanager.FmFileDefine.ROOT_FILE_MANAGER_PATH);
    new java.io.File(root, "Reports").mkdirs(); java.nio.file.Files.write(new java.io.File(root, "plan.docx").toPath(), new byte[]{1,2,3});
    java.nio.file.Files.write(new java.io.File(root, "Reports/sheet.xlsx").toPath(), new byte[]{1,2,3});
    Start.Session s = new Start.Session();
    android.app.Activity a = s.send(Start.launcherIntent());
    ((android.support.v4.widget.DrawerLayout)a.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START); s.follow(); Start.frame(a); s.follow();
    Start.shot(a, "nav");
    View row = findText(a.findViewById(R.id.navigator), a.getString(com.privenex.common.constants.EStorageType.SDCard.getResId()));
    ((View) row.getParent()).performClick(); s.follow(); Start.frame(a); s.follow();
    Start.shot(a, "sdcard");
    View r = (View) findText(a.findViewById(R.id.lvFileList), "Reports").getParent().getParent(); r.performClick(); s.follow(); Start.frame(a); s.follow(); Start.shot(a, "reports");
    a.onBackPressed(); s.follow(); Start.frame(a); s.follow();
    View p = (View) findText(a.findViewById(R.id.lvFileList), "plan.docx").getParent().getParent(); p.findViewById(R.id.info_menu).performClick(); s.follow(); Start.frame(a); s.follow(); Start.shot(a, "info");
    a.findViewById(R.id.ibCopy).performClick(); s.follow(); Start.frame(a); s.follow(); Start.frame(a); Start.shot(a, "chooser");
  }
}
