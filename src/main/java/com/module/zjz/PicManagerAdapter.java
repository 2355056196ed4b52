/*
 * Feeds a ViewPager2 from a fragment list the caller supplies: position n returns the nth
 * fragment, and the page count is the list's size.
 */
package com.module.zjz;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.lifecycle.Lifecycle;

import java.util.List;

/** The pages of the save screen: the fragments it is given, in order. */
public class PicManagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public PicManagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        // The caller's list is stored as given, so items added to it later change getItemCount.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
