/*
 * An age range as the shot-date screens write it ("20 - 30"), from the lower and the upper age.
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun rangeText(min: Int, max: Int): String = stringResource(R.string.shot_date_age_range, min, max)
