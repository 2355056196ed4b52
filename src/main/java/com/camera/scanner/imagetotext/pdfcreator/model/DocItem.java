package com.camera.scanner.imagetotext.pdfcreator.model;

/**
 * A saved PDF or long picture as its list shows it: title, the line under it, the file and its
 * icon, and when it was made.
 */
public class DocItem {
    public String title;
    public String subtitle;
    public String path;
    public int iconRes;
    public long time;
}
