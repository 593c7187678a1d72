/*
 * Shows the result of a face liveness check, choosing by CheckState between an empty pending view,
 * a success view and a failure view. The top-level screen owns the countdown state and back-press
 * handling. It passes the current count and a running flag down to the success content, whose
 * title, description, check animation and close button all react to those two values. Both
 * outcomes report through the single onClose callback: true on success, false on failure or retry.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

import unnamed.AnimateCheckSection
import unnamed.AppTheme
import unnamed.ButtonSize
import unnamed.ColorPalette
import unnamed.Drawables
import unnamed.Strings
import unnamed.ButtonStyles
import unnamed.radialBackgroundModifier

/**
 * 顔認証の結果を表示する画面
 *
 */
@Composable
fun LivenessSuccessScreen(
  uiState: CheckState,
  modifier: Modifier = Modifier,
  onClose: (isSuccess: Boolean) -> Unit = {},
) {
  // 背景画面表示
  Scaffold(
    modifier = modifier,
  ) { paddingValues ->
    val contentModifier = Modifier
      .padding(paddingValues)
      .fillMaxSize()
      .verticalScroll(rememberScrollState())
      .radialBackgroundModifier()
      .padding(vertical = 140.dp)
    // Every state shares the header image and 32dp gap above the branch content, inside a
    // scrollable column with a radial background and 140dp of vertical padding.
    Column(
      modifier = contentModifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Image(
        painter = painterResource(Drawables.liveness_header),
        contentDescription = null,
        contentScale = ContentScale.None,
      )
      Spacer(modifier = Modifier.height(32.dp))
      when (uiState) {
        CheckState.Initial -> {
          // While the check is still initial, the back press is consumed and ignored, so the user
          // cannot leave this screen before a result arrives.
          BackHandler(true) {
            // Do nothing
          }
          // 初期化時は何も処理しない
        }

        is CheckState.Success -> {
          // The count starts at 5 and is remembered only within the Success branch, so it survives
          // recompositions while the state stays Success.
          val currentCount = remember { mutableIntStateOf(5) }
          // Starts true and is set by the effect below: false when no countdown is needed or once
          // the count is used up, true again when a countdown starts. While it is true, the close
          // button stays hidden and back presses are swallowed.
          val countDownRunning = remember { mutableStateOf(true) }
          // Back is always consumed in the success state. It reports true only when closing is
          // enabled and the countdown has ended, and does nothing otherwise.
          BackHandler {
            if (uiState.isEnableScreenClose && !countDownRunning.value) {
              onClose(true)
            }
          }
          // Keyed on isCountDown, so the loop restarts if that flag changes and is cancelled when
          // this branch leaves composition.
          LaunchedEffect(uiState.isCountDown) {
            // カウントダウンが不要な場合は実行中フラグを下ろして終了
            if (!uiState.isCountDown) {
              countDownRunning.value = false
              return@LaunchedEffect
            }

            // カウントダウン表示開始時にはカウントダウンの動作を開始する
            countDownRunning.value = true
            while (true) {
              // Each tick waits before checking, so the count goes 5, 4, 3, 2, 1, 0 over five
              // seconds. The sixth tick sees 0 and stops the countdown, so the button appears
              // about six seconds after the start.
              delay(1000L)
              val count = currentCount.intValue
              // The check comes before the decrement, so the count stops at 0 and never goes
              // negative.
              if (count <= 0) {
                countDownRunning.value = false
                break
              }
              currentCount.intValue = count - 1
            }
          }
          // Plain values are read from the state holders here, so this content recomposes on every
          // tick.
          MatchSuccessContent(
            uiState.isSelfieVerificationP3Target,
            uiState.isEnableScreenClose,
            countDownRunning.value,
            currentCount.intValue,
            onResult = onClose,
          )
        }

        is CheckState.Failure -> {
          // In the failure state a back press reports false, the same result the retry button
          // sends.
          BackHandler(true) {
            // 閉じる操作時は失敗として結果を返す
            onClose(false)
          }
          MatchFailureContent(
            onRetry = onClose,
          )
        }
      }
    }
  }
}

/**
 * 顔認証失敗時の表示内部コンポーザル
 *
 * @param modifier 内部コンポーザルに適用するmodifier
 * @param onRetry リトライ操作時ハンドラ 。成否結果は未定義のため失敗で呼び出す。
 */
@Composable
private fun MatchFailureContent(
  modifier: Modifier = Modifier,
  onRetry: (isSuccess: Boolean) -> Unit = {},
) {
  // The title is held to 200dp wide and centred, so longer text wraps instead of widening. Retry
  // passes false because a retry carries no success.
  Column(
    modifier = modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // 顔認証失敗タイトル
    Text(
      text = stringResource(Strings.liveness_failure_title),
      modifier = Modifier.width(200.dp),
      textAlign = TextAlign.Center,
      style = AppTheme.typography.titleLarge,
    )
    Spacer(modifier = Modifier.height(16.dp))
    // 顔認証失敗抜粋説明
    Text(
      text = stringResource(Strings.liveness_failure_description),
      color = ColorPalette.textSecondary,
      textAlign = TextAlign.Center,
      style = AppTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(24.dp))
    // Retryボタン
    Button(
      onClick = {
        onRetry(false)
      },
      colors = ButtonStyles.primary,
    ) {
      Text(
        text = stringResource(Strings.liveness_retry),
      )
    }
  }
}

/**
 * 顔認証成功時の表示内部コンポーザル
 *
 * @param modifier 内部コンポーザルに適用するmodifier
 * @param onResult ボタン押下時の動作
 */
@Composable
private fun MatchSuccessContent(
  isSelfieVerificationPhase3Target: Boolean,
  isEnableScreenClose: Boolean,
  isCountdownRunning: Boolean,
  currentCount: Int,
  modifier: Modifier = Modifier,
  onResult: (isSuccess: Boolean) -> Unit = {},
) {
  // The title, description and check animation switch together when currentCount reaches 0. The
  // button follows isCountdownRunning instead, which turns false one tick later.
  Column(
    modifier = modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // 上部タイトル+カウントダウン用タイトルのアニメーション
    AnimateTitleSection(
      currentCount,
      modifier = Modifier
        .width(260.dp),
    )
    // 間隔
    Spacer(modifier = Modifier.height(16.dp))
    // 説明文（isSelfieVerificationPhase3Targetで切り替え）
    if (!isSelfieVerificationPhase3Target) {
      // Users who are not phase-3 targets get a fixed description that does not follow the count.
      Text(
        text = stringResource(Strings.liveness_success_description),
        color = ColorPalette.textSecondary,
        style = AppTheme.typography.bodyMedium,
      )
    } else {
      // カウントダウン用メッセージ
      AnimatedDescription(
        currentCount,
        modifier = Modifier.fillMaxWidth(),
      )
    }
    // 間隔大きめ
    Spacer(modifier = Modifier.height(24.dp))
    // チェックアニメーション
    AnimateCheckSection(
      currentCount,
      isCountdownRunning,
    )
    // 間隔大きめ
    Spacer(modifier = Modifier.height(24.dp))
    // 確定ボタン or 閉じる（アニメーション中は非表示）
    AnimatedVisibility(
      visible = !isCountdownRunning,
      enter = fadeIn(),
    ) {
      // 確定or 閉じるボタン
      Button(
        onClick = {
          onResult(true)
        },
        enabled = isEnableScreenClose,
        colors = ButtonStyles.primary,
      ) {
        // Clicking reports true, the same result a back press gives after the countdown. When
        // isEnableScreenClose is false, the button is visible but disabled.
        Text(
          text = stringResource(Strings.liveness_close),
        )
      }
    }
  }
}

/**
 * 上部タイトルとカウントダウン用タイトル部分のコンポーザル。
 * countの数値により表示するタイトルを切り替える
 *
 * @param count カウント数（1以上の場合カウントダウン表示用タイトル表示）
 * @param modifier 内部コンポーザルに適用するmodifier
 */
@Composable
private fun AnimateTitleSection(
  count: Int,
  modifier: Modifier = Modifier,
) {
  // The target is a boolean rather than the count, so the cross-fade runs only when the count
  // crosses from positive to zero. Steps such as 5 to 4 keep the same content and animate only the
  // digit inside.
  AnimatedContent(
    targetState = count > 0,
    transitionSpec = {
      (fadeIn(tween(200)) togetherWith fadeOut(tween(200)))
    },
    label = "count down",
    modifier = modifier,
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // During the 200ms fade, the outgoing and incoming contents each render for their own
      // boolean, so both the countdown row and the success title can briefly show at once.
      when (it) {
        true -> {
          // カウントダウン前の文言
          Text(
            text = stringResource(Strings.liveness_countdown_prefix),
            style = AppTheme.typography.titleLarge,
          )
          // 大文字で表示するカウントの数値
          CountDownAnimation(count)
          // The suffix is held to one line and cut with an ellipsis when the row runs out of its
          // 260dp width.
          Text(
            text = stringResource(Strings.liveness_countdown_suffix),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.titleLarge,
          )
        }

        else -> {
          // 顔認証成功文言
          Text(
            text = stringResource(Strings.liveness_success_title),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.titleLarge,
          )
        }
      }
    }
  }
}

/**
 * カウントダウン用のテキスト切り替え部分のコンポーザル。
 * countの数値により表示する説明文を切り替える
 *
 * @param count カウント数（1以上の場合カウントダウン表示用の説明文表示）
 * @param modifier 内部コンポーザルに適用するmodifier
 */
@Composable
fun AnimatedDescription(
  count: Int,
  modifier: Modifier = Modifier,
) {
  // Keyed the same way as the title. At zero it fades to an empty text in the same style rather
  // than removing the text.
  AnimatedContent(
    targetState = count > 0,
    transitionSpec = {
      (fadeIn(tween(200)) togetherWith fadeOut(tween(200)))
    },
    label = "description",
    modifier = modifier,
  ) {
    when (it) {
      true -> Text(
        text = stringResource(Strings.liveness_countdown_description),
        style = AppTheme.typography.bodyMedium,
      )
      // 詳細文表示
      else -> Text(
        text = "",
        style = AppTheme.typography.bodyMedium,
      )
    }
  }
}

/**
 * カウントダウンを表すコンポーザルを切り替える部分のコンポーザル。
 * countの数値により現在の経過分を表示するコンポーザルを切り替える
 *
 * @param count カウント数（1以上の場合カウントダウン表示用のコンポーザル表示）
 * @param modifier 内部コンポーザルに適用するmodifier
 */
@Composable
private fun CountDownAnimation(
  count: Int,
  modifier: Modifier = Modifier,
) {
  // Keyed on the count itself, so every decrement animates. The new digit slides in from the left
  // by an eighth of its width while the old one slides out to the right, both fading. For a
  // 40px-wide digit, the new one starts 5px left of its place.
  AnimatedContent(
    targetState = count,
    transitionSpec = {
      (
        slideInHorizontally { width -> -width / 8 } +
          fadeIn()
        ) togetherWith (
        slideOutHorizontally { width -> width / 8 } +
          fadeOut()
        )
    },
    label = "count down",
    modifier = modifier,
  ) { targetCount ->
    Text(
      text = targetCount.toString(),
    )
  }
}
