/*
 * Renders the bottom-sheet content for one box, choosing a layout from the variant of
 * ShotDateBoxUiState.content: an age-range picker with submit button, a fixed range with submit
 * button, a waiting view, an error view, or a blank placeholder. ShotDateBoxScreen is the only
 * public entry point and owns the loading gate: while uiState.isLoading is true it wraps every
 * callback so taps are ignored, and it overlays a loading indicator. The private composables below
 * only draw what the state tells them and forward clicks upward. Ages chosen on the wheels go out
 * through onMinAgeSelect and onMaxAgeSelect, and are expected to come back as selectedMinAge and
 * selectedMaxAge on the next state.
 */
package jp.garrator.android.pairs.shotdate.ui.box

import android.net.Uri
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateContentPadding
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateRetryContent
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateLoadingIndicator
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateScreenShape
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateWheelPicker
import jp.garrator.android.pairs.shotdate.ui.common.compose.rangeText
import jp.garrator.android.pairs.shotdate.ui.common.compose.stateSignal
import jp.garrator.android.pairs.shotdate.value.ShotDateBoxId
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import unnamed.AppColors
import unnamed.AppTheme
import unnamed.BaseTheme
import unnamed.OutlinedButton
import unnamed.PrimaryButton
import unnamed.R
import unnamed.ShotDateBackgroundColor
import unnamed.ShotDatePlaceholderColor
import unnamed.TextButton
import unnamed.UserIcon
import unnamed.plus
import unnamed.themeBackground

/**
 * Lays out the editable variant: title, state signal, joined users, the range caption, two age
 * wheels side by side and the submit button. The wheels show target.selectedMinAge and
 * target.selectedMaxAge and report changes through callbacks, so the displayed range only moves
 * when the caller feeds a new state back. The caption and the submit arguments read those same two
 * fields.
 */
@Composable
private fun ShotDateBoxFlexibleTarget(
    target: ShotDateBoxUiState.FlexibleTarget,
    isEnabled: Boolean,
    onAgePass: () -> Unit,
    onMinAgeSelect: (Int) -> Unit,
    onMaxAgeSelect: (Int) -> Unit,
    onClickSubmit: (
        id: ShotDateBoxId,
        selectedMinAge: Int,
        selectedMaxAge: Int
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    // The wheels turn off when the screen is loading (isEnabled false) or when the state itself
    // disables them; either flag alone is enough to lock them.
    val isWheelEnabled = isEnabled && target.wheelEnabled

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = target.themeName,
            style = AppTheme.typography.title
        )
        ShotDateBoxStateSignalAndText(
            target.boxState,
            Modifier.padding(top = 8.dp),
        )
        // With zero or negative userCount the icons and count row are left out entirely, along
        // with their 16dp top padding.
        if (target.userCount > 0) {
            ShotDateBoxJoinedUserInfo(
                userIcons = target.userIcons,
                userCount = target.userCount,
                modifier = Modifier.padding(top = 16.dp),
            )
        }

        // ListBox選択範囲文言
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = createShotDateBoxSubtitle(
                target.selectedMinAge,
                target.selectedMaxAge
            ),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.caption
        )

        // ホイールピッカー
        Box(
            modifier = Modifier.padding(top = 24.dp)
        ) {
            // A 200x36dp translucent black rounded band is drawn centered behind the wheels.
            // Because the Row below is also centered, the band sits under the middle row of each
            // 120dp picker and marks the selected value.
            Box(
                modifier = Modifier
                    .width(200.dp)
                    .height(36.dp)
                    .drawBehind {
                        drawRoundRect(
                            Color.Black.copy(
                                alpha = 0.4F,
                            ),
                            cornerRadius = CornerRadius(
                                8.dp.toPx(),
                                8.dp.toPx()
                            )
                        )
                    }
                    .align(Alignment.Center)
            )
            // Both wheels get the same list, selectableMinAge through selectableMaxAge inclusive;
            // for example 18..25 gives eight entries. If selectableMinAge is greater than
            // selectableMaxAge, the range is empty and so is each wheel. Each wheel takes weight
            // 1, so the two split the width evenly; one aligns its text to the end and the other
            // to the start, which puts the two numbers next to each other at the center.
            Row(
                modifier = Modifier.align(Alignment.Center)
            ) {
                // 最小年齢
                ShotDateBoxAgeWheelPicker(
                    items = (target.selectableMinAge..target.selectableMaxAge).toPersistentList(),
                    onAgePass = onAgePass,
                    onItemSelect = onMinAgeSelect,
                    alignment = Alignment.CenterEnd,
                    modifier = Modifier.weight(1F),
                    enabled = isWheelEnabled,
                    selected = target.selectedMinAge,
                )
                // 最大年齢
                ShotDateBoxAgeWheelPicker(
                    items = (target.selectableMinAge..target.selectableMaxAge).toPersistentList(),
                    onAgePass = onAgePass,
                    onItemSelect = onMaxAgeSelect,
                    alignment = Alignment.CenterStart,
                    modifier = Modifier.weight(1F),
                    enabled = isWheelEnabled,
                    selected = target.selectedMaxAge,
                )
            }
        }

        // The button receives the state's current selected ages, so a click submits whatever the
        // wheels last reported through the state, not any local value.
        ShotDateBoxSubmitButton(
            enabled = target.buttonEnabled,
            id = target.boxId,
            state = target.boxState,
            minAge = target.selectedMinAge,
            maxAge = target.selectedMaxAge,
            onClickSubmit = onClickSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
        )
    }

}

/**
 * Same header, user info and caption as the flexible variant, but without wheels: the range is
 * fixed by the state and can only be submitted. Loading does not reach this composable; the caller
 * filters clicks while loading instead.
 */
@Composable
private fun ShotDateBoxFixedTarget(
    target: ShotDateBoxUiState.FixedTarget,
    onClickSubmit: (
        id: ShotDateBoxId,
        selectedMinAge: Int,
        selectedMaxAge: Int
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = target.themeName,
                style = AppTheme.typography.title
            )
            ShotDateBoxStateSignalAndText(
                target.boxState,
                Modifier.padding(top = 8.dp),
            )
            if (target.userCount > 0) {
                ShotDateBoxJoinedUserInfo(
                    userIcons = target.userIcons,
                    userCount = target.userCount,
                    modifier = Modifier.padding(top = 16.dp),
                )
            }
            // ListBox選択範囲文言
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = createShotDateBoxSubtitle(
                    target.selectedMinAge,
                    target.selectedMaxAge
                ),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption
            )
            ShotDateBoxSubmitButton(
                enabled = target.buttonEnabled,
                id = target.boxId,
                state = target.boxState,
                minAge = target.selectedMinAge,
                maxAge = target.selectedMaxAge,
                onClickSubmit = onClickSubmit,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
            )
        }
    }
}

/**
 * The view shown once a submission is queued: title, range, an illustrated queue with the user's
 * own icon, and buttons to close or open notification settings, and to cancel waiting. It needs
 * ExperimentalFoundationApi because it overrides LocalOverscrollConfiguration.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ShotDateBoxWaiting(
    target: ShotDateBoxUiState.Waiting,
    onClickClose: () -> Unit,
    onClickCancelWaiting: (selectedId: ShotDateBoxId) -> Unit,
    onClickNotificationSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Unlike the other variants, the subtitle here is the bare range text, without the age-picker
    // suffix that createShotDateBoxSubtitle appends.
    val subtitle: String = rangeText(
        min = target.selectedMinAge,
        max = target.selectedMaxAge
    )

    // The column takes 70% of the available height. The middle Box takes the space left after the
    // header and buttons, so the buttons stay at the bottom however tall the queue art is.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.7F)
            .scrollable(rememberScrollState(), Orientation.Vertical),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = target.themeName,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = subtitle,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )

        // Providing null for the overscroll configuration turns off the overscroll effect for the
        // inner vertical scroll. Scrolling still works when the queue and text do not fit their
        // weighted space.
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null
        ) {
            // weight(1F) gives this Box a bounded height, which is what lets verticalScroll scroll
            // its content rather than just grow.
            Box(
                modifier = Modifier
                    .weight(1F)
                    .verticalScroll(rememberScrollState())
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 待機キュー
                    ShotDateBoxWaitingQueue(meIcon = target.meIconUri)

                    Spacer(modifier = Modifier.height(16.dp))

                    Text(
                        text = stringResource(id = R.string.shot_date_waiting_information),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.caption
                    )
                }
            }
        }

        Box {
            // Once notifications are enabled, only a plain close button is offered. Otherwise the
            // primary action sends the user to notification settings, and the sheet has no close
            // button.
            if (target.isEnabledNotification) {
                OutlinedButton(
                    onClick = onClickClose,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = stringResource(id = R.string.shot_date_common_close))
                }
            } else {
                PrimaryButton(
                    onClick = onClickNotificationSettings,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = stringResource(id = R.string.shot_date_waiting_notification_settings))
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Cancel always passes this state's boxId. The caller drops the click while loading.
        TextButton(
            onClick = { onClickCancelWaiting(target.boxId) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(id = R.string.shot_date_waiting_cancel))
        }
    }
}

/**
 * Maps the three known box states to a colored dot and a label. Any other BoxState value returns
 * early, so nothing is drawn at all, including the Row and its top padding.
 */
@Composable
private fun ShotDateBoxStateSignalAndText(
    state: ShotDateBoxUiState.BoxState,
    modifier: Modifier = Modifier,
) {
    val color: Color
    val text: String

    when (state) {
        ShotDateBoxUiState.BoxState.Smooth -> {
            color = AppColors.smooth
            text = stringResource(id = R.string.shot_date_box_state_smooth)
        }

        ShotDateBoxUiState.BoxState.Rush -> {
            color = AppColors.rush
            text = stringResource(id = R.string.shot_date_box_state_rush)
        }

        ShotDateBoxUiState.BoxState.Pause -> {
            color = AppColors.pause
            text = stringResource(id = R.string.shot_date_box_state_pause)
        }

        else -> {
            return
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        stateSignal(
            color,
            Modifier.size(8.dp),
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = text,
            style = AppTheme.typography.label
        )
    }
}

/**
 * Both branches wire the same click and label. buttonEnabled picks only the visual style: outlined
 * when true, primary when false, which is the default. The enabled parameter decides whether the
 * button reacts.
 */
@Composable
private fun ShotDateBoxSubmitButton(
    enabled: Boolean,
    id: ShotDateBoxId,
    state: ShotDateBoxUiState.BoxState,
    minAge: Int,
    maxAge: Int,
    onClickSubmit: (
        id: ShotDateBoxId,
        minAge: Int,
        maxAge: Int
    ) -> Unit,
    modifier: Modifier = Modifier,
    buttonEnabled: Boolean = false,
) {
    // A paused box gets its own submit label. Every other state, including ones the state signal
    // does not draw, uses the common submit text.
    val text = if (state == ShotDateBoxUiState.BoxState.Pause) {
        stringResource(id = R.string.shot_date_top_hangout_submit_pause)
    } else {
        stringResource(id = R.string.shot_date_common_submit)
    }

    Box(
        modifier = modifier
    ) {
        if (buttonEnabled) {
            OutlinedButton(
                onClick = {
                    onClickSubmit(
                        id,
                        minAge,
                        maxAge
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
            ) {
                Text(text = text)
            }
        } else {
            PrimaryButton(
                onClick = {
                    onClickSubmit(
                        id,
                        minAge,
                        maxAge
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
            ) {
                Text(text = text)
            }
        }
    }
}

/**
 * Stacks three plain circles and the user's icon with growing size (40, 60, 80, 100dp), a 12dp
 * step in y offset (0, 12, 24, 36dp) and rising zIndex. Each larger shape is drawn in front of and
 * below the previous one, so the stack looks like a queue with the user at the front.
 */
@Composable
private fun ShotDateBoxWaitingQueue(
    meIcon: Uri,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier.padding(bottom = 36.dp),
    contentAlignment = Alignment.TopCenter
) {
    ShotDateBoxWaitingQueueFakeIcon(
        color = Color(0xFF222222),
        modifier = Modifier
            .size(40.dp)
            .zIndex(0F)
    )
    ShotDateBoxWaitingQueueFakeIcon(
        color = Color(0xFF111111),
        modifier = Modifier
            .size(60.dp)
            .zIndex(1F)
            .offset(y = 12.dp)
    )
    ShotDateBoxWaitingQueueFakeIcon(
        color = Color(0xFF000000),
        modifier = Modifier
            .size(80.dp)
            .zIndex(2F)
            .offset(y = 24.dp)
    )

    // The user's icon goes in front (zIndex 3). Its Uri is passed as a string, with the
    // placeholder color used for both color slots.
    UserIcon(
        meIcon.toString(),
        Modifier
            .size(100.dp)
            .zIndex(3F)
            .offset(y = 36.dp),
        ShotDatePlaceholderColor,
        ShotDatePlaceholderColor
    )
}

/**
 * Draws a filled circle centered in whatever size the modifier gives. The radius is half the
 * shorter side, so a non-square modifier still yields a circle rather than an oval.
 */
@Composable
private fun ShotDateBoxWaitingQueueFakeIcon(
    color: Color,
    modifier: Modifier = Modifier
) = Canvas(modifier) {
    val width = size.width
    val height = size.height

    drawCircle(
        color = color,
        radius = minOf(width, height) / 2F,
        center = Offset(
            x = width / 2F,
            y = height / 2F
        )
    )
}

/**
 * Picks the content for uiState.content and passes each callback through a check on isEnabled.
 * onAgePass is handed to the flexible variant unwrapped, so it still fires while loading. Content
 * and the optional loading indicator share one Box, so the indicator is drawn over the content.
 */
@Composable
fun ShotDateBoxScreen(
    uiState: ShotDateBoxUiState,
    onAgePass: () -> Unit,
    onMinAgeSelect: (Int) -> Unit,
    onMaxAgeSelect: (Int) -> Unit,
    onClickSubmit: (
        id: ShotDateBoxId,
        selectedMinAge: Int,
        selectedMaxAge: Int
    ) -> Unit,
    onClickRetry: () -> Unit,
    onClickClose: () -> Unit,
    onClickCancelWaiting: (selectedId: ShotDateBoxId) -> Unit,
    onClickNotificationSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    val isLoading = uiState.isLoading
    // Navigation-bar insets are added to the content padding of every variant, so the buttons at
    // the bottom are not hidden behind the system navigation bar.
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    val isEnabled = !isLoading

    // The interop nested-scroll connection lets scrolls inside this Compose tree take part in
    // nested scrolling with a View-based parent. The Surface wraps its content height and is
    // clipped to the shared sheet shape.
    Surface(
        modifier = modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(ShotDateScreenShape)
    ) {
        Box(
            modifier = Modifier
                .scrollable(rememberScrollState(), Orientation.Vertical)
                .fillMaxWidth()
                .background(ShotDateBackgroundColor)
        ) {
            // 背景を設定
            themeBackground(
                uiState.themeBackground,
                Modifier.matchParentSize()
            )

            val content = uiState.content

            when (content) {
                is ShotDateBoxUiState.FlexibleTarget -> {
                    ShotDateBoxFlexibleTarget(
                        target = content,
                        isEnabled = isEnabled,
                        onAgePass = onAgePass,
                        onMinAgeSelect = { age -> if (isEnabled) onMinAgeSelect(age) },
                        onMaxAgeSelect = { age -> if (isEnabled) onMaxAgeSelect(age) },
                        onClickSubmit = { id, minAge, maxAge ->
                            if (isEnabled) onClickSubmit(id, minAge, maxAge)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(ShotDateContentPadding + navigationBarsPadding)
                    )
                }

                is ShotDateBoxUiState.FixedTarget -> {
                    ShotDateBoxFixedTarget(
                        target = content,
                        onClickSubmit = { id, minAge, maxAge ->
                            if (isEnabled) onClickSubmit(id, minAge, maxAge)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(ShotDateContentPadding + navigationBarsPadding)
                    )
                }

                is ShotDateBoxUiState.Waiting -> {
                    ShotDateBoxWaiting(
                        target = content,
                        onClickClose = { if (isEnabled) onClickClose() },
                        onClickCancelWaiting = { id -> if (isEnabled) onClickCancelWaiting(id) },
                        onClickNotificationSettings = { if (isEnabled) onClickNotificationSettings() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(ShotDateContentPadding + navigationBarsPadding)
                    )
                }

                is ShotDateBoxUiState.Error -> {
                    ShotDateRetryContent(
                        Modifier
                            .fillMaxWidth()
                            .padding(ShotDateContentPadding + navigationBarsPadding),
                        { if (isEnabled) onClickRetry() }
                    )
                }

                else -> {
                    // For any other content, including states with no layout of their own, a blank
                    // area is reserved: 96dp plus the bottom inset. This keeps the sheet from
                    // collapsing to zero height while the loading indicator is shown.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(96.dp + navigationBarsPadding.calculateBottomPadding())
                    )
                }
            }

            // The indicator is centered in the same Box as the content and padded by the
            // navigation-bar insets, so it centers within the visible area above the system bar.
            if (isLoading) {
                ShotDateLoadingIndicator(
                    Modifier
                        .align(Alignment.Center)
                        .padding(navigationBarsPadding)
                )
            }
        }
    }
}

/**
 * Builds the caption from rangeText(min, max) with the age-picker string appended, so both fixed
 * and flexible variants show the same wording for the selected range.
 */
@Composable
private fun createShotDateBoxSubtitle(
    minAge: Int,
    maxAge: Int
): String =
    rangeText(
        min = minAge,
        max = maxAge
    ) + stringResource(id = R.string.common_age_picker)

// 年齢選択
@Composable
private fun ShotDateBoxAgeWheelPicker(
    items: ImmutableList<Int>,
    onAgePass: () -> Unit,
    onItemSelect: (age: Int) -> Unit,
    alignment: Alignment,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Int? = null,
) {
    // A disabled wheel fades its text to 30% alpha over 300ms with linear easing, and fades back
    // to full alpha when enabled again.
    val textColorAlpha by animateFloatAsState(
        targetValue = if (enabled) 1F else 0.3F,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = "text_color_alpha",
    )

    // The selection is formatted with the same age resource as the list items. The picker receives
    // strings, so selectedItem must match one entry of textItems exactly. If the age is outside
    // items, or selected is null, there is nothing to match.
    val selectedText = selected?.let {
        stringResource(id = R.string.common_age, it)
    }
    // textItems keeps the order of items one-to-one. That is what makes the index from the picker
    // valid for items in the callback below.
    val textItems = items.map {
        stringResource(id = R.string.common_age, it)
    }.toPersistentList()

    // The picker reports an index; the callback turns it back into the numeric age with
    // items[index]. For example, index 2 in 18..25 reports 20. Tapping the picker calls onAgePass.
    ShotDateWheelPicker(
        items = textItems,
        onItemSelect = { index, _ ->
            onItemSelect(items[index])
        },
        modifier = modifier.height(120.dp),
        initial = selectedText,
        enabled = enabled,
        onItemPass = onAgePass,
    ) { item ->
        Text(
            modifier = Modifier
                .align(alignment)
                .padding(horizontal = 24.dp),
            text = item,
            style = TextStyle(
                color = BaseTheme.colors.textPrimary.copy(alpha = textColorAlpha),
                fontSize = with(LocalDensity.current) { 20.dp.toSp() },
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}

/**
 * Shows the exact count below 100 and otherwise a bucketed string built from a floor value. For
 * example 150 formats with 100, 450 with 200, 950 with 900, and 1500 or more with 999. Negative
 * counts are treated as 0.
 */
@Composable
private fun ShotDateBoxJoinedUserCount(
    userCount: Int,
    modifier: Modifier = Modifier
) {
    val count = userCount.coerceAtLeast(0)
    val text = when (count) {
        in 0 until 100 -> count.toString()
        in 100 until 200 -> stringResource(
            id = R.string.shot_date_top_hangout_user_count,
            100
        )

        in 200 until 900 -> stringResource(
            id = R.string.shot_date_top_hangout_user_count,
            200
        )

        in 900 until 1000 -> stringResource(
            id = R.string.shot_date_top_hangout_user_count,
            900
        )

        else -> stringResource(id = R.string.shot_date_top_hangout_user_count, 999)
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = AppTheme.typography.label
        )
    }
}

// Overlapして表示する
@Composable
private fun ShotDateBoxJoinedUserIcons(
    userIcons: ImmutableList<Uri>,
    modifier: Modifier = Modifier
) {
    // At most the first five icons are drawn, and with none nothing is laid out, including the end
    // padding the caller passes in.
    val userIcons = userIcons.take(5)
    if (userIcons.isEmpty()) return

    val size = userIcons.size
    // 減算距離
    val padding = (size - 1)
    // Width is 32dp per icon minus 12dp per overlap. For five icons that is 160 - 48 = 112dp,
    // exactly where the last icon ends: offset 80 plus 32. This keeps the count text right after
    // the last icon.
    Box(
        modifier = modifier
            .width(
                (32 * size - padding * 12).dp
            )
    ) {
        // Each icon moves 20dp right of the previous one, so 32dp icons overlap by 12dp. zIndex
        // falls with the index, so the leftmost icon is drawn on top. The white circular border
        // separates the overlapping faces.
        userIcons.mapIndexed { index, uri ->
            // 12ずつ重ねる
            // 左詰めから右に
            val iconMod = Modifier
                .size(32.dp)
                .zIndex((size - index - 1).toFloat())
                .offset(
                    x = (index * 20).dp
                )
                .border(1.dp, Color.White, CircleShape)
            UserIcon(
                uri.toString(),
                iconMod,
                ShotDatePlaceholderColor,
                ShotDatePlaceholderColor
            )
        }
    }
}

/**
 * Puts the overlapping icon row and the bucketed count side by side, with 4dp between them, both
 * vertically centered.
 */
@Composable
private fun ShotDateBoxJoinedUserInfo(
    userIcons: ImmutableList<Uri>,
    userCount: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ShotDateBoxJoinedUserIcons(
            userIcons = userIcons,
            modifier = Modifier.padding(end = 4.dp)
        )
        ShotDateBoxJoinedUserCount(
            userCount = userCount
        )
    }
}
