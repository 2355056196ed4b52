/*
 * Builds PDFs with Android's PdfDocument: both write forms and createDocument reduce their input
 * to pages, each a list of picture paths, and writePages draws them. Every page is A4 in points,
 * split inside the margin into equal horizontal slots, one per picture, and each picture is scaled
 * to fit its slot and centred. A picture that doesn't decode leaves its slot blank; the answer is
 * the path, or null when writing fails.
 */
package com.camera.scanner.imagetotext.pdfcreator.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes PDFs of A4 pages from images: one page a picture, or a template's pages with their
 * pictures one under another. Each picture is fitted into its slot, keeping its proportions.
 */
public class PdfWriter {
    /**
     * A4 at 72 points per inch is 595×842 points; with MARGIN on every side the drawing area is
     * 555×802.
     */
    static final int PAGE_W = 595;
    static final int PAGE_H = 842;
    static final int MARGIN = 20;

    /** One page for each path in arg's "img"; answers path. */
    public static String write(JSONObject arg, String path) {
        List<List<String>> pages = new ArrayList<>();
        JSONArray img = arg.optJSONArray("img");
        for (int i = 0; img != null && i < img.length(); i++) {
            List<String> page = new ArrayList<>();
            // A missing entry reads as "", which decodes to nothing and leaves a blank page.
            page.add(img.optString(i));
            pages.add(page);
        }
        return writePages(pages, path);
    }

    /** Template pages: each page's "items" give their pictures under "img". */
    public static String write(JSONArray pages, String path) {
        List<List<String>> all = new ArrayList<>();
        for (int i = 0; i < pages.length(); i++) {
            List<String> page = new ArrayList<>();
            JSONArray items = pages.optJSONObject(i) == null ? null : pages.optJSONObject(i).optJSONArray("items");
            for (int j = 0; items != null && j < items.length(); j++) {
                // A non-object item still holds a slot, left blank.
                page.add(items.optJSONObject(j) == null ? "" : items.optJSONObject(j).optString("img"));
            }
            all.add(page);
        }
        return writePages(all, path);
    }

    /**
     * A document's pages (names in "img"; the last found of: unsaved page, saved page, their
     * edited copies) into a new PDF in the output folder; answers its path.
     */
    public static String createDocument(JSONObject doc) {
        JSONArray names = doc.optJSONArray("img");
        JSONArray paths = new JSONArray();
        for (int i = 0; names != null && i < names.length(); i++) {
            String name = names.optString(i);
            String found = FileHelper.resolvePath(name);
            // The last existing candidate wins, so a saved edited copy beats an unsaved one, which
            // beats the saved page, then the unsaved page; with none existing the saved path is
            // used.
            for (String p : new String[]{FileHelper.tempPath(name), FileHelper.resolvePath(name), FileHelper.tempPath(name + "_edit"), FileHelper.resolvePath(name + "_edit")}) {
                if (new File(p).exists()) found = p;
            }
            paths.put(found);
        }
        try {
            return write(new JSONObject().put("img", paths), FileHelper.buildOutputPath(FileHelper.newFileName() + ".pdf"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String writePdf(JSONObject doc) {
        return createDocument(doc);
    }

    static String writePages(List<List<String>> pages, String path) {
        PdfDocument pdf = new PdfDocument();
        for (int i = 0; i < pages.size(); i++) {
            // Page numbers start at 1.
            PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(PAGE_W, PAGE_H, i + 1).create());
            Canvas canvas = page.getCanvas();
            canvas.drawColor(Color.WHITE);
            List<String> pictures = pages.get(i);
            // Three pictures get (842 - 40) / 3 ≈ 267.3 points each; with no pictures max(1, …)
            // avoids dividing by zero and the page stays blank.
            float slot = (PAGE_H - MARGIN * 2f) / Math.max(1, pictures.size());
            for (int j = 0; j < pictures.size(); j++) {
                Bitmap b = BitmapFactory.decodeFile(pictures.get(j));
                if (b == null) continue;
                // A lone 1000×1500 picture gets min(555/1000, 802/1500) ≈ 0.535, is drawn about
                // 535×802 and starts about 30 points from the left.
                float scale = Math.min((PAGE_W - MARGIN * 2f) / b.getWidth(), slot / b.getHeight());
                float w = b.getWidth() * scale, h = b.getHeight() * scale;
                float left = (PAGE_W - w) / 2, top = MARGIN + slot * j + (slot - h) / 2;
                canvas.drawBitmap(b, null, new RectF(left, top, left + w, top + h), null);
                b.recycle();
            }
            pdf.finishPage(page);
        }
        new File(path).getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            pdf.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is removed and null answered, so callers must check the result.
            new File(path).delete();
            return null;
        } finally {
            pdf.close();
        }
        return path;
    }
}
