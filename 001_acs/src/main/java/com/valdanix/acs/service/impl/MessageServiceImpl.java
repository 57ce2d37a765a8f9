/*
 * Publishes message records through Spring Cloud Stream's StreamBridge to the binding named
 * output-out-0, tagging each with its code.
 */
package com.valdanix.acs.service.impl;

import com.valdanix.acs.service.api.IMessageService;
import com.valdanix.dts.common.dto.MessageDataDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.stream.function.StreamBridge;
import org.springframework.messaging.Message;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.stereotype.Service;

@Service
public class MessageServiceImpl implements IMessageService {

    private static final Logger logger = LoggerFactory.getLogger(MessageServiceImpl.class);

    private final StreamBridge streamBridge;

    public MessageServiceImpl(StreamBridge streamBridge) {
        this.streamBridge = streamBridge;
    }


    @Override
    public void putIntoMQ(MessageDataDTO data) {
        try {
            // The record's code is set as both the TAGS and the flag header, and contentType asks
            // the binder to serialize the payload as JSON.
            Message<MessageDataDTO> message = MessageBuilder.withPayload(data)
                    .setHeader("TAGS", data.getCode())
                    .setHeader("flag", data.getCode())
                    .setHeader("contentType", "application/json")
                    .build();
            // send returns false when the binder does not accept the message; that case is only
            // logged, so callers never learn of the failure.
            boolean sent = streamBridge.send("output-out-0", message);
            if (!sent) {
                logger.error("消息推送失败, topic: " + data.getCode());
            }
        } catch (Exception e) {
            logger.error("消息推送失败, topic: " + data.getCode(), e);
        }
    }
}
