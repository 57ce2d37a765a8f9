/*
 * Runs SimpleConsumer's pull thread against mocked KafkaConsumers whose poll blocks until wakeup
 * is called. It checks that records reach the handler on the named thread, and that stopping wakes
 * a waiting poll and closes the consumer. Semaphores model the blocking, so a stop that failed to
 * wake the poll would hang until the ten-second timeout fails the test.
 */
package com.valdanix.acs.lib.kafka.consumer;

import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.TOPIC;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.batch;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.kafkaProperties;
import static com.valdanix.acs.lib.kafka.consumer.KafkaListenerTestSupport.records;
import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.errors.WakeupException;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;

class SimpleConsumerTest {

    @Test
    @SuppressWarnings({ "rawtypes", "unchecked" })
    void pollsOnTheNamedThreadAndStopsWhilePollWaits() throws Exception {
        // Each wakeup call releases one permit, letting one waiting poll throw WakeupException.
        Semaphore wakeups = new Semaphore(0);
        // the first poll answers one record; the next waits, as an unbounded poll does, until a wakeup,
        // which ends that one poll only
        try (MockedConstruction<KafkaConsumer> constructed = mockConstruction(KafkaConsumer.class, (consumer, context) -> {
            // mockConstruction turns the KafkaConsumer that SimpleConsumer builds inside this try
            // into this mock, so no broker is needed.
            when(consumer.poll(any(Duration.class))).thenReturn(records(batch(0, 0, "hello"))).thenAnswer(invocation -> {
                wakeups.acquire();
                throw new WakeupException();
            });
            doAnswer(invocation -> {
                wakeups.release();
                return null;
            }).when(consumer).wakeup();
        })) {
            BlockingQueue<String> handled = new LinkedBlockingQueue<>();
            // Auto commit is off, and the handler tags each value with the name of the thread it
            // ran on.
            AbstractSingleKafkaListener listener = new AbstractSingleKafkaListener(kafkaProperties(false), Pattern.compile(TOPIC)) {
                @Override
                protected boolean handleMessage(ConsumerRecord<String, String> record) {
                    handled.add(Thread.currentThread().getName() + " " + record.value());
                    return true;
                }
            };

            // start takes the thread name that the pull loop runs under.
            listener.start("test-pull");

            // Polling the queue for up to 10 s lets the test read the handler's result from
            // another thread; "test-pull" in the result proves which thread ran the handler.
            assertThat(handled.poll(10, TimeUnit.SECONDS)).isEqualTo("test-pull hello");
            // destroy returns only once the blocked poll has been woken. If it never woke, the
            // preemptive timeout would fail the test instead of letting it hang.
            assertTimeoutPreemptively(Duration.ofSeconds(10), listener::destroy);
            KafkaConsumer consumer = constructed.constructed().get(0);
            // The subscription is checked by the pattern text, which must equal TOPIC.
            verify(consumer).subscribe(argThat((Pattern pattern) -> TOPIC.equals(pattern.pattern())));
            verify(consumer).close();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void pullLoopStopWakesAPollThatWaits() throws Exception {
        // polls tells the test that the loop's thread is inside poll before stop is called, so
        // stop is tested against a waiting poll rather than one not yet begun.
        Semaphore polls = new Semaphore(0);
        Semaphore wakeups = new Semaphore(0);
        KafkaConsumer<String, String> kafkaConsumer = mock(KafkaConsumer.class);
        when(kafkaConsumer.poll(any(Duration.class))).thenAnswer(invocation -> {
            polls.release();
            wakeups.acquire();
            throw new WakeupException();
        });
        doAnswer(invocation -> {
            wakeups.release();
            return null;
        }).when(kafkaConsumer).wakeup();
        // PullLoop reaches the KafkaConsumer through getConsumer and closes through
        // SimpleConsumer.close, and both calls are seen on this mock.
        SimpleConsumer consumer = mock(SimpleConsumer.class);
        when(consumer.getConsumer()).thenReturn(kafkaConsumer);
        PullLoop pullLoop = new PullLoop(consumer, mock(IKafkaMsgListener.class));

        pullLoop.start("test-pull");

        assertThat(polls.tryAcquire(10, TimeUnit.SECONDS)).isTrue();
        assertTimeoutPreemptively(Duration.ofSeconds(10), pullLoop::stop);
        verify(consumer).close();
    }
}
