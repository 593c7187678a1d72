/*
 * Helpers for 4x4 float matrices stored row-major in 16-element arrays. dot multiplies one row of
 * m1 by one column of m2, which gives one entry of their product. isIdentity compares every
 * element exactly, so a value such as 0.9999999 makes it return false.
 */
package unnamed

internal fun dot(m1: FloatArray, row: Int, m2: FloatArray, column: Int): Float {
    return dotRowColumn(m1, row, m2, column)
}

// Dot product of row [row] of [m1] and column [column] of [m2], both 4x4 row-major.
private fun dotRowColumn(m1: FloatArray, row: Int, m2: FloatArray, column: Int): Float {
    val rowStart = row * 4
    return m1[rowStart] * m2[column] +
            m1[rowStart + 1] * m2[4 + column] +
            m1[rowStart + 2] * m2[8 + column] +
            m1[rowStart + 3] * m2[12 + column]
}

internal fun FloatArray.isIdentity(): Boolean {
    for (i in 0 until 4) {
        for (j in 0 until 4) {
            if (this[i * 4 + j] != if (i == j) 1.0f else 0.0f) {
                return false
            }
        }
    }
    return true
}
