/*
 * Holds optional partition settings in which null means "unset", and layers configs by overriding
 * fields.
 */
package unnamed

/**
 * In a chain such as a.merge(b).merge(c), later configs win field by field. If c.name is null and
 * b.name is set, b's name is kept.
 */
internal data class PartitionConfig(
    val name: String? = null,
    val dnsSuffix: String? = null,
    val dualStackDnsSuffix: String? = null,
    val supportsFIPS: Boolean? = null,
    val supportsDualStack: Boolean? = null,
) {
    /**
     * Returns a config taking each value from [other] where it is set, else from this config.
     */
    fun merge(other: PartitionConfig): PartitionConfig =
        PartitionConfig(
            name = other.name ?: this.name,
            dnsSuffix = other.dnsSuffix ?: this.dnsSuffix,
            dualStackDnsSuffix = other.dualStackDnsSuffix ?: this.dualStackDnsSuffix,
            supportsFIPS = other.supportsFIPS ?: this.supportsFIPS,
            supportsDualStack = other.supportsDualStack ?: this.supportsDualStack,
        )
}
