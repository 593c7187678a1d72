/*
 * Holds fixed RGB colours in six groups, each a scale from black through dark to light tints,
 * built once when the object is first accessed. Color(r, g, b) takes channel values from 0 to 255
 * at full opacity. Only the non-private entries can be reached from other code.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object ColorPalette3 {
    /**
     * In every group shade1 is pure black, and shade3 (shade4 in group 1) is pure white, so these
     * values repeat across groups as separate constants.
     */
    private val colorG1Shade1 = Color(0, 0, 0)
    private val colorG1Shade2 = Color(0, 0, 0)
    /**
     * Group 1 is a red scale: apart from the white shade4, channels rise from shade3 (65, 14, 11)
     * to shade14 (255, 251, 249).
     */
    val colorG1Shade3 = Color(65, 14, 11)
    val colorG1Shade4 = Color(255, 255, 255)
    val colorG1Shade5 = Color(96, 20, 16)
    val colorG1Shade6 = Color(140, 29, 24)
    val colorG1Shade7 = Color(179, 38, 30)
    private val colorG1Shade8 = Color(220, 54, 46)
    private val colorG1Shade9 = Color(228, 105, 98)
    private val colorG1Shade10 = Color(236, 146, 142)
    val colorG1Shade11 = Color(242, 184, 181)
    val colorG1Shade12 = Color(249, 222, 220)
    private val colorG1Shade13 = Color(252, 238, 238)
    private val colorG1Shade14 = Color(255, 251, 249)
    /**
     * Group 2 is a near-neutral grey scale that is not sorted: shade10 (14, 14, 17) and shade13
     * (20, 19, 23) are darker than shade4 (32, 31, 35), so shade numbers here do not give
     * brightness order.
     */
    val colorG2Shade1 = Color(0, 0, 0)
    val colorG2Shade2 = Color(28, 27, 31)
    val colorG2Shade3 = Color(255, 255, 255)
    val colorG2Shade4 = Color(32, 31, 35)
    val colorG2Shade5 = Color(43, 41, 45)
    /**
     * Shades 6, 7 and 8 share (49, 48, 51) but are independent constants, so changing one leaves
     * the other two as they are.
     */
    val colorG2Shade6 = Color(49, 48, 51)
    val colorG2Shade7 = Color(49, 48, 51)
    val colorG2Shade8 = Color(49, 48, 51)
    private val colorG2Shade9 = Color(72, 70, 73)
    val colorG2Shade10 = Color(14, 14, 17)
    private val colorG2Shade11 = Color(96, 93, 98)
    private val colorG2Shade12 = Color(120, 117, 121)
    val colorG2Shade13 = Color(20, 19, 23)
    private val colorG2Shade14 = Color(147, 144, 148)
    private val colorG2Shade15 = Color(174, 170, 174)
    private val colorG2Shade16 = Color(201, 197, 202)
    val colorG2Shade17 = Color(221, 216, 221)
    val colorG2Shade18 = Color(230, 225, 229)
    val colorG2Shade19 = Color(236, 231, 236)
    val colorG2Shade20 = Color(241, 236, 241)
    val colorG2Shade21 = Color(244, 239, 244)
    val colorG2Shade22 = Color(247, 242, 247)
    val colorG2Shade23 = Color(253, 248, 253)
    val colorG2Shade24 = Color(255, 251, 254)
    /**
     * Group 3 is a muted grey-violet scale rising from (29, 26, 34) to (255, 251, 254).
     */
    private val colorG3Shade1 = Color(0, 0, 0)
    private val colorG3Shade2 = Color(29, 26, 34)
    private val colorG3Shade3 = Color(255, 255, 255)
    private val colorG3Shade4 = Color(50, 47, 55)
    val colorG3Shade5 = Color(73, 69, 79)
    private val colorG3Shade6 = Color(96, 93, 102)
    val colorG3Shade7 = Color(121, 116, 126)
    val colorG3Shade8 = Color(147, 143, 153)
    private val colorG3Shade9 = Color(174, 169, 180)
    val colorG3Shade10 = Color(202, 196, 208)
    val colorG3Shade11 = Color(231, 224, 236)
    private val colorG3Shade12 = Color(245, 238, 250)
    private val colorG3Shade13 = Color(255, 251, 254)
    /**
     * Group 4 is a saturated violet scale rising from (33, 0, 93) to (255, 251, 254).
     */
    private val colorG4Shade1 = Color(0, 0, 0)
    val colorG4Shade2 = Color(33, 0, 93)
    val colorG4Shade3 = Color(255, 255, 255)
    val colorG4Shade4 = Color(56, 30, 114)
    val colorG4Shade5 = Color(79, 55, 139)
    val colorG4Shade6 = Color(103, 80, 164)
    private val colorG4Shade7 = Color(127, 103, 190)
    private val colorG4Shade8 = Color(154, 130, 219)
    private val colorG4Shade9 = Color(182, 157, 248)
    val colorG4Shade10 = Color(208, 188, 255)
    val colorG4Shade11 = Color(234, 221, 255)
    private val colorG4Shade12 = Color(246, 237, 255)
    private val colorG4Shade13 = Color(255, 251, 254)
    /**
     * Group 5 has group 4's layout with greyer violets, and its shade12 and shade13 equal group
     * 4's.
     */
    private val colorG5Shade1 = Color(0, 0, 0)
    val colorG5Shade2 = Color(29, 25, 43)
    val colorG5Shade3 = Color(255, 255, 255)
    val colorG5Shade4 = Color(51, 45, 65)
    val colorG5Shade5 = Color(74, 68, 88)
    val colorG5Shade6 = Color(98, 91, 113)
    private val colorG5Shade7 = Color(122, 114, 137)
    private val colorG5Shade8 = Color(149, 141, 165)
    private val colorG5Shade9 = Color(176, 167, 192)
    val colorG5Shade10 = Color(204, 194, 220)
    val colorG5Shade11 = Color(232, 222, 248)
    private val colorG5Shade12 = Color(246, 237, 255)
    private val colorG5Shade13 = Color(255, 251, 254)
    /**
     * Group 6 is a rose scale with one more entry than groups 3 to 5: shade14 is pure white, after
     * the near-white shade13.
     */
    private val colorG6Shade1 = Color(0, 0, 0)
    val colorG6Shade2 = Color(49, 17, 29)
    val colorG6Shade3 = Color(255, 255, 255)
    val colorG6Shade4 = Color(73, 37, 50)
    val colorG6Shade5 = Color(99, 59, 72)
    val colorG6Shade6 = Color(125, 82, 96)
    private val colorG6Shade7 = Color(152, 105, 119)
    private val colorG6Shade8 = Color(181, 131, 146)
    private val colorG6Shade9 = Color(210, 157, 172)
    val colorG6Shade10 = Color(239, 184, 200)
    val colorG6Shade11 = Color(255, 216, 228)
    private val colorG6Shade12 = Color(255, 236, 241)
    private val colorG6Shade13 = Color(255, 251, 250)
    private val colorG6Shade14 = Color(255, 255, 255)
}
