/*
 * Checks the push endpoints through MockMvc. A POST to /dts/acs/push/{protocol} with a JSON array
 * publishes one message per element, in order. Each message carries the protocol's code in its
 * payload and in its TAGS and flag headers. An empty body or an unknown protocol gets code 500 and
 * publishes nothing. A GET on /dts/acs/push/test pulls both protocols and publishes every record.
 */
package com.valdanix.acs.plat.deploy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.messaging.Message;
import org.springframework.test.web.servlet.MockMvc;

class PushDataControllerTest extends AcsPlatTestBase {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void pushConvertsEachElementAndPublishesIt() throws Exception {
        mockMvc.perform(post("/dts/acs/push/questionClass").contentType(MediaType.APPLICATION_JSON).content(QUESTIONS))
                .andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data").value("ok"));

        List<Message<byte[]>> messages = published();
        // The two elements of QUESTIONS become two messages, kept in the order of the array.
        assertThat(messages).extracting(message -> payload(message).getJsonData())
                .containsExactly("{\"id\":1}", "{\"id\":2}");
        assertThat(messages).allSatisfy(message -> {
            assertThat(payload(message).getCode()).isEqualTo("QUESTION_CLASS");
            assertThat(message.getHeaders()).containsEntry("TAGS", "QUESTION_CLASS").containsEntry("flag", "QUESTION_CLASS");
        });
    }

    @Test
    void pushRefusesAnEmptyBodyAndAnUnknownProtocol() throws Exception {
        // Without a body the request is refused with the empty-data message.
        mockMvc.perform(post("/dts/acs/push/questionClass"))
                .andExpect(jsonPath("$.code").value(500)).andExpect(jsonPath("$.msg").value("数据不可为空"));
        // An unknown protocol name in the path is refused with the protocol-error message.
        mockMvc.perform(post("/dts/acs/push/nosuch").contentType(MediaType.APPLICATION_JSON).content(QUESTIONS))
                .andExpect(jsonPath("$.code").value(500)).andExpect(jsonPath("$.msg").value("协议错误!"));
        // Neither refused request publishes any message.
        assertThat(published()).isEmpty();
    }

    @Test
    void testPullsBothProtocolsAndPublishesEachRecord() throws Exception {
        upstreams(false);

        mockMvc.perform(get("/dts/acs/push/test")).andExpect(jsonPath("$.code").value(200));

        assertThat(publishedData()).containsExactlyInAnyOrder(ALL_RECORDS);
    }
}
