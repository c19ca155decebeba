package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.shehuan.niv.NiceImageView;

import java.util.List;

/**
 * Binds one image per item. Items must be ContentVOListBeanX, or the cast in convert fails.
 */
public class AKColumnLineTwoAdapter extends BaseAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindColumnLineTwo(helper,(AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX) item);
    }
    public AKColumnLineTwoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindColumnLineTwo(BaseViewHolder helper, AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX contentVOListBeanX) {
        // The grey placeholder shows until loading ends. centerCrop fills the view and trims any
        // overflow instead of leaving empty bands.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.grey1);
        NiceImageView iconIv = helper.getView(R.id.item_one_row_two_columns_iv);
        GlideUtils.loadImage(contentVOListBeanX.getIconUrl(), iconIv, requestOptions);
    }
}
