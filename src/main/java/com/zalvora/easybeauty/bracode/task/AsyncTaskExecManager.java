/*
 * Pairs the task-start hook's interface class with a direct-execute default and hands both to the
 * superclass.
 */
package com.zalvora.easybeauty.bracode.task;

public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

    public AsyncTaskExecManager() {
        super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
    }

}
