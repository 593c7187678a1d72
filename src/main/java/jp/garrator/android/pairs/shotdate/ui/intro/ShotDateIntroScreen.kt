/*
 * Renders a three-step intro flow in Compose: area selection, spot selection, then guideline
 * consent, with the step chosen by the type of `uiState.content`. Area and spot steps share one
 * generic layout of title, selectable list and floating submit button, and differ only in strings
 * and selection component. The guideline step adds check items, a notice and a consent checkbox
 * above a full-width proceed button. A single `isLoading` flag both shows a centered spinner and
 * silences every step callback, while the close button sits above everything.
 */
package jp.garrator.android.pairs.shotdate.ui.intro

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateAreaSpotList
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateIcon
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateLoadingIndicator
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.ShotDateAreaSpotId
import jp.garrator.android.pairs.shotdate.value.SpotId

import kotlinx.collections.immutable.ImmutableList

import unnamed.CheckboxWithLabel
import unnamed.ColorPalette
import unnamed.ComponentType
import unnamed.IconImageButton
import unnamed.PrimaryButton
import unnamed.R
import unnamed.SelectableItem
import unnamed.FloatingActionButtonWithState
import unnamed.CheckboxWithLabelItem
import androidx.compose.ui.semantics.Role
import unnamed.plus

/**
 * 3段階のイントロ画面画面をセットアップします.
 *
 * @param uiState UI の内部状態
 * @param onClickClose 画面を閉じる時に実行されるコールバック関数
 * @param onClickArea 地域が選択された時に実行されるコールバック関数
 * @param onClickSpot スポットが選択された時に実行されるコールバック関数
 * @param onCheckGuideline ガイドラインへの同意チェックが更新された時に実行されるコールバック関数
 * @param onClickSubmit 入力データの送信時に実行されるコールバック関数
 * @param modifier UI の表示スタイルを設定するための [Modifier]
 */
@Composable
internal fun ShotDateIntroScreen(
    uiState: ShotDateIntroUiState,
    onClickClose: () -> Unit,
    onClickArea: (AreaId) -> Unit,
    onClickSpot: (SpotId) -> Unit,
    onCheckGuideline: (Boolean) -> Unit,
    onClickSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every step callback below is wrapped in `if (enabled)`, so taps made while loading are
    // dropped. For example, with `isLoading` true, tapping an area row still renders the tap but
    // never reaches `onClickArea`.
    val enabled = !uiState.isLoading
    Surface(modifier = modifier) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Animates whenever `uiState.content` changes by equality, fading the outgoing step
            // out while the incoming step fades in with the default tween. Both layers fill the
            // parent box and overlap during the fade.
            AnimatedContent(
                uiState.content,
                modifier = Modifier.matchParentSize(),
                transitionSpec = { fadeIn(animationSpec = tween()) togetherWith fadeOut(animationSpec = tween()) },
            ) { content ->
                when (content) {
                    is ShotDateIntroUiState.AreaSelection -> ShotDateIntroDateAreaContent(
                        areas = content.areas,
                        anySelected = content.isAnySelected,
                        onClickArea = { if (enabled) onClickArea(it) },
                        onClickSubmit = { if (enabled) onClickSubmit() },
                        modifier = Modifier.matchParentSize(),
                    )
                    is ShotDateIntroUiState.SelectDateSpots -> ShotDateIntroDateSpotContent(
                        spots = content.spots,
                        anySelected = content.isAnySelected,
                        onClickSpot = { if (enabled) onClickSpot(it) },
                        onClickSubmit = { if (enabled) onClickSubmit() },
                        modifier = Modifier.matchParentSize(),
                    )
                    is ShotDateIntroUiState.ConsentGuideline -> ShotDateIntroGuidelineContent(
                        consentChecked = content.isConsentChecked,
                        enabled = enabled,
                        guidelineAgreed = content.isGuidelineAgreed,
                        onCheckGuideline = { if (enabled) onCheckGuideline(it) },
                        onClickSubmit = { if (enabled) onClickSubmit() },
                        modifier = Modifier.matchParentSize().safeDrawingPadding(),
                    )
                    // An empty box keeps the `when` exhaustive, so for this state only the close
                    // button and any loading indicator appear.
                    ShotDateIntroUiState.EmptyContent -> Box(modifier = Modifier.matchParentSize())
                }
            }
            // Drawn after the animated content, so the spinner sits on top of it. It does not
            // block input itself; that is done by the `enabled` guards on each callback.
            if (uiState.isLoading) {
                ShotDateLoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
            // Declared last so it stays above the animated content. `onClickClose` is passed
            // without the loading guard, so the screen can be closed even while loading.
            IconImageButton(
                ImageVector.vectorResource(id = R.drawable.ic_close),
                onClickClose,
                Modifier
                    .padding(16.dp)
                    .requiredSize(24.dp)
                    .align(Alignment.TopEnd),
            )
        }
    }
}

/**
 * Shared step header. The 48dp top padding keeps the title below the close button, whose box ends
 * 40dp from the top (16dp padding plus 24dp size).
 */
@Composable
private fun ShotDateIntroTitle(title: String, subtitle: String? = null) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 48.dp, end = 24.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = title, modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.h6)
        // With no subtitle, the spacer is skipped too, so the guideline title has no trailing gap
        // before its content.
        if (subtitle != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = subtitle, modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.body2)
        }
    }
}

/**
 * Generic over the id type so both `AreaId` and `SpotId` entries go through the same list.
 * `componentType` alone decides how each row's selection control is drawn, and clicks report the
 * entry's typed id.
 */
@Composable
private fun <T : ShotDateAreaSpotId> ShotDateIntroAreaSpotContent(
    title: String,
    subtitle: String,
    componentType: ComponentType,
    items: ImmutableList<SelectableItem<T>>,
    anySelected: Boolean,
    onClick: (T) -> Unit,
    onClickSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // System-bar insets are read as padding and added to the button's 24dp margin. For example, a
    // 48dp bottom inset puts the button 72dp above the bottom edge. The column itself receives no
    // inset.
    val contentPadding = WindowInsets.safeDrawing.asPaddingValues()
    Box(modifier = modifier) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ShotDateIntroTitle(title = title, subtitle = subtitle)
            ShotDateAreaSpotList(items = items, itemRole = if (componentType == ComponentType.RadioButton) Role.RadioButton else Role.Checkbox, onClickItem = onClick)
        }
        // Enabled only when `anySelected` is true. Loading is checked separately in the caller's
        // wrapped `onClickSubmit`, so submitting needs both a valid selection and no load in
        // progress.
        FloatingActionButtonWithState(
            onClick = onClickSubmit,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(PaddingValues(24.dp) + contentPadding),
            enabled = anySelected,
        ) { Text(stringResource(R.string.common_next), Modifier.padding(horizontal = 16.dp)) }
    }
}

/**
 * 3段階のイントロ画面の地域選択画面をセットアップします.
 *
 * @param areas 地域の一覧
 * @param anySelected 地域の選択状態が適切かどうかの真偽値を保持する値
 * @param onClickArea 地域が選択された時に実行されるコールバック関数
 * @param onClickSubmit 入力データの送信時に実行されるコールバック関数
 * @param modifier UI の表示スタイルを設定するための [Modifier]
 */
@Composable
private fun ShotDateIntroDateAreaContent(
    areas: ImmutableList<SelectableItem<AreaId>>,
    anySelected: Boolean,
    onClickArea: (AreaId) -> Unit,
    onClickSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The area step draws its entries with radio buttons, unlike the spot step.
    ShotDateIntroAreaSpotContent(
        title = stringResource(R.string.shot_date_intro_area_title),
        subtitle = stringResource(R.string.shot_date_intro_area_description),
        componentType = ComponentType.RadioButton,
        items = areas,
        anySelected = anySelected,
        onClick = onClickArea,
        onClickSubmit = onClickSubmit,
        modifier = modifier,
    )
}

/**
 * 3段階のイントロ画面のスポット選択画面をセットアップします.
 *
 * @param spots スポットの一覧
 * @param anySelected スポットの選択状態が適切かどうかの真偽値を保持する値
 * @param onClickSpot スポットが選択された時に実行されるコールバック関数
 * @param onClickSubmit 入力データの送信時に実行されるコールバック関数
 * @param modifier UI の表示スタイルを設定するための [Modifier]
 */
@Composable
private fun ShotDateIntroDateSpotContent(
    spots: ImmutableList<SelectableItem<SpotId>>,
    anySelected: Boolean,
    onClickSpot: (SpotId) -> Unit,
    onClickSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same layout as the area step, but entries are drawn as checkboxes, and the spot strings are
    // used.
    ShotDateIntroAreaSpotContent(
        title = stringResource(R.string.shot_date_intro_spot_title),
        subtitle = stringResource(R.string.shot_date_intro_spot_description),
        componentType = ComponentType.Checkbox,
        items = spots,
        anySelected = anySelected,
        onClick = onClickSpot,
        onClickSubmit = onClickSubmit,
        modifier = modifier,
    )
}

/**
 * 3段階のイントロ画面のガイドライン同意画面をセットアップします.
 *
 * @param consentChecked チェックボックスが選択されたか否かの真偽値を保持する値
 * @param enabled 画面を動作させるかどうかの真偽値を保持する値
 * @param guidelineAgreed 画面で入力された値の送信可否の真偽値を保持する値
 * @param onCheckGuideline チェックボックス選択時に実行されるコールバック関数
 * @param onClickSubmit 入力データの送信時に実行されるコールバック関数
 * @param modifier UI の表示スタイルを設定するための [Modifier]
 */
@Composable
fun ShotDateIntroGuidelineContent(
    consentChecked: Boolean,
    enabled: Boolean,
    guidelineAgreed: Boolean,
    onCheckGuideline: (Boolean) -> Unit,
    onClickSubmit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The title stays fixed while the column below it scrolls. Safe-drawing padding arrives
    // through `modifier` from the caller, not from here.
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ShotDateIntroTitle(title = stringResource(R.string.shot_date_intro_guideline_title))
        // `verticalScroll` comes before `padding`, so the 24dp/36dp padding lies inside the
        // scrolled content and scrolls with it instead of staying fixed around the viewport.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 36.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            ShotDateIntroGuidelineItem(stringResource(R.string.shot_date_intro_guideline_item_1))
            ShotDateIntroGuidelineItem(stringResource(R.string.shot_date_intro_guideline_item_2))
            ShotDateIntroGuidelineItem(stringResource(R.string.shot_date_intro_guideline_item_3))
            ShotDateIntroGuidelineItem(stringResource(R.string.shot_date_intro_guideline_item_4))
            Text(stringResource(R.string.shot_date_intro_guideline_description), style = MaterialTheme.typography.subtitle2)
            ShotDateIntroGuidelineNotice()
            // Its enabled state follows loading, and its checked state comes from the UI state
            // rather than local memory. A tap therefore shows only after the caller updates
            // `isConsentChecked`.
            ShotDateIntroGuidelineCheckBox(
                enabled = enabled,
                checked = consentChecked,
                onCheckedChange = onCheckGuideline,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp),
            )
            // Enabled by `guidelineAgreed`, which the state supplies separately from
            // `consentChecked`. The state, not this layout, decides when proceeding is allowed.
            // The loading guard lives in the caller's wrapped `onClickSubmit`.
            ShotDateIntroGuideLineProceedButton(
                enabled = guidelineAgreed,
                onClick = onClickSubmit,
            )
        }
    }
}

/**
 * Draws one guideline line as a 24dp check icon, a 12dp gap and start-aligned body text, all
 * vertically centered in the row.
 */
@Composable
private fun ShotDateIntroGuidelineItem(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ShotDateIcon(icon = R.drawable.ic_check, modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = text, textAlign = TextAlign.Start, style = MaterialTheme.typography.body2)
    }
}

/**
 * A tinted rounded panel holding the notice text. The box keeps full width so the background spans
 * the column.
 */
@Composable
private fun ShotDateIntroGuidelineNotice() {
    Box(
        Modifier
            .fillMaxWidth()
            .drawBehind {
                // Drawn in `drawBehind` before `padding` is applied, so the fill covers the padded
                // area as well. The corner radius is 12 pixels rather than 12dp, so its rounding
                // changes with screen density.
                drawRoundRect(ColorPalette.chartreuse.copy(alpha = 0.1f), cornerRadius = CornerRadius(12f))
            }
            .padding(horizontal = 12.dp, vertical = 16.dp),
    ) {
        Text(text = stringResource(R.string.shot_date_intro_guideline_notice), style = MaterialTheme.typography.caption)
    }
}

/**
 * A thin wrapper that supplies the agreement label and caption text style. Checked state and
 * callback pass straight through.
 */
@Composable
private fun ShotDateIntroGuidelineCheckBox(
    enabled: Boolean,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    CheckboxWithLabel(
        item = CheckboxWithLabelItem(stringResource(R.string.shot_date_intro_guideline_agreement), checked, enabled),
        onCheckedChange = onCheckedChange,
        modifier = modifier,
    )
}

/**
 * The button stretches to full width. Its callback is passed through as given, so any loading
 * guard must come from the caller.
 */
@Composable
private fun ShotDateIntroGuideLineProceedButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    PrimaryButton(onClick = onClick, modifier = Modifier.fillMaxWidth(), enabled = enabled) { Text(stringResource(R.string.common_next)) }
}
