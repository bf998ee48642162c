/*
 * Holds one order record as a Serializable bean. It carries ids for the car, company, city,
 * organisation, driver and user, the start and end points with their coordinates, and the driver's
 * position. It also keeps status, timing and distance values, audit fields and a voiceFile string.
 * Every field is public and most have a plain getter and setter that store or return the value
 * with no check or conversion, so field access and accessors are interchangeable. Nothing links
 * related fields: setting one leaves its partner unchanged.
 */
package com.alvirex.model.order;

import com.alvirex.model.CarInfo;
import com.alvirex.model.CompanyInfo;
import com.alvirex.model.UserInfo;

import java.io.Serializable;

/**
 * Serializing an instance also serializes car, companyDTO, driverUser and passengerUser, so it
 * succeeds only while each of those is null or of a Serializable class.
 */
public class OrderInfo implements Serializable {

    public int cancelType;

    /**
     * car and carId are stored independently, and setCar does not update carId. Callers that
     * change one must set the other to keep them matching.
     */
    public CarInfo car;
    public String carId;
    public String cityId;

    /**
     * The pairing works the same way as for car: companyDTO and companyId are set separately.
     */
    public CompanyInfo companyDTO;
    public String companyId;

    public long createAt;
    public String createBy;

    public String doingOrderId;

    /**
     * Coordinates are doubles that read 0.0 when never set, which is also a valid latitude or
     * longitude. An unset position therefore cannot be told apart by value from one at 0.0.
     */
    public double driverLatitude;
    public double driverLongitude;
    public UserInfo driverUser;
    public String driverUserId;
    /**
     * duration and durationStr, like mileage and mileageStr, are separate strings; neither is
     * computed from the other here.
     */
    public String duration;
    public String durationStr;
    public String endPoint;
    public double endPointLatitude;
    public double endPointLongitude;
    /**
     * id, orderId and doingOrderId are three independent strings, and no code here keeps them
     * equal.
     */
    public String id;
    public String mileage;
    public String mileageStr;
    public String orderId;
    /**
     * orderStatus and orderStatusName are set separately, so changing the status code leaves the
     * name as it was until setOrderStatusName is called.
     */
    public int orderStatus;
    public String orderStatusName;

    public String orgId;

    /**
     * The time fields (createAt, updateAt, overdueAt) are longs that read 0 until set; this class
     * does not fix their unit.
     */
    public long overdueAt;

    /**
     * passengerUser is a full UserInfo stored as given; assigning it does not touch userId or
     * driverUserId.
     */
    public UserInfo passengerUser;
    public String startPoint;
    public double startPointLatitude;
    public double startPointLongitude;
    public String userId;
    public long updateAt;
    public String updateBy;

    public String tips;

    public int getCancelType() {
        return cancelType;
    }

    public CarInfo getCar() {
        return car;
    }

    public String getCarId() {
        return carId;
    }

    public String getCityId() {
        return cityId;
    }

    public CompanyInfo getCompanyDTO() {
        return companyDTO;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getDoingOrderId() {
        return doingOrderId;
    }

    public double getDriverLatitude() {
        return driverLatitude;
    }

    public double getDriverLongitude() {
        return driverLongitude;
    }

    public UserInfo getDriverUser() {
        return driverUser;
    }

    public String getDriverUserId() {
        return driverUserId;
    }

    public String getDuration() {
        return duration;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public double getEndPointLatitude() {
        return endPointLatitude;
    }

    public double getEndPointLongitude() {
        return endPointLongitude;
    }

    public String getId() {
        return id;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMileageStr() {
        return mileageStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getOrgId() {
        return orgId;
    }

    public long getOverdueAt() {
        return overdueAt;
    }

    public UserInfo getPassengerUser() {
        return passengerUser;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public double getStartPointLatitude() {
        return startPointLatitude;
    }

    public double getStartPointLongitude() {
        return startPointLongitude;
    }

    public String getTips() {
        return tips;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store the reference passed in, so later changes to that CarInfo object are visible
     * through getCar.
     */
    public void setCar(CarInfo car) {
        this.car = car;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCompanyDTO(CompanyInfo companyDTO) {
        this.companyDTO = companyDTO;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setDoingOrderId(String doingOrderId) {
        this.doingOrderId = doingOrderId;
    }

    public void setDriverLatitude(double driverLatitude) {
        this.driverLatitude = driverLatitude;
    }

    public void setDriverLongitude(double driverLongitude) {
        this.driverLongitude = driverLongitude;
    }

    public void setDriverUser(UserInfo driverUser) {
        this.driverUser = driverUser;
    }

    public void setDriverUserId(String driverUserId) {
        this.driverUserId = driverUserId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setEndPointLatitude(double endPointLatitude) {
        this.endPointLatitude = endPointLatitude;
    }

    public void setEndPointLongitude(double endPointLongitude) {
        this.endPointLongitude = endPointLongitude;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMileageStr(String mileageStr) {
        this.mileageStr = mileageStr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPassengerUser(UserInfo passengerUser) {
        this.passengerUser = passengerUser;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void setStartPointLatitude(double startPointLatitude) {
        this.startPointLatitude = startPointLatitude;
    }

    public void setStartPointLongitude(double startPointLongitude) {
        this.startPointLongitude = startPointLongitude;
    }

    /**
     * tips is a free string; setTips accepts null or any length.
     */
    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * voiceFile, declared after the accessors, is an ordinary non-transient field and is
     * serialized with the rest.
     */
    public String voiceFile;

    public String getVoiceFile() {
        return voiceFile;
    }

    public void setVoiceFile(String voiceFile) {
        this.voiceFile = voiceFile;
    }
}
