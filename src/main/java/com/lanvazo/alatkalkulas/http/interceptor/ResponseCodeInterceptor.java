/*
 * Reads each response body as JSON and posts an AKMessageEvent on the app EventBus for five
 * specific result codes. It returns a copy of the response with the same body text, a JSON content
 * type and a Cache-Control header. The body must be rebuilt because string() consumes the original
 * stream, which the logger and the Gson converter could then no longer read.
 */
package com.lanvazo.alatkalkulas.http.interceptor;

import android.text.TextUtils;

import com.lanvazo.alatkalkulas.bean.AKMessageEvent;
import com.lanvazo.alatkalkulas.bean.HttpResponse;
import com.lanvazo.alatkalkulas.utils.EventBus;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // A response without cache directives yields an empty string, which is replaced by a
        // public 60-second lifetime.
        String cacheControl = originalResponse
                .cacheControl()
                .toString();
        if (TextUtils.isEmpty(cacheControl)) {
            cacheControl = "public,max-age=60";
        }
        String json = originalResponse
                .body()
                .string();
        Gson gson = new Gson();
        HttpResponse httpResponse = new HttpResponse();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String msg = "";
            // getString throws JSONException when the key is missing, and new JSONObject throws on
            // a body that is not a JSON object. Either case lands in the catch, and the body
            // passes through untouched.
            String result = jsonObject.getString("result");
            if (!TextUtils.isEmpty(result)) {
                httpResponse.setResult(result);
            }
            // Results 2103, 2111, 2105, 2236 and 2107 each post an event carrying that same
            // number; the body itself is still returned unchanged.
            if (result.equals("2103")) {
                AKMessageEvent akMessageEvent = new AKMessageEvent();
                akMessageEvent.setCode(2103);
                EventBus.getInstance().post(akMessageEvent);
            } else if (result.equals("2111")) {
                AKMessageEvent akMessageEvent = new AKMessageEvent();
                akMessageEvent.setCode(2111);
                EventBus.getInstance().post(akMessageEvent);
            } else if (result.equals("2105")) {
                AKMessageEvent akMessageEvent = new AKMessageEvent();
                akMessageEvent.setCode(2105);
                EventBus.getInstance().post(akMessageEvent);
            } else if (result.equals("2236")) {
                AKMessageEvent akMessageEvent = new AKMessageEvent();
                akMessageEvent.setCode(2236);
                EventBus.getInstance().post(akMessageEvent);
            } else if (result.equals("2107")) {
                AKMessageEvent akMessageEvent = new AKMessageEvent();
                akMessageEvent.setCode(2107);
                EventBus.getInstance().post(akMessageEvent);
            } else {
                // For any result other than "0" with data, the msg key is read, so a body lacking
                // msg also ends in the catch. The httpResponse envelope built here replaces the
                // body only when json is empty.
                if (result.equals("0") && jsonObject.has("data")) {
                    //正常请求，走管道
                } else {
                    msg = jsonObject.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        httpResponse.setMsg(msg);
                    }
                    httpResponse.setResult(result);
                    httpResponse.setMsg(msg);
                    httpResponse.setData(new Object());
                    if (TextUtils.isEmpty(json)) {
                        json = gson.toJson(httpResponse);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return originalResponse.newBuilder()
                .body(ResponseBody.create(MediaType.parse("application/json"), json))
                .addHeader("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build();
    }
}
