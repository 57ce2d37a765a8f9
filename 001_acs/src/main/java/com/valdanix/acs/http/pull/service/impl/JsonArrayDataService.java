/*
 * Fetches a JSON array from one configured URL with RestTemplate and turns each array element into
 * one MessageDataDTO tagged with the configured MessageTypeEnum. pullData and pullDataHour make
 * the same GET, and transfer2MessageData converts any body string handed to it. The three fields
 * are fixed at construction, and nothing is kept between calls.
 */
package com.valdanix.acs.http.pull.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valdanix.acs.http.pull.service.api.IPullDataService;
import com.valdanix.acs.http.push.service.api.IPushDataService;
import com.valdanix.dts.common.dto.MessageDataDTO;
import com.valdanix.dts.common.enums.MessageTypeEnum;

import java.util.List;

import org.assertj.core.util.Lists;
import org.springframework.web.client.RestTemplate;

/**
 * 上游以JSON数组提供数据的协议：数组的每个元素转换为一条消息
 */
public class JsonArrayDataService implements IPullDataService, IPushDataService {

    private final RestTemplate    restTemplate;
    private final String          url;
    private final MessageTypeEnum messageType;

    public JsonArrayDataService(RestTemplate restTemplate, String url, MessageTypeEnum messageType) {
        this.restTemplate = restTemplate;
        this.url = url;
        this.messageType = messageType;
    }

    @Override
    public List<MessageDataDTO> pullData() {
        return transfer2MessageData(restTemplate.getForObject(url, String.class));
    }

    /**
     * 上游没有单独的小时数据，与 pullData 相同
     */
    @Override
    public List<MessageDataDTO> pullDataHour() {
        return pullData();
    }

    @Override
    public List<MessageDataDTO> transfer2MessageData(String data) {
        // One timestamp is taken before the loop, so every message made from one body carries the
        // same date.
        long now = System.currentTimeMillis();
        List<MessageDataDTO> messageDataList = Lists.newArrayList();
        for (Object element : JSONArray.parseArray(data)) {
            MessageDataDTO messageData = new MessageDataDTO();
            // Each element is written back to its own JSON text: [{"id":1},{"id":2}] gives two
            // messages, with jsonData {"id":1} and {"id":2}, and an empty array gives an empty
            // list.
            messageData.setJsonData(JSON.toJSONString(element));
            messageData.setDate(now);
            messageData.setCode(messageType.getCode());
            messageData.setType(messageType.getType());
            messageDataList.add(messageData);
        }
        return messageDataList;
    }
}
