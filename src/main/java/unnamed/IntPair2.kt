package unnamed

/** An unboxed immutable holder for two int elements. */
internal class IntPair2(val first: Int, val second: Int)
