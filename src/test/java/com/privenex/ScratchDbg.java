package com.privenex;
import org.junit.Test; import org.junit.runner.RunWith; import org.robolectric.RobolectricTestRunner;
import com.word.office.document.word.reader.R;
@RunWith(RobolectricTestRunner.class) @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ScratchDbg {
  static void dump(android.view.View v, String ind) { System.out.println("DBGT" + ind + v.getClass().getSimpleName() + " " + (v.getId()>0? v.getResources().getResourceEntryName(v.getId()):"") + " vis=" + v.getVisibility() + " " + v.getLeft()+","+v.getTop()+"-"+v.getRight()+","+v.getBottom() + " a=" + v.getAlpha() + " tx=" + v.getTranslationX() + " bg=" + v.getBackground()); if (v instanceof android.view.ViewGroup) for (int i=0;i<((android.view.ViewGroup)v).getChildCount();i++) dump(((android.view.ViewGroup)v).getChildAt(i), ind+"  "); }
  @Test public void t() throws Exception {
    Start.Session s = new Start.Session();
    android.app.Activity a = s.send(Start.launcherIntent());
    android.view.View empty = a.findViewById(R.id.rlEmpty), prog = a.findViewById(R.id.rlProgress), lv = a.findViewById(R.id.lvFileList);
    System.out.println("DBG empty=" + empty.getVisibility() + " prog=" + prog.getVisibility() + " lv=" + lv.getVisibility() + " h=" + empty.getHeight() + " count=" + ((android.support.v7.widget.RecyclerView) lv).getAdapter().getItemCount());
    android.view.View fab = a.findViewById(R.id.menu_filter); System.out.println("DBG fab bg=" + fab.getBackground() + " " + fab.getWidth()+"x"+fab.getHeight() + " textvis=" + a.findViewById(R.id.tvEmpty).getVisibility() + " text=" + ((android.widget.TextView)a.findViewById(R.id.tvEmpty)).getText() + " col=" + Integer.toHexString(((android.widget.TextView)a.findViewById(R.id.tvEmpty)).getCurrentTextColor()) + " parent=" + empty.getParent() + " pvis=" + ((android.view.View)empty.getParent()).getVisibility() + " cf=" + a.findViewById(R.id.contentFrame).getHeight());
    android.view.View tv = a.findViewById(R.id.tvEmpty); System.out.println("DBG tv " + tv.getLeft()+","+tv.getTop()+" "+tv.getWidth()+"x"+tv.getHeight()+" alpha="+tv.getAlpha()+" emptyAlpha=" + empty.getAlpha() + " sh=" + tv.isShown() + " ancestors=" + ((android.view.View)empty.getParent().getParent()).getVisibility()+ "/" + ((android.view.View)empty.getParent().getParent()).getWidth()); a.findViewById(R.id.menu_filter).setVisibility(android.view.View.GONE); Start.frame(a); Start.shot(a, "dbg"); dump(a.getWindow().getDecorView(), "");
    com.privenex.service.drive.PODrive d = com.privenex.service.drive.PODrive.createDrive(com.privenex.common.constants.EStorageType.Recent);
    System.out.println("DBG recent requestFileList=" + d.requestFileList(null) + " loaded=" + d.isFileDataLoaded() + " list=" + d.getFileList());
  }
}
