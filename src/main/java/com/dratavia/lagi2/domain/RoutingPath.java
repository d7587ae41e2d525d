package com.dratavia.lagi2.domain;

/**
 * One point of a route trace. The coordinates are boxed, since a trace point may leave one
 * empty (null).
 */
public class RoutingPath {
    private Double lat;
    private Double lon;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

}
