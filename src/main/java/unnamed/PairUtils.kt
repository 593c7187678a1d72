package unnamed

/**
 * Creates a [Pair] with [a] as first property and [b] as second property.
 */
public fun <A, B> pairOf(a: A, b: B): Pair<A, B> =
  Pair(a, b)
