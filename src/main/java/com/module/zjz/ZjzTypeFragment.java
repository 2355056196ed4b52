/*
 * Lists the photos of one ZjzTypeBean, in two columns on large screens and in one column
 * otherwise. onCreateView sets the layout and an empty ZjzItemAdapter so the list can show before
 * data arrives. onActivityCreated then reads the "bean" argument and swaps in a new adapter
 * holding its photos.
 */
package com.module.zjz;

import app.util.SkinUtils;

import app.theme.DarkModeHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.zjz.bean.ZjzTypeBean;

public class ZjzTypeFragment extends Fragment {

    public static final int defaultPosition = 0;
    public ZjzTypeBean typeBean;
    public RecyclerView recyclerView;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.typeBean = (ZjzTypeBean) getArguments().getSerializable("bean");
        // With no bean, the empty adapter from onCreateView stays in place.
        if (this.typeBean == null) {
            return;
        }
        ZjzItemAdapter itemAdapter = new ZjzItemAdapter(getActivity());
        // No notify call is needed, because the items are set before the adapter is attached.
        itemAdapter.items = typeBean.photos;
        recyclerView.setAdapter(itemAdapter);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.zjz_fragment_recycle_layout, viewGroup, false);
        SkinUtils.applySkin(getContext(), view);
        recyclerView = (RecyclerView) view.findViewById(R.id.zjz_recycler);

        RecyclerView.LayoutManager layoutManager;
        // The screen-size check runs only when the view is created, so the column count changes
        // only when the view is rebuilt.
        if (DarkModeHelper.isLargeScreen(getContext())) {
            layoutManager = new GridLayoutManager(getContext(), 2);
        } else {
            layoutManager = new LinearLayoutManager(getContext());
        }
        recyclerView.setLayoutManager(layoutManager);
        ZjzItemAdapter adapter = new ZjzItemAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }
}
