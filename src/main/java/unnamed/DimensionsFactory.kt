package unnamed

/**
 * @param density dpとピクセルを変換するための単位
 * @param fontScale フォントを拡大・縮小する設定。デフォルトは1
 */
fun create(density: Float, fontScale: Float = 1f): Bm0 = Cm0(
    density,
    fontScale,
)
