/*
 * Holds one shared Retrofit instance, reached through getInstance, whose createService returns
 * typed service proxies. It is backed by an OkHttpClient with a connect timeout, a header
 * interceptor and a logging interceptor. The base URL is read once, from the current environment,
 * when the class initialises, so a later environment switch does not reach requests.
 */
package com.solveria.fskbaselibrary.http;

import com.solveria.fskbaselibrary.enviroment.EnviromentManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {

  public static boolean isDebug;

  public static final String BASE_URL = EnviromentManager.Instance().getEnviroment().baseHostUrl;

  /**
   * The value is in milliseconds, to match the unit given to connectTimeout, so the timeout is 10
   * seconds.
   */
  private static final long DEFAULT_TIMEOUT = 10 * 1000;
  private Retrofit retrofit;
  private OkHttpClient client;

  public static HttpMethods getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public <T> T createService(Class<T> service) {
    return retrofit.create(service);
  }

  private HttpMethods() {
    client = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new HeaderInterceptor())
            .addInterceptor(new LoggerInterceptor("===", true))
            .build();

    retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
  }

  /**
   * The JVM builds INSTANCE only when getInstance first touches this holder, which gives lazy,
   * thread-safe construction without locking.
   */
  private static class SingletonHolder {
    private static final HttpMethods INSTANCE = new HttpMethods();
  }
}
