/*
 * Holds a trip request: a city id, named start and end points with their latitude and longitude,
 * and a mileage value, all as Strings. The accessors store and return values unchanged, so any
 * parsing into numbers happens in the code that reads them.
 */
package com.cyvoto.live.api.socketio.model;

/**
 * Does not implement Serializable, unlike the model classes in com.alvirex.model.
 */
public class CallTaxiInfo {

    public String cityId;

    public String endPoint;

    /**
     * Coordinates are Strings, so an empty or non-numeric value is stored as is without any check.
     */
    public String endPointLatitude;

    public String endPointLongitude;

    /**
     * mileage is also a String, with no unit or format fixed here.
     */
    public String mileage;

    public String startPoint;

    public String startPointLatitude;

    public String startPointLongitude;

    public String getCityId() {
        return cityId;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getEndPointLatitude() {
        return endPointLatitude;
    }

    public String getEndPointLongitude() {
        return endPointLongitude;
    }

    public String getMileage() {
        return mileage;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getStartPointLatitude() {
        return startPointLatitude;
    }

    public String getStartPointLongitude() {
        return startPointLongitude;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setEndPointLatitude(String endPointLatitude) {
        this.endPointLatitude = endPointLatitude;
    }

    public void setEndPointLongitude(String endPointLongitude) {
        this.endPointLongitude = endPointLongitude;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void setStartPointLatitude(String startPointLatitude) {
        this.startPointLatitude = startPointLatitude;
    }

    public void setStartPointLongitude(String startPointLongitude) {
        this.startPointLongitude = startPointLongitude;
    }
}
