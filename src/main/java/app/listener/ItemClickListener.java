package app.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Row click of the app's BaseQuickAdapter lists (tool grids, VIP page lists).
 */
public interface ItemClickListener extends OnItemClickListener {
}
