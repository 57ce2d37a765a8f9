/*
 * Runs one background thread that polls the SimpleConsumer's KafkaConsumer and hands every
 * non-empty batch to the listener until stop is called. stop sets the shutdown flag, wakes the
 * blocked poll and waits on a latch. run releases that latch only after closing the consumer, so
 * stop returns once the thread has finished with it. start must come before stop, since stop uses
 * the flag and latch that start creates.
 */
package com.valdanix.acs.lib.kafka.consumer;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.common.errors.WakeupException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PullLoop implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(PullLoop.class);

    private SimpleConsumer consumer;
    private IKafkaMsgListener listener;

    private AtomicBoolean shutdown;
    private CountDownLatch shutdownLatch;
    private Thread thread;

    /**
     * Poll waits up to this long, so stop() wakes the consumer to end a poll that waits.
     */
    private long pullTimeoutMs = Long.MAX_VALUE;

    /**
     * The pause after a failed poll or batch, so a failure that repeats does not spin the loop.
     */
    private long errorPauseMs = 1000;


    public PullLoop(SimpleConsumer consumer, IKafkaMsgListener listener) {
        this.consumer = consumer;
        this.listener = listener;
    }


    public void start(String threadName) {
        shutdown = new AtomicBoolean(false);
        shutdownLatch = new CountDownLatch(1);
        thread = new Thread(this, threadName);
        thread.start();
    }


    public void stop() {
        try {
            this.shutdown.set(true);
            // wakeup is the KafkaConsumer call meant for use from another thread; it makes the
            // pending or next poll throw WakeupException.
            this.consumer.getConsumer().wakeup();
            // Blocks until run's finally block has closed the consumer and counted down.
            this.shutdownLatch.await();

        } catch (Exception e) {
            onError(e);
        } finally {
            this.shutdown = null;
            this.shutdownLatch = null;
            this.thread = null;
        }
    }


    @Override
    public void run() {
        try {
            while (!this.shutdown.get()) {

                try {
                    ConsumerRecords<String, String> records = this.consumer.getConsumer().poll(Duration.ofMillis(pullTimeoutMs));

                    if (records != null && !records.isEmpty()) {

                        log.info("polled records, count: {}", records.count());

                        this.listener.onProcessAndConfirm(this.consumer, records);

                    }
                } catch (WakeupException e) {
                    // stop() wakes the poll: leave the loop.
                    throw e;
                } catch (Exception e) {
                    onError(e);
                    log.error("consumer error", e);
                    // An interrupt during this sleep throws InterruptedException, which the outer
                    // catch logs, ending the loop.
                    Thread.sleep(errorPauseMs);
                }
            }
        } catch (WakeupException e) {
            log.error("wake up exception", e);
        } catch (Exception e) {
            log.error("consume the record error", e);
        } finally {
            try {
                consumer.close();
                log.info("successfully closed the consumer");
            } catch (Exception e) {
                log.error("close the consumer error", e);
            }
            // Counted down last, after close, whether the loop ended by wakeup, by error or by the
            // flag.
            shutdownLatch.countDown();
        }
    }

    private void onError(Throwable t) {
        if (this.listener != null) {
            this.listener.onFailed(t);
        }
    }


}
