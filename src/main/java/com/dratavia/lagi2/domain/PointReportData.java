package com.dratavia.lagi2.domain;

public class PointReportData {
    public String gid; //群組編號
    public String routing_id; //路線編號
    public String routing_name; //路線名稱
    public String poi_id; //循跡id
    public String poi_name; //循跡名稱
    public String arrive_time; //抵達時間
    public String gName;
}
