/*
 * Holds one car's data as plain strings behind getters and setters, with no parsing or checks.
 * Callers convert and compare the values themselves: the favourites map parses lat and lng to
 * doubles and matches type, status and direction as text.
 */
package com.dratavia.lagi2.domain;

/**
 * One car as JSONdataUtil reads it: ids, position and status kept as the server's strings, and
 * the GPS time split into month (already one-based), date, hours and minutes.
 */
public class Car {
    private String car_id;
    /**
     * Compared as text with the recyle_car_text string to tell a 資收車 from every other car; any
     * other value counts as 垃圾車.
     */
    private String carType;
    /**
     * Checked with LocationUtil.isValidLat before Double.parseDouble; a car with an invalid
     * position is not drawn.
     */
    private String lat;
    private String lng;
    /**
     * Matched against eight direction strings to pick one of eight icons; a value matching none
     * keeps the first icon.
     */
    private String direction;
    /**
     * Equal to the flameout string, it selects the stopped-car icon whatever the direction is.
     */
    private String status;
    private String addr;
    private String info;
    private String gid;
    private String gName;
    private String routingName;
    /**
     * Passed to Color.parseColor, so it must be a colour string that method accepts.
     */
    private String color;
    private String clean_status;
    /**
     * Shown with the other three as month/date hours:minutes, for example "3" "7" "14" "05" giving
     * "3/7 14:05".
     */
    private String month;
    private String date;
    private String hours;
    private String minutes;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGName() {
        return gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public String getRoutingName() {
        return routingName;
    }

    public void setRoutingName(String routingName) {
        this.routingName = routingName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getClean_status() {
        return clean_status;
    }

    public void setClean_status(String clean_status) {
        this.clean_status = clean_status;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

}
