/*
 * Marker interface adding nothing to Closeable; implementers are released through close.
 */
package unnamed

import java.io.Closeable

interface ManagedResource : Closeable
