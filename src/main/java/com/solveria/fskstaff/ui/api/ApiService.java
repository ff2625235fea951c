/*
 * Declares the Retrofit endpoint contract the app uses to reach its backend: version checks, Rong
 * IM tokens, OSS upload setup, work-order scheduling and editing, check-in and check-out, care
 * receivers, beacons, staff watches, face comparison and signatures. Every method is a POST, and
 * every one but uploadImgs sends a single object as the request body. deleteWorkorderForCareGiver
 * sends an untyped Map. Each returns an RxJava 1 Observable of BaseEntity, so every result and its
 * status come back in one envelope. Many parameter classes such as ScheduleParams, OSSParams,
 * ClientParams and CheckOutParams are shared across endpoints, so changing one of them alters
 * every request listed with it.
 */
package com.solveria.fskstaff.ui.api;

import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskstaff.appUpdate.model.AppUpdateParams;
import com.solveria.fskstaff.appUpdate.model.AppUpdateResult;
import com.solveria.fskstaff.ui.calendar.model.ScheduleInfo;
import com.solveria.fskstaff.ui.calendar.model.ScheduleParams;
import com.solveria.fskstaff.ui.device.model.OSSConfig;
import com.solveria.fskstaff.ui.device.model.OSSParams;
import com.solveria.fskstaff.ui.device.model.SoundRecordParams;
import com.solveria.fskstaff.ui.device.model.StaffDevice;
import com.solveria.fskstaff.ui.device.model.StaffDeviceParams;
import com.solveria.fskstaff.ui.login.model.DeviceInfoParams;
import com.solveria.fskstaff.ui.login.model.UserParams;
import com.solveria.fskstaff.ui.mine.model.ClientDevice;
import com.solveria.fskstaff.ui.mine.model.ClientInfo;
import com.solveria.fskstaff.ui.mine.model.ClientParams;
import com.solveria.fskstaff.ui.mine.model.MemberInfo;
import com.solveria.fskstaff.ui.mine.model.MemberParams;
import com.solveria.fskstaff.ui.order.model.AddOrderParams;
import com.solveria.fskstaff.ui.order.model.CheckInParams;
import com.solveria.fskstaff.ui.order.model.CheckOutParams;
import com.solveria.fskstaff.ui.order.model.Order;
import com.solveria.fskstaff.ui.order.model.OrderInfo;
import com.solveria.fskstaff.ui.order.model.OrderParams;
import com.solveria.fskstaff.ui.order.model.OrderReason;
import com.solveria.fskstaff.ui.order.model.OrderServiceRecord;
import com.solveria.fskstaff.ui.order.model.OrderServices;
import com.solveria.fskstaff.ui.sinoDevice.model.SinoDeviceParams;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiService {
    /**
     * 获取应用版本信息
     * @param appUpdateParams
     * @return
     */
    @POST("fsk-system/appUpdate/getAppVersion")
    Observable<BaseEntity<AppUpdateResult>> getAppVersion(@Body AppUpdateParams appUpdateParams);
    /**
     * 获取融云token
     * @param userParams
     * @return
     */
    @POST("fsk-external/rongYun/getToken")
    Observable<BaseEntity<String >> getRongIMToken(@Body UserParams userParams);
    /**
     * 用户信息登记
     * @param deviceInfoParams
     * @return
     */
    @POST("fsk-system/sysUserMobile/addUserMobile")
    Observable<BaseEntity<Object>> updateDeviceInfo(@Body DeviceInfoParams deviceInfoParams);
    /**
     * 获取阿里OSS初始化配置
     * @param ossParams
     * @return
     */
    @POST("fsk-system/oss/getAliOssInitConfigForMobile")
    Observable<BaseEntity<OSSConfig >> getAliOssInitConfigForMobile(@Body OSSParams ossParams);
    /**
     * 图片和音频异步上传接口
     * @param files
     * @return Observable<BaseEntity<String>>
     */
    @Multipart
    @POST("fileServer/fileUpload")
    Observable<BaseEntity<String>> uploadImgs(@Part List<MultipartBody.Part> files);

    /**
     * 获取当前时间戳
     * @return
     */
    @POST("fsk-system/common/getNow")
    Observable<BaseEntity<Long>> getCurrTimeStemp(@Body ClientParams clientParams);

    /**
     * 外勤排版相关
     */
    @POST("fsk-workorder/workorderSchedule/checkAddWorkorderAuthority")
    Observable<BaseEntity<Boolean>> checkAddWorkorderAuthority(@Body ScheduleParams scheduleParams);
    /**
     * 外勤排版相关
     */
    @POST("fsk-workorder/workorderScheduleResult/selectScheduleByPlanStartDate")
    Observable<BaseEntity<List<ScheduleInfo>>> getScheduleByPlanStartDate(@Body ScheduleParams scheduleParams);
    /*
    查询当前护理人员可添加的任务单的下单服务对象列表
     */
    @POST("fsk-workorder/workorderScheduleResult/selectMyScheduleCareReceiverListForAdd")
    Observable<BaseEntity<List<ClientInfo>>> selectMyScheduleCareReceiverListForAdd(@Body ClientParams clientParams);

    /*
    查询当前护理人员可添加的任务单的下单服务项列表
     */
    @POST("fsk-erp-trade/order/selectProductOrderServiceList")
    Observable<BaseEntity<List<OrderServices>>> getServiceItems(@Body AddOrderParams addOrderParams);

    /**
     * 下订单
     * @param addOrderParams
     * @return
     */
    @POST("fsk-workorder/workorder/insertWorkorder")
    Observable<BaseEntity<Object> > insertWorkorder(@Body AddOrderParams addOrderParams);
    /**
     * 删除任务单
     * @param workorderParams
     * @return
     */
    @POST("fsk-workorder/workorder/deleteWorkorderByCodeForApp")
    Observable<BaseEntity<Object>> deleteWorkorderByCodeForApp(@Body ScheduleParams workorderParams);

    /**
     * Takes ScheduleParams like deleteWorkorderByCodeForApp and getReason, so these three calls
     * differ only in path and in which fields of that shared object are filled. The Object payload
     * type gives callers nothing typed beyond the BaseEntity envelope.
     */
    @POST("fsk-workorder/workorder/editWorkorderDetailForApp")
    Observable<BaseEntity<Object>> editWorkorderDetailForApp(@Body ScheduleParams editWorkorderDetailForApp);
    /**
     * 多媒体
     * @param ossParams
     * @return
     */
    @POST("fsk-workorder/workorderServiceFile/uploadWorkorderServiceFile")
    Observable<BaseEntity<Object> > uploadWorkorderServiceFile(@Body OSSParams ossParams);
    /**
     * 多媒体
     * @param ossParams
     * @return
     */
    @POST("fsk-workorder/workorderServiceFile/addWorkorderServiceFile")
    Observable<BaseEntity<Object> > addWorkorderServiceFile(@Body OSSParams ossParams);
    /**
     * 多媒体
     * @param ossParams
     * @return
     */
    @POST("fsk-workorder/workorderServiceFile/addWorkorderServiceFileForChongM")
    Observable<BaseEntity<Object> > addWorkorderServiceFileForChongM(@Body OSSParams ossParams);

    /**
     * 多媒体
     * @param ossParams
     * @return
     */
    @POST("fsk-workorder/workorderServiceFile/deleteWorkorderServiceFile")
    Observable<BaseEntity<Object> > deleteWorkorderServiceFile(@Body OSSParams ossParams);
    /**
     * 获取订单相关
     * @return
     */
    @POST("fsk-workorder/workorderIn/selectWorkorderListForApp")
    Observable<BaseEntity<List<Order>>> getOrderList(@Body OrderParams orderParams);
    /**
     * Shares OrderParams and OrderInfo with getOrderDetail below but posts under workorderIn
     * rather than workorder. Swapping the two still compiles but calls a different server
     * endpoint, which may fill different OrderInfo fields. getOrderList and getHistoryOrderList
     * follow the same pattern: both take OrderParams and return a List of Order, one under
     * workorderIn and the other under workorderOut.
     */
    @POST("fsk-workorder/workorderIn/selectWorkorderDetail")
    Observable<BaseEntity<OrderInfo>>  getOrderInfo(@Body OrderParams orderParams);
    /**
     * The same request and response types as getOrderInfo, posted to the workorder path used when
     * fetching a work order for editing. Nothing in the types separates the two, so a wrong choice
     * only shows in the data returned.
     */
    @POST("fsk-workorder/workorder/getWorkorderDetailForEdit")
    Observable<BaseEntity<OrderInfo>> getOrderDetail(@Body OrderParams orderParams);

    /**
     * 工单历史列表
     * @param orderParams
     * @return
     */
    @POST("fsk-workorder/workorderOut/selectWorkorderListForApp")
    Observable<BaseEntity<List<Order>>> getHistoryOrderList(@Body OrderParams orderParams);

    /**
     * 获取订单原因
     * @param workorderParams
     * @return
     */
    @POST("fsk-system/sysValueSet/findValueBySetCode")
    Observable<BaseEntity<List<OrderReason>>> getReason(@Body ScheduleParams workorderParams);
    /**
     * 获取任务单的服务项列表
     * @param ossParams
     * @return
     */
    @POST("fsk-workorder/workorderSrKeyword/findServiceItem")
    Observable<BaseEntity<List<OrderServices>>> findServiceItem(@Body OSSParams ossParams);
    /**
     * 获取任务单的跟踪列表
     * @param ossParams
     * @return
     */
    @POST("fsk-workorder/workorderSrKeyword/findServiceRecordForApp")
    Observable<BaseEntity<OrderServiceRecord>> findServiceRecord(@Body OSSParams ossParams);

    /**
     *  任务相关
     * 查询当前护理人员的任务单服务对象列表
     * @return Observable<BaseEntity<List<ClientInfo>>>
     */
    @POST("fsk-workorder/workorderScheduleResult/selectMyScheduleCareReceiverList")
    Observable<BaseEntity<List<ClientInfo>>> getClientList(@Body ClientParams clientParams);
    /*
     *  服务对象相关
     * 查询所有服务对象列表
     */
    @POST("fsk-erp-trade/order/listProductOrderForMobile")
    Observable<BaseEntity<List<ClientInfo>>> selectAllScheduleCareReceiverList(@Body ClientParams clientParams);
    /*
     *  获取服务对象信息
     *
     */
    @POST("fsk-erp-trade/careReceiver/getEtCareReceiver")
    Observable<BaseEntity<ClientInfo>> getClientInfo(@Body ClientParams clientParams);
    /**
     *  修改服务对象资料信息
     * @param clientParams
     * @return Observable<BaseEntity<Object> >
     */
    @POST("fsk-erp-trade/careReceiver/updateCareReceiverByCode")
    Observable<BaseEntity<Object> > editClient(@Body ClientParams clientParams);
    /**
     *  绑定信标
     * @param clientParams
     * @return Observable<BaseEntity<Object> >
     */
    @POST("fsk-erp-trade/etCareReceiverDevice/bindCareReceiverDeviceForMobile")
    Observable<BaseEntity<Object> > bindBeacon(@Body ClientParams clientParams);
    /**
     *  解绑信标
     * @param clientParams
     * @return Observable<BaseEntity<Object> >
     */
    @POST("fsk-erp-trade/etCareReceiverDevice/deleteCareReceiverDevice")
    Observable<BaseEntity<Object> > unBindBeacon(@Body ClientParams clientParams);
    /**
     * 获取用药体征信息
     * @param clientParams
     * @return Observable<BaseEntity<List<CheckOutParams.WoCareReceiverSignsBean> >>
     */
    @POST("fsk-workorder/careReceiverSign/selectLastCareReceiverSignForMedication")
    Observable<BaseEntity<List<CheckOutParams.WoCareReceiverSignsBean> >> medication(@Body ClientParams clientParams);
    /**
     *  获取该服务对象绑定的信标的列表
     * @param clientParams
     * @return Observable<BaseEntity<List<ClientDevice>>>
     */
    @POST("fsk-erp-trade/etCareReceiverDevice/listCareReceiverDevice")
    Observable<BaseEntity<List<ClientDevice>>> getClientDeviceList(@Body ClientParams clientParams);


    /**
     * 提交体征相关数据
     * @param sinoDeviceParams
     * @return Observable<BaseEntity<Object>>
     */
    @POST("fsk-workorder/careReceiverSign/addCareReceiverSignList")
    Observable<BaseEntity<Object>> submitSinoDeviceData(@Body SinoDeviceParams sinoDeviceParams);
    /**
     * 获取该服务机构护工列表
     */
    @POST("fsk-ehr/staff/findStaffList")
    Observable<BaseEntity<List<MemberInfo>>> getMemberList(@Body MemberParams memberParams);

    /**
     *  服务端验证人脸识别
     */
    @POST("fsk-system/face/compareFace")
    Observable<BaseEntity<Object>> faceCompare(@Body UserParams userParams);
    /**
     *  alioss更新人脸照片
     *
     */
    @POST("fsk-ehr/staff/updateStaffFaceImgUrl")
    Observable<BaseEntity<Object> > updateStaffFaceImgUrl(@Body UserParams userParams);
    /**
     * 获取当前手机对应的手表列表
     *
     */
    @POST("fsk-ehr/staffDevice/findStaffDevice")
    Observable<BaseEntity<List<StaffDevice>>> findStaffDevice(@Body UserParams userParams);
    /**
     * 对当前手机链接的手表添加备注
     *
     */
    @POST("fsk-ehr/staffDevice/addDeviceSpec")
    Observable<BaseEntity<Object>> addDeviceSpec(@Body UserParams userParams);
    /**
     * 绑定设备
     *
     */
    @POST("fsk-ehr/staffDevice/addStaffDeviceForMobile")
    Observable<BaseEntity<Object>> bindStaffDevice(@Body StaffDeviceParams staffDeviceParams);
    /**
     * 解绑设备
     *
     */
    @POST("fsk-ehr/staffDevice/deleteStaffDevice")
    Observable<BaseEntity<Object>> unBindStaffDevice(@Body StaffDeviceParams staffDeviceParams);
    /*
    * 电子签名
    * */
    @POST("fsk-ehr/staffSign/addStaffSign")
    Observable<BaseEntity<Object>> addStaffSign(@Body UserParams userParams);
    /**
     * 签到
     */
    @POST("fsk-workorder/workorderIn/updateForCheckin")
    Observable<BaseEntity<Object> > checkIn(@Body CheckInParams checkInParams);
    /**
     * 签出
     */
    @POST("fsk-workorder/workorderIn/updateForCheckout")
    Observable<BaseEntity<Object> > checkOut(@Body CheckOutParams checkOutParams);
    /**
     *撤销
     */
    @POST("fsk-workorder/workorderIn/updateForCancelCheckin")
    Observable<BaseEntity<Object> > orderRevoke(@Body CheckInParams checkInParams);
    /**
     * 上报通信异常
     */
    @POST("fsk-workorder/workorderSoundRecord/addConnectionAbnormal")
    Observable<BaseEntity<Object> > addConnectionAbnormal(@Body CheckOutParams checkOutParams);
    /**
     * 信标采集记录
     */
    @POST("fsk-workorder/workorderBeaconRecord/addWorkorderBeaconRecord")
    Observable<BaseEntity<Object> > addWorkorderBeaconRecord(@Body CheckOutParams checkOutParams);

    /**
     * 删除服务信息记录
     */
    @POST("fsk-workorder/workorderIn/deleteWorkorderForCareGiver")
    Observable<BaseEntity<Object> > deleteWorkorderForCareGiver(@Body Map map);

    /**
     * 录音上传
     */
    @POST("fsk-workorder/workorderSoundRecord/addWorkorderSoundRecord")
    Observable<BaseEntity<Object> > addWorkorderSoundRecord(@Body SoundRecordParams soundRecordParams);

}
