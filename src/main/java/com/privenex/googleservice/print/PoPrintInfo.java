/*
 * Carries one print run's folder, job name and page count from the constructor; pdfPath stays null
 * until it is assigned, and poCloudPrintManager.doPrint reports failure while it is null.
 */
package com.privenex.googleservice.print;

/**
 * What is printed: the exported PDF (pdfPath), the print cache folder it was exported to, its file
 * name (the print job's name) and the document's page count.
 */
public class PoPrintInfo {

    public String cacheDirPath;
    public String fileName;
    public int pageCount;
    public String pdfPath;

    public PoPrintInfo(String cacheDirPath, String fileName, int pageCount) {
        this.cacheDirPath = cacheDirPath;
        this.fileName = fileName;
        this.pageCount = pageCount;
    }
}
