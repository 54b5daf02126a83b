package com.calmeto.mqttsdk.poster;

/**
 * A unit of work run by a TaskDispacther. Tasks wait in a priority queue, so they are Comparable;
 * the smaller one runs first.
 */
@SuppressWarnings("rawtypes")
public interface Task extends Comparable {

	void execute();
}
