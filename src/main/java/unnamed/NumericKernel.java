/*
 * Evaluates at x either one indexed value or fills caller arrays with values or derivatives.
 */
package unnamed;

public abstract class NumericKernel {
    public abstract double valueAt(double x, int index);

    public abstract void fillValues(double x, double[] coeff);

    public abstract void fillFloatValues(double x, float[] coeff);

    public abstract void fillDerivatives(double x, double[] derivative);
}
