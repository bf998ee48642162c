/*
 * Holds one user's profile as a serializable bean: identity and contact strings, identity-card and
 * driving-licence numbers and image URLs, company, organisation and role ids, a linked CarInfo, a
 * coupon count and an order contact. Every field is public and also has a plain getter and setter,
 * so callers can read or write either way with the same effect. No method validates, parses or
 * derives a value; each accessor only reads or writes its own field.
 */
package com.alvirex.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class UserInfo implements Serializable {


    /**
     * All identifiers, including id, companyId, orgId and roleId, are Strings; an unset one is
     * null, not an empty string or zero.
     */
    public String id;
    public String type;
    public String typeName;
    /**
     * Stored and returned as given; this class does not check, refresh or clear it, and it is
     * serialized along with the other fields.
     */
    public String token;
    public String phone;
    /**
     * The identity-card number and its front and back image URLs are three unrelated fields;
     * setting the number does not clear or check the URLs.
     */
    public String idcardNo;
    public String idcardFrontUrl;
    public String idcardBackUrl;
    public String drivercardNumber;
    public String drivercardUrl;
    public String xname;
    public String avatar;
    public String companyId;
    public String companyName;
    public String carId;
    public String appOpenid;
    public String officialOpenid;
    public String unionid;
    /**
     * Kept as a String rather than a boolean, so any check on it must compare text; an unset value
     * is null.
     */
    public String isAuth;
    public String orgId;
    public String gov;
    public String location;
    public String wechat;

    /**
     * Licence start and end are stored as raw strings; nothing here parses or orders them, so
     * comparing dates needs parsing elsewhere.
     */
    public String licenseEndAt;
    public String licenseStartAt;
    public String canDrivingModels;

    /**
     * The nested car object and carId are set independently; changing one leaves the other as it
     * was, so callers that need them to agree must update both.
     */
    public CarInfo car;
    public String createAt;
    //身份证地址
    public String address;
    public String roleId;

    public String serviceQualificationNo;
    public String gender;
    //档案编号;
    public String fileNumber;


    /**
     * Both combined name-and-phone strings are plain stored values, not computed from name, xname
     * or phone; a later setName or setPhone leaves them stale unless they are set again.
     */
    public String nameAddPhone;
    public String xnameAddPhone;

    /**
     * Primitive int, so an instance whose count was never set reports 0 rather than null.
     */
    public int couponCount;


    /**
     * Reference field left null unless set, so callers of getOrderContactsDTO must check for null
     * before use.
     */
    public SosContactInfo orderContactsDTO;




    public String getAddress() {
        return address;
    }

    public String getAppOpenid() {
        return appOpenid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCanDrivingModels() {
        return canDrivingModels;
    }

    public CarInfo getCar() {
        return car;
    }

    public String getCarId() {
        return carId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDrivercardNumber() {
        return drivercardNumber;
    }

    public String getDrivercardUrl() {
        return drivercardUrl;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public String getGender() {
        return gender;
    }

    public String getGov() {
        return gov;
    }

    public String getId() {
        return id;
    }

    public String getIdcardBackUrl() {
        return idcardBackUrl;
    }

    public String getIdcardFrontUrl() {
        return idcardFrontUrl;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getLicenseEndAt() {
        return licenseEndAt;
    }

    public String getLicenseStartAt() {
        return licenseStartAt;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns the name field, which is declared further down beside the setters rather than with
     * the other fields.
     */
    public String getName() {
        return name;
    }

    public String getNameAddPhone() {
        return nameAddPhone;
    }

    public String getOfficialOpenid() {
        return officialOpenid;
    }

    public SosContactInfo getOrderContactsDTO() {
        return orderContactsDTO;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServiceQualificationNo() {
        return serviceQualificationNo;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getWechat() {
        return wechat;
    }

    public String getXname() {
        return xname;
    }

    public String getXnameAddPhone() {
        return xnameAddPhone;
    }

    /**
     * Separate from xname; the two are stored and returned independently and no accessor copies
     * one into the other.
     */
    public String name;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppOpenid(String appOpenid) {
        this.appOpenid = appOpenid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanDrivingModels(String canDrivingModels) {
        this.canDrivingModels = canDrivingModels;
    }

    public void setCar(CarInfo car) {
        this.car = car;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDrivercardNumber(String drivercardNumber) {
        this.drivercardNumber = drivercardNumber;
    }

    public void setDrivercardUrl(String drivercardUrl) {
        this.drivercardUrl = drivercardUrl;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGov(String gov) {
        this.gov = gov;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcardBackUrl(String idcardBackUrl) {
        this.idcardBackUrl = idcardBackUrl;
    }

    public void setIdcardFrontUrl(String idcardFrontUrl) {
        this.idcardFrontUrl = idcardFrontUrl;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public void setLicenseEndAt(String licenseEndAt) {
        this.licenseEndAt = licenseEndAt;
    }

    public void setLicenseStartAt(String licenseStartAt) {
        this.licenseStartAt = licenseStartAt;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAddPhone(String nameAddPhone) {
        this.nameAddPhone = nameAddPhone;
    }

    public void setOfficialOpenid(String officialOpenid) {
        this.officialOpenid = officialOpenid;
    }

    public void setOrderContactsDTO(SosContactInfo orderContactsDTO) {
        this.orderContactsDTO = orderContactsDTO;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServiceQualificationNo(String serviceQualificationNo) {
        this.serviceQualificationNo = serviceQualificationNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setXname(String xname) {
        this.xname = xname;
    }

    public void setXnameAddPhone(String xnameAddPhone) {
        this.xnameAddPhone = xnameAddPhone;
    }
}
