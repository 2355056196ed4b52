/*
 * Lists the photos of one ZjzType2Bean in a vertical list. onCreateView builds the list and a
 * ZjzItem2Adapter wired to an ItemSelectFragmentListener. onActivityCreated runs after it and
 * fills that adapter from the "bean" argument. onAttach keeps the host only when it is a
 * ZjzTypes2Activity.
 */
package com.module.zjz;

import app.util.SkinUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.zjz.bean.ZjzType2Bean;

public class ZjzType2Fragment extends Fragment {

    public static final int defaultPosition = 0;
    public RecyclerView recyclerView;
    public ZjzItem2Adapter itemAdapter;
    public ZjzTypes2Activity typesActivity;

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Any other host leaves typesActivity null.
        if (activity instanceof ZjzTypes2Activity) {
            typesActivity = (ZjzTypes2Activity) activity;
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set before the fragment is shown. A missing "bean" leaves the list
        // empty.
        ZjzType2Bean typeBean = (ZjzType2Bean) getArguments().getSerializable("bean");
        if (typeBean != null) {
            itemAdapter.items = typeBean.photos;
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflater = layoutInflater.inflate(R.layout.zjz_fragment_recycle_layout, viewGroup, false);
        SkinUtils.applySkin(getContext(), inflater);
        recyclerView = (RecyclerView) inflater.findViewById(R.id.zjz_recycler);
        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        getActivity();
        itemAdapter = new ZjzItem2Adapter();
        recyclerView.setAdapter(itemAdapter);
        // The adapter starts empty, and its items arrive in onActivityCreated.
        itemAdapter.listener = new ItemSelectFragmentListener(this);
        return inflater;
    }
}
