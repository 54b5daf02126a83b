// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation), which no registry serves.
// A position as AMap reports it: the platform Location plus the address parts AMap looks up (unknown here).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
