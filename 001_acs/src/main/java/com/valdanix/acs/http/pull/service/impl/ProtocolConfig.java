/*
 * Registers one JsonArrayDataService bean per protocol, each reading its URL from
 * pulldata.url.<bean name> and tagging its messages with the matching MessageTypeEnum.
 */
package com.valdanix.acs.http.pull.service.impl;

import com.valdanix.dts.common.enums.MessageTypeEnum;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 协议 bean：bean 名称即 pulldata.* 配置及推送路径中的协议名
 */
@Configuration
public class ProtocolConfig {

    /**
     * Adding a protocol needs three things: a bean method here, a pulldata.url entry under the
     * same name, and a MessageTypeEnum constant.
     */
    @Bean
    public JsonArrayDataService questionClass(RestTemplate restTemplate,
                                              @Value("${pulldata.url.questionClass}") String url) {
        return new JsonArrayDataService(restTemplate, url, MessageTypeEnum.QUESTION_CLASS);
    }

    @Bean
    public JsonArrayDataService crimialType(RestTemplate restTemplate,
                                            @Value("${pulldata.url.crimialType}") String url) {
        return new JsonArrayDataService(restTemplate, url, MessageTypeEnum.CRIMIAL_TYPE);
    }
}
