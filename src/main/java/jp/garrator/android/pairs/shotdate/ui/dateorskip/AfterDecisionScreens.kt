package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import unnamed.AppColors
import unnamed.AppDrawables
import unnamed.AppStrings
import unnamed.Gi4
import unnamed.S8
import unnamed.YL
import unnamed.cm1
import unnamed.lU1
import unnamed.mt2

@Composable
fun ShotDateDateOrSkipApproachedScreen(modifier: Modifier = Modifier) {
    CompositionLocalProvider(LocalContentColor provides AppColors.approachedContent()) {
        ShotDateDateOrSkipAfterDecisionScreen(
            type = ScreenType.Approached,
            modifier = modifier.fillMaxSize().background(AppColors.approachedBackground())
        )
    }
}

@Composable
fun ShotDateDateOrSkipSkippedScreen(modifier: Modifier = Modifier) {
    CompositionLocalProvider(LocalContentColor provides AppColors.skippedContent()) {
        ShotDateDateOrSkipAfterDecisionScreen(
            type = ScreenType.Skipped,
            modifier = modifier.fillMaxSize().background(AppColors.skippedBackground())
        )
    }
}

@Composable
private fun ShotDateDateOrSkipAfterDecisionScreen(type: ScreenType, modifier: Modifier = Modifier) {
    Surface(
        color = YL.b.f(),
        modifier = modifier
    ) {
        Box(
            contentAlignment = S8.a_5.e()
        ) {
            AfterDecisionContent(type = type)
        }
    }
}

@Composable
private fun AfterDecisionContent(type: ScreenType, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = S8.a_5.g()
    ) {
        when (type) {
            ScreenType.Approached -> {
                ApproachIcon()
            }
            ScreenType.Skipped -> {
                SkipIconWithShadow()
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
        val text = when (type) {
            ScreenType.Approached -> stringResource(AppStrings.approachedMessage)
            ScreenType.Skipped -> stringResource(AppStrings.skippedMessage)
        }
        Text(
            text = text,
            style = mt2.a.d().g(),
            color = LocalContentColor.current,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ApproachIcon(modifier: Modifier = Modifier) {
    Icon(
        Gi4.b(cm1.k, AppDrawables.approachIcon),
        tint = lU1.a.a().g(),
        contentDescription = null,
        modifier = modifier.size(80.dp)
    )
}

@Composable
fun SkipIconWithShadow(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = S8.a_5.g()
    ) {
        Icon(
            Gi4.b(cm1.k, AppDrawables.skipIcon),
            tint = LocalContentColor.current,
            contentDescription = null,
            modifier = Modifier.size(72.dp)
        )
    }
}
