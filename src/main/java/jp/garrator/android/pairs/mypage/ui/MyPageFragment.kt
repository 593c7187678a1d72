/*
 * Drives the user's own profile screen. The fragment inflates a view binding and fills its Compose
 * and RecyclerView areas from MyPageViewModel, which it shares with the host activity.
 * onCreateView sets up the Compose surfaces, asks the view model to load and registers
 * fragment-result listeners. onViewCreated starts collecting uiState, and each Loaded state goes
 * out to the update methods, which rebind their sections. One-off effects from the Compose surface
 * pass through handleEffect, which routes them to navigation, dialogs, pickers or intents and then
 * marks them consumed. Private profile images come from the camera or gallery, go through a crop
 * step whose result arrives in onActivityResult, and are handed to the view model for upload.
 */
package jp.garrator.android.pairs.mypage.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.Balloon
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.yalantis.ucrop.UCrop
import jp.garrator.android.pairs.core.main.legacy.android.entity.CoreDesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.ui.router.PopupRouterType
import jp.garrator.android.pairs.mypage.ui.photo.PhotoCommittedOptionState
import jp.garrator.android.pairs.mypage.ui.private_profile_image.ImageSourceType
import jp.garrator.android.pairs.mypage.ui.private_profile_image.PrivateProfileImageSourceBottomSheetDialog
import jp.garrator.android.pairs.mypage.ui.private_profile_image.explanation.PrivateProfileImageExplanationBottomSheetDialog
import jp.garrator.android.pairs.mypage.ui.profile.ProfileSectionType
import jp.garrator.android.pairs.mypage.ui.selection.ProfileStateArgs
import jp.garrator.android.pairs.mypage.value.InputMultiple
import jp.garrator.android.pairs.mypage.value.InputSingle
import jp.garrator.android.pairs.mypage.value.SelectMultiple
import jp.garrator.android.pairs.mypage.value.SelectSingle
import jp.garrator.android.pairs.mypage.value.State
import unnamed.AnalyticsTracker
import unnamed.AppLogger
import unnamed.AppRouter
import unnamed.CameraPermissionHelper
import unnamed.CommunityUiModel
import unnamed.ConfirmDialog
import unnamed.CropImageHelper
import unnamed.DeepLinkHandler
import unnamed.DesiredProfileItem
import unnamed.DesiredProfileSpaceDecoration
import unnamed.FragmentMyPageBinding
import unnamed.MembershipState
import unnamed.MyPageFragmentArgs
import unnamed.PairsTheme
import unnamed.ProfileInputMultipleArgs
import unnamed.ProfileInputSingleArgs
import unnamed.ProfileItemDecoration
import unnamed.ProfileSectionItem
import unnamed.ProfileSelectMultipleArgs
import unnamed.ProfileSelectSingleArgs
import unnamed.R
import unnamed.StableList
import unnamed.ToastMessage
import unnamed.ToastPresenter
import unnamed.TooltipBalloonFactory
import unnamed.UiModelList
import unnamed.ViewModelFactory
import unnamed.WebViewUrlProvider
import unnamed.getParcelableCompat
import unnamed.getParcelableExtraCompat
import unnamed.launchAndRepeatWithViewLifecycle
import unnamed.navigateSafely
import unnamed.navigateToDestination

/**
 * Implements DecideDialog.PositiveListener so that onPositive can act on the positive choice of
 * the DecideDialog types this fragment shows on its child manager.
 */
class MyPageFragment : ScreenFragment(), DecideDialog.PositiveListener {

    /**
     * The viewModel delegate reads this lazily on first access. onCreateView already touches
     * viewModel, so this must be assigned before then or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelFactory<MyPageViewModel>

    lateinit var appRouter: AppRouter

    lateinit var deepLinkHandler: DeepLinkHandler

    lateinit var tracker: AnalyticsTracker

    lateinit var webViewUrlProvider: WebViewUrlProvider

    /**
     * Scoped to the host activity, so other fragments of that activity asking for this type get
     * the same instance, and its state outlives this fragment's view.
     */
    private val viewModel: MyPageViewModel by activityViewModels { factory }

    val navArgs: MyPageFragmentArgs by navArgs<MyPageFragmentArgs>()

    /**
     * Non-null only between onCreateView and onDestroyView. Every view access goes through
     * binding(), which throws outside that window.
     */
    private var binding: FragmentMyPageBinding? = null
    /**
     * Tooltip over the photo section while photo requests are pending. It is rebuilt on each
     * Loaded state that has requests and receives onDestroy when the count drops to zero.
     */
    private var photoRequestedBalloon: Balloon? = null

    /**
     * Launchers are created as properties because activity-result registration has to happen
     * before the fragment is started. This one receives the camera result: a non-OK code ends
     * quietly, while an OK result without a readable uri is reported to the view model as a
     * failure.
     */
    private val photoPickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            // uri() logs and returns null when the extra is missing or can't be read, which sends
            // control to the failure branch below.
            val uri = result.data?.uri()
            if (uri != null) {
                // Uses the crop helper's default result key, whereas the gallery path passes the
                // private-profile-image key explicitly.
                CropImageHelper.startCrop(this, uri)
            } else {
                viewModel.onPrivateProfileImageFailed()
            }
        }

    /**
     * Image-only system picker. A null uri means nothing was picked, and unlike the camera path no
     * failure is reported.
     */
    private val galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The explicit receiveResultKey is the one difference from the camera path's crop
                // call.
                CropImageHelper.startCrop(
                    this,
                    uri,
                    receiveResultKey = CropImageHelper.privateProfileImageResultKey(),
                )
            }
        }

    /**
     * The view model is notified on every return from settings, whatever result code comes back.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.onReturnedFromSettings()
        }

    /**
     * Items flagged isRequired open the reviewing-profile confirm dialog rather than an editor.
     * All other items go to the input screen that matches their type.
     */
    private val onProfileItemClick: (ProfileType) -> Unit = { profileType ->
        if (profileType.isRequired) {
            ConfirmDialog.newInstance(ConfirmDialogType.ReviewingProfileItem)
                .show(childFragmentManager, ConfirmDialog::class.java.name)
        } else {
            navigateToProfileInput(profileType)
        }
    }

    /**
     * Kept as a property so every rebind of the photo section gets the same function instance.
     */
    private val onPhotoSectionClick: () -> Unit = {
        navigateToPhotoEdit()
    }

    private val onPromptClick: (Me) -> Unit = { me -> navigateToIntroduction(me) }

    /**
     * DisposeOnViewTreeLifecycleDestroyed ties the composition to the view lifecycle. The section
     * gets viewLifecycleOwner's scope, so coroutines it launches there are cancelled when the view
     * is destroyed.
     */
    private fun setupMyPagePrivateProfileImageView() {
        binding().myPagePrivateProfileImage.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    PrivateProfileImageSection(
                        viewModel = viewModel,
                        appRouter = appRouter,
                        scope = viewLifecycleOwner.lifecycleScope,
                    )
                }
            }
        }
    }

    /**
     * Every confirm dialog shown here uses the same class-name tag on the child manager.
     */
    private fun showConfirmDialog(confirmDialogType: ConfirmDialogType) {
        ConfirmDialog.newInstance(confirmDialogType).show(childFragmentManager, ConfirmDialog::class.java.name)
    }

    /**
     * The positive choice is handled by the ConfirmUpdatePhotoPlatinum branch of onPositive, which
     * opens the platinum plan screen.
     */
    private fun showUpdatePhotoPlatinumDialog() {
        DecideDialog.newInstance(
            DecideDialog.Type.ConfirmUpdatePhotoPlatinum,
        ).show(childFragmentManager, DecideDialog::class.java.name)
    }

    /**
     * Shown on parentFragmentManager rather than the child manager. A new sheet is skipped only
     * while a dialog with the same tag is resumed, so repeated effects don't stack sheets.
     */
    private fun showFemaleRegularPlanFeatures() {
        val fm = parentFragmentManager
        val tag = appRouter.femaleRegularPlanFeaturesTag()
        val existing = fm.findFragmentByTag(tag) as? DialogFragment
        // Example: if no fragment has the tag, existing is null and null != true holds, so a sheet
        // is shown. If a resumed sheet exists, true != true fails and nothing happens. A found but
        // paused sheet still gets a second one.
        if (existing?.isResumed != true) {
            appRouter.createFemaleRegularPlanFeaturesBottomSheet(
                PopupRouterType.FemaleRegularPlanFeaturesBottomSheetActionMode.SetResultAndDismiss,
            ).show(fm, tag)
        }
    }

    private fun navigateToPhotoSetting(isAdOn: Boolean) {
        findNavController().navigateSafely(MyPageFragmentDirections.actionToPhotoSetting(isAdOn))
    }

    /**
     * The snackbar attaches to the activity's content view rather than to this fragment's view.
     * Its action label is fixed, and tapping it opens a web view titled with actionTextId's string
     * at url.
     */
    private fun showSnackbar(message: String, @StringRes actionTextId: Int, url: String) {
        val rootView = requireActivity().window.decorView.findViewById<View>(android.R.id.content)
        Snackbar
            .make(rootView, message, Snackbar.LENGTH_LONG)
            .setAction(getString(R.string.my_page_snackbar_action)) {
                startActivity(
                    appRouter.createWebViewIntent(
                        requireContext(),
                        getString(actionTextId),
                        url,
                    ),
                )
            }
            .show()
    }

    private fun showErrorMessage(@StringRes messageResId: Int) {
        ToastPresenter.show(requireContext(), ToastMessage.Resource(messageResId))
    }

    /**
     * Without camera permission this only requests it and returns. On a grant, the 107 branch of
     * onRequestPermissionsResult calls back in here, and the camera launches on that second pass.
     */
    private fun launchPhotoPicker() {
        if (CameraPermissionHelper.isGranted(requireActivity()).not()) {
            CameraPermissionHelper.request(this)
            return
        }
        // The camera intent's result comes back to photoPickLauncher.
        photoPickLauncher.launch(appRouter.createCameraIntent(requireContext()))
    }

    /**
     * Any state other than Registered hides the option view without binding it. Registered binds
     * the view, makes it visible and wires its callback to the photo type dialog for this user.
     */
    private fun updateCommittedOptionSection(me: Me, state: PhotoCommittedOptionState) {
        if (state !is PhotoCommittedOptionState.Registered) {
            binding().myPageAddPhotoCommittedOption.visibility = View.GONE
            return
        }
        binding().myPageAddPhotoCommittedOption.bindCommittedOption(
            state = state,
            onClick = viewModel::onCommittedOptionClick,
            callback = { showPhotoTypeDialog(me) },
        )
        binding().myPageAddPhotoCommittedOption.visibility = View.VISIBLE
    }

    /**
     * isFemale from Me selects the dialog variant. onCameraPermissionResult opens the same dialog
     * under the same tag, using a flag read from a result bundle.
     */
    private fun showPhotoTypeDialog(me: Me) {
        appRouter.createPhotoTypeDialog(isFemale = me.isFemale)
            .show(childFragmentManager, appRouter.photoTypeDialogTag())
    }

    /**
     * Replaces the Compose content on every Loaded state. observeState passes isPlatinum as
     * isCommittedOptionEnabled.
     */
    private fun updatePhotoGrid(me: Me, state: UiModelList<CommunityUiModel>, isCommittedOptionEnabled: Boolean) {
        binding().myPageCommunityList.setContent {
            PairsTheme {
                renderPhotoGrid(
                    state = state,
                    me = me,
                    isCommittedOptionEnabled = isCommittedOptionEnabled,
                )
            }
        }
    }

    /**
     * Refreshes the desired-profile list with the registered profiles followed by one add button.
     * The adapter, spacing decoration, layout manager and click routing are created only while the
     * list has no adapter, so repeated states don't stack decorations or listeners.
     */
    private fun updateDesiredProfile(me: Me) {
        // Stores the id under desired_profile_id. On confirmation, onPositive reads the same key
        // and throws if it is absent.
        fun showDeleteDesiredProfileDialog(desiredProfileId: CoreDesiredProfileType.Id) {
            val arguments = Bundle().apply {
                putParcelable("desired_profile_id", desiredProfileId)
            }
            DecideDialog.create(
                DecideDialog.Type.DeleteVerifiedDesiredProfile,
                arguments = arguments,
            )
                .show(childFragmentManager, DecideDialog::class.java.name)
        }

        binding().apply {
            myPageDesiredProfileGuide.visibility = View.VISIBLE
            myPageDesiredProfileTitle.visibility = View.VISIBLE
            // Setup runs once per view. After onDestroyView, the next inflated binding has a fresh
            // list with no adapter, so setup runs again for it.
            if (myPageDesiredProfileList.adapter == null) {
                val adapter = GroupAdapter<GroupieViewHolder>()
                myPageDesiredProfileList.adapter = adapter
                myPageDesiredProfileList.addItemDecoration(
                    DesiredProfileSpaceDecoration(
                        spaceSize = requireContext().resources.getDimensionPixelSize(
                            R.dimen.my_page_desired_profile_spacing,
                        ),
                    ),
                )
                myPageDesiredProfileList.layoutManager = LinearLayoutManager(requireContext())
                // A registered item whose review is WAITING opens the reviewing confirm dialog.
                // Any other review status opens the detail screen for its groupId. The add button
                // opens the upgrade page.
                adapter.setOnItemClickListener { item, _ ->
                    when (item) {
                        is DesiredProfileItem.Registered -> {
                            when (item.desiredProfile.reviewStatus) {
                                ReviewStatus.WAITING -> {
                                    showConfirmDialog(
                                        ConfirmDialogType.ReviewingDesiredProfile,
                                    )
                                }

                                else -> {
                                    startActivity(
                                        appRouter.createDesiredProfileDetailIntent(
                                            requireContext(),
                                            item.desiredProfile.groupId,
                                        ),
                                    )
                                }
                            }
                        }

                        is DesiredProfileItem.AddButton -> {
                            openUpgradePage()
                        }
                    }
                }
            }

            // Example: two registered profiles give three items, two Registered and then an
            // AddButton with registeredCount 2. No profiles give only the AddButton, with count 0.
            val desiredProfiles = me.desiredProfiles
                .map<MeDesiredProfile, Item<*>> {
                    DesiredProfileItem.Registered(
                        profile = it,
                        deleteCallback = ::showDeleteDesiredProfileDialog,
                    )
                }
                .toMutableList()
                .also {
                    it.add(
                        DesiredProfileItem.AddButton(
                            registeredCount = me.desiredProfiles.size,
                        ),
                    )
                }

            (myPageDesiredProfileList.adapter as GroupAdapter<*>).update(desiredProfiles)
            // The guide's Compose content is set again on every call and reads its data from the
            // view model rather than from me.
            myPageDesiredProfileGuide.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    PairsTheme {
                        renderDesiredProfileSurface(viewModel)
                    }
                }
            }
        }
    }

    /**
     * onPromptClick leads to navigateToIntroduction, which blocks editing while an introduction is
     * in review.
     */
    private fun updatePromptSection(me: Me) {
        binding().myPageIntroduction.bindIntroduction(me, onPromptClick)
    }

    /**
     * With a positive photoRequestedCount, a new balloon is built and the scroll listener is
     * replaced. Without requests, any earlier balloon receives onDestroy with the view lifecycle
     * owner.
     */
    private fun updatePhotoSection(me: Me, isPdBroken: Boolean, isPlatinum: Boolean) {
        binding().myPagePhotoSection.bindPhotoSection(me, onPhotoSectionClick, isPlatinum, isPdBroken)
        if (me.photoRequestedCount > 0) {
            // A fresh balloon on each positive count keeps the tooltip text in step with the
            // latest count.
            photoRequestedBalloon = createPhotoBalloon(me.photoRequestedCount)
            photoRequestedBalloon?.I0(binding().myPagePhotoSection.anchorView)
            // The listener reads the field rather than capturing this balloon, so it always acts
            // on the most recent one.
            binding().myPageScrollView.setOnScrollChangeListener { v: View, _: Int, _: Int, _: Int, _: Int ->
                photoRequestedBalloon?.let { balloon ->
                    val rect = Rect()
                    v.getHitRect(rect)
                    // True while any part of the anchor is visible on screen. In that case I0 runs
                    // with the anchor unless the balloon is showing. Once the anchor scrolls fully
                    // out of view, it is dismissed instead.
                    if (binding().myPagePhotoSection.anchorView.getLocalVisibleRect(rect)) {
                        if (!balloon.isShowing) {
                            balloon.I0(binding().myPagePhotoSection.anchorView)
                        }
                    } else {
                        balloon.dismiss()
                    }
                }
            }
        } else {
            photoRequestedBalloon?.onDestroy(viewLifecycleOwner)
        }
    }

    /**
     * Bound to viewLifecycleOwner, with the arrow on top and fixed alignment. requestedCount fills
     * the format argument of the text, and both touch handlers are empty.
     */
    private fun createPhotoBalloon(requestedCount: Int): Balloon {
        return TooltipBalloonFactory(requireContext())
            .createBuilder()
            .setText(getString(R.string.my_page_photo_requested_balloon, requestedCount))
            .setLifecycleOwner(viewLifecycleOwner)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            .f1(true)
            .setOnBalloonClickListener {
                // 写真の登録を促すフキダシをタップ
            }
            .setOnBalloonOutsideTouchListener { _, _ ->
                // 写真の登録を促すフキダシをタッチ
            }
            .build()
    }

    /**
     * Compose content is rebuilt with the current me and isPlatinum on every Loaded state.
     * Example: no pinned communities and three joined ones gives VISIBLE. One pinned community, or
     * no joined ones, gives GONE.
     */
    private fun updatePinnedCommunities(me: Me, isPlatinum: Boolean) {
        binding().myPagePinnedCommunityEmpty.apply {
            // ライフサイクルと結合し、不必要なコンポジションを回避
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    renderPinnedCommunities(
                        isPd = isPlatinum,
                        viewModel = viewModel,
                        me = me,
                    )
                }
            }
            // ピン留めがなく、所属コミュニティがある場合のみ表示する
            visibility = if (me.pinnedCommunities.isEmpty() && me.communities.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Replaces both profile lists in full on each call: a header item first, then one row per
     * profile type in the given order, all sharing onProfileItemClick. The casts rely on
     * observeState having installed GroupAdapters before collection starts.
     */
    private fun updateProfileSections(
        me: Me,
        myProfileItems: StableList<out ProfileType>,
        detailProfileItems: StableList<out ProfileType>,
    ) {
        binding().apply {
            (myPagePairsProfileList.adapter as GroupAdapter<*>).update(
                mutableListOf<Item<*>>().apply {
                    add(ProfileSectionItem.Header(ProfileSectionType.PairsProfile))
                    addAll(
                        myProfileItems.map { profile ->
                            ProfileSectionItem.Profile(
                                me = me,
                                profileType = profile,
                                callback = onProfileItemClick,
                            )
                        },
                    )
                },
            )
            (myPageDetailProfileList.adapter as GroupAdapter<*>).update(
                mutableListOf<Item<*>>().apply {
                    add(ProfileSectionItem.Header(ProfileSectionType.DetailProfile))
                    addAll(
                        detailProfileItems.map { profile ->
                            ProfileSectionItem.Profile(
                                me = me,
                                profileType = profile,
                                callback = onProfileItemClick,
                            )
                        },
                    )
                },
            )
        }
    }

    /**
     * Called only when isPromptMyPageVisible holds. The surface takes its data from the view
     * model.
     */
    private fun updatePromptMyPage() {
        binding()
            .myPagePromptMyPage
            .apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    PairsTheme {
                        renderPromptMyPageSurface(viewModel)
                    }
                }
                visibility = View.VISIBLE
            }
    }

    /**
     * The header composable is rebuilt from each Loaded state's header state.
     */
    private fun updateProfileHeader(state: MyPageViewModel.ProfileHeaderState) {
        binding().myPageProfileHeader.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    renderProfileHeader(state)
                }
            }
        }
    }

    /**
     * Throws NullPointerException if called before onCreateView sets binding or after
     * onDestroyView clears it.
     */
    private fun binding() = binding!!

    /**
     * The screen event is tracked before the question list opens.
     */
    private fun openPromptQuestions() {
        eventTracker.track(EventParameter.ScreenEventParameter.PromptQuestionAndAnswerList())
        startActivity(
            appRouter.createPromptQuestionListIntent(requireContext()),
        )
    }

    private fun openDeepLink(deepLink: String) {
        deepLinkHandler.handle(requireContext(), deepLink)
    }

    private fun openUpgradePage() {
        startActivity(
            appRouter.createUpgradeIntent(requireContext()),
        )
    }

    /**
     * Opens the help address in a web view with an empty title.
     */
    private fun openHelpWebPage() {
        startActivity(
            appRouter.createWebViewIntent(
                requireContext(),
                "",
                webViewUrlProvider.helpUrl(),
            ),
        )
    }

    private fun navigateToPhotoEdit() {
        findNavController().navigateToDestination(R.id.photoEditFragment)
    }

    /**
     * A non-empty in-review introduction blocks editing with a confirm dialog, and an empty one
     * opens the editor. This runs both for the prompt click and for the NavigateToIntroduction
     * effect.
     */
    private fun navigateToIntroduction(me: Me) {
        if (me.inReviewIntroduction.isNotEmpty()) {
            showConfirmDialog(ConfirmDialogType.ReviewingIntroduction)
        } else {
            findNavController().navigateToDestination(R.id.introductionEditFragment)
        }
    }

    /**
     * Each ProfileType subtype maps to its own destination and args class. Every branch wraps the
     * profile in its matching value type and passes the title resource's string as the toolbar
     * title.
     */
    private fun navigateToProfileInput(profile: ProfileType) {
        when (profile) {
            is ProfileType.Input.Single -> findNavController().navigateToDestination(
                R.id.inputSingleFragment,
                ProfileInputSingleArgs(
                    type = InputSingle(profile),
                    toolbarTitle = getString(profile.titleResId),
                ).toBundle(),
            )

            is ProfileType.Input.Multiple -> findNavController().navigateToDestination(
                R.id.inputMultipleFragment,
                ProfileInputMultipleArgs(
                    type = InputMultiple(profile),
                    toolbarTitle = getString(profile.titleResId),
                ).toBundle(),
            )

            is ProfileType.Select.Single -> findNavController().navigateToDestination(
                R.id.selectSingleFragment,
                ProfileSelectSingleArgs(
                    type = SelectSingle(profile),
                    toolbarTitle = getString(profile.titleResId),
                ).toBundle(),
            )

            is ProfileType.Select.Multiple -> findNavController().navigateToDestination(
                R.id.selectMultipleFragment,
                ProfileSelectMultipleArgs(
                    type = SelectMultiple(profile),
                    toolbarTitle = getString(profile.titleResId),
                ).toBundle(),
            )

            is ProfileType.State -> findNavController().navigateToDestination(
                R.id.stateFragment,
                ProfileStateArgs(
                    type = State(profile),
                    toolbarTitle = getString(profile.titleResId),
                ).toBundle(),
            )
        }
    }

    /**
     * The ktx setFragmentResultListener listens on parentFragmentManager, unlike the child-manager
     * listeners in onCreateView. A missing clicked_positive key reads as false and is ignored.
     */
    private fun registerConfirmResultListener() {
        setFragmentResultListener(appRouter.confirmRequestKey()) { _, bundle ->
            if (bundle.getBoolean("clicked_positive")) {
                viewModel.onPrivateProfileImageConfirmed()
            }
        }
    }

    /**
     * Uses the same rule as the confirm listener: only a positive click calls
     * onPrivateProfileImageConfirmed, so both dialogs lead to the same next step.
     */
    private fun registerExplanationResultListener() {
        setFragmentResultListener(PrivateProfileImageExplanationBottomSheetDialog.requestKey) { _, result ->
            if (result.getBoolean("clicked_positive")) {
                viewModel.onPrivateProfileImageConfirmed()
            }
        }
    }

    /**
     * A bundle without a readable image_source_type is dropped without telling the view model.
     */
    private fun registerImageSourceResultListener() {
        setFragmentResultListener(PrivateProfileImageSourceBottomSheetDialog.requestKey) { _, result ->
            val type = result.getParcelableCompat("image_source_type", ImageSourceType::class.java)
            if (type != null) {
                viewModel.onImageSourceSelected(type)
            }
        }
    }

    /**
     * Runs an effect emitted by the Compose surface, then always calls consumeEffect through also
     * so the view model won't hand it over again. Singleton effects are matched with == and
     * data-carrying ones with is. An unmatched type, or an exception in a branch, throws before
     * consumption.
     */
    private fun handleEffect(effect: MyPageViewModel.Effect) = when {
        effect == MyPageViewModel.Effect.NavigateToPhotoEdit -> {
            navigateToPhotoEdit()
        }

        effect is MyPageViewModel.Effect.ShowErrorMessage -> {
            showErrorMessage(effect.messageResId)
        }

        effect is MyPageViewModel.Effect.NavigateToIntroduction -> {
            navigateToIntroduction(me = effect.me)
        }

        effect is MyPageViewModel.Effect.OpenUpgradePage -> {
            openUpgradePage()
        }

        effect == MyPageViewModel.Effect.ScrollToCommunity -> {
            // Example: if the empty-pinned prompt is VISIBLE with top 1200, the scroll view jumps
            // to y 1200. If the prompt is hidden, the community grid's top is used instead.
            val scrollTo = if (binding().myPagePinnedCommunityEmpty.visibility == View.VISIBLE) {
                binding().myPagePinnedCommunityEmpty.top
            } else {
                binding().myPageCommunityList.top
            }
            binding().myPageScrollView.scrollTo(0, scrollTo)
        }

        effect is MyPageViewModel.Effect.ShowUpdatePhotoPlatinumDialog -> {
            showUpdatePhotoPlatinumDialog()
        }

        effect == MyPageViewModel.Effect.OpenPlatinumPlan -> {
            startActivity(appRouter.createPlatinumPlanIntent(requireContext()))
        }

        effect is MyPageViewModel.Effect.OpenDeepLink -> {
            openDeepLink(deepLink = effect.deepLink)
        }

        effect == MyPageViewModel.Effect.Navigation.ProfilePreview -> {
            findNavController().navigateSafely(MyPageFragmentDirections.actionToProfilePreview())
        }

        effect == MyPageViewModel.Effect.Navigation.PhotoGuide -> {
            findNavController().navigateSafely(MyPageFragmentDirections.actionToPhotoGuide())
        }

        effect == MyPageViewModel.Effect.Navigation.FemaleRegularPlanFeatures -> {
            showFemaleRegularPlanFeatures()
        }

        effect is MyPageViewModel.Effect.Navigation.PhotoSetting -> {
            navigateToPhotoSetting(isAdOn = effect.isAdOn)
        }

        effect == MyPageViewModel.Effect.Navigation.Camera -> {
            // Goes through launchPhotoPicker so a missing camera permission is requested first.
            launchPhotoPicker()
        }

        effect == MyPageViewModel.Effect.Navigation.Gallery -> {
            // Limits the system picker to images. The picked uri arrives in galleryLauncher.
            galleryLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            )
        }

        effect == MyPageViewModel.Effect.Navigation.HelpSnackbar -> {
            // The snackbar's action opens the private-profile-image help page under the help
            // title.
            val helpType = getString(R.string.my_page_help_snackbar_message)
            showSnackbar(helpType, R.string.my_page_help_title, webViewUrlProvider.privateProfileImageHelpUrl())
        }

        effect == MyPageViewModel.Effect.Navigation.Settings -> {
            // Launched through settingsLauncher, so returning calls onReturnedFromSettings. The
            // screen opens without requiring authentication.
            settingsLauncher.launch(
                appRouter.createSettingsIntent(
                    requireContext(),
                    PageViewLogSourceKey.NOTHING,
                    authenticationRequired = false,
                ),
            )
        }

        else -> throw NoWhenBranchMatchedException()
    }.also {
        viewModel.consumeEffect(effect)
    }

    /**
     * Handles the platinumPlanRequestKey result on the child manager. Key and bundle are ignored,
     * and the platinum plan always opens.
     */
    private fun onSettingsResult(key: String, bundle: Bundle) {
        startActivity(
            appRouter.createPlatinumPlanIntent(requireContext()),
        )
    }

    /**
     * Reads the female flag from the result bundle, defaulting to true when the key is absent, and
     * opens the photo type dialog with it.
     */
    private fun onCameraPermissionResult(key: String, bundle: Bundle) {
        appRouter
            .createPhotoTypeDialog(isFemale = bundle.getBoolean(appRouter.photoTypeIsFemaleKey(), true))
            .show(childFragmentManager, appRouter.photoTypeDialogTag())
    }

    /**
     * LiveData observer where null means there is no result to show. After the dialog is shown,
     * onReviewResultShown is called.
     */
    private fun onReviewStatusResult(isApproved: Boolean?) {
        if (isApproved != null) {
            appRouter
                .createReviewResultDialog(isApproved)
                .show(childFragmentManager, appRouter.reviewResultDialogTag())
            viewModel.onReviewResultShown()
        }
    }

    /**
     * Only three dialog types act, and positive choices from any other type are ignored. Deletion
     * needs the id stored by showDeleteDesiredProfileDialog, and a null bundle or missing id
     * throws IllegalArgumentException.
     */
    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        when (textPattern) {
            DecideDialog.Type.DeleteVerifiedDesiredProfile -> {
                viewModel.deleteDesiredProfile(
                    desiredProfileId = bundle?.getParcelable("desired_profile_id")
                        ?: throw IllegalArgumentException("Required value was null."),
                )
            }

            DecideDialog.Type.ConfirmUpdatePhotoPlatinum -> {
                startActivity(appRouter.createPlatinumPlanIntent(requireContext()))
            }

            is DecideDialog.Type.DeletePinnedCommunity -> {
                // The pinned community travels inside the dialog type rather than in the bundle.
                viewModel.deletePinnedCommunity(textPattern.pinnedCommunity)
            }

            else -> Unit
        }
    }

    /**
     * Layout managers, adapters and decorations for the two profile lists are installed before
     * collection starts, because updateProfileSections casts those adapters on the first Loaded
     * state.
     */
    private fun observeState() {
        binding().apply {
            // プロフィールセクションのRecyclerView
            myPagePairsProfileList.layoutManager = LinearLayoutManager(context)
            myPagePairsProfileList.adapter = GroupAdapter<GroupieViewHolder>()
            myPagePairsProfileList.addItemDecoration(
                ProfileItemDecoration(requireContext()),
            )

            myPageDetailProfileList.layoutManager = LinearLayoutManager(context)
            myPageDetailProfileList.adapter = GroupAdapter<GroupieViewHolder>()
            myPageDetailProfileList.addItemDecoration(
                ProfileItemDecoration(requireContext()),
            )

            launchAndRepeatWithViewLifecycle {
                viewModel.uiState.collect { state ->
                    myPageScrollView.visibility = state.contentVisibility
                    myPageLoading.visibility = state.loadingVisibility
                    when (state) {
                        MyPageViewModel.UiState.Loading -> Unit

                        is MyPageViewModel.UiState.Loaded -> {
                            val me = state.me
                            updateProfileHeader(state.profileHeader)
                            // The photo section counts an Active membership status as platinum,
                            // while the communities and grid use state.isPlatinum.
                            updatePhotoSection(
                                me,
                                state.isPdBroken,
                                state.membershipStatus is MembershipState.Status.Active,
                            )
                            updateCommittedOptionSection(me, state.committedOptionState)
                            updateDesiredProfile(me)
                            updatePinnedCommunities(me, state.isPlatinum)
                            if (state.isPromptMyPageVisible) {
                                updatePromptMyPage()
                            }
                            updatePhotoGrid(me, state.communities, state.isPlatinum)
                            updatePromptSection(me)
                            updateProfileSections(me, state.pairsProfileItems, state.detailProfileItems)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeState()

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and added again for the next view.
        viewModel.reviewResult
            .observe(viewLifecycleOwner, ::onReviewStatusResult)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from screens opened here, after load has already
        // run in onCreateView.
        viewModel.refresh()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 107 is handled. An empty grantResults, which the platform delivers
        // when the request is interrupted, is treated like a denial and reported as a failure.
        when (requestCode) {
            // launchPhotoPicker で要求した権限の結果
            107 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchPhotoPicker()
                } else {
                    viewModel.onPrivateProfileImageFailed()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding must be set before any binding() call below. Compose surfaces are set next,
        // then load starts, then the result listeners are registered.
        binding = FragmentMyPageBinding.inflate(layoutInflater, container, false)

        binding().myPageContent.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    // handleEffect is passed in so effects raised in the Compose surface go
                    // through the same dispatcher and are consumed afterwards.
                    renderMyPageSurface(
                        viewModelProvider = viewModel,
                        onEffect = ::handleEffect,
                        onHelpClick = ::openHelpWebPage,
                        onPromptQuestionsClick = ::openPromptQuestions,
                    )
                }
            }
        }

        setupMyPagePrivateProfileImageView()

        // load runs on each view creation, and onResume calls refresh on top of it.
        viewModel.load()

        // Registered on childFragmentManager with viewLifecycleOwner, so only results from
        // fragments on the child manager arrive here, and the listener is cleared with the view.
        childFragmentManager.setFragmentResultListener(
            appRouter.platinumPlanRequestKey(),
            viewLifecycleOwner,
        ) { key: String, bundle: Bundle ->
            onSettingsResult(key, bundle)
        }

        childFragmentManager.setFragmentResultListener(
            appRouter.photoTypeRequestKey(),
            viewLifecycleOwner,
            ::onCameraPermissionResult,
        )

        // These three listen on the parent fragment manager instead.
        registerImageSourceResultListener()
        registerExplanationResultListener()
        registerConfirmResultListener()

        return binding().root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the crop result. OK with an output uri starts the upload. OK without a uri
        // reports a failure, as does RESULT_ERROR after its crop error is logged when data is
        // present.
        when (requestCode) {
            UCrop.REQUEST_CROP -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val resultUri = data?.let { UCrop.getOutput(it) }
                        resultUri?.let {
                            viewModel.uploadPrivateProfileImage(it)
                        } ?: viewModel.onPrivateProfileImageFailed()
                    }

                    UCrop.RESULT_ERROR -> {
                        if (data != null) {
                            AppLogger.error(UCrop.getError(data))
                        }
                        viewModel.onPrivateProfileImageFailed()
                    }

                    Activity.RESULT_CANCELED -> {
                        // キャンセル時は何もしない
                    }

                    else -> {
                        // RESULT_OK / RESULT_CANCELED / UCrop.RESULT_ERROR 以外は想定外
                        AppLogger.warning("Unexpected result code: $resultCode when requestCode is UCrop.REQUEST_CROP")
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Reads the uri extra from a camera result. A missing extra logs an IllegalArgumentException
     * and returns null, and a read failure is logged and also gives null, so callers see only a
     * uri or null.
     */
    private fun Intent.uri(): Uri? {
        if (!hasExtra("uri")) {
            AppLogger.error(IllegalArgumentException("No uri Parcelable value found!"))
            return null
        }
        return runCatching { getParcelableExtraCompat("uri", Uri::class.java) }
            .onFailure { AppLogger.error(it) }
            .getOrNull()
    }

    companion object
}
