package com.privenex.googleservice.print;

import android.app.Activity;
import android.content.Context;
import android.print.PrintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class poCloudPrintManagerTest {
    @Test
    public void probe() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrintManager pm = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        System.out.println("PM=" + pm);
        File pdf = new File(activity.getCacheDir(), "a.pdf");
        try (FileOutputStream o = new FileOutputStream(pdf)) { o.write("%PDF-1.4 test".getBytes()); }
        PoPrintInfo info = new PoPrintInfo(activity.getCacheDir().getPath(), "a.pdf", 1);
        info.pdfPath = pdf.getPath();
        new poCloudPrintManager(activity, info, new poCloudPrintManager.OnPrintListener() {
            public void onPrintSucceed() { System.out.println("succeed"); }
            public void onPrintFailed() { System.out.println("failed"); }
            public void onPrintCancelled() { System.out.println("cancelled"); }
        }).doPrint();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
