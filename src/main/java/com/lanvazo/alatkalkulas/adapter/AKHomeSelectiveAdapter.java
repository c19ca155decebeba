package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.utils.AmountFormatUtils;
import com.lanvazo.alatkalkulas.utils.DensityUtils;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.RoundedCornersTransform;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Binds the selected-loan product list. Items must be SelectiveLoanBean.ContentVOListBean, or the
 * cast in convert fails.
 */
public class AKHomeSelectiveAdapter extends BaseAdapter {
    private int displayMode = 1;


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHomeSelective(helper,(AKHomepageColumnBean.SelectiveLoanBean.ContentVOListBean) item);
    }
    public AKHomeSelectiveAdapter(int layoutResId, @Nullable List<AKHomepageColumnBean.SelectiveLoanBean.ContentVOListBean> data, int displayMode) {
        super(layoutResId, data);
        this.displayMode = displayMode;
    }

    // 精选数据数据绑定
    protected void bindHomeSelective(BaseViewHolder helper, AKHomepageColumnBean.SelectiveLoanBean.ContentVOListBean contentVOListBeanX) {
        // Pattern "0" prints whole numbers with half-even rounding, so 2.5 shows as "2" and 3.5 as
        // "4".
        DecimalFormat df = new DecimalFormat( "0");
        String checkTimes = df.format(contentVOListBeanX.getCheckTerm());
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.grey1);
        // The 8dp radius is converted to pixels so all four corners look alike on every density.
        RoundedCornersTransform transformation = new RoundedCornersTransform(mContext, DensityUtils.dp2px(mContext, 8F));
        transformation.setCorners(true, true, true, true);
        requestOptions.transform(transformation);
        ImageView iconIv = helper.getView(R.id.item_product_iv_logo);
        GlideUtils.loadImage(contentVOListBeanX.getIconUrl(), iconIv, requestOptions);
        View  display_tag  = helper.getView(R.id.item_product_tv_tag);
        // Both branches run because holders are recycled. A tag hidden for one row must be shown
        // again for a row that has a label.
        if (TextUtils.isEmpty(contentVOListBeanX.getLabelContent())) {
            display_tag.setVisibility(View.GONE);
        } else {
            display_tag.setVisibility(View.VISIBLE);
        }
        // Hide the divider on the last data item
        if (helper.getPosition() >= getData().size() - 1 + getHeaderLayoutCount()) {
            // Header rows shift the positions. With 1 header and 5 items, the data sits at 1..5,
            // and only position 5 (5 - 1 + 1) hides the line.
            helper.getView(R.id.item_column_content_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_column_content_line).setVisibility(View.VISIBLE);
        }
        String  maxAmount = AmountFormatUtils.format(contentVOListBeanX.getMaxAmount(),".");
        helper.setText(R.id.item_product_tv_title, contentVOListBeanX.getContentTitle())
                .setText(R.id.item_product_tv_tag, contentVOListBeanX.getLabelContent())
                .setText(R.id.item_product_tv_money_range, ResourceUtils.getString(R.string.monetaryUnit)+" "+maxAmount)
                .setText(R.id.item_product_tv_introduction, contentVOListBeanX.getDisplayText())
                .setText(R.id.item_product_tv_interest_range, ResourceUtils.getString(R.string.loan_interest, contentVOListBeanX.getMonthRate() + "%"))
                .setText(R.id.item_product_tv_examine_time, ResourceUtils.getString(R.string.apply_time, checkTimes));

    }
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
