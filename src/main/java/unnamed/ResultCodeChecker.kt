/*
 * Classifies integer result codes by exact membership in fixed sets, each written as a chain of
 * equality checks. The object holds no state, so the predicates may be called in any order. The
 * sets overlap: every isSpecialCodeA code is also an isTimeoutCode code, while the warning set
 * shares no code with either.
 */
package unnamed

object ResultCodeChecker {

    /**
     * Only exact matches count and there are no ranges, so 3006 is false although both 3005 and
     * 3008 are true.
     */
    fun isWarningCode(code: Int): Boolean {
        return code == 3005 ||
                code == 3008 ||
                code == 3015 ||
                code == 3022 ||
                code == 3301 ||
                code == 3302 ||
                code == 3304 ||
                code == 3305 ||
                code == 4019 ||
                code == 4053 ||
                code == 7006 ||
                code == 7010 ||
                code == 8030 ||
                code == 9010 ||
                code == 9011 ||
                code == 9014 ||
                code == 9015 ||
                code == 9022 ||
                code == 9301 ||
                code == 14001 ||
                code == 39008 ||
                code == 39009 ||
                code == 45004 ||
                code == 45009 ||
                code == 45011 ||
                code == 45013 ||
                code == 45015 ||
                code == 45018 ||
                code == 45020 ||
                code == 53026 ||
                code == 54001 ||
                code == 55001
    }

    /**
     * Each code here also makes isTimeoutCode true, so 3040, for example, passes both checks.
     */
    fun isSpecialCodeA(code: Int): Boolean {
        return code == 3020 ||
                code == 3035 ||
                code == 3037 ||
                code == 3026 ||
                code == 3027 ||
                code == 3040 ||
                code == 3041 ||
                code == 3042 ||
                code == 3043
    }

    /**
     * This is the isSpecialCodeA set plus 3007, 3009, 3010 and 3012.
     */
    fun isTimeoutCode(code: Int): Boolean {
        return code == 3007 ||
                code == 3012 ||
                code == 3020 ||
                code == 3035 ||
                code == 3037 ||
                code == 3009 ||
                code == 3010 ||
                code == 3026 ||
                code == 3027 ||
                code == 3040 ||
                code == 3041 ||
                code == 3042 ||
                code == 3043
    }

    /**
     * Matches the single value 9 only, so 9010 and 9301 return false here.
     */
    fun isCodeNine(code: Int): Boolean {
        return code == 9
    }
}
