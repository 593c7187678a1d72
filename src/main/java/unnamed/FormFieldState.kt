/*
 * Base state for an onboarding form field. By default it is closable, focusable and required but
 * never enabled, and uses the default tab config. Subclasses supply the length limits and the
 * helper and error text.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

sealed class FormFieldState : OnboardingItem {
    interface NicknameHolder {
        fun getNickname(): String
    }
    /**
     * The private flags read here are always true, so these defaults hold unless a subclass
     * overrides the method.
     */
    open override fun isClosable(): Boolean {
        return visible
    }

    open override fun isEnabled() : Boolean = false

    open override fun isFocusable() : Boolean = editable

    open override fun isRequired(): Boolean = required

    open override val state: TabConfig = TabConfig.Default

    abstract val minLength: Int
    abstract val maxLength: Int
    abstract val warningLength: Int
    val counterLength: Int = 4

    abstract val helperText: TextResource
    abstract val errorText: TextResource
    private val visible = true

    private val editable = true
    private val required = true
}
