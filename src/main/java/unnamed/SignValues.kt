/*
 * The private constructor limits this inline Int wrapper to two instances, -1 and 1.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class SignValues private constructor(private val value: Int) {
    companion object {
        val negativeOne: SignValues = SignValues(-1)
        val one: SignValues = SignValues(1)
    }
}
