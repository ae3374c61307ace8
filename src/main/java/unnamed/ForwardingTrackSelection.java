/*
 * Presents an existing track selection against a given track group set. Playback callbacks,
 * enable, disable and index queries are passed straight to the delegate. Format lookups take the
 * delegate's index and read it from this object's own trackGroups.formats array. getTrackGroup
 * returns that set without asking the delegate, and equality and hashing combine both fields.
 */
package unnamed;

public final class ForwardingTrackSelection implements TrackSelection {
    public final TrackSelection delegate;
    public final TrackGroupSet trackGroups;

    public ForwardingTrackSelection(TrackSelection delegate, TrackGroupSet trackGroups) {
        this.delegate = delegate;
        this.trackGroups = trackGroups;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady) {
        this.delegate.onPlayWhenReadyChanged(playWhenReady);
    }

    @Override
    public final Format getFormat(int index) {
        // The delegate turns the selection index into a position within the group, which must be a
        // valid index into trackGroups.formats or the array access throws.
        return this.trackGroups.formats[this.delegate.getIndexInTrackGroup(index)];
    }

    @Override
    public final void disable() {
        this.delegate.disable();
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return this.delegate.getIndexInTrackGroup(index);
    }

    @Override
    public final void enable() {
        this.delegate.enable();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForwardingTrackSelection)) {
            return false;
        }
        ForwardingTrackSelection forwardingTrackSelection = (ForwardingTrackSelection) obj;
        // Both the delegate and the group set must match, the same two fields that hashCode mixes,
        // so equal objects hash alike.
        return this.delegate.equals(forwardingTrackSelection.delegate) && this.trackGroups.equals(forwardingTrackSelection.trackGroups);
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.delegate.getSelectedIndexInTrackGroup();
    }

    @Override
    public final TrackGroupSet getTrackGroup() {
        return this.trackGroups;
    }

    @Override
    public final Format getSelectedFormat() {
        return this.trackGroups.formats[this.delegate.getSelectedIndexInTrackGroup()];
    }

    @Override
    public final int hashCode() {
        // Computes ((trackGroups hash + 527) * 31) + delegate hash; for example, hashes 1 and 2
        // give 528 * 31 + 2 = 16370.
        return this.delegate.hashCode() + ((this.trackGroups.hashCode() + 527) * 31);
    }

    @Override
    public final void onPlaybackSpeed(float playbackSpeed) {
        this.delegate.onPlaybackSpeed(playbackSpeed);
    }

    @Override
    public final void onDiscontinuity() {
        this.delegate.onDiscontinuity();
    }

    @Override
    public final void onRebuffer() {
        this.delegate.onRebuffer();
    }

    @Override
    public final int indexOf(int index) {
        return this.delegate.indexOf(index);
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }
}
