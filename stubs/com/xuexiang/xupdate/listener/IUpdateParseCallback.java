package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

/** Stand-in for XUpdate's IUpdateParseCallback (not served by the registry): an async parser's answer. */
public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
