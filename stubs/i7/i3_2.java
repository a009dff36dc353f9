// Stands in for the measurement library's job helper: tells its job service a job is done.
package i7;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class i3_2 {
    private final JobService service;

    public i3_2(JobService service) {
        this.service = service;
    }

    public void c(JobParameters parameters) {
        service.jobFinished(parameters, false);
    }
}
