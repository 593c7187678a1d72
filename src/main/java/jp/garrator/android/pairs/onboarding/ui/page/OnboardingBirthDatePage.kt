/*
 * The onboarding page of the birth date: a heading and one field of digits (yyyyMMdd) that reports
 * each change through onInputBirthDate; the view model cuts what no date can hold and marks the
 * page valid once the date is allowed. Done on the keyboard proceeds. Written from the page
 * router's call, in the form of the nickname page beside it.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R
import unnamed.AppTheme
import unnamed.OnboardingBirthDateUiState
import unnamed.plus

@Composable
fun OnboardingBirthDatePage(
    uiState: OnboardingBirthDateUiState,
    onInputBirthDate: (String) -> Unit,
    onProceed: () -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(),
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(padding + PaddingValues(horizontal = 24.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.onboarding_birth_date_heading),
            style = AppTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.size(48.dp))

        OutlinedTextField(
            value = uiState.inputted,
            onValueChange = onInputBirthDate,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = stringResource(id = R.string.onboarding_birth_date_placeholder)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { if (uiState.isValid) onProceed() }),
            singleLine = true,
        )
    }
}
