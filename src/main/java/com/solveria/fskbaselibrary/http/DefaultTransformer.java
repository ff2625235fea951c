package com.solveria.fskbaselibrary.http;

import com.google.gson.JsonParseException;
import com.solveria.fskbaselibrary.model.BaseEntity;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers on the main thread. A reply whose statusCode is
 * not "200" becomes an ApiException with that code, and every other error is wrapped into an
 * ApiException too, so onError always receives one.
 */
public class DefaultTransformer {

    public static <T> Observable.Transformer<T, T> create() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .map(new Func1<T, T>() {
                            @Override
                            public T call(T t) {
                                if (t instanceof BaseEntity) {
                                    BaseEntity<?> entity = (BaseEntity<?>) t;
                                    if (!"200".equals(entity.getStatusCode())) {
                                        throw new ApiException(parseCode(entity.getStatusCode()), entity.getMessage());
                                    }
                                }
                                return t;
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
                            @Override
                            public Observable<T> call(Throwable throwable) {
                                return Observable.error(wrap(throwable));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    static ApiException wrap(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            return new ApiException(((HttpException) e).code(), "网络错误(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof IOException) {
            return new ApiException(ApiException.UNKNOWN, "网络连接失败，请检查网络");
        }
        if (e instanceof JsonParseException) {
            return new ApiException(ApiException.UNKNOWN, "数据解析错误");
        }
        return new ApiException(ApiException.UNKNOWN, String.valueOf(e.getMessage()));
    }

    private static int parseCode(String statusCode) {
        try {
            return Integer.parseInt(statusCode);
        } catch (NumberFormatException e) {
            return ApiException.UNKNOWN;
        }
    }
}
