/*
 * Loads the home-page data and turns home-screen clicks into navigation or app-wide events.
 * loadHomeData sends a timestamp with the request, decodes the response with that same timestamp,
 * parses it into AKHomepageColumnBean and hands it to the view. Failures are reported to the view
 * and as a toast. The click handlers open AKTopicActivity, route through BannerRouter, or post an
 * AKMessageEvent on the app's EventBus.
 */
package com.lanvazo.alatkalkulas.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnBean;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.AKRSABean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.ui.topic.AKTopicActivity;
import com.lanvazo.alatkalkulas.utils.ActivityUtils;
import com.lanvazo.alatkalkulas.utils.BannerRouter;
import com.lanvazo.alatkalkulas.utils.DataDecoder;
import com.lanvazo.alatkalkulas.utils.JsonUtils;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.TimeUtils;
import com.lanvazo.alatkalkulas.utils.ToastUtils2;

import java.util.List;

public class HomePresenter extends BasePresenter {
    private Activity activity;
    private HomeView view;
    private HomeModel model;

    public HomePresenter(Activity activity,HomeView view) {
        super(view);
        this.view=view;
        this.activity=activity;
        model = new HomeModel();
    }

    public void loadHomeData() {
        // The same timestamp is sent with the request and given to DataDecoder, so both steps must
        // use this one value.
        final long now = TimeUtils.getTimestamp();
        ApiCall.execute(ApiServiceProvider.getApiService().getHomepageColumn(now+""),new ApiCallback<AKRSABean>() {
            @Override
            public void onSuccess(AKRSABean data) {
                // The try also covers view.showHomeData, so an exception thrown while the fragment
                // fills its views is reported as the same parse error.
                try {
                    String decodeData =  DataDecoder.decode(data, now);
                    if (decodeData == null) {
                        // A null decode result becomes an error with code 502 and the
                        // data-analysis message, the same path as a parse failure.
                        onError(new AKApiException(ResourceUtils.getString(R.string.data_analysis_error), 502));
                    } else {
                        AKHomepageColumnBean bean = JsonUtils.fromJson(decodeData, AKHomepageColumnBean.class);
                        view.showHomeData(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(new AKApiException(ResourceUtils.getString(R.string.data_analysis_error), 502));
                }
            }

            @Override
            public void onError(AKApiException ex) {
                // The fragment's showError only clears its loading state, so this toast is what
                // shows the message.
                view.showError(ex.getErrorMessage());
                ToastUtils2.showToast(activity, ex.getErrorMessage());
            }
        });
    }

    // 点击顶部的轮播图
    public void onTopBannerClick(int position, List<AKHomepageColumnBean.TopAdRespVOBean> data) {
        // position must be a valid index into data; it comes from the banner whose URLs were built
        // from this list. Link type "0" does nothing and "1" routes with only the activity. Any
        // other type posts event code 101 when the display position is "4", and otherwise routes
        // with id 0 and the entry's detail URL and title. For example, link type "2" with display
        // position "3" calls BannerRouter with the detail switch, detail URL and ads title.
        if("0".equals(data.get(position).getLinkType()))return;
        if("1".equals(data.get(position).getLinkType())){
            BannerRouter.route(activity);
        }else {
            if("4".equals(data.get(position).getDisplayPosition())){
                AKMessageEvent akMessageEvent=new AKMessageEvent();
                akMessageEvent.setCode(101);
                com.lanvazo.alatkalkulas.utils.EventBus.getInstance().post(akMessageEvent);
            }else {
                BannerRouter.route(activity,data.get(position).getDetailSwitch(),0,"2" , data.get(position).getDetailUrl(), data.get(position).getAdsTitle());
            }
        }
    }

    // 点击中间的轮播图
    public void onCenterBannerClick(int position, List<AKHomepageColumnBean.MiddleAdRespVOBean> data) {
        // Same rules as onTopBannerClick, applied to the middle banner's entries.
        if("0".equals(data.get(position).getLinkType()))return;
        if("1".equals(data.get(position).getLinkType())){
            BannerRouter.route(activity);
        }else {
            if("4".equals(data.get(position).getDisplayPosition())){
                AKMessageEvent akMessageEvent=new AKMessageEvent();
                akMessageEvent.setCode(101);
                com.lanvazo.alatkalkulas.utils.EventBus.getInstance().post(akMessageEvent);
            }else {
                BannerRouter.route(activity,data.get(position).getDetailSwitch(),0,"2" , data.get(position).getDetailUrl(), data.get(position).getAdsTitle());
            }
        }
    }

    // 点击底部的轮播图
    public void onBottomBannerClick(int position, List<AKHomepageColumnBean.BottomAdRespVOBean> data) {
        // Same rules as onTopBannerClick, applied to the bottom banner's entries.
        if("0".equals(data.get(position).getLinkType()))return;
        if("1".equals(data.get(position).getLinkType())){
            BannerRouter.route(activity);
        }else {
            if("4".equals(data.get(position).getDisplayPosition())){
                AKMessageEvent akMessageEvent=new AKMessageEvent();
                akMessageEvent.setCode(101);
                com.lanvazo.alatkalkulas.utils.EventBus.getInstance().post(akMessageEvent);
            }else {
                BannerRouter.route(activity,data.get(position).getDetailSwitch(),0,"2" , data.get(position).getDetailUrl(), data.get(position).getAdsTitle());
            }
        }
    }

    // 点击第一栏的菜单
    public void onFirstColumnClick(AKHomepageColumnBean.LevelOneNavigationListBean item) {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // Link type 1 opens AKTopicActivity with the column's title, id, sort order and type as
        // extras. columnType is turned into a string and type is fixed at "0". Any other link type
        // routes through BannerRouter only when a link URL is present; otherwise the click does
        // nothing.
        if(item.getLinkType() == 1) {
            activity.startActivity(new Intent(activity, AKTopicActivity.class)
                    .putExtra("title", item.getColumnTitle())
                    .putExtra("columnId", item.getColumnId())
                    .putExtra("sortOrder", item.getSortOrder())
                    .putExtra("columnType", item.getColumnType() + "")
                    .putExtra("type", "0"));
        }else{
            if(!TextUtils.isEmpty(item.getLinkUrl())) {
                BannerRouter.route(activity, item.getDetailSwitch(), 0, "0" , item.getLinkUrl(), item.getColumnTitle());
            }
        }
    }

    // 点击第二栏的菜单
    public void onSecondColumnClick(AKHomepageColumnBean.LevelTwoNavigationListBean item) {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // Same handling as onFirstColumnClick, applied to second-level items. Here the title is
        // concatenated with an empty string before routing.
        if(item.getLinkType() == 1) {
            activity.startActivity(new Intent(activity, AKTopicActivity.class)
                    .putExtra("title", item.getColumnTitle())
                    .putExtra("columnId", item.getColumnId())
                    .putExtra("sortOrder", item.getSortOrder())
                    .putExtra("columnType", item.getColumnType() + "")
                    .putExtra("type", "0"));
        }else{
            if(!TextUtils.isEmpty(item.getLinkUrl())) {
                BannerRouter.route(activity, item.getDetailSwitch(), 0, "0" , item.getLinkUrl(),item.getColumnTitle() + "");
            }
        }
    }


    // 对于头部更多的操作
    public void onSelectiveMoreClick(AKHomepageColumnBean.SelectiveLoanBean data) {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        // The passed data is not read. The click posts an event with code 102, and whatever
        // subscribes to the EventBus decides what follows.
        AKMessageEvent akMessageEvent= new AKMessageEvent();
        akMessageEvent.setCode(102);
        com.lanvazo.alatkalkulas.utils.EventBus.getInstance().post(akMessageEvent);
    }



}
