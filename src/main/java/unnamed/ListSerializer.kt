/*
 * Builds lists in an ArrayList through VL's hooks, inserting elements at their index and reusing
 * an incoming ArrayList as the builder.
 */
package unnamed

internal class ListSerializer<E>(
    element: ux1<E>
) : VL<E, List<E>, ArrayList<E>>(element) {
    override val descriptor: Vv3 = Hj(element.descriptor)

    override fun a(): ArrayList<E> = ArrayList()

    override fun ArrayList<E>.b(): Int = size

    override fun ArrayList<E>.c(capacity: Int) = ensureCapacity(capacity)

    override fun ArrayList<E>.n(index: Int, element: E) {
        add(index, element)
    }

    /**
     * A List that is not an ArrayList is copied into a new one first.
     */
    override fun List<E>.k(): ArrayList<E> = this as? ArrayList<E> ?: ArrayList(this)

    override fun ArrayList<E>.l(): List<E> = this
}
