package com.valdanix.acs.lib.kafka.consumer;

import com.valdanix.util.kafka.consumer.IConsumerConfig;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;

/**
 * A KafkaConsumer of String records and the PullLoop that polls it on its own thread.
 */
public class SimpleConsumer {

    private final IConsumerConfig config;

    private KafkaConsumer<String, String> consumer;

    private PullLoop pullLoop;

    public SimpleConsumer(IConsumerConfig config) {
        this.config = config;
    }

    public IConsumerConfig getConfig() {
        return config;
    }

    public KafkaConsumer<String, String> getConsumer() {
        return consumer;
    }

    public void start() {
        consumer = new KafkaConsumer<>(config);
    }

    /**
     * Subscribes to every topic matching the pattern and starts polling on a thread of the given
     * name; each batch goes to the listener.
     */
    public void subscribe(String threadName, Pattern topicPattern, IKafkaMsgListener listener) {
        consumer.subscribe(topicPattern);
        pullLoop = new PullLoop(this, listener);
        pullLoop.start(threadName);
    }

    public void doCommitSync(Map<TopicPartition, OffsetAndMetadata> offsets) {
        consumer.commitSync(offsets);
    }

    public void seek(TopicPartition partition, long offset) {
        consumer.seek(partition, offset);
    }

    /**
     * Wakes the pull thread out of its poll and waits until it has closed the consumer.
     */
    public void stop() {
        if (pullLoop == null) {
            return;
        }
        pullLoop.stop();
        pullLoop = null;
    }

    public void close() {
        consumer.close();
    }
}
