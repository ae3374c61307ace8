package unnamed;

import android.view.View;

import com.selrelia.me.member.R;

/**
 * Serves three roles. (a) View binding of the screens' title bar (layout title_bar, included as
 * R.id.include): title, left and right icon, each under the names the screens use. (b) An
 * ExtractorOutput that passes sample times through a TimestampAdjuster. (c) The H.265 SEI
 * reader's side: its message queue and its caption track.
 */
public final class TimestampAdjustingOutput implements ExtractorOutput {
    public Object root;
    public Object title;
    public Object titleView;
    public Object titleText;
    public Object leftIcon;
    public Object backButton;
    public Object navigationIcon;
    public Object rightIcon;
    public Object getCommit;

    public ExtractorOutput output;
    public TimestampAdjuster timestampAdjuster;
    /** The SEI message queue: each message leaves it in time order as one caption sample. */
    public PesOutput queue;
    public SampleOutput captionOutput;

    public TimestampAdjustingOutput(ExtractorOutput output, TimestampAdjuster timestampAdjuster) {
        this.output = output;
        this.timestampAdjuster = timestampAdjuster;
        this.queue = new PesOutput(value -> {
            TimedItem item = (TimedItem) value;
            captionOutput.sampleData(new ByteWrapper(item.data.length, item.data), item.data.length, 0);
            captionOutput.sampleMetadata(item.timeUs, 1, item.data.length, 0, null);
        });
    }

    public TimestampAdjustingOutput(ExtractorOutput output, TimestampSource timestampSource) {
        this(output, timestampSource.getAdjuster(0));
    }

    private TimestampAdjustingOutput(View root, View title, View left, View right) {
        this.root = root;
        this.title = this.titleView = this.titleText = title;
        this.leftIcon = this.backButton = this.navigationIcon = left;
        this.rightIcon = this.getCommit = right;
    }

    public static TimestampAdjustingOutput bind(View root) {
        int missingId = R.id.title_left;
        View left = ViewLookup.findChildViewById(root, R.id.title_left);
        if (left != null) {
            missingId = R.id.title_right;
            View right = ViewLookup.findChildViewById(root, R.id.title_right);
            if (right != null) {
                missingId = R.id.title_text;
                View title = ViewLookup.findChildViewById(root, R.id.title_text);
                if (title != null) {
                    return new TimestampAdjustingOutput(root, title, left, right);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public TrackOutput track(int id, int type) {
        TrackOutput track = output.track(id, type);
        return new TrackOutput() {
            @Override
            public void format(TrackFormat format) {
                track.format(format);
            }

            @Override
            public void sampleData(ByteWrapper data, int length, int flags) {
                track.sampleData(data, length, flags);
            }

            @Override
            public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
                track.sampleMetadata(timestampAdjuster.adjustSampleTimestamp(timeUs), flags, size, offset, cryptoData);
            }
        };
    }

    @Override
    public void endTracks() {
        output.endTracks();
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        output.seekMap(seekMap);
    }

    /** Creates the caption track the SEI messages go to. */
    public void createTracks(TrackFactory factory, TrackInfo trackInfo) {
        trackInfo.generateNewId();
        captionOutput = factory.createTrack(trackInfo.trackId, 3);
    }
}
