/*
 * Runs a subclass's doInBackground on a shared thread pool and sends progress, results and
 * cancellation back through one static Handler. execute moves the task from PENDING to RUNNING,
 * calls onPreExecute on the caller's thread, gives the params to the worker callable and submits
 * the future. Handler messages carry a TaskResult that pairs the task with its data, and the
 * handler passes each one by its code to finish, onProgressUpdate or onCancelled. An instance can
 * be executed only once.
 */
package com.melsanex.net;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 本AsyncTask 是一个封装了Handler和线程池的异步任务工具类
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {
	private static final String TAG = "AsyncTaskEx";

	/**
	 * 固定核心线程的数量池
	 */
	private static final int CORE_POOL_SIZE = 5;
	// 最大线程的数量池
	private static final int MAXIMUM_POOL_SIZE = 10;
	// 超时时的过期时间(秒)
	private static final int KEEP_ALIVE_SECONDS = 10;

	/**
	 * 显示加载返回结果的时候会用的到的标志
	 */
	static final int MESSAGE_POST_RESULT = 0x1;
	// 加载进度的时候会用到的标志
	private static final int MESSAGE_POST_PROGRESS = 0x2;
	//	中断执行的标志
	static final int MESSAGE_POST_CANCEL = 0x3;

	/**
	 * Unbounded and shared by all tasks; since it never fills, the pool never grows past its five
	 * core threads and further tasks wait here.
	 */
	private static final LinkedBlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();
	private static final ThreadFactory THREAD_FACTORY = new CountingThreadFactory();

	private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR
			= new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
			WORK_QUEUE, THREAD_FACTORY);

	/**
	 * 执行的状态
	 * @see #getStatus()
     */
	public enum Status {
		// 任务还未被执行
		PENDING,
		// 任务正在执行
		RUNNING,
		// 任务执行完成
		FINISHED,
	}

	/**
	 * Drops the tasks of every instance still waiting in the queue; tasks already on a thread keep
	 * running.
	 */
	public static void clearQueue(){
		WORK_QUEUE.clear();
	}

	/**
	 * @return 返回的是执行的状态
     */
	public final Status getStatus() {
		return status;
	}

	/**
	 * Override this method to perform a computation on a background thread. The
	 * specified parameters are the parameters passed to {@link #execute}
	 * by the caller of this task.
	 *
	 * This method can call {@link #publishProgress} to publish updates
	 * on the UI thread.
	 *
	 * @param params The parameters of the task.
	 */
	protected abstract Result doInBackground(Params... params);

//	执行前的准备
	protected void onPreExecute() {}
	//	任务完成时处理结果
	protected void onPostExecute(Result result) {}
	// 进度更改时
	protected void onProgressUpdate(Progress... values) {}
	//	任务取消时
	protected void onCancelled() {}

//	任务是否已取消
	public final boolean isCancelled() {
		return future.isCancelled();
	}
//	取消任务
	public final boolean cancel(boolean mayInterruptIfRunning) {
		// With mayInterruptIfRunning true, a running doInBackground is interrupted; it notices
		// this only through interrupt checks or interruptible blocking calls.
		return future.cancel(mayInterruptIfRunning);
	}
//	FutureTask中返回结果的方法
	public final Result get() throws InterruptedException, ExecutionException {
		// Blocks until doInBackground returns; an exception it throws arrives as
		// ExecutionException, and a cancelled task throws CancellationException.
		return future.get();
	}

//	在超时时间内等待结果
	public final Result getWithTimeout(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return future.get(timeout, unit);
	}

	/**
	 * 初始的状态，当AsyncTask被scheduled的时候，此状态还未改变
	 */
	private volatile Status status = Status.PENDING;


	/**
	 * 在后台线程中调用 doInBackground 的 callable，持有传入的 Params
	 */
	private final ParamsCallable<Params, Result> worker = new WorkerCallable<Params, Result>(this);

//	任务
	private final FutureTask<Result> future = new TaskFuture(this, worker);


	public AsyncTaskEx(){}

	public final AsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
//		RUNNING状态的时候，会抛出异常，终止整个过程
		if(status != Status.PENDING) {
			switch (status) {
				case RUNNING:
					throw new IllegalStateException("Cannot execute task:"
							+ " the task is already running.");
				case FINISHED:
					throw new IllegalStateException("Cannot execute task:"
							+ " the task has already been executed "
							+ "(a task can be executed only once)");
			}
		}

		status = Status.RUNNING;
//		预执行处理
		onPreExecute();
//		传递的参数
		worker.params = params;
		// Params are set on the worker before submission, so the pool thread that runs it sees
		// them.
		THREAD_POOL_EXECUTOR.execute(future);

		return this;
	}

	/**
	 * 此方法能够在后台运行时通过handler返回一个值，更新UI
	 * @see #onProgressUpdate(Object[])
     */
	protected final void publishProgress(final Progress... values) {
		// Pairs the values with this task so the shared handler calls this instance's
		// onProgressUpdate, on the handler's thread rather than the worker's.
		HANDLER.obtainMessage(MESSAGE_POST_PROGRESS, new TaskResult<Progress>(this, values)).sendToTarget();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that initializes this class, and
	 * all callbacks run there.
	 */
	final static ResultHandler HANDLER = new ResultHandler();

	/**
	 *  处理结果并将状态置为完成
	 */
	private void finish(final Result result) {
		onPostExecute(result);
		// Set only after onPostExecute returns, so getStatus still reports RUNNING inside that
		// callback.
		status = Status.FINISHED;
	}

	/**
	 * 携带任务参数的 callable
     */
	static abstract class ParamsCallable<Params, Result> implements Callable<Result> {
		Params[] params;
		ParamsCallable(){}
	}

	static class TaskResult<Data> {
		final AsyncTaskEx task;
		final Data[] data;

		TaskResult(AsyncTaskEx task, Data... data) {
			this.task = task;
			this.data = data;
		}
	}

	private static class ResultHandler extends Handler {
		public void handleMessage(Message msg) {
			TaskResult result =(TaskResult) msg.obj;
			switch (msg.what) {
				case MESSAGE_POST_RESULT:
//					只有一个结果，所以索引为0
					result.task.finish(result.data[0]);
					break;
				case MESSAGE_POST_PROGRESS:
					result.task.onProgressUpdate(result.data);
					break;
				case MESSAGE_POST_CANCEL:
					result.task.onCancelled();
					break;
			}
		}
	}
}
