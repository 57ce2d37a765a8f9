/*
 * Every 30 seconds, pulls data from each IPullDataService bean named in pulldata.real-time and
 * queues the returned messages through the message service. The bean exists only under the test or
 * prd profile, so elsewhere the job never runs. Names are resolved from the Spring context on
 * every run, so a name without a matching bean is logged and skipped each time. A pull that throws
 * leaves an empty list, and only that protocol sends nothing for that run.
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
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 实时定时任务
 */
@Service
@Profile({"test", "prd"})
public class RealTimeJob {
    @Autowired
    private IMessageService     messageService;
    @Autowired
    private ApplicationContext applicationContext;
    // The trailing colon defaults to an empty string, so an absent property doesn't stop startup.
    @Value("${pulldata.real-time:}")
    private String             protocols;
    private static Logger       logger = LoggerFactory.getLogger(RealTimeJob.class);

    // Fires at seconds 0 and 30 of every minute, two runs per minute.
    @Scheduled(cron = "0/30 * * * * ? ")
    public void doJob() {
    	// An empty value, including the default when the property is absent, means nothing runs.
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
                messageDataDTOList = pullDataService.pullData();
            } catch (Exception e) {
                logger.error("协议：" + protocol + "获取数据失败", e);
            }
            
            if(messageDataDTOList!= null && !messageDataDTOList.isEmpty()){
                for (MessageDataDTO messageData : messageDataDTOList) {
                    // Not inside a try, so an exception here ends the run and skips the remaining
                    // messages and protocols.
                    messageService.putIntoMQ(messageData);
                }
            }
        }
    }

}
