/*
 * Adds identity, device and signature headers to every outgoing request before passing it on. The
 * values come from DeviceUtils, DeviceInfoUtils, TimeUtils and BaseApplication. The signature is a
 * SHA-1 hex digest over the user id, the token and the same timestamp that is sent in
 * X-SNS-Timestamp.
 */
package com.lanvazo.alatkalkulas.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.lanvazo.alatkalkulas.base.BaseApplication;
import com.lanvazo.alatkalkulas.utils.DeviceUtils;
import com.lanvazo.alatkalkulas.utils.DeviceInfoUtils;
import com.lanvazo.alatkalkulas.utils.TimeUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request()
                .newBuilder();
        final String userId = DeviceUtils.getUserId();//用户id
        final String userToken =DeviceUtils.getToken() ;//用户token
        // Concatenating with "" turns a null IMEI into the text "null", so the X-SNS-Imei header
        // is always sent.
        String userImei="" + DeviceUtils.getImei();
        String userAcceptLanguage=DeviceUtils.getAcceptLanguage();

        String osType = DeviceInfoUtils.getOsName() + "_" + DeviceInfoUtils.getOsVersion();
        long currentTimeMillis = TimeUtils.getTimestamp();
        Log.d("1513", "currentTimeMillis>>>>>>>>>>>>>" + currentTimeMillis);
        String timeStamp = "" + currentTimeMillis;
        String signature = computeSignature(userId, userToken, currentTimeMillis);
        String clientType = String.valueOf(2);
        String mediaSource = BaseApplication.getChannel();
        // Empty or null values are skipped, so a request with no stored user id or token carries
        // no X-SNS-UserId or X-SNS-Token header, while the signature header is always present.
        setHeaderIfNotEmpty(builder,"X-SNS-UserId", userId);
        setHeaderIfNotEmpty(builder,"X-SNS-Signature", signature);
        setHeaderIfNotEmpty(builder,"X-SNS-Token", userToken);
        setHeaderIfNotEmpty(builder,"X-SNS-OsType", osType);
        setHeaderIfNotEmpty(builder,"X-SNS-SuperLoan", "000");
        setHeaderIfNotEmpty(builder,"X-SNS-Timestamp", timeStamp);
        setHeaderIfNotEmpty(builder,"X-SNS-CompanyCode", "001");
        setHeaderIfNotEmpty(builder,"X-SNS-AppCode", "AlatKal");
        setHeaderIfNotEmpty(builder,"X-SNS-ClientType", clientType);
        setHeaderIfNotEmpty(builder,"X-SNS-Flavor", "google");
        setHeaderIfNotEmpty(builder,"X-SNS-AppVersion", "v1.0.1");
        setHeaderIfNotEmpty(builder,"X-SNS-Imei", userImei);
        setHeaderIfNotEmpty(builder,"Accept-Language", userAcceptLanguage);
        setHeaderIfNotEmpty(builder,"X-SNS-MediaSource", mediaSource);

        return chain.proceed(builder.build());
    }

    /**
     * addHeader appends, so if the request already has a header with that name, it keeps that
     * value and gains a second one.
     */
    private void setHeaderIfNotEmpty(Request.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            builder.addHeader(key, value);
        }
    }

    /**
     * Plain string concatenation means a null userId or token enters the digest as "null". For
     * example, userId "42", token "abc" and time 1000 give the text "42abc1000", whose 20-byte
     * SHA-1 digest becomes 40 lowercase hex characters.
     */
    public String computeSignature(String userId, String token, long currentTimeMillis) {
        String signText = userId + token + currentTimeMillis;
        return new String(Hex.encodeHex(DigestUtils.sha(signText.getBytes())));
    }

}
