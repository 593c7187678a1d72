/*
 * Stateless singleton ChatEvent; every reference denotes the same instance.
 */
package unnamed

public object NoOpInstance: ChatEvent
