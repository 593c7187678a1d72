/*
 * Shows a multi-page tutorial in which each page's button moves to the next page, and the last
 * page's button calls onClickNext. ShotDateTutorialScreen keeps the current page in remembered
 * state. That state starts at None and switches to Opening in a LaunchedEffect, so the first page
 * animates in, and AnimatedContent scales and fades between pages. ShotDateTutorialPage lays out
 * one page from its data and reports that page's ordinal on click, which the screen maps to the
 * following page. A close icon stays above the pages for the whole flow and calls onClickClose.
 */
package jp.garrator.android.pairs.shotdate.ui.tutorial

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.R

import unnamed.ActionButton
import unnamed.AppTheme
import unnamed.ClickableIcon
import unnamed.IconColors
import unnamed.IconPainter
import unnamed.IconResources

@Composable
fun ShotDateTutorialScreen(
    onClickClose: () -> Unit,
    onClickNext: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Held with remember rather than rememberSaveable, so the page restarts at None whenever this
    // composable leaves and re-enters composition.
    var currentPageData by remember { mutableStateOf(ShotDateTutorialPageData.None) }
    Surface(modifier = modifier) {
        Box {
            // For later pages the incoming content waits 500 ms before its 300 ms scale-in and
            // fade-in, while the outgoing page shrinks to 0.9 and fades over 300 ms. The old page
            // is therefore gone about 200 ms before the new one appears. SizeTransform(clip =
            // false) keeps the scaled content from being clipped while sizes change.
            AnimatedContent(
                targetState = currentPageData,
                transitionSpec = {
                    if (initialState == ShotDateTutorialPageData.None && targetState == ShotDateTutorialPageData.Opening) {
                        // The first page only fades in, without the delayed scale-in.
                        fadeIn(animationSpec = tween())
                            .togetherWith(
                                scaleOut(animationSpec = tween(durationMillis = 300), targetScale = 0.9f) +
                                    fadeOut(animationSpec = tween(durationMillis = 300))
                            )
                            .using(SizeTransform(clip = false))
                    } else {
                        (
                            scaleIn(animationSpec = tween(durationMillis = 300, delayMillis = 500), initialScale = 0.9f) +
                                fadeIn(animationSpec = tween(durationMillis = 300, delayMillis = 500))
                            )
                            .togetherWith(
                                scaleOut(animationSpec = tween(durationMillis = 300), targetScale = 0.9f) +
                                    fadeOut(animationSpec = tween(durationMillis = 300))
                            )
                            .using(SizeTransform(clip = false))
                    }
                },
                label = "shot date tutorial screen",
            ) { pageData ->
                ShotDateTutorialPage(
                    data = pageData,
                    onPageClick = { index ->
                        val nextPageData = ShotDateTutorialPageData[index + 1]
                        if (nextPageData != null) {
                            // Example: clicking the page with ordinal 1 looks up entry 2. If that
                            // entry exists, it becomes the target state, and because the initial
                            // state is no longer None the else branch of transitionSpec runs.
                            currentPageData = nextPageData
                        } else {
                            // No page left after the last one.
                            onClickNext()
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }

            // Declared after AnimatedContent in the Box, so it draws on top of every page and does
            // not animate with them.
            ClickableIcon(
                IconPainter(IconResources.close, IconColors.onSurface),
                onClickClose,
                Modifier
                    .padding(16.dp)
                    .align(Alignment.TopEnd)
                    .size(24.dp),
            )
        }
    }
    // Keyed on Unit, so it runs once when the screen enters composition. Starting at None and
    // switching here gives AnimatedContent a state change, which makes the None-to-Opening branch
    // of transitionSpec run for the first page.
    LaunchedEffect(Unit) {
        if (currentPageData == ShotDateTutorialPageData.None) {
            currentPageData = ShotDateTutorialPageData.Opening
        }
    }
}

@Composable
private fun ShotDateTutorialPage(
    data: ShotDateTutorialPageData,
    onPageClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Data that reports empty renders nothing, leaving the area blank while that state is shown.
    if (data.isEmpty()) return
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = data.title),
            style = AppTheme.typography.title,
        )
        // Either way the title is followed by 24 dp before the next element; a subtitle adds 8 dp,
        // then the subtitle text, then that 24 dp.
        if (data.subtitle != null) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = data.subtitle),
                style = AppTheme.typography.subtitle,
            )
            Spacer(modifier = Modifier.height(24.dp))
        } else {
            Spacer(modifier = Modifier.height(24.dp))
        }
        // The opening page shows its description above the image.
        if (data == ShotDateTutorialPageData.Opening) {
            Text(
                text = stringResource(id = data.description),
                style = AppTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        Image(
            painter = painterResource(id = data.image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        Spacer(modifier = Modifier.height(24.dp))
        if (data != ShotDateTutorialPageData.Opening) {
            // Only GetToKnowYourPartner passes a format argument, 5, to its description string;
            // other descriptions are read as plain strings.
            val description = if (data == ShotDateTutorialPageData.GetToKnowYourPartner) {
                stringResource(id = data.description, 5)
            } else {
                stringResource(id = data.description)
            }
            Text(
                text = description,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Reports this page's ordinal instead of moving on itself; the caller decides which page
        // comes next or whether the flow ends.
        ActionButton({ onPageClick(data.ordinal) }) {
            Text(text = stringResource(id = R.string.shot_date_tutorial_next))
        }
        // The optional comment goes below the button, so it is the last element on the page.
        if (data.comment != null) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(id = data.comment),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption,
            )
        }
    }
}
