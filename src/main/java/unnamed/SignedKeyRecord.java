/*
 * Extends KeyAgreementParameters with a label, passing the curve context, generator, order,
 * cofactor and private key bytes straight to the superclass.
 */
package unnamed;

import java.math.BigInteger;

public class SignedKeyRecord extends KeyAgreementParameters {
    private String label;

    public SignedKeyRecord(String label, CurveContext curveContext, CurvePoint generator, 
                          BigInteger order, BigInteger cofactor, byte[] privateKey) {
        super(curveContext, generator, order, cofactor, privateKey);
        this.label = label;
    }
}
