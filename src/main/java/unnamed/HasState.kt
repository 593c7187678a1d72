/*
 * Marks a type that exposes an HttpEngine through its state property.
 */
package unnamed

interface HasState {
    val state: HttpEngine
}
