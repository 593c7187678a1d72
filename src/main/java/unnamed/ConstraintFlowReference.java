/*
 * Collects flow layout settings through setters and copies them onto one lazily created flow
 * widget in apply. Each field starts at a default that apply treats as unset: -1 for paddings,
 * horizontal gap, vertical align and max elements; 0 for margins and vertical gap; 0.5 for biases;
 * 2 for styles. Apply forwards only values that differ from these, but always forwards orientation
 * and horizontal align. setFloatValues keeps per-key numbers in three lazily created maps.
 */
package unnamed;

import androidx.constraintlayout.core.state.State;

import java.util.HashMap;

public class ConstraintFlowReference extends androidx.constraintlayout.core.state.d {
    protected int paddingRight = -1;
    protected int horizontalGap = -1;
    protected int paddingLeft = -1;
    protected int horizontalAlign = 0;
    protected int paddingTop = -1;
    protected int verticalAlign = -1;
    protected int paddingBottom = -1;
    protected int horizontalStyle = 2;
    protected int verticalStyle = 2;
    protected int marginStart = 0;
    protected int marginLeft = 0;
    protected int marginEnd = 0;
    protected int marginTop = 0;
    protected int verticalGap = 0;
    protected int marginBottom = 0;
    protected int maxElements = -1;
    protected int orientation = 0;
    protected float horizontalBias = 0.5f;
    protected float verticalBias = 0.5f;
    protected float biasLeft = 0.5f;
    protected float biasTop = 0.5f;
    protected HashMap<String, Float> firstValues;
    protected HashMap<String, Float> secondValues;
    protected HashMap<String, Float> thirdValues;
    /**
     * Created on the first call to u0 and reused afterwards, so repeated apply calls configure the
     * same widget.
     */
    protected androidx.constraintlayout.core.widgets.e flowWidget;

    public ConstraintFlowReference(State state, State.Helper helper) {
        super(state, helper);
        // A vertical flow helper starts with orientation 1; any other helper keeps 0 unless
        // setOrientation changes it.
        if (helper == State.Helper.VERTICAL_FLOW) {
            orientation = 1;
        }
    }

    public void setHorizontalGap(int n) {
        horizontalGap = n;
    }

    public void setVerticalStyle(int n) {
        verticalStyle = n;
    }

    public void setMarginEnd(int n) {
        marginEnd = n;
    }

    public void setPaddingTop(int n) {
        paddingTop = n;
    }

    public void setBiasTop(float j) {
        biasTop = j;
    }

    public void setPaddingBottom(int n) {
        paddingBottom = n;
    }

    public void setVerticalBias(float h) {
        verticalBias = h;
    }

    public void setPaddingLeft(int n) {
        paddingLeft = n;
    }

    public void setMaxElements(int n) {
        maxElements = n;
    }

    public void setOrientation(int f) {
        orientation = f;
    }

    public void setVerticalGap(int n) {
        verticalGap = n;
    }

    public void setMarginTop(int n) {
        marginTop = n;
    }

    public void setMarginBottom(int n) {
        marginBottom = n;
    }

    public void setMarginLeft(int n) {
        marginLeft = n;
    }

    public void setHorizontalStyle(int n) {
        horizontalStyle = n;
    }

    public void setMarginStart(int n) {
        marginStart = n;
    }

    public void setVerticalAlign(int u) {
        verticalAlign = u;
    }

    public void setHorizontalAlign(int n) {
        horizontalAlign = n;
    }

    @Override
    public void apply() {
        // Must come first, because flowWidget stays null until u0 creates it and every later call
        // uses it.
        u0();
        b(flowWidget);
        flowWidget.G2(orientation);
        flowWidget.L2(horizontalAlign);
        // A setter that stores the default value, such as setMarginTop(0), has the same effect as
        // never calling it, because these checks skip defaults.
        if (maxElements != -1) {
            flowWidget.F2(maxElements);
        }
        if (marginTop != 0) {
            flowWidget.O1(marginTop);
        }
        if (marginLeft != 0) {
            flowWidget.R1(marginLeft);
        }
        if (marginBottom != 0) {
            flowWidget.P1(marginBottom);
        }
        if (verticalGap != 0) {
            flowWidget.M1(verticalGap);
        }
        if (marginEnd != 0) {
            flowWidget.z2(marginEnd);
        }
        if (marginStart != 0) {
            flowWidget.J2(marginStart);
        }
        // i and j are inherited fields and follow the same 0.5 rule as the biases declared here.
        if (i != 0.5f) {
            flowWidget.y2(i);
        }
        if (biasLeft != 0.5f) {
            flowWidget.t2(biasLeft);
        }
        if (biasTop != 0.5f) {
            flowWidget.B2(biasTop);
        }
        if (j != 0.5f) {
            flowWidget.I2(j);
        }
        if (horizontalBias != 0.5f) {
            flowWidget.v2(horizontalBias);
        }
        if (verticalBias != 0.5f) {
            flowWidget.D2(verticalBias);
        }
        if (verticalStyle != 2) {
            flowWidget.x2(verticalStyle);
        }
        if (horizontalStyle != 2) {
            flowWidget.H2(horizontalStyle);
        }
        if (verticalAlign != -1) {
            flowWidget.K2(verticalAlign);
        }
        if (horizontalGap != -1) {
            flowWidget.w2(horizontalGap);
        }
        if (paddingLeft != -1) {
            flowWidget.E2(paddingLeft);
        }
        if (paddingTop != -1) {
            flowWidget.A2(paddingTop);
        }
        if (paddingRight != -1) {
            flowWidget.u2(paddingRight);
        }
        if (paddingBottom != -1) {
            flowWidget.C2(paddingBottom);
        }
        t0();
    }

    @Override
    public LayoutWidget u0() {
        if (flowWidget == null) {
            flowWidget = new androidx.constraintlayout.core.widgets.e();
        }
        return flowWidget;
    }

    /**
     * NaN means there is no value for that slot, so it is skipped and its map is not created. A
     * repeated key replaces its earlier number in each map that receives one. s0 is called with
     * the key every time, even when all three numbers are NaN.
     */
    public void setFloatValues(String s, float n, float n2, float n3) {
        super.s0(s);
        if (!Float.isNaN(n)) {
            if (firstValues == null) {
                firstValues = new HashMap<>();
            }
            firstValues.put(s, Float.valueOf(n));
        }
        if (!Float.isNaN(n2)) {
            if (secondValues == null) {
                secondValues = new HashMap<>();
            }
            secondValues.put(s, Float.valueOf(n2));
        }
        if (!Float.isNaN(n3)) {
            if (thirdValues == null) {
                thirdValues = new HashMap<>();
            }
            thirdValues.put(s, Float.valueOf(n3));
        }
    }

    public void setBiasLeft(float i) {
        biasLeft = i;
    }

    public void setPaddingRight(int n) {
        paddingRight = n;
    }

    public void setHorizontalBias(float g) {
        horizontalBias = g;
    }
}
