/*
 * Close button for the editor's title row: an icon-only IconButton that forwards taps to onClick
 * and has no content description.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import unnamed.IconResources

@Composable
internal fun CloseIconButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(painterResource(IconResources.Close), contentDescription = null)
    }
}
