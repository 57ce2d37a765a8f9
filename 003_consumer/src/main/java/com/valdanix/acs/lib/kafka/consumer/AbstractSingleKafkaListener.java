/*
 * Handles polled records one at a time, in offset order within each partition. With auto-commit
 * off, it commits after each record the handler accepts and rewinds to the first record it refuses
 * or fails on. Rewinding also ends that partition's loop, so later records in the batch wait for
 * the next poll while other partitions still run. Commits and seeks go through the SimpleConsumer
 * passed in.
 */
package com.valdanix.acs.lib.kafka.consumer;

import java.util.Collections;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public abstract class AbstractSingleKafkaListener extends AbstractKafkaListener implements IKafkaMsgListener {

    public AbstractSingleKafkaListener(KafkaProperties kafkaProperties, Pattern pattern) {
        super(kafkaProperties, pattern);
    }


    @Override
    public void onProcessAndConfirm(SimpleConsumer consumer, ConsumerRecords<String, String> records) {


        if (records == null || records.isEmpty()) {
            return;
        }

        Object o = consumer.getConfig().get("enable.auto.commit");
        // Absent enable.auto.commit means on; otherwise only a case-insensitive "true" string
        // keeps it on.
        boolean isAutoCommit = o == null ? true : Boolean.parseBoolean(o.toString());
        long start, end;

        String format = "topic %s partition %s method %s cost %s ms";

        for (TopicPartition partition : records.partitions()) {
            for (ConsumerRecord<String, String> record : records.records(partition)) {
                try {
                    // handle record and return result.
                    start = System.currentTimeMillis();
                    boolean result = handleMessage(record);
                    end = System.currentTimeMillis();
                    // Elapsed times logged for doCommitSync and seek below are measured from the
                    // same start, so they include the handler's time.
                    LOGGER.info(String.format(format, partition.topic(), partition.partition(), "handlerMessage", end - start));

                    //如果自动提交关闭 ， 提交offset , 如果处理失败 ，  设置offset.
                    if (!isAutoCommit) {
                        if (result) {
                            // Committing offset+1 marks this record done: with records 5, 6, 7 and
                            // a refusal at 6, offset 6 is committed after record 5, then the seek
                            // to 6 ends the loop and 7 waits for the next poll.
                            consumer.doCommitSync(Collections.singletonMap(partition,
                                    new OffsetAndMetadata(record.offset() + 1)));
                            end = System.currentTimeMillis();
                            LOGGER.info(String.format(format, partition.topic(), partition.partition(), "doCommitSync", end - start));

                        } else {
                            consumer.seek(partition, record.offset());
                            end = System.currentTimeMillis();
                            LOGGER.info(String.format(format, partition.topic(), partition.partition(), "seek", end - start));

                            break;
                        }
                    }
                } catch (Exception e) {
                    // A thrown exception is logged and, like a refused record, rewinds to this
                    // record and ends this partition's batch, so no later commit passes it.
                    LOGGER.error("consumer hit exception:" + e.getMessage(), e);
                    if (!isAutoCommit) {
                        consumer.seek(partition, record.offset());
                        break;
                    }
                }


            }

        }

    }


    /**
     * Returns true when the record is handled; with auto-commit on, a false result is ignored and
     * the loop moves on.
     */
    protected abstract boolean handleMessage(ConsumerRecord<String, String> record);

}
