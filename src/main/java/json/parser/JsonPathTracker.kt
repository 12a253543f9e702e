/*
 * Builds JSON path strings while a parser walks a document and reports scalar values to the path
 * matchers that accept those paths. push adds a status and its container to two stacks, each with
 * the newest entry at the front; popStatus and popValue remove from them separately. path() walks
 * the value stack from bottom to top, using each container's last key or last index.
 * notifyPathMatchers passes the latest scalar entry of the top object to every matcher whose
 * pathMatches accepts that path.
 */
package json.parser

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.PathMatcher
import com.beust.klaxon.Status
import java.util.LinkedList

/**
 * Track the path during json parsing.
 */
class JsonPathTracker(status: Status, pathMatchers: List<PathMatcher>) {
    /**
     * Holds the status from the latest push; popStatus does not change it.
     */
    var status: Status = status
    val pathMatchers: List<PathMatcher> = pathMatchers

    val statusStack = LinkedList<Status>()
    val valueStack: LinkedList<Any> = LinkedList<Any>()
    var rootObject: JsonObject = JsonObject()
    var value: Any? = null
    var depth = 0

    /**
     * Both stacks grow together here but are popped through separate calls, so callers must pop
     * both to keep them in step.
     */
    fun push(status: Status, value: Any): JsonPathTracker {
        statusStack.addFirst(status)
        valueStack.addFirst(value)
        this.status = status
        return this
    }

    fun peekStatus(): Status {
        // Throws IndexOutOfBoundsException on an empty stack, while popStatus throws
        // NoSuchElementException.
        return statusStack.get(0)
    }

    fun popStatus(): Status {
        return statusStack.removeFirst()
    }

    fun currentArray(): JsonArray<Any?> {
        // Throws ClassCastException if the top value is not a JsonArray, and
        // NoSuchElementException if the stack is empty.
        return valueStack.first as JsonArray<Any?>
    }

    fun currentObject(): JsonObject {
        return valueStack.first as JsonObject
    }

    // Only a plain value on top of the stack is reported to the matching path matchers
    fun notifyPathMatchers() {
        // peekFirst returns null on an empty stack, so notification then does nothing.
        val obj: Any? = valueStack.peekFirst()
        if (obj is JsonObject) {
            if (obj.isEmpty()) {
                return
            }

            // Only the last entry, the one just set, is checked, so matchers see only a scalar that
            // is that entry's value.
            val value: Any? = obj.values.last()
            if (value ==  null || (value is JsonArray<*>) || (value is JsonObject)) {
                return
            }

            val currPath: String = path()

            // All matching matchers are collected first, then each one receives onMatch in list
            // order, so a value can be reported to several matchers.
            val matches = pathMatchers.filterTo(ArrayList(), { keyToPathMapping ->
                keyToPathMapping.pathMatches(currPath)
            })

            matches.forEach { keyToPathMapping ->
                keyToPathMapping.onMatch(currPath, value)
            }

        }


    }

    fun path(): String {
        // For example, take a value stack with a root object whose last key is "a" and, on top, an
        // array of size 3: this returns "$.a[2]". An empty object adds no segment, an empty array
        // adds "[-1]", and any other value adds "." followed by that value.
        val pathSegments: MutableList<String> = mutableListOf("$")
        val stack: List<Any> = when {
            // Reversing puts the root first, so segments are added from the outermost container
            // inward.
            valueStack.size > 1 -> valueStack.toMutableList().apply { reverse() }
            else -> valueStack.toList()
        }

        stack.forEach { obj ->
            when(obj) {
                is JsonObject -> {
                    if (!obj.isEmpty()) {
                        obj.keys.last().apply {
                            pathSegments.add(".$this")
                        }
                    }

                }
                is JsonArray<*> -> pathSegments.add("[${obj.size - 1}]")
                else -> pathSegments.add(".$obj")
            }


        }

        return pathSegments.joinToString("")

    }

    fun popValue(): Any {
        // Throws NoSuchElementException when the value stack is empty.
        return valueStack.removeFirst()
    }
}
