/*
 * Runs the after-talk flow of a group talk room inside one navigation graph. A caller builds the
 * launch intent with newIntent or newIntentWithHost. Both put roomId and an optional hostUserId
 * into the activity's extras, and navArgs reads them back. onCreate sets the layout before
 * setupNavigation runs, because the nav host fragment is looked up by id in that layout.
 * setupNavigation inflates group_talk_graph, picks the start destination by whether hostUserId is
 * present, and gives that destination its own argument bundle built from the same extras.
 */
package jp.garrator.android.pairs.group_talk.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.group_talk.R
import jp.garrator.android.pairs.group_talk.presentation.host_evaluation.HostEvaluationFragmentArgs
import kotlinx.coroutines.runBlocking
import unnamed.AppAction
import unnamed.AppState
import unnamed.GroupTalkAfterTalkActivityArgs
import unnamed.GroupTalkAfterTalkBinding
import unnamed.GroupTalkApproachFragmentArgs
import unnamed.Reducer
import unnamed.ReducerStore

class GroupTalkAfterTalkActivity : BaseActivity() {

    lateinit var store: ReducerStore<AppState, AppAction, Reducer>

    /**
     * Parsed from the launch intent's extras when first read, and both getters below read through
     * it on every access.
     */
    val navArgs: GroupTalkAfterTalkActivityArgs by navArgs()
    private val binding by lazy { GroupTalkAfterTalkBinding.inflate(layoutInflater) }

    /**
     * Null when launched through newIntent and set when launched through newIntentWithHost;
     * setupNavigation branches on this value.
     */
    val hostUserId: CoreUserType.ID?
        get() = navArgs.hostUserId

    val roomId: GroupTalkRoom.ID
        get() = navArgs.roomId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupNavigation()
    }

    private fun setupNavigation() {
        val navFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // requireNotNull throws if the layout has no nav host fragment with this id, instead of
        // leaving the activity without navigation.
        val navController = requireNotNull(navFragment?.findNavController())

        // Copied to a local so the null check smart-casts it inside the branch and
        // HostEvaluationFragmentArgs gets a non-null id; a property with a getter cannot be
        // smart-cast.
        val hostUserId = navArgs.hostUserId
        runBlocking {
            // With a host the flow starts at the host evaluation, otherwise at the approach screen
            if (hostUserId != null) {
                val graph = navController.navInflater.inflate(R.navigation.group_talk_graph)
                // The start destination is replaced before setGraph, so the graph's declared start
                // is not used here, and the bundle passed to setGraph becomes the arguments of the
                // chosen start.
                graph.setStartDestination(R.id.host_evaluation)
                navController.setGraph(graph, HostEvaluationFragmentArgs(roomId, hostUserId).toBundle())
            } else {
                val graph = navController.navInflater.inflate(R.navigation.group_talk_graph)
                graph.setStartDestination(R.id.approach)
                navController.setGraph(graph, GroupTalkApproachFragmentArgs(roomId).toBundle())
            }
        }
    }

    companion object {

        /**
         * Opens the approach screen.
         */
        fun newIntent(context: Context, roomId: GroupTalkRoom.ID): Intent {
            // Always sets hostUserId to null, so setupNavigation takes the approach branch.
            return Intent(context, GroupTalkAfterTalkActivity::class.java).apply {
                putExtras(
                    GroupTalkAfterTalkActivityArgs(
                        roomId = roomId,
                        hostUserId = null
                    ).toBundle()
                )
            }
        }

        /**
         * Opens the host evaluation screen for the given host.
         */
        fun newIntentWithHost(context: Context, roomId: GroupTalkRoom.ID, hostUserId: CoreUserType.ID): Intent {
            return Intent(context, GroupTalkAfterTalkActivity::class.java).apply {
                putExtras(
                    GroupTalkAfterTalkActivityArgs(
                        roomId = roomId,
                        hostUserId = hostUserId
                    ).toBundle()
                )
            }
        }
    }
}
