/*
 * Holds an optional bucket, name and version, and gives the class value-style equality, hashing
 * and text output.
 */
package unnamed

public class S3Object {
    public val bucket: String? = null
    public val name: String? = null
    public val version: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because this compares javaClass rather than using is, an instance of a subclass never
        // equals an S3Object.
        if (javaClass != other?.javaClass) return false

        other as S3Object

        if (bucket != other.bucket) return false
        if (name != other.name) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, and each step multiplies by 31, so the order of the fields
        // changes the result.
        var result = bucket?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    /**
     * For example, bucket b, name n and version v print as S3Object(bucket=b,name=n,version=v).
     */
    override fun toString(): String = buildString {
        append("S3Object(")
        append("bucket=$bucket,")
        append("name=$name,")
        append("version=$version")
        append(")")
    }

    public companion object
}
