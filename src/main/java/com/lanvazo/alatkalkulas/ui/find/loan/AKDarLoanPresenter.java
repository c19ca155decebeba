package com.lanvazo.alatkalkulas.ui.find.loan;

import android.app.Activity;

import com.lanvazo.alatkalkulas.R;
import com.lanvazo.alatkalkulas.base.mvp.BasePresenter;
import com.lanvazo.alatkalkulas.bean.AKColumnAndBanner;
import com.lanvazo.alatkalkulas.bean.AKHomepageColumnContent;
import com.lanvazo.alatkalkulas.bean.AKLoanTypeBean;
import com.lanvazo.alatkalkulas.bean.AKRSABean;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.exception.AKApiException;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;
import com.lanvazo.alatkalkulas.utils.ResourceUtils;
import com.lanvazo.alatkalkulas.utils.JsonUtils;
import com.lanvazo.alatkalkulas.utils.DataDecoder;
import com.lanvazo.alatkalkulas.utils.TimeUtils;

import java.util.List;

/**
 * Runs the loan screen's three requests and turns their replies into view calls. The list and
 * column requests send a timestamp and, on success, pass the reply and that same timestamp to
 * DataDecoder.decode. They then parse the resulting JSON into a bean and hand it to the view. A
 * null result or a thrown exception becomes an AKApiException sent to the callback's own onError.
 * Loan types arrive as a ready list, and each request reports failure to the view in its own way:
 * showError, showWarning or showToast.
 */
public class AKDarLoanPresenter extends BasePresenter {
    private Activity activity;
    private LoanFindView view;
    private AKDarLoanModel model;

    /**
     * Items asked for per page. The fragment treats a reply shorter than ten items as the last
     * page.
     */
    private int pageSize = 10;

    public AKDarLoanPresenter(Activity act, LoanFindView loanFindView) {
        super(loanFindView);
        this.activity = act;
        this.view = loanFindView;
        this.model = new AKDarLoanModel();
    }
    /**
     * The timestamp is both sent with the request and passed back to showColumnContent, where it
     * is compared with the fragment's latest requestId.
     */
    public void loadLoanList(String loanCode, String columnId, String sortOrder, String columnType,int pageNo, final long timestamp) {
        model.requestLoanList(loanCode, columnId, sortOrder, columnType, timestamp + "", pageNo, pageSize, new ApiCallback<AKRSABean>(){

            @Override
            public void onSuccess(AKRSABean bean) {
                // The spinner stops before decoding, so it ends whether the reply parses or fails.
                view.hideLoading();
                try {
                   String json = DataDecoder.decode(bean, timestamp);
                   if (json == null) {
                       onError(new AKApiException(ResourceUtils.getString(R.string.data_analysis_error), 502));
                   }else {
                       AKHomepageColumnContent content = JsonUtils.fromJson(json, AKHomepageColumnContent.class);
                       view.showColumnContent(content, timestamp);
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(new AKApiException(ResourceUtils.getString(R.string.data_analysis_error), 502));
                }
            }

            // The passed exception is ignored, so decode failures and network failures alike show
            // the net_fail string and mark load-more as failed.
            @Override
            public void onError(AKApiException e) {
                view.showError(ResourceUtils.getString(R.string.net_fail));
            }
        });
    }

    /**
     * 加载头部的图片和贷款筛选条件
     */
    public void loadColumnAndBanner() {
        // The spinner starts before the timestamp is taken; on success it is stopped by
        // showColumnAndBanner, and on failure by showWarning.
        view.showLoading();
        final long timestamp = TimeUtils.getTimestamp();
        model.requestColumnAndBanner(timestamp+"", new ApiCallback<AKRSABean>() {

            @Override
            public void onSuccess(AKRSABean bean) {
                try {
                    String json = DataDecoder.decode(bean, timestamp);
                   if (json == null) {
                       view.hideLoading();
                       onError(new AKApiException(ResourceUtils.getString(R.string.data_analysis_error), 502));
                   }else {
                       AKColumnAndBanner columnAndBanner = JsonUtils.fromJson(json, AKColumnAndBanner.class);
                       view.showColumnAndBanner(columnAndBanner);
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(new AKApiException(ResourceUtils.getString(R.string.data_analysis_error), 502));
                }
            }

            @Override
            public void onError(AKApiException e) {
                // showWarning only stops the spinner, so a failed column request leaves the chips
                // and list as they were.
                view.showWarning(ResourceUtils.getString(R.string.net_fail));
            }
        });
    }

    /**
     * 请求loan type 的活动数据
     */

    public void loadLoanTypes() {
        // This request sends no timestamp and needs no decoding. The list is handed to the view as
        // received, and on error the server's message goes to showToast, which skips an empty one.
        ApiCall.execute(ApiServiceProvider.getApiService().getLoanTypes(), new ApiCallback<List<AKLoanTypeBean>>() {

            @Override
            public void onSuccess(List<AKLoanTypeBean> loanTypes) {
                view.hideLoading();
                view.showLoanTypes(loanTypes);
            }

            @Override
            public void onError(AKApiException e) {
                view.showToast(e.getErrorMessage());
            }
        });
    }

}
