/*
 * A WorkManager worker that does no work and reports success at once. V1MessagingService enqueues
 * it whenever a push message carries a data payload.
 */
package com.telvanex.radio.east.timor.fcm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        return ListenableWorker.Result.success();
    }
}
