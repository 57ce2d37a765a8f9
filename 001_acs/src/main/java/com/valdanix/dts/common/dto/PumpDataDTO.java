/*
 * Carries one pump's electrical readings and signals. Each is held as the String received, with no
 * parsing into numbers or flags; only time has another type.
 */
package com.valdanix.dts.common.dto;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 泵数据
 */
@Data
public class PumpDataDTO {
    private String        stationCode;
    private String        pumpId;
    // 电压
    private String        uabVoltage;
    private String        ubcVoltage;
    private String        ucaVoltage;
    // 相电流
    private String        aPhaseCurrent;
    private String        bPhaseCurrent;
    private String        cPhaseCurrent;
    // 频率
    private String        frequency;
    // 有功功率
    private String        activePower;
    // 无功功率
    private String        reactivePower;
    // 运行状态
    private String        run;
    // 启动信号
    private String        startSign;
    // 故障信号
    private String        faultSign;
    // 远程信号
    private String        remoteSign;
    // 电机故障
    private String        mortorFault;
    // 软启动故障
    private String        softFault;
    /**
     * As a LocalDateTime, time carries no zone, so whoever fills it decides which clock it is read
     * in.
     */
    private LocalDateTime time;
}
