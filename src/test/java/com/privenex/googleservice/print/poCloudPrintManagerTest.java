/*
 * Checks that poCloudPrintManager hands a PDF to the Android print framework and reports how the
 * job ends. ShadowPrintSystem replaces PrintManager.print: it records the job name and document
 * adapter, then returns a queued job. Each test then plays the spooler and calls onLayout, onWrite
 * and onFinish on the captured adapter itself. The shadow keeps its state in static fields, so a
 * test always reads the adapter from its latest print call. The second test checks that after
 * notifyPageChanged, only the replacing job's finish reports and deletes the PDF.
 */
package com.privenex.googleservice.print;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadow config sends every PrintManager call in these tests through ShadowPrintSystem.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = poCloudPrintManagerTest.ShadowPrintSystem.class)
public class poCloudPrintManagerTest {

    /** The device's print system: it takes the job (queued) and keeps the adapter to spool from. */
    @Implements(PrintManager.class)
    public static class ShadowPrintSystem {
        /**
         * Robolectric injects the real PrintManager here; the PrintJob built below is tied to it.
         */
        @RealObject PrintManager mRealObject;
        /**
         * These fields are static, so they are shared by every shadow instance and outlive a test.
         * They are only overwritten by the next print call.
         */
        static String sJobName;
        static PrintDocumentAdapter sAdapter;
        static PrintJobInfo sInfo;

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            sJobName = printJobName;
            sAdapter = documentAdapter;
            // ReflectionHelpers builds the PrintJobInfo, sets its state and creates the PrintJob,
            // so no real print service is involved.
            sInfo = ReflectionHelpers.callConstructor(PrintJobInfo.class);
            // The job starts out queued, as a job just handed to the spooler would be.
            ReflectionHelpers.callInstanceMethod(sInfo, "setState", ClassParameter.from(int.class, PrintJobInfo.STATE_QUEUED));
            return ReflectionHelpers.callConstructor(PrintJob.class,
                    ClassParameter.from(PrintJobInfo.class, sInfo), ClassParameter.from(PrintManager.class, mRealObject));
        }

        /**
         * The shadow ignores the id, so every job made by print reports the same shared sInfo.
         */
        @Implementation
        protected PrintJobInfo getPrintJobInfo(PrintJobId printJobId) {
            return sInfo;
        }
    }

    @Test
    public void printHandsThePdfToThePrintFramework() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These bytes are kept so the spooled copy can be compared with them byte for byte.
        byte[] bytes = "%PDF-1.4\n1 0 obj << >> endobj\n%%EOF\n".getBytes("US-ASCII");
        File pdf = new File(activity.getCacheDir(), "report.pdf");
        Files.write(pdf.toPath(), bytes);
        // The 3 passed here comes back as the page count at layout.
        PoPrintInfo printInfo = new PoPrintInfo(activity.getCacheDir().getPath(), "report.pdf", 3);
        printInfo.pdfPath = pdf.getPath();
        // The listener appends each outcome, so the assertions also catch duplicate or extra
        // callbacks.
        List<String> results = new ArrayList<>();

        new poCloudPrintManager(activity, printInfo, new poCloudPrintManager.OnPrintListener() {
            @Override public void onPrintSucceed() { results.add("succeed"); }
            @Override public void onPrintFailed() { results.add("failed"); }
            @Override public void onPrintCancelled() { results.add("cancelled"); }
        }).doPrint();
        // Idling runs anything doPrint posted to the main looper before the recorded job name is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("report.pdf", ShadowPrintSystem.sJobName);

        // the spooler lays the document out, has it written to its file, then finishes
        PrintDocumentAdapter adapter = ShadowPrintSystem.sAdapter;
        // One-element arrays let the anonymous callbacks pass values out, because captured locals
        // must be effectively final.
        PrintDocumentInfo[] laidOut = new PrintDocumentInfo[1];
        // Null old attributes and null extras mean the layout depends only on the new attributes.
        adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override public void onLayoutFinished(PrintDocumentInfo info, boolean changed) { laidOut[0] = info; }
                }, null);
        assertEquals(3, laidOut[0].getPageCount());

        File spool = new File(activity.getCacheDir(), "spool.pdf");
        // MODE_CREATE makes the spool file, which takes the place of the spooler's output
        // descriptor.
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(spool, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
        PageRange[][] written = new PageRange[1][];
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override public void onWriteFinished(PageRange[] pages) { written[0] = pages; }
                });
        // Asking for ALL_PAGES must report ALL_PAGES back and copy the PDF unchanged.
        assertArrayEquals(new PageRange[]{PageRange.ALL_PAGES}, written[0]);
        assertArrayEquals(bytes, Files.readAllBytes(spool.toPath()));

        // Finishing the job must report success exactly once and delete the exported PDF.
        adapter.onFinish();
        assertEquals(Collections.singletonList("succeed"), results);
        assertFalse(pdf.exists());
    }

    /** Other pages chosen: the PDF is exported again and a new job replaces the running one, whose end leaves the new PDF to print. */
    @Test
    public void replacedJobsEndLeavesTheNewPdfToPrint() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File pdf = new File(activity.getCacheDir(), "report.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        PoPrintInfo printInfo = new PoPrintInfo(activity.getCacheDir().getPath(), "report.pdf", 2);
        printInfo.pdfPath = pdf.getPath();
        List<String> results = new ArrayList<>();
        poCloudPrintManager manager = new poCloudPrintManager(activity, printInfo, new poCloudPrintManager.OnPrintListener() {
            @Override public void onPrintSucceed() { results.add("succeed"); }
            @Override public void onPrintFailed() { results.add("failed"); }
            @Override public void onPrintCancelled() { results.add("cancelled"); }
        });
        // doPrint records its adapter straight away. That adapter is kept as the job about to be
        // replaced.
        manager.doPrint();
        PrintDocumentAdapter replaced = ShadowPrintSystem.sAdapter;

        byte[] pages = "%PDF-1.4\n2 0 obj << >> endobj\n%%EOF\n".getBytes("US-ASCII");
        // The same path is overwritten, as a fresh export would do.
        Files.write(pdf.toPath(), pages);
        // notifyPageChanged starts a new print, so ShadowPrintSystem.sAdapter now holds the new
        // job's adapter.
        manager.notifyPageChanged();
        // The replaced job's end must neither call the listener nor delete the file, because the
        // new PDF is still needed.
        replaced.onFinish();
        assertEquals(Collections.emptyList(), results);
        assertArrayEquals(pages, Files.readAllBytes(pdf.toPath()));

        // Only the new job's finish reports success and removes the PDF.
        ShadowPrintSystem.sAdapter.onFinish();
        assertEquals(Collections.singletonList("succeed"), results);
        assertFalse(pdf.exists());
    }
}
