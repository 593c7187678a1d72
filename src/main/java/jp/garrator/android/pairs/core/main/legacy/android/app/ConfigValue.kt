/*
 * Typed configuration values, where each subclass narrows value() from Any to its own type.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

import unnamed.removeQuotes

sealed class ConfigValue {
    abstract fun value(): Any

    data class BooleanValue(private val value: Boolean) : ConfigValue() {
        override fun value(): Boolean = value
    }

    data class StringValue(private val value: String) : ConfigValue() {
        /**
         * Quotes are removed on each read, and the stored string keeps them.
         */
        override fun value(): String = removeQuotes(value)
    }

    data class DoubleValue(private val value: Double) : ConfigValue() {
        override fun value(): Double = value
    }

    data class LongValue(private val value: Long) : ConfigValue() {
        override fun value(): Long = value
    }
}
