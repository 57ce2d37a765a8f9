/*
 * Runs a standalone Kafka consumer that subscribes to topics matching a regex and prints each
 * record it receives. main builds the consumer settings from optional arguments, hands them and
 * the pattern to the base listener, and then starts it.
 */
package com.valdanix.acs.lib.kafka.consumer.example;

import com.valdanix.acs.lib.kafka.consumer.AbstractSingleKafkaListener;

import java.util.Collections;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

/**
 * 示例：订阅 AcsPlatApplication 发布的消息（绑定 output-out-0 的主题）并逐条打印。
 * 参数：[bootstrap servers，默认 localhost:9092] [主题正则，默认 output-out-0]
 */
public class PrintingKafkaListener extends AbstractSingleKafkaListener {

    public PrintingKafkaListener(KafkaProperties kafkaProperties, Pattern pattern) {
        super(kafkaProperties, pattern);
    }

    @Override
    protected boolean handleMessage(ConsumerRecord<String, String> record) {
        // Prints the thread name, topic, partition, offset and value of each record on one line.
        System.out.printf("[%s] topic=%s partition=%d offset=%d value=%s%n", Thread.currentThread().getName(),
                record.topic(), record.partition(), record.offset(), record.value());
        return true;
    }

    public static void main(String[] args) throws Exception {
        KafkaProperties kafkaProperties = new KafkaProperties();
        // args[0], if given, is the single bootstrap server; otherwise localhost:9092 is used.
        kafkaProperties.setBootstrapServers(Collections.singletonList(args.length > 0 ? args[0] : "localhost:9092"));
        kafkaProperties.getConsumer().setGroupId("acs-consumer-example");
        // 关闭自动提交，由监听器逐条提交 offset
        kafkaProperties.getConsumer().setEnableAutoCommit(false);
        // With earliest, a group that has no committed offset starts reading from the beginning of
        // each topic.
        kafkaProperties.getConsumer().setAutoOffsetReset("earliest");

        PrintingKafkaListener listener = new PrintingKafkaListener(kafkaProperties,
                Pattern.compile(args.length > 1 ? args[1] : "output-out-0"));
        // The shutdown hook calls destroy when the JVM exits, for example on Ctrl-C.
        Runtime.getRuntime().addShutdownHook(new Thread(listener::destroy));
        listener.start("acs-example-pull");
    }
}
