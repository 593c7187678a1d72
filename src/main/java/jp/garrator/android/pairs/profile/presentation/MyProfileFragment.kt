/*
 * Shows the user's own profile inside the shared partner-profile screen. The base fragment's view
 * is created first and this layout is added into its container. The action button is then set up
 * from the serialized source argument, and the view model starts observing. Partner actions and
 * menus do nothing here, while resume and refresh delegate to the view model.
 */
package jp.garrator.android.pairs.profile.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import unnamed.ApproachContainer
import unnamed.LikeAction
import unnamed.RelativeLayoutBinding
import unnamed.ViewModelFactory

class MyProfileFragment : PartnerProfileActionFragment() {

  /**
   * Must be assigned before viewModel is first accessed, because the viewModels delegate calls
   * this factory lazily on that first access.
   */
  @Suppress("LateinitUsage")
  lateinit var factory: ViewModelFactory<MyProfileViewModel>

  private val viewModel by viewModels<MyProfileViewModel> { factory }
  private lateinit var binding: RelativeLayoutBinding

  /**
   * Called from onViewCreated, after onCreateView has set binding, so binding is ready here.
   */
  private fun initializeView() {
    updateActionButton()
    viewModel.startObserving()
  }

  /**
   * The content layout is shown and clickable only when the source allows the action button; a tap
   * opens the home screen for a result.
   */
  private fun updateActionButton() = binding.contentLayout.run {
    with(partnerSource) {
      visibility =
          if (canShowActionButtonContainer()) {
            // The result is delivered back to this fragment with request code 310.
            setOnClickListener { appRouter.createHomeIntent(requireContext()).let { startActivityForResult(it, 310) } }
            View.VISIBLE
          } else View.GONE
    }
  }

  companion object {
    fun newInstance(source: MultiplePartnerProfileSource.Profile): Fragment =
        MyProfileFragment().apply { arguments = Bundle().apply { putSerializable("SOURCE", source) } }
  }

  override fun onApproachRequested(route: LikeAction, container: ApproachContainer) = Unit

  override fun isMatch(partner: Partner.DetailPartner) = false

  override fun onBlockPartner(partner: Partner) = Unit

  override fun onHidePartner(partner: Partner) = Unit

  override fun onDismiss2() = Unit

  override fun prepareApproach() = Unit

  override fun onCreateMenu(menuInflater: MenuInflater, menu: Menu?) = Unit

  override fun onPrepareMenu(menu: Menu?) = Unit

  /**
   * Reads the source stored by newInstance. The cast throws if arguments are absent or hold no
   * Profile under that key.
   */
  override val partnerSource: MultiplePartnerProfileSource.Profile get() =
      arguments?.let {
        BundleCompat.getSerializable(it, "SOURCE", MultiplePartnerProfileSource.Profile::class.java)
      } as MultiplePartnerProfileSource.Profile

  override val actionViewModel get() = viewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The base call comes first so baseBinding exists before this layout is attached to its
    // container.
    super.onCreateView(inflater, container, savedInstanceState)
    binding = RelativeLayoutBinding.inflate(inflater, container, false)
    baseBinding.contentContainer.addView(binding.root)
    return baseBinding.root
  }

  override fun onResume() {
    super.onResume()
    viewModel.onScreenShown()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    initializeView()
  }

  override fun refreshPartnerPage() = viewModel.fetch()
}
