/*
 * Wraps a plain string in a TextResourceImpl through a private helper.
 */
package unnamed

fun create(string: String): TextResourceImpl {
    return createInstance(string)
}

private fun createInstance(string: String): TextResourceImpl {
    return TextResourceImpl(string)
}
