/*
 * Listener that carries a ZjzType2Fragment, which ZjzItem2Adapter casts to in order to reach that
 * fragment on item clicks.
 */
package com.module.zjz;

public final class ItemSelectFragmentListener implements ZjzItem2Adapter.OnItemClickListener2 {
    public final ZjzType2Fragment fragment;

    public ItemSelectFragmentListener(ZjzType2Fragment fragment) {
        this.fragment = fragment;
    }
}
