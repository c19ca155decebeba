/*
 * Wraps the loan screen's two decoded server calls. Each one builds the request from the API
 * service and passes it, together with the caller's callback, to ApiCall.execute, holding no state
 * of its own. The timestamp arrives already as a string, and the presenter later decodes the reply
 * with that same value.
 */
package com.lanvazo.alatkalkulas.ui.find.loan;

import com.lanvazo.alatkalkulas.base.mvp.BaseModel;
import com.lanvazo.alatkalkulas.http.client.ApiCallback;
import com.lanvazo.alatkalkulas.http.client.ApiServiceProvider;
import com.lanvazo.alatkalkulas.http.rx.ApiCall;

public class AKDarLoanModel extends BaseModel {

    /**
     * 请求条件下的贷款列表
     */
    public void requestLoanList(String loanCode, String columnId, String sortOrder, String columnType, String timestamp, int pageNo, int pageSize, ApiCallback callback) {
        ApiCall.execute(ApiServiceProvider.getApiService().getHomepageColumnContents(loanCode, columnId, sortOrder, columnType, timestamp, pageNo, pageSize), callback);
    }

    /**
     * 首页头部 贷款筛选条件的数据
     */
    public void requestColumnAndBanner(String timestamp, ApiCallback callback) {
        ApiCall.execute(ApiServiceProvider.getApiService().getLoanColumnAndBanner(timestamp), callback);
    }
}
