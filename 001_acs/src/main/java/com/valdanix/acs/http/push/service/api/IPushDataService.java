/*
 * Contract for converting a raw pushed request body into message records.
 */
package com.valdanix.acs.http.push.service.api;

import com.valdanix.dts.common.dto.MessageDataDTO;

import java.util.List;

public interface IPushDataService {

    /**
     * 接收数据并完成数据的转换
     */
    List<MessageDataDTO> transfer2MessageData(String data);
}
