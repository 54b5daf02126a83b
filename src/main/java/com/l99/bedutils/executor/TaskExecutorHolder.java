/*
 * Holds the shared TaskExecutor, built when this class first initializes.
 */
package com.l99.bedutils.executor;

final class TaskExecutorHolder {
    static final TaskExecutor instance = new TaskExecutor();
}
