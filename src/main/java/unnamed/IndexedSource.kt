/*
 * Index-based lookup: an int size per index, and a value of whatever type the caller asks for.
 */
package unnamed

public interface IndexedSource {
    public fun getSize(index: Int): Int
    public fun <T> getValue(index: Int): T
}
