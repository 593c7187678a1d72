/*
 * Models the prompt ideal screen's state as either None or Ideal, each tagged with a numeric type.
 * Ideal holds the user's gender, an optional selected feeling type and an ordered list of
 * IdealContent items. Each content variant carries its own numeric type and string key, fixed per
 * variant except for Theme.
 */
package jp.garrator.android.pairs.prompt.ui.top

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import unnamed.ImmutableList2
import unnamed.PromptThemeResource

sealed class PromptIdealState {
    /**
     * None reports 0 and Ideal reports 1.
     */
    abstract val type: Int

    data object None : PromptIdealState() {
        /**
         * Taking the value from the companion constant keeps None.type and TYPE_NONE equal.
         */
        private const val TYPE = TYPE_NONE
        override val type: Int = TYPE
    }

    data class Ideal(
        val meGender: Gender,
        val selected: PromptFeelingTypeResource?,
        val contents: ImmutableList2<IdealContent>,
    ) : PromptIdealState() {
        override val type: Int = 1

        /**
         * Content types run from 1 to 6, one number per variant.
         */
        sealed class IdealContent {

            data object Title : IdealContent() {
                private const val TYPE = 1
                private const val KEY = "title_of_prompt"

                val type: Int = TYPE
                val key: String = KEY
            }

            data object FeelingTypeSelector : IdealContent() {
                private const val TYPE = 2
                private const val KEY = "feeling_type_selector"

                val type: Int = TYPE
                val key: String = KEY
            }

            data class Theme(val resource: PromptThemeResource) : IdealContent() {
                val type: Int = 3
                /**
                 * The key comes from the theme id: themeId 12 gives "theme_12", so two Theme items
                 * with the same id share a key.
                 */
                val key: String = "theme_${resource.themeId}"
            }

            data object ThemeSelectedFooter : IdealContent() {
                private const val TYPE = 4
                private const val KEY = "theme_selected_footer"

                val type: Int = TYPE
                val key: String = KEY
            }

            data object ThemeSelectedEmpty : IdealContent() {
                private const val TYPE = 5
                private const val KEY = "theme_selected_empty"

                val type: Int = TYPE
                val key: String = KEY
            }

            data object Pairgram : IdealContent() {
                private const val TYPE = 6
                private const val KEY = "pairgram"

                val type: Int = TYPE
                val key: String = KEY
            }
        }
    }

    companion object {
        const val TYPE_NONE = 0
    }
}
