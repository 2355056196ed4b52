package com.zhouwei.mzbanner.holder;

/** Stand-in for MZBannerView's MZHolderCreator (not served by the registry): one holder per page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
