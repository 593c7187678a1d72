/*
 * Supplies a fixed default value for each of several animation value types, plus a map with one
 * threshold per converter. Each getter takes an argument only to pick the type it serves and
 * returns the same value every time.
 */
package unnamed

import androidx.compose.animation.core.b
import androidx.compose.animation.core.c
import androidx.compose.animation.core.d
import androidx.compose.animation.core.e
import androidx.compose.animation.core.f
import androidx.compose.animation.core.g
import androidx.compose.animation.core.h
import androidx.compose.animation.core.i
import androidx.compose.animation.core.j

/**
 * Also matches the 1f threshold given to the yp1 converter below.
 */
private const val DEFAULT_SCALE = 1
/**
 * The dv0 and gv0 threshold entries repeat this 0.1 as literals, so a change here does not reach
 * them.
 */
private const val DEFAULT_RADIUS = .1f

/**
 * All four components are 0.5, the same value as the P63 threshold.
 */
private val DEFAULT_POINT = P63(
    .5f,
    .5f,
    .5f,
    .5f,
)

/**
 * The default return value is always [DEFAULT_RADIUS].
 */
fun getDefaultRadius(units: dv0.a): Float = dv0.j(DEFAULT_RADIUS)

/**
 * The default return value is always [DEFAULT_SCALE].
 */
fun getDefaultScale(yp: yp1): Int = DEFAULT_SCALE

/**
 * Returns whatever Np1.a packs from the pair (1, 1); getDefaultOffset does the same with Wp1.a.
 */
fun getDefaultSize(units: Mp1.a): Long = Np1.a(1, 1)

fun getDefaultOffset(units: Vp1.a): Long = Wp1.a(1, 1)

/**
 * Both center getters pass (0.5, 0.5), each through its own packing function.
 */
fun getDefaultCenter(units: lf2.a): Long = of2.a(.5f, .5f)

fun getDefaultCenterFloat(units: qN3.a): Long = uN3.a(.5f, .5f)

/**
 * The default return value is always [DEFAULT_POINT].
 */
fun getDefaultPoint(units: P63.a): P63 = DEFAULT_POINT

/**
 * Default threshold for each converter.
 */
val defaultValues: Map<M94<*, *>, Float> = mapOf(
    K94.a(e(yp1.a), 1f),
    K94.a(g(Vp1.b), 1f),
    K94.a(f(Mp1.b), 1f),
    K94.a(d(SM0.a), .01f),
    K94.a(i(P63.e), .5f),
    K94.a(j(qN3.b), .5f),
    K94.a(h(lf2.b), .5f),
    K94.a(b(dv0.b), .1f),
    K94.a(c(gv0.b), .1f),
)
