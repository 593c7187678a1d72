/*
 * Reads one JSON object of text-document properties into a DocumentData using a streaming
 * JsonReader. A single stateless INSTANCE is shared. parse matches each key against a fixed
 * options table, stores the matching value, skips unknown keys, and builds the result once the
 * object closes. Missing keys keep their defaults: null text, font and boxes, zero numbers and
 * colours, centre justification, and strokeOverFill true.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements ValueParser<DocumentData> {
    public static final DocumentDataParser INSTANCE = new DocumentDataParser();
    /**
     * The position of each name here is the index the switch below matches on. Reordering the
     * names requires reordering the cases too.
     */
    private static final JsonReader.Options NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");

    private DocumentDataParser() {
    }

    @Override
    public DocumentData parse(JsonReader reader, float scale) throws IOException {
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        reader.beginObject();
        String text = null;
        String fontFamily = null;
        PointF boxPosition = null;
        PointF boxSize = null;
        float fontSize = 0.0f;
        float lineHeight = 0.0f;
        float baselineShift = 0.0f;
        float strokeWidth = 0.0f;
        int tracking = 0;
        int fillColor = 0;
        int strokeColor = 0;
        boolean strokeOverFill = true;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontFamily = reader.nextString();
                    break;
                case 2:
                    fontSize = (float) reader.nextDouble();
                    break;
                case 3: {
                    int justificationOrdinal = reader.nextInt();
                    // ordinals outside 0..CENTER fall back to CENTER
                    justification = DocumentData.Justification.CENTER;
                    if (justificationOrdinal <= justification.ordinal() && justificationOrdinal >= 0) {
                        justification = DocumentData.Justification.values()[justificationOrdinal];
                    }
                    break;
                }
                case 4:
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) reader.nextDouble();
                    break;
                case 7:
                    // Colours are decoded by JsonUtils.jsonToColor into a packed int.
                    fillColor = JsonUtils.jsonToColor(reader);
                    break;
                case 8:
                    strokeColor = JsonUtils.jsonToColor(reader);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    // Only the box position and box size are multiplied by scale. For example,
                    // [10, 20] with scale 2 gives (20, 40). Font size, line height and stroke
                    // width are stored as read. Only two elements are read before endArray.
                    boxPosition = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                case 12:
                    reader.beginArray();
                    boxSize = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    reader.endArray();
                    break;
                default:
                    // selectName did not match this key, so both the name and its value are
                    // skipped to keep the reader aligned on the next key.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        // The object is closed before returning, leaving the reader positioned after it for the
        // caller.
        reader.endObject();
        return new DocumentData(text, fontFamily, fontSize, justification, tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill, boxPosition, boxSize);
    }
}
