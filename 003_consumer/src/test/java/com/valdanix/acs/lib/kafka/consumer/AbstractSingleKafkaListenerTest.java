/*
 * Checks how AbstractSingleKafkaListener hands over records one at a time and settles each
 * partition through a mocked SimpleConsumer, once with auto commit off and once with it on.
 * RecordingListener logs every record it is handed, so the tests see which records were reached as
 * well as what was committed or sought.
 */
package com.valdanix.acs.lib.kafka.consumer;

import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.TOPIC;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.batch;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.kafkaProperties;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.partition;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.records;
import static java.util.Collections.singletonMap;
import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.junit.jupiter.api.Test;
import org.mockito.InOrder;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

class AbstractSingleKafkaListenerTest {

    /** Handles "ok", refuses "fail" and throws on "boom"; records partition:offset of each record it is given. */
    static class RecordingListener extends AbstractSingleKafkaListener {
        /**
         * Entries are partition:offset, in the order the records were handed over.
         */
        final List<String> given = new ArrayList<>();

        RecordingListener(KafkaProperties kafkaProperties) {
            super(kafkaProperties, Pattern.compile(TOPIC));
        }

        @Override
        protected boolean handleMessage(ConsumerRecord<String, String> record) {
            // The record is logged before the throw, so a record whose handler fails still shows
            // up in given.
            given.add(record.partition() + ":" + record.offset());
            if ("boom".equals(record.value())) {
                throw new IllegalStateException("boom");
            }
            return "ok".equals(record.value());
        }
    }

    /**
     * The mock answers getConfig with the listener's own config, so whatever the listener reads
     * there matches the settings it was built with. Every other call is only recorded.
     */
    private static SimpleConsumer consumerOf(RecordingListener listener) {
        SimpleConsumer consumer = mock(SimpleConsumer.class);
        when(consumer.getConfig()).thenReturn(listener.getSimpleConsumer().getConfig());
        return consumer;
    }

    @Test
    void commitsEachHandledRecordAndSeeksBackToARefusedOrFailedOne() {
        RecordingListener listener = new RecordingListener(kafkaProperties(false));
        SimpleConsumer consumer = consumerOf(listener);

        // Partition 0 has offsets 5, 6 and 7: 5 is handled and 6 refused, so 6 is committed and
        // sought, and 7 is never handed over. Partition 1 throws at offset 3, so nothing is
        // committed, 3 is sought, and 4 is never handed over.
        listener.onProcessAndConfirm(consumer, records(batch(0, 5, "ok", "fail", "ok"), batch(1, 3, "boom", "ok")));

        // a refused record, or one whose handler throws, ends its partition's batch
        assertThat(listener.given).containsExactly("0:5", "0:6", "1:3");
        InOrder inOrder = inOrder(consumer);
        inOrder.verify(consumer).doCommitSync(singletonMap(partition(0), new OffsetAndMetadata(6)));
        inOrder.verify(consumer).seek(partition(0), 6);
        inOrder.verify(consumer).seek(partition(1), 3);
        // Across both partitions there is one commit only, for partition 0, and one seek for each
        // partition.
        verify(consumer, times(1)).doCommitSync(any());
        verify(consumer, times(2)).seek(any(), anyLong());
    }

    @Test
    void withAutoCommitNeitherCommitsNorSeeks() {
        // With auto commit on, a refused or failed record no longer ends its partition's batch.
        RecordingListener listener = new RecordingListener(kafkaProperties(true));
        SimpleConsumer consumer = consumerOf(listener);

        listener.onProcessAndConfirm(consumer, records(batch(0, 5, "ok", "fail", "ok"), batch(1, 3, "boom", "ok")));

        // All five records are handed over, and none is committed or sought again by the listener.
        assertThat(listener.given).containsExactly("0:5", "0:6", "0:7", "1:3", "1:4");
        verify(consumer, never()).doCommitSync(any());
        verify(consumer, never()).seek(any(), anyLong());
    }
}
