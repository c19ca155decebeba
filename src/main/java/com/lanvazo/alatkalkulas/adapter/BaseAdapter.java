/*
 * Narrows BaseQuickAdapter to the default BaseViewHolder, so each list adapter supplies only a
 * layout id, its data and a convert method.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 基础adapter
 */
public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

}
