/*
 * Spring MVC endpoint that accepts pushed data over HTTP, picks a converter bean by the protocol
 * path segment, and hands each resulting message record to the message service for queueing. A GET
 * test endpoint queues records the same way, but pulls them from a fixed list of pull beans. Both
 * routes look up beans by name in the application context at request time.
 */
package com.valdanix.acs.http.push.controller;

import com.valdanix.acs.http.pull.service.api.IPullDataService;
import com.valdanix.acs.http.push.service.api.IPushDataService;
import com.valdanix.acs.service.api.IMessageService;
import com.valdanix.dts.common.api.Result;
import com.valdanix.dts.common.dto.MessageDataDTO;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.assertj.core.util.Lists;
import org.assertj.core.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 接收数据入口
 */
@RestController
@RequestMapping("/dts/acs/push")
public class PushDataController {

    private static Logger logger = LoggerFactory.getLogger(PushDataController.class);

    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private IMessageService messageService;

    /**
     * Handles POST /dts/acs/push/{protocol}; for example, POST /dts/acs/push/foo looks up the bean
     * named foo.
     */
    @RequestMapping(value = "/{protocol}", method = RequestMethod.POST)
    public Result<?> receiveData(HttpServletRequest request, @PathVariable String protocol, @RequestBody(required = false) String data) {
        // A null or empty body is rejected before any bean lookup.
        if(Strings.isNullOrEmpty(data)) {
            return Result.fail("数据不可为空");
        }
        logger.info(request.getHeader("Accept"));
        logger.info(data);
        IPushDataService pushDataService = null;
        try {
            // getBean throws BeansException when no bean has that name or the bean does not
            // implement IPushDataService, and both cases are reported as a protocol error.
            pushDataService = applicationContext.getBean(protocol, IPushDataService.class);
        } catch (BeansException e) {
            return Result.fail("协议错误!");
        }
        // Exceptions from the converter are not caught here, and records are queued one by one in
        // list order.
        List<MessageDataDTO> messageDataList = pushDataService.transfer2MessageData(data);
        for(MessageDataDTO message : messageDataList) {
            messageService.putIntoMQ(message);
        }
        return Result.success("ok");
    }

    @GetMapping("/test")
    private Result test() {
        // Each comma-separated name is resolved as an IPullDataService bean, and an unknown name
        // is logged and skipped.
        String protocols = "questionClass,crimialType";
        String[] protocolArr = protocols.split(",");
        for(String protocol : protocolArr) {
            IPullDataService pullDataService = null;
            try {
                pullDataService = applicationContext.getBean(protocol, IPullDataService.class);
            } catch (BeansException e) {
                logger.error("获取协议：" + protocol + "失败");
                continue;
            }
            // The list starts empty so that a failed pull leaves nothing to queue, instead of
            // aborting the loop over the other protocols.
            List<MessageDataDTO> messageDataDTOList = Lists.newArrayList();
            try {
                messageDataDTOList = pullDataService.pullData();
            } catch (Exception e) {
                logger.error("协议：" + protocol + "获取数据失败", e);
            }
            if (messageDataDTOList == null || messageDataDTOList.isEmpty()) {
                continue;
            }
            for (MessageDataDTO messageData : messageDataDTOList) {
                messageService.putIntoMQ(messageData);
            }
        }
        // Returns success even when every lookup or pull failed.
        return Result.success();
    }
}
