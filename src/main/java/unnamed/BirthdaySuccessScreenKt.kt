/*
 * Builds a screen that shows a document image alongside the birth year, month and day taken from a
 * LocalDate. It also shows a tip that can be dismissed, a tappable month/day row, an optional
 * close button and a pinned pair of action buttons. A Box stacks two columns. The first column
 * scrolls and holds the content. The second column is anchored to the bottom and drawn over it.
 * The only local state is whether the tip is visible: it starts true, RetakePhotoTips sets it
 * false on dismissal, and AnimatedVisibility fades the tip out.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import jp.garrator.android.pairs.core.ui.compose.v3.TipsArrowOrientation
import jp.garrator.android.pairs.core.ui.compose.v3.TipsArrowPosition
import jp.garrator.android.pairs.core.ui.compose.v3.TipsArrowSize
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationBirthdayHeader
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationDocument

/**
 * Every callback defaults to a no-op, so a caller only wires the actions it needs. onNext fires
 * from the month/day row, onContinue and onRetry from the pinned buttons, and onClose from the
 * close button, which exists only while hideCloseButton is false.
 */
@Composable
fun AgeVerificationBirthdaySuccessScreen(
    imageUri: String,
    birthday: LocalDate,
    modifier: Modifier = Modifier,
    hideCloseButton: Boolean = false,
    onClose: () -> Unit = { },
    onContinue: () -> Unit = { },
    onRetry: () -> Unit = { },
    onNext: () -> Unit = { },
) {
    // Plain remember keeps this flag only while the composable stays in composition. If it leaves
    // composition, the flag resets to true and the tip shows again.
    val (dialogVisible, setDialogVisible) = remember { mutableStateOf(true) }
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // The bottom padding comes after verticalScroll, so it belongs to the scrollable content.
        // That 140dp lets the last rows scroll clear of the button column that overlaps this
        // column.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .clipToBounds()
                .padding(bottom = 140.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AgeVerificationBirthdayHeader()

            Spacer(modifier = Modifier.size(size = 24.dp))

            // Both children share this Box, so the tip column below is placed over the document
            // column. BottomEnd is measured against the Box, and the Box takes the document
            // column's size.
            Box {
                Column {
                    AgeVerificationDocument(
                        imageUri = imageUri,
                    )

                    Spacer(modifier = Modifier.size(40.dp))

                    Row(
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .height(24.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(StringIds.yearLabel),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        // The weighted spacer takes the leftover width, which pushes the year text
                        // to the trailing edge of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = stringResource(StringIds.yearFormat, birthday.year),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium,
                        )

                    }
                }

                // Tips shown over the bottom end of the document
                Column(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(bottom = 32.dp)
                        .align(Alignment.BottomEnd)
                ) {
                    // Only the exit is animated. Nothing in this screen sets the flag back to
                    // true, so once the tip is dismissed it stays gone.
                    AnimatedVisibility(visible = dialogVisible, exit = fadeOut()) {
                        RetakePhotoTips(Modifier, onTipsDismiss = { setDialogVisible(false) })
                    }
                }
            }
            // In the row below, horizontal padding is applied before clickable and vertical
            // padding after it. The touch area therefore leaves out the side margins but includes
            // the 16dp above and below the text.
            Spacer(Modifier.size(8.dp))
            // 生年月日
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .clickable(role = Role.Button, onClick = onNext)
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = StringIds.monthDayLabel),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(modifier = Modifier.weight(1f))
                // The month and day are passed as plain integers; for 1990-03-07 they are 3 and 7.
                // Any zero padding is left to the format resource.
                Text(
                    text = stringResource(
                        StringIds.monthDayFormat,
                        birthday.monthValue,
                        birthday.dayOfMonth
                    ),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge,
                )

                Spacer(modifier = Modifier.size(12.dp))

                // A null contentDescription makes the icon decorative, so accessibility services
                // read only the row's texts together with its Button role.
                Icon(imageVector = ImageVector.vectorResource(IconResources.trailingIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = iconTintColor)

                Spacer(modifier = Modifier.size(size = 16.dp))
            }

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .clip(RoundedCornerShape(4.dp)),
                thickness = 2.dp,
                color = dividerColor,
            )

            // The spacer sits inside the condition, so hiding the close button leaves no gap under
            // the divider.
            if (!hideCloseButton) {
                Spacer(modifier = Modifier.size(size = 12.dp))
                legacyTextButton(onClose) { Text(text = AgeVerificationDialogStrings.getClose()) }
            }
        }

        // This column is declared after the scrolling one, so it is drawn on top. It stays 24dp
        // above the bottom edge no matter how far the content scrolls.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 24.dp)
                .padding(bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            primaryButton(
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth(),
                colors = AppButtonDefaults.primaryButtonColors(),
            ) { Text(text = AgeVerificationDialogStrings.getAuthenticate()) }

            Spacer(modifier = Modifier.size(size = 4.dp))

            // This button calls onRetry directly. It does not touch the tip state.
            legacyTextButton(
                onClick = onRetry,
                colors = AppButtonDefaults.textButtonColors(),
            ) { Text(text = AgeVerificationDialogStrings.getRetakePhoto()) }
        }
    }
}

/**
 * Wraps TipsEntry with a medium arrow on the bottom edge, placed at the end with a 4dp offset, so
 * it points down toward the trailing part of the content beneath. Dismissal is passed straight to
 * onTipsDismiss; the screen uses that to hide the tip.
 */
@Composable
private fun RetakePhotoTips(modifier: Modifier = Modifier, onTipsDismiss: () -> Unit = { }) {
    TipsEntry(
        modifier = modifier,
        onTipsDismiss = onTipsDismiss,
        arrowOrientation = TipsArrowOrientation.Bottom,
        arrowPosition = TipsArrowPosition.End,
        arrowSize = TipsArrowSize.Medium,
        arrowOffset = 4.dp,
    ) {
        // The note text is read from the AgeVerification object rather than from a string
        // resource.
        Text(text = AgeVerification.birthdayInfo_note)
    }
}
