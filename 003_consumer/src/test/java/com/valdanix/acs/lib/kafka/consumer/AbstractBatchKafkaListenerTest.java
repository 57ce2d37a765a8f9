/*
 * Checks how AbstractBatchKafkaListener settles each partition's batch from the offset its
 * handleMessage returns, using a mocked KafkaConsumer with auto commit off. Five partitions each
 * get offsets 10 to 14. They cover no answer, an answer before the batch, a partial answer, a full
 * answer and a handler that throws.
 */
package com.valdanix.acs.lib.kafka.consumer;

import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.TOPIC;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.batch;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.kafkaProperties;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.partition;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.records;
import static java.util.Collections.singletonMap;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.junit.jupiter.api.Test;

class AbstractBatchKafkaListenerTest {

    @Test
    @SuppressWarnings("unchecked")
    void commitsOrRewindsEachPartitionByTheOffsetItsHandlerReturns() {
        // Every commit and seek the listener makes lands on this mock, where the verifications
        // below read them.
        KafkaConsumer<String, String> kafkaConsumer = mock(KafkaConsumer.class);
        // what the handler answers for each partition's batch of offsets 10 to 14
        Map<Integer, Long> handledUpTo = new HashMap<>();
        handledUpTo.put(0, null);
        handledUpTo.put(1, 9L);
        handledUpTo.put(2, 12L);
        handledUpTo.put(3, 14L);
        // Overriding getKafkaConsumer points the listener at the mock instead of at a consumer of
        // its own.
        AbstractBatchKafkaListener listener = new AbstractBatchKafkaListener(kafkaProperties(false), Pattern.compile(TOPIC)) {
            @Override
            public KafkaConsumer<String, String> getKafkaConsumer() {
                return kafkaConsumer;
            }

            @Override
            protected Long handleMessage(TopicPartition partition, List<ConsumerRecord<String, String>> consumerRecords) {
                // Partition 4 throws, to show that a failure is treated like no progress and does
                // not stop the partitions after it.
                if (partition.partition() == 4) {
                    throw new IllegalStateException("boom");
                }
                return handledUpTo.get(partition.partition());
            }
        };
        String[] values = { "a", "b", "c", "d", "e" };

        // Partition 4 is passed between 1 and 2, so partitions 2 and 3 are settled after the one
        // that throws.
        listener.onProcessAndConfirm(listener.getSimpleConsumer(),
                records(batch(0, 10, values), batch(1, 10, values), batch(4, 10, values), batch(2, 10, values), batch(3, 10, values)));

        // none handled, or the handler threw: back to the first offset, nothing committed
        verify(kafkaConsumer).seek(partition(0), 10);
        // Partition 1 answered 9, which is before its first offset 10, so it counts as nothing
        // handled.
        verify(kafkaConsumer).seek(partition(1), 10);
        verify(kafkaConsumer).seek(partition(4), 10);
        // part handled: commit and read on after the returned offset
        verify(kafkaConsumer).commitSync(singletonMap(partition(2), new OffsetAndMetadata(13)));
        // For the answer 12, the listener commits 12 + 1 = 13 and seeks to 13, so offsets 13 and
        // 14 are read again.
        verify(kafkaConsumer).seek(partition(2), 13);
        // all handled: commit past the last offset
        verify(kafkaConsumer).commitSync(singletonMap(partition(3), new OffsetAndMetadata(15)));
        // No other call reaches the mock: partitions 0, 1 and 4 commit nothing, and partition 3,
        // fully handled, is not sought.
        verifyNoMoreInteractions(kafkaConsumer);
    }
}
