package unnamed

/**
 * Credential error identified by a fixed wrong-document type string.
 */
class WrongDocumentErrorException : TypedBlock(
    "androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR"
) {
    companion object
}
