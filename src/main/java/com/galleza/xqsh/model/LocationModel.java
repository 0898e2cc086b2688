/*
 * Mutable holder for a chosen place's address text and coordinates. The coordinates are
 * primitives, so a position that was never set reads as 0.0, 0.0 rather than null.
 */
package com.galleza.xqsh.model;

/**
 * 选址结果：地址与经纬度
 */
public class LocationModel {

    private String address;
    private double lon;
    private double lat;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
