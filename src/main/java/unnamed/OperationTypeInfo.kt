/*
 * Value pair of an input and an output class, compared and hashed over both fields so it can serve
 * as a map key.
 */
package unnamed

import kotlin.reflect.KClass

class OperationTypeInfo(
    val inputType: KClass<*>,
    val outputType: KClass<*>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperationTypeInfo) return false

        if (inputType != other.inputType) return false
        if (outputType != other.outputType) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes as 31 times the input hash plus the output hash, so swapping the two
        // classes usually gives a different hash.
        var result = inputType.hashCode()
        result = 31 * result + outputType.hashCode()
        return result
    }

    override fun toString(): String {
        return "OperationTypeInfo(inputType=$inputType, outputType=$outputType)"
    }
}
