/*
 * Stateless singleton that implements ChatEvent and carries no data of its own.
 */
package unnamed

public object NoneTarget : ChatEvent
