/*
 * Runs a timed onboarding sequence for a known gender and then calls the close callback. The
 * screen keeps an index into a remembered list of states and crossfades to whichever state it
 * points at. Initial and Wait advance the index after a fixed delay, each Play scene advances it
 * when its button is pressed, and End invokes onClose. PlayContent renders one scene, sizes it to
 * the available space and starts its Rive animation shortly after the view is created.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.annotation.RawRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import app.rive.runtime.kotlin.core.Fit
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.LocalAppColors
import unnamed.PrimaryButton
import unnamed.RiveAnimationComposable
import unnamed.TutorialAnimations
import unnamed.TutorialStrings

@Composable
fun OnboardingPickupTutorialScreen(
    gender: Gender?,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no gender there is no animation to pick, so nothing is drawn and onClose is never
    // called.
    if (gender == null) return
    // Lets the End effect call the latest onClose, even if the caller passes a new lambda after
    // the sequence started.
    val doOnClose by rememberUpdatedState(onClose)

    @RawRes
    val titleResId = when (gender) {
        Gender.Male -> TutorialAnimations.firstMale
        Gender.Female -> TutorialAnimations.firstFemale
    }

    @RawRes
    val secondAnimationResId = when (gender) {
        Gender.Male -> TutorialAnimations.secondMale
        Gender.Female -> TutorialAnimations.secondFemale
    }

    // Order matters: the index walks 0 Initial, 1 first Play, 2 Wait, 3 second Play, 4 End, and
    // only End stops advancing.
    val states = remember {
        listOf(
            // 初期表示
            OnboardingState.Initial,
            OnboardingState.Play(
                animationResId = titleResId,
                descriptionTextResId = TutorialStrings.firstSceneDescription,
                buttonTextResId = TutorialStrings.firstSceneButton,
            ),
            OnboardingState.Wait,
            OnboardingState.Play(
                animationResId = secondAnimationResId,
                descriptionTextResId = TutorialStrings.secondSceneDescription,
                buttonTextResId = TutorialStrings.secondSceneButton,
            ),
            // 終了
            OnboardingState.End,
        )
    }
    // Only the state branches below change this, and End never increments it, so the index stays
    // within the list.
    var sceneStateIndex by remember { mutableIntStateOf(0) }

    Surface(
        modifier = modifier,
        color = LocalAppColors.current.background,
        contentColor = Color.Black,
    ) {
        // Crossfade keys its content by the target state, so each state's LaunchedEffect starts
        // when that state appears and is cancelled when it leaves.
        Crossfade(targetState = states[sceneStateIndex]) {
            when (it) {
                is OnboardingState.Initial -> {
                    Box(Modifier.fillMaxSize())
                    LaunchedEffect(Unit) {
                        delay(1000)
                        // Moves from Initial to the first Play scene after one second of blank
                        // screen.
                        sceneStateIndex++
                    }
                }
                is OnboardingState.Wait -> {
                    Box(Modifier.fillMaxSize())
                    LaunchedEffect(Unit) {
                        delay(500)
                        // Leaves a half-second blank gap between the two Play scenes.
                        sceneStateIndex++
                    }
                }
                is OnboardingState.Play -> PlayContent(
                    it,
                    onNext = { if (states[sceneStateIndex] === it) sceneStateIndex++ },
                    modifier = Modifier.fillMaxSize(),
                )
                is OnboardingState.End -> {
                    Box(Modifier.fillMaxSize())
                    LaunchedEffect(Unit) {
                        // Runs once, on reaching End after the second scene's button is pressed.
                        doOnClose()
                    }
                }
            }
        }
    }
}

@Composable
private fun PlayContent(
    state: OnboardingState.Play,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This scope is tied to the scene's composition, so a pending delayed play is cancelled if the
    // scene is left before it fires.
    val scope = rememberCoroutineScope()
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // For example, 400 by 800 dp gives side 400 and base 360, so portrait yields 360 by 450. A
        // 900 by 500 dp space gives base 360, so landscape yields 288 by 360.
        val side = minOf(maxWidth, maxHeight)
        val base = side.coerceAtMost(ContentMaxWidth)
        val (width, height) = if (maxWidth <= maxHeight) {
            base to (base / 0.8f)
        } else {
            (base * 0.8f) to base
        }
        Column(
            Modifier
                .sizeIn(maxWidth = width, maxHeight = height)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            RiveAnimationComposable(
                resId = state.animationResId,
                modifier = Modifier
                    .aspectRatio(1.25f)
                    .weight(1.0f),
                autoplay = false,
                fit = Fit.FILL,
                onInitView = {
                    scope.launch {
                        // 少し待ってから再生を開始する
                        delay(500)
                        // Playback is started by hand because autoplay is off, half a second after
                        // the view is initialised.
                        it.play()
                    }
                },
            )
            Text(
                text = stringResource(state.descriptionTextResId),
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(24.dp))
            PrimaryButton(
                onClick = onNext,
            ) {
                Text(text = stringResource(state.buttonTextResId))
            }
        }
    }
}

/**
 * Caps the shorter side so the scene stays compact on large screens.
 */
private val ContentMaxWidth = 360.dp
