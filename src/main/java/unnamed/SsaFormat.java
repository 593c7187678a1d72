/*
 * Records which comma-separated column of a subtitle format line holds the start, end, style and
 * text fields, and how many columns there are.
 */
package unnamed;

import android.text.TextUtils;

final class SsaFormat {
  public final int startIndex;
  public final int endIndex;
  public final int styleIndex;
  public final int textIndex;
  public final int fieldCount;

  private SsaFormat(
      int startIndex, int endIndex, int styleIndex, int textIndex, int fieldCount) {
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.styleIndex = styleIndex;
    this.textIndex = textIndex;
    this.fieldCount = fieldCount;
  }

  /**
   * Returns null unless start, end and text are all present; style may be missing and then stays
   * -1. Names are trimmed and lowercased, and a repeated name keeps its last index. For example,
   * "Format: Layer, Start, End, Style, Text" gives start 1, end 2, style 3, text 4 and fieldCount
   * 5.
   */
  public static SsaFormat parse(String formatLine) {
    Assertions.checkArgument(formatLine.startsWith("Format:"));
    // 7 is the length of the "Format:" prefix that the check above requires.
    String[] fieldNames = TextUtils.split(formatLine.substring(7), ",");
    int startIndex = -1;
    int endIndex = -1;
    int styleIndex = -1;
    int textIndex = -1;
    for (int i = 0; i < fieldNames.length; i++) {
      String fieldName = AsciiUtil.toLowerInvariant(fieldNames[i].trim());
      switch (fieldName) {
        case "start":
          startIndex = i;
          break;
        case "end":
          endIndex = i;
          break;
        case "style":
          styleIndex = i;
          break;
        case "text":
          textIndex = i;
          break;
        default:
          break;
      }
    }
    return (startIndex != -1
        && endIndex != -1
        && textIndex != -1)
        ? new SsaFormat(startIndex, endIndex, styleIndex, textIndex, fieldNames.length)
        : null;
  }
}
