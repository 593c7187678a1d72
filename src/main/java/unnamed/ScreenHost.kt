/*
 * Gives a screen what it needs from its hosting activity, including the fragment manager, binding
 * state, chat view model and navigator.
 */
package unnamed

import android.view.Menu
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import jp.garrator.android.pairs.message.presentation.chat.legacy.presenter.ChatActivityViewModel

interface ScreenHost {
    val hostActivity: FragmentActivity
    val supportFragmentManager: FragmentManager
    /**
     * May be null, so callers must check it before use; menu below is nullable in the same way.
     */
    val supportActionBar: ActionBar?
    val state: ViewPagerScreenBinding
    val chatViewModel: ChatActivityViewModel
    val navigator: ScreenIntentRouter
    val menu: Menu?
}
