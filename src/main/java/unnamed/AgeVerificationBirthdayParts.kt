/*
 * The age-verification birthday step's parts that its screens call and no file held: the top bar with its back
 * button, the result screen for a document that is ready to submit (the document, the birthday read on it - a tap
 * opens the calendar to correct it - submit, take the photo again, the FAQ link), the three buttons of the error
 * screens, their colours and content insets, and the conversions between LocalDate and the date picker's UTC
 * milliseconds (the day the picker opens at, the range it allows).
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import java.time.LocalDate
import java.time.ZoneOffset
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationDocument

val TextSecondaryColor: Color get() = AppColors.smoke
val IconColor: Color get() = ColorPalette.gray500
val DividerColor: Color get() = ColorPalette.gray300

fun Modifier.applyContentInsets(): Modifier = padding(horizontal = 24.dp, vertical = 16.dp)

@Composable
fun AgeVerificationTopBar(onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick) {
            Icon(painterResource(R.drawable.close), contentDescription = stringResource(R.string.age_verification_close))
        }
    }
}

@Composable
fun ALRPrimaryButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    Button(onClick = onClick, modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp), colors = AppButtonDefaults.buttonColors(), content = content)
}

@Composable
fun ALRSecondaryButton(onClick: () -> Unit, modifier: Modifier = Modifier, colors: ButtonColors, content: @Composable RowScope.() -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier, colors = colors, content = content)
}

@Composable
fun ALRTertiaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(onClick = onClick, modifier = modifier) { Text(text) }
}

/** A document whose birthday was read: check it (a tap on it opens the calendar), then submit or take it again. */
@Composable
fun BirthdaySuccessScreen(
    imageUri: String,
    birthday: LocalDate,
    modifier: Modifier = Modifier,
    isSelfieVerificationP3Enable: Boolean = false,
    onContinueClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).applyContentInsets(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.birthday_success_title), style = AppTheme.typography.titleMedium)
        Spacer(Modifier.size(24.dp))
        AgeVerificationDocument(imageUri)
        Spacer(Modifier.size(24.dp))
        Row(Modifier.fillMaxWidth().clickable(role = Role.Button, onClick = onContinueClick).padding(vertical = 16.dp)) {
            Text(stringResource(R.string.birthday_error_limit_birthday_label), Modifier.weight(1f))
            Text(stringResource(R.string.birthday_error_limit_birthday_format, birthday.year, birthday.monthValue, birthday.dayOfMonth))
        }
        Spacer(Modifier.size(24.dp))
        ALRPrimaryButton(onPrimaryClick) { Text(stringResource(R.string.birthday_success_submit)) }
        ALRSecondaryButton(onSecondaryClick, Modifier.fillMaxWidth(), AppButtonDefaults.secondaryColors()) {
            Text(stringResource(R.string.birthday_success_retake))
        }
        ALRTertiaryButton(stringResource(R.string.birthday_success_faq), onCloseClick)
    }
}

private fun LocalDate.utcMillis(): Long = atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

fun CalendarConstraints.Builder.withOpenAt(date: LocalDate): CalendarConstraints.Builder = setOpenAt(date.utcMillis())

/** Only the days from [start] to [end], both included, can be picked. */
fun CalendarConstraints.Builder.withRange(start: LocalDate, end: LocalDate): CalendarConstraints.Builder =
    setStart(start.utcMillis()).setEnd(end.utcMillis()).setValidator(
        CompositeDateValidator.allOf(listOf(DateValidatorPointForward.from(start.utcMillis()), DateValidatorPointBackward.before(end.utcMillis() + 1))),
    )

/** The finished screen's top bar: its close button. */
@Composable
fun AppTopBar(primaryAction: () -> Unit, modifier: Modifier = Modifier) = AgeVerificationTopBar(primaryAction, modifier)

/** The button styles by name: primary is the filled button's colours. */
object ButtonStyles {
    val primary: ButtonColors @Composable get() = AppButtonDefaults.buttonColors()
}

/** The finished screen's one button, which opens the membership status page. */
@Composable
fun AppButton(onClick: () -> Unit, style: ButtonColors, size: ButtonSize, modifier: Modifier = Modifier) {
    Button(onClick = onClick, modifier = modifier.padding(horizontal = 24.dp), colors = style) {
        Text(stringResource(R.string.age_verification_complete_button), style = size.textStyle)
    }
}
