/*
 * Connects the confirmation screen's three callbacks to fragment actions: opening a description
 * web page, returning the chosen photo to the calling activity, and going back one navigation
 * step.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import unnamed.CommittedOptionOfficialPhotoConfirmationScreen
import unnamed.StringResources2
import androidx.navigation.findNavController

internal class ConfirmationContent(
    private val fragment: CommittedOptionOfficialPhotoConfirmationFragment,
    private val view: ComposeView,
) {
    @Composable
    fun renderContent() {
        // The arguments are read again on every recomposition, and finishWithResult hands back the
        // same imageUri.
        val args = fragment.navArgs
        val imageUri = args.imageUri

        CommittedOptionOfficialPhotoConfirmationScreen(
            imageUri = imageUri,
            onClickTrustELogo = ::openWebView,
            onClickNextButton = ::finishWithResult,
            onClickRetakeButton = ::popBackStack,
        )
    }

    private fun openWebView() {
        val navigator = fragment.appRouter
        val context = fragment.requireContext()
        val title = fragment.getString(StringResources2.officialPhotoDescriptionTitle)
        // The title comes from string resources and the URL from the injected provider. Both
        // fields are lateinit and throw if injection has not run.
        val url = fragment.webViewUrlProvider.singleVerificationFaqArticle()
        val intent = navigator.getWebViewActivityForUrl(context, title, url)
        fragment.startActivity(intent)
    }

    private fun finishWithResult() {
        val activity = fragment.requireActivity()
        // The result carries only the photo URI as its data, together with RESULT_OK. Finishing
        // the activity ends the whole flow, not just this fragment.
        val data = Intent()
            .apply { setData(fragment.navArgs.imageUri) }
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    private fun popBackStack() {
        val navController = view.findNavController()
        navController.popBackStack()
    }
}
