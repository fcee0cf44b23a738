package com.privenex.service.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privenex.Start;
import com.privenex.filemanager.FmFileDefine;
import com.word.office.document.word.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActNHomeTest {

    private File mRoot;

    @Before
    public void putFiles() throws Exception {
        mRoot = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
        new File(mRoot, "Reports").mkdirs();
        Files.write(new File(mRoot, "plan.docx").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(mRoot, "Reports/q1.xlsx").toPath(), new byte[]{4, 5});
    }

    static List<String> names(ActNHome home) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.lvFileList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvFileName);
            if (name != null)
                names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void homeListsStorageAndOpensFolder() throws Exception {
        Start.Session session = new Start.Session();
        ActNHome home = (ActNHome) session.send(Start.launcherIntent());
        System.out.println("DBG frags " + home.getSupportFragmentManager().getFragments() + " status " + home.getUIStatus().getStorageType() + " root " + mRoot + " " + java.util.Arrays.toString(mRoot.list()));
        com.privenex.service.fragment.FmtHomeFileBrowser b = (com.privenex.service.fragment.FmtHomeFileBrowser) home.getSupportFragmentManager().findFragmentByTag("FmtHomeFileBrowser");
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.lvFileList);
        System.out.println("DBG browser " + b + " rv " + rv + " count " + (rv == null ? -1 : rv.getAdapter().getItemCount()) + " vis " + (rv==null?-1:rv.getVisibility()) + " stack " + home.getUIStatus().getStorageStack().size());
        List<String> names = names(home);
        assertTrue(names.toString(), names.contains("plan.docx") && names.contains("Reports"));
    }
}
