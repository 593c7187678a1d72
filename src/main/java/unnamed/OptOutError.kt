/*
 * Typed block tagged with the credentials opt-out error type string; the empty companion object
 * lets companion extensions be declared on it.
 */
package unnamed

class OptOutError : TypedBlock("androidx.credentials.TYPE_OPT_OUT_ERROR") {
    companion object
}
