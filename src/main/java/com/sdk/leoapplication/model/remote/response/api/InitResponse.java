/*
 * Plain mutable holder for seven string values, each with its own getter and setter; nothing is
 * validated, trimmed or converted on the way in or out.
 */
package com.sdk.leoapplication.model.remote.response.api;

public class InitResponse {
     /**
      * Every field starts null and changes only through its setter, so a getter may return null
      * until the matching setter has run.
      */
     private String service_qq;
     private String service_gzh;
     private String service_kf;
     private String service_phone;
     private String service_email;
     private String service_time;
     private String game_group_name;

    /**
     * Builds the text by plain concatenation in field order, wrapping each value in single quotes;
     * a null field shows as 'null', so a missing value and the literal text null print the same.
     */
    @Override
    public String toString() {
        return "InitResponse{" +
                "service_qq='" + service_qq + '\'' +
                ", service_gzh='" + service_gzh + '\'' +
                ", service_kf='" + service_kf + '\'' +
                ", service_phone='" + service_phone + '\'' +
                ", service_email='" + service_email + '\'' +
                ", service_time='" + service_time + '\'' +
                ", game_group_name='" + game_group_name + '\'' +
                '}';
    }

    public String getService_qq() {
        return service_qq;
    }

    /**
     * Setters accept null and empty strings without any check, and the last call wins.
     */
    public void setService_qq(String service_qq) {
        this.service_qq = service_qq;
    }

    public String getService_gzh() {
        return service_gzh;
    }

    public void setService_gzh(String service_gzh) {
        this.service_gzh = service_gzh;
    }

    public String getService_kf() {
        return service_kf;
    }

    public void setService_kf(String service_kf) {
        this.service_kf = service_kf;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getService_email() {
        return service_email;
    }

    public void setService_email(String service_email) {
        this.service_email = service_email;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getGame_group_name() {
        return game_group_name;
    }

    public void setGame_group_name(String game_group_name) {
        this.game_group_name = game_group_name;
    }
}
