/*
 * Every ten minutes, offset by one minute, pulls data from each IPullDataService bean named in
 * pulldata.10mins-time and queues the returned messages through the message service. The bean is
 * registered only under the test or prd profile. A name that doesn't resolve to an
 * IPullDataService, or a pull that throws, is logged and skipped, so later names still run.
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

@Service
@Profile({"test", "prd"})
public class TenMinsJob {
    @Autowired
    private IMessageService     messageService;
    @Autowired
    private ApplicationContext applicationContext;
    // The trailing colon defaults to an empty string, so an absent property leaves the job idle.
    @Value("${pulldata.10mins-time:}")
    private String             protocols;
    
    private static Logger       logger = LoggerFactory.getLogger(TenMinsJob.class);

    // Minute 1/10 starts at minute 1 and steps by 10, giving runs at :01, :11, :21, :31, :41 and
    // :51.
    @Scheduled(cron="0 1/10 * * * ? ")
    public void doJob() {
    	if (Strings.isNullOrEmpty(protocols)) {
            return;
        }
        // Each comma-separated entry is used as a bean name as is, without trimming.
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
                // May return null; both null and the empty list left after an exception are
                // skipped below.
                messageDataDTOList = pullDataService.pullData();
            } catch (Exception e) {
                logger.error("协议：" + protocol + "获取数据失败", e);
            }
            
            if(messageDataDTOList!= null && !messageDataDTOList.isEmpty()){
                for (MessageDataDTO messageData : messageDataDTOList) {
                    // Not inside a try, so a failure here ends the run and skips the remaining
                    // protocols.
                    messageService.putIntoMQ(messageData);
                }
            }
        }
    }

}
