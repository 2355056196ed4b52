package com.obmeren.publicklib.model;

/**
 * Base of the cloud sync uploader: the name of the COS bucket its documents are kept in, when
 * one has been reported.
 */
public class PubLibSynManager {
    public static String cosBucket;
}
