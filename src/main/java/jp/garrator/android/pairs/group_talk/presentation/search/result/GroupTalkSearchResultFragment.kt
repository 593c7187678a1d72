/*
 * Shows group talk rooms that match a search condition in a swipe-to-refresh list, asks for the
 * next page when scrolling stops on the last row, and opens a room detail sheet when a row is
 * tapped. The view model is built by an injected factory that receives a SavedStateHandle seeded
 * from the fragment arguments, so the condition and room type given to newInstance reach it. The
 * binding lives only between onCreateView and onDestroyView. Two collectors run on the view
 * lifecycle while it is STARTED: one renders each UI state into the adapter, and the other stops
 * the refresh spinner when a refresh-finished event arrives.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkSearchCondition
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.RoomViewState as GroupTalkCategorizedRoomListRoomUiState
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialogArgs
import kotlinx.coroutines.launch
import unnamed.CarouselStyles
import unnamed.ColorRes
import unnamed.DrawableRes
import unnamed.GroupTalkRoomItem
import unnamed.GroupTalkSearchResultBinding
import unnamed.BundleNavDirections
import unnamed.toListItems

class GroupTalkSearchResultFragment : ScreenFragment() {

    /**
     * Must be assigned before viewModel is first read, which happens in onCreateView; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var factory: GroupTalkSearchResultViewModel.Factory

    companion object {
        /**
         * Packs the condition and type into the arguments bundle, the same bundle that navArgs
         * reads back and that the view-model factory receives as default state.
         */
        fun newInstance(condition: GroupTalkSearchCondition, type: GroupTalkRoom.Type): Fragment =
            GroupTalkSearchResultFragment().apply {
                arguments = GroupTalkSearchResultFragmentArgs(condition, type).toBundle()
            }
    }

    private val navArgs: GroupTalkSearchResultFragmentArgs by navArgs()
    private var binding: GroupTalkSearchResultBinding? = null
    /**
     * Throws IllegalStateException when used outside the view's lifetime, for example from a
     * callback that runs after onDestroyView.
     */
    private val requireBinding get() = checkNotNull(binding)

    /**
     * ViewModelProvider returns the stored instance across configuration changes, so
     * factory.create runs only when no view model exists yet for this fragment.
     */
    private val viewModel: GroupTalkSearchResultViewModel by lazy {
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T = factory.create(handle) as T
            }
        ).get(GroupTalkSearchResultViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = GroupTalkSearchResultBinding.inflate(inflater)

        setupRecyclerView()
        // The view model is tied to the view lifecycle rather than the fragment lifecycle, so it
        // receives callbacks for each new view instance.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Clearing the binding releases the destroyed view hierarchy while the fragment stays on
        // the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The title is set in onResume so that it is applied again when the user returns here from
        // a screen that changed the action bar.
        setupActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUiStates()
        observeActions()
    }

    private fun setupRecyclerView() {
        requireBinding.run {
            swipeRefresh.setColorSchemeResources(
                ColorRes.swipeRefreshPrimary,
                ColorRes.swipeRefreshSecondary,
                ColorRes.swipeRefreshTertiary,
                ColorRes.swipeRefreshQuaternary
            )
            swipeRefresh.setOnRefreshListener {
                viewModel.refresh()
            }

            recyclerView.adapter = GroupAdapter<RecyclerView.ViewHolder>()
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only the idle state is checked, so a fling asks for at most one page when it
                    // stops rather than one page on every scroll frame.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                    val manager = requireBinding.recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val totalCount = manager.itemCount
                    if (totalCount <= 0) return

                    // Load the next page once scrolling stops on the last item
                    val lastItemPosition = totalCount - 1
                    // With 20 items, lastItemPosition is 19 and paginate runs only if this returns
                    // 19. When nothing is visible, it returns NO_POSITION (-1) and no page is
                    // requested.
                    val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                    val isLastItemShown = lastVisibleItemPosition == lastItemPosition

                    if (isLastItemShown) viewModel.paginate()
                }
            })
        }
    }

    private fun setupActionBar() {
        val activity = requireActivity() as AppCompatActivity
        activity.supportActionBar?.setTitle(DrawableRes.groupTalkSearchResultTitle)
    }

    private fun observeActions() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        // Only this event turns the spinner off, so a swipe refresh keeps spinning
                        // until the view model emits Refreshed.
                        GroupTalkSearchResultViewModel.Event.Refreshed -> {
                            requireBinding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
            }
        }
    }

    private fun observeUiStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    requireBinding.progress.visibility = uiState.progressVisibility
                    requireBinding.empty.visibility = uiState.emptyVisibility
                    if (uiState is GroupTalkSearchResultViewModel.UiState.Content) {
                        requireBinding.run {
                            val adapter =
                                recyclerView.adapter as GroupAdapter<RecyclerView.ViewHolder>

                            // Scheduled rooms are listed as pending entries
                            val items = if (navArgs.type == GroupTalkRoom.Type.Scheduled) {
                                (uiState.roomUiStates as List<GroupTalkCategorizedRoomListRoomUiState.Pending>).toListItems { roomId ->
                                    navigateToRoomDetail(roomId)
                                }
                            } else {
                                // Each other room becomes a GroupTalkRoomItem that uses the same
                                // tap handler as the pending entries.
                                uiState.roomUiStates.map { item ->
                                    GroupTalkRoomItem(item) { roomId ->
                                        navigateToRoomDetail(roomId)
                                    }
                                }
                            }
                            adapter.update(items)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the room detail bottom sheet for the tapped room and passes Search as the transition
     * source.
     */
    private fun navigateToRoomDetail(id: GroupTalkRoom.ID) {
        findNavController().navigate(
            BundleNavDirections(
                CarouselStyles.actionToGroupTalkRoomDetail,
                GroupTalkRoomDetailBottomSheetDialogArgs(
                    id,
                    GroupTalkDetailTransitionSource.Search
                ).toBundle()
            )
        )
    }
}
