/*
 * Plays a splash video inside a fading square view and tells the caller when it is done.
 * ShotDateSplashScreen branches on the UI state: animation states show the content, and finish
 * states call onSplashFinish at once. The content keeps one ExoPlayer for its time in composition
 * and gives it a TextureView to draw into. A LaunchedEffect runs the sequence: fade in, load, play
 * to the end, fade out, then callback. A DisposableEffect releases the player.
 */
package jp.garrator.android.pairs.shotdate.ui.splash

import android.view.TextureView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay
import unnamed.SplashAnimationState
import unnamed.SplashAnimationVariantState
import unnamed.SplashFinishState
import unnamed.SplashFinishVariantState
import unnamed.SplashUiState
import unnamed.ResourceUriResolver
import unnamed.RawResourceId
import unnamed.MediaItemFactory
import unnamed.awaitCompletion
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun ShotDateSplashScreen(
    uiState: SplashUiState,
    onAnimationPlay: () -> Unit,
    onSplashFinish: () -> Unit,
    modifier: Modifier = Modifier
) {
    when (uiState) {
        is SplashAnimationState, is SplashAnimationVariantState -> {
            // Keyed on both callbacks so the lambda is rebuilt when either changes; when the
            // animation ends it calls onAnimationPlay first, then onSplashFinish.
            val finishSplash = remember(onAnimationPlay, onSplashFinish) {
                {
                    onAnimationPlay()
                    onSplashFinish()
                }
            }
            ShotDateSplashAnimationContent(
                modifier = modifier,
                onFinishAnimation = finishSplash
            )
        }

        is SplashFinishState, is SplashFinishVariantState -> LaunchedEffect(Unit) { onSplashFinish() }
    }
}

@Composable
fun ShotDateSplashAnimationContent(
    modifier: Modifier = Modifier,
    onFinishAnimation: () -> Unit
) {
    // The effect below runs for seconds, so it reads the newest callback through this state
    // instead of restarting when the caller passes a new lambda.
    val latestOnFinishAnimation by rememberUpdatedState(onFinishAnimation)
    var isVisible by remember {
        mutableStateOf(false)
    }

    val context = LocalContext.current
    // No keys, so one player lives as long as this composable; playWhenReady makes playback start
    // by itself once prepare completes.
    val player = remember {
        ExoPlayer.Builder(context)
            .build()
            .apply { playWhenReady = true }
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        AnimatedVisibility(
            visible = isVisible,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(tween(500)),
            exit = fadeOut(tween(500))
        ) {
            AndroidView(
                factory = { viewContext ->
                    TextureView(viewContext).apply {
                        // Runs once per created view and routes the player's video frames into
                        // this texture.
                        player.setVideoTextureView(this)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .aspectRatio(1f)
            )
        }
    }

    // The player key never changes, so the sequence runs once per composition.
    LaunchedEffect(player) {
        // Turned on before loading, so the 500 ms fade-in overlaps media preparation.
        isVisible = true

        player.setMediaItem(
            MediaItemFactory.fromUri(
                ResourceUriResolver.toUri(
                    context,
                    RawResourceId.splashAnimation
                )
            )
        )

        player.prepare()

        // Matches the 500 ms fade-in.
        delay(500.milliseconds)


        player
            .setRepeatMode(Player.REPEAT_MODE_OFF)
        player.volume = 1f
        // Suspends until the video has finished playing
        player.awaitCompletion()

        delay(600.milliseconds)
        // Starts the 500 ms fade-out; the 800 ms wait below outlasts it by 300 ms, so the callback
        // fires only after the view has faded.
        isVisible = false
        delay(800.milliseconds)
        latestOnFinishAnimation()
    }

    // Keyed on Unit, so the player is released only when this content leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }
}
