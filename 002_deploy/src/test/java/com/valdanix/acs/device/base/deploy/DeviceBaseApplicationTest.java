/*
 * Boots DeviceBaseApplication with a real web server on a random port and the Eureka client off,
 * then calls it over HTTP.
 */
package com.valdanix.acs.device.base.deploy;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

@SpringBootTest(classes = DeviceBaseApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "eureka.client.enabled=false")
class DeviceBaseApplicationTest {

    @Autowired
    private TestRestTemplate restTemplate;

    @Test
    void startsAndAnswersOnItsPort() {
        // A 404 for "/" shows the server is up and answering without a handler at that path;
        // mapping a handler at "/" would make this test fail.
        assertThat(restTemplate.getForEntity("/", String.class).getStatusCode()).isEqualTo(HttpStatus.NOT_FOUND);
    }
}
