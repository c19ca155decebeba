/*
 * Binds loan product rows: a rounded logo, an optional tag, the maximum amount after the currency
 * unit, an intro line, a monthly rate and a review time, each placed into its text view. Attaching
 * the adapter makes the list vertical.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnContent;
import com.lanvazo.alatkalkulas.utils.AmountFormatUtils;
import com.lanvazo.alatkalkulas.utils.DensityUtils;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.RoundedCornersTransform;

import java.text.DecimalFormat;
import java.util.List;

public class AKLoanAdapter extends BaseAdapter<AKHomepageColumnContent.ColumnContentListBean> {
    public AKLoanAdapter(int layoutId, @Nullable List<AKHomepageColumnContent.ColumnContentListBean> data) {
        super(layoutId, data);
    }

    @Override protected void convert(BaseViewHolder helper, AKHomepageColumnContent.ColumnContentListBean item) {
        bindLoan(helper, item);
    }

    //binding data to item manager

    protected void bindLoan(BaseViewHolder holder, AKHomepageColumnContent.ColumnContentListBean item) {
        // The pattern "0" prints no decimals and rounds half-even, so 30.0 gives "30" and 2.5
        // gives "2".
        String checkTerm = new DecimalFormat("0").format(item.getCheckTerm());
        RequestOptions options_product = new RequestOptions().centerCrop().placeholder(R.color.grey1);
        // The corner radius is 8dp converted to pixels, and all four corners are rounded; these
        // options are rebuilt for every bound row.
        RoundedCornersTransform transform = new RoundedCornersTransform(mContext, DensityUtils.dp2px(mContext, 8));
        transform.setCorners(true, true, true, true);
        options_product.transform(transform);
        ImageView iv_logo = holder.getView(R.id.item_product_iv_logo);
        GlideUtils.loadImage(item.getIconUrl(), iv_logo, options_product);
        View tagView = holder.getView(R.id.item_product_tv_tag);
        // An empty or null label hides the tag view, but the label text is still written to it
        // below in either case.
        if (TextUtils.isEmpty(item.getLabelContent())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
        }
        String maxAmount = AmountFormatUtils.format(item.getMaxAmount(), ".");

        // The monthly rate gets a literal % appended before it goes into the loan_interest string,
        // so 1.5 becomes "1.5%".
        holder.setText(R.id.item_product_tv_title, item.getContentTitle())
                .setText(R.id.item_product_tv_tag, item.getLabelContent())
                .setText(R.id.item_product_tv_money_range, ResourceUtils.getString(R.string.monetaryUnit) + " " + maxAmount)
                .setText(R.id.item_product_tv_introduction, item.getDisplayText())
                .setText(R.id.item_product_tv_interest_range, ResourceUtils.getString(R.string.loan_interest, item.getMonthRate() + "%"))
                .setText(R.id.item_product_tv_examine_time, ResourceUtils.getString(R.string.apply_time, checkTerm));
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any exception from setting the layout manager is logged at debug level under tag "1511",
        // and attachment carries on without it.
        try {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        } catch (Exception e) {
            Log.d("1511", e.getMessage());
        }
    }
}
