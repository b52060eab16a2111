// Stand-in for the AMap location SDK fix: an android.location.Location with address parts and an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, String city) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.city = city;
        setTime(System.currentTimeMillis());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return errorCode == 0 ? 6 : 0; // 6: a network (cell) fix
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return city;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
