/*
 * Holds shared padding presets that are built once, when the object is first accessed. There are
 * uniform presets of 4, 8, 12, 16 and 28 and several variants with two nonzero sides, each created
 * through PaddingFactory from dv0.j values.
 */
package unnamed

object ContentPaddings {
    val largeAllPadding: PaddingValues2 = PaddingFactory.all(dv0.j(28.0f))


    private val largeStartTopPadding: PaddingValues2 =
        PaddingFactory.of(
            dv0.j(28.0f),
            dv0.j(28.0f),
            dv0.j(0.0f),
            dv0.j(0.0f)
        )


    val smallAllPadding: PaddingValues2 = PaddingFactory.all(dv0.j(4.0f))


    private val smallStartTopPadding: PaddingValues2 =
        PaddingFactory.of(
            dv0.j(4.0f),
            dv0.j(4.0f),
            dv0.j(0.0f),
            dv0.j(0.0f)
        )

    private val noPadding: PaddingValues2 = PaddingFactory.zero()


    val mediumAllPadding: PaddingValues2 = PaddingFactory.all(dv0.j(16.0f))


    /**
     * Unlike the start-top presets, this one puts its nonzero values in the second and third
     * argument positions.
     */
    private val mediumTopEndPadding: PaddingValues2 =
        PaddingFactory.of(
            dv0.j(0.0f),
            dv0.j(16.0f),
            dv0.j(16.0f),
            dv0.j(0.0f)
        )


    private val mediumStartTopPadding: PaddingValues2 =
        PaddingFactory.of(
            dv0.j(16.0f),
            dv0.j(16.0f),
            dv0.j(0.0f),
            dv0.j(0.0f)
        )

    val compactPadding: PaddingValues2 = PaddingFactory.all(dv0.j(12.0f))


    private val shader: ShaderProvider = androidx.compose.ui.graphics.j.a()

    val tinyPadding: PaddingValues2 = PaddingFactory.all(dv0.j(8.0f))
}
