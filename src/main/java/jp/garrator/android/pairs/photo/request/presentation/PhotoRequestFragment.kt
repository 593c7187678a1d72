/*
 * Shows photo-request partners in a two-column grid driven by PhotoRequestViewModel's uiState.
 * Once the view exists, the RecyclerView gets a Groupie adapter and a grid layout whose span sizes
 * come from each item's viewType. Only after that is uiState observed, because rendering reads the
 * adapter back from the RecyclerView. Each emitted state sets the loading view's visibility, and
 * the ideal state also rebuilds the item list. Tapping a partner opens that partner's profile
 * through the injected router and expects a result.
 */
package jp.garrator.android.pairs.photo.request.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupAdapter
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestItem.EmptyItem
import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestItem.PartnerItem
import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestItem.PartnerItem.PartnerClickListener
import unnamed.FragmentPhotoRequestBinding
import unnamed.GroupItem
import unnamed.PartnerProfileRouter
import unnamed.ViewModelFactory

class PhotoRequestFragment : ScreenFragment() {

  /**
   * Assigned in onCreateView; reading it earlier throws.
   */
  private lateinit var binding: FragmentPhotoRequestBinding

  @Inject
  lateinit var appRouter: PartnerProfileRouter

  @Inject
  lateinit var factory: ViewModelFactory<PhotoRequestViewModel>

  /**
   * Built through the injected factory, so injection must happen before viewModel is first read.
   */
  private val viewModel: PhotoRequestViewModel by viewModels { factory }

  companion object {

    fun newInstance(): Fragment = PhotoRequestFragment()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    binding = FragmentPhotoRequestBinding.inflate(inflater)

    return binding.root
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The Up button finishes the host activity, and the event is still passed on to the
    // superclass.
    if (item.itemId == android.R.id.home) {
      activity?.finish()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupRecyclerView()
    observeViewModel()
  }

  private fun setupRecyclerView() {
    val adapter = GroupAdapter<GroupItem>()
    // Each row has two spans, and an item's span size is its viewType. For example, an item whose
    // viewType is 2 fills a whole row, while one with 1 takes half.
    val gridLayoutManager = GridLayoutManager(requireContext(), 2)
    gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        // Every adapter item must be a PhotoRequestItem, or this cast throws a ClassCastException.
        val item = adapter.getItem(position) as PhotoRequestItem<*>
        return item.getViewType()
      }
    })

    binding.recyclerView.apply {
      this.adapter = adapter
      layoutManager = gridLayoutManager
    }
  }

  private fun observeViewModel() {
    // Observing with viewLifecycleOwner stops rendering once the fragment's view is destroyed.
    viewModel.uiState.observe(viewLifecycleOwner) { renderState(it) }
  }

  private fun renderState(state: PhotoRequestViewModel.UiState) {
    // kind is used directly as the View visibility value for every state, including Empty and
    // ErrorState.
    binding.loadingView.visibility = state.visibility
    when (state) {
      is PhotoRequestViewModel.UiState.Empty -> { }
      is PhotoRequestViewModel.UiState.Outcome.Loading -> { }
      is PhotoRequestViewModel.UiState.Outcome.Ideal -> {
        // This is the adapter installed in setupRecyclerView, which is why setup must run before
        // observing.
        val adapter = binding.recyclerView.adapter as GroupAdapter<GroupItem>
        val items: MutableList<PhotoRequestItem<*>> = mutableListOf()

        // With no contents, the adapter receives an empty list. Otherwise an EmptyItem leads,
        // followed by one PartnerItem per content in state order.
        if (state.contents.isNotEmpty()) {
          items += EmptyItem()
          items.addAll(
              state.contents.map {
                PartnerItem(it.toDetailPartner(), 16f, 1,
                object: PartnerClickListener {
                  override fun onPartnerClick(partner: Partner) {
                    // Opens the tapped partner's profile with request code 400 and a default
                    // PartnerProfileDepth.
                    startActivityForResult(appRouter.createMultiplePartnerProfileIntent(requireActivity(),
                        MultiplePartnerProfileSource.Grid.PhotoRequest(partner.id,
                            PartnerProfileDepth())), 400)
                  }
                })
              }
          )
        }
        adapter.update(items)
      }
      is PhotoRequestViewModel.UiState.Outcome.Error -> { }
    }
  }
}
