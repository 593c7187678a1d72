/*
 * Declares a BaseElement that also exposes a ValueSerializer as its type.
 */
package unnamed

interface TypedModel : BaseElement {
    val type: ValueSerializer
}
