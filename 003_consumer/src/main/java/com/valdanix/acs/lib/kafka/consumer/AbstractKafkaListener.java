/*
 * Holds the SimpleConsumer shared by both listener kinds, builds it from Spring Boot's consumer
 * properties, and ties its start, subscription and shutdown to the listener's lifecycle. The
 * constructor builds the consumer, start begins consumption with this object as the callback, and
 * destroy stops it when the container disposes of the bean.
 */
package com.valdanix.acs.lib.kafka.consumer;

import com.google.common.base.Joiner;
import com.valdanix.util.kafka.consumer.IConsumerConfig;
import com.valdanix.util.kafka.consumer.SimpleConsumerConfig;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.PreDestroy;

import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.kafka.KafkaProperties;

public abstract class AbstractKafkaListener implements IKafkaMsgListener {

    /**
     * Created per instance with getClass(), so log lines carry the concrete subclass's name.
     */
    protected final Logger LOGGER = LoggerFactory.getLogger(getClass());


    private final Pattern topicPattern;

    private SimpleConsumer simpleConsumer;


    public SimpleConsumer getSimpleConsumer() {
        return simpleConsumer;
    }

    public KafkaConsumer<String, String> getKafkaConsumer() {
        return simpleConsumer.getConsumer();
    }

    public AbstractKafkaListener(KafkaProperties kafkaProperties, Pattern topicPattern) {

        this.topicPattern = topicPattern;


        Map<String, Object> map = kafkaProperties.buildConsumerProperties();

        try {
            // A missing group.id throws here; like any other failure in this block it is only
            // logged, leaving simpleConsumer null.
            String groupId = map.get("group.id").toString();
            Object clientIdValue = map.get("client.id");
            String clientId = clientIdValue == null ? null : clientIdValue.toString();
            // bootstrap.servers is taken as a list and joined into one string, so a two-entry list
            // becomes both entries separated by a single comma.
            String bootstrapServers = Joiner.on(",").join((List) map.get("bootstrap.servers"));

            IConsumerConfig config = new SimpleConsumerConfig(bootstrapServers, clientId, groupId);

            // All built properties, enable.auto.commit among them, are also put into the config.
            config.putAll(map);

            simpleConsumer = new SimpleConsumer(config);


        } catch (Exception e) {
            LOGGER.error(e.toString(), e);
        }

    }


    /**
     * Needs a successful constructor; pullThreadName is passed through to subscribe.
     */
    public void start(String pullThreadName) throws Exception {
        simpleConsumer.start();

        simpleConsumer.subscribe(pullThreadName, topicPattern, this);

    }


    @PreDestroy
    public void destroy() {
        // The null check covers a constructor that failed.
        if (simpleConsumer != null) {
            try {
                simpleConsumer.stop();
            } catch (Exception e) {
                LOGGER.error("destroy exception:" + e.toString(), e);
            }
        }

    }

    @Override
    public void onFailed(Throwable e) {
        LOGGER.error(e.toString(), e);
    }


}
