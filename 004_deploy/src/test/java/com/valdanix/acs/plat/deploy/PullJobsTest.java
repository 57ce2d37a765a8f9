/*
 * Runs each of eight scheduled pull jobs directly and checks which records each one publishes for
 * its protocols setting. The same setting is written into all eight jobs by reflection, and after
 * each test it is reset to BOTH. The tests cover the normal case, unknown names, an empty setting
 * and a failed upstream pull.
 */
package com.valdanix.acs.plat.deploy;

import static org.assertj.core.api.Assertions.assertThat;

import com.valdanix.acs.http.pull.schedule.BridgeTunnelFacilityJob;
import com.valdanix.acs.http.pull.schedule.DayTimeJob;
import com.valdanix.acs.http.pull.schedule.FiveMinJob;
import com.valdanix.acs.http.pull.schedule.HourTimeJob;
import com.valdanix.acs.http.pull.schedule.NewHourTimeJob;
import com.valdanix.acs.http.pull.schedule.NewOneMinsJob;
import com.valdanix.acs.http.pull.schedule.RealTimeJob;
import com.valdanix.acs.http.pull.schedule.TenMinsJob;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

class PullJobsTest extends AcsPlatTestBase {

    @Autowired
    private RealTimeJob realTimeJob;
    @Autowired
    private NewOneMinsJob newOneMinsJob;
    @Autowired
    private NewHourTimeJob newHourTimeJob;
    @Autowired
    private HourTimeJob hourTimeJob;
    @Autowired
    private BridgeTunnelFacilityJob bridgeTunnelFacilityJob;
    @Autowired
    private TenMinsJob tenMinsJob;
    @Autowired
    private FiveMinJob fiveMinJob;
    @Autowired
    private DayTimeJob dayTimeJob;

    /**
     * Lists the eight jobs so that each test and setProtocols handle all of them the same way.
     */
    private List<Object> jobs() {
        return List.of(realTimeJob, newOneMinsJob, newHourTimeJob, hourTimeJob, bridgeTunnelFacilityJob, tenMinsJob,
                fiveMinJob, dayTimeJob);
    }

    /** Runs the job as its schedule would; FiveMinJob's two-minute wait ends at once on an interrupt. */
    private List<String> run(Object job) {
        if (job instanceof FiveMinJob) {
            Thread.currentThread().interrupt();
        }
        ReflectionTestUtils.invokeMethod(job, "doJob");
        return publishedData();
    }

    private void setProtocols(String protocols) {
        // Writes the same protocols string into the field of all eight jobs.
        jobs().forEach(job -> ReflectionTestUtils.setField(job, "protocols", protocols));
    }

    @AfterEach
    void restoreSettings() {
        // The jobs are context beans that are reused across tests, so a changed setting would
        // otherwise carry over into later tests.
        setProtocols(BOTH);
    }

    @Test
    void eachJobPublishesTheRecordsOfTheProtocolsItsSettingNames() {
        upstreams(false);
        for (Object job : jobs()) {
            assertThat(run(job)).as(job.getClass().getSimpleName()).containsExactlyInAnyOrder(ALL_RECORDS);
        }
    }

    @Test
    void unknownProtocolsAreSkippedAndEmptySettingsPublishNothing() {
        upstreams(false);
        // "nosuch" is skipped, and "crimialType" alone yields its single record.
        setProtocols("nosuch,crimialType");
        for (Object job : jobs()) {
            assertThat(run(job)).as(job.getClass().getSimpleName()).containsExactly("CRIMIAL_TYPE {\"name\":\"theft\"}");
        }
        // An empty setting names no protocol, so no job publishes anything.
        setProtocols("");
        for (Object job : jobs()) {
            assertThat(run(job)).as(job.getClass().getSimpleName()).isEmpty();
        }
    }

    @Test
    void aFailedPullIsSkippedAndTheOtherProtocolsStillRun() {
        // With a failing upstream, only the crimialType record is expected; the failed protocol is
        // skipped and does not stop the job.
        upstreams(true);
        for (Object job : jobs()) {
            assertThat(run(job)).as(job.getClass().getSimpleName()).containsExactly("CRIMIAL_TYPE {\"name\":\"theft\"}");
        }
    }
}
