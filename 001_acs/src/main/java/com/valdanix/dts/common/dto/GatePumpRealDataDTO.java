/*
 * Pairs one station's readings with the list of its pumps' readings in a single object.
 */
package com.valdanix.dts.common.dto;

import java.util.List;

import lombok.Data;

/**
 * 一个闸泵站的实时数据：站点数据及其各泵数据
 */
@Data
public class GatePumpRealDataDTO {
    private StationDataDTO    stationDataDTO;
    private List<PumpDataDTO> pumpDataDTOList;
}
