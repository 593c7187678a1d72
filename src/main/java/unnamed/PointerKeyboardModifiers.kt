/*
 * Inline wrapper over an Int of packed keyboard modifier bits; toString prints the raw number.
 */
package unnamed

@kotlin.jvm.JvmInline
value class PointerKeyboardModifiers internal constructor(internal val packedValue: Int) {
    override fun toString(): String {
        return "PointerKeyboardModifiers(packedValue=$packedValue)"
    }
}
