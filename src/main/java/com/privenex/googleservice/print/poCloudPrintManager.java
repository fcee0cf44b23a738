/*
 * Sends an already exported PDF to Android's PrintManager and reports the outcome to the listener
 * once. doPrint checks the file and starts a job with a fresh PdfPrintAdapter. The framework then
 * calls onLayout, onWrite and finally onFinish on that adapter. mAdapter, mPrintJob and
 * mWriteFailed are shared between the manager and its adapter, and onFinish reads them to choose
 * the listener call. notifyPageChanged runs the whole sequence again for a newly exported file.
 */
package com.privenex.googleservice.print;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import com.privenex.common.util.CMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints the exported PDF through Android's print framework (PrintManager): the framework's print
 * dialog asks for the printer and pages, the adapter below hands it the PDF's bytes, and when the
 * framework is done the listener hears how the job ended. The exported PDF is deleted from the
 * print cache afterwards.
 */
public class poCloudPrintManager {

    private static final String TAG = "PRINT";

    public interface OnPrintListener {
        void onPrintSucceed();
        void onPrintFailed();
        void onPrintCancelled();
    }

    private final Activity mActivity;
    private final PoPrintInfo mPrintInfo;
    private final OnPrintListener mListener;
    /**
     * The job started by the latest doPrint; null before the first call or when the framework
     * returned no job.
     */
    private PrintJob mPrintJob;
    /**
     * The adapter of the current job; onFinish of any other adapter does nothing.
     */
    private PdfPrintAdapter mAdapter;
    /**
     * Set by onWrite on an I/O error and read by onFinish, so a failed copy is reported as a
     * failure whatever state the job shows.
     */
    private boolean mWriteFailed;

    public poCloudPrintManager(Activity activity, PoPrintInfo printInfo, OnPrintListener listener) {
        mActivity = activity;
        mPrintInfo = printInfo;
        mListener = listener;
    }

    public void doPrint() {
        PrintManager printManager = (PrintManager) mActivity.getSystemService(Context.PRINT_SERVICE);
        // Nothing is started without a print service and a PDF file at pdfPath; the listener hears
        // failure at once and no adapter is made.
        if (printManager == null || mPrintInfo.pdfPath == null || !new File(mPrintInfo.pdfPath).isFile()) {
            CMLog.e(TAG, "poCloudPrintManager - doPrint() - nothing to print : [" + mPrintInfo.pdfPath + "]");
            mListener.onPrintFailed();
            return;
        }
        // mAdapter must be assigned before print() so that the adapter's identity check in
        // onFinish finds itself current.
        mAdapter = new PdfPrintAdapter();
        mPrintJob = printManager.print(mPrintInfo.fileName, mAdapter, new PrintAttributes.Builder().build());
        // null: the device has no print feature
        if (mPrintJob == null)
            mListener.onPrintFailed();
    }

    /** The PDF was exported again (for other pages): the running job is replaced by one for the new file. */
    public void notifyPageChanged() {
        if (mPrintJob != null && !mPrintJob.isCompleted() && !mPrintJob.isCancelled())
            mPrintJob.cancel();
        // Cleared before doPrint so that, if doPrint fails early, the cancelled job's adapter
        // still counts as replaced and reports nothing.
        mAdapter = null;
        // A write failure of the old job must not mark the new one as failed.
        mWriteFailed = false;
        doPrint();
    }

    /** Hands the exported PDF to the print framework as it is. */
    class PdfPrintAdapter extends PrintDocumentAdapter {

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(mPrintInfo.fileName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(mPrintInfo.pageCount > 0 ? mPrintInfo.pageCount : PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                    .build();
            // The layout counts as changed whenever the attributes differ, so a new paper size or
            // orientation makes the framework ask for the content again.
            callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            // The whole file is copied whatever pages were asked for; try-with-resources closes
            // both streams on every path.
            try (InputStream in = new FileInputStream(mPrintInfo.pdfPath);
                 OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    // Cancellation is checked between 8 KB chunks, so a cancel stops the copy
                    // within one chunk.
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        return;
                    }
                    out.write(buffer, 0, read);
                }
                // ALL_PAGES reports that the written data holds every page of the document.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                CMLog.e(TAG, "poCloudPrintManager - onWrite() - " + e.getMessage());
                // Remembered for onFinish, which runs after this callback.
                mWriteFailed = true;
                callback.onWriteFailed(e.getMessage());
            }
        }

        @Override
        public void onFinish() {
            // a replaced job's adapter leaves the new file and the outcome to the current job
            if (this != mAdapter)
                return;
            // The exported PDF is removed before the outcome is reported, whatever that outcome
            // is.
            new File(mPrintInfo.pdfPath).delete();
            // Order matters: a write failure, a missing job or a failed job wins over
            // cancellation, and any other state, such as queued or started, counts as success.
            if (mWriteFailed || mPrintJob == null || mPrintJob.isFailed())
                mListener.onPrintFailed();
            else if (mPrintJob.isCancelled())
                mListener.onPrintCancelled();
            else
                mListener.onPrintSucceed();
        }
    }
}
