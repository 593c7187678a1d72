/*
 * Wraps an Int code in a value class whose private constructor limits the instances to the seven
 * named constants.
 */
package unnamed

/**
 * Represents component type
 *
 */
@JvmInline
value class ComponentType private constructor(val value: Int) {
    companion object {
        val Button = ComponentType(0)
        val Checkbox = ComponentType(1)
        val Switch = ComponentType(2)
        val RadioButton = ComponentType(3)
        val Tab = ComponentType(4)
        val Image = ComponentType(5)
        val DropdownList = ComponentType(6)
    }

    /**
     * Maps the code back to its constant's name, for example Tab (4) prints "Tab". Any other code
     * prints "Unknown".
     */
    override fun toString() =
        when (value) {
            0 -> "Button"
            1 -> "Checkbox"
            2 -> "Switch"
            3 -> "RadioButton"
            4 -> "Tab"
            5 -> "Image"
            6 -> "DropdownList"
            else -> "Unknown"
        }
}
