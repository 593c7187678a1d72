/*
 * Gives the prompt screens' intents default bodies, each for one prompt activity: the app router's
 * HomeRouter members (the prompt's my page and its swipe screen) and the post screens.
 */
package unnamed

import android.content.Context
import android.content.Intent

import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageActivity
import jp.garrator.android.pairs.prompt.ui.post.create.PromptPostCreateActivity
import jp.garrator.android.pairs.prompt.ui.swipe.PromptSwipeActivity

interface PromptIntentFactory : HomeRouter {
    override fun buildPromptMyPageIntent(context: Context): Intent =
        PromptMyPageActivity.createIntent(context)

    /**
     * This and draftPostCreateIntent open the same activity and differ only in the boolean passed
     * to createIntent: false here, true for the draft.
     */
    fun postCreateIntent(context: Context, flirtPromptId: Long): Intent =
        PromptPostCreateActivity.createIntent(context, flirtPromptId, false)

    fun draftPostCreateIntent(context: Context, flirtPromptId: Long): Intent =
        PromptPostCreateActivity.createIntent(context, flirtPromptId, true)

    override fun buildPromptSwipeIntent(context: Context, flirtPromptId: Long): Intent =
        PromptSwipeActivity.createIntent(context, flirtPromptId)
}
