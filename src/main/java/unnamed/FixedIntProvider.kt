/*
 * Supplies a fixed minimum and maximum integer, each read from a resource constant.
 */
package unnamed

internal object FixedIntProvider : Provider5 {
    override fun getMinValue(): Int {
        return ValueResources.fixedProviderMin
    }

    override fun getMaxValue(): Int {
        return StringResources2.fixedProviderMax
    }
}
