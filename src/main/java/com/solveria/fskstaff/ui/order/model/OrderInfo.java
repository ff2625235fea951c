/*
 * Holds one work order's details as a serializable bean: identity and organisation codes, planned
 * and actual timing, the care receiver's personal and address data, display and check-in switches,
 * and three lists. Static nested classes carry the per-order configuration (with its own nested
 * rule object) and the receiver's device entries. Each nested class is serializable, so the whole
 * object graph can be written out together. Every private field is reached only through a plain
 * getter and setter pair, with no validation, conversion or defaults beyond Java's own. So String
 * and list fields start as null, and the int fields start at 0.
 */
package com.solveria.fskstaff.ui.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Standard Java serialization of an instance succeeds only if every non-null field value is itself
 * serializable at runtime. That includes each OrderServices element and the concrete List objects
 * set into the three list fields, since the declared List type does not require it.
 */
public class OrderInfo implements Serializable {

    /**
     * careGiverCode : 看护师CODE
     * workorderCode : 升单CODE
     * orgCode : 机构CODE
     * orgName : 机构名称
     * planStartDate : 计划开始服务时间
     * planEndDate : 计划结束服务时间
     * workorderStatus : 工单状态码
     * servicePositionCode : 服务岗位Code
     * servicePositionName : 服务岗位名称
     * serviceOutDtos : 服务项列表
     * reportWorkorderServiceList : 上报服务项列表
     * actServiceDuration : 实际服务时长
     * planServiceDuration : 计划服务时长
     * woWorkorderConfig : 升单服务计划配置
     * careReceiverCode : 老人CODE
     * careReceiverName : 老人名称
     * careReceiverIdCard : 老人身份证
     * careReceiverGender : 老人性别
     * careReceiverTel : 老人电话
     * careReceiverBirthday : 老人出生日期
     * liveProvinceCode : 居住省CODE
     * liveProvinceName : 居住省名称
     * liveCityCode : 居住市CODE
     * liveCityName : 居住市名称
     * liveDistrictCode : 居住区CODE
     * liveDistrictName : 居住区名称
     * liveSubdistrictCode : 居住街道code
     * liveSubdistrictName : 居住街道名称
     * liveDetailAddress : 居住详细地址
     * liveLatitude : 居住纬度
     * liveLongitude : 居住经度
     * careReceiverDeviceList : 老人设备列表
     * assessGrade : 老人评级
     * propertyName : 产品属性名称
     * checkinDate : 卡点时间
     * orderCode : 订单CODE
     * productType : 产品类型
     * productName : 产品名称
     * isOpenFaceRecognition : 是否开启人脸识别
     * workorderType : 工单类型code
     * translateType : 播报翻译类型
     * soundRule : 播报模式
     * isDefaultSelectServiceItem : 服务项是否默认选中
     * isDisplayPlanServiceItem : 是否展示计划服务项
     * propertyValue : 产品属性值
     * isSign : 是否已签署
     * workOrderStatusValue : 服务状态
     * isDisplayServiceCode : 是否关联服务类型
     */

    private String careGiverCode;
    private String workorderCode;
    private String orgCode;
    private String orgName;
    /**
     * Both planned dates are raw strings with no format enforced here. Any ordering or range check
     * has to parse them first, because plain string comparison only works if both use the same
     * zero-padded layout.
     */
    private String planStartDate;
    private String planEndDate;
    /**
     * This is distinct from workOrderStatusValue below, whose name differs only in the case of the
     * O. The two are stored and set independently, so updating one never changes the other.
     */
    private String workorderStatus;
    private String servicePositionCode;
    private String servicePositionName;
    /**
     * Both durations are strings with no unit and no parsing here. To compare actual against
     * planned, for example "100" against "60", convert both to numbers first: as strings "100"
     * sorts before "60".
     */
    private String actServiceDuration;
    private String planServiceDuration;
    /**
     * This stays null until setWoWorkorderConfig runs, and the getter returns it with no fallback
     * object. Callers reading its flags must check for null first.
     */
    private WoWorkorderConfigBean woWorkorderConfig;
    private String careReceiverCode;
    private String careReceiverName;
    private String careReceiverIdCard;
    private String careReceiverGender;
    private String careReceiverTel;
    private String careReceiverBirthday;
    private String liveProvinceCode;
    private String liveProvinceName;
    private String liveCityCode;
    private String liveCityName;
    private String liveDistrictCode;
    private String liveDistrictName;
    private String liveSubdistrictCode;
    private String liveSubdistrictName;
    private String liveDetailAddress;
    /**
     * The coordinates are strings, so a missing or blank value is not caught here. Converting them
     * with Double.parseDouble throws NumberFormatException on "" and NullPointerException on null.
     */
    private String liveLatitude;
    private String liveLongitude;
    private String assessGrade;
    private String propertyName;
    private String checkinDate;
    private String orderCode;
    private String productType;
    private String productName;
    /**
     * A second isOpenFaceRecognition field exists on WoWorkorderConfigBean. The two are separate,
     * and nothing in this class keeps them equal, so code reading the setting must choose which
     * one it uses.
     */
    private String isOpenFaceRecognition;
    private String workorderType;
    private String translateType;
    private String soundRule;
    /**
     * The is-prefixed switches are Strings rather than booleans, and any of them may be null. A
     * test should call equals on the constant, not on the field, so a null switch yields false
     * instead of a NullPointerException.
     */
    private String isDefaultSelectServiceItem;
    private String isDisplayPlanServiceItem;
    private String propertyValue;
    private String isSign;
    private String workOrderStatusValue;
    private String isDisplayServiceCode;
    /**
     * Both service lists share the OrderServices element type but are held as separate references.
     * Setting one leaves the other unchanged, and either may be null while the other is filled.
     */
    private List<OrderServices> serviceOutDtos;
    private List<OrderServices> reportWorkorderServiceList;
    private List<careReceiverDeviceBean> careReceiverDeviceList;

    public String getActServiceDuration() {
        return actServiceDuration;
    }

    public String getAssessGrade() {
        return assessGrade;
    }

    public String getCareGiverCode() {
        return careGiverCode;
    }

    /**
     * careGiverName is declared after the nested classes near the end of the class. Java lets
     * methods use an instance field declared later in the body, so the position has no effect on
     * this getter.
     */
    public String getCareGiverName() {
        return careGiverName;
    }

    public String getCareReceiverBirthday() {
        return careReceiverBirthday;
    }

    public String getCareReceiverCode() {
        return careReceiverCode;
    }

    /**
     * The getter returns the stored list itself, not a copy. Adding to or removing from the
     * returned list changes this OrderInfo, and a null result means no list was ever set.
     */
    public List<careReceiverDeviceBean> getCareReceiverDeviceList() {
        return careReceiverDeviceList;
    }

    public String getCareReceiverGender() {
        return careReceiverGender;
    }

    public String getCareReceiverIdCard() {
        return careReceiverIdCard;
    }

    public String getCareReceiverName() {
        return careReceiverName;
    }

    public String getCareReceiverTel() {
        return careReceiverTel;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public String getIsDefaultSelectServiceItem() {
        return isDefaultSelectServiceItem;
    }

    public String getIsDisplayPlanServiceItem() {
        return isDisplayPlanServiceItem;
    }

    public String getIsDisplayServiceCode() {
        return isDisplayServiceCode;
    }

    public String getIsOpenFaceRecognition() {
        return isOpenFaceRecognition;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getLiveCityCode() {
        return liveCityCode;
    }

    public String getLiveCityName() {
        return liveCityName;
    }

    public String getLiveDetailAddress() {
        return liveDetailAddress;
    }

    public String getLiveDistrictCode() {
        return liveDistrictCode;
    }

    public String getLiveDistrictName() {
        return liveDistrictName;
    }

    public String getLiveLatitude() {
        return liveLatitude;
    }

    public String getLiveLongitude() {
        return liveLongitude;
    }

    public String getLiveProvinceCode() {
        return liveProvinceCode;
    }

    public String getLiveProvinceName() {
        return liveProvinceName;
    }

    public String getLiveSubdistrictCode() {
        return liveSubdistrictCode;
    }

    public String getLiveSubdistrictName() {
        return liveSubdistrictName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public String getPlanServiceDuration() {
        return planServiceDuration;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public List<OrderServices> getReportWorkorderServiceList() {
        return reportWorkorderServiceList;
    }

    public List<OrderServices> getServiceOutDtos() {
        return serviceOutDtos;
    }

    public String getServicePositionCode() {
        return servicePositionCode;
    }

    public String getServicePositionName() {
        return servicePositionName;
    }

    public String getSoundRule() {
        return soundRule;
    }

    public String getTranslateType() {
        return translateType;
    }

    /**
     * The returned config is the same object this order holds. Calling setCheckDistance(200) on it
     * changes the distance seen through this order as well.
     */
    public WoWorkorderConfigBean getWoWorkorderConfig() {
        return woWorkorderConfig;
    }

    public String getWorkOrderStatusValue() {
        return workOrderStatusValue;
    }

    public String getWorkorderCode() {
        return workorderCode;
    }

    public String getWorkorderStatus() {
        return workorderStatus;
    }

    public String getWorkorderType() {
        return workorderType;
    }

    /**
     * Setters store the argument exactly as given, including null or an empty string, with no
     * trimming or checks. Passing null clears the value so the matching getter returns null again.
     */
    public void setActServiceDuration(String actServiceDuration) {
        this.actServiceDuration = actServiceDuration;
    }

    public void setAssessGrade(String assessGrade) {
        this.assessGrade = assessGrade;
    }

    public void setCareGiverCode(String careGiverCode) {
        this.careGiverCode = careGiverCode;
    }

    public void setCareGiverName(String careGiverName) {
        this.careGiverName = careGiverName;
    }

    public void setCareReceiverBirthday(String careReceiverBirthday) {
        this.careReceiverBirthday = careReceiverBirthday;
    }

    public void setCareReceiverCode(String careReceiverCode) {
        this.careReceiverCode = careReceiverCode;
    }

    /**
     * This keeps the caller's list reference. Later changes the caller makes to that list are
     * visible through getCareReceiverDeviceList, and vice versa.
     */
    public void setCareReceiverDeviceList(List<careReceiverDeviceBean> careReceiverDeviceList) {
        this.careReceiverDeviceList = careReceiverDeviceList;
    }

    public void setCareReceiverGender(String careReceiverGender) {
        this.careReceiverGender = careReceiverGender;
    }

    public void setCareReceiverIdCard(String careReceiverIdCard) {
        this.careReceiverIdCard = careReceiverIdCard;
    }

    public void setCareReceiverName(String careReceiverName) {
        this.careReceiverName = careReceiverName;
    }

    public void setCareReceiverTel(String careReceiverTel) {
        this.careReceiverTel = careReceiverTel;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
    }

    public void setIsDefaultSelectServiceItem(String isDefaultSelectServiceItem) {
        this.isDefaultSelectServiceItem = isDefaultSelectServiceItem;
    }

    public void setIsDisplayPlanServiceItem(String isDisplayPlanServiceItem) {
        this.isDisplayPlanServiceItem = isDisplayPlanServiceItem;
    }

    public void setIsDisplayServiceCode(String isDisplayServiceCode) {
        this.isDisplayServiceCode = isDisplayServiceCode;
    }

    public void setIsOpenFaceRecognition(String isOpenFaceRecognition) {
        this.isOpenFaceRecognition = isOpenFaceRecognition;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setLiveCityCode(String liveCityCode) {
        this.liveCityCode = liveCityCode;
    }

    public void setLiveCityName(String liveCityName) {
        this.liveCityName = liveCityName;
    }

    public void setLiveDetailAddress(String liveDetailAddress) {
        this.liveDetailAddress = liveDetailAddress;
    }

    public void setLiveDistrictCode(String liveDistrictCode) {
        this.liveDistrictCode = liveDistrictCode;
    }

    public void setLiveDistrictName(String liveDistrictName) {
        this.liveDistrictName = liveDistrictName;
    }

    public void setLiveLatitude(String liveLatitude) {
        this.liveLatitude = liveLatitude;
    }

    public void setLiveLongitude(String liveLongitude) {
        this.liveLongitude = liveLongitude;
    }

    public void setLiveProvinceCode(String liveProvinceCode) {
        this.liveProvinceCode = liveProvinceCode;
    }

    public void setLiveProvinceName(String liveProvinceName) {
        this.liveProvinceName = liveProvinceName;
    }

    public void setLiveSubdistrictCode(String liveSubdistrictCode) {
        this.liveSubdistrictCode = liveSubdistrictCode;
    }

    public void setLiveSubdistrictName(String liveSubdistrictName) {
        this.liveSubdistrictName = liveSubdistrictName;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public void setPlanServiceDuration(String planServiceDuration) {
        this.planServiceDuration = planServiceDuration;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    /**
     * As with the device list, the list passed in is held rather than copied. Passing the same
     * list object to both service setters makes the two fields share one list.
     */
    public void setReportWorkorderServiceList(List<OrderServices> reportWorkorderServiceList) {
        this.reportWorkorderServiceList = reportWorkorderServiceList;
    }

    public void setServiceOutDtos(List<OrderServices> serviceOutDtos) {
        this.serviceOutDtos = serviceOutDtos;
    }

    public void setServicePositionCode(String servicePositionCode) {
        this.servicePositionCode = servicePositionCode;
    }

    public void setServicePositionName(String servicePositionName) {
        this.servicePositionName = servicePositionName;
    }

    public void setSoundRule(String soundRule) {
        this.soundRule = soundRule;
    }

    public void setTranslateType(String translateType) {
        this.translateType = translateType;
    }

    /**
     * Passing null drops the whole configuration, and every later getWoWorkorderConfig call
     * returns null until a new object is set.
     */
    public void setWoWorkorderConfig(WoWorkorderConfigBean woWorkorderConfig) {
        this.woWorkorderConfig = woWorkorderConfig;
    }

    public void setWorkOrderStatusValue(String workOrderStatusValue) {
        this.workOrderStatusValue = workOrderStatusValue;
    }

    public void setWorkorderCode(String workorderCode) {
        this.workorderCode = workorderCode;
    }

    public void setWorkorderStatus(String workorderStatus) {
        this.workorderStatus = workorderStatus;
    }

    public void setWorkorderType(String workorderType) {
        this.workorderType = workorderType;
    }

    /**
     * Being a static nested class, it holds no reference to an enclosing OrderInfo and can be
     * created alone as new OrderInfo.WoWorkorderConfigBean(). It must remain Serializable for an
     * OrderInfo holding one to serialize.
     */
    public static class WoWorkorderConfigBean implements Serializable {
        /**
         * checkDistance : 卡点范围
         * checkTimeInterval : 卡点时间间隔
         * isAllowCheckDistance : 是否允许超出卡点范围卡点
         * isAllowCheckTimeInterval : 是否允许超出卡点时间卡点
         * isAllowCheckoutServiceDuration : 是否允许低于计划时常签退
         * isAuditCheckDistance : 是否审批超出卡点范围卡点
         * isAuditCheckTimeInterval : 是否审批超出卡点时间卡点
         * isMustUploadPhoto : 是否卡点上传服务点照片
         * isOpenBeacon : 是否开启beacon设备
         * isOpenFaceRecognition : 是否开启人脸识别
         * isOpenRecord : 服务期间是否开启音频测录制
         * isOpenVideoCall : 服务期间是否开启视频呼叫
         */

        private int checkDistance;
        /**
         * checkDistance above is a primitive int, so an unset distance reads as 0 and cannot be
         * told apart from an explicit 0. This interval is a String, so an unset value reads as
         * null.
         */
        private String checkTimeInterval;
        private String id;
        private String isAllowCheckDistance;
        private String isAllowCheckTimeInterval;
        private String isAllowCheckoutServiceDuration;
        private String isAuditCheckDistance;
        private String isAuditCheckTimeInterval;
        private String isMustUploadPhoto;
        private String isOpenBeacon;
        /**
         * This rule object is separate from the isOpenBeacon string. Either can be set without the
         * other, so the rule may be null even when the string is filled.
         */
        private IsOpenBeaconRuleBean isOpenBeaconRule;
        private String isOpenFaceRecognition;
        private String isOpenRecord;
        private String isOpenVideoCall;
        /**
         * Like checkDistance, this is a primitive int, so it starts at 0 and can never hold null.
         * Its unit is not fixed anywhere in this class.
         */
        private int minScheduleTimeInterval;

        public int getCheckDistance() {
            return checkDistance;
        }

        public String getCheckTimeInterval() {
            return checkTimeInterval;
        }

        public String getId() {
            return id;
        }

        public String getIsAllowCheckDistance() {
            return isAllowCheckDistance;
        }

        public String getIsAllowCheckTimeInterval() {
            return isAllowCheckTimeInterval;
        }

        public String getIsAllowCheckoutServiceDuration() {
            return isAllowCheckoutServiceDuration;
        }

        public String getIsAuditCheckDistance() {
            return isAuditCheckDistance;
        }

        public String getIsAuditCheckTimeInterval() {
            return isAuditCheckTimeInterval;
        }

        public String getIsMustUploadPhoto() {
            return isMustUploadPhoto;
        }

        public String getIsOpenBeacon() {
            return isOpenBeacon;
        }

        /**
         * A null result is possible when no rule was set, and chaining
         * getIsOpenBeaconRule().getDuration() then throws NullPointerException.
         */
        public IsOpenBeaconRuleBean getIsOpenBeaconRule() {
            return isOpenBeaconRule;
        }

        public String getIsOpenFaceRecognition() {
            return isOpenFaceRecognition;
        }

        public String getIsOpenRecord() {
            return isOpenRecord;
        }

        public String getIsOpenVideoCall() {
            return isOpenVideoCall;
        }

        public int getMinScheduleTimeInterval() {
            return minScheduleTimeInterval;
        }

        /**
         * Any int is accepted here, including zero and negative values, since no range check is
         * applied.
         */
        public void setCheckDistance(int checkDistance) {
            this.checkDistance = checkDistance;
        }

        public void setCheckTimeInterval(String checkTimeInterval) {
            this.checkTimeInterval = checkTimeInterval;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAllowCheckDistance(String isAllowCheckDistance) {
            this.isAllowCheckDistance = isAllowCheckDistance;
        }

        public void setIsAllowCheckTimeInterval(String isAllowCheckTimeInterval) {
            this.isAllowCheckTimeInterval = isAllowCheckTimeInterval;
        }

        public void setIsAllowCheckoutServiceDuration(String isAllowCheckoutServiceDuration) {
            this.isAllowCheckoutServiceDuration = isAllowCheckoutServiceDuration;
        }

        public void setIsAuditCheckDistance(String isAuditCheckDistance) {
            this.isAuditCheckDistance = isAuditCheckDistance;
        }

        public void setIsAuditCheckTimeInterval(String isAuditCheckTimeInterval) {
            this.isAuditCheckTimeInterval = isAuditCheckTimeInterval;
        }

        public void setIsMustUploadPhoto(String isMustUploadPhoto) {
            this.isMustUploadPhoto = isMustUploadPhoto;
        }

        public void setIsOpenBeacon(String isOpenBeacon) {
            this.isOpenBeacon = isOpenBeacon;
        }

        public void setIsOpenBeaconRule(IsOpenBeaconRuleBean isOpenBeaconRule) {
            this.isOpenBeaconRule = isOpenBeaconRule;
        }

        public void setIsOpenFaceRecognition(String isOpenFaceRecognition) {
            this.isOpenFaceRecognition = isOpenFaceRecognition;
        }

        public void setIsOpenRecord(String isOpenRecord) {
            this.isOpenRecord = isOpenRecord;
        }

        public void setIsOpenVideoCall(String isOpenVideoCall) {
            this.isOpenVideoCall = isOpenVideoCall;
        }

        public void setMinScheduleTimeInterval(int minScheduleTimeInterval) {
            this.minScheduleTimeInterval = minScheduleTimeInterval;
        }

        /**
         * This class sits two levels deep and is named in full as
         * OrderInfo.WoWorkorderConfigBean.IsOpenBeaconRuleBean. It must stay Serializable for a
         * config holding it to serialize.
         */
        public static class IsOpenBeaconRuleBean implements Serializable {

            /**
             * The duration is kept as a String with no unit or format applied, and it is null
             * until setDuration runs.
             */
            private String duration;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }

    /**
     * This is the element type of careReceiverDeviceList, and its lower-case name is used as is in
     * that list's type parameter. It must stay Serializable for a populated device list to
     * serialize.
     */
    public static class careReceiverDeviceBean implements Serializable {
        /**
         * deviceClassCode : 设备分类
         * deviceCode : 设备code
         * deviceRawNo : 设备原始编号
         */

        private String deviceClassCode;
        /**
         * deviceCode and deviceRawNo are independent strings. Setting one never fills or checks
         * the other.
         */
        private String deviceCode;
        private String deviceRawNo;

        public String getDeviceClassCode() {
            return deviceClassCode;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDeviceRawNo() {
            return deviceRawNo;
        }

        public void setDeviceClassCode(String deviceClassCode) {
            this.deviceClassCode = deviceClassCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setDeviceRawNo(String deviceRawNo) {
            this.deviceRawNo = deviceRawNo;
        }
    }

    /**
     * Although declared after the nested classes, this is an ordinary private instance field of
     * OrderInfo. It starts as null like the other strings and is serialized along with them.
     */
    private String careGiverName;



}
