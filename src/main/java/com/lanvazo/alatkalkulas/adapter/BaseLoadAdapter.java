/*
 * Holds load-more flags (enabled, not loading, style 2) and a footer holder type; subclasses
 * supply every RecyclerView.Adapter callback.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 加载更多adapter
 */
public abstract class BaseLoadAdapter<T> extends RecyclerView.Adapter {

    boolean loadMoreEnabled = true;

    boolean isLoadingMore = false;

    private int loadMoreStyle = 2;


    public class BottomViewHolder extends RecyclerView.ViewHolder {

        protected BottomViewHolder(View itemView) {
            super(itemView);
        }

    }
}
