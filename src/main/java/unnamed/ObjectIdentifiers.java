/*
 * Defines a tree of constants of type E. ROOT is built from a dotted string, and every other
 * constant comes from calling j on an earlier constant with a dotted suffix. Interface fields are
 * static and initialized in textual order, so a parent is always declared above the constants
 * taken from it.
 */
package unnamed;

public interface ObjectIdentifiers {
    E ROOT = new E("1.3.36.3");
    E ARC_2_1 = ROOT.j("2.1");
    E ARC_2_2 = ROOT.j("2.2");
    E ARC_2_3 = ROOT.j("2.3");
    E ARC_3_1 = ROOT.j("3.1");
    E ARC_3_1_2 = ARC_3_1.j("2");
    E ARC_3_1_3 = ARC_3_1.j("3");
    E ARC_3_1_4 = ARC_3_1.j("4");

    E ARC_3_2 = ROOT.j("3.2");
    E ARC_3_2_1 = ARC_3_2.j("1");
    E ARC_3_2_2 = ARC_3_2.j("2");

    /**
     * Taken from ROOT with a three-part suffix rather than from ARC_3_2, so it does not reference
     * ARC_3_2 at all.
     */
    E ARC_3_2_8 = ROOT.j("3.2.8");
    E ARC_3_2_8_1 = ARC_3_2_8.j("1");
    E ARC_3_2_8_1_1 = ARC_3_2_8_1.j("1");
    /**
     * All fourteen ATTRIBUTE constants share ARC_3_2_8_1_1 as parent, with suffixes "1" through
     * "14".
     */
    E ATTRIBUTE_1 = ARC_3_2_8_1_1.j("1");
    E ATTRIBUTE_2 = ARC_3_2_8_1_1.j("2");
    E ATTRIBUTE_3 = ARC_3_2_8_1_1.j("3");
    E ATTRIBUTE_4 = ARC_3_2_8_1_1.j("4");
    E ATTRIBUTE_5 = ARC_3_2_8_1_1.j("5");
    E ATTRIBUTE_6 = ARC_3_2_8_1_1.j("6");
    E ATTRIBUTE_7 = ARC_3_2_8_1_1.j("7");
    E ATTRIBUTE_8 = ARC_3_2_8_1_1.j("8");
    E ATTRIBUTE_9 = ARC_3_2_8_1_1.j("9");
    E ATTRIBUTE_10 = ARC_3_2_8_1_1.j("10");
    E ATTRIBUTE_11 = ARC_3_2_8_1_1.j("11");
    E ATTRIBUTE_12 = ARC_3_2_8_1_1.j("12");
    E ATTRIBUTE_13 = ARC_3_2_8_1_1.j("13");
    E ATTRIBUTE_14 = ARC_3_2_8_1_1.j("14");
}
