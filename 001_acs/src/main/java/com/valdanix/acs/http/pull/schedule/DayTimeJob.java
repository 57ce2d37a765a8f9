/*
 * Once a day at midnight, pulls data from the IPullDataService beans named in pulldata.day-job and
 * queues the returned messages through the message service. Entries are comma-separated bean names
 * resolved from the Spring context. A name that doesn't resolve to an IPullDataService, or a pull
 * that throws, is logged and skipped so later entries still run. A missing or empty property turns
 * the job into a no-op.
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

@Service
public class DayTimeJob {
    @Autowired
    private IMessageService     messageService;
    @Autowired
    private ApplicationContext applicationContext;
    /**
     * The trailing colon defaults the value to an empty string, so an absent property doesn't stop
     * startup.
     */
    @Value("${pulldata.day-job:}")
    private String             protocols;
    
    private static Logger       logger = LoggerFactory.getLogger(DayTimeJob.class);

    /**
     * Second 0, minute 0, hour 0, every day starting on day 1: one run daily at 00:00:00.
     */
    @Scheduled(cron="0 0 0 1/1 * ? ")
    public void doJob() {
        if (Strings.isNullOrEmpty(protocols)) {
            return;
        }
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
                // May return null; the check below treats null the same as an empty list.
                messageDataDTOList = pullDataService.pullData();
            } catch (Exception e) {
                logger.error("协议：" + protocol + "获取数据失败", e);
            }
            
            if(messageDataDTOList!= null && !messageDataDTOList.isEmpty()){
                for (MessageDataDTO messageData : messageDataDTOList) {
                    messageService.putIntoMQ(messageData);
                }
            }
        }
    }
}
