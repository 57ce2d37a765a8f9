package com.valdanix.dts.common.dto;

import lombok.Data;

/**
 * 发送到MQ的消息
 */
@Data
public class MessageDataDTO {
    /**
     * 消息内容(JSON)
     */
    private String jsonData;
    /**
     * 消息时间(毫秒)
     */
    private Long   date;
    /**
     * 消息编码
     */
    private String code;
    /**
     * 消息类型
     */
    private String type;
}
