/*
 * A WorkManager job that reports success: doWork builds a Success result and returns it, and the
 * Failure result is returned only if building that result throws.
 */
package com.jalnelor.figtreeaccess.ScheduledWorks;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class SubscriptionWorker extends Worker {

    public SubscriptionWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        try {
            Result result = new Result.Success();
            return result;
        } catch (Exception ex) {
            Result result = new Result.Failure();
            return result;
        }
    }

}
