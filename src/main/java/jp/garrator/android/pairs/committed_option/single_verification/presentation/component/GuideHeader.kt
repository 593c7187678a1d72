/*
 * Draws a full-size header: a colored surface across the top whose bottom edge bulges down in a
 * wide arc, with a line drawing over it. ConstraintLayout pins the surface to the parent's top. It
 * then places the image between a guideline at 10% of the layout height and the surface's bottom,
 * so the image follows the surface's measured height. The surface has no content, so only its
 * shape and colors show.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import unnamed.HeaderContentColor
import unnamed.HeaderSurfaceColor
import unnamed.R

@Composable
fun GuideHeader() {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
        content = {
            val (outerBorderRef, imageRef) = createRefs()

            /** GuideHeaderの外枠 */
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(outerBorderRef) {
                        // top
                        top.linkTo(parent.top)
                    },
                shape = object : Shape {
                    override fun createOutline(
                        size: Size,
                        layoutDirection: LayoutDirection,
                        density: Density,
                    ): Outline {
                        // The offsets below are raw pixels with no density scaling, so the arc's
                        // size in dp differs between screens.
                        val rect = size.toRect()
                        val path = Path()
                        path.addRect(rect)
                        // 下辺に左右へはみ出す弧を重ねる
                        path.addArc(
                            Rect(rect.left - 40f, rect.bottom - 140f, rect.right + 40f, rect.bottom + 140f),
                            0f,
                            180f,
                        )
                        return Outline.Generic(path)
                    }
                },
                color = HeaderSurfaceColor,
                contentColor = HeaderContentColor,
            ) {
            }

            // GuideLine
            val topBarCenterGuideline = createGuidelineFromTop(.10f)

            /** ヘッダー画像 */
            Image(
                modifier = Modifier
                    .constrainAs(imageRef) {
                        // The image is centered between the guideline and a point 20dp above the
                        // surface's rectangular bottom; the arc below that edge is not counted.
                        linkTo(
                            start = parent.start,
                            top = topBarCenterGuideline,
                            end = parent.end,
                            bottom = outerBorderRef.bottom,
                            bottomMargin = 20.dp,
                        )
                    },
                painter = painterResource(id = R.drawable.header_lines),
                contentDescription = null
            )
        }
    )
}
