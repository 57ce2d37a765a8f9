/*
 * Starts the device-base service as a Spring Boot application that registers with Eureka and runs
 * scheduled tasks.
 */
package com.valdanix.acs.device.base.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Scans cover all of com.valdanix rather than just this package, so components, entities and
 * repositories from other modules on the classpath are loaded too.
 */
@SpringBootApplication
@ComponentScan({ "com.valdanix" })
@EnableEurekaClient
@EntityScan({ "com.valdanix" })
@EnableJpaRepositories(value = { "com.valdanix" })
@EnableScheduling
public class DeviceBaseApplication {

    public static void main(String[] args) {
        SpringApplication.run(DeviceBaseApplication.class, args);
    }
}
