package com.hitomi.tilibrary.transfer;

import com.hitomi.tilibrary.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for transferee's TransferConfig (not served by the registry): the images to show, the
 * one to start at and the loader.
 */
public class TransferConfig {
    List<String> sourceUrlList = new ArrayList<>();
    int nowThumbnailIndex;
    ImageLoader imageLoader;

    public static Builder build() {
        return new Builder();
    }

    public void setSourceUrlList(List<String> urls) {
        sourceUrlList = urls;
    }

    public void setNowThumbnailIndex(int index) {
        nowThumbnailIndex = index;
    }

    /** Stand-in for TransferConfig.Builder. */
    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setImageLoader(ImageLoader loader) {
            config.imageLoader = loader;
            return this;
        }

        /** The pager makes only the pages next to the shown one anyway. */
        public Builder enableJustLoadHitPage(boolean enable) {
            return this;
        }

        public TransferConfig create() {
            return config;
        }
    }
}
