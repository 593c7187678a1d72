/*
 * Carries the navigation arguments for creating a prompt post: a required prompt theme ID and an
 * optional fade-transition flag. toBundle writes both values under fixed keys, and fromBundle and
 * fromSavedStateHandle read them back under the same keys, so the key strings must stay identical
 * in all three places. A missing theme ID throws IllegalArgumentException, while a missing fade
 * flag defaults to false.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class GraphPromptPostCreateArgs(
    val promptPostCreatePromptThemeId: Long,
    val promptPostCreateFadeTransition: Boolean,
) : f92 {
    /**
     * @return A [Bundle] object with the arguments packaged
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("prompt_post_create_prompt_theme_id", promptPostCreatePromptThemeId)
        result.putBoolean("prompt_post_create_fade_transition", promptPostCreateFadeTransition)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GraphPromptPostCreateArgs {
            bundle.classLoader = GraphPromptPostCreateArgs::class.java.classLoader
            val promptThemeId: kotlin.Long
            // The key's presence is checked first because getLong returns 0 for an absent key, and
            // that 0 would otherwise pass as a valid theme ID.
            if (bundle.containsKey("prompt_post_create_prompt_theme_id")) {
                promptThemeId = bundle.getLong("prompt_post_create_prompt_theme_id")
            } else {
                throw IllegalArgumentException("Required argument \"prompt_post_create_prompt_theme_id\" is missing and does not have an android:defaultValue")
            }
            val fadeTransition: kotlin.Boolean
            // For the flag, an absent key means false, which matches getBoolean's own default, so
            // an absent key and an explicit false give the same result.
            if (bundle.containsKey("prompt_post_create_fade_transition")) {
                fadeTransition = bundle.getBoolean("prompt_post_create_fade_transition")
            } else {
                fadeTransition = false
            }
            return GraphPromptPostCreateArgs(promptThemeId, fadeTransition)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GraphPromptPostCreateArgs {
            val promptThemeId: kotlin.Long?
            if (savedStateHandle.contains("prompt_post_create_prompt_theme_id")) {
                // A saved state handle can map a key to null, so presence and non-null are checked
                // separately, and either a missing key or a null value throws.
                promptThemeId = savedStateHandle["prompt_post_create_prompt_theme_id"]
                if (promptThemeId == null) {
                    throw IllegalArgumentException("Argument \"prompt_post_create_prompt_theme_id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"prompt_post_create_prompt_theme_id\" is missing and does not have an android:defaultValue")
            }
            val fadeTransition: kotlin.Boolean?
            if (savedStateHandle.contains("prompt_post_create_fade_transition")) {
                // Unlike fromBundle, a fade key that is present with a null value throws here
                // instead of falling back to false.
                fadeTransition = savedStateHandle["prompt_post_create_fade_transition"]
                if (fadeTransition == null) {
                    throw IllegalArgumentException("Argument \"prompt_post_create_fade_transition\" of type boolean does not support null values")
                }
            } else {
                fadeTransition = false
            }
            return GraphPromptPostCreateArgs(promptThemeId, fadeTransition)
        }
    }
}
