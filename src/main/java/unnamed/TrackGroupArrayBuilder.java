/*
 * Converts mapped track info plus per-renderer track selections into a Tracks object. It lists
 * every track group with its support levels and shows which tracks are selected. createFromTracks
 * adapts an array with at most one selection per renderer into single-item or empty lists and
 * delegates to buildFromLists, which does all the work. Groups are emitted renderer by renderer in
 * group order, followed by the unmapped groups.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

public final class TrackGroupArrayBuilder {
    /**
     * Builds the {@link Tracks} for the given mapped track info and one optional
     * {@link TrackSelection} per renderer.
     *
     * @param mappedTrackInfo The mapped track info that defines the track groups.
     * @param trackSelections An array of {@link TrackSelection TrackSelections}, indexed
     *     by renderer; entries may be null.
     * @return The built {@link Tracks}.
     */
    public static Tracks createFromTracks(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, TrackSelection[] trackSelections) {
        // Builds one list per renderer. A null entry becomes an empty list, so buildFromLists
        // never sees null. Example: {sel, null} becomes [[sel], []].
        List<? extends TrackSelection>[] newTrackSelections = new List[trackSelections.length];
        for (int i = 0; i < trackSelections.length; i += 1) {
            TrackSelection trackSelection = trackSelections[i];
            newTrackSelections[i] =
                    trackSelection != null ? ImmutableList.of(trackSelection) : ImmutableList.of();
        }
        return buildFromLists(mappedTrackInfo, newTrackSelections);
    }

    /**
     * Builds the {@link Tracks} for the given mapped track info and track selections.
     *
     * @param mappedTrackInfo The mapped track info that defines the track groups.
     * @param trackSelections A list of {@link TrackSelection TrackSelections}, indexed by
     *     renderer.
     * @return The built {@link Tracks}.
     */
    public static Tracks buildFromLists(
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo, List<? extends TrackSelection>[] trackSelections) {
        ImmutableList.Builder<Tracks.Group> trackGroups = new ImmutableList.Builder<>();
        // trackSelections is indexed by renderer, so it needs at least getRendererCount() entries,
        // none of them null, or this loop throws.
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex += 1) {
            TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            List<? extends TrackSelection> rendererTrackSelections = trackSelections[rendererIndex];
            // Iterate through the renderer track groups.
            for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex += 1) {
                TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
                // Any non-zero adaptive support value counts as supported.
                boolean adaptiveSupported = mappedTrackInfo.getAdaptiveSupport(rendererIndex, groupIndex, false) != 0;
                int[] trackGroupSupport = new int[trackGroup.length];
                boolean[] trackSelected = new boolean[trackGroup.length];
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex += 1) {
                    trackGroupSupport[trackIndex] =
                            mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex);
                    // Mark the explicitly selected tracks as such.
                    boolean isTrackSelected = false;
                    // A track counts as selected when any selection for this renderer targets an
                    // equal track group and contains the track index. The first match ends the
                    // search. Example: a selection on this group covering tracks 0 and 2 gives
                    // trackSelected {true, false, true} for a three-track group.
                    for (int i = 0; i < rendererTrackSelections.size(); i++) {
                        TrackSelection trackSelection = rendererTrackSelections.get(i);
                        if (trackSelection.getTrackGroup().equals(trackGroup)
                                && trackSelection.indexOf(trackIndex) != -1) {
                            isTrackSelected = true;
                            break;
                        }
                    }
                    trackSelected[trackIndex] = isTrackSelected;
                }
                trackGroups.add(
                        new Tracks.Group(
                                trackGroup,
                                adaptiveSupported,
                                trackGroupSupport,
                                trackSelected));
            }
        }
        // Unmapped groups have no renderer, so each gets zero support for every track, no adaptive
        // support and no selected tracks. They come after all renderer groups in the result.
        TrackGroupArray unmappedTrackGroups = mappedTrackInfo.getUnmappedTrackGroups();
        for (int groupIndex = 0; groupIndex < unmappedTrackGroups.length; groupIndex += 1) {
            TrackGroup trackGroup = unmappedTrackGroups.get(groupIndex);
            int[] trackGroupSupport = new int[trackGroup.length];
            Arrays.fill(trackGroupSupport, 0);
            boolean[] trackSelected = new boolean[trackGroup.length];
            trackGroups.add(new Tracks.Group(trackGroup, false, trackGroupSupport, trackSelected));
        }
        return new Tracks(trackGroups.build());
    }
}
