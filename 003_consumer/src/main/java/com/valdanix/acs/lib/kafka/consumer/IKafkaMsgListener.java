/*
 * Callback pair PullLoop uses: one for each polled batch, one for errors.
 */
package com.valdanix.acs.lib.kafka.consumer;

import org.apache.kafka.clients.consumer.ConsumerRecords;

public interface IKafkaMsgListener {

    void onProcessAndConfirm(SimpleConsumer consumer, ConsumerRecords<String, String> records);

    void onFailed(Throwable e);


}
