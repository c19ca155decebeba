/*
 * Binds topic-page loan items into a fixed card layout: icon, monthly rate, payout time, intro,
 * amount range and title. A label and an apply count are added only when displayStyle is 1. Items
 * whose contentStatus is "2" get a covering overlay with a reopen time. Tapping the card routes
 * through BannerRouter unless the host Activity is destroyed.
 */
package com.lanvazo.alatkalkulas.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnContent;
import com.lanvazo.alatkalkulas.ui.widget.AKRoundTextView;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.GlideUtils;

import java.text.DecimalFormat;
import java.util.List;

/***
 * 专题页列表数据展示，displayStyle==1 时额外显示标签和申请人数
 */
public class AKTopicFragAdapter extends BaseQuickAdapter<AKHomepageColumnContent.ColumnContentListBean, BaseViewHolder> {

    /**
     * Passed in by the caller and cast to Activity for routing, so it must be an Activity.
     */
    Context context;
    /**
     * Fixed at construction; only the value 1 turns on the label and apply-count views.
     */
    int displayStyle;

    public AKTopicFragAdapter(Context context, List<AKHomepageColumnContent.ColumnContentListBean> data, int displayStyle) {
        super(R.layout.item_column_content_1_ak, data);
        this.context = context;
        this.displayStyle = displayStyle;
    }

    @Override protected void convert(BaseViewHolder helper, AKHomepageColumnContent.ColumnContentListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, final AKHomepageColumnContent.ColumnContentListBean item) {

        if (displayStyle == 1) {
            AKRoundTextView labelTag = holder.getView(R.id.textView3);
            if (TextUtils.isEmpty(item.getLabelColor())) {
                // An empty or null label color gives a fully transparent background.
                labelTag.setBackgroungColor(Color.TRANSPARENT);
            } else {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on any string it cannot read.
                labelTag.setBackgroungColor(Color.parseColor(item.getLabelColor()));
            }

            labelTag.setText(item.getLabelContent());
            holder.setText(R.id.display_text4, item.getNumberOfApply() + "人已申请");
        }
        ImageView iv = holder.getView(R.id.column_icon);
        GlideUtils.loadImage(item.getIconUrl(), iv);
        holder.setText(R.id.display_text1, "月利率：" + item.getMonthRate() + "%");
        // DecimalFormat "0" drops the fraction, so 30.0 becomes "30" before the minute suffix.
        holder.setText(R.id.display_text2, "下款时长：" + new DecimalFormat("0").format(item.getCheckTerm()) + "分钟");
        holder.setText(R.id.display_text3, item.getDisplayText());
        String left = "";
        String right = "";
        // Amounts of 100000 or more are shown in units of 万: 200000 becomes 200000 / 10000 = 20
        // followed by 万. Amounts below that are shown as they are, so 50000 stays 50000.
        if (item.getMinAmount() >= 100000) {
            left = (item.getMinAmount() / 10000) + "万";
        } else {
            left = item.getMinAmount() + "";
        }

        if (item.getMaxAmount() >= 100000) {
            right = (item.getMaxAmount() / 10000) + "万";
        } else {
            right = item.getMaxAmount() + "";
        }
        holder.setText(R.id.price, left + "~" + right);


        holder.setText(R.id.column_content_title, item.getContentTitle() + "");
        RelativeLayout unable = holder.getView(R.id.rl_unable);

        //contentStatus 为 2 时不可申请，显示遮罩
        if (!TextUtils.isEmpty(item.getContentStatus()) && item.getContentStatus().equals("2")) {
            unable.setVisibility(View.VISIBLE);
            // The rush time is placed between 明天 and 点开抢, so 10 gives 明天10点开抢.
            holder.setText(R.id.tv_unable, "明天" + item.getRushToPurchaseTime() + "点开抢");
            unable.setClickable(true);
            unable.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                }
            });
        } else {
            // The overlay is hidden and made non-clickable again so a recycled row does not keep
            // it.
            unable.setVisibility(View.GONE);
            unable.setClickable(false);
        }
        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Returns without routing once the host Activity is destroyed.
                if (ActivityUtils.isDestroyed((Activity) context)) return;

                // Routes with the item's id and the literal "1", the same arguments
                // AKHomeThirdColumnAdapter passes for content items.
                BannerRouter.route((Activity) context, item.getDetailSwitch(), item.getId(), "1", item.getLinkUrl(), item.getContentTitle(), item.getStatus());
            }
        });

    }

}
