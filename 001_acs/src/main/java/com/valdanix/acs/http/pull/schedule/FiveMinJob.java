/*
 * Every fifteen minutes, waits two minutes and then pulls data from each IPullDataService bean
 * named in pulldata.five-min, queueing the returned messages through the message service. The
 * trigger is a 15-minute cron, which matches its log text. Bean lookup failures and pull
 * exceptions are logged and skip only that entry.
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
public class FiveMinJob {
    @Autowired
    private IMessageService     messageService;
    @Autowired
    private ApplicationContext applicationContext;
    /**
     * No default after the placeholder, so the property has to exist for the bean to be created.
     */
    @Value("${pulldata.five-min}")
    private String             protocols;
    
    private static Logger       logger = LoggerFactory.getLogger(FiveMinJob.class);

    /**
     * Fires at minutes 0, 15, 30 and 45 of each hour.
     */
    @Scheduled(cron="0 0/15 * * * ? ")
    public void doJob() {
        logger.info("开始执行15分钟定时任务");
        try{
            // 120*1000 = 120000 ms, so pulls start at about :02, :17, :32 and :47, and the calling
            // thread is held for those two minutes.
            Thread.sleep(120*1000);
        }catch (InterruptedException e) {
            // An interrupt is only logged; the run carries on to the pulls rather than stopping.
            logger.error(e.getMessage(),e);
        }

        // Checked after the sleep, so even an empty configuration waits two minutes before
        // returning.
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
                    logger.info("发送15分钟定时任务数据消息"+messageData.toString());
                    messageService.putIntoMQ(messageData);
                }
            }
        }
    }
}
