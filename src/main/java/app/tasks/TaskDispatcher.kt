package app.tasks

/**
 * Base of the event loops that run queued tasks.
 */
public abstract class TaskDispatcher
