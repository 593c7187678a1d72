/*
 * Declares one operation that turns a MetadataInputBuffer into media3 Metadata.
 */
package unnamed;

import androidx.media3.common.Metadata;

public interface MetadataDecoder {
    Metadata decode(MetadataInputBuffer metadataInputBuffer);
}
