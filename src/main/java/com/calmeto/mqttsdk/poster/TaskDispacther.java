package com.calmeto.mqttsdk.poster;

import com.calmeto.mqttsdk.utils.LogUtil;

/**
 * One worker thread of the TaskManager pool: takes tasks from the shared queue and runs them until
 * stopDispatch. A task that throws is logged and the thread goes on with the next one.
 */
public class TaskDispacther extends Thread {

	private final TaskManager taskManager;
	private final TaskQueue taskQueue;
	private volatile boolean isRunning = true;

	public TaskDispacther(TaskManager taskManager, TaskQueue taskQueue) {
		super("MQTT-TaskDispacther");
		this.taskManager = taskManager;
		this.taskQueue = taskQueue;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (isRunning) {
			Task task;
			try {
				task = taskQueue.take();
			} catch (InterruptedException e) {
				if (!isRunning) {
					return;
				}
				continue;
			}
			if (!isRunning || taskQueue.isStop()) {
				return;
			}
			try {
				task.execute();
			} catch (Throwable t) {
				LogUtil.e("task execute error:" + t);
			}
		}
	}

	public void stopDispatch() {
		isRunning = false;
		interrupt();
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}
}
