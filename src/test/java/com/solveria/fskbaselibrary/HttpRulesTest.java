package com.solveria.fskbaselibrary;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solveria.fskbaselibrary.event.ReloginEvent;
import com.solveria.fskbaselibrary.http.ApiException;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.model.BaseEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DefaultTransformer's status and error mapping, and ApiSubscriber's re-login on a rejected token. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ReloginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RxJavaHooks.reset();
    }

    private static BaseEntity<String> entity(String json) {
        return new Gson().fromJson(json, new TypeToken<BaseEntity<String>>() {}.getType());
    }

    private <T> TestSubscriber<T> run(Observable<T> source) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        source.compose(DefaultTransformer.<T>create()).subscribe(subscriber);
        shadowOf(Looper.getMainLooper()).idle();
        return subscriber;
    }

    @Test
    public void successPassesAndBusinessCodeBecomesApiException() {
        TestSubscriber<BaseEntity<String>> ok = run(Observable.just(entity(
                "{\"statusCode\":\"200\",\"message\":\"ok\",\"responseData\":\"x\",\"totalCount\":3}")));
        ok.assertNoErrors();
        assertEquals("x", ok.getOnNextEvents().get(0).getResponseData());
        assertEquals(3, ok.getOnNextEvents().get(0).getTotalCount());

        TestSubscriber<BaseEntity<String>> failed = run(Observable.just(entity(
                "{\"statusCode\":\"10116\",\"message\":\"文件不存在\"}")));
        ApiException e = (ApiException) failed.getOnErrorEvents().get(0);
        assertEquals(10116, e.getCode());
        assertEquals("文件不存在", e.getMessage());
    }

    @Test
    public void otherErrorsAreWrappedIntoApiException() {
        TestSubscriber<Object> failed = run(Observable.error(new IOException("refused")));
        assertTrue(failed.getOnErrorEvents().get(0) instanceof ApiException);
        assertEquals(ApiException.UNKNOWN, ((ApiException) failed.getOnErrorEvents().get(0)).getCode());
    }

    @Test
    public void rejectedTokenPostsRelogin() {
        final boolean[] onErrorCalled = {false};
        Observable.just(entity("{\"statusCode\":\"401\",\"message\":\"token无效\"}"))
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<String>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onNext(BaseEntity<String> entity) {
                    }

                    @Override
                    public void onError() {
                        onErrorCalled[0] = true;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertTrue(onErrorCalled[0]);

        new ApiSubscriber<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onNext(Object o) {
            }
        }.onError(new ApiException(10116, "other"));
        assertEquals(1, events.size());
    }
}
