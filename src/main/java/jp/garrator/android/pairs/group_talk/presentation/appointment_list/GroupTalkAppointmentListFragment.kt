/*
 * Shows the user's group talk appointments in a swipe-to-refresh list: an optional open-required
 * block, then ongoing, waiting and scheduled sections, each with a header and an empty item when
 * it has no rooms. onCreateView sets up the list, toolbar, state observer and detail result
 * listener. It may then open a room's detail straight from the navigation arguments, and
 * afterwards asks the view model to load. Each Loaded.Content2 state rebuilds the whole item list
 * for the Groupie adapter, and any other state clears it. Tapping a room opens a detail bottom
 * sheet, and a reported change triggers a refetch.
 */
package jp.garrator.android.pairs.group_talk.presentation.appointment_list

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListViewModel.UiState
import jp.garrator.android.pairs.group_talk.presentation.room_detail.GroupTalkRoomDetailBottomSheetDialogArgs
import jp.garrator.android.pairs.group_talk.presentation.widget.GroupTalkAppointmentListEmptyItem
import jp.garrator.android.pairs.group_talk.presentation.widget.GroupTalkAppointmentListSectionHeaderItem
import kotlinx.parcelize.Parcelize
import unnamed.ColorRes
import unnamed.GroupTalkAppointmentListBinding
import unnamed.GroupTalkRoomItem
import unnamed.RequestCode
import unnamed.RoomListSection
import unnamed.ScreenArguments
import unnamed.ViewModelFactory
import unnamed.navigate
import unnamed.setFragmentResultListener
import unnamed.toListItems

class GroupTalkAppointmentListFragment : ScreenFragment() {
  private var _binding: GroupTalkAppointmentListBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window fails
   * checkNotNull with IllegalStateException.
   */
  private val binding get() = checkNotNull(_binding)

  internal lateinit var factory: ViewModelFactory<GroupTalkAppointmentListViewModel>

  private val args by navArgs<GroupTalkAppointmentListFragmentArgs>()
  /**
   * factory must be assigned before this is first read, which happens during onCreateView.
   */
  private val viewModel by viewModels<GroupTalkAppointmentListViewModel> { factory }

  /**
   * Items come out in a fixed order, and the open-required RoomSection is left out entirely when
   * that list is empty. Example: no open-required rooms, 2 ongoing, 0 waiting and 1 scheduled
   * gives Ongoing header, 2 room items, Waiting header, empty item, Scheduled header, then
   * whatever toListItems yields.
   */
  private fun UiState.Loaded.Content2.getListItems() = sequence {
    if (openRequiredUiStates.isNotEmpty()) {
      yield(
        RoomListSection(
          openRequiredUiStates,
          ::openTalkDetails
        )
      )
    }
    yield(GroupTalkAppointmentListSectionHeaderItem(GroupTalkAppointmentListSectionHeaderItem.Section.Ongoing))
    if (ongoingUiStates.isEmpty()) {
      yield(GroupTalkAppointmentListEmptyItem(GroupTalkAppointmentListEmptyItem.Section.Ongoing))
    } else {
      yieldAll(ongoingUiStates.map {
        GroupTalkRoomItem(
          uiState = it,
          onClickListener = ::openTalkDetails,
        )
      })
    }

    yield(GroupTalkAppointmentListSectionHeaderItem(GroupTalkAppointmentListSectionHeaderItem.Section.Waiting))
    if (waitingUiStates.isEmpty()) {
      yield(GroupTalkAppointmentListEmptyItem(GroupTalkAppointmentListEmptyItem.Section.Waiting))
    } else {
      yieldAll(waitingUiStates.map {
        GroupTalkRoomItem(
          uiState = it,
          onClickListener = ::openTalkDetails,
        )
      })
    }

    yield(GroupTalkAppointmentListSectionHeaderItem(GroupTalkAppointmentListSectionHeaderItem.Section.Scheduled))
    if (scheduledUiStates.isEmpty()) {
      yield(GroupTalkAppointmentListEmptyItem(GroupTalkAppointmentListEmptyItem.Section.Scheduled))
    } else {
      // Scheduled rooms are converted by toListItems instead of being wrapped one by one like the
      // sections above.
      yieldAll(scheduledUiStates.toListItems(::openTalkDetails))
    }
  }.toList()

  private fun registerDetailResultListener() {
    // A bundle without "updatedRoom" reads as false, so no refetch happens.
    setFragmentResultListener("GroupTalkRoomDetailBottomSheetDialog") { _, bundle ->
      val isUpdated = bundle.getBoolean("updatedRoom")
      if (isUpdated) {
        // Room 詳細で変更があった場合は一覧を再フェッチする。
        viewModel.refreshAppointments()
      }
    }
  }

  private fun observeUiState() {
    viewModel.uiState.observe(viewLifecycleOwner) {
      with(binding) {
        swipeRefresh.isRefreshing = it.isRefreshing
        placeholder.visibility = it.placeholderCount
        retryButton.setOnClickListener { viewModel.refreshAppointments() }
        // update replaces the adapter's items with the new list, so every non-content state leaves
        // the list blank.
        when (it) {
          is UiState.Loaded.Content2 -> (recyclerView.adapter as GroupAdapter<RecyclerView.ViewHolder>).update(it.getListItems())
          else -> (recyclerView.adapter as GroupAdapter<RecyclerView.ViewHolder>).update(emptyList())
        }
      }
    }
  }

  private fun openTalkDetails(talkId: GroupTalkRoom.ID, sharingCode: String? = null) {
    // The detail is marked as opened from the talk list; a change made there comes back through
    // the listener registered in registerDetailResultListener.
    findNavController() navigate ScreenArguments(
      requestCode = RequestCode.GroupTalkRoomDetail,
      args = GroupTalkRoomDetailBottomSheetDialogArgs(
        roomId = talkId,
        source = GroupTalkDetailTransitionSource.TalkList,
        sharingCode = sharingCode
      ).toBundle(),
    )
  }

  private fun setupToolbar() {
    binding.toolbar.setNavigationOnClickListener {
      findNavController().navigateUp()
    }
  }

  private fun setupRecyclerView() {
    with(binding.swipeRefresh) {
      setColorSchemeResources(
        ColorRes.k,
        ColorRes.l,
        ColorRes.n,
        ColorRes.p
      )
      setOnRefreshListener { viewModel.refreshAppointments() }
    }
    with(binding.recyclerView) {
      adapter = GroupAdapter<RecyclerView.ViewHolder>()
      layoutManager = LinearLayoutManager(this@GroupTalkAppointmentListFragment.context)
    }
  }

  private fun openTransition() {
    // The when covers every Transition subclass plus null, so adding a subclass requires a new
    // branch here.
    when (val transition = args.transition) {
      is Transition.Detail -> {
        openTalkDetails(transition.talkId, transition.sharingCode)
      }
      null -> {}
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    _binding = GroupTalkAppointmentListBinding.inflate(inflater)

    analyticsLogHandler.log(
      EventParameter.ScreenEventParameter.GroupTalkTalkList(System.currentTimeMillis())
    )

    // The adapter must exist before observeUiState, because the observer casts
    // recyclerView.adapter to GroupAdapter.
    setupRecyclerView()
    setupToolbar()
    observeUiState()
    registerDetailResultListener()

    // The arguments are the same each time the view is created, so a Detail transition is opened
    // again whenever the view is recreated.
    openTransition()
    viewModel.loadAppointments()

    return binding.root
  }

  override fun onDestroyView() {
    // Drops view references once the view is gone; any later binding access throws.
    _binding = null
    super.onDestroyView()
  }

  /**
   * Parcelable so it can travel as a navigation argument; a null transition just shows the list.
   */
  sealed class Transition : Parcelable {
    @Parcelize
    data class Detail(
      val talkId: GroupTalkRoom.ID,
      val sharingCode: String?,
    ) : Transition()
  }
}
