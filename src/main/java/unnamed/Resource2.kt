/*
 * Joins an HTTP engine with Closeable so it can be released.
 */
package unnamed

import java.io.Closeable

interface Resource2 : HttpEngine, Closeable
