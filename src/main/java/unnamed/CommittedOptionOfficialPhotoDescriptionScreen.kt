/*
 * Renders a stateless description screen whose only job is layout: a title, the proof document
 * list, a section with a tappable logo, a link button and a full-width next button, stacked top to
 * bottom in a vertically scrolling Column inside a Scaffold. Every click is handed straight to the
 * caller's callbacks, so the caller owns navigation and state. The document list is fetched inside
 * the composable rather than passed in.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components.documentTypes
import jp.garrator.android.pairs.proof_document.presentation.component.TrustESectionAndroidView

@Composable
internal fun CommittedOptionOfficialPhotoDescriptionScreen(
    onClickTrustELogo: () -> Unit,
    onClickLink: () -> Unit,
    onClickNextButton: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Lets the screen take part in nested scrolling with the hosting Android view
    Scaffold(modifier = modifier.nestedScroll(rememberNestedScrollInteropConnection())) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 24.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = StringIds.descriptionTitle),
                style = MaterialTheme.typography.h5,
            )

            Spacer(Modifier.height(24.dp))

            // The documents come from ProofDocumentTypes.documentTypes() instead of a parameter,
            // so callers cannot change which types are listed.
            ProofDocumentSection(
                title = stringResource(id = StringIds.proofDocumentSectionTitle),
                proofDocuments = documentTypes(),
            )

            Spacer(Modifier.height(24.dp))

            // Only the logo click is passed in; this section takes no other input from the screen.
            TrustESectionAndroidView(
                onClickLogo = onClickTrustELogo,
            )

            Spacer(Modifier.height(32.dp))

            // The link button keeps its own width, unlike the next button below, which is
            // stretched with fillMaxWidth.
            LargeLinkButton(
                onClick = onClickLink,
            ) {
                Text(text = stringResource(id = StringIds.linkButtonText))
            }

            Spacer(Modifier.height(56.dp))

            PrimaryButton(
                onClick = onClickNextButton,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(id = StringIds.nextButtonText))
            }

            // The trailing 40dp gap keeps the next button clear of the bottom edge when scrolled
            // to the end.
            Spacer(Modifier.height(40.dp))
        }
    }
}
