package com.privenex;
import org.junit.Test; import org.junit.runner.RunWith; import org.robolectric.RobolectricTestRunner;
import com.word.office.document.word.reader.R;
@RunWith(RobolectricTestRunner.class)
public class ScratchDbg {
  @Test public void t() throws Exception {
    Start.Session s = new Start.Session();
    android.app.Activity a = s.send(Start.launcherIntent());
    android.view.View empty = a.findViewById(R.id.rlEmpty), prog = a.findViewById(R.id.rlProgress), lv = a.findViewById(R.id.lvFileList);
    System.out.println("DBG empty=" + empty.getVisibility() + " prog=" + prog.getVisibility() + " lv=" + lv.getVisibility() + " h=" + empty.getHeight() + " count=" + ((android.support.v7.widget.RecyclerView) lv).getAdapter().getItemCount());
    android.view.View fab = a.findViewById(R.id.menu_filter); System.out.println("DBG fab bg=" + fab.getBackground() + " " + fab.getWidth()+"x"+fab.getHeight() + " textvis=" + a.findViewById(R.id.tvEmpty).getVisibility() + " text=" + ((android.widget.TextView)a.findViewById(R.id.tvEmpty)).getText() + " col=" + Integer.toHexString(((android.widget.TextView)a.findViewById(R.id.tvEmpty)).getCurrentTextColor()) + " parent=" + empty.getParent() + " pvis=" + ((android.view.View)empty.getParent()).getVisibility() + " cf=" + a.findViewById(R.id.contentFrame).getHeight());
    Start.shot(a, "dbg");
    com.privenex.service.drive.PODrive d = com.privenex.service.drive.PODrive.createDrive(com.privenex.common.constants.EStorageType.Recent);
    System.out.println("DBG recent requestFileList=" + d.requestFileList(null) + " loaded=" + d.isFileDataLoaded() + " list=" + d.getFileList());
  }
}
