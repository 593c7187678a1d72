/*
 * Distinguishes a label that carries a name string from a label that has none.
 */
package unnamed

private sealed class Label2 {

    data class Named(val name: String) : Label2()

    object Unnamed : Label2()
}
