/*
 * The delete dialog's navigation arguments in the prompt my-page graph (res/navigation/prompt_my_page.xml):
 * the theme and answer ids that MyPageActions.createDeleteAnswerDialog packs under its two keys.
 * navArgs() reads them through fromBundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class PromptMyPageDeleteAnswerDialogArgs(
    val themeId: Long,
    val answerId: Long,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromptMyPageDeleteAnswerDialogArgs {
            bundle.classLoader = PromptMyPageDeleteAnswerDialogArgs::class.java.classLoader
            require(bundle.containsKey("prompt_my_page_prompt_theme_id")) { "Required argument \"prompt_my_page_prompt_theme_id\" is missing" }
            require(bundle.containsKey("prompt_my_page_prompt_answer_id")) { "Required argument \"prompt_my_page_prompt_answer_id\" is missing" }
            return PromptMyPageDeleteAnswerDialogArgs(
                bundle.getLong("prompt_my_page_prompt_theme_id"),
                bundle.getLong("prompt_my_page_prompt_answer_id"),
            )
        }
    }
}
