/*
 * Starts the full application under AcsPlatTestBase's settings and checks that every listed job
 * class has its doJob method among the scheduled tasks.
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

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.config.ScheduledTaskHolder;

class AcsPlatApplicationTest extends AcsPlatTestBase {

    @Autowired
    private ScheduledTaskHolder scheduledTaskHolder;

    @Test
    void startsAndSchedulesTheJobs() {
        // The names are built as the class name plus ".doJob", the form that each task's toString
        // is compared against.
        String[] jobs = Stream.of(RealTimeJob.class, NewOneMinsJob.class, NewHourTimeJob.class, HourTimeJob.class,
                BridgeTunnelFacilityJob.class, TenMinsJob.class, FiveMinJob.class, DayTimeJob.class)
                .map(job -> job.getName() + ".doJob").toArray(String[]::new);
        // The check uses contains, not containsExactly, so other scheduled tasks do not fail it,
        // but each listed job must be present.
        assertThat(scheduledTaskHolder.getScheduledTasks()).extracting(task -> task.getTask().toString())
                .contains(jobs);
    }
}
