/*
 * Treats an ArrayList as a stack whose top is its last element.
 */
package unnamed

fun <T> ArrayList<T>.pushLast(elem: T) = add(elem)

/**
 * Throws IndexOutOfBoundsException on an empty list, since size - 1 is -1; peekLast does the same.
 */
fun <T> ArrayList<T>.popLast() = removeAt(size - 1)

fun <T> ArrayList<T>.peekLast() = this[size - 1]
