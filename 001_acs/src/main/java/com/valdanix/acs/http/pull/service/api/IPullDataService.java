/*
 * Contract for beans that fetch message records on request, returning them as lists.
 */
package com.valdanix.acs.http.pull.service.api;

import com.valdanix.dts.common.dto.MessageDataDTO;

import java.util.List;

public interface IPullDataService {

    /**
     * 拉取数据
     */
    List<MessageDataDTO> pullData();


    List<MessageDataDTO> pullDataHour();
}
