/*
 * Checks how the one-minute job turns pulled gate-pump readings into a single published station
 * message. Each test stubs the mocked pull service, sets the job's protocols field by reflection,
 * calls doJob and then reads back what was published through the base class helpers. The payload
 * is parsed into a map keyed by station code, so the assertions can look up single stations. The
 * first test covers how tags are routed to pump or station fields. The second covers a failed pull
 * and readings whose station or pump is not known.
 */
package com.valdanix.acs.plat.deploy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.when;

import com.alibaba.fastjson.JSON;
import com.valdanix.acs.http.pull.schedule.OneMinsJob;
import com.valdanix.acs.http.pull.service.api.IPullDataService;
import com.valdanix.dts.common.dto.GatePumpRealDataDTO;
import com.valdanix.dts.common.dto.MessageDataDTO;
import com.valdanix.dts.common.dto.PumpDataDTO;
import com.valdanix.dts.common.dto.StationDataDTO;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.Message;
import org.springframework.test.util.ReflectionTestUtils;

class OneMinsJobTest extends AcsPlatTestBase {

    @Autowired
    private OneMinsJob oneMinsJob;
    /**
     * Stubbed with Mockito's when, so the test context must supply this bean as a mock rather than
     * a real service.
     */
    @Autowired
    private IPullDataService gatePump;

    /**
     * Builds a reading whose JSON holds the station code, tag name and tag value as strings; the
     * parts are joined without escaping, so arguments must not contain quotes.
     */
    private static MessageDataDTO reading(String station, String tag, String value) {
        MessageDataDTO message = new MessageDataDTO();
        message.setJsonData("{\"pumpStationCode\":\"" + station + "\",\"tagName\":\"" + tag + "\",\"tagValue\":\"" + value + "\"}");
        return message;
    }

    @Test
    void aggregatesReadingsIntoOneGatePumpStationMessage() {
        when(gatePump.pullData()).thenReturn(List.of(
                reading("BZQ", "2IA", "12.5"),   // pump tag: pump 2, A phase current
                reading("YGL", "NHSW", "3.2"),   // station tag: inland level
                reading("BZQ", "1WSYX", "1"),    // begins with 1W: a station tag
                reading("BZQ", "12YC", "on")));  // BZQ's remote sign shared by pumps 1 and 2
        // A single protocol name makes doJob pull once from the gatePump service.
        ReflectionTestUtils.setField(oneMinsJob, "protocols", "gatePump");

        oneMinsJob.doJob();

        List<Message<byte[]>> messages = published();
        assertThat(messages).hasSize(1);
        assertThat(messages.get(0).getHeaders()).containsEntry("flag", "GATE_PUMP_STATION_DATA");
        MessageDataDTO message = payload(messages.get(0));
        assertThat(message.getCode()).isEqualTo("GATE_PUMP_STATION_DATA");

        // toMap throws on a repeated key, so this also asserts that each station code appears only
        // once.
        Map<String, GatePumpRealDataDTO> stations = JSON.parseArray(message.getJsonData(), GatePumpRealDataDTO.class)
                .stream().collect(Collectors.toMap(s -> s.getStationDataDTO().getCode(), s -> s));
        // Readings name only BZQ and YGL, yet the message lists 12 stations and 33 pumps, so every
        // known station and pump is sent and fields without a reading stay null.
        assertThat(stations).hasSize(12);
        assertThat(stations.values().stream().mapToInt(s -> s.getPumpDataDTOList().size()).sum()).isEqualTo(33);

        List<PumpDataDTO> bzqPumps = stations.get("BZQ").getPumpDataDTOList();
        // "2IA" sets only pump 2, the second entry, to 12.5; pumps 1 and 3 stay null.
        assertThat(bzqPumps).extracting(PumpDataDTO::getAPhaseCurrent).containsExactly(null, "12.5", null);
        // One "12YC" reading sets the remote sign on pumps 1 and 2, and pump 3 keeps null.
        assertThat(bzqPumps).extracting(PumpDataDTO::getRemoteSign).containsExactly("on", "on", null);
        StationDataDTO bzq = stations.get("BZQ").getStationDataDTO();
        // "1WSYX" starts with a digit, yet it lands on the station as its sewage pump sign instead
        // of on pump 1.
        assertThat(bzq.getOneSewagePumpSign()).isEqualTo("1");
        assertThat(bzq.getTime()).isNotNull();
        StationDataDTO ygl = stations.get("YGL").getStationDataDTO();
        assertThat(ygl.getInlandLevel()).isEqualTo("3.2");
        // Stations that got no reading keep a null time, while BZQ's time is set.
        assertThat(Stream.of("XHH", "XSL").map(code -> stations.get(code).getStationDataDTO().getTime())).containsOnlyNulls();
    }

    @Test
    void skipsAFailedPullAndReadingsOfNoKnownStationOrPump() {
        // The first call throws and the second returns the readings; because the protocol is
        // listed twice, doJob pulls twice.
        when(gatePump.pullData()).thenThrow(new IllegalStateException("upstream down")).thenReturn(List.of(
                reading("XYZ", "1IA", "1.0"),    // pump tag of an unknown station
                reading("BZQ", "2IA", "12.5"),
                reading("YGL", "3IA", "9.9"),    // YGL has no pump 3
                reading("YGL", "NHSW", "3.2"),
                reading("XYZ", "NHSW", "7.0"))); // station tag of an unknown station
        ReflectionTestUtils.setField(oneMinsJob, "protocols", "gatePump,gatePump");

        oneMinsJob.doJob();

        List<Message<byte[]>> messages = published();
        // The failed pull publishes nothing, so the one message comes from the second pull.
        assertThat(messages).hasSize(1);
        Map<String, GatePumpRealDataDTO> stations = JSON.parseArray(payload(messages.get(0)).getJsonData(), GatePumpRealDataDTO.class)
                .stream().collect(Collectors.toMap(s -> s.getStationDataDTO().getCode(), s -> s));
        // The XYZ pump reading reaches no other station, so BZQ holds only its own value.
        assertThat(stations.get("BZQ").getPumpDataDTOList()).extracting(PumpDataDTO::getAPhaseCurrent).containsExactly(null, "12.5", null);
        // YGL's "3IA" is dropped because YGL has no pump 3, leaving every A phase current null.
        assertThat(stations.get("YGL").getPumpDataDTOList()).extracting(PumpDataDTO::getAPhaseCurrent).containsOnlyNulls();
        assertThat(stations.get("YGL").getStationDataDTO().getInlandLevel()).isEqualTo("3.2");
    }
}
