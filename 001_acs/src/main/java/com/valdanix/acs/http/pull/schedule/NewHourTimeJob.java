/*
 * Once a minute, calls pullDataHour rather than pullData on each IPullDataService bean named in
 * pulldata.hour-time2, and queues the returned messages through the message service. Names are
 * comma-separated bean names resolved from the Spring context on every run. A name that doesn't
 * resolve or a pull that throws is logged and skipped, so later names still run.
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
 * 小时定时任务2
 */
@Service
public class NewHourTimeJob {

    @Autowired
    private IMessageService     messageService;
    @Autowired
    private ApplicationContext  applicationContext;
    /**
     * The trailing colon defaults to an empty string, so an absent property makes the job a no-op.
     */
    @Value("${pulldata.hour-time2:}")
    private String              protocols;
    private static Logger       logger = LoggerFactory.getLogger(NewHourTimeJob.class);

    /**
     * Fires at second 0 of every minute.
     */
    @Scheduled(cron = "0 0/1 * * * ?")
    public void doJob() {
        logger.error("执行小时定时任务2开始");

        if (Strings.isNullOrEmpty(protocols)) {
            return;
        }
        logger.error("解析小时任务配置文件");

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
                // pullDataHour, not pullData: a bean named here may also appear in another job's
                // list, where pullData is called instead.
                messageDataDTOList = pullDataService.pullDataHour();
            } catch (Exception e) {
                logger.error("协议：" + protocol + "获取数据失败", e);
            }

            // Guards both a null return and the empty list left in place when the pull threw.
            if (messageDataDTOList != null && !messageDataDTOList.isEmpty()) {
                for (MessageDataDTO messageData : messageDataDTOList) {
                    messageService.putIntoMQ(messageData);
                }
            }
        }

    }
}
