/*
 * Opens the group talk top screen, which starts group_talk_graph at the start destination the
 * graph declares. The launch intent carries a GroupTalkTransition: newIntent sends Nothing, and
 * newIntentWithToast sends CreateRoom wrapping a toast that may be null. onCreate sets the layout
 * first so that setupNavigation can find the nav host fragment. setupNavigation then passes the
 * transition unchanged to that start destination as GroupTalkRoomListFragmentArgs.
 */
package jp.garrator.android.pairs.group_talk.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoomNavigationToast
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.group_talk.R
import jp.garrator.android.pairs.group_talk.value.GroupTalkTransition
import unnamed.GroupTalkRoomListFragmentArgs
import unnamed.GroupTalkTopActivityArgs
import unnamed.GroupTalkTopBinding
import unnamed.ScreenIntentRouter

class GroupTalkTopActivity : BaseActivity() {

    lateinit var screenIntentRouter: ScreenIntentRouter

    private val navArgs: GroupTalkTopActivityArgs by navArgs()
    private val binding by lazy { GroupTalkTopBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupNavigation()
    }

    private fun setupNavigation() {
        val navFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Throws if the layout lacks the nav host fragment, instead of continuing without
        // navigation.
        val navController = requireNotNull(navFragment?.findNavController())
        // The start destination is not overridden here, so this bundle goes to whichever
        // destination the graph declares as its start.
        navController.setGraph(
            R.navigation.group_talk_graph,
            GroupTalkRoomListFragmentArgs(
                transition = navArgs.transition
            ).toBundle()
        )
    }

    companion object {

        /**
         * A null toast is still wrapped in CreateRoom, so the transition marks a room creation
         * even when there is no toast to show.
         */
        fun newIntentWithToast(context: Context, toast: GroupTalkCreateRoomNavigationToast?): Intent {
            return Intent(context, GroupTalkTopActivity::class.java).apply {
                putExtras(
                    GroupTalkTopActivityArgs(
                        transition = GroupTalkTransition.CreateRoom(toast)
                    ).toBundle()
                )
            }
        }


        fun newIntent(context: Context): Intent {
            return Intent(context, GroupTalkTopActivity::class.java).apply {
                putExtras(
                    GroupTalkTopActivityArgs(
                        transition = GroupTalkTransition.Nothing
                    ).toBundle()
                )
            }
        }
    }
}
