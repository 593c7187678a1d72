package unnamed

import kotlin.jvm.JvmInline

/**
 * Wraps a value of [Int] type.
 */
@JvmInline
value class IntIdentity(val value: Int)
