/*
 * Gives a screen what it needs from its hosting activity, including the fragment manager, binding,
 * the chat's view models and the app router. The members carry the names the hosting
 * LegacyChatActivity gives them: an AppCompatActivity's own supportFragmentManager and
 * supportActionBar are Java getters that no Kotlin property can override.
 */
package unnamed

import android.view.Menu
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.garrator.android.pairs.message.presentation.chat.ChatMessageViewModel
import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel

interface ScreenHost {
    val hostActivity: FragmentActivity
    val supportFragmentManagerForHost: FragmentManager
    /**
     * May be null, so callers must check it before use; menu below is nullable in the same way.
     */
    val hostActionBar: ActionBar?
    val binding: ActivityChatBinding
    val activityViewModel: ChatActivityViewModel
    val chatMessageViewModel: ChatMessageViewModel
    val appRouter: ScreenIntentRouter
    val menu: Menu?
}
