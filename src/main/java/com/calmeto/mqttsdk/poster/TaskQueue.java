/*
 * Unbounded priority queue of Task, so Task must be Comparable. take blocks until a task is
 * present, and add never blocks.
 */
package com.calmeto.mqttsdk.poster;

import java.util.concurrent.PriorityBlockingQueue;

public class TaskQueue {
	private static final int DEFAULT_INITIAL_CAPACITY = 10;
	private int initialCapacity = DEFAULT_INITIAL_CAPACITY;
	private PriorityBlockingQueue<Task> taskQueue = new PriorityBlockingQueue<Task>(
			initialCapacity);
	private boolean isStop = false;

	public void add(Task task) {
		taskQueue.add(task);
	}

	public Task take() throws InterruptedException {
		return taskQueue.take();
	}

	/**
	 * The isStop flag is only reported; add and take do not check it.
	 */
	public void stop() {
		taskQueue.clear();
		isStop = true;
	}

	public void start() {
		isStop = false;
	}

	public boolean isStop() {
		return isStop;
	}
}
