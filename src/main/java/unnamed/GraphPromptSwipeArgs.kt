/*
 * Carries one required Long navigation argument, promptSwipePromptThemeId, under the key
 * prompt_swipe_prompt_theme_id. toBundle writes it, and the two factories read it back from a
 * Bundle or a SavedStateHandle, throwing IllegalArgumentException when the key is absent.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class GraphPromptSwipeArgs(
    val promptSwipePromptThemeId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("prompt_swipe_prompt_theme_id", this.promptSwipePromptThemeId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GraphPromptSwipeArgs {
            bundle.classLoader = GraphPromptSwipeArgs::class.java.classLoader
            // The presence check is needed because getLong returns 0 for a missing key, which
            // would otherwise pass silently as a theme id.
            if (bundle.containsKey("prompt_swipe_prompt_theme_id")) {
                val promptSwipePromptThemeId = bundle.getLong("prompt_swipe_prompt_theme_id")
                return GraphPromptSwipeArgs(promptSwipePromptThemeId)
            } else {
                throw IllegalArgumentException("Required argument \"prompt_swipe_prompt_theme_id\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GraphPromptSwipeArgs {
            return if (savedStateHandle.contains("prompt_swipe_prompt_theme_id")) {
                // A key that is present with a null value is rejected separately, since the field
                // is a non-null Long.
                val promptSwipePromptThemeId = savedStateHandle.get<Long>("prompt_swipe_prompt_theme_id")
                    ?: throw IllegalArgumentException("Argument \"prompt_swipe_prompt_theme_id\" of type long does not support null values")
                GraphPromptSwipeArgs(promptSwipePromptThemeId)
            } else {
                throw IllegalArgumentException("Required argument \"prompt_swipe_prompt_theme_id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
