/*
 * Carries an ErrorResponse's nullable fields with data-class equality.
 */
package unnamed

data class XmlError(
    override val requestId: String?,
    override val code: String?,
    override val message: String?
) : ErrorResponse
