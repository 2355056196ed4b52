package com.tencent.cos.xml.model;

/** Stand-in for Tencent COS's CosXmlResult (not served by the registry): a finished transfer. */
public class CosXmlResult {
}
