/*
 * Keeps a single shared pool of DEFAULT_DISPATCHER_SIZE TaskDispacther instances that all draw
 * from one TaskQueue. start builds the pool, and add calls start first; stop tears the pool down.
 */
package com.calmeto.mqttsdk.poster;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {

	public static final int DEFAULT_DISPATCHER_SIZE = 3;
	public static TaskManager INSTANCE = null;

	private int dispatcherSize;
	private List<TaskDispacther> taskDispacthers = new ArrayList<TaskDispacther>();
	TaskQueue taskQueue = new TaskQueue();
	private boolean isStart;

	private TaskManager() {
	}

	public static synchronized TaskManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TaskManager();
		}
		return INSTANCE;
	}

	private void init() {
		dispatcherSize = DEFAULT_DISPATCHER_SIZE;
		for (int i = 0; i < dispatcherSize; i++) {
			TaskDispacther dispacther = new TaskDispacther(this, taskQueue);
			taskDispacthers.add(dispacther);
			dispacther.start();
		}
	}

	/**
	 * Calling start first ensures dispatchers exist before the task lands in the queue; start does
	 * nothing once running.
	 */
	public void add(Task task) {
		start();
		taskQueue.add(task);
	}

	public synchronized void start() {
		if (!isStart) {
			init();
			taskQueue.start();
			isStart = true;
		}
	}

	/**
	 * Pending tasks are discarded when the queue is cleared, and the dispatcher list is emptied so
	 * a later start builds three new ones.
	 */
	public synchronized void stop() {
		isStart = false;

		for (TaskDispacther dispacther : taskDispacthers) {
			dispacther.stopDispatch();
		}

		taskQueue.stop();
		taskDispacthers.clear();
	}

	public boolean isStop() {
		return taskQueue.isStop();
	}

}
