/*
 * Declares a credential exception that hands a fixed error-type string to TypedBlock; its
 * companion object is empty.
 */
package unnamed

class NotReadableCredentialException : TypedBlock("androidx.credentials.TYPE_NOT_READABLE_ERROR") {
    companion object
}
