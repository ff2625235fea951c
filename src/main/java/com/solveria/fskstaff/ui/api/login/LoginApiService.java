package com.solveria.fskstaff.ui.api.login;

import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.bean.User;
import com.solveria.fskstaff.ui.login.model.LoginParams;
import com.solveria.fskstaff.ui.login.model.UserParams;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginApiService {
    /**
     * 获取短信验证码
     */
    @POST("login/getSMCode")
    Observable<BaseEntity<String>> getSMCode(@Body LoginParams loginParams);

    /**
     * 验证码登录
     */
    @POST("login/login")
    Observable<BaseEntity<User>> login(@Body LoginParams loginParams);

    /**
     * 获取员工信息
     */
    @POST("login/getUserInfo")
    Observable<BaseEntity<User>> getUserInfo(@Body UserParams userParams);
}
