/*
 * Creates one caption track output per supplied caption Format, then forwards caption payload
 * bytes to them. createTracks must run before consume, because outputs holds only nulls until
 * then.
 */
package unnamed;

import androidx.media3.common.Format;

import java.util.List;

public final class ClosedCaptionTrackOutputs {

  private final List<Format> captionFormats;
  private final TrackOutput[] outputs;

  public ClosedCaptionTrackOutputs(List<Format> captionFormats) {
    this.captionFormats = captionFormats;
    // One slot per format, filled in the same index order by createTracks.
    outputs = new TrackOutput[captionFormats.size()];
  }

  public void consume(long presentationTimeUs, ParsableByteArray seiBuffer) {
    CeaUtil.a(presentationTimeUs, seiBuffer, outputs);
  }

  public void createTracks(ExtractorOutput extractorOutput, TsReaders.TrackIdGenerator idGenerator) {
    for (int i = 0; i < outputs.length; i++) {
      idGenerator.a();
      TrackOutput output = extractorOutput.s(idGenerator.c(), 3);
      Format format = captionFormats.get(i);
      String formatSampleMimeType = format.n;
      // Only the two CEA MIME types pass this check; any other type is reported with the type in
      // the message.
      Assertions.b(
          "application/cea-608".equals(formatSampleMimeType)
              || "application/cea-708".equals(formatSampleMimeType),
          "Invalid closed caption MIME type provided: " + formatSampleMimeType);
      // A format without its own id takes the generator's id for this track.
      String formatId = format.a_5;
      if (formatId == null) {
        formatId = idGenerator.b();
      }
      output.d(
          new Format.Builder()
              .a0(formatId)
              .o0(formatSampleMimeType)
              .q0(format.e)
              .e0(format.d)
              .L(format.G)
              .b0(format.q)
              .K());
      outputs[i] = output;
    }
  }
}
