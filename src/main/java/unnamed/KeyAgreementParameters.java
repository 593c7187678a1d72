/*
 * Holds elliptic curve parameters as an AlgorithmParameterSpec: a curve, a point normalized once
 * at construction, two integers and a seed. Equality is defined by the curve and the point alone.
 */
package unnamed;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Parameter spec holding an elliptic curve, a point on it, two integers and a seed.
 */
public class KeyAgreementParameters
    implements AlgorithmParameterSpec
{
    private CurveContext curve;
    private CurvePoint domainParams;
    private BigInteger generator;
    private BigInteger order;
    private byte[] seed;

    public KeyAgreementParameters(CurveContext curve, CurvePoint generator, BigInteger order, BigInteger coFactor, byte[] seed)
    {
        this.curve = curve;
        // Stored already normalized, so getDomainParams, equals and hashCode all work on the
        // normalized point rather than on the argument.
        this.domainParams = generator.normalize();
        this.generator = order;
        this.order = coFactor;
        this.seed = seed;
    }

    /**
     * Base elliptic curve
     *
     * @return The curve
     */
    public CurveContext getCurve()
    {
        return this.curve;
    }

    /**
     * Normalized curve point
     * @return The point given at construction, normalized
     */
    public CurvePoint getDomainParams()
    {
        return this.domainParams;
    }

    /**
     * @return The first integer given at construction
     */
    public BigInteger getGenerator()
    {
        return this.generator;
    }


    @Override
    public boolean equals(Object o)
    {
        // The integers and the seed take no part in equality: two specs with the same curve and
        // point are equal whatever else they hold.
        if (!(o instanceof KeyAgreementParameters))
        {
            return false;
        }

        KeyAgreementParameters other = (KeyAgreementParameters)o;
        return this.getCurve().equalsCurve(other.getCurve()) &&
                this.getDomainParams().equalsPoint(other.getDomainParams());
    }

    @Override
    public int hashCode()
    {
        // Combines the hashes of the same two parts that equals compares, so equal specs hash
        // alike.
        int ret = this.getCurve().hashCode();
        ret ^= this.getDomainParams().hashCode();
        return ret;
    }
}
