package com.tencent.cos.xml.transfer;

/** Stand-in for Tencent COS's TransferConfig (not served by the registry): transfer settings (defaults only). */
public class TransferConfig {
    /** Stand-in for TransferConfig.Builder. */
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
