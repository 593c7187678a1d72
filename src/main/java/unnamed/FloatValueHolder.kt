/*
 * Adapts a Float state holder to float-specific access, where value reads floatValue and writes go
 * through applyFloat.
 */
package unnamed

interface FloatValueHolder : FloatProvider, MutableStateHolder<Float> {
    override var value: Float
        get() = floatValue
        set(value) { applyFloat(value) }

    fun applyFloat(newFloatValue: Float)

    override val floatValue: Float
}
