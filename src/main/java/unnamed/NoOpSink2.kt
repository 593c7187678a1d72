/*
 * Stateless singleton ChatEvent that carries no data of its own.
 */
package unnamed

public object NoOpSink2 : ChatEvent
