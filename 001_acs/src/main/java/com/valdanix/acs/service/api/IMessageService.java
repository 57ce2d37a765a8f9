/*
 * Contract for handing one message record to the outbound messaging channel.
 */
package com.valdanix.acs.service.api;

import com.valdanix.dts.common.dto.MessageDataDTO;

public interface IMessageService {

    void putIntoMQ(MessageDataDTO data);
}
