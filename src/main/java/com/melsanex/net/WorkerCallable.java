/*
 * Callable run on a pool thread: it lowers that thread's priority, then calls the task's
 * doInBackground with the params that execute stored.
 */
package com.melsanex.net;

class WorkerCallable<Params, Result> extends AsyncTaskEx.ParamsCallable<Params, Result> {
    final AsyncTaskEx task;

    WorkerCallable(AsyncTaskEx task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    public Result call() throws Exception {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        return (Result) task.doInBackground(params);
    }
}
