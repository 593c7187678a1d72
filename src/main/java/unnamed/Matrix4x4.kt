/*
 * Inverts a 4x4 float matrix by expanding its determinant over 2x2 minors and then building the
 * adjugate divided by it. The arrays need at least 16 elements, and inv is written only when the
 * determinant isn't zero.
 */
package unnamed

/**
 * Inverts a 4x4 matrix.
 *
 * @return true on success, false on failure
 */
internal fun invertMatrix4x4(m: FloatArray, inv: FloatArray): Boolean {
    val m0 = m[0]
    val m1 = m[1]
    val m2 = m[2]
    val m3 = m[3]
    val m4 = m[4]
    val m5 = m[5]
    val m6 = m[6]
    val m7 = m[7]
    val m8 = m[8]
    val m9 = m[9]
    val m10 = m[10]
    val m11 = m[11]
    val m12 = m[12]
    val m13 = m[13]
    val m14 = m[14]
    val m15 = m[15]

    // The six s values are 2x2 minors of elements 0 to 7 and the six t values are minors of
    // elements 8 to 15, so each one is reused in several cofactors below.
    val s0 = m0 * m5 - m1 * m4
    val s1 = m0 * m6 - m2 * m4
    val s2 = m0 * m7 - m3 * m4
    val s3 = m1 * m6 - m2 * m5
    val s4 = m1 * m7 - m3 * m5
    val s5 = m2 * m7 - m3 * m6

    val t0 = m8 * m13 - m9 * m12
    val t1 = m8 * m14 - m10 * m12
    val t2 = m8 * m15 - m11 * m12
    val t3 = m9 * m14 - m10 * m13
    val t4 = m9 * m15 - m11 * m13
    val t5 = m10 * m15 - m11 * m14

    // Pairs each minor with its complement; for the identity, s0 = 1 and t5 = 1 while all the
    // others are 0, so det = 1.
    val det = (s0 * t5 - s1 * t4 + s2 * t3 +
            s3 * t2 - s4 * t1 + s5 * t0)
    // Only an exact 0.0f is rejected, and returning before any write leaves inv unchanged on
    // failure.
    if (det == 0.0f) {
        return false
    }
    val invDet = 1.0f / det

    // All inputs were copied into locals first, so m and inv may be the same array; for the
    // identity, inv[0] = m5 * t5 = 1.
    inv[0] = (m5 * t5 - m6 * t4 + m7 * t3) * invDet
    inv[1] = (-m1 * t5 + m2 * t4 - m3 * t3) * invDet
    inv[2] = (m13 * s5 - m14 * s4 + m15 * s3) * invDet
    inv[3] = (-m9 * s5 + m10 * s4 - m11 * s3) * invDet

    inv[4] = (-m4 * t5 + m6 * t2 - m7 * t1) * invDet
    inv[5] = (m0 * t5 - m2 * t2 + m3 * t1) * invDet
    inv[6] = (-m12 * s5 + m14 * s2 - m15 * s1) * invDet
    inv[7] = (m8 * s5 - m10 * s2 + m11 * s1) * invDet

    inv[8] = (m4 * t4 - m5 * t2 + m7 * t0) * invDet
    inv[9] = (-m0 * t4 + m1 * t2 - m3 * t0) * invDet
    inv[10] = (m12 * s4 - m13 * s2 + m15 * s0) * invDet
    inv[11] = (-m8 * s4 + m9 * s2 - m11 * s0) * invDet

    inv[12] = (-m4 * t3 + m5 * t1 - m6 * t0) * invDet
    inv[13] = (m0 * t3 - m1 * t1 + m2 * t0) * invDet
    inv[14] = (-m12 * s3 + m13 * s1 - m14 * s0) * invDet
    inv[15] = (m8 * s3 - m9 * s1 + m10 * s0) * invDet

    return true
}
