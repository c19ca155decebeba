/*
 * Unwraps an HttpResponse to its data. It throws AKServerException when the envelope reports
 * failure and substitutes a new object when data is null.
 */
package com.lanvazo.alatkalkulas.http.function;

import android.util.Log;

import com.lanvazo.alatkalkulas.bean.HttpResponse;
import com.lanvazo.alatkalkulas.http.exception.AKServerException;

import io.reactivex.functions.Function;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseMapper<T> implements Function<HttpResponse<T>, T> {
    @Override
    public T apply(HttpResponse<T> httpResponse) throws Exception {
        if (!httpResponse.isSuccess()) {
            Log.e("AKMapFunction","AKServerException");
            // Integer.valueOf throws NumberFormatException if result is not a decimal number.
            throw new AKServerException(Integer.valueOf(httpResponse.getResult()), httpResponse.getMsg());
        }
        T data = httpResponse.getData();
        if (data == null) {
            // Only a subclass such as new ResponseMapper<Foo>(){} has a parameterized superclass;
            // a direct instance gets Object and takes the else branch. newInstance needs an
            // accessible no-argument constructor.
            Type superClass = getClass().getGenericSuperclass();
            if (superClass instanceof ParameterizedType) {
                Class<T> clazz = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
                return clazz.newInstance();
            } else {
                return (T) new Object();
            }
        }
        return data;
    }
}
