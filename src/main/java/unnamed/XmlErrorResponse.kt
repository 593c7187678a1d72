/*
 * Adapts a nullable XmlError to ErrorResponse. The code and message are read from the error once,
 * at construction, and both are null when there is no error. Equality and hashing use only the
 * error and requestId, with a null hashing as 0.
 */
package unnamed

public class XmlErrorResponse(
    private val error: XmlError?,
    public override val requestId: String?,
) : ErrorResponse {
    override val code: String? = error?.code
    override val message: String? = error?.message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XmlErrorResponse) return false

        if (error != other.error) return false
        if (requestId != other.requestId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = error?.hashCode() ?: 0
        result = 31 * result + (requestId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "XmlErrorResponse(error=$error, requestId=$requestId)"
}
