/*
 * Because value has no backing field, implementers only need to supply currentValue and
 * applyValue.
 */
package unnamed

/**
 * 値の読み書きを currentValue() と applyValue() に委ねる Int 型の MutableState
 */
interface IntValueSetting : IntValueHolder, MutableState<Int> {
    override var value: Int
        get() = currentValue()
        set(value) = applyValue(value)

    override fun currentValue(): Int
    fun applyValue(newValue: Int)
}
