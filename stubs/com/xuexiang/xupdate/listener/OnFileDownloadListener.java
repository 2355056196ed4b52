package com.xuexiang.xupdate.listener;

/**
 * Stand-in for XUpdate's OnFileDownloadListener (not served by the registry): the type of
 * IUpdateProxy.startDownload's listener, which the app's prompter leaves out (null); XUpdate then
 * installs the downloaded package itself.
 */
public interface OnFileDownloadListener {
}
