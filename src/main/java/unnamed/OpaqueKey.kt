/*
 * Wraps a single string key; equality and hashing compare that string.
 */
package unnamed

public data class OpaqueKey(public val key: String)
