// Stands in for the measurement library's job service; a is its job helper.
package c5;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class a_2 extends JobService {
    public Object a = new i7.i3_2(this);

    @Override
    public boolean onStartJob(JobParameters params) {
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
