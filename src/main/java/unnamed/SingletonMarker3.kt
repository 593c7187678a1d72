/*
 * Stateless singleton whose only role is to implement Lifecycle2; it declares no members.
 */
package unnamed

object SingletonMarker3 : Lifecycle2
