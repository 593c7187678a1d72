/*
 * Wraps one TargetHolder and serves its animationSpec and valueProvider through the
 * FormatStructure interface.
 */
package unnamed

class BasicFormatStructure<T>(
    val directive: TargetHolder<in T>
) : FormatStructure<T> {
    override fun typedHolder(): TypedHolder<T> {
        return directive.animationSpec
    }

    override fun operationChain(): OperationChain<T> {
        return this.directive.valueProvider
    }

    /**
     * Only directive is compared. Two wrappers holding equal directives are equal, whatever their
     * type argument.
     */
    override fun equals(other: Any?): Boolean {
        return other is BasicFormatStructure<*> && directive == other.directive
    }

    override fun hashCode(): Int {
        return directive.hashCode()
    }

    override fun toString(): String {
        return "BasicFormatStructure($directive)"
    }

}
