package app.tasks

/**
 * A unit of work queued on an event loop.
 */
public interface Task<T> : Runnable
