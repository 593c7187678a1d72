/*
 * Computes how long a damped spring response takes to settle within a threshold, and returns that
 * time times 1000 as a Long. solve finds the two roots of r² + 2k·√cd·r + cd = 0. scaleResult
 * makes the start non-negative and picks a solver by the damping ratio k: two real exponentials
 * above 1, a decaying oscillation below 1, and a repeated root at exactly 1. crit is the starting
 * displacement, co the starting velocity and rawDuration the threshold magnitude.
 */
package unnamed

fun solve(
    cd: Double,
    k: Double,
    co: Double,
    crit: Double,
    rawDuration: Double
): Long {
    // Example: cd=100 and k=1.25 give term1=-25 and term2=225, so the roots are -5 and -20. When k
    // is below 1, term2 is negative and both roots share the real part term1/2.
    val term1 = -2 * k * kotlin.math.sqrt(cd)
    val term2 = term1 * term1 - 4 * cd
    // Both roots of the characteristic equation, (-b ± sqrt(discriminant)) / 2
    var r1 = ComplexSqrt.sqrt(term2)
    r1.r += term1
    r1.r *= 0.5
    r1.i *= 0.5
    // A second square root is taken and negated so that r2 becomes the minus-sign root; each
    // result is then shifted and halved in place.
    var r2 = ComplexSqrt.sqrt(term2)
    r2.r *= -1.0
    r2.i *= -1.0
    r2.r += term1
    r2.r *= 0.5
    r2.i *= 0.5
    return scaleResult(r1, r2, k, co, crit, rawDuration)
}

fun solveOrMax(
    cd: Float,
    k: Float,
    co: Float,
    crit: Float,
    rawDuration: Float
): Long {
    // The Float inputs are widened to Double. A k of exactly zero returns before any root is
    // computed.
    if (k != 0f) {
        return solve(
            cd.toDouble(),
            k.toDouble(),
            co.toDouble(),
            crit.toDouble(),
            rawDuration.toDouble()
        )
    }

    // Without damping there is no finite duration
    return 9223372036854L
}

/**
 * The repeated-root case uses x(t) = e^(rt)(crit + b·t) with b = co − r·crit, so that x(0)=crit
 * and x'(0)=co.
 */
private fun solveCritical(root: ComplexDouble, crit: Double, co: Double, rawDuration: Double): Double {
    val m = root.r * crit

    val b = co - m

    val t1 = kotlin.math.ln(kotlin.math.abs(rawDuration / crit)) / root.r

    var t2 = kotlin.math.ln(kotlin.math.abs(rawDuration / b))
    val logStart = t2
    // Fixed-point iteration for the time at which the linear term reaches the threshold
    for (i in 0..5) {
        // The loop works on u = r·t and solves u = ln|rawDuration/b| − ln|u/r|. The division by
        // root.r below turns u back into a time.
        t2 = logStart - kotlin.math.ln(kotlin.math.abs(t2 / root.r))
    }

    t2 /= root.r

    val t3 =
        if (t1.isInfinite().not() && t1.isNaN().not()) {
            if (t2.isInfinite() || t2.isNaN()) t1 else maxOf(
                t1,
                t2
            )
        } else t2

    // The local r is the time where x'(t)=0, and oldF is the value of x there.
    val r = -(m + b) / (root.r * b)

    val oldF = kotlin.math.exp(r * root.r) * crit + b * r * kotlin.math.exp(
        r * root.r
    )

    var target = rawDuration
    val x =
        if (!r.isNaN() && r > 0) {
            // If the curve turns around inside the threshold, Newton solves x = rawDuration from
            // t3 (or from 0). Otherwise it solves x = −rawDuration from the inflection time −2/r −
            // crit/b.
            if (r > 0 && -oldF < target) {
                target = -target
                if (b < 0 && crit > 0) 0.0 else t3
            } else {
                -(2 / root.r) - (crit) / (b)
            }
        } else {
            target = -target
            t3
        }

    var lastX = Double.MAX_VALUE
    var newton = x
    var counter = 0
    // Iteration stops once a step moves less than 0.001 or after 100 rounds. The last iterate is
    // returned either way.
    while (lastX > 0.001 && counter < 100) {
        counter++
        val lastValue = newton
        val f = kotlin.math.exp(newton * root.r) * (crit + b * newton)

        val fd = f + target
        val fp = kotlin.math.exp(newton * root.r) * (b * (newton * root.r + 1) + m)
        newton -= fd / fp
        lastX = kotlin.math.abs(lastValue - newton)
    }

    return newton
}

private fun scaleResult(
    r1: ComplexDouble,
    r2: ComplexDouble,
    k: Double,
    co: Double,
    crit: Double,
    rawDuration: Double
): Long {
    // A start with zero displacement and zero velocity is already at rest.
    if (crit == 0.0 && co == 0.0) return 0

    // Mirroring a negative start flips both values. The response is symmetric, so the settling
    // time is unchanged.
    var adjCo = if (crit < 0) -co else co
    val adjCrit = kotlin.math.abs(crit)

    val upper =
        when {
            k > 1 -> {
                solveDoubleExp(r1, r2, adjCrit, adjCo, rawDuration)
            }
            k < 1 -> {
                solveSingleExp(r1, adjCrit, adjCo, rawDuration)
            }
            else -> {
                solveCritical(r1, adjCrit, adjCo, rawDuration)
            }
        }

    // toLong truncates toward zero, turns NaN into 0 and clamps values out of range.
    return (upper * 1000).toLong()
}

private fun solveDoubleExp(
    r1: ComplexDouble,
    r2: ComplexDouble,
    crit: Double,
    co: Double,
    rawDuration: Double
): Double {
    // a and b weight e^(r1·t) and e^(r2·t), with a+b=crit and a·r1+b·r2=co. Example: r1=-5,
    // r2=-20, crit=1 and co=0 give b=-1/3 and a=4/3.
    val b = (r1.r * crit - co) / (r1.r - r2.r)
    val a = crit - b

    var t1 = kotlin.math.ln(kotlin.math.abs(rawDuration / a)) / r1.r
    var t2 = kotlin.math.ln(kotlin.math.abs(rawDuration / b)) / r2.r

    // The first guess is the later single-term crossing that is finite. In the example t1≈0.979
    // and t2≈0.175, so the guess is 0.979.
    t1 =
        when {
            t1.isInfinite() || t1.isNaN() -> t2
            t2.isInfinite() || t2.isNaN() -> t1
            else -> maxOf(t1, t2)
        }

    // negX is the time where x'(t)=0. In the example it is ln 1 = 0, which is not positive, so
    // Newton solves x = rawDuration from t1.
    val negX =
        kotlin.math.ln((a * r1.r) / (-b * r2.r)) /
            (r2.r - r1.r)

    var target = rawDuration
    val x =
        if (!negX.isNaN() && negX > 0) {
            if (
                -doubleExpValue(
                    a,
                    r1.r,
                    negX,
                    b,
                    r2.r
                ) < target
            ) {
                target = -target
                if (b > 0 && a < 0) 0.0 else t1
            } else {
                // In this branch the curve overshoots past −rawDuration, and the start is the
                // inflection point where x''(t)=0.
                kotlin.math.ln(-(b * r2.r * r2.r) / (a * r1.r * r1.r)) / (r1.r - r2.r)
            }
        } else {
            target = -target
            t1
        }

    var newton = x

    val f = (a * r1.r * kotlin.math.exp(newton * r1.r) + b * r2.r * kotlin.math.exp(newton * r2.r))

    // A near-zero slope at the start would make the Newton step blow up, so the guess is returned
    // as it is.
    if (kotlin.math.abs(f) < 0.0001) {
        return newton
    }

    var lastX = Double.MAX_VALUE
    var counter = 0
    while (lastX > 0.001 && counter < 100) {
        counter++
        val lastValue = newton
        val fd =
            a * kotlin.math.exp(
                newton * r1.r
            ) + b * kotlin.math.exp(newton * r2.r) + target
        val fp =
            a * r1.r * kotlin.math.exp(
                newton * r1.r
            ) + b * r2.r * kotlin.math.exp(newton * r2.r)
        newton -= fd / fp
        lastX = kotlin.math.abs(lastValue - newton)
    }

    return newton
}

private fun doubleExpValue(
    a: Double,
    r1: Double,
    x: Double,
    b: Double,
    r2: Double
): Double {
    return a * kotlin.math.exp(r1 * x) + b * kotlin.math.exp(r2 * x)
}

private fun solveSingleExp(root: ComplexDouble, crit: Double, co: Double, rawDuration: Double): Double {
    // b is the sine weight in e^(αt)(crit·cos ωt + b·sin ωt), with α=root.r. The envelope
    // √(crit²+b²)·e^(αt) is solved for rawDuration. Example: root −6+8i, crit=1 and co=0 give
    // b=0.75 and an envelope of 1.25, so a threshold of 0.01 gives ln(0.008)/−6≈0.805.
    val b = (co - root.r * crit) / root.i
    return kotlin.math.ln(
        rawDuration / kotlin.math.sqrt(
            crit * crit + b * b
        )
    ) / root.r
}
