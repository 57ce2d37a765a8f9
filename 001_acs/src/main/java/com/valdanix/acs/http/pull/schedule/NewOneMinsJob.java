/*
 * Once a minute, and only when the test or prd profile is active, pulls data from each
 * IPullDataService bean named in pulldata.1mins-time and queues the returned messages through the
 * message service. It logs the configured list, the whole pulled list and its size, and each
 * message before it is queued. A bean name that doesn't resolve or a pull that throws is logged
 * and skipped, so the remaining names still run.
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
 * 闸泵站接入数据每分钟定时任务
 */
@Service
@Profile({"test", "prd"})
public class NewOneMinsJob {
    @Autowired
    private ApplicationContext applicationContext;

    // Defaults to an empty string, so without the property each run logs its start line and
    // returns.
    @Value("${pulldata.1mins-time:}")
    private String             protocols;

    @Autowired
    private IMessageService    messageService;

    private static Logger      logger = LoggerFactory.getLogger(NewOneMinsJob.class);

    // Fires at second 0 of every minute.
    @Scheduled(cron = "0 0/1 * * * ?")
    public void doJob() {
        logger.error("开始执行每分钟一次定时任务");

        if (Strings.isNullOrEmpty(protocols)) {
            return;
        }
        // Prints the raw property, so stray spaces that will end up in bean names are visible
        // here.
        logger.error("获取到protocols的值为:" + protocols);

        // Entries aren't trimmed; an empty entry such as the middle one in "a,,b" fails the bean
        // lookup and is logged.
        String[] protocolArr = protocols.split(",");
        for (String protocol : protocolArr) {
            IPullDataService pullDataService = null;
            try {
                pullDataService = applicationContext.getBean(protocol, IPullDataService.class);
            } catch (BeansException e) {
                logger.error("获取协议：" + protocol + "失败");
                continue;
            }
            // Left empty when the pull throws, so the protocols after this one still run.
            List<MessageDataDTO> messageDataDTOList = Lists.newArrayList();
            try {
                messageDataDTOList = pullDataService.pullData();
            } catch (Exception e) {
                logger.error("协议：" + protocol + "获取数据失败", e);
            }
            logger.info("闸泵站接入数据: {}", messageDataDTOList);
            // Size is guarded for null because pullData may return null; the line above hands the
            // list to the formatter, which prints null as "null".
            logger.info("闸泵站接入数据长度: " + (messageDataDTOList == null ? 0 : messageDataDTOList.size()));

            if (messageDataDTOList != null && !messageDataDTOList.isEmpty()) {
                for (MessageDataDTO messageData : messageDataDTOList) {
                    // The {} placeholder formats the message only when error logging is enabled,
                    // unlike the string concatenation used above.
                    logger.error("xxx闸泵站接入数据为{}", messageData);
                    messageService.putIntoMQ(messageData);
                }
            }
        }
    }
}
