package com.valdanix.acs.plat.deploy;

import static org.mockito.Mockito.mock;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.alibaba.fastjson.JSON;
import com.valdanix.acs.http.pull.schedule.OneMinsJob;
import com.valdanix.acs.http.pull.service.api.IPullDataService;
import com.valdanix.dts.common.dto.MessageDataDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.cloud.stream.binder.test.EnableTestBinder;
import org.springframework.cloud.stream.binder.test.OutputDestination;
import org.springframework.context.annotation.Bean;
import org.springframework.http.MediaType;
import org.springframework.messaging.Message;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.client.ExpectedCount;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

/**
 * The application context as AcsPlatApplication joins it, under the profile "test" (so every job
 * is registered), with Eureka off and Spring Cloud Stream's test binder in place of Kafka. The
 * schedules are cancelled before each test, which calls the jobs itself.
 */
@SpringBootTest(classes = { AcsPlatApplication.class, AcsPlatTestBase.Config.class }, properties = {
        "eureka.client.enabled=false",
        "pulldata.real-time=" + AcsPlatTestBase.BOTH, "pulldata.1mins-time=" + AcsPlatTestBase.BOTH,
        "pulldata.hour-time=" + AcsPlatTestBase.BOTH, "pulldata.hour-time2=" + AcsPlatTestBase.BOTH,
        "pulldata.bridgeTunnelFacility=" + AcsPlatTestBase.BOTH, "pulldata.10mins-time=" + AcsPlatTestBase.BOTH,
        "pulldata.five-min=" + AcsPlatTestBase.BOTH, "pulldata.day-job=" + AcsPlatTestBase.BOTH })
@EnableTestBinder
@ActiveProfiles("test")
@AutoConfigureMockMvc
abstract class AcsPlatTestBase {

    static final String BOTH = "questionClass,crimialType";

    /** What the upstreams of questionClass (two records) and crimialType (one record) answer. */
    static final String QUESTIONS = "[{\"id\":1},{\"id\":2}]";
    static final String CRIMES    = "[{\"name\":\"theft\"}]";
    /** Every record of both upstreams, as publishedData() gives it. */
    static final String[] ALL_RECORDS = { "QUESTION_CLASS {\"id\":1}", "QUESTION_CLASS {\"id\":2}",
            "CRIMIAL_TYPE {\"name\":\"theft\"}" };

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
    @Autowired
    private RestTemplate restTemplate;
    @Value("${pulldata.url.questionClass}")
    private String questionClassUrl;
    @Value("${pulldata.url.crimialType}")
    private String crimialTypeUrl;

    /** Both upstreams answer with their records; questionClass answers 500 when it is down. */
    protected MockRestServiceServer upstreams(boolean questionClassDown) {
        MockRestServiceServer server = MockRestServiceServer.bindTo(restTemplate).ignoreExpectOrder(true).build();
        server.expect(ExpectedCount.manyTimes(), requestTo(questionClassUrl))
                .andRespond(questionClassDown ? withServerError() : withSuccess(QUESTIONS, MediaType.APPLICATION_JSON));
        server.expect(ExpectedCount.manyTimes(), requestTo(crimialTypeUrl))
                .andRespond(withSuccess(CRIMES, MediaType.APPLICATION_JSON));
        return server;
    }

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

    /** The code and jsonData of every message published since the last call. */
    protected List<String> publishedData() {
        return published().stream().map(AcsPlatTestBase::payload)
                .map(message -> message.getCode() + " " + message.getJsonData()).collect(Collectors.toList());
    }

    protected static MessageDataDTO payload(Message<byte[]> message) {
        return JSON.parseObject(message.getPayload(), MessageDataDTO.class);
    }
}
