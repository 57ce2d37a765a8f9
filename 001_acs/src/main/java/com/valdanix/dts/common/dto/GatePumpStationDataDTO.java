package com.valdanix.dts.common.dto;

import lombok.Data;

/**
 * 闸泵站上送的一个点位读数
 */
@Data
public class GatePumpStationDataDTO {
    /**
     * 点位名称
     */
    private String tagName;
    /**
     * 点位值
     */
    private String tagValue;
    /**
     * 站点编码
     */
    private String pumpStationCode;
}
