/*
 * Builds KafkaProperties and ConsumerRecords for the listener tests, all on one topic. batch gives
 * one partition's records at consecutive offsets. records merges several batches in the order
 * given, which is the order the listener meets them.
 */
package com.valdanix.acs.lib.kafka.consumer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.common.TopicPartition;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

/** Consumer settings and record batches for the listener tests. */
final class KafkaListenerTestSupport {

    /**
     * This is the same string as the output-out-0 binding that AcsPlatTestBase reads.
     */
    static final String TOPIC = "output-out-0";

    private KafkaListenerTestSupport() {
    }

    /**
     * Only the group id and the auto-commit flag are set; everything else keeps KafkaProperties'
     * defaults.
     */
    static KafkaProperties kafkaProperties(Boolean enableAutoCommit) {
        KafkaProperties kafkaProperties = new KafkaProperties();
        kafkaProperties.getConsumer().setGroupId("test-group");
        kafkaProperties.getConsumer().setEnableAutoCommit(enableAutoCommit);
        return kafkaProperties;
    }

    static TopicPartition partition(int partition) {
        return new TopicPartition(TOPIC, partition);
    }

    /** One batch of the partition, each value at the offset after the one before it. */
    static Map<TopicPartition, List<ConsumerRecord<String, String>>> batch(int partition, long firstOffset, String... values) {
        // For example, batch(2, 10, "a", "b") gives offsets 10 and 11 with values a and b, all
        // under the key "key".
        List<ConsumerRecord<String, String>> records = IntStream.range(0, values.length)
                .mapToObj(i -> new ConsumerRecord<>(TOPIC, partition, firstOffset + i, "key", values[i]))
                .collect(Collectors.toList());
        return Collections.singletonMap(partition(partition), records);
    }

    @SafeVarargs
    static ConsumerRecords<String, String> records(Map<TopicPartition, List<ConsumerRecord<String, String>>>... batches) {
        // A LinkedHashMap keeps the partitions in the order passed. A partition passed twice keeps
        // only its later batch, because putAll overwrites.
        Map<TopicPartition, List<ConsumerRecord<String, String>>> all = new LinkedHashMap<>();
        for (Map<TopicPartition, List<ConsumerRecord<String, String>>> batch : batches) {
            all.putAll(batch);
        }
        return new ConsumerRecords<>(all);
    }
}
