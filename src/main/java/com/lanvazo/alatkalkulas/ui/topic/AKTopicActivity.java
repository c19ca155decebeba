/*
 * Hosts a single AKTopicFrag that shows one content column. When the intent carries "webh5" equal
 * to 1, it only posts an EventBus event with code 102 and closes. Otherwise it styles the title
 * bar and reads the column extras from the intent. If a title is present, it shows the title and
 * sends two statistics requests. It then attaches the fragment. The fragment is saved in the
 * instance state under "AKTopicFrag", so after recreation the same instance is restored instead of
 * a new one being built.
 */
package com.lanvazo.alatkalkulas.ui.topic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.AKBaseCommentFragmentActivity;
import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AKTopicActivity extends AKBaseCommentFragmentActivity {
    private AKTopicFrag topicFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A missing extra reads as 0, so only an explicit 1 takes the close-at-once path.
        if (getIntent().getIntExtra("webh5", 0) == 1) {
            // 发送事件后直接关闭页面
            AKMessageEvent messageEvent = new AKMessageEvent();
            messageEvent.setCode(102);
            EventBus.getInstance().post(messageEvent);
            finish();
            // The return stops the rest of onCreate, so this path creates no fragment and sends no
            // statistics.
            return;
        }
        
        // 初始化标题栏
        actionBar.setBackgroundResource(R.color.white);
        backButton.setImageResource(R.drawable.ic_black_back_ak);
        // The title stays blank unless a non-empty title extra is supplied below.
        titleView.setText("");
        titleView.setTextColor(getResources().getColor(R.color.black1));
        
        // 获取参数
        final String columnId = getIntent().getStringExtra("columnId");
        final String sortOrder = getIntent().getStringExtra("sortOrder");
        final String columnType = getIntent().getStringExtra("columnType");
        final String type = getIntent().getStringExtra("type");
        final String title = getIntent().getStringExtra("title");
        
        // 有标题时显示标题并上报统计
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            reportSecondMarket(this, type, title);
            reportClickStatistics(this, type, title);
        }

        // 显示 Fragment
        if (savedInstanceState != null) {
            // After recreation the restored fragment already holds its own arguments, so the
            // intent extras read above are not used to rebuild it.
            topicFragment = (AKTopicFrag) getSupportFragmentManager().getFragment(savedInstanceState, "AKTopicFrag");
        } else {
            topicFragment = AKTopicFrag.newInstance(columnId, sortOrder, columnType, title);
        }
        // After a restore the fragment manager has already re-added the fragment, and isAdded()
        // prevents a second add into the same container.
        if (!topicFragment.isAdded()) getSupportFragmentManager().beginTransaction()
                .add(R.id.dd_main_dt, topicFragment)
                .commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_ak;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a reference under the same key that onCreate reads back when savedInstanceState
        // is non-null.
        getSupportFragmentManager().putFragment(outState, "AKTopicFrag", topicFragment);
    }

    /**
     * 上报二级市场统计
     * @param context 应用上下文
     * @param type 类型
     * @param title 标题
     */
    private void reportSecondMarket(Context context, String type, final String title) {
        // Only the title is sent, under the key "appName".
        Map<String, String> map = new HashMap<>();
        map.put("appName", title);
        // Success only writes a log line and errors are ignored, so the outcome of this request
        // never changes the page.
        ApiCall.execute(ApiServiceProvider.getApiService().submitSecondMarket(map), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Log.e("popo", "secondmarket>>>>>>>>>>>>>>>>>>" + title);
            }

            @Override
            public void onError(AKApiException exception) {
                // 忽略错误
            }
        });
    }

    /**
     * 上报点击统计
     * @param context 应用上下文
     * @param type 类型
     * @param title 标题
     */
    private void reportClickStatistics(Context context, String type, final String title) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("title", title);
        // The register time from DeviceUtils is sent as a decimal string.
        params.put("registerTime", String.valueOf(DeviceUtils.getRegisterTime()));
        ApiCall.execute(ApiServiceProvider.getApiService().saveColumnStatistics(params), new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Log.e("popo", "onClickStatistics>>>>>>>>>>>>>>>>>>" + title);
            }

            @Override
            public void onError(AKApiException exception) {
                // 忽略错误
            }
        });
    }
}
