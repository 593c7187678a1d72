/*
 * Gives the decal edge treatment both as an EdgeTreatments Int and as Shader.TileMode.DECAL.
 */
package unnamed

import android.graphics.Shader

internal object ShaderDefaults {

    fun decalEdgeTreatment(): Int = EdgeTreatments.decal

    fun decalTileMode(): Shader.TileMode = Shader.TileMode.DECAL
}
