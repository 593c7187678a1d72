/*
 * Value holder for bucket, name and version; all three start null and only the class itself can
 * set them. Equality and hashing cover all three.
 */
package unnamed

public class S3Object2 {
    public var name: String? = null
        private set

    public var bucket: String? = null
        private set

    public var version: String? = null
        private set
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using is requires exactly the same class.
        if (javaClass != other?.javaClass) return false

        other as S3Object2

        if (this.bucket != other.bucket) return false
        if (this.name != other.name) return false
        if (this.version != other.version) return false

        return true
    }

    /**
     * Kotlin's nullable hashCode yields 0 for null, so an all-null object hashes to 0.
     */
    override fun hashCode(): Int {
        var result = bucket.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    public override fun toString(): String = buildString {
        append("S3Object(")
        append("bucket=$bucket,")
        append("name=$name,")
        append("version=$version")
        append(")")
    }

    public companion object DslBuilder
}
