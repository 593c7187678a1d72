/*
 * Describes what the prompt swipe screen shows. The subclasses are None, Initializing, Error,
 * Empty and Ideal, with kind 0 to 4. All of them carry the user's gender and the current theme.
 * Only Ideal holds answers, and only Ideal takes shouldShowPostCreateLink from its constructor.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

import unnamed.PromptThemeResource
import unnamed.StableList

sealed class PromptSwipeState {
    abstract val kind: Int
    abstract val meGender: Gender?
    abstract val promptThemeResource: PromptThemeResource?
    abstract val shouldShowPostCreateLink: Boolean
    data class None(
        override val meGender: Gender?,
        override val promptThemeResource: PromptThemeResource?,
    ) : PromptSwipeState() {
        override val kind: Int
            get() = 0
        /**
         * This is declared in the body, so it starts false and is left out of equals, hashCode,
         * toString and copy. A copy always resets it to false. The same holds for Initializing,
         * Error and Empty.
         */
        override var shouldShowPostCreateLink: Boolean = false
    }
    data class Initializing(
        override val meGender: Gender?,
        override val promptThemeResource: PromptThemeResource?,
    ) : PromptSwipeState() {
        override val kind: Int
            get() = 1
        override var shouldShowPostCreateLink: Boolean = false
    }
    data class Error(
        override val meGender: Gender?,
        override val promptThemeResource: PromptThemeResource?,
    ) : PromptSwipeState() {
        override val kind: Int
            get() = 2
        override var shouldShowPostCreateLink: Boolean = false
    }
    /**
     * answered decides whether the empty content passes the theme id on a clap.
     */
    data class Empty(
        override val meGender: Gender?,
        override val promptThemeResource: PromptThemeResource?,
        val answered: Boolean,
    ) : PromptSwipeState() {
        override val kind: Int
            get() = 3
        override var shouldShowPostCreateLink: Boolean = false
    }
    data class Ideal(
        override val meGender: Gender?,
        override val promptThemeResource: PromptThemeResource?,
        override val shouldShowPostCreateLink: Boolean,
        val answers: StableList<PromptSwipeItem>,
    ) : PromptSwipeState() {
        override val kind: Int
            get() = 4
    }
}
