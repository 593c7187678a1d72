/*
 * Shows the photo at imageUri for confirmation, with a centred title and headline above it and a
 * note below, inside a column that scrolls vertically. The two buttons and the embedded section
 * only forward taps to the caller's lambdas, so moving on, retaking and opening the logo target
 * are all left to the caller. The only state is the scaffold and scroll state, which are
 * remembered across recompositions.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.proof_document.presentation.component.TrustESectionAndroidView

@Composable
fun CommittedOptionOfficialPhotoConfirmationScreen(
    imageUri: Uri,
    onClickTrustELogo: () -> Unit,
    onClickNextButton: () -> Unit,
    onClickRetakeButton: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scaffold state is remembered so it survives recomposition, but the snackbarHost below is
    // an empty lambda, so nothing is drawn from it.
    val scaffoldState = rememberScaffoldState()
    // rememberNestedScrollInteropConnection links this Compose scrolling to a View-based parent
    // that supports nested scrolling, so the column's verticalScroll deltas are also reported to
    // that parent.
    Scaffold(
        modifier = modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        scaffoldState = scaffoldState,
        snackbarHost =
            {
            },
    ) { scaffoldPadding ->
        Column(
            modifier =
                Modifier
                    .padding(scaffoldPadding)
                    .padding(horizontal = 24.dp)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The gaps are fixed dp values, so from the top the layout runs 24 dp, title, 8 dp,
            // headline, 34 dp, then the image.
            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(id = R.string.launcher_proof_document_official_photo_confirmation_title),
                style = AppTheme.typography.h6,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(id = R.string.launcher_proof_document_official_photo_confirmation_headLine),
                style = AppTheme.typography.body1,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(34.dp))

            // ImageRequest.Builder needs a Context, so it is read from the composition local.
            val context = LocalContext.current
            // Loads the image asynchronously. It spans the column width, and Crop scales it to
            // fill its bounds, trimming any overflow. The null contentDescription keeps
            // accessibility services from announcing it.
            AsyncImage(
                model =
                    ImageRequest
                        .Builder(context)
                        .data(imageUri)
                        .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )

            Spacer(modifier = Modifier.height(38.dp))

            TextComposables.description(
                stringResource(id = R.string.launcher_proof_document_official_photo_confirmation_note),
            )

            Spacer(modifier = Modifier.height(32.dp))

            // A hairline separator, 0.5 dp thick, in black at 16% opacity, with 32 dp above and
            // below it.
            Divider(
                color = Color.Black.copy(alpha = 0.16f),
                thickness = 0.5.dp,
            )

            Spacer(modifier = Modifier.height(32.dp))

            // No spacer separates the two buttons, so any gap between them comes from the button
            // composables themselves.
            PrimaryButton(onClick = onClickNextButton) {
                Text("次へ")
            }

            SecondaryButton(onClick = onClickRetakeButton) {
                Text("撮り直す")
            }

            Spacer(modifier = Modifier.height(28.dp))

            // An Android View embedded in Compose; its click is passed to onClickTrustELogo.
            TrustESectionAndroidView(onClickLogo = onClickTrustELogo)

            // Bottom spacing leaves 40 dp below the last item when the column is scrolled to its
            // end.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
