/*
 * Holds the readings of one gate-pump station: water levels, gate opening and many on/off signals,
 * each kept as the String received, plus a LocalDateTime time. Lombok's @Data generates a getter
 * and a setter for every field, so each field name, including the upper-case ones, is part of how
 * callers reach the value.
 */
package com.valdanix.dts.common.dto;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 闸泵站站点数据
 */
@Data
public class StationDataDTO {
    /**
     * code is the only field that names the station rather than holding a reading.
     */
    private String        code;
    // LCU 远程
    private String        lucBureau;
    // 一号、二号污水泵
    private String        oneSewagePumpSign;
    private String        twoSewagePumpSign;
    // 闸门上升、下降、全开、全关
    private String        gateUpSign;
    private String        gateDownSign;
    private String        gateAllUpSign;
    private String        gateAllCloseSign;
    // 内河、外河水位
    private String        inlandLevel;
    private String        outlandLevel;
    // 闸门开度
    private String        gateOpen;
    // 污水泵启动、远程、热继故障、电机故障
    private String        wsbStart;
    private String        wsbRemote;
    private String        wsbHotFault;
    private String        wsbMotorFault;
    // CWJ 正转、反转、电源、故障
    private String        cwjForword;
    private String        cwjReverse;
    private String        cwjPower;
    private String        cwjFault;
    // QWJ 运行、远程、故障
    private String        QWJ1_YX;
    private String        QWJ1_YC;
    private String        QWJ1_GZ;
    private String        QWJ2_YX;
    private String        QWJ2_YC;
    private String        QWJ2_GZ;
    private String        QWJ3_YX;
    private String        QWJ3_YC;
    private String        QWJ3_GZ;
    // 闸门远程
    private String        gateRemote;
    // 一至三号闸门 远程、上升、下降、全开、全关
    private String        GZM1_YC;
    private String        GZM1_UP;
    private String        GZM1_DOWN;
    private String        GZM1_ALLOPEN;
    private String        GZM1_ALLCLOSE;
    private String        GZM2_YC;
    private String        GZM2_UP;
    private String        GZM2_DOWN;
    private String        GZM2_ALLOPEN;
    private String        GZM2_ALLCLOSE;
    private String        GZM3_YC;
    private String        GZM3_UP;
    private String        GZM3_DOWN;
    private String        GZM3_ALLOPEN;
    private String        GZM3_ALLCLOSE;
    // CSD 故障、远程、运行
    private String        CSD_GZ;
    private String        CSD_YC;
    private String        CSD_YX;
    // 闸门故障
    private String        ZM_FAULT;
    // SZ1-SZ6 控制、故障
    private String        SZ1_KZ;
    private String        SZ1_GZ;
    private String        SZ2_KZ;
    private String        SZ2_GZ;
    private String        SZ3_KZ;
    private String        SZ3_GZ;
    private String        SZ4_KZ;
    private String        SZ4_GZ;
    private String        SZ5_KZ;
    private String        SZ5_GZ;
    private String        SZ6_KZ;
    private String        SZ6_GZ;
    // 1-6号阀门 全开、全关
    private String        FM1_QK;
    private String        FM1_QG;
    private String        FM2_QK;
    private String        FM2_QG;
    private String        FM3_QK;
    private String        FM3_QG;
    private String        FM4_QK;
    private String        FM4_QG;
    private String        FM5_QK;
    private String        FM5_QG;
    private String        FM6_QK;
    private String        FM6_QG;
    private LocalDateTime time;
}
