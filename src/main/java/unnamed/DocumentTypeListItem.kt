/*
 * Value object holding an optional page number and document type; it is created through Builder
 * and compared field by field.
 */
package unnamed

class DocumentTypeListItem private constructor(builder: Builder) {
    val page: Int? = builder.page
    val type: DocumentType? = builder.type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as DocumentTypeListItem
        if (page != other.page) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Null fields hash as 0; for example, page 3 with a null type gives 3 * 31 + 0 = 93.
     */
    override fun hashCode(): Int = (page ?: 0) * 31 + (type?.hashCode() ?: 0)

    override fun toString(): String = buildString {
        append("DocumentTypeListItem(")
        append("page=$page,")
        append("type=$type")
        append(")")
    }

    class Builder {
        var page: Int? = null
        var type: DocumentType? = null

        /**
         * The constructor reads the builder's values once, so reassigning builder fields later
         * does not change an item that was already built.
         */
        fun build(): DocumentTypeListItem = DocumentTypeListItem(this)

        fun self(): Builder = this
    }

    companion object
}
