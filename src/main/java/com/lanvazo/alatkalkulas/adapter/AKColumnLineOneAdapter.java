package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.utils.GlideUtils;

import java.util.List;

/**
 * Binds one wide column image per item. Items must be ContentVOListBeanX, or the cast in convert
 * throws ClassCastException.
 */
public class AKColumnLineOneAdapter extends BaseAdapter {
    private ViewGroup.LayoutParams layoutParams;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindColumnLineOne(helper,(AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX) item);
    }
    public AKColumnLineOneAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindColumnLineOne(BaseViewHolder helper, AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX contentVOListBeanX) {
        ImageView iconIv = helper.getView(R.id.item_one_row_one_columns_iv);
        // Recomputed on every bind and overwritten here, so the field only holds the most recent
        // holder's params.
        layoutParams = GlideUtils.getLayoutParams(mContext, iconIv ,694F, 160, 14F);
        // With null params the image is neither resized nor loaded, so a recycled view keeps its
        // earlier picture.
        if(layoutParams != null ) {
            iconIv.setLayoutParams(layoutParams);
            GlideUtils.loadImage(contentVOListBeanX.getIconUrl(), iconIv);
        }
    }
}
