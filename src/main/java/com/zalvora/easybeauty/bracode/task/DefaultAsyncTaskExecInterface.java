/*
 * The default hook starts the task by passing the arguments straight to AsyncTask.execute.
 */
package com.zalvora.easybeauty.bracode.task;

import android.os.AsyncTask;

public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {
    @Override
    public <T> void execute(AsyncTask<T,?,?> task, T... args) {
        task.execute(args);
    }
}
