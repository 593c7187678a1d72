/*
 * A submitted identity document as the server records it (IdentificationDocumentResponse): the age
 * proof record's time, the birthday read from the document, and whether it is ready to submit.
 */
package unnamed

data class AgeVerificationRecord(
    val recordTime: Long,
    val birthday: String,
    val submitReady: Boolean,
)
