/*
 * Displays a PDF, or, when handed a document format instead of a path, walks the format's images
 * one by one through ImageDetailActivity and then rebuilds the PDF from the saved result. onCreate
 * takes either "doc_view_format" or "doc_view_path" from MainActivity's shared data map. In format
 * mode each onResume opens the image after currentIndex. Once "new_file_save_path" appears in the
 * map, onResume regenerates the pages, writes the PDF, saves the format and shows the PDF.
 * onActivityResult runs before that onResume and finishes the activity when the last image is
 * cancelled.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.utils.PdfWriter;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocViewActivity extends BaseActivity implements View.OnClickListener
{
    Navigation navigation;


    PDFView pdfView;

    /**
     * Stays null in format mode until onResume builds a PDF, and sharing sends whatever it holds.
     */
    String docPath = null;
    JSONObject docFormat = null;
    /**
     * Starts at -1 so that the first onResume opens index 0.
     */
    int currentIndex = -1;


    /**
     * Records index as the current image and opens ImageDetailActivity with request code 666,
     * passing the image path through the shared map. Only for the last image are a save folder, a
     * name and docFormat put in the map as well.
     */
    private void openImageDetail(int index)
    {
        currentIndex = index;
        try
        {
            JSONArray imgs = docFormat.getJSONArray("imgs");
            String item = imgs.getString(currentIndex);


            if (currentIndex == imgs.length()-1)
            {
                String savePath = (String) MainActivity.getDataMap(this).get("dataPathImage");
                // The name is the Format_Image string followed by a 14-digit timestamp of year,
                // month, day, hour, minute and second.
                String saveName = getString(R.string.Format_Image) + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                MainActivity.getDataMap(this).put("image_detail_savepath", savePath);
                MainActivity.getDataMap(this).put("image_detail_savename", saveName);
                MainActivity.getDataMap(this).put("image_detail_format", docFormat);
            }

            MainActivity.getDataMap(this).put("image_detail_path", FileHelper.getPath(item));

            startActivityForResult(new Intent(this, ImageDetailActivity.class), 666);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * requestCode is not checked. A cancel on an earlier image is ignored, so the onResume that
     * follows still opens the next image, while a cancel on the last image finishes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED)
        {
            try
            {
                JSONArray imgs = docFormat.getJSONArray("imgs");

                if (currentIndex == imgs.length() - 1)
                    finish();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.doc_view_menu_share)
        {
            sendFiles(new String[]{docPath});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_doc_view);

        navigation = findViewById(R.id.navigation);
        if (navigationActivity == null)
            navigation.navButton.setVisibility(View.VISIBLE);
        else
            navigation.backButton.setVisibility(View.VISIBLE);


        // The format takes precedence and leaves docPath null. Each key is removed once read, so a
        // later launch doesn't pick it up again.
        if (MainActivity.getDataMap(this).get("doc_view_format") != null)
        {
            docFormat = (JSONObject) MainActivity.getDataMap(this).get("doc_view_format");
            MainActivity.getDataMap(this).remove("doc_view_format");
        }
        else
        {
            docPath = (String) MainActivity.getDataMap(this).get("doc_view_path");
            MainActivity.getDataMap(this).remove("doc_view_path");
        }

        pdfView = findViewById(R.id.pdf);

        if (docPath != null)
        {
            // The title is the last path segment, e.g. "/a/b/scan.pdf" shows "scan.pdf".
            String[] pathSlices = docPath.split("/");

            navigation.titleView.setText(pathSlices[pathSlices.length - 1]);
            pdfView.fromFile(new File(docPath)).load();
        }

        findViewById(R.id.doc_view_menu_share).setOnClickListener(this);

    }


    @Override
    protected void onResume()
    {
        super.onResume();


        // Each return from ImageDetailActivity resumes here and advances by one. With three
        // images, resumes open indexes 0, 1 and 2, after which currentIndex is 2 and nothing more
        // opens. This is skipped while a save path is waiting, so the rebuild below runs instead.
        if (docFormat != null)
        {
            if (MainActivity.getDataMap(this).get("new_file_save_path") == null)
            {
                try
                {
                    JSONArray imgs = docFormat.getJSONArray("imgs");

                    if (currentIndex < imgs.length()-1)
                    {
                        openImageDetail(currentIndex+1);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }



        if (MainActivity.getDataMap(this).get("new_file_save_path") != null)
        {
            String formatPath = (String) MainActivity.getDataMap(this).get("new_file_save_path");
            try
            {
                JSONObject srcFormat = new JSONObject(FileHelper.readText(formatPath));
                JSONArray fileImgs = srcFormat.getJSONArray("imgs");


                JSONArray pages = new JSONArray();


                // imgIndex runs across all pages, so fileImgs is consumed page by page and item by
                // item: pages of 2 and 3 items take entries 0–1 and 2–4. Too few entries make
                // getString throw, which skips the PDF write.
                int imgIndex = 0;
                JSONArray srcPages = docFormat.getJSONArray("page");

                // Rebuild every page item with the saved image, preferring its edited version
                for (int i = 0; i < srcPages.length(); i++)
                {
                    JSONObject srcPage = srcPages.getJSONObject(i);

                    JSONArray items = new JSONArray();
                    JSONArray srcItems = srcPage.getJSONArray("items");
                    for (int j = 0; j < srcItems.length(); j++)
                    {
                        JSONObject srcItem = srcItems.getJSONObject(j);

                        String imgPath = fileImgs.getString(imgIndex);
                        if (new File(FileHelper.resolvePath(imgPath + "_edit")).exists())
                            imgPath = imgPath + "_edit";

                        // srcItem and srcPage belong to docFormat, so these puts change docFormat
                        // itself, and the resolved image paths are saved with it below.
                        srcItem.put("img", FileHelper.resolvePath(imgPath));
                        items.put(srcItem);
                        imgIndex++;
                    }
                    srcPage.put("items", items);
                    pages.put(srcPage);
                }


                // E.g. a formatPath ending in "/scan1" gives "scan1.pdf", which
                // FileHelper.resolvePath turns into the full output path.
                String[] nameSlices = formatPath.split("/");
                String fileName = nameSlices[nameSlices.length-1];

                String srcPdfFileName = fileName + ".pdf";
                String srcPdfpath = FileHelper.resolvePath(srcPdfFileName);

                System.out.println("PAGES:"+pages.toString());
                PdfWriter.write(pages, srcPdfpath);

                // Only the bare file name goes into the format, not the resolved path.
                docFormat.put("pdf", srcPdfFileName);
                FileHelper.writeJson(docFormat, formatPath);

                docPath = srcPdfpath;
                navigation.titleView.setText(fileName + ".pdf");

                pdfView.fromFile(new File(docPath)).load();
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Removed even after a JSONException, so each save is processed once.
            MainActivity.getDataMap(this).remove("new_file_save_path");
        }
    }
}
