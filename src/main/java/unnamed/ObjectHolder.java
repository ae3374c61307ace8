/*
 * Wraps one object in value, with type recording which role the holder was built for; the class
 * implements many small interfaces, and each method casts value to the class it needs, so a method
 * whose cast does not fit the held object throws ClassCastException. The roles seen here include a
 * listener registry keyed by event id (type 0, built by getInstance), byte readers over an
 * InputStream, a rewindable buffered stream, a ContentInfo wrapper and menu dispatch for an
 * ActionMenuView. Its two Matroska handlers write parsed element values into a MatroskaReader's
 * fields, and parseElement keeps per-block progress there (blockState, blockSampleIndex,
 * blockSampleSizes), so repeated calls continue one block.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import dev.selrelia.mobile.android.ui.activity.CalorieListActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ObjectHolder implements ActionModeCallback, ContentInfoView, ResourceSource, StreamRewinder, CueTimeline,
        InstanceFactory, AssetFetcherSource, RefreshCallback, ParserProvider, DataReader, ProgressListener,
        EventCallback, LoaderProvider {
    /**
     * Shared holder created lazily by getInstance; volatile so a thread that reads it without the
     * lock sees a fully built object.
     */
    public static volatile ObjectHolder instance = null;
    /**
     * Its runtime class depends on the constructor and type used; it is never reassigned after
     * construction.
     */
    public final Object value;
    public final byte type;

    /**
     * Type alone picks what value becomes: 1, 10, 14 and 21 get dedicated objects, and every other
     * type, including the 0 used by getInstance, gets the ConcurrentHashMap that addListener,
     * removeListener and notifyListeners read.
     */
    public ObjectHolder(byte type) {
        this.type = type;
        switch (type) {
            case 1:
                this.value = new NodeProviderBridge(this);
                return;
            case 10:
                TimeUnit.MINUTES.getClass();
                this.value = new ExpiringCache(Clocks.SYSTEM);
                return;
            case 14:
                this.value = new TextStyle((byte) 7);
                return;
            case 21:
                this.value = new ParsableByteArray(10);
                return;
            default:
                // listener lists keyed by event id
                this.value = new ConcurrentHashMap();
                Executors.newFixedThreadPool(1);
                return;
        }
    }

    public ObjectHolder(Object value, byte type) {
        this.type = type;
        this.value = value;
    }

    public static ObjectHolder getInstance() {
        // Double-checked locking: the outer test skips the lock once the holder exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ObjectHolder.class) {
                if (instance == null) {
                    instance = new ObjectHolder((byte) 0);
                }
            }
        }
        return instance;
    }

    public NodeInfo findTrack(int index) {
        return null;
    }

    public NodeInfo findCues(int index) {
        return null;
    }

    // Handles an unsigned integer Matroska element.
    public void setLongElement(int id, long number) throws ImageDecodeException {
        // Each case stores the number on the reader, and every case that writes currentTrack calls
        // checkTrackEntry with the id first; narrowing casts to int keep only the low 32 bits.
        MatroskaReader reader = (MatroskaReader) value;
        switch (id) {
            case 131:
                reader.checkTrackEntry(id);
                reader.currentTrack.type = (int) number;
                return;
            case 136:
                reader.checkTrackEntry(id);
                reader.currentTrack.flagDefault = number == 1;
                return;
            case 155:
                // Durations and times go through reader.scaleTimecode instead of being stored raw;
                // blockAdditionalId and discardPadding are stored unscaled.
                reader.blockDuration = reader.scaleTimecode(number);
                return;
            case 159:
                reader.checkTrackEntry(id);
                reader.currentTrack.channelCount = (int) number;
                return;
            case 176:
                reader.checkTrackEntry(id);
                reader.currentTrack.width = (int) number;
                return;
            case 179:
                reader.checkCuePoint(id);
                reader.cueTimes.add(reader.scaleTimecode(number));
                return;
            case 186:
                reader.checkTrackEntry(id);
                reader.currentTrack.height = (int) number;
                return;
            case 215:
                reader.checkTrackEntry(id);
                reader.currentTrack.number = (int) number;
                return;
            case 231:
                reader.clusterTimecode = reader.scaleTimecode(number);
                return;
            case 238:
                reader.blockAdditionalId = (int) number;
                return;
            case 241:
                // Only the first cluster position is recorded: after it, seenClusterPosition is
                // true and further values for this id are ignored without a checkCuePoint call.
                if (!reader.seenClusterPosition) {
                    reader.checkCuePoint(id);
                    reader.cueClusterPositions.add(number);
                    reader.seenClusterPosition = true;
                    return;
                }
                return;
            case 251:
                reader.blockHasReference = true;
                return;
            case 16871:
                reader.checkTrackEntry(id);
                reader.currentTrack.blockAddIdType = (int) number;
                return;
            case 16980:
                // These header elements accept only the values tested and throw
                // ImageDecodeException naming the element and the number otherwise;
                // DocTypeReadVersion is the one that allows a range, 1 or 2.
                if (number != 3) {
                    throw ImageDecodeException.malformed(null, "ContentCompAlgo " + number + " not supported");
                }
                return;
            case 17029:
                if (number < 1 || number > 2) {
                    throw ImageDecodeException.malformed(null, "DocTypeReadVersion " + number + " not supported");
                }
                return;
            case 17143:
                if (number != 1) {
                    throw ImageDecodeException.malformed(null, "EBMLReadVersion " + number + " not supported");
                }
                return;
            case 18401:
                if (number != 5) {
                    throw ImageDecodeException.malformed(null, "ContentEncAlgo " + number + " not supported");
                }
                return;
            case 18408:
                if (number != 1) {
                    throw ImageDecodeException.malformed(null, "AESSettingsCipherMode " + number + " not supported");
                }
                return;
            case 20529:
                if (number != 0) {
                    throw ImageDecodeException.malformed(null, "ContentEncodingOrder " + number + " not supported");
                }
                return;
            case 20530:
                if (number != 1) {
                    throw ImageDecodeException.malformed(null, "ContentEncodingScope " + number + " not supported");
                }
                return;
            case 21420:
                // The stored offset is relative to the segment content, so it is made absolute: a
                // value of 100 with segmentContentPosition 40 gives seekEntryPosition 140.
                reader.seekEntryPosition = number + reader.segmentContentPosition;
                return;
            case 21432:
                reader.checkTrackEntry(id);
                int mode = (int) number;
                // Stereo modes are remapped rather than copied: 0 to 0, 1 to 2, 3 to 1 and 15 to
                // 3; any other number leaves stereoMode unchanged.
                if (mode == 0) {
                    reader.currentTrack.stereoMode = 0;
                    return;
                } else if (mode == 1) {
                    reader.currentTrack.stereoMode = 2;
                    return;
                } else if (mode != 3) {
                    if (mode != 15) {
                        return;
                    }
                    reader.currentTrack.stereoMode = 3;
                    return;
                } else {
                    reader.currentTrack.stereoMode = 1;
                    return;
                }
            case 21680:
                reader.checkTrackEntry(id);
                reader.currentTrack.displayWidth = (int) number;
                return;
            case 21682:
                reader.checkTrackEntry(id);
                reader.currentTrack.displayUnit = (int) number;
                return;
            case 21690:
                reader.checkTrackEntry(id);
                reader.currentTrack.displayHeight = (int) number;
                return;
            case 21930:
                reader.checkTrackEntry(id);
                reader.currentTrack.flagForced = number == 1;
                return;
            case 21938:
                reader.checkTrackEntry(id);
                reader.currentTrack.hasColorInfo = true;
                // A bit depth also marks the track as having colour information, as the colour
                // space element does.
                reader.currentTrack.bitsPerChannel = (int) number;
                return;
            case 21998:
                reader.checkTrackEntry(id);
                reader.currentTrack.maxBlockAdditionId = (int) number;
                return;
            case 22186:
                reader.checkTrackEntry(id);
                reader.currentTrack.codecDelay = number;
                return;
            case 22203:
                reader.checkTrackEntry(id);
                reader.currentTrack.seekPreRoll = number;
                return;
            case 25188:
                reader.checkTrackEntry(id);
                reader.currentTrack.audioBitDepth = (int) number;
                return;
            case 30114:
                reader.discardPadding = number;
                return;
            case 30321:
                reader.checkTrackEntry(id);
                int projection = (int) number;
                // Projection values 0 to 3 are copied as they are; any larger value leaves
                // projectionType untouched.
                if (projection == 0) {
                    reader.currentTrack.projectionType = 0;
                    return;
                } else if (projection == 1) {
                    reader.currentTrack.projectionType = 1;
                    return;
                } else if (projection == 2) {
                    reader.currentTrack.projectionType = 2;
                    return;
                } else if (projection != 3) {
                    return;
                } else {
                    reader.currentTrack.projectionType = 3;
                    return;
                }
            case 2352003:
                reader.checkTrackEntry(id);
                reader.currentTrack.defaultSampleDuration = (int) number;
                return;
            case 2807729:
                reader.timecodeScale = number;
                return;
            default:
                // Ids that match no outer case reach this second switch; anything it does not list
                // is ignored without error.
                switch (id) {
                    case 21945:
                        reader.checkTrackEntry(id);
                        int range = (int) number;
                        // Range values are swapped on the way in: 1 becomes 2 and 2 becomes 1; any
                        // other value is ignored.
                        if (range == 1) {
                            reader.currentTrack.colorRange = 2;
                            return;
                        } else if (range != 2) {
                            return;
                        } else {
                            reader.currentTrack.colorRange = 1;
                            return;
                        }
                    case 21946:
                        reader.checkTrackEntry(id);
                        int transfer = ColorInfo.toColorTransfer((int) number);
                        // ColorInfo returns -1 for numbers it cannot map, leaving colorTransfer as
                        // it was; unlike the bit depth and colour space cases, this one does not
                        // set hasColorInfo.
                        if (transfer != -1) {
                            reader.currentTrack.colorTransfer = transfer;
                            return;
                        }
                        return;
                    case 21947:
                        reader.checkTrackEntry(id);
                        reader.currentTrack.hasColorInfo = true;
                        int colorSpace = ColorInfo.toColorSpace((int) number);
                        if (colorSpace != -1) {
                            reader.currentTrack.colorSpace = colorSpace;
                            return;
                        }
                        return;
                    case 21948:
                        reader.checkTrackEntry(id);
                        reader.currentTrack.maxContentLuminance = (int) number;
                        return;
                    case 21949:
                        reader.checkTrackEntry(id);
                        reader.currentTrack.maxFrameAverageLuminance = (int) number;
                        return;
                    default:
                        return;
                }
        }
    }

    public void flushRenderer() {
        ((RendererOwner) value).renderer.flush();
    }

    public boolean onExtraEvent(int eventId, int tag, Bundle extraEvent) {
        return false;
    }

    public void notifyListeners(int id, Object... objs) {
        // Looks up the observers for one id; when no list exists or it is empty, nothing is
        // called.
        List list = (List) ((ConcurrentHashMap) value).get(id);
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                try {
                    ((EventObserver) it.next()).onEvent(id, objs);
                } catch (Exception exception) {
                    Logger.logError("EventNotifyHelper", exception);
                }
            }
        }
    }

    public void removeListener(EventListener listener, int id) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) value;
        List list = (List) concurrentHashMap.get(id);
        if (list != null) {
            list.remove(listener);
            // An emptied list is dropped from the map, so the id then has no entry, as if no
            // listener had been added.
            if (list.size() == 0) {
                concurrentHashMap.remove(Integer.valueOf(id));
            }
        }
    }

    @Override
    public int seekOffset(long time) {
        // Negative times map to offset 0; every other time gives -1.
        if (time < 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public void release() {
        ((BufferedMarkStream) value).release();
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) value).getClip();
    }

    @Override
    public Object create() {
        // Unpacks the seven slots of the held JobArguments in order, four executors, two listeners
        // and a load context, and passes them to LoadJob in that same order.
        JobArguments factory = (JobArguments) value;
        TaskExecutor firstExecutor = (TaskExecutor) factory.first;
        TaskExecutor secondExecutor = (TaskExecutor) factory.second;
        TaskExecutor thirdExecutor = (TaskExecutor) factory.third;
        TaskExecutor fourthExecutor = (TaskExecutor) factory.fourth;
        JobListener firstListener = (JobListener) factory.fifth;
        JobListener secondListener = (JobListener) factory.sixth;
        LoadContext dataSpec = (LoadContext) factory.seventh;
        return new LoadJob(firstExecutor, secondExecutor, thirdExecutor, fourthExecutor, firstListener, secondListener, dataSpec);
    }

    @Override
    public void onEvent(Object obj) {
        ActivityResultData result = (ActivityResultData) obj;
        FragmentHostManager manager = (FragmentHostManager) value;
        // Launched-fragment records are consumed oldest first, one per result; with none queued,
        // the result is logged and dropped.
        LaunchedFragment launched = (LaunchedFragment) manager.launchedFragments.pollFirst();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = launched.who;
        int requestCode = launched.requestCode;
        HostedFragment fragment = manager.fragmentStore.findFragmentByWho(who);
        // The fragment is found by its who string, so a result whose fragment is no longer in the
        // store is logged and discarded.
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        fragment.deliverResult(requestCode, result.resultCode, result.data);
    }

    @Override
    public void onTrimMemory(int i) {
    }

    @Override
    public short readShort() throws IOException {
        // Reads a single byte, 0 to 255, and widens it to short; the end of the stream throws
        // EndOfStreamException instead of returning -1.
        int read = ((InputStream) value).read();
        if (read == -1) {
            throw new EndOfStreamException();
        }
        return (short) read;
    }

    @Override
    public MediaSourceFactory createDecoder(LoadContext dataSpec) {
        // dataSpec is not used: every call builds a new StreamModelLoader over the held
        // AssetManager, passing this holder as well.
        return new StreamModelLoader((AssetManager) value, this, (byte) 0);
    }

    @Override
    public boolean onMenuItemSelected(MenuItemHolder menuItemHolder, MenuItem menuItem) {
        ActionMenuItemClickListener listener = ((ActionMenuView) value).mOnMenuItemClickListener;
        boolean handled = false;
        // With no click listener on the menu view, nothing is dispatched and the item is reported
        // as not handled.
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((DisplayMetricsWrapper) listener).owner;
            Iterator it = ((CopyOnWriteArrayList) toolbar.mMenuHostHelper.mMenuProviders).iterator();
            // Menu providers are asked in list order and the first whose fragment manager handles
            // the selection ends the search with true.
            while (true) {
                if (!it.hasNext()) {
                    ToolbarItemClickListener clickListener = toolbar.mOnMenuItemClickListener;
                    // Only when no provider handled it does the toolbar's own click listener get
                    // the item, forwarded to the window callback with feature id 0; without that
                    // listener the result is false.
                    handled = clickListener != null
                            ? ((TrackGroupWrapper) clickListener).wrapped.windowCallback.onMenuItemSelected(0, menuItem)
                            : false;
                    break;
                } else if (((FragmentMenuProvider) it.next()).fragmentManager.dispatchItemSelected()) {
                    handled = true;
                    break;
                }
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getPosition(int i) {
        // Only index 0 passes the argument check, and its position is always 0.
        Checks.checkArgument(i == 0);
        return 0;
    }

    @Override
    public int readInt()
            throws IOException {
        // Java evaluates the left call first, so the first byte becomes the high byte: bytes 0x12
        // then 0x34 give 0x1234, 4660, a 16-bit value built from two reads.
        return (readShort() << 8) | readShort();
    }

    @Override
    public void onSaveState() {
        CalorieListActivity calorieListActivity = (CalorieListActivity) value;
        // Reloads the activity's records on each call.
        calorieListActivity.loadRecords();
    }

    @Override
    public ResourceFetcher openAsset(AssetManager manager, String path) {
        // Every asset is opened through AssetStreamFetcher with the fixed mode byte 1.
        return new AssetStreamFetcher(manager, path, (byte) 1);
    }

    @Override
    public Object reset() {
        BufferedMarkStream stream = (BufferedMarkStream) value;
        // Rewinds the stream to the mark set in the stream constructor and hands back the same
        // stream object.
        stream.reset();
        return stream;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public TextParser createParser() {
        // Each call builds a new parser around the same held TextStyle.
        return new StyledTextParser((TextStyle) value);
    }

    public void addListener(int id, Object obj) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) value;
        // The list for an id is created on first use as a CopyOnWriteArrayList, so notifyListeners
        // can iterate it while listeners are added or removed.
        List list = (List) concurrentHashMap.computeIfAbsent(id, key -> new CopyOnWriteArrayList());
        // Adding the same object twice for one id is a no-op, so each observer is notified at most
        // once per event.
        if (list.contains(obj)) {
            return;
        }
        list.add(obj);
    }

    // Handles a binary Matroska element; blocks are read over several calls.
    public void parseElement(int id, int contentSize, ExtractorInput input) throws ImageDecodeException {
        // Only ids 161 and 163 use the block state machine: 0 waits for the track number, 1 reads
        // the lacing header and sample sizes, 2 writes sample data.
        MatroskaReader reader = (MatroskaReader) value;
        VarintReader varintReader = reader.varintReader;
        SparseArray tracks = reader.tracks;
        ParsableByteArray seekIdBytes = reader.seekEntryIdBytes;
        ParsableByteArray scratch = reader.scratch;
        if (id == 161 || id == 163) {
            if (reader.blockState == 0) {
                // The track number is a variable-length integer; its byte count is kept because
                // every later size sum subtracts it from contentSize.
                reader.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                reader.blockTrackNumberLength = varintReader.lastLength;
                // Clears the duration left from the previous block so it does not carry over.
                reader.blockDuration = -9223372036854775807L;
                reader.blockState = 1;
                scratch.reset(0);
            }
            TrackEntry track = (TrackEntry) tracks.get(reader.blockTrackNumber);
            if (track == null) {
                // A block for an unregistered track is skipped whole, less the track-number bytes
                // already consumed, and the state returns to 0 for the next block.
                input.skipFully(contentSize - reader.blockTrackNumberLength);
                reader.blockState = 0;
                return;
            }
            track.output.getClass();
            if (reader.blockState == 1) {
                // Scratch holds the header bytes after the track number: two timecode bytes, then
                // one flags byte.
                reader.readScratch(input, 3);
                // Bits 1 and 2 of the flags byte select the lacing: flags 0x02 give 1, 0x04 give
                // 2, and 0x06 give 3.
                int lacing = (scratch.data[2] & 6) >> 1;
                if (lacing == 0) {
                    reader.blockSampleCount = 1;
                    int[] sizes = reader.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[1];
                    } else if (sizes.length < 1) {
                        sizes = new int[Math.max(sizes.length * 2, 1)];
                    }
                    reader.blockSampleSizes = sizes;
                    // Without lacing the block carries one sample filling the rest of it:
                    // contentSize 100 with a 1-byte track number gives 100 - 1 - 3 = 96.
                    sizes[0] = contentSize - reader.blockTrackNumberLength - 3;
                } else {
                    reader.readScratch(input, 4);
                    // The fourth header byte stores the sample count minus one, so 0x02 means
                    // three samples.
                    int sampleCount = (scratch.data[3] & 0xff) + 1;
                    reader.blockSampleCount = sampleCount;
                    int[] sizes = reader.blockSampleSizes;
                    if (sizes == null) {
                        sizes = new int[sampleCount];
                    } else if (sizes.length < sampleCount) {
                        // The sizes array is reused across blocks and only replaced when too
                        // small, growing to at least double its length.
                        sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                    }
                    reader.blockSampleSizes = sizes;
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // sizes are sums of bytes, each run ends at a byte below 255
                            int sampleIndex = 0;
                            int totalSize = 0;
                            // headerSize counts header bytes after the track number, starting past
                            // the two timecode bytes, the flags byte and the count byte.
                            int headerSize = 4;
                            int lastIndex;
                            int[] sampleSizes;
                            while (true) {
                                lastIndex = reader.blockSampleCount - 1;
                                sampleSizes = reader.blockSampleSizes;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                sampleSizes[sampleIndex] = 0;
                                while (true) {
                                    int nextHeaderSize = headerSize + 1;
                                    reader.readScratch(input, nextHeaderSize);
                                    int byteValue = scratch.data[headerSize] & 0xff;
                                    // A run of 255, 10 adds up to a size of 265 and uses two
                                    // header bytes; only the final byte, below 255, ends the
                                    // sample.
                                    int size = reader.blockSampleSizes[sampleIndex] += byteValue;
                                    if (byteValue != 255) {
                                        totalSize += size;
                                        sampleIndex++;
                                        headerSize = nextHeaderSize;
                                        break;
                                    }
                                    headerSize = nextHeaderSize;
                                }
                            }
                            // The last sample takes what is left: contentSize 600, a 1-byte track
                            // number, sizes 265 and 100 over 3 header bytes give 600 - 1 - 7 - 365
                            // = 227.
                            sampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - headerSize - totalSize;
                        } else {
                            if (lacing != 3) {
                                throw ImageDecodeException.malformed(null, "Unexpected lacing value: " + lacing);
                            }
                            // sizes are varints, each after the first stored as a signed difference
                            int sampleIndex = 0;
                            int totalSize = 0;
                            int headerSize = 4;
                            int lastIndex;
                            int[] sampleSizes;
                            while (true) {
                                lastIndex = reader.blockSampleCount - 1;
                                sampleSizes = reader.blockSampleSizes;
                                if (sampleIndex >= lastIndex) {
                                    break;
                                }
                                sampleSizes[sampleIndex] = 0;
                                // The number of leading zero bits in the first byte gives how many
                                // further bytes the size uses; a zero first byte has no marker and
                                // is rejected.
                                int position = headerSize + 1;
                                reader.readScratch(input, position);
                                if (scratch.data[headerSize] == 0) {
                                    throw ImageDecodeException.malformed(null, "No valid varint length mask found");
                                }
                                int lengthIndex = 0;
                                int end;
                                long readValue;
                                while (true) {
                                    if (lengthIndex >= 8) {
                                        readValue = 0L;
                                        end = position;
                                        break;
                                    }
                                    int mask = 1 << 7 - lengthIndex;
                                    if ((scratch.data[headerSize] & mask) == 0) {
                                        lengthIndex++;
                                        continue;
                                    }
                                    end = position + lengthIndex;
                                    reader.readScratch(input, end);
                                    // The marker bit is masked off and the following bytes are
                                    // appended big-endian: 0x40 0x64 gives lengthIndex 1 and the
                                    // value 0x64 = 100.
                                    readValue = ~mask & (scratch.data[headerSize] & 0xff);
                                    for (; position < end; position++) {
                                        readValue = readValue << 8 | scratch.data[position] & 0xff;
                                    }
                                    if (sampleIndex > 0) {
                                        // Sizes after the first are signed differences, stored
                                        // with a bias of 2 to the power 7 times the byte count
                                        // minus 1, less 1; for one byte that bias is 63, so 0xBD
                                        // gives 61 - 63 = -2.
                                        readValue -= (1L << lengthIndex * 7 + 6) - 1L;
                                    }
                                    break;
                                }
                                // A value outside int range throws instead of being truncated by
                                // the cast below.
                                if (readValue < -2147483648L || readValue > 2147483647L) {
                                    throw ImageDecodeException.malformed(null, "EBML lacing sample size out of range.");
                                }
                                int size = (int) readValue;
                                int[] currentSizes = reader.blockSampleSizes;
                                if (sampleIndex != 0) {
                                    // Each difference is added to the previous size: 100 followed
                                    // by -2 gives 98.
                                    size += currentSizes[sampleIndex - 1];
                                }
                                currentSizes[sampleIndex] = size;
                                totalSize += size;
                                sampleIndex++;
                                headerSize = end;
                            }
                            // As with the other lacing type, the last sample gets the bytes not
                            // taken by the header and the earlier samples.
                            sampleSizes[lastIndex] = contentSize - reader.blockTrackNumberLength - headerSize - totalSize;
                        }
                    } else {
                        // fixed-size lacing: all samples share the remaining bytes equally
                        int remaining = contentSize - reader.blockTrackNumberLength - 4;
                        int count = reader.blockSampleCount;
                        // Integer division drops any remainder: 301 bytes over 3 samples gives 100
                        // each.
                        Arrays.fill(sizes, 0, count, remaining / count);
                    }
                }
                byte[] data = scratch.data;
                int high = data[0] << 8;
                // The first byte keeps its sign when shifted, so the relative timecode is a signed
                // 16-bit value: 0xFF 0xFE gives -2.
                int relativeTimecode = data[1] & 0xff | high;
                long clusterTimecode = reader.clusterTimecode;
                // The block time is the scaled relative timecode added to the current cluster's
                // timecode.
                reader.blockTime = reader.scaleTimecode(relativeTimecode) + clusterTimecode;
                // blockFlags is 1 when the track type is 2, or when id 163 has the top flags bit
                // set; an id 161 block on any other track type gets 0.
                reader.blockFlags = track.type != 2 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
                reader.blockState = 2;
                reader.blockSampleIndex = 0;
            }
            // For id 163 each sample is written and committed in turn, after which the state
            // returns to 0 for the next block.
            if (id == 163) {
                while (true) {
                    int index = reader.blockSampleIndex;
                    if (index >= reader.blockSampleCount) {
                        break;
                    }
                    int written = reader.writeSampleData(input, track, reader.blockSampleSizes[index], false);
                    long blockTime = reader.blockTime;
                    // Samples are spaced by defaultSampleDuration / 1000: with 20000, the sample
                    // at index 2 lands 40 after blockTime.
                    reader.commitSample(track, reader.blockSampleIndex * track.defaultSampleDuration / 1000 + blockTime,
                            reader.blockFlags, written, 0);
                    reader.blockSampleIndex++;
                }
                reader.blockState = 0;
                return;
            }
            // For id 161 the sample data is written without a commit, and the byte count written
            // replaces each stored size; blockState stays 2 afterwards.
            while (true) {
                int index = reader.blockSampleIndex;
                if (index >= reader.blockSampleCount) {
                    return;
                }
                int[] sizes = reader.blockSampleSizes;
                sizes[index] = reader.writeSampleData(input, track, sizes[index], true);
                reader.blockSampleIndex++;
            }
        }
        switch (id) {
            case 165:
                // Additional data only applies while a block's samples are being handled; it is
                // kept only for addition id 4 on a V_VP9 track and skipped otherwise.
                if (reader.blockState == 2) {
                    TrackEntry track = (TrackEntry) tracks.get(reader.blockTrackNumber);
                    int additionalId = reader.blockAdditionalId;
                    ParsableByteArray additionalData = reader.blockAdditionalData;
                    if (additionalId == 4 && "V_VP9".equals(track.codecId)) {
                        additionalData.reset(contentSize);
                        input.readFully(additionalData.data, 0, contentSize);
                        return;
                    }
                    input.skipFully(contentSize);
                    return;
                }
                return;
            case 16877: {
                reader.checkTrackEntry(id);
                TrackEntry track = reader.currentTrack;
                int addIdType = track.blockAddIdType;
                // only the dvcC and dvvC block addition types carry data that is kept
                if (addIdType != 1685485123 && addIdType != 1685480259) {
                    input.skipFully(contentSize);
                    return;
                }
                input.readFully(track.dolbyVisionConfig = new byte[contentSize], 0, contentSize);
                return;
            }
            case 16981:
                reader.checkTrackEntry(id);
                input.readFully(reader.currentTrack.sampleStrippedBytes = new byte[contentSize], 0, contentSize);
                return;
            case 18402: {
                byte[] keyId = new byte[contentSize];
                input.readFully(keyId, 0, contentSize);
                reader.checkTrackEntry(id);
                // The bytes read become the key id of a new CryptoData on the current track,
                // replacing any earlier one; they are read before the track check.
                reader.currentTrack.cryptoData = new CryptoData(1, 0, 0, keyId);
                return;
            }
            case 21419:
                // A seek id longer than 4 bytes cannot fit the 4-byte buffer, so it throws.
                if (contentSize < 0 || contentSize > 4) {
                    throw ImageDecodeException.malformed(null, "SeekID size " + contentSize + " not supported");
                }
                Arrays.fill(seekIdBytes.data, (byte) 0);
                // The id is right-aligned in the zeroed buffer and read as an unsigned big-endian
                // value: two bytes 0x12 0x34 give 0x1234.
                input.readFully(seekIdBytes.data, 4 - contentSize, contentSize);
                seekIdBytes.setPosition(0);
                reader.seekEntryId = (int) seekIdBytes.readUnsignedInt();
                return;
            case 25506:
                reader.checkTrackEntry(id);
                input.readFully(reader.currentTrack.codecPrivate = new byte[contentSize], 0, contentSize);
                return;
            case 30322:
                reader.checkTrackEntry(id);
                input.readFully(reader.currentTrack.projectionData = new byte[contentSize], 0, contentSize);
                return;
            default:
                // Any binary element id without a case here is treated as malformed input.
                throw ImageDecodeException.malformed(null, "Unexpected id: " + id);
        }
    }

    @Override
    public void onProgress(int taskId, float percent) {
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 11:
                return "ContentInfoCompat{" + value + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public int readBytes(int length, byte[] buffer) throws IOException {
        int len = 0;
        int result = 0;
        // Keeps reading until length bytes are in buffer or the stream ends, since a single read
        // may return fewer bytes than asked for.
        while (len < length && (result = ((InputStream) value).read(buffer, len, length - len)) != -1) {
            len += result;
        }
        // Ending the stream throws only when no byte at all was read; a partial read returns its
        // count, and length 0 returns 0 without a read.
        if (len == 0 && result == -1) {
            throw new EndOfStreamException();
        }
        return len;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) value;
    }

    @Override
    public long skip(long length) throws IOException {
        InputStream inputStream = (InputStream) value;
        // Negative lengths skip nothing.
        if (length < 0) {
            return 0;
        }
        long remaining = length;
        while (remaining > 0) {
            long skipCount = inputStream.skip(remaining);
            // When skip makes no progress, a single read tells a stalled stream from its end: a
            // byte read counts as one skipped, and -1 stops the loop.
            if (skipCount <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skipCount = 1;
            }
            remaining -= skipCount;
        }
        // Returns the bytes actually passed: asking for 10 on a stream with 6 left returns 6.
        return length - remaining;
    }

    @Override
    public void onLowMemory(int i) {
    }

    @Override
    public List getList(long position) {
        // Negative positions get the shared immutable empty list; any other position gets the held
        // list itself.
        if (position >= 0) {
            return (List) value;
        }
        return Collections.EMPTY_LIST;
    }

    @Override
    public void onPrepareMenu(MenuItemHolder menuItemHolder) {
        ActionModeCallback actionModeCallback = ((ActionMenuView) value).mMenuBuilderCallback;
        // Menu preparation is forwarded only when the view has a builder callback; otherwise
        // nothing happens.
        if (actionModeCallback != null) {
            actionModeCallback.onPrepareMenu(menuItemHolder);
        }
    }

    public ObjectHolder(InputStream stream, ByteArrayPool pool) {
        this.type = 23;
        this.value = new BufferedMarkStream(stream, pool);
        // allow rewinding over the first 5 MiB
        ((BufferedMarkStream) this.value).mark(5242880);
    }

    public ObjectHolder(Context context) {
        this.type = 24;
        ContextHelper helper = new ContextHelper(context, (byte) 2);
        this.value = helper;
    }

    public ObjectHolder(ContentInfo info) {
        this.type = 11;
        // getClass throws NullPointerException on a null info, so a null is rejected here and not
        // at a later call.
        info.getClass();
        this.value = info;
    }
}
