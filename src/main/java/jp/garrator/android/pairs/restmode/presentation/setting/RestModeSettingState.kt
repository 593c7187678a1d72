/*
 * Models the rest-mode screen as loading, failed or loaded; only the loaded state carries the
 * enabled flag, and each toString returns a short label.
 */
package jp.garrator.android.pairs.restmode.presentation.setting

sealed interface RestModeSettingState {
    data object LoadingState : RestModeSettingState {
        override fun toString(): String = "Loading"
    }

    data object ErrorState : RestModeSettingState {
        override fun toString(): String = "Error"
    }

    data class ContentState(
        val isEnabled: Boolean,
    ) : RestModeSettingState {
        override fun toString(): String = "Content(isEnabled=$isEnabled)"
    }
}
