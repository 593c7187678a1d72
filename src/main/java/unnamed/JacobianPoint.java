/*
 * Point on a binary-field elliptic curve, held as X, a second coordinate L and one Z; getAffineY
 * recovers Y as (L + X) * X / Z. add and twice take shortcuts for infinity, for points with X = 0,
 * and for Z = 1 to skip multiplications. Both return a new point with the same normalized flag as
 * this one. negate keeps X and Z and replaces L by L + Z.
 */
package unnamed;

public class JacobianPoint
extends CurvePoint.BinaryPoint {
    public JacobianPoint(CurveContext curveContext, ECFieldElement x, ECFieldElement y) {
        this(curveContext, x, y, false);
    }

    /**
     * X and Y must both be null, for infinity, or both be set; a mixed pair throws
     * IllegalArgumentException.
     */
    public JacobianPoint(CurveContext curveContext, ECFieldElement x, ECFieldElement y, boolean normalized) {
        super(curveContext, x, y);
        boolean xIsNull = x == null;
        boolean yIsNull = y == null;
        if (xIsNull != yIsNull) {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }
        this.normalized = normalized;
    }

    JacobianPoint(CurveContext curveContext, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs, boolean normalized) {
        super(curveContext, x, y, zs);
        this.normalized = normalized;
    }

    @Override
    public CurvePoint add(CurvePoint curvePoint) {
        // Infinity is the identity, so the other operand comes back unchanged.
        if (this.isInfinity()) {
            return curvePoint;
        }
        if (curvePoint.isInfinity()) {
            return this;
        }
        CurveContext curveContext = this.getCurve();
        ECFieldElement x1 = this.x;
        ECFieldElement x2 = curvePoint.getRawXCoord();
        // When this X is 0, two zero-X points give infinity; otherwise the sum is recomputed with
        // the operands swapped, so the code below only sees a zero X on the other point.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return curveContext.getInfinity();
            }
            return curvePoint.add(this);
        }
        ECFieldElement l1 = this.y;
        ECFieldElement z1 = this.zs[0];
        ECFieldElement l2 = curvePoint.getRawYCoord();
        ECFieldElement z2 = curvePoint.getZCoord(0);
        boolean z1IsOne = z1.isOne();
        ECFieldElement u2;
        ECFieldElement s2;
        // Cross-multiplying by the other point's Z brings both points to a common denominator;
        // skipping it when Z is 1 saves a multiplication.
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = l2.multiply(z1);
        } else {
            u2 = x2;
            s2 = l2;
        }
        boolean z2IsOne = z2.isOne();
        ECFieldElement s1;
        if (!z2IsOne) {
            x1 = x1.multiply(z2);
            s1 = l1.multiply(z2);
        } else {
            s1 = l1;
        }
        ECFieldElement a = s1.add(s2);
        ECFieldElement b = x1.add(u2);
        // A zero b means equal X after scaling. If a is also zero the points are equal, so
        // doubling is used; otherwise they are negatives and sum to infinity.
        if (b.isZero()) {
            if (a.isZero()) {
                return this.twice();
            }
            return curveContext.getInfinity();
        }
        ECFieldElement x3;
        ECFieldElement z3;
        ECFieldElement l3;
        if (x2.isZero()) {
            // The other point has x = 0, so work from this point's affine coordinates
            CurvePoint normalizedPoint = this.normalize();
            ECFieldElement x = normalizedPoint.getXCoord();
            ECFieldElement y = normalizedPoint.getAffineY();
            ECFieldElement lambda = y.add(l2).divide(x);
            x3 = lambda.square().add(lambda).add(x).add(curveContext.getA());
            // A zero X3 is returned as a fresh point whose Y is the square root of the curve's b,
            // skipping the L formula below, which divides by X3.
            if (x3.isZero()) {
                return new JacobianPoint(curveContext, x3, curveContext.getB().sqrt(), this.normalized);
            }
            l3 = lambda.multiply(x.add(x3)).add(x3).add(y).divide(x3).add(x3);
            z3 = curveContext.fromBigInteger(CurveConstants.ONE);
        } else {
            ECFieldElement bSquared = b.square();
            ECFieldElement au1 = a.multiply(x1);
            ECFieldElement au2 = a.multiply(u2);
            x3 = au1.multiply(au2);
            if (x3.isZero()) {
                return new JacobianPoint(curveContext, x3, curveContext.getB().sqrt(), this.normalized);
            }
            ECFieldElement abz2 = a.multiply(bSquared);
            if (!z2IsOne) {
                abz2 = abz2.multiply(z2);
            }
            l3 = au2.add(bSquared).squarePlusProduct(abz2, l1.add(z1));
            // Z3 is a times b squared times both input Z values, with each Z factor skipped when
            // that Z is 1.
            z3 = !z1IsOne ? abz2.multiply(z1) : abz2;
        }
        return new JacobianPoint(curveContext, x3, l3, new ECFieldElement[]{z3}, this.normalized);
    }

    @Override
    public ECFieldElement getAffineY() {
        ECFieldElement eCFieldElement2 = this.x;
        ECFieldElement eCFieldElement3 = this.y;
        // Infinity and X = 0 return the stored second coordinate as Y unchanged.
        if (!this.isInfinity() && !eCFieldElement2.isZero()) {
            // Y = (L + X) * X / Z
            eCFieldElement3 = eCFieldElement3.add(eCFieldElement2);
            eCFieldElement3 = eCFieldElement3.multiply(eCFieldElement2);
            eCFieldElement2 = this.zs[0];
            boolean bl = eCFieldElement2.isOne();
            if (!bl) {
                eCFieldElement3 = eCFieldElement3.divide(eCFieldElement2);
            }
            return eCFieldElement3;
        }
        return eCFieldElement3;
    }

    @Override
    public CurvePoint negate() {
        if (this.isInfinity()) {
            return this;
        }
        ECFieldElement x = this.x;
        if (x.isZero()) {
            return this;
        }
        ECFieldElement l = this.y;
        ECFieldElement z = this.zs[0];
        ECFieldElement[] newZs = {z};
        // Negation only swaps L for L + Z; X and Z are shared with this point.
        return new JacobianPoint(this.curve, x, l.add(z), newZs, this.normalized);
    }

    @Override
    public CurvePoint twice() {
        if (this.isInfinity()) {
            return this;
        }
        CurveContext curveContext = this.getCurve();
        ECFieldElement x1 = this.x;
        if (x1.isZero()) {
            return curveContext.getInfinity();
        }
        ECFieldElement l1 = this.y;
        ECFieldElement z1 = this.zs[0];
        boolean z1IsOne = z1.isOne();
        ECFieldElement l1z1;
        if (z1IsOne) {
            l1z1 = l1;
        } else {
            l1z1 = l1.multiply(z1);
        }
        ECFieldElement z1Squared;
        if (z1IsOne) {
            z1Squared = z1;
        } else {
            z1Squared = z1.square();
        }
        ECFieldElement a = curveContext.getA();
        ECFieldElement aZ1Squared = !z1IsOne ? a.multiply(z1Squared) : a;
        // T = L^2 + L*Z + a*Z^2, with the Z powers skipped when Z is 1; a zero T gives the X = 0
        // point directly.
        ECFieldElement t = l1.square().add(l1z1).add(aZ1Squared);
        if (t.isZero()) {
            return new JacobianPoint(curveContext, t, curveContext.getB().sqrt(), this.normalized);
        }
        ECFieldElement x3 = t.square();
        ECFieldElement z3;
        if (z1IsOne) {
            z3 = t;
        } else {
            z3 = t.multiply(z1Squared);
        }
        // L3 = (X*Z)^2 + T*L*Z + X3 + Z3, using squarePlusProduct for the first two terms; X is
        // scaled by Z only when Z is not 1.
        ECFieldElement l3 = (!z1IsOne ? x1.multiply(z1) : x1).squarePlusProduct(t, l1z1).add(x3).add(z3);
        return new JacobianPoint(curveContext, x3, l3, new ECFieldElement[]{z3}, this.normalized);
    }
}
