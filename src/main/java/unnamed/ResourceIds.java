/*
 * Defines 326 named int constants and no behaviour, for other classes to read by name. Each field
 * is public static final with a literal initializer, which makes it a compile-time constant: javac
 * copies the value into every class that uses it, so a changed value reaches those classes only
 * after they are recompiled too. The names form a grid of a letter family (uppercase, or Small
 * followed by a letter) and an optional digit suffix, and all values are distinct. Within one
 * suffix column the values rise from A to Z, and the columns themselves never overlap. The fields after
 * the grid are the R ids of the views, menu items and navigation actions that the screens read by name.
 */
package unnamed;

/**
 * Declared final with only static members, so it cannot be subclassed and an instance would carry
 * no state. Because every value is a distinct constant expression, any of them can share one
 * switch as case labels; giving two fields the same value would make such a switch fail to
 * compile.
 */
public final class ResourceIds {

    /**
     * Uppercase no-suffix column: resIdA through resIdT step by exactly one from 2131362380 to
     * 2131362399, and resIdA is one above resIdSmallZ (2131362379), so this column directly
     * follows the lowercase no-suffix column in value.
     */
    public final static int resIdA = 2131362380;
    
    /**
     * Uppercase suffix-0 column opens one above resIdSmallZ0 (2131362606); resIdA0 through resIdI0
     * then step by one up to 2131362615.
     */
    public final static int resIdA0 = 2131362607;
    
    /**
     * Uppercase suffix-1 column opens one above resIdSmallZ1 (2131363028) and rises unevenly to
     * resIdZ1 at 2131363112, a span of 83 over 26 names.
     */
    public final static int resIdA1 = 2131363029;
    
    /**
     * Uppercase suffix-2 column opens one above resIdSmallZ2 (2131363228); its steps range from 1
     * (resIdI2 to resIdJ2) up to 93 (resIdU2 to resIdV2).
     */
    public final static int resIdA2 = 2131363229;
    
    /**
     * Uppercase suffix-3 column opens one above resIdSmallZ3 (2131363647), and resIdA3 through
     * resIdJ3 step by one up to 2131363657.
     */
    public final static int resIdA3 = 2131363648;
    
    /**
     * Uppercase suffix-4 column is the only one that does not open right after its lowercase
     * partner: resIdSmallZ4 is 2131363914, 22 below this value. It ends at resIdZ4, exactly one
     * below resIdSmallA5.
     */
    public final static int resIdA4 = 2131363936;
    
    public final static int resIdB = 2131362381;
    
    public final static int resIdB0 = 2131362608;
    
    public final static int resIdB1 = 2131363030;
    
    public final static int resIdB2 = 2131363230;
    
    public final static int resIdB3 = 2131363649;
    
    public final static int resIdB4 = 2131363950;
    
    public final static int resIdC = 2131362382;
    
    public final static int resIdC0 = 2131362609;
    
    public final static int resIdC1 = 2131363039;
    
    public final static int resIdC2 = 2131363232;
    
    public final static int resIdC3 = 2131363650;
    
    public final static int resIdC4 = 2131363952;
    
    public final static int resIdD = 2131362383;
    
    public final static int resIdD0 = 2131362610;
    
    public final static int resIdD1 = 2131363044;
    
    public final static int resIdD2 = 2131363233;
    
    public final static int resIdD3 = 2131363651;
    
    public final static int resIdD4 = 2131363964;
    
    public final static int resIdE = 2131362384;
    
    public final static int resIdE0 = 2131362611;
    
    public final static int resIdE1 = 2131363046;
    
    public final static int resIdE2 = 2131363236;
    
    public final static int resIdE3 = 2131363652;
    
    public final static int resIdE4 = 2131363965;
    
    public final static int resIdF = 2131362385;
    
    public final static int resIdF0 = 2131362612;
    
    public final static int resIdF1 = 2131363052;
    
    public final static int resIdF2 = 2131363238;
    
    public final static int resIdF3 = 2131363653;
    
    public final static int resIdF4 = 2131363976;
    
    public final static int resIdG = 2131362386;
    
    public final static int resIdG0 = 2131362613;
    
    public final static int resIdG1 = 2131363053;
    
    public final static int resIdG2 = 2131363241;
    
    public final static int resIdG3 = 2131363654;
    
    public final static int resIdG4 = 2131363979;
    
    public final static int resIdH = 2131362387;
    
    public final static int resIdH0 = 2131362614;
    
    public final static int resIdH1 = 2131363055;
    
    public final static int resIdH2 = 2131363305;
    
    public final static int resIdH3 = 2131363655;
    
    public final static int resIdH4 = 2131363984;
    
    public final static int resIdI = 2131362388;
    
    public final static int resIdI0 = 2131362615;
    
    public final static int resIdI1 = 2131363059;
    
    public final static int resIdI2 = 2131363308;
    
    public final static int resIdI3 = 2131363656;
    
    public final static int resIdI4 = 2131363992;
    
    public final static int resIdJ = 2131362389;
    
    /**
     * resIdJ0 sits 7 above resIdI0 (2131362615), ending the step-one run that starts at resIdA0.
     */
    public final static int resIdJ0 = 2131362622;
    
    public final static int resIdJ1 = 2131363060;
    
    public final static int resIdJ2 = 2131363309;
    
    public final static int resIdJ3 = 2131363657;
    
    public final static int resIdJ4 = 2131363994;
    
    public final static int resIdK = 2131362390;
    
    public final static int resIdK0 = 2131362623;
    
    public final static int resIdK1 = 2131363061;
    
    public final static int resIdK2 = 2131363310;
    
    /**
     * resIdK3 is 3 above resIdJ3 (2131363657), ending the step-one run of the suffix-3 column
     * begun at resIdA3.
     */
    public final static int resIdK3 = 2131363660;
    
    public final static int resIdK4 = 2131363995;
    
    public final static int resIdL = 2131362391;
    
    public final static int resIdL0 = 2131362624;
    
    public final static int resIdL1 = 2131363067;
    
    public final static int resIdL2 = 2131363311;
    
    public final static int resIdL3 = 2131363661;
    
    public final static int resIdL4 = 2131364003;
    
    public final static int resIdM = 2131362392;
    
    public final static int resIdM0 = 2131362625;
    
    public final static int resIdM1 = 2131363068;
    
    public final static int resIdM2 = 2131363312;
    
    public final static int resIdM3 = 2131363663;
    
    public final static int resIdM4 = 2131364004;
    
    public final static int resIdN = 2131362393;
    
    public final static int resIdN0 = 2131362626;
    
    public final static int resIdN1 = 2131363070;
    
    public final static int resIdN2 = 2131363322;
    
    public final static int resIdN3 = 2131363670;
    
    public final static int resIdN4 = 2131364027;
    
    public final static int resIdO = 2131362394;
    
    public final static int resIdO0 = 2131362632;
    
    public final static int resIdO1 = 2131363082;
    
    public final static int resIdO2 = 2131363332;
    
    public final static int resIdO3 = 2131363686;
    
    public final static int resIdO4 = 2131364031;
    
    public final static int resIdP = 2131362395;
    
    public final static int resIdP0 = 2131362646;
    
    public final static int resIdP1 = 2131363085;
    
    public final static int resIdP2 = 2131363333;
    
    public final static int resIdP3 = 2131363693;
    
    public final static int resIdP4 = 2131364032;
    
    public final static int resIdQ = 2131362396;
    
    public final static int resIdQ0 = 2131362647;
    
    public final static int resIdQ1 = 2131363086;
    
    public final static int resIdQ2 = 2131363335;
    
    public final static int resIdQ3 = 2131363695;
    
    public final static int resIdQ4 = 2131364033;
    
    public final static int resIdR = 2131362397;
    
    public final static int resIdR0 = 2131362648;
    
    public final static int resIdR1 = 2131363087;
    
    public final static int resIdR2 = 2131363336;
    
    public final static int resIdR3 = 2131363700;
    
    public final static int resIdR4 = 2131364034;
    
    public final static int resIdS = 2131362398;
    
    public final static int resIdS0 = 2131362649;
    
    /**
     * resIdS1 is 13 above resIdR1 (2131363087), the widest step in the uppercase suffix-1 column.
     */
    public final static int resIdS1 = 2131363100;
    
    public final static int resIdS2 = 2131363337;
    
    public final static int resIdS3 = 2131363701;
    
    /**
     * resIdS4 is 30 above resIdR4 (2131364034), the widest step in the uppercase suffix-4 column.
     */
    public final static int resIdS4 = 2131364064;
    
    public final static int resIdT = 2131362399;
    
    public final static int resIdT0 = 2131362650;
    
    public final static int resIdT1 = 2131363101;
    
    public final static int resIdT2 = 2131363338;
    
    public final static int resIdT3 = 2131363702;
    
    public final static int resIdT4 = 2131364077;
    
    /**
     * resIdU breaks the step-one run at 10 above resIdT (2131362399); resIdV and resIdW follow at
     * 2131362423 and 2131362433 before resIdX, resIdY and resIdZ return to steps of one.
     */
    public final static int resIdU = 2131362409;
    
    public final static int resIdU0 = 2131362652;
    
    public final static int resIdU1 = 2131363102;
    
    public final static int resIdU2 = 2131363341;
    
    /**
     * resIdU3 is 21 above resIdT3 (2131363702), the widest step in the uppercase suffix-3 column.
     */
    public final static int resIdU3 = 2131363723;
    
    public final static int resIdU4 = 2131364078;
    
    public final static int resIdV = 2131362423;
    
    public final static int resIdV0 = 2131362653;
    
    public final static int resIdV1 = 2131363103;
    
    /**
     * resIdV2 is 93 above resIdU2 (2131363341), the widest step in any uppercase column.
     */
    public final static int resIdV2 = 2131363434;
    
    public final static int resIdV3 = 2131363724;
    
    public final static int resIdV4 = 2131364081;
    
    public final static int resIdW = 2131362433;
    
    /**
     * resIdW0 is 64 above resIdV0 (2131362653), so the uppercase suffix-0 column spans 2131362607
     * to 2131362720.
     */
    public final static int resIdW0 = 2131362717;
    
    public final static int resIdW1 = 2131363109;
    
    public final static int resIdW2 = 2131363435;
    
    public final static int resIdW3 = 2131363732;
    
    public final static int resIdW4 = 2131364083;
    
    public final static int resIdX = 2131362434;
    
    public final static int resIdX0 = 2131362718;
    
    public final static int resIdX1 = 2131363110;
    
    public final static int resIdX2 = 2131363442;
    
    public final static int resIdX3 = 2131363738;
    
    public final static int resIdX4 = 2131364085;
    
    public final static int resIdY = 2131362435;
    
    public final static int resIdY0 = 2131362719;
    
    public final static int resIdY1 = 2131363111;
    
    public final static int resIdY2 = 2131363444;
    
    public final static int resIdY3 = 2131363741;
    
    public final static int resIdY4 = 2131364088;
    
    /**
     * resIdZ tops the uppercase no-suffix column at 2131362436; resIdSmallA0 comes 3 above it.
     */
    public final static int resIdZ = 2131362436;
    
    public final static int resIdZ0 = 2131362720;
    
    public final static int resIdZ1 = 2131363112;
    
    public final static int resIdZ2 = 2131363446;
    
    public final static int resIdZ3 = 2131363742;
    
    /**
     * resIdZ4 is the largest uppercase value, and resIdSmallA5 (2131364097) is exactly one above
     * it.
     */
    public final static int resIdZ4 = 2131364096;
    
    /**
     * Lowercase family starts here, and resIdSmallA holds the smallest value in the class. Sorted
     * by value, the whole class reads: lowercase no suffix, uppercase no suffix, lowercase 0,
     * uppercase 0, and so on through uppercase 4, then lowercase 5.
     */
    public final static int resIdSmallA = 2131361888;
    
    /**
     * Lowercase suffix-0 column opens 3 above resIdZ (2131362436) and ends at resIdSmallZ0, one
     * below resIdA0.
     */
    public final static int resIdSmallA0 = 2131362439;
    
    /**
     * Lowercase suffix-1 column opens 9 above resIdZ0 (2131362720) and ends at resIdSmallZ1, one
     * below resIdA1.
     */
    public final static int resIdSmallA1 = 2131362729;
    
    /**
     * Lowercase suffix-2 column opens 3 above resIdZ1 (2131363112) and ends one below resIdA2.
     */
    public final static int resIdSmallA2 = 2131363115;
    
    /**
     * Lowercase suffix-3 column opens 2 above resIdZ2 (2131363446) and ends one below resIdA3.
     */
    public final static int resIdSmallA3 = 2131363448;
    
    /**
     * Lowercase suffix-4 column opens 10 above resIdZ3 (2131363742) and ends at resIdSmallZ4, 22
     * below resIdA4.
     */
    public final static int resIdSmallA4 = 2131363752;
    
    /**
     * Suffix 5 exists only for resIdSmallA through resIdSmallN; every other letter, uppercase or
     * lowercase, stops at suffix 4. The suffix-5 column opens one above resIdZ4 (2131364096).
     */
    public final static int resIdSmallA5 = 2131364097;
    
    /**
     * resIdSmallB is 200 above resIdSmallA, the widest step in the lowercase no-suffix column,
     * which then climbs by at most 43 per letter to resIdSmallZ.
     */
    public final static int resIdSmallB = 2131362088;
    
    public final static int resIdSmallB0 = 2131362440;
    
    public final static int resIdSmallB1 = 2131362738;
    
    public final static int resIdSmallB2 = 2131363116;
    
    public final static int resIdSmallB3 = 2131363457;
    
    public final static int resIdSmallB4 = 2131363754;
    
    public final static int resIdSmallB5 = 2131364115;
    
    public final static int resIdSmallC = 2131362131;
    
    public final static int resIdSmallC0 = 2131362441;
    
    public final static int resIdSmallC1 = 2131362751;
    
    public final static int resIdSmallC2 = 2131363118;
    
    public final static int resIdSmallC3 = 2131363476;
    
    public final static int resIdSmallC4 = 2131363755;
    
    /**
     * resIdSmallC5 is 115 above resIdSmallB5 (2131364115), the widest step in the suffix-5 column.
     */
    public final static int resIdSmallC5 = 2131364230;
    
    public final static int resIdSmallD = 2131362137;
    
    public final static int resIdSmallD0 = 2131362442;
    
    public final static int resIdSmallD1 = 2131362753;
    
    public final static int resIdSmallD2 = 2131363119;
    
    public final static int resIdSmallD3 = 2131363477;
    
    public final static int resIdSmallD4 = 2131363761;
    
    public final static int resIdSmallD5 = 2131364231;
    
    public final static int resIdSmallE = 2131362141;
    
    public final static int resIdSmallE0 = 2131362443;
    
    public final static int resIdSmallE1 = 2131362757;
    
    public final static int resIdSmallE2 = 2131363120;
    
    public final static int resIdSmallE3 = 2131363480;
    
    public final static int resIdSmallE4 = 2131363762;
    
    public final static int resIdSmallE5 = 2131364277;
    
    public final static int resIdSmallF = 2131362149;
    
    public final static int resIdSmallF0 = 2131362457;
    
    public final static int resIdSmallF1 = 2131362761;
    
    public final static int resIdSmallF2 = 2131363121;
    
    public final static int resIdSmallF3 = 2131363498;
    
    public final static int resIdSmallF4 = 2131363763;
    
    public final static int resIdSmallF5 = 2131364278;
    
    public final static int resIdSmallG = 2131362183;
    
    public final static int resIdSmallG0 = 2131362458;
    
    public final static int resIdSmallG1 = 2131362774;
    
    public final static int resIdSmallG2 = 2131363124;
    
    /**
     * resIdSmallG3 is 76 above resIdSmallF3 (2131363498), the widest step in the lowercase
     * suffix-3 column; resIdSmallG3 through resIdSmallK3 then step by one.
     */
    public final static int resIdSmallG3 = 2131363574;
    
    public final static int resIdSmallG4 = 2131363774;
    
    public final static int resIdSmallG5 = 2131364279;
    
    public final static int resIdSmallH = 2131362184;
    
    public final static int resIdSmallH0 = 2131362463;
    
    public final static int resIdSmallH1 = 2131362776;
    
    public final static int resIdSmallH2 = 2131363125;
    
    public final static int resIdSmallH3 = 2131363575;
    
    public final static int resIdSmallH4 = 2131363792;
    
    public final static int resIdSmallH5 = 2131364285;
    
    public final static int resIdSmallI = 2131362186;
    
    public final static int resIdSmallI0 = 2131362464;
    
    public final static int resIdSmallI1 = 2131362780;
    
    public final static int resIdSmallI2 = 2131363127;
    
    public final static int resIdSmallI3 = 2131363576;
    
    public final static int resIdSmallI4 = 2131363793;
    
    public final static int resIdSmallI5 = 2131364289;
    
    public final static int resIdSmallJ = 2131362187;
    
    /**
     * resIdSmallJ0 is 51 above resIdSmallI0 (2131362464), the widest step in the lowercase
     * suffix-0 column; resIdSmallK0 through resIdSmallQ0 then step by one from 2131362537.
     */
    public final static int resIdSmallJ0 = 2131362515;
    
    public final static int resIdSmallJ1 = 2131362796;
    
    public final static int resIdSmallJ2 = 2131363129;
    
    public final static int resIdSmallJ3 = 2131363577;
    
    public final static int resIdSmallJ4 = 2131363794;
    
    /**
     * resIdSmallJ5 through resIdSmallN5 step by exactly one, from 2131364301 to 2131364305.
     */
    public final static int resIdSmallJ5 = 2131364301;
    
    public final static int resIdSmallK = 2131362189;
    
    public final static int resIdSmallK0 = 2131362537;
    
    public final static int resIdSmallK1 = 2131362799;
    
    public final static int resIdSmallK2 = 2131363135;
    
    public final static int resIdSmallK3 = 2131363578;
    
    public final static int resIdSmallK4 = 2131363795;
    
    public final static int resIdSmallK5 = 2131364302;
    
    public final static int resIdSmallL = 2131362194;
    
    public final static int resIdSmallL0 = 2131362538;
    
    public final static int resIdSmallL1 = 2131362800;
    
    public final static int resIdSmallL2 = 2131363136;
    
    public final static int resIdSmallL3 = 2131363580;
    
    public final static int resIdSmallL4 = 2131363796;
    
    public final static int resIdSmallL5 = 2131364303;
    
    public final static int resIdSmallM = 2131362195;
    
    public final static int resIdSmallM0 = 2131362539;
    
    public final static int resIdSmallM1 = 2131362801;
    
    public final static int resIdSmallM2 = 2131363137;
    
    public final static int resIdSmallM3 = 2131363581;
    
    public final static int resIdSmallM4 = 2131363797;
    
    public final static int resIdSmallM5 = 2131364304;
    
    public final static int resIdSmallN = 2131362204;
    
    public final static int resIdSmallN0 = 2131362540;
    
    public final static int resIdSmallN1 = 2131362805;
    
    public final static int resIdSmallN2 = 2131363138;
    
    public final static int resIdSmallN3 = 2131363582;
    
    public final static int resIdSmallN4 = 2131363798;
    
    /**
     * resIdSmallN5 is the largest value in the class and the last name with suffix 5.
     */
    public final static int resIdSmallN5 = 2131364305;
    
    public final static int resIdSmallO = 2131362230;
    
    public final static int resIdSmallO0 = 2131362541;
    
    public final static int resIdSmallO1 = 2131362806;
    
    public final static int resIdSmallO2 = 2131363139;
    
    public final static int resIdSmallO3 = 2131363600;
    
    /**
     * resIdSmallO4 is the last name for O; from O onward the lowercase letters stop at suffix 4,
     * with six names each like every uppercase letter.
     */
    public final static int resIdSmallO4 = 2131363813;
    
    public final static int resIdSmallP = 2131362244;
    
    public final static int resIdSmallP0 = 2131362542;
    
    public final static int resIdSmallP1 = 2131362809;
    
    public final static int resIdSmallP2 = 2131363140;
    
    public final static int resIdSmallP3 = 2131363601;
    
    public final static int resIdSmallP4 = 2131363815;
    
    public final static int resIdSmallQ = 2131362277;
    
    public final static int resIdSmallQ0 = 2131362543;
    
    public final static int resIdSmallQ1 = 2131362851;
    
    public final static int resIdSmallQ2 = 2131363141;
    
    public final static int resIdSmallQ3 = 2131363602;
    
    /**
     * resIdSmallQ4 is 58 above resIdSmallP4 (2131363815), the widest step in the lowercase
     * suffix-4 column.
     */
    public final static int resIdSmallQ4 = 2131363873;
    
    public final static int resIdSmallR = 2131362285;
    
    public final static int resIdSmallR0 = 2131362552;
    
    /**
     * resIdSmallR1 is 69 above resIdSmallQ1 (2131362851), the widest step in the lowercase
     * suffix-1 column.
     */
    public final static int resIdSmallR1 = 2131362920;
    
    public final static int resIdSmallR2 = 2131363142;
    
    public final static int resIdSmallR3 = 2131363604;
    
    public final static int resIdSmallR4 = 2131363874;
    
    public final static int resIdSmallS = 2131362312;
    
    public final static int resIdSmallS0 = 2131362553;
    
    public final static int resIdSmallS1 = 2131362944;
    
    public final static int resIdSmallS2 = 2131363146;
    
    public final static int resIdSmallS3 = 2131363606;
    
    public final static int resIdSmallS4 = 2131363876;
    
    public final static int resIdSmallT = 2131362313;
    
    public final static int resIdSmallT0 = 2131362554;
    
    public final static int resIdSmallT1 = 2131362979;
    
    public final static int resIdSmallT2 = 2131363147;
    
    public final static int resIdSmallT3 = 2131363607;
    
    public final static int resIdSmallT4 = 2131363882;
    
    public final static int resIdSmallU = 2131362347;
    
    public final static int resIdSmallU0 = 2131362557;
    
    public final static int resIdSmallU1 = 2131362991;
    
    /**
     * resIdSmallU2 is 36 above resIdSmallT2 (2131363147), the widest step in the lowercase
     * suffix-2 column.
     */
    public final static int resIdSmallU2 = 2131363183;
    
    public final static int resIdSmallU3 = 2131363609;
    
    public final static int resIdSmallU4 = 2131363885;
    
    public final static int resIdSmallV = 2131362355;
    
    public final static int resIdSmallV0 = 2131362558;
    
    public final static int resIdSmallV1 = 2131362997;
    
    public final static int resIdSmallV2 = 2131363187;
    
    public final static int resIdSmallV3 = 2131363610;
    
    public final static int resIdSmallV4 = 2131363886;
    
    public final static int resIdSmallW = 2131362376;
    
    public final static int resIdSmallW0 = 2131362574;
    
    public final static int resIdSmallW1 = 2131362998;
    
    public final static int resIdSmallW2 = 2131363188;
    
    public final static int resIdSmallW3 = 2131363616;
    
    public final static int resIdSmallW4 = 2131363887;
    
    public final static int resIdSmallX = 2131362377;
    
    public final static int resIdSmallX0 = 2131362577;
    
    public final static int resIdSmallX1 = 2131362999;
    
    public final static int resIdSmallX2 = 2131363189;
    
    public final static int resIdSmallX3 = 2131363628;
    
    public final static int resIdSmallX4 = 2131363895;
    
    public final static int resIdSmallY = 2131362378;
    
    public final static int resIdSmallY0 = 2131362599;
    
    public final static int resIdSmallY1 = 2131363008;
    
    public final static int resIdSmallY2 = 2131363196;
    
    public final static int resIdSmallY3 = 2131363629;
    
    public final static int resIdSmallY4 = 2131363897;
    
    /**
     * resIdSmallZ closes the lowercase no-suffix column one below resIdA, so the values from
     * resIdSmallW (2131362376) through resIdT (2131362399) run without a gap.
     */
    public final static int resIdSmallZ = 2131362379;
    
    public final static int resIdSmallZ0 = 2131362606;
    
    public final static int resIdSmallZ1 = 2131363028;
    
    public final static int resIdSmallZ2 = 2131363228;
    
    public final static int resIdSmallZ3 = 2131363647;
    
    /**
     * The last declared field but not the largest value, since resIdSmallN5 is larger: fields are
     * declared in name order, so value order cannot be read from line order.
     */
    public final static int resIdSmallZ4 = 2131363914;
    public final static int actionButton = R.id.actionButton;
    public final static int action_to_appointmentList = R.id.action_to_appointmentList;
    public final static int action_to_createRoom = R.id.action_to_createRoom;
    public final static int action_to_roomDetail = R.id.action_to_roomDetail;
    public final static int action_to_roomList = R.id.action_to_roomList;
    public final static int action_transition_to_createRoom = R.id.action_transition_to_createRoom;
    public final static int approachButton = R.id.approachButton;
    public final static int avatarFirst = R.id.avatarFirst;
    public final static int avatarSecond = R.id.avatarSecond;
    public final static int avatarThird = R.id.avatarThird;
    public final static int extraCountText = R.id.extraCountText;
    public final static int listItemIcon = R.id.listItemIcon;
    public final static int listItemTitle = R.id.listItemTitle;
    public final static int menu_icon = R.id.menu_icon;
    public final static int menu_icon_image = R.id.menu_icon_image;
    public final static int menu_reaction = R.id.menu_reaction;
    public final static int menu_ticket = R.id.menu_ticket;
    public final static int partnerIconImage = R.id.partnerIconImage;
    public final static int partnerIconMenu = R.id.partnerIconMenu;
    public final static int profileGroupFooter = R.id.profileGroupFooter;
    public final static int profileGroupSection1 = R.id.profileGroupSection1;
    public final static int profileGroupSection2 = R.id.profileGroupSection2;
    public final static int profileGroupSection3 = R.id.profileGroupSection3;
    public final static int profileGroupSection4 = R.id.profileGroupSection4;
    public final static int profileGroupSection5 = R.id.profileGroupSection5;
    public final static int profileGroupSection6 = R.id.profileGroupSection6;
    public final static int profileGroupSection7 = R.id.profileGroupSection7;
    public final static int profileGroupSubtitle = R.id.profileGroupSubtitle;
    public final static int profileGroupTitle = R.id.profileGroupTitle;
    public final static int resIdImageView = R.id.resIdImageView;
    public final static int resIdTextView = R.id.resIdTextView;
    public final static int resourceId = R.style.resourceId;
    public final static int singleText = R.id.singleText;
    public final static int stock_container = R.id.stock_container;
}
