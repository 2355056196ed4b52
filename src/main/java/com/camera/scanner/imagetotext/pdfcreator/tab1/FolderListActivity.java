/*
 * Lets the user pick a destination folder under a root directory and move one folder there,
 * creating new folders along the way if needed. onCreate reads the root and the folder to move
 * from MainActivity's shared data map, derives folderName and parentPath from the latter, and
 * fills folderList through loadFolderTree. folderList is a flat depth-first list of folder JSON
 * objects, each tagged with its depth under "livel", which FolderAdapter turns into indentation.
 * Tapping a row sets selectedPath, which the adapter highlights and which both the create and move
 * buttons use as their target.
 */
package com.camera.scanner.imagetotext.pdfcreator.tab1;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.scanner.imagetotext.pdfcreator.BaseActivity;
import com.camera.scanner.imagetotext.pdfcreator.InputDialog;
import com.camera.scanner.imagetotext.pdfcreator.MainActivity;
import com.camera.scanner.imagetotext.pdfcreator.R;
import com.camera.scanner.imagetotext.pdfcreator.utils.AppInitializer;
import com.camera.scanner.imagetotext.pdfcreator.utils.DisplayUtils;
import com.camera.scanner.imagetotext.pdfcreator.utils.FileHelper;
import com.camera.scanner.imagetotext.pdfcreator.views.Navigation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderListActivity extends BaseActivity implements View.OnClickListener
{
    Navigation navigation;
    ListView listView;
    FolderAdapter adapter;
    String rootPath;
    List<JSONObject> folderList;
    /**
     * Empty means no row is chosen: creating a folder then targets rootPath, and moving does
     * nothing.
     */
    String selectedPath = "";
    String movePath;
    String parentPath;
    String folderName;
    /**
     * itemSize is the square icon size and indentSize the left padding per depth level, both set
     * in onCreate.
     */
    int itemSize, indentSize;

    InputDialog inputDialog;

    /**
     * Rebuilds folderList depth-first, so each folder is directly followed by its own subfolders
     * and the flat list reads as a tree. The root row comes first, with title "/" and the Home
     * string in its date field.
     */
    private void loadFolderTree()
    {
        folderList.clear();

        try
        {
            JSONObject rootObj = new JSONObject();
            rootObj.put("title", "/");
            rootObj.put("date", getString(R.string.Home));
            rootObj.put("path", rootPath);
            rootObj.put("livel", 0);
            folderList.add(rootObj);


            // Folder tree below the root, up to six levels deep
            for (JSONObject folder1 : listSubFolders(rootPath, 0))
            {
                folderList.add(folder1);
                for (JSONObject folder2 : listSubFolders(folder1.getString("path"), 1))
                {
                    folderList.add(folder2);
                    for (JSONObject folder3 : listSubFolders(folder2.getString("path"), 2))
                    {
                        folderList.add(folder3);
                        for (JSONObject folder4 : listSubFolders(folder3.getString("path"), 3))
                        {
                            folderList.add(folder4);
                            for (JSONObject folder5 : listSubFolders(folder4.getString("path"), 4))
                            {
                                folderList.add(folder5);
                                for (JSONObject folder6 : listSubFolders(folder5.getString("path"), 5))
                                {
                                    folderList.add(folder6);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }


        // Runs after every rebuild, including after a folder is created, so the list shows the
        // current tree.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v)
    {
        if (v == navigation.backButton)
            onBackPressed();

        if (v.getId() == R.id.folder_list_add)
        {
            // The dialog stays open on an empty or taken name and closes only after the folder is
            // created.
            InputDialog.Callback inputCallback = new InputDialog.Callback()
            {
                @Override
                public void onInput(String inputString, List<String> selectedItems)
                {
                    String basePath;
                    if (selectedPath.equals(""))
                        basePath = rootPath;
                    else
                        basePath = selectedPath;

                    if (inputString.equals(""))
                    {
                        Toast.makeText(FolderListActivity.this, R.string.text_DialogCreateFolderToastInputEmpty, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!FileHelper.nameExists(basePath, inputString))
                    {
                        // mkdirs also creates missing parents, so input such as "a/b" makes two
                        // nested folders.
                        new File(basePath+"/"+inputString).mkdirs();
                        Toast.makeText(FolderListActivity.this, R.string.AcceptSaveFile, Toast.LENGTH_SHORT).show();
                        inputDialog.dismiss();

                        // selectedPath is left unchanged, so the same folder stays highlighted
                        // after the reload.
                        loadFolderTree();
                    }
                    else
                    {
                        Toast.makeText(FolderListActivity.this, R.string.text_DialogCreateFolderToastNameExists, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onCancel()
                {

                }
            };

            // The dialog object is reused, so its title, text and items are reset before each show
            // to clear earlier input.
            inputDialog.setTitle(getString(R.string.MenuCreateFolder));
            inputDialog.setText("");
            inputDialog.setItems(new ArrayList<String>());
            inputDialog.setCallback(inputCallback);

            inputDialog.show();
        }


        if (v.getId() == R.id.folder_list_move)
        {
            // Without a selection the button silently does nothing.
            if (selectedPath.equals(""))
            {
                return;
            }

            // selectedPath is compared with parentPath to reject moving the folder into the place
            // it already sits, and with movePath to reject moving it into itself or a subfolder.
            if (FileHelper.nameExists(selectedPath, folderName) || selectedPath.equals(parentPath)
                    || selectedPath.equals(movePath) || selectedPath.startsWith(movePath + "/"))
            {
                Toast.makeText(FolderListActivity.this, R.string.AcceptSaveFileErrorSelectFolderNameExists, Toast.LENGTH_SHORT).show();
                return;
            }

            // E.g. selectedPath "/root/b" and folderName "docs" give "/root/b/docs".
            String dstPath = selectedPath + "/" + folderName;

            FileHelper.moveFile(movePath, dstPath);

            // Both the source path and dstPath are scanned.
            AppInitializer.scanFile(this, movePath);
            AppInitializer.scanFile(this, dstPath);

            Toast.makeText(this, R.string.AcceptSaveFile, Toast.LENGTH_SHORT).show();

            // Leaves the screen right away, so the tree is not reloaded after a move.
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_folder_list);

        // On a 1080-pixel-wide screen itemSize is 162 and indentSize 81, so a level-5 row gets 405
        // pixels of padding.
        itemSize = (int) (DisplayUtils.getScreenWidth(this)*0.15f);
        indentSize = (int) (itemSize*0.5f);


        navigation = findViewById(R.id.navigation);
        navigation.backButton.setVisibility(View.VISIBLE);

        rootPath = (String) MainActivity.getDataMap(this).get("folder_list_path");
        MainActivity.getDataMap(this).remove("folder_list_path");

        movePath = (String) MainActivity.getDataMap(this).get("folder_list_movepath");
        MainActivity.getDataMap(this).remove("folder_list_movepath");

        // movePath must be present in the map. Its last segment is the folder's name and also the
        // screen title.
        String[] pathSlices = movePath.split("/");
        folderName = pathSlices[pathSlices.length-1];

        navigation.titleView.setText(folderName);

        // E.g. "/root/a/docs" gives folderName "docs" and parentPath "/root/a". Only the last
        // occurrence of "/docs" is removed.
        parentPath = movePath.substring(0, movePath.lastIndexOf("/"+folderName));


        listView = findViewById(R.id.folder_list);
        folderList = new ArrayList<>();
        adapter = new FolderAdapter();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (folderList.size() == 0) return;

                // Indexing by id works because getItemId returns the position.
                JSONObject folder = folderList.get((int) id);
                try
                {
                    selectedPath = folder.getString("path");
                    // Redraws the rows so that only the newly selected one is highlighted.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e)
                {

                }
            }
        });

        navigation.backButton.setOnClickListener(this);
        findViewById(R.id.folder_list_add).setOnClickListener(this);
        findViewById(R.id.folder_list_move).setOnClickListener(this);

        inputDialog = new InputDialog(this);
        inputDialog.setTitle(getString(R.string.MenuCreateFolder));

        loadFolderTree();
    }

    /**
     * Lists folderPath through FileHelper.listItems, keeps only entries whose "is_folder" is 1 and
     * tags each with level. An entry without "path" makes getString throw, which ends the scan and
     * returns only the folders collected before it.
     */
    private List<JSONObject> listSubFolders(String folderPath, int level)
    {
        List<JSONObject> subFolders = new ArrayList<>();

        JSONArray items = FileHelper.listItems(this, folderPath);
        try
        {
            for (int i = 0; i < items.length(); i++)
            {
                JSONObject itemObj = items.getJSONObject(i);
                int folderFlag = itemObj.getInt("is_folder");
                if (folderFlag == 1)
                {
                    itemObj.getString("path");
                    itemObj.put("livel", level);

                    subFolders.add(itemObj);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return subFolders;
    }


    /**
     * Rows come straight from folderList, and each item id equals its position.
     */
    class FolderAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return folderList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return folderList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Icon size, hidden menu views and the folder icon are set only when a row is
            // inflated, because recycled rows keep them. Per-row state is set below on every call.
            if (convertView == null)
            {
                convertView = View.inflate(FolderListActivity.this, R.layout.list_file, null);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.findViewById(R.id.item_icon).getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                convertView.findViewById(R.id.item_icon).setLayoutParams(params);

                convertView.findViewById(R.id.item_menu).setVisibility(View.GONE);
                convertView.findViewById(R.id.item_menu_rename).setVisibility(View.GONE);
                convertView.findViewById(R.id.item_menu_select).setVisibility(View.GONE);
                convertView.findViewById(R.id.item_menu_delete).setVisibility(View.GONE);

                ImageView icon = convertView.findViewById(R.id.item_icon);
                icon.setImageResource(R.drawable.icon_folder);
            }

            TextView title = convertView.findViewById(R.id.item_title);
            TextView date = convertView.findViewById(R.id.item_date);

            try
            {
                JSONObject folder = folderList.get(position);
                String path = folder.getString("path");
                // Both branches set the background, so a recycled row does not keep an earlier
                // highlight.
                if (path.equals(selectedPath))
                    convertView.setBackgroundColor(Color.LTGRAY);
                else
                    convertView.setBackgroundResource(R.drawable.item_select);

                // Indent by tree depth
                convertView.setPadding(folder.getInt("livel") * indentSize, 0, 0, 0);

                title.setText(folder.getString("title"));
                date.setText(folder.getString("date"));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            return convertView;
        }
    }
}
