package com.solveria.fskbaselibrary.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request under the tag, with the bodies when showResponse is set.
 */
public class LoggerInterceptor implements Interceptor {
    private final HttpLoggingInterceptor logging;

    public LoggerInterceptor(final String tag, boolean showResponse) {
        logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(tag, message);
            }
        });
        logging.setLevel(showResponse ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logging.intercept(chain);
    }
}
