/*
 * Starts the Spring Boot service, registers it with a discovery client, and turns on scheduled
 * tasks, async methods and Spring MVC.
 */
package com.valdanix.acs.plat.deploy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

/**
 * Default scanning would cover only this deploy package, so components, repositories and entities
 * under all of com.valdanix are listed explicitly.
 */
@SpringBootApplication(scanBasePackages= {"com.valdanix"})
@EnableDiscoveryClient
@EnableScheduling
@EnableJpaRepositories(basePackages= {"com.valdanix"})
@EntityScan(basePackages= {"com.valdanix"})
@EnableAsync
@EnableWebMvc
public class AcsPlatApplication {

	public static void main(String[] args) {
		// Command-line arguments are forwarded so they can override configuration properties.
		SpringApplication.run(AcsPlatApplication.class, args);
	}

}
