/*
 * A RemoteFetcher that always returns one fixed Size3; two instances are equal exactly when their
 * values are equal.
 */
package unnamed

internal class ConstantFetcher(private val value: Size3) : RemoteFetcher {
    override suspend fun fetch(): Size3 = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConstantFetcher) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()
}
