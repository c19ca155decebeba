/*
 * Declares the server's HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation, and each method maps to one request. Its return value is an RxJava Observable
 * that emits the parsed HttpResponse envelope once subscribed. POST methods marked @FormUrlEncoded
 * send their @Field or @FieldMap arguments as form fields, and GET methods put @Query arguments in
 * the URL. The type argument of HttpResponse tells the Gson converter how to parse the body's
 * data. Paths have no leading slash, so they resolve relative to the base URL that RetrofitClient
 * supplies, and every call passes through that client's interceptors.
 */
package com.lanvazo.alatkalkulas.http.api;

import com.lanvazo.alatkalkulas.bean.AKBannerUrlBean;
import com.lanvazo.alatkalkulas.bean.AKColumnContentDetailBean;
import com.lanvazo.alatkalkulas.bean.AKColumnHistory;
import com.lanvazo.alatkalkulas.bean.AKForgetResponseBean;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi1Response;
import com.lanvazo.alatkalkulas.bean.AKGeetestApi2Response;
import com.lanvazo.alatkalkulas.bean.AKInfoGuestAppVersionLatest;
import com.lanvazo.alatkalkulas.bean.AKLoanTypeBean;
import com.lanvazo.alatkalkulas.bean.AKRSABean;
import com.lanvazo.alatkalkulas.bean.AKRegisterResponse;
import com.lanvazo.alatkalkulas.bean.AKSplashBean;
import com.lanvazo.alatkalkulas.bean.AKUserInfoResponse;
import com.lanvazo.alatkalkulas.bean.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    //发送短信
    @FormUrlEncoded
    @POST("api/v1/user/_guest/sms")
    Observable<HttpResponse> sendSms(@Field("phone") String phone, @Field("smsType") int smsType);


    //登录
    @FormUrlEncoded
    @POST("api/v1/user/_guest/login")
    Observable<HttpResponse<AKRegisterResponse>> login(@FieldMap Map<String, String> params);

    //极验
    @FormUrlEncoded
    @POST("api/v1/user/_guest/geetest/captcha")
    Observable<HttpResponse<AKGeetestApi1Response>> getGeetestCaptcha(@FieldMap Map<String, String> params);

    //无验证码注册
    @FormUrlEncoded
    @POST("api/v1/user/_guest/registerNoCode")
    Observable<HttpResponse<AKRegisterResponse>> registerNoCode(@FieldMap Map<String, Object> params);

    //极验二次验证
    @FormUrlEncoded
    @POST("api/v1/user/_guest/geetest/login")
    Observable<HttpResponse<AKGeetestApi2Response>> geetestLogin(@FieldMap Map<String, String> params);

    //注册
    @FormUrlEncoded
    @POST("api/v1/user/_guest/register")
    Observable<HttpResponse<AKRegisterResponse>> register(@FieldMap Map<String, String> params);

    //用户信息
    @GET("api/v1/user/myInfo")
    Observable<HttpResponse<AKUserInfoResponse>> getUserInfo();

    //生成随机手机号
    @GET("api/v1/user/_guest/generationRandomPhone")
    Observable<HttpResponse<String>> generateRandomPhone();

    //获取启动轮播图
    @GET("api/v1/user/_guest/douyin/rotationShow")
    Observable<HttpResponse<AKSplashBean>> getRotationShow();

    //获取最新App版本
    @GET("api/v1/user/_guest/appVersion/latest")
    Observable<HttpResponse<AKInfoGuestAppVersionLatest>> getLatestAppVersion();

    //获取贷款类型
    @GET("api/v1/user/_guest/douyin/getLoanType")
    Observable<HttpResponse<List<AKLoanTypeBean>>> getLoanTypes();

    //栏目内容详情
    @GET("api/v1/user/_guest/douyin/columnContentDetail")
    Observable<HttpResponse<AKColumnContentDetailBean>> getColumnContentDetail(@Query("contentId") String contentId);

    //获取flavor
    @GET("api/v1/user/_guest/flavor/flavor")
    Observable<HttpResponse<Boolean>> getFlavor();

    //获取Banner url
    @GET("api/v1/user/_guest/douyin/getBannerUrl")
    Observable<HttpResponse<AKBannerUrlBean>> getBannerUrl();

    //历史浏览
    @FormUrlEncoded
    @POST("api/v1/user/douyin/insertColumnHistory")
    Observable<HttpResponse<AKColumnHistory>> insertColumnHistory(@Field("contentId") String contentId);

    //获取浏览记录
    @GET("api/v1/user/douyin/listColumnHistory2")
    Observable<HttpResponse<AKRSABean>> getColumnHistory(@Query("timeStamp") String timeStamp);

    //更新密码
    @FormUrlEncoded
    @POST("api/v1/user/_guest/password/forget")
    Observable<HttpResponse<AKForgetResponseBean>> forgetPassword(@FieldMap Map<String, String> params);

    //文章列表
    @GET("api/v1/user/_guest/douyin/homepageColumnContentByPage")
    Observable<HttpResponse<AKRSABean>> getHomepageColumnContents(
            @Query("loanTypeCode") String loanTypeCode,
            @Query("columnId") String columnId,
            @Query("sortOrder") String sortOrder,
            @Query("columnType") String columnType,
            @Query("timeStamp") String timeStamp,
            @Query("page") int page,
            @Query("rows") int rows);

    //首页栏目
    @GET("api/v1/user/_guest/douyin/homepageColumn2")
    Observable<HttpResponse<AKRSABean>> getHomepageColumn(@Query("timeStamp") String timeStamp);

    //贷款栏目和Banner
    @GET("api/v1/user/_guest/douyin/loanColumnAndBanner2")
    Observable<HttpResponse<AKRSABean>> getLoanColumnAndBanner(@Query("timeStamp") String timeStamp);

    //按Novel获取首页栏目
    @GET("api/v1/user/_guest/douyin/homepageColumnByNovel")
    Observable<HttpResponse<AKRSABean>> getHomepageColumnByNovel(@Query("timeStamp") String timeStamp);


    //文章点击情况统计
    @FormUrlEncoded
    @POST("api/v1/user/columnStatistics")
    Observable<HttpResponse> saveColumnStatistics(@FieldMap Map<String, String> params);


    //二手市场提交
    @FormUrlEncoded
    @POST("api/v1/user/secondmarket")
    Observable<HttpResponse> submitSecondMarket(@FieldMap Map<String, String> params);

    //app下载
    @FormUrlEncoded
    @POST("api/v1/user/_guest/appDownloads/save")
    Observable<HttpResponse<String>> saveAppDownloads(@FieldMap Map<String, Object> params);

    //投诉
    @FormUrlEncoded
    @POST("api/v1/user/membership/complain/save")
    Observable<HttpResponse<String>> saveComplaint(@FieldMap Map<String, Object> params);

    //退出登录
    @POST("api/v1/user/logout")
    Observable<HttpResponse<Boolean>> logout();

}
