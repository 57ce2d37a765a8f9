/*
 * Processes each polled batch partition by partition. It hands each partition's full record list
 * to a subclass and, with auto-commit off, commits and seeks from the offset the subclass reports.
 * Each partition is committed or rewound on its own, so a failure in one does not stop the others.
 * Commits and seeks go to the KafkaConsumer held by the parent class.
 */
package com.valdanix.acs.lib.kafka.consumer;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public abstract class AbstractBatchKafkaListener extends AbstractKafkaListener implements IKafkaMsgListener {

    public AbstractBatchKafkaListener(KafkaProperties kafkaProperties, Pattern topicPattern) {
        super(kafkaProperties, topicPattern);
    }


    @Override
    public void onProcessAndConfirm(SimpleConsumer consumer, ConsumerRecords<String, String> records) {
        if (records == null || records.isEmpty()) {
            return;
        }

        Object o = consumer.getConfig().get("enable.auto.commit");
        // A missing enable.auto.commit entry counts as on; any other value is read with
        // Boolean.parseBoolean, so only a case-insensitive "true" keeps auto-commit on.
        boolean isAutoCommit = o == null ? true : Boolean.parseBoolean(o.toString());


        List<ConsumerRecord<String, String>> consumerRecords = null;

        Long firstOffset = null;
        Long lastOffset = null;

        Long resultOffset = null;

        for (TopicPartition partition : records.partitions()) {

            consumerRecords = records.records(partition);

            if (consumerRecords != null && consumerRecords.size() > 0) {

                // The result is read as the offset of the last handled record; null or below the
                // first offset means none was handled, and so does a handler that throws.
                try {
                    resultOffset = handleMessage(partition, consumerRecords);
                } catch (Exception e) {
                    onFailed(e);
                    resultOffset = null;
                }

                // With auto-commit on, the handler result is not used: nothing is committed or
                // sought here, and offsets advance by the client's own automatic commits.
                if (isAutoCommit) {

                    continue;

                }

                firstOffset = consumerRecords.get(0).offset();

                lastOffset = consumerRecords.get(consumerRecords.size() - 1).offset();

                if (resultOffset == null || resultOffset < firstOffset) {

                    // Rewinding to the batch's first offset makes the next poll deliver the same
                    // records for this partition again; nothing is committed.
                    seek(partition, firstOffset);

                    LOGGER.info("topic[{}] partition[{}] to offset[{}]: processed none", partition.topic(),
                            partition.partition(),
                            firstOffset);

                    continue;
                }

                // With offsets 10..14, a result of 12 commits 13 and seeks to 13, so the next poll
                // reads on from record 13.
                if (resultOffset >= firstOffset && resultOffset < lastOffset) {

                    doCommitSync(Collections.singletonMap(partition, new OffsetAndMetadata(resultOffset + 1)));

                    seek(partition, resultOffset + 1);

                    LOGGER.info("topic[{}] partition[{}] to offset[{}]: processed part", partition.topic(),
                            partition.partition(),
                            resultOffset + 1);


                } else {

                    // A result at or past the last offset counts as all handled: with offsets
                    // 10..14, a result of 14 commits 15, and no seek is needed.
                    doCommitSync(Collections.singletonMap(partition, new OffsetAndMetadata(resultOffset + 1)));

                    LOGGER.info("topic[{}] partition[{}] to offset[{}]: processed all", partition.topic(),
                            partition.partition(),
                            resultOffset + 1);

                }

            }

        }


    }


    public void seek(TopicPartition partition, long offset) {
        getKafkaConsumer().seek(partition, offset);
    }

    /**
     * Commit failures are logged and swallowed, so onProcessAndConfirm goes on with the next
     * partition even when a commit fails.
     */
    public void doCommitSync(Map<TopicPartition, OffsetAndMetadata> topicPartitionOffsetAndMetadataMap) {
        try {
            getKafkaConsumer().commitSync(topicPartitionOffsetAndMetadataMap);
        } catch (Exception e) {
            LOGGER.error("doCommitSync exception", e);
        }
    }

    /**
     * Called once per partition per poll with that partition's records in offset order; the
     * returned offset drives commit and seek only when auto-commit is off.
     */
    protected abstract Long handleMessage(TopicPartition partition, List<ConsumerRecord<String, String>> consumerRecords);


}
