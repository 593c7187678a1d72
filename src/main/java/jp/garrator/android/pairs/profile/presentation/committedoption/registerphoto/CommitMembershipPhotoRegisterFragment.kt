/*
 * Hosts a Compose screen for registering photos: the view model's uiState drives
 * RegisterPhotoContent, and its clicks call back into view model methods. Photos arrive two ways:
 * a fragment result under "committedOptionPhotoRequestKey" sets the photo URI, and the
 * activity-result launcher sets the official photo URI. Three view model flows are collected only
 * while the view is started. They drive in-app navigation, a dialog from appRouter, and finishing
 * the activity after an upload.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import kotlinx.coroutines.launch
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.StartActivityContract
import unnamed.navigate

class CommitMembershipPhotoRegisterFragment : ScreenFragment() {
    /**
     * Built on first read through SavedStateViewModelFactory, which passes the fragment's
     * arguments as default state for the SavedStateHandle.
     */
    private val viewModel: CommitMembershipPhotoRegisterViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(
                this,
                arguments,
                this
            )
        )[CommitMembershipPhotoRegisterViewModel::class.java]
    }

    lateinit var appRouter: ScreenIntentRouter

    /**
     * Read by SavedStateViewModelFactory when the view model is first created, so it must be
     * assigned before the composition or the flows first touch viewModel.
     */
    lateinit var factory: CommitMembershipPhotoRegisterViewModel.Factory

    /**
     * 画像取得フローのLauncher
     */
    private val launcher = registerForActivityResult(StartActivityContract(), ::onPhotoPicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as lifecycle owner, so a result sent by another
        // destination is delivered once this fragment is started again.
        setFragmentResultListener("committedOptionPhotoRequestKey") { key, bundle ->
            onImageUriResult(key, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it ends with the
            // fragment's view rather than with the fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val uiState by viewModel.uiState.collectAsState()
                PairsTheme {
                    RegisterPhotoContent(
                        uiState = uiState,
                        launcher = launcher,
                        onClickPhoto = viewModel::navigateToPhoto,
                        onClickRemovePhoto = viewModel::clearPhotoUri,
                        onClickRemoveOfficialPhoto = viewModel::clearOfficialPhotoUri,
                        onClickUpload = viewModel::uploadPhotos,
                        onClickPhotoInfo = viewModel::navigateToPhotoInfo,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // コルーチンの購読
        viewLifecycleOwner.lifecycleScope.launch {
            // Each child collector is cancelled when the view drops below STARTED and relaunched
            // on return, so navigation and dialogs never run while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.photoNavigationFlow.collect { navigation ->
                        findNavController().navigate(navigation)
                    }
                }
                launch {
                    viewModel.photoInfoNavigationFlow.collect {
                        // Shown on parentFragmentManager, tagged with the class name of the
                        // dialog that createDialogFragment builds.
                        appRouter.createDialogFragment(it)
                            .show(parentFragmentManager, appRouter.getOnlyDialogClassName())
                    }
                }
                launch {
                    viewModel.uploadEventsFlow.collect {
                        // Any upload event, whatever its value, closes the whole activity rather
                        // than popping this fragment.
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    // === Private ==============================================================
    private fun onImageUriResult(key: String, bundle: Bundle) {
        // A result without "imageUriKey" throws IllegalArgumentException instead of being ignored.
        val uri = requireNotNull(bundle.getParcelable<Uri>("imageUriKey"))
        viewModel.setPhotoUri(uri)
    }

    /**
     * 写真取得後の処理
     */
    private fun onPhotoPicked(result: ActivityResult) {
        // A cancelled pick leaves the state unchanged, and so does a result with no data intent or
        // no URI.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val uri = result.data?.data ?: return
        viewModel.setOfficialPhotoUri(uri)
    }
}
