package com.lanvazo.alatkalkulas.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.ui.widget.AKRoundTextView;
import com.lanvazo.alatkalkulas.utils.AmountFormatUtils;
import com.lanvazo.alatkalkulas.utils.DensityUtils;
import com.lanvazo.alatkalkulas.utils.GlideUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.RoundedCornersTransform;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One adapter serves several card layouts, chosen by displayMode. Mode 1 uses the product-card
 * views and every other value uses the column views. Modes 2 and 3 also style the tag in different
 * ways.
 */
public class AKHomeBottomInAdapter extends BaseAdapter {
    private int displayMode = 1;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHomeBottomIn(helper,(AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX) item);
    }
    public AKHomeBottomInAdapter(int layoutResId, @Nullable List<AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX> data, int displayMode) {
        super(layoutResId, data);
        this.displayMode = displayMode;
    }

    protected void bindHomeBottomIn(BaseViewHolder helper, AKHomepageColumnBean.LevelThreeNavigationListBean.ContentVOListBeanX contentVOListBeanX) {
        // The layout passed in must contain the view ids of the branch that matches displayMode.
        // Otherwise getView returns null and the calls on it fail.
        if (displayMode == 1 ) {
            // Pattern "0" drops the fraction with half-even rounding, so 2.5 becomes "2" and 3.5
            // becomes "4".
            DecimalFormat df = new DecimalFormat( "0");
            String checkTimes = df.format(contentVOListBeanX.getCheckTerm());
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.grey1);
            RoundedCornersTransform transformation = new RoundedCornersTransform(mContext, DensityUtils.dp2px(mContext, 8F));
            transformation.setCorners(true, true, true, true);
            requestOptions.transform(transformation);
            ImageView iconIv = helper.getView(R.id.item_product_iv_logo);
            GlideUtils.loadImage(contentVOListBeanX.getIconUrl(), iconIv, requestOptions);
            View  display_tag  = helper.getView(R.id.item_product_tv_tag);
            if (TextUtils.isEmpty(contentVOListBeanX.getLabelContent())) {
                display_tag.setVisibility(View.GONE);
            } else {
                display_tag.setVisibility(View.VISIBLE);
            }
            String  maxAmount = AmountFormatUtils.format(contentVOListBeanX.getMaxAmount(),".");
            helper.setText(R.id.item_product_tv_title, contentVOListBeanX.getContentTitle())
                    .setText(R.id.item_product_tv_tag, contentVOListBeanX.getLabelContent())
                    .setText(R.id.item_product_tv_money_range, ResourceUtils.getString(R.string.monetaryUnit) + " " + maxAmount)
                    .setText(R.id.item_product_tv_introduction, contentVOListBeanX.getDisplayText())
                    .setText(R.id.item_product_tv_interest_range, ResourceUtils.getString(R.string.loan_interest, contentVOListBeanX.getMonthRate() + "%"))
                    .setText(R.id.item_product_tv_examine_time, ResourceUtils.getString(R.string.apply_time, checkTimes));
        } else {
            if (displayMode == 2) {
                AKRoundTextView labelTag = helper.getView(R.id.textView3);
                // An empty color falls back to fully transparent. Any other value must be a color
                // string that parseColor accepts, such as "#RRGGBB", or it throws
                // IllegalArgumentException.
                if (TextUtils.isEmpty(contentVOListBeanX.getLabelColor())) {
                    labelTag.setStroke(Color.TRANSPARENT);
                    labelTag.setTextColor(Color.TRANSPARENT);
                } else {
                    labelTag.setStroke(Color.parseColor(contentVOListBeanX.getLabelColor()));
                    labelTag.setTextColor(Color.parseColor(contentVOListBeanX.getLabelColor()));
                }
                // The isEmpty checks come first so length() is never called on null. The label is
                // cut to three characters only when the title is longer than four, so "ABCDE"
                // shows as "ABC".
                if (!TextUtils.isEmpty(contentVOListBeanX.getContentTitle()) && !TextUtils.isEmpty(contentVOListBeanX.getLabelContent()) && contentVOListBeanX.getContentTitle().length() > 4 && contentVOListBeanX.getLabelContent().length() > 3) {
                    labelTag.setText(contentVOListBeanX.getLabelContent().substring(0, 3));
                } else {
                    labelTag.setText(contentVOListBeanX.getLabelContent());
                }
            }
            if(displayMode == 3) {
                AKRoundTextView labelTag = helper.getView(R.id.textView3);
                // Mode 3 colors the tag background instead of its stroke and text. An empty color
                // again means transparent.
                if (TextUtils.isEmpty(contentVOListBeanX.getLabelColor())) {
                    labelTag.setBackgroungColor(Color.TRANSPARENT);
                } else {
                    labelTag.setBackgroungColor(Color.parseColor(contentVOListBeanX.getLabelColor()));
                }
                labelTag.setText(contentVOListBeanX.getLabelContent());
            }
            ImageView iconIv = helper.getView(R.id.column_icon);
            GlideUtils.loadImage(contentVOListBeanX.getIconUrl(), iconIv);
            helper.setText(R.id.display_text1, "月利率：" + contentVOListBeanX.getMonthRate() + "%");
            DecimalFormat df = new DecimalFormat("0");
            helper.setText(R.id.display_text2, "下款时长：" + df.format(contentVOListBeanX.getCheckTerm()) + "分钟");
            helper.setText(R.id.display_text3, contentVOListBeanX.getDisplayText());
            String minMoney;
            // From 100000 up, the amount is divided by 10000 and marked with 万, so 200000 shows as
            // 20 with 万. Smaller amounts print unchanged.
            if (contentVOListBeanX.getMinAmount() >= 100000) {
                minMoney = (contentVOListBeanX.getMinAmount() / 10000) + "万";
            } else {
                minMoney = "" + (contentVOListBeanX.getMinAmount());
            }
            String maxMoney;
            if (contentVOListBeanX.getMaxAmount() >= 100000) {
                maxMoney = (contentVOListBeanX.getMaxAmount() / 10000) + "万";
            } else {
                maxMoney = "" + (contentVOListBeanX.getMaxAmount());
            }
            helper.setText(R.id.price, minMoney + "~" + maxMoney);
            helper.setText(R.id.column_content_title, "" + contentVOListBeanX.getContentTitle());
            // Only status "2" shows the overlay with tomorrow's start hour. Any other value,
            // including empty, hides it.
            if (!TextUtils.isEmpty(contentVOListBeanX.getContentStatus()) && contentVOListBeanX.getContentStatus().equals("2")) {
                helper.getView(R.id.rl_unable).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_unable, "明天" + contentVOListBeanX.getRushToPurchaseTime() + "点开抢");
                // A clickable overlay with a listener consumes taps, so they do not reach the card
                // underneath.
                helper.getView(R.id.rl_unable).setClickable(true);
                helper.getView(R.id.rl_unable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                // Reset here because holders are recycled. Otherwise an overlay from an earlier
                // row would stay on this one.
                helper.getView(R.id.rl_unable).setVisibility(View.GONE);
                helper.getView(R.id.rl_unable).setClickable(false);
            }
        }
    }
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
