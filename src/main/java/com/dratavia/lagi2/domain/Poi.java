/*
 * Holds one point's data as a mutable bean: a name and id, a latitude and longitude, routing
 * fields, time strings and further strings such as memo, color and shift, each with a plain getter
 * and setter. Setters store what they are given with no checks, so null or empty strings pass
 * through unchanged. Every field is a String or a double, so the whole object can go through Java
 * serialization, for example as a Serializable extra.
 */
package com.dratavia.lagi2.domain;

import java.io.Serializable;

public class Poi implements Serializable {
    private String poiName;

    /**
     * Defaults to 0.0 until setLat is called, and nothing records whether it was ever set.
     */
    private double lat;

    /**
     * Has the same 0.0 default as lat; this pair is kept as doubles, while every other field is a
     * String.
     */
    private double lon;

    /**
     * Times are kept as strings in whatever format the caller supplies; nothing here parses or
     * compares them.
     */
    private String arrive_time;

    private String routing_name;

    private String memo;

    private String direction;

    private String routing_id;

    private String clean_status;

    private String shift;

    private String poiId;

    /**
     * The accessors for routing_path1 and routing_path2 are getRoutingPath1/setRoutingPath1 and
     * getRoutingPath2/setRoutingPath2, unlike the underscore style used elsewhere, so bean-style
     * property lookup sees routingPath1 and routingPath2.
     */
    private String routing_path1;

    private String routing_path2;

    private String real_time;

    private String schedule_time;

    private String color;

    private String show_arrive_time;

    private String show_memo_time;

    private String show_memo;

    private String show_recycle_arrive_time;

    private String show_recycle_memo_time;

    private String show;

    private String gid;

    private String gName;

    /**
     * Getters return the stored reference; since strings are immutable, a Poi changes only through
     * its setters.
     */
    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Any double is accepted, including NaN or values outside the -90..90 latitude range.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Also unchecked, so a longitude beyond -180..180 is stored as given.
     */
    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getRouting_name() {
        return routing_name;
    }

    public void setRouting_name(String routing_name) {
        this.routing_name = routing_name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getRouting_id() {
        return routing_id;
    }

    public void setRouting_id(String routing_id) {
        this.routing_id = routing_id;
    }

    public String getClean_status() {
        return clean_status;
    }

    public void setClean_status(String clean_status) {
        this.clean_status = clean_status;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getRoutingPath1() {
        return routing_path1;
    }

    public void setRoutingPath1(String routing_path1) {
        this.routing_path1 = routing_path1;
    }

    public String getRoutingPath2() {
        return routing_path2;
    }

    public void setRoutingPath2(String routing_path2) {
        this.routing_path2 = routing_path2;
    }

    public String getReal_time() {
        return real_time;
    }

    public void setReal_time(String real_time) {
        this.real_time = real_time;
    }

    public String getSchedule_time() {
        return schedule_time;
    }

    public void setSchedule_time(String schedule_time) {
        this.schedule_time = schedule_time;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getShow_arrive_time() {
        return show_arrive_time;
    }

    public void setShow_arrive_time(String show_arrive_time) {
        this.show_arrive_time = show_arrive_time;
    }

    public String getShow_memo_time() {
        return show_memo_time;
    }

    public void setShow_memo_time(String show_memo_time) {
        this.show_memo_time = show_memo_time;
    }

    public String getShow_memo() {
        return show_memo;
    }

    public void setShow_memo(String show_memo) {
        this.show_memo = show_memo;
    }

    public String getShow_recycle_arrive_time() {
        return show_recycle_arrive_time;
    }

    public void setShow_recycle_arrive_time(String show_recycle_arrive_time) {
        this.show_recycle_arrive_time = show_recycle_arrive_time;
    }

    public String getShow_recycle_memo_time() {
        return show_recycle_memo_time;
    }

    public void setShow_recycle_memo_time(String show_recycle_memo_time) {
        this.show_recycle_memo_time = show_recycle_memo_time;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * Because the first two letters after get are upper case, bean introspection keeps the
     * property name as GName rather than lower-casing it.
     */
    public String getGName() {
        return gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }
}
