/*
 * Marker interface that adds nothing beyond BaseCancellable.
 */
package unnamed

interface Cancellable : BaseCancellable
