/*
 * FutureTask that, when its callable ends, posts the outcome to AsyncTaskEx.HANDLER as a
 * TaskResult: MESSAGE_POST_CANCEL on cancellation and MESSAGE_POST_RESULT otherwise.
 */
package com.melsanex.net;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * AsyncTaskEx 的任务：后台执行完成后，把结果（或取消）通过 AsyncTaskEx.HANDLER 交回主线程
 */
class TaskFuture<Result> extends FutureTask<Result> {

	final AsyncTaskEx task;

	TaskFuture(AsyncTaskEx task, Callable<Result> worker) {
		super(worker);
		this.task = task;
	}

	@Override
	protected void done() {
		// 结果交回 AsyncTaskEx 在主线程的 Handler
		Handler handler = AsyncTaskEx.HANDLER;
		// done runs on whichever thread completes or cancels the task, so the outcome goes to the
		// handler instead of being delivered here.
		Message message;
		Result result = null;
		try {
			result = get();
		} catch (InterruptedException e) {
			// An interrupted get leaves result null, and MESSAGE_POST_RESULT is still posted.
			e.printStackTrace();
		} catch (ExecutionException e) {
			// doInBackground 抛出的异常原样抛出
			throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
		} catch (CancellationException e) {
			// 任务被取消，交给 onCancelled
			message = handler.obtainMessage(AsyncTaskEx.MESSAGE_POST_CANCEL,
					new AsyncTaskEx.TaskResult<Result>(task, (Result[]) null));
			message.sendToTarget();
			// Returning here keeps a result message from being sent after the cancel message.
			return;
		}
		message = handler.obtainMessage(AsyncTaskEx.MESSAGE_POST_RESULT,
				new AsyncTaskEx.TaskResult<Result>(task, result));
		message.sendToTarget();
	}
}
