package com.valdanix.acs.plat.deploy;

import static org.mockito.Mockito.mock;

import com.alibaba.fastjson.JSON;
import com.valdanix.acs.http.pull.schedule.OneMinsJob;
import com.valdanix.acs.http.pull.service.api.IPullDataService;
import com.valdanix.dts.common.dto.MessageDataDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.cloud.stream.binder.test.EnableTestBinder;
import org.springframework.cloud.stream.binder.test.OutputDestination;
import org.springframework.context.annotation.Bean;
import org.springframework.messaging.Message;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.test.context.ActiveProfiles;

/**
 * The application context as AcsPlatApplication joins it, under the profile "test" (so every job
 * is registered), with Eureka off and Spring Cloud Stream's test binder in place of Kafka. The
 * schedules are cancelled before each test, which calls the jobs itself.
 */
@SpringBootTest(classes = { AcsPlatApplication.class, AcsPlatTestBase.Config.class }, properties = {
        "eureka.client.enabled=false",
        "pulldata.1mins-time=gatePump" })
@EnableTestBinder
@ActiveProfiles("test")
abstract class AcsPlatTestBase {

    @TestConfiguration
    static class Config {
        /** A pull protocol whose readings each test sets. */
        @Bean
        IPullDataService gatePump() {
            return mock(IPullDataService.class);
        }

        /** Registered by nothing in the program: a caller registers it, as here. */
        @Bean
        OneMinsJob oneMinsJob() {
            return new OneMinsJob();
        }
    }

    @Autowired
    protected OutputDestination output;

    @BeforeEach
    void cancelSchedulesAndClearOutput(@Autowired ScheduledTaskHolder scheduledTaskHolder) {
        scheduledTaskHolder.getScheduledTasks().forEach(ScheduledTask::cancel);
        output.clear();
    }

    /** Every message published on binding output-out-0 since the last call. */
    protected List<Message<byte[]>> published() {
        List<Message<byte[]>> messages = new ArrayList<>();
        Message<byte[]> message;
        while ((message = output.receive(0, "output-out-0")) != null) {
            messages.add(message);
        }
        return messages;
    }

    protected static MessageDataDTO payload(Message<byte[]> message) {
        return JSON.parseObject(message.getPayload(), MessageDataDTO.class);
    }
}
