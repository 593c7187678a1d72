/*
 * A response with no fields. Every instance equals every other and all share one hash code. The
 * builder only constructs it, and asBuilder returns itself.
 */
package unnamed

class DeleteLexiconResponse private constructor(builder: Builder) {
    override fun equals(other: Any?): Boolean =
        this === other || (other != null && DeleteLexiconResponse::class.java == other.javaClass)

    override fun hashCode(): Int = DeleteLexiconResponse::class.hashCode()

    override fun toString(): String = "DeleteLexiconResponse()"

    companion object {}

    class Builder {
        fun build(): DeleteLexiconResponse = DeleteLexiconResponse(this)

        fun asBuilder(): Builder = this
    }
}
