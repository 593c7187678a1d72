/*
 * Holds one provided local value with the inputs for reading it: a static flag, an optional
 * delegate state and a default, plus flags for overriding and consumption.
 */
package unnamed

class ProvidedLocalValue<T>(
    val state: androidx.compose.runtime.g<T>,
    val defaultValue: T,
    private val isStatic: Boolean,
    val policy: ValuePolicy<T>?,
    val delegate: ValueState<T>?,
    val valueProvider: ((LocalConsumer) -> T)?,
    val isOverridden: Boolean,
) {
    // Null when static, otherwise the delegate's value, falling back to the default value
    val value: T
        get() = when {
            this.isStatic -> null as T
            this.delegate != null -> this.delegate.value
            else -> this.defaultValue ?: androidx.compose.runtime.d.t("Unexpected form of a provided value")
        }

    /**
     * Example: isStatic false, defaultValue 5 and isOverridden false give true, and any overridden
     * value gives false.
     */
    val hasStaticValue: Boolean
        get() = (this.isStatic || this.defaultValue != null) && !this.isOverridden

    var isConsumed: Boolean
        private set

    init {
        this.isConsumed = true
    }

    /**
     * Returns this same instance after changing the flag, so the call can be chained.
     */
    fun markConsumed(): ProvidedLocalValue<T> =
        this.also { this.isConsumed = false }
}
