/*
 * Pairs a fixed key with a fixed value as a FieldBinding.
 */
package unnamed

public data class QueryLiteral(public val key: String, public val value: String) : FieldBinding
