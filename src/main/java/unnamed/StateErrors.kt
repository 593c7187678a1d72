/*
 * Throws IllegalStateException with the given message; Java code calls it through StateErrors.
 */
@file:JvmName("StateErrors")

package unnamed

public fun fail(errorMessage: String) {
    throw IllegalStateException(errorMessage)
}
