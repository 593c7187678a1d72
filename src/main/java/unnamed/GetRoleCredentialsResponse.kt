/*
 * Holds optional role credentials in an immutable response made through the mutable Builder: set
 * roleCredentials, then call build, which reads the value once, so later builder changes do not
 * reach the response. Equality, hashing and toString all rest on that one field, and a null field
 * hashes to 0.
 */
package unnamed

class GetRoleCredentialsResponse private constructor(builder: Builder) {
    public val roleCredentials: RoleCredentials? = builder.roleCredentials

    public companion object

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GetRoleCredentialsResponse

        if (roleCredentials != other.roleCredentials) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = roleCredentials?.hashCode() ?: 0
        return result
    }

    public override fun toString(): kotlin.String = buildString {
        append("GetRoleCredentialsResponse(")
        append("roleCredentials=$roleCredentials")
        append(")")
    }

    public class Builder {
        public var roleCredentials: RoleCredentials? = null
        public fun build(): GetRoleCredentialsResponse = GetRoleCredentialsResponse(this)

        // Returns this builder unchanged; there is nothing to correct
        public fun normalized(): Builder = this
    }
}
