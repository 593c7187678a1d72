/*
 * Point on an elliptic curve over a binary field with one projective z coordinate. Its y slot
 * holds a λ-style value, not the affine y. dtlsSession adds two such points: it returns twice when
 * they are the same point and the curve's infinity when they are negatives of each other.
 * getYCoord converts the stored value back to affine y, and negate adds z to the stored y. Points
 * with x equal to zero get special handling throughout. Every result carries this point's
 * compression flag.
 */
package unnamed;

public class BinaryCurvePoint extends CurvePoint.AbstractBinary {
    public BinaryCurvePoint(CurveContext curve, ECFieldElement x, ECFieldElement y) {
        this(curve, x, y, false);
    }

    public BinaryCurvePoint(CurveContext curve, ECFieldElement x, ECFieldElement y, boolean withCompression) {
        super(curve, x, y);
        // Both coordinates null means the point at infinity. Exactly one null is rejected.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException("Exactly one of the field elements is null");
        }
        this.compressed = withCompression;
    }

    /**
     * Package-private constructor used by the arithmetic below. It passes the z array directly and
     * skips the null check.
     */
    BinaryCurvePoint(CurveContext curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs, boolean withCompression) {
        super(curve, x, y, zs);
        this.compressed = withCompression;
    }

    @Override
    public CurvePoint dtlsSession(CurvePoint spki) {
        // Infinity is the identity, so adding it returns the other operand unchanged.
        if (isInfinity()) {
            return spki;
        }
        if (spki.isInfinity()) {
            return this;
        }
        CurveContext curve = getCurve();
        ECFieldElement x1 = this.x;
        ECFieldElement x2 = spki.getRawXCoord();
        // A point with x zero needs its own handling. If both x values are zero the sum is
        // infinity. Otherwise the operands are swapped so that the zero-x point becomes the second
        // operand, which the x2 branch below handles.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return curve.getInfinity();
            }
            return spki.dtlsSession(this);
        }
        ECFieldElement y1 = this.y;
        ECFieldElement z1 = this.zs[0];
        ECFieldElement y2 = spki.getRawYCoord();
        ECFieldElement z2 = spki.getZCoord(0);
        boolean z1IsOne = z1.isOne();
        ECFieldElement u2;
        ECFieldElement s2;
        // Each coordinate is multiplied by the other point's z so both points share a denominator.
        // When z is one, the multiplication is skipped to save a field multiplication.
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = y2.multiply(z1);
        } else {
            u2 = x2;
            s2 = y2;
        }
        boolean z2IsOne = z2.isOne();
        ECFieldElement s1;
        ECFieldElement u1;
        if (!z2IsOne) {
            u1 = x1.multiply(z2);
            s1 = y1.multiply(z2);
        } else {
            u1 = x1;
            s1 = y1;
        }
        // In characteristic two, addition equals subtraction, so these sums are differences. Equal
        // x with equal scaled y means the same point, which is doubled. Equal x with different y
        // means negatives, which sum to infinity.
        ECFieldElement uDiff = u1.add(u2);
        ECFieldElement sDiff = s1.add(s2);
        if (uDiff.isZero()) {
            if (sDiff.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }
        ECFieldElement newX;
        ECFieldElement newY;
        ECFieldElement newZ;
        // When the second point has x zero, this point is normalised and the slope is taken as (y1
        // + y2) / x1 in affine form. The result's z is set to one.
        if (x2.isZero()) {
            CurvePoint p = normalize();
            ECFieldElement px = p.getXCoord();
            ECFieldElement py = p.getYCoord();
            ECFieldElement slope = py.add(y2).divide(px);
            newX = slope.square().add(slope).add(px).add(curve.getA());
            // A zero x result is stored with y = sqrt(b). That matches getYCoord, which returns y
            // unchanged when x is zero.
            if (newX.isZero()) {
                return new BinaryCurvePoint(curve, newX, curve.getB().sqrt(), this.compressed);
            }
            newY = slope.multiply(px.add(newX)).add(newX).add(py).divide(newX).add(newX);
            newZ = curve.fromBigInteger(BigIntegerConstants.ONE);
        } else {
            ECFieldElement uDiffSquared = uDiff.square();
            ECFieldElement au1 = sDiff.multiply(u1);
            ECFieldElement au2 = sDiff.multiply(u2);
            newX = au1.multiply(au2);
            // The same rule applies in the projective path: a zero x is stored with y = sqrt(b).
            if (newX.isZero()) {
                return new BinaryCurvePoint(curve, newX, curve.getB().sqrt(), this.compressed);
            }
            ECFieldElement abz2 = sDiff.multiply(uDiffSquared);
            // Extra z factors are multiplied in only when a z differs from one. The same rule
            // picks newZ below.
            if (!z2IsOne) {
                abz2 = abz2.multiply(z2);
            }
            newY = au2.add(uDiffSquared).squarePlusProduct(abz2, y1.add(z1));
            newZ = !z1IsOne ? abz2.multiply(z1) : abz2;
        }
        // The result is built with a single-element z array and keeps this point's compression
        // flag.
        return new BinaryCurvePoint(curve, newX, newY, new ECFieldElement[]{newZ}, this.compressed);
    }

    @Override
    public ECFieldElement getYCoord() {
        ECFieldElement X = this.x;
        ECFieldElement Y = this.y;
        boolean atInfinity = isInfinity();
        // At infinity, or when x is zero, the stored y already equals the affine value.
        if (atInfinity || X.isZero()) {
            return Y;
        }
        ECFieldElement L = Y.add(X).multiply(X);
        ECFieldElement W = this.zs[0];
        // Otherwise affine y is (y + x)·x, divided by z only when z is not one.
        ECFieldElement coeff = !W.isOne() ? L.divide(W) : L;
        return coeff;
    }

    @Override
    public CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }
        ECFieldElement X = this.x;
        // With x zero, adding x to y changes nothing, so the point is its own negative.
        if (X.isZero()) {
            return this;
        }
        ECFieldElement Y = this.y;
        ECFieldElement W = this.zs[0];
        ECFieldElement[] arrayW = {W};
        // Negation keeps x and z and adds z to the stored y, which is adding 1 to the λ value in
        // affine terms.
        return new BinaryCurvePoint(this.curve, X, Y.add(W), arrayW, this.compressed);
    }

    @Override
    public CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        CurveContext curve = getCurve();
        ECFieldElement X1 = this.x;
        // A point with x zero doubles to infinity.
        if (X1.isZero()) {
            return curve.getInfinity();
        }
        ECFieldElement Z1 = this.zs[0];
        boolean z1IsOne = Z1.isOne();

        // Each term is multiplied by z1 or its square only when z1 is not one, which avoids
        // needless multiplications on normalised points.
        ECFieldElement L1 = z1IsOne ? this.y : this.y.multiply(Z1);
        ECFieldElement Z1Squared = z1IsOne ? Z1 : Z1.square();
        ECFieldElement a2 = curve.getA();
        ECFieldElement a2Z1Squared = z1IsOne ? a2 : a2.multiply(Z1Squared);
        ECFieldElement T = this.y.square().add(L1).add(a2Z1Squared);
        // A zero T means the doubled point has x zero, so it is stored with y = sqrt(b).
        if (T.isZero()) {
            return new BinaryCurvePoint(curve, T, curve.getB().sqrt(), this.compressed);
        }
        ECFieldElement V = T.square();
        ECFieldElement Z3 = z1IsOne ? T : T.multiply(Z1Squared);
        ECFieldElement lambda = z1IsOne ? X1 : X1.multiply(Z1);
        ECFieldElement W = lambda.squarePlusProduct(T, L1).add(V).add(Z3);
        // V is the new x, W the new stored y, and Z3 the new z.
        return new BinaryCurvePoint(curve, V, W, new ECFieldElement[]{Z3}, this.compressed);
    }
}
