package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's PromptEntity (not served by the registry): how the update prompt behaves.
 */
public class PromptEntity {
    private boolean supportBackgroundUpdate;

    public PromptEntity setSupportBackgroundUpdate(boolean supportBackgroundUpdate) {
        this.supportBackgroundUpdate = supportBackgroundUpdate;
        return this;
    }

    public boolean isSupportBackgroundUpdate() {
        return supportBackgroundUpdate;
    }
}
