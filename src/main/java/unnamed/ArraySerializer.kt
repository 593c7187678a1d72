/*
 * Gives the SL base an ArrayList-backed way to handle Array<out Element>. k copies an array into a
 * new list, the list grows through indexed inserts, and l turns the list back into an array
 * through JD2.n with the kClass kept for that step.
 */
package unnamed

internal class ArraySerializer<ElementKlass : Any, Element : ElementKlass?>(
    private val kClass: cx1<ElementKlass>,
    eSerializer: ux1<Element>,
) : SL<Element, Array<out Element>, ArrayList<Element>>(eSerializer) {

    override val descriptor: Vv3 = Ej(eSerializer.descriptor)

    override fun b(list: ArrayList<Element>): Int = list.size

    override fun a(): ArrayList<Element> = arrayListOf()

    override fun d(os: Array<out Element>): Iterator<Element> = os.iterator()

    override fun e(os: Array<out Element>): Int = os.size

    /**
     * Only reserves room for i elements, and the list size stays the same.
     */
    override fun c(list: ArrayList<Element>, i: Int) = list.ensureCapacity(i)

    /**
     * add shifts later elements right and throws IndexOutOfBoundsException unless i is between 0
     * and the current size.
     */
    override fun n(list: ArrayList<Element>, i: Int, o: Element) {
        list.add(i, o)
    }

    override fun k(os: Array<out Element>): ArrayList<Element> {
        // asList is a view over the array, and wrapping it in ArrayList copies the elements, so
        // changes to the list leave os untouched.
        return ArrayList(os.asList())
    }

    override fun l(list: ArrayList<Element>): Array<out Element> {
        return JD2.n(list, kClass)
    }
}
