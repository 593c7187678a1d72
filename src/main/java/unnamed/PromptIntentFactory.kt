/*
 * Gives every PromptIntentProvider method a default body that builds an intent for one prompt
 * activity, so an implementer needs no code of its own.
 */
package unnamed

import android.content.Context
import android.content.Intent

import jp.garrator.android.pairs.prompt.ui.mypage.PromptMyPageActivity
import jp.garrator.android.pairs.prompt.ui.post.create.PromptPostCreateActivity
import jp.garrator.android.pairs.prompt.ui.swipe.PromptSwipeActivity

interface PromptIntentFactory : PromptIntentProvider {
    override fun myPageIntent(context: Context) =
        PromptMyPageActivity.newIntent(context)

    /**
     * This and draftPostCreateIntent open the same activity and differ only in the boolean passed
     * to newIntent: false here, true for the draft.
     */
    override fun postCreateIntent(context: Context, flirtPromptId: Long): Intent =
        PromptPostCreateActivity.newIntent(context, flirtPromptId, false)

    override fun draftPostCreateIntent(context: Context, flirtPromptId: Long): Intent =
        PromptPostCreateActivity.newIntent(context, flirtPromptId, true)

    override fun swipeIntent(context: Context, flirtPromptId: Long): Intent =
        PromptSwipeActivity.newIntent(context, flirtPromptId)
}
