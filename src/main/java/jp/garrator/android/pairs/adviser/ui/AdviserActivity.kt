/*
 * Shows a chat with one adviser as a bottom-anchored list and sends the user's replies and actions
 * back to the injected view model. onCreate builds the list and adapter first, then the toolbar
 * and insets, then subscribes to UI state. Each loaded state is regrouped by calendar day into
 * list items, diffed into the shared GroupAdapter, and the list is then pulled back to the newest
 * end when needed. Bubble callbacks route button actions to deep links, external URIs or new
 * messages, while scrolling to the far end of the list triggers a throttled reload.
 */
package jp.garrator.android.pairs.adviser.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.adviser.ui.AdviserItem.CarouselContainerItem
import jp.garrator.android.pairs.adviser.ui.AdviserItem.DateItem
import jp.garrator.android.pairs.adviser.ui.AdviserItem.AdviserMessageItem.OfficialBubbleItem
import jp.garrator.android.pairs.adviser.ui.AdviserItem.AdviserMessageItem.OfficialIconItem
import jp.garrator.android.pairs.adviser.ui.AdviserItem.AdviserMessageItem.WritingItem
import jp.garrator.android.pairs.adviser.ui.AdviserItem.UserMessageItem.QuickReplyContainerItem
import jp.garrator.android.pairs.adviser.ui.AdviserItem.UserMessageItem.UserBubbleItem
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import jp.garrator.android.pairs.core.main.legacy.android.extension.scrollEvents
import jp.garrator.android.pairs.core.main.legacy.android.extension.throttleFirst
import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageAction
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import unnamed.ActivityAdviserBinding
import unnamed.AdviserChatViewModel
import unnamed.AdviserViewState
import unnamed.DeepLinkHandler2
import unnamed.ScreenIntentRouter
import unnamed.setSystemBarStyle
import java.time.LocalDate

class AdviserActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: AdviserChatViewModel

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler2

    /**
     * Holds the UI-state subscription and is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reads the intent extra on every access, so the activity must be started with createIntent; a
     * missing or wrong extra makes the cast throw.
     */
    val adviser: Adviser
        get() = intent.getSerializableExtra("adviser") as Adviser

    private val binding by lazy { ActivityAdviserBinding.inflate(layoutInflater) }

    // region system UI
    private fun setupToolbar() {
        binding.toolbar.let {
            setSupportActionBar(
                binding.toolbar,
            )
        }
        supportActionBar?.let { bar ->
            bar.title = adviser.name
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setDisplayShowHomeEnabled(true)
            bar.setDisplayShowTitleEnabled(true)
            bar.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
        // Pushes the toolbar below the system bars by setting its top margin to the top inset;
        // returning CONSUMED stops the insets reaching its children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.ime(),
            )

            val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = insets.top
            view.layoutParams = mlp

            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupListInsets() {
        val initialLeft = binding.recyclerView.paddingLeft
        val initialRight = binding.recyclerView.paddingRight
        val initialBottom = binding.recyclerView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { view, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.ime(),
            )

            // Left, right and bottom insets are added to the list's initial padding, leaving the
            // top to the toolbar.
            view.updatePadding(
                left = initialLeft + insets.left,
                right = initialRight + insets.right,
                bottom = initialBottom + insets.bottom,
            )

            WindowInsetsCompat.CONSUMED
        }
    }
    // endregion

    // region State
    private fun observeUiState() {
        viewModel.observeUiState()
            .subscribeBy(
                onNext = { handleUiState(it, ::handleBubbleAction, ::handleBubbleTap, ::handleBubbleReply) },
            )
            .addTo(disposables)
    }

    private fun handleUiState(
        uiState: AdviserViewState.UiState,
        onBubbleAction: (AdviserMessage.TalkMessage, Content.Button2) -> Unit,
        onBubbleTap: (AdviserMessage.BubbleFromMe.NormalBubble) -> Unit,
        onBubbleReply: (AdviserMessage.BubbleFromMe.QuickReplyBubble, String) -> Unit,
    ) {
        // Visibility is applied for every state, including ones the when below ignores.
        binding.recyclerView.visibility = uiState.stateCode

        when (uiState) {
            is AdviserViewState.UiState.Loaded -> {
                // Grouping uses a LinkedHashMap, so days keep the order in which they first appear
                // in the message list and messages keep their order within a day.
                fun load(recyclerView: RecyclerView, messages: List<AdviserMessage>, adviser: Adviser) {
                    // Group items by date
                    val dateGroupedMessages = mutableMapOf<LocalDate, MutableList<AdviserMessage>>()
                    for (message in messages) {
                        dateGroupedMessages.getOrPut(message.createdAt.toLocalDate(), { mutableListOf() }).add(message)
                    }

                    // Each day's items are followed by its DateItem. For messages A1, A2 on one
                    // day and B1 on another, the list is A1, A2, Date(A), B1, Date(B), and the
                    // reversed layout draws Date(A) above A2 and A1.
                    val items = dateGroupedMessages.flatMap { (localDate, messages) ->
                        messages
                            .map { talk ->
                                when (talk) {
                                    is AdviserMessage.TalkMessage.Normal ->
                                        OfficialBubbleItem(adviser, talk, onBubbleAction)

                                    is AdviserMessage.TalkMessage.Writing -> WritingItem(
                                        official = adviser,
                                    )

                                    is AdviserMessage.TalkMessage.Carousel ->
                                        CarouselContainerItem(adviser, talk, onBubbleAction)

                                    is AdviserMessage.TalkMessage.ImageOnly ->
                                        OfficialIconItem(adviser, talk)

                                    is AdviserMessage.BubbleFromMe.NormalBubble ->
                                        UserBubbleItem(adviser, talk, onBubbleTap)

                                    is AdviserMessage.BubbleFromMe.QuickReplyBubble -> QuickReplyContainerItem(talk, onBubbleReply)
                                }
                            }
                            .plus(DateItem(localDate))
                    }

                    // Relies on setupTalk having already installed a GroupAdapter, which is why
                    // onCreate calls it before observeUiState.
                    val adapter = recyclerView.adapter as GroupAdapter<GroupieViewHolder>
                    // Scrolling waits for the async diff to finish, so positions in scrollToLatest
                    // refer to the new item list.
                    adapter.updateAsync(items) {
                        scrollToLatest(adapter)
                    }
                }

                load(binding.recyclerView, uiState.messages, uiState.adviser)
            }

            else -> Unit
        }
    }

    private fun scrollToLatest(adapter: GroupAdapter<*>) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager

        // Position 0 sits at the bottom of the reversed list. The jump happens only when item 0 is
        // fully visible and the list does not fully fit. With 10 items and items 0 to 5 fully
        // visible it scrolls; with all 10 fully visible it does not.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 &&
            layoutManager.findLastCompletelyVisibleItemPosition() != adapter.itemCount - 1
        ) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Button actions from adviser bubbles: deep links open by path, URIs open with ACTION_VIEW,
     * text is sent as a new message under the bubble's talkId, and NoAction is ignored.
     */
    private fun handleBubbleAction(bubble: AdviserMessage.TalkMessage, button: Content.Button2) {
        val action = button.action
        when (action) {
            is MessageAction.NoAction -> Unit
            is MessageAction.DeepLink ->
                deepLinkHandler.handle(this, action.link.path)
            is MessageAction.Uri -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.link)))
            is MessageAction.Message -> {
                viewModel.createAndSendMessage(bubble.talkId, action.text)
            }
        }
    }

    /**
     * Tapping one of the user's own bubbles asks the view model to resend it.
     */
    private fun handleBubbleTap(bubble: AdviserMessage.BubbleFromMe.NormalBubble) {
        viewModel.resendMessage(bubble)
    }

    /**
     * Passes the chosen quick-reply text together with the bubble it belongs to.
     */
    private fun handleBubbleReply(bubble: AdviserMessage.BubbleFromMe.QuickReplyBubble, text: String) {
        viewModel.postMessage(bubble, text)
    }
    // endregion

    // region Setup
    private fun setupTalk() {
        // reverseLayout is true, so item 0 is drawn at the bottom and the list grows upward.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        val adapter = GroupAdapter<GroupieViewHolder>().apply {
            setOnItemClickListener { item, _ -> handleItemClick(item) }
        }

        binding.recyclerView.run {
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // Turning off change animations stops updated bubbles from flashing when the async
            // diff rebinds them.
            supportsChangeAnimations = false
        }

        // observe scrolling to the last item
        binding.recyclerView.scrollEvents
            .filter { layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1 }
            .throttleFirst(1000)
            .run {
                lifecycleScope.launch {
                    collectLatest { viewModel.reload() }
                }
            }

        // Starts the first load after the scroll listener is in place.
        viewModel.refresh()
    }

    /**
     * Only icon-only adviser messages react to a row click, opening their image link through the
     * router's web intent.
     */
    private fun handleItemClick(item: Item<*>) {
        when (item) {
            is OfficialBubbleItem -> {
                // Nothing to do
            }

            is OfficialIconItem -> {
                startActivity(
                    appRouter.buildWebIntent(this, item.bubble.image.url),
                )
            }

            else -> {
                // Nothing to do
            }
        }
    }
    // endregion

    override fun onBackPressed() {
        // Back and the toolbar's home button both finish with RESULT_OK.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    // region Activity lifecycle overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the system-bar style is applied before the window
        // content is set.
        setSystemBarStyle()

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before observeUiState, because handleUiState casts the adapter installed here.
        setupTalk()
        setupToolbar()
        setupListInsets()

        observeUiState()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_OK)
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Stores the adviser as a Serializable extra under the same key that the adviser getter
         * reads.
         */
        fun createIntent(context: Context, adviser: Adviser): Intent =
            Intent(context, AdviserActivity::class.java).apply {
                putExtra("adviser", adviser)
            }
    }
    // endregion
}
