/*
 * Builds a ShadowGraphicsLayerElement from its arguments and chains it with then, so the layer
 * comes after the modifiers already in the chain.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * [elevation] が 0 より大きいか [clip] が true のとき、影を描くレイヤーを追加します。
 * それ以外はこの Modifier をそのまま返します。
 *
 * @param elevation 影の高さ
 * @param shape 影とクリップに使うシェイプ
 * @param clip コンテンツを [shape] でクリップするかどうか
 * @param ambientColor 影の ambient 色
 * @param spotColor 影の spot 色
 */
fun Modifier.shadow(
    elevation: Dp,
    shape: Shape = RectangleShape,
    clip: Boolean = elevation > 0.dp,
    ambientColor: Color = DefaultShadowColor,
    spotColor: Color = DefaultShadowColor
) = if (elevation > 0.dp || clip) {
    this.then(
        ShadowGraphicsLayerElement(
            elevation = elevation,
            shape = shape,
            clip = clip,
            ambientColor = ambientColor,
            spotColor = spotColor
        )
    )
} else {
    // Because clip defaults to elevation > 0.dp, a call with 0.dp and no explicit clip lands here;
    // 0.dp with clip = true still adds the layer, which clips and draws no shadow.
    this
}
