/*
 * Inline wrapper around an Int with three constants: first is 1, second is 0 and third is 2.
 */
package unnamed

@JvmInline
value class ShotDateType(val value: Int) {
    companion object {
        val first: ShotDateType = ShotDateType(1)
        val second: ShotDateType = ShotDateType(0)
        val third: ShotDateType = ShotDateType(2)
    }
}
