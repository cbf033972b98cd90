/*
 * Declares a hook that starts an AsyncTask with typed arguments.
 */
package com.zalvora.easybeauty.bracode.task;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
    <T> void execute(AsyncTask<T,?,?> task, T... args);
}
