/*
 * Singleton Provider5 that reads both values from other objects on every access.
 */
package unnamed

object DefaultSizeSpec : Provider5 {
    override val primaryValue: Int
        get() = PrimaryValues.defaultValue

    override val secondaryValue: Int
        get() = StringResources2.defaultSecondaryValue
}
