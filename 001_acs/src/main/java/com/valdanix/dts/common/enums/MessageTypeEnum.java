/*
 * Names each message kind with a code and a display type, which are copied into every
 * MessageDataDTO built for that kind.
 */
package com.valdanix.dts.common.enums;

/**
 * 消息类型
 */
public enum MessageTypeEnum {
    GATE_PUMP_STATION_DATA("GATE_PUMP_STATION_DATA", "闸泵站数据"),
    QUESTION_CLASS("QUESTION_CLASS", "问题分类"),
    CRIMIAL_TYPE("CRIMIAL_TYPE", "犯罪类型");

    /**
     * In each of the three constants, code equals the constant's own name, so code can be matched
     * against name().
     */
    private final String code;
    private final String type;

    MessageTypeEnum(String code, String type) {
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
