/*
 * Gives each known YGL tag its literal tag string, which getCode returns.
 */
package com.valdanix.dts.common.enums;

/**
 * YGL 闸泵站点位
 * 编码即读数所带的点位名称：泵点位以泵号数字开头，站点点位不以数字开头（1WSYX、2WSYX 除外）
 */
public enum YglStationTagEnum {
    // 泵点位
    ONE_YC("1YC"),
    TWO_YC("2YC"),
    ONE_DJGZ("1DJGZ"),
    TWO_DJGZ("2DJGZ"),
    ONE_RQGZ("1RQGZ"),
    TWO_RQGZ("2RQGZ"),
    // 站点点位
    WSB_QD("WSB_QD"),
    WSB_YC("WSB_YC"),
    WSB_RJGZ("WSB_RJGZ"),
    WSB_DJGZ("WSB_DJGZ"),
    CWJ_ZZ("CWJ_ZZ"),
    CWJ_FZ("CWJ_FZ"),
    CWJ_DY("CWJ_DY"),
    CWJ_GZ("CWJ_GZ");

    private final String code;

    YglStationTagEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
