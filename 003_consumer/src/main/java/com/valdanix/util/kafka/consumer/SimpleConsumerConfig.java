/*
 * Builds the settings map for a KafkaConsumer of String keys and values, from the servers, an
 * optional client id and the group id.
 */
package com.valdanix.util.kafka.consumer;

import java.util.HashMap;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.common.serialization.StringDeserializer;

/**
 * 字符串键值的 Kafka 消费者配置
 */
public class SimpleConsumerConfig extends HashMap<String, Object> implements IConsumerConfig {

    public SimpleConsumerConfig(String bootstrapServers, String clientId, String groupId) {
        put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
        // A null clientId leaves client.id out, so Kafka's default applies; groupId is put even
        // when it is null.
        if (clientId != null) {
            put(ConsumerConfig.CLIENT_ID_CONFIG, clientId);
        }
        put(ConsumerConfig.GROUP_ID_CONFIG, groupId);
        // Both deserializers are StringDeserializer, matching the KafkaConsumer<String, String>
        // that SimpleConsumer builds from this map.
        put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
        put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class);
    }
}
