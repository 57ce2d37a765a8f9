/*
 * Every five minutes, pulls data for each protocol listed in pulldata.bridgeTunnelFacility and
 * hands the returned messages to the message service for queueing. Each comma-separated entry is a
 * bean name looked up in the Spring context as an IPullDataService. A missing bean or a failing
 * pull is logged and that entry skipped, so one bad protocol does not stop the rest. Each message
 * is logged before it is queued.
 */
package com.valdanix.acs.http.pull.schedule;

import com.valdanix.acs.http.pull.service.api.IPullDataService;
import com.valdanix.acs.service.api.IMessageService;
import com.valdanix.dts.common.dto.MessageDataDTO;

import java.util.List;

import org.assertj.core.util.Lists;
import org.assertj.core.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 桥隧设备自动上送
 */
@Service
public class BridgeTunnelFacilityJob {
    @Autowired
    private IMessageService     messageService;
    @Autowired
    private ApplicationContext applicationContext;
    /**
     * Has no default after the placeholder, so the property must be defined for the bean to be
     * created; an empty value makes every run return at once.
     */
    @Value("${pulldata.bridgeTunnelFacility}")
    private String             protocols;
    private static Logger       logger = LoggerFactory.getLogger(BridgeTunnelFacilityJob.class);

    /**
     * Fires at second 0 of minutes 0, 5, 10 and so on up to 55 of every hour.
     */
    @Scheduled(cron = "0 0/5 * * * ? ")
    public void doJob() {
        if (Strings.isNullOrEmpty(protocols)) {
            return;
        }
        // Entries aren't trimmed, so "a, b" looks up a bean named " b", which fails and is logged.
        String[] protocolArr = protocols.split(",");
        for (String protocol : protocolArr) {
            IPullDataService pullDataService = null;
            try {
                pullDataService = applicationContext.getBean(protocol, IPullDataService.class);
            } catch (BeansException e) {
                logger.error("获取协议：" + protocol + "失败");
                continue;
            }
            List<MessageDataDTO> messageDataDTOList = Lists.newArrayList();
            try {
                messageDataDTOList = pullDataService.pullData();
            } catch (Exception e) {
                logger.error("协议：" + protocol + "获取数据失败", e);
            }

            if (messageDataDTOList != null && !messageDataDTOList.isEmpty()) {
                for (MessageDataDTO messageData : messageDataDTOList) {
                    logger.info(messageData.toString());
                    // Not inside a try, so an exception from putIntoMQ ends this run and skips the
                    // remaining messages and protocols until the next trigger.
                    messageService.putIntoMQ(messageData);
                }
            }
        }

    }
}
