package com.obmeren.channel.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The cloud sync list, as the sync server keeps it ("data" of the query reply, body of the sync
 * post): the documents to keep, the deleted ones, and the list's version.
 */
public class CosSyncBean {
    public long docVersion;
    public List<DocBean> docList = new ArrayList<>();
    public List<DocBean> delDocList = new ArrayList<>();

    public CosSyncBean(long docVersion) {
        this.docVersion = docVersion;
    }

    public static String getJsonString(CosSyncBean bean) {
        return new Gson().toJson(bean);
    }

    /**
     * Orders the documents by their last edit, newest first.
     */
    public void sortList() {
        if (docList == null) {
            return;
        }
        Collections.sort(docList, new Comparator<DocBean>() {
            @Override
            public int compare(DocBean a, DocBean b) {
                return Long.compare(b.dateEdit, a.dateEdit);
            }
        });
    }
}
