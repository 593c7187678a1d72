/*
 * Declares TypeNotFoundError as a TypedBlock tagged with the type string
 * androidx.credentials.TYPE_NOT_FOUND_ERROR.
 */
package unnamed

class TypeNotFoundError : TypedBlock("androidx.credentials.TYPE_NOT_FOUND_ERROR") {

    companion object {
    }
}
