/*
 * Response with no fields that is created only through its Builder. All instances are equal, hash
 * alike and print as an empty constructor call.
 */
package unnamed

class PutLexiconResponse private constructor(
    builder: Builder
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || PutLexiconResponse::class.java != other.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        // The class's KClass hash is used, so every instance gets the same value.
        val result = PutLexiconResponse::class.hashCode()
        return result
    }

    override fun toString(): String {
        return "PutLexiconResponse()"
    }

    class Builder() {

        fun build(): PutLexiconResponse {
            return PutLexiconResponse(
                this
            )
        }

        fun self(): Builder {
            return this
        }
    }

    companion object{
    }
}
