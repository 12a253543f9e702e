/*
 * A final class that declares no members, so it holds no state.
 */
package app.server.list;

public final class NoInstance {
}
