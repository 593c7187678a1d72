/*
 * Holds a width and a height as view dimensions; Zero sets both to ViewDimension.Default.
 */
package unnamed

data class Size3(
    val width: ViewDimension,
    val height: ViewDimension,
) {

    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        val Zero: Size3 = Size3(ViewDimension.Default, ViewDimension.Default)
    }
}
