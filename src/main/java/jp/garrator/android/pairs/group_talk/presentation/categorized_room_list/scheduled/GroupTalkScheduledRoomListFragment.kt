/*
 * Shows a list of scheduled group talk rooms with pull-to-refresh and load-more paging, and a
 * Compose day picker and date label above the list. The view model's state flow drives the screen:
 * each content state updates the empty, error and skeleton views, rebuilds the Groupie list and
 * recomposes the picker. User actions go back to the view model: scrolling to the end, swiping,
 * pressing retry, picking a date, or a detail sheet reporting a change. A separate event flow only
 * stops the refresh spinner. The binding must exist before any setup or collection runs, so it is
 * created in onCreateView, collectors start in onViewCreated, and the binding is released in
 * onDestroyView.
 */
package jp.garrator.android.pairs.group_talk.presentation.categorized_room_list.scheduled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.group_talk.presentation.categorized_room_list.scheduled.GroupTalkScheduledRoomListViewModel.UiState
import jp.garrator.android.pairs.group_talk.presentation.categorized_room_list.scheduled.GroupTalkScheduledRoomListViewModel.ViewEvent
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialogArgs
import kotlinx.coroutines.launch
import unnamed.DateText
import unnamed.FragmentGroupTalkScheduledRoomListBinding
import unnamed.GroupTalkRoomItem
import com.xwray.groupie.Group
import unnamed.PairsTheme
import unnamed.R
import unnamed.BundleNavDirections
import unnamed.ViewModelFactory
import unnamed.DayPicker
import unnamed.R as DesignSystemAndroidR

/**
 * Screen-level fragment whose view can be destroyed and recreated while the fragment and its view
 * model stay alive.
 */
class GroupTalkScheduledRoomListFragment : ScreenFragment() {
    /**
     * Backing field for the binding: set in onCreateView and cleared in onDestroyView, so the
     * fragment does not keep a destroyed view hierarchy.
     */
    private var _binding: FragmentGroupTalkScheduledRoomListBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Must be injected before viewModel is first read, because the viewModels delegate calls this
     * factory only on that first access.
     */
    @Inject
    lateinit var factory: ViewModelFactory<GroupTalkScheduledRoomListViewModel>
    /**
     * Scoped to the fragment rather than its view, so the same instance serves every recreated
     * view.
     */
    private val viewModel: GroupTalkScheduledRoomListViewModel by viewModels { factory }

    private fun setupComposeView() {
        // Drops the composition when the view tree's lifecycle is destroyed; onDestroyView also
        // disposes it explicitly.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    private fun setupRecyclerView() {
        // Starts empty; observeUiState fills it through update() and casts it back to
        // GroupAdapter, so it must stay a GroupAdapter.
        binding.scheduledRoomRecyclerView.adapter = GroupAdapter<GroupieViewHolder>()
        binding.scheduledRoomRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.scheduledRoomRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Checks for paging only when scrolling settles. With 20 items and last
                    // visible index 19 it loads more; at 18 it does nothing. It fires every time
                    // scrolling stops with the last row showing.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    val lm = binding.scheduledRoomRecyclerView.layoutManager as? LinearLayoutManager
                        ?: return
                    val total = lm.itemCount
                    // An empty list has no last row, so it never triggers paging.
                    if (total <= 0) return
                    if (lm.findLastVisibleItemPosition() != total - 1) return
                    viewModel.loadMoreRooms()
                }
            }
        )
        binding.swipeRefreshLayout.setColorSchemeResources(
            DesignSystemAndroidR.color.purple_300,
            DesignSystemAndroidR.color.purple_100,
            DesignSystemAndroidR.color.pink_300,
            DesignSystemAndroidR.color.pink_100
        )
        // The spinner set here is cleared only when the ListUpdated event arrives in
        // observeAction.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.reloadRooms()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun registerResultListener() {
        // The key must match the one the room detail sheet publishes its result under.
        setFragmentResultListener("GroupTalkRoomDetailBottomSheetDialog") { _, bundle ->
            onBottomSheetResult(bundle)
        }
    }

    // Handle the result.
    private fun onBottomSheetResult(bundle: Bundle) {
        // A missing key reads as false, so only an explicit true triggers a reload.
        if (bundle.getBoolean("updatedRoom")) {
            viewModel.reloadRooms()
        }
    }

    /**
     * Turns each room into a list item. A click opens the detail bottom sheet with the room id and
     * the RoomList source, and that sheet's result returns through registerResultListener.
     */
    private fun itemsOf(state: UiState.Content): List<Group> = state.run {
        rooms.map {
            GroupTalkRoomItem(it) { roomId ->
                findNavController().navigate(
                    BundleNavDirections(
                        R.id.action_to_group_talk_room_detail,
                        GroupTalkRoomDetailBottomSheetDialogArgs(roomId, GroupTalkDetailTransitionSource.RoomList).toBundle()
                    )
                )
            }
        }
    }

    private fun observeAction() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled on stop, so
            // binding is never touched after the view is gone.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    when (it) {
                        // This spinner reset is the only reaction to events.
                        ViewEvent.ListUpdated -> {
                            binding.swipeRefreshLayout.isRefreshing = false
                        }
                    }
                }
            }
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    when (it) {
                        is UiState.Initial -> Unit
                        is UiState.Content -> it.run {
                            binding.categorizedRoomListEmptyView.bindState(skeletonCount)
                            binding.emptyView.visibility = headerCount
                            binding.errorView.visibility = placeholderCount

                            // Replaced on every content state, so a single click listener is
                            // active at a time.
                            binding.retryButton.setOnClickListener {
                                viewModel.reloadRooms()
                            }

                            // Turns off the overscroll glow when there are no rooms, so an empty
                            // list does not look scrollable.
                            binding.scheduledRoomRecyclerView.overScrollMode = if (rooms.isEmpty()) {
                                View.OVER_SCROLL_NEVER
                            } else {
                                View.OVER_SCROLL_IF_CONTENT_SCROLLS
                            }
                            (binding.scheduledRoomRecyclerView.adapter as GroupAdapter<*>).update(
                                itemsOf(
                                    this
                                )
                            )

                            // capture the current state locally
                            val date = date
                            // The locals make the composable lambda read this state's values
                            // rather than reaching back into the state object.
                            val minDate = minDate
                            val maxDate = maxDate

                            // Replaces the composition on every content state, so the picker
                            // always reflects the latest date range and selection.
                            binding.composeView.setContent {
                                PairsTheme {
                                    Column(
                                        modifier = Modifier,
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // remember(viewModel) keeps one function reference across
                                        // recompositions. Picking a date calls onSelectDate on the
                                        // view model.
                                        DayPicker(
                                            selectedDate = date,
                                            onSelectedDate = remember(viewModel) { viewModel::onSelectDate },
                                            startDate = minDate,
                                            endDate = maxDate
                                        )
                                        Spacer(modifier = Modifier.height(12.dp))
                                        DateText(date = date, modifier = Modifier.padding(horizontal = 24.dp))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is discarded; the fragment returns its own binding root.
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without a parent; the fragment manager attaches the returned root.
        _binding = FragmentGroupTalkScheduledRoomListBinding.inflate(inflater)

        setupComposeView()
        setupRecyclerView()
        setupToolbar()

        registerResultListener()
        // The view model observes the view's lifecycle, not the fragment's, so it follows each
        // view's creation and destruction.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onDestroyView() {
        // Disposed before the binding is cleared, because binding throws once _binding is null.
        binding.composeView.disposeComposition()

        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collectors start only after onCreateView has created the binding and adapter they write
        // to.
        observeUiState()
        observeAction()
    }
}
