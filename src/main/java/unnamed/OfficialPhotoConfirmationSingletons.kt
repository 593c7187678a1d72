/*
 * Holds composable lambdas as fields of one object, so every caller reuses the same instances. The
 * snackbar host lambda passes each message to photoContentLambda, which draws it with the theme's
 * medium shape. The two button lambdas draw string-resource labels inside a ButtonScope.
 * photoLinkLambda shows the committed-option confirmation screen with a fixed URI.
 */
package unnamed

import android.net.Uri
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.ButtonScope
import jp.garrator.android.pairs.StringIds

internal object OfficialPhotoConfirmationSingletons {
    val photoContentLambda: @Composable (SnackbarData) -> Unit = @Composable { data: SnackbarData ->
        Snackbar(
            snackbarData = data,
            shape = MaterialTheme.shapes.medium,
        )
    }
    /**
     * photoContentLambda is declared above this field, and object properties initialise in
     * declaration order, so it is already set when it is read here.
     */
    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit = @Composable { it: SnackbarHostState ->
        SnackbarHost(
            hostState = it,
            snackbar = photoContentLambda,
        )
    }
    val primaryButtonLambda: @Composable ButtonScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = StringIds.officialPhotoConfirmationPrimaryLabel),
        )
    }
    val textButtonLambda: @Composable ButtonScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = StringIds.officialPhotoConfirmationSecondaryLabel),
        )
    }
    /**
     * All three callbacks passed below are empty, so the buttons on this screen do nothing when
     * tapped.
     */
    val photoLinkLambda: @Composable () -> Unit = @Composable {
        val uri =
            Uri.parse("https://picsum.photos/300/200")
        CommittedOptionOfficialPhotoConfirmationScreen(
            uri = uri,
            onTakeAgain = {},
            onClickUploadLater = {},
            onClickUploadPhoto = {},
        )
    }
}
