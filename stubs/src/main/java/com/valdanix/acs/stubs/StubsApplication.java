/*
 * Stand-in for the outside servers, for runs on this machine only; not part of the product.
 * One application plays all three: a Eureka server (the real spring-cloud-netflix one) on 8761, a
 * Kafka broker (the real Apache Kafka broker, embedded by spring-kafka-test) on 9092, and the
 * upstreams of the pull protocols, which it plays by serving the JSON files of a folder.
 */
package com.valdanix.acs.stubs;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.netflix.eureka.server.EnableEurekaServer;
import org.springframework.context.annotation.Bean;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.EmbeddedKafkaZKBroker;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@SpringBootApplication
@EnableEurekaServer
public class StubsApplication implements WebMvcConfigurer {

    /** The folder (ending in /) whose JSON files the upstream stand-in serves. */
    @Value("${stubs.source-dir:stubs/source/}")
    private String sourceDir;

    public static void main(String[] args) {
        SpringApplication.run(StubsApplication.class, args);
    }

    /** A one-node Kafka broker on localhost:9092, started with the application and stopped with it. */
    @Bean
    public EmbeddedKafkaBroker kafkaBroker(@Value("${stubs.kafka-port:9092}") int port) {
        return new EmbeddedKafkaZKBroker(1).kafkaPorts(port);
    }

    /** Upstream stand-in: GET /source/{file} answers that file of the folder, read anew on each request. */
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler("/source/**")
                .addResourceLocations("file:" + sourceDir);
    }
}
