/*
 * Shows a group talk result message, then opens the room screen that matches the result's
 * evaluation and closes itself. The launcher packs a room ID and result into extras that navArgs
 * later reads back. onCreate inflates the layout, collects the view model's state and effects in
 * lifecycleScope, and logs which result subtype arrived. State updates only set the text, while
 * the single effect type drives navigation and finish.
 */
package jp.garrator.android.pairs.group_talk.presentation.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.group_talk.engine.GroupTalkException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.GroupTalkResultActivityArgs
import unnamed.Logger
import unnamed.ScreenIntentRouter
import unnamed.TextOnlyLayoutBinding
import unnamed.ViewModelFactory

class GroupTalkResultActivity : BaseActivity() {

    companion object Launcher {
        fun newIntent(
            context: Context,
            roomId: GroupTalkRoom.ID,
            result: GroupTalkResult
        ): Intent {
            return Intent(
                context,
                GroupTalkResultActivity::class.java
            ).apply {
                // navArgs parses this bundle, so the sender and this activity must use the same
                // args class.
                putExtras(
                    GroupTalkResultActivityArgs(roomId, result).toBundle()
                )
            }
        }
    }

    private val navArgs: GroupTalkResultActivityArgs by navArgs()

    @Inject
    lateinit var factory: ViewModelFactory<GroupTalkResultViewModel>

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    private val binding: TextOnlyLayoutBinding by lazy {
        TextOnlyLayoutBinding.inflate(layoutInflater)
    }

    /**
     * The view model is built on first read through the injected factory, so factory must be set
     * before observeState first reads it.
     */
    private val viewModel: GroupTalkResultViewModel by viewModels { factory }

    val result get() = navArgs.result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Both collectors are launched in lifecycleScope and stay active until the activity is
        // destroyed.
        observeState()
        observeNotification()
        Logger.d(GroupTalkException("GroupTalkResult = " + navArgs.result.javaClass.simpleName))
    }

    private fun observeNotification() {
        viewModel.notifications.onEach {
            when (it) {
                is GroupTalkResultViewModel.Effect.OpenDestination -> {
                    // A host evaluation opens the host room with its value, and an unknown
                    // evaluation opens the plain room. No evaluation opens nothing.
                    when (val destination = it.destination) {
                        is GroupTalkResult.Evaluation.HostEvaluation -> {
                            startActivity(
                                appRouter.createHostRoomIntent(
                                    this,
                                    navArgs.roomId,
                                    destination.hostUserId
                                )
                            )
                        }
                        GroupTalkResult.Evaluation.NoEvaluation -> {
                        }
                        GroupTalkResult.Evaluation.UnknownEvaluation -> {
                            startActivity(appRouter.createRoomIntent(this, navArgs.roomId))
                        }
                    }
                    // finish runs for every destination, including NoEvaluation, so the screen
                    // closes once the effect arrives even if nothing was opened.
                    finish()
                }
            }
        }.launchIn(lifecycleScope)
    }

    private fun observeState() {
        // Each emitted state replaces the text with result.message(). With the single Ideal state,
        // this is the message of the result passed in at launch.
        viewModel.stateFlow.onEach { state ->
            binding.textView.setText(state.result.stringId)
        }.launchIn(lifecycleScope)
    }
}
