/*
 * Holds a mutable complex number as two Doubles and compares by value. Both parts are var, so
 * changing one after the object is stored as a hash key changes its hashCode.
 */
package unnamed

/**
 * 複素数(Double数値)を扱うためのクラス.
 */
class ComplexDouble(var real: Double, var imaginary: Double) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComplexDouble) return false

        // compareTo is used instead of == so that NaN equals NaN and 0.0 differs from -0.0. This
        // matches Double.hashCode, which keeps equals and hashCode consistent.
        if (this.real.compareTo(other.real) != 0) return false
        if (this.imaginary.compareTo(other.imaginary) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = real.hashCode()
        result = 31 * result + imaginary.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComplexDouble(_real=$real, _imaginary=$imaginary)"
    }

}
