package com.tencent.cos.xml;

/** Stand-in for Tencent COS's CosXmlServiceConfig (not served by the registry): the storage region and scheme (the stand-in storage is the backend's). */
public class CosXmlServiceConfig {
    /** Stand-in for CosXmlServiceConfig.Builder. */
    public static class Builder {
        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
