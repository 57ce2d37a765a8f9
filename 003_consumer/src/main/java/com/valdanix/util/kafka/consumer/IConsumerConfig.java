package com.valdanix.util.kafka.consumer;

import java.util.Map;

/**
 * Kafka 消费者配置，键为 Kafka 的 consumer 配置名（如 group.id、enable.auto.commit）
 */
public interface IConsumerConfig extends Map<String, Object> {
}
