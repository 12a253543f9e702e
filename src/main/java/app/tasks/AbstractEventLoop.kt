/*
 * Runs queued tasks from a growable ring buffer and tracks users in one Long counter. Unconfined
 * users add 2^32 and the others add 1. A non-unconfined increment marks the loop shared, and a
 * decrement that leaves the count at or below zero then calls shutdown.
 */
package app.tasks

import kotlinx.coroutines.internal.ArrayQueue

public abstract class AbstractEventLoop : TaskDispatcher() {

    var useCount: Long = 0
    var isShared: Boolean = false
    var taskQueue: ArrayQueue<Task<*>>? = null

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= delta(unconfined)
        if (useCount > 0) return
        if (isShared) shutdown()
    }


    fun enqueue(task: Task<*>) {
        val queue = taskQueue ?: ArrayQueue<Task<*>>().also {
            taskQueue = it
        }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // The wrap mask needs a power-of-two array length, and doubling keeps that property.
        val newTail = (tail + 1) and (elements.size - 1)
        queue.c = newTail
        val head = queue.b
        if (newTail == head) {
            // ring is full: double its size and unwrap the items to the front
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // For example, with size 4 and head 2, slots 2 and 3 move to 0 and 1, slots 0 and 1
            // move to 2 and 3, and the tail becomes 4.
            elements.copyInto(grown, startIndex = head)
            val current = queue.a
            current.copyInto(grown, current.size - head, 0, head)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    open fun  shutdown() {}

    fun incrementUseCount(unconfined: Boolean) {
        useCount += delta(unconfined)
        if (unconfined) return
        isShared = true
    }

    /**
     * This is true only when at least one unconfined use is counted.
     */
    fun canProcessUnconfined(): Boolean = useCount >= delta(true)

    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.b
        val tail = queue.c
        var task: Task<*>? = null
        if (head != tail) {
            val elements = queue.a
            val element = elements[head]
            // The slot is cleared so the queue no longer references the task once it is removed.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as Task<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    fun delta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L
}
