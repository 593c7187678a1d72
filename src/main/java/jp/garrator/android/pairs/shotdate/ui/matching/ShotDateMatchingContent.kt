/*
 * The matching screen's content (declared nowhere; written from its fragment's call, which hands it the fragment and
 * the view model's state): while the user's status is reset, a loading indicator; a failed reset, the retry; then the
 * variant's title and subtitle, the button that shows the matches (the top screen's message tab) and close, at the
 * bottom or at the top as the variant has it, which leaves shot date.
 */
package jp.garrator.android.pairs.shotdate.ui.matching

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateLoadingIndicator
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateRetryContent
import unnamed.ShotDateMatchingFragmentArgs
import unnamed.ShotDateTextButton

@Composable
fun ShotDateMatchingContent(fragment: ShotDateMatchingFragment, uiState: ShotDateMatchingUiState) {
    val data = ShotDateMatchingFragmentArgs.fromBundle(fragment.requireArguments()).matchingUiData
    val close = { fragment.requireActivity().finish() }
    when (uiState) {
        ShotDateMatchingUiState.Initializing -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ShotDateLoadingIndicator()
        }
        // The fragment's view model, from the same store.
        ShotDateMatchingUiState.Error -> ShotDateRetryContent(Modifier.fillMaxSize()) {
            ViewModelProvider(fragment)[ShotDateMatchingViewModel::class.java].initialize()
        }
        ShotDateMatchingUiState.Ideal -> Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (!data.needCloseButtonOnBottom) {
                ShotDateTextButton(onClick = close, modifier = Modifier.align(Alignment.End)) {
                    Text(stringResource(R.string.shot_date_common_close))
                }
            }
            Column(Modifier.weight(1f), Arrangement.spacedBy(8.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
                Text(stringResource(data.title), textAlign = TextAlign.Center)
                data.subTitle?.let { Text(stringResource(it), textAlign = TextAlign.Center) }
            }
            if (data.needMatchingConfirmButton) {
                Button(
                    onClick = {
                        fragment.startActivity(fragment.appRouter.createIntent(fragment.requireContext(), TopTab.Message, null))
                        close()
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(stringResource(R.string.shot_date_matching_confirm)) }
            }
            if (data.needCloseButtonOnBottom) {
                ShotDateTextButton(onClick = close, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.shot_date_common_close))
                }
            }
        }
    }
}
