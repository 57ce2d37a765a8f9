/*
 * Pulls data from each IPullDataService bean named in pulldata.hour-time and queues the returned
 * messages through the message service. The cron matches every minute of every hour, so the pull
 * runs once a minute. Bean names that don't resolve and pulls that throw are logged and skipped,
 * and the remaining names still run.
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
 * 小时定时任务
 */
@Service
public class HourTimeJob {
    @Autowired
    private IMessageService     messageService;
    @Autowired
    private ApplicationContext applicationContext;
    /**
     * The trailing colon defaults to an empty string, which makes each run return right after the
     * first log line.
     */
    @Value("${pulldata.hour-time:}")
    private String             protocols;
    private static Logger       logger = LoggerFactory.getLogger(HourTimeJob.class);

    /**
     * Minute range 0-59 with hour step 0/1 selects second 0 of every minute, which is 60 runs per
     * hour.
     */
    @Scheduled(cron = "0 0-59 0/1 * * ? ")
    public void doJob() {
        // Logged before the empty-configuration check, so it appears every minute even when
        // nothing is configured.
        logger.error("开始执行小时定时任务");
        if (Strings.isNullOrEmpty(protocols)) {
            return;
        }
        logger.error("开始解析小时任务配置文件");

        String[] protocolArr = protocols.split(",");
        for (String protocol : protocolArr) {
            IPullDataService pullDataService = null;
            try {
                // Throws BeansException both when no bean has this name and when the bean isn't an
                // IPullDataService; either case only skips this entry.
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
                    // Not wrapped in a try, so a failure here ends the whole run instead of
                    // skipping one protocol.
                    messageService.putIntoMQ(messageData);
                }
            }
        }
    }
}
