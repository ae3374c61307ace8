/*
 * Packs many unrelated callbacks into one class, and its byte mode field picks the branch each
 * interface method runs. The mode is fixed at construction, so an instance behaves the same on
 * every call. apply converts subtitle cues to and from Bundles (modes 20 and 21), names extractors
 * (13) or reads timestamps (other modes); createExtractors and loadOptionalExtractor choose
 * extractor types, and onLoadError picks a log message. The static helpers build exception
 * messages and always throw, and decodeBitmap wraps decoding failures in ImageException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Objects;

public final class TaggedHandler implements ExtractorProvider, ValueConverter, ErrorCallback, ClickCallback, LifecycleCallback {
    /**
     * Shared instance with mode 0, so it takes each method's fallback branch: apply returns a
     * timestamp, createExtractors a FallbackExtractor and onLoadError the training-modes message.
     */
    public static final TaggedHandler DEFAULT = new TaggedHandler((byte) 0);
    /**
     * Selects the branch in each method; being final, it cannot change after construction.
     */
    public final byte mode;

    public final void reset() {}

    /**
     * Delegates to BitmapDecoder and turns both of its checked failures into ImageException,
     * keeping the original as the cause; for a ConfigException the message carries both the buffer
     * size and the requested length.
     */
    public static Bitmap decodeBitmap(int inputLength, byte[] data) throws ImageException {
        try {
            return BitmapDecoder.decode(inputLength, data);
        }
        catch (ConfigException e) {
            throw new ImageException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + inputLength + ")", e);
        }
        catch (IOException e) {
            throw new ImageException(e);
        }
    }

    /**
     * The helpers in this group always throw and never return normally; those taking values append
     * them straight after the prefix with no separator, e.g. throwIllegalArgumentLong(42, "bad
     * size: ") gives "bad size: 42".
     */
    public static void throwIllegalArgumentLong(long value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    /**
     * Uses message.toString() as the text, so any object can serve as the message.
     */
    public static void throwIllegalArgument(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The values come first in the parameter list and the prefix last, yet the prefix still leads
     * the text.
     */
    public static void throwIllegalStateWithPair(Object first, Object second, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The ints are appended in decimal around the second value, e.g. ("bad: ", 3, "..", 7) gives
     * "bad: 3..7".
     */
    public static void throwIllegalArgumentFormatted(String message, int first, Object second, int third) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentTriple(String message, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentQuad(String message, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
    }

    /**
     * Unlike the other throw helpers, this one puts ": " between the two values and keeps a cause,
     * e.g. ("load ", "x", "y", e) gives "load x: y".
     */
    public static void throwIllegalArgumentCaused(String message, Object first, Object second, Throwable cause) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(": ").append(second).toString(), cause);
    }

    /**
     * Same argument order as throwIllegalStateWithPair, but throws IllegalArgumentException.
     */
    public static void throwIllegalArgumentPair(Object first, Object second, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    /**
     * The cast runs before the switch, so a value that is not a TaskResult throws
     * ClassCastException; every mode then returns without further work.
     */
    @Override
    public void accept(Object value) {
        byte mode = this.mode;
        TaskResult taskResult = (TaskResult) value;
        switch (mode) {
            default: {
                return;
            }
        }
    }

    /**
     * The caller must pass the type the mode expects (TsExtractorBase, Bundle, SubtitleCue or
     * TimedItem), otherwise the cast throws ClassCastException.
     */
    @Override
    public final Object apply(Object value) {
        switch (this.mode) {
            case 13: {
                // Mode 13 yields only the simple name of the extractor's runtime class, e.g.
                // "PrimaryExtractor" for a PrimaryExtractor.
                return ((TsExtractorBase) value).getClass().getSimpleName();
            }
            case 20: {
                // Mode 20 rebuilds a SubtitleCue from a Bundle in the layout mode 21 writes; every
                // key is optional, and a missing one falls back to a sentinel or a default.
                Bundle bundle = (Bundle) value;
                CharSequence text = bundle.getCharSequence(SubtitleCue.KEY_TEXT);
                if (text != null) {
                    ArrayList<Bundle> spanBundles = bundle.getParcelableArrayList(SubtitleCue.KEY_SPANS);
                    // Spans are restored only when both the text and the span list exist; without
                    // the list the text is used as stored.
                    if (spanBundles != null) {
                        // SpannableString gives a mutable copy that setSpan can change, and text
                        // is repointed at it so the cue receives the spanned version.
                        SpannableString spannableString = SpannableString.valueOf(text);
                        text = spannableString;
                        for (Bundle spanBundle : spanBundles) {
                            int start = spanBundle.getInt(SpanBundler.KEY_START);
                            int end = spanBundle.getInt(SpanBundler.KEY_END);
                            int flags = spanBundle.getInt(SpanBundler.KEY_FLAGS);
                            // A missing type reads as -1 and, like any code other than 1 to 4,
                            // matches no case, so that span is dropped.
                            int type = spanBundle.getInt(SpanBundler.KEY_TYPE, -1);
                            // Mode 21 passes null params for type 3, and case 3 never reads them;
                            // types 1, 2 and 4 need this bundle.
                            Bundle params = spanBundle.getBundle(SpanBundler.KEY_PARAMS);
                            switch (type) {
                                case 1:
                                    // requireNonNull throws NullPointerException when the ruby
                                    // text is missing rather than building a span with null text.
                                    spannableString.setSpan(new RubyTextSpan(Objects.requireNonNull(params.getString(RubyTextSpan.KEY_TEXT)),
                                            params.getInt(RubyTextSpan.KEY_POSITION)), start, end, flags);
                                    break;
                                case 2:
                                    spannableString.setSpan(new EmphasisSpan(params.getInt(EmphasisSpan.KEY_MARK_SHAPE),
                                            params.getInt(EmphasisSpan.KEY_MARK_FILL), params.getInt(EmphasisSpan.KEY_POSITION)), start, end, flags);
                                    break;
                                case 3:
                                    spannableString.setSpan(new VerticalRunSpan(), start, end, flags);
                                    break;
                                case 4:
                                    spannableString.setSpan(new VoiceTagSpan(Objects.requireNonNull(params.getString(VoiceTagSpan.KEY_NAME))),
                                            start, end, flags);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT);
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT);
                // A Bitmap stored directly takes precedence; the PNG bytes written by mode 21 are
                // decoded only when it is absent, and undecodable bytes make BitmapFactory return
                // null.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(SubtitleCue.KEY_BITMAP);
                if (bitmap == null) {
                    byte[] bitmapBytes = bundle.getByteArray(SubtitleCue.KEY_BITMAP_BYTES);
                    bitmap = bitmapBytes != null ? BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length) : null;
                }
                // -Float.MAX_VALUE and Integer.MIN_VALUE mark unset values. line and lineType are
                // read only as a pair: a bundle with KEY_LINE 0.5 but no KEY_LINE_TYPE leaves line
                // at -Float.MAX_VALUE and lineType at Integer.MIN_VALUE.
                float line = -Float.MAX_VALUE;
                int lineType = Integer.MIN_VALUE;
                if (bundle.containsKey(SubtitleCue.KEY_LINE) && bundle.containsKey(SubtitleCue.KEY_LINE_TYPE)) {
                    line = bundle.getFloat(SubtitleCue.KEY_LINE);
                    lineType = bundle.getInt(SubtitleCue.KEY_LINE_TYPE);
                }
                int lineAnchor = bundle.containsKey(SubtitleCue.KEY_LINE_ANCHOR) ? bundle.getInt(SubtitleCue.KEY_LINE_ANCHOR) : Integer.MIN_VALUE;
                float position = bundle.containsKey(SubtitleCue.KEY_POSITION) ? bundle.getFloat(SubtitleCue.KEY_POSITION) : -Float.MAX_VALUE;
                int positionAnchor = bundle.containsKey(SubtitleCue.KEY_POSITION_ANCHOR) ? bundle.getInt(SubtitleCue.KEY_POSITION_ANCHOR) : Integer.MIN_VALUE;
                // Same pairing as line: textSize is kept only when its type is stored as well.
                float textSize = -Float.MAX_VALUE;
                int textSizeType = Integer.MIN_VALUE;
                if (bundle.containsKey(SubtitleCue.KEY_TEXT_SIZE) && bundle.containsKey(SubtitleCue.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(SubtitleCue.KEY_TEXT_SIZE);
                    textSizeType = bundle.getInt(SubtitleCue.KEY_TEXT_SIZE_TYPE);
                }
                float size = bundle.containsKey(SubtitleCue.KEY_SIZE) ? bundle.getFloat(SubtitleCue.KEY_SIZE) : -Float.MAX_VALUE;
                float bitmapHeight = bundle.containsKey(SubtitleCue.KEY_BITMAP_HEIGHT) ? bundle.getFloat(SubtitleCue.KEY_BITMAP_HEIGHT) : -Float.MAX_VALUE;
                // Opaque black unless a window color was stored
                int windowColor = Color.BLACK;
                boolean hasWindowColor = false;
                if (bundle.containsKey(SubtitleCue.KEY_WINDOW_COLOR)) {
                    windowColor = bundle.getInt(SubtitleCue.KEY_WINDOW_COLOR);
                    hasWindowColor = true;
                }
                // True only when both the flag and a color are stored; a true flag with no color
                // leaves it false and windowColor black.
                boolean windowColorSet = bundle.getBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, false) && hasWindowColor;
                int verticalType = bundle.containsKey(SubtitleCue.KEY_VERTICAL_TYPE) ? bundle.getInt(SubtitleCue.KEY_VERTICAL_TYPE) : Integer.MIN_VALUE;
                // A missing shear reads as 0 degrees, not as a sentinel like the other fields.
                float shearDegrees = bundle.containsKey(SubtitleCue.KEY_SHEAR_DEGREES) ? bundle.getFloat(SubtitleCue.KEY_SHEAR_DEGREES) : 0.0F;
                // The constructor takes textSizeType before textSize, the reverse of the order
                // they are read above.
                return new SubtitleCue(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor,
                        textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees);
            }
            case 21: {
                // Mode 21 flattens a SubtitleCue into the Bundle layout that mode 20 reads back.
                SubtitleCue subtitleCue = (SubtitleCue) value;
                Bitmap bitmap = subtitleCue.bitmap;
                Bundle bundle2 = new Bundle();
                CharSequence charSequence = subtitleCue.text;
                if (charSequence != null) {
                    bundle2.putCharSequence(SubtitleCue.KEY_TEXT, charSequence);
                    // Spans are collected one class at a time in the order ruby, emphasis,
                    // vertical run, voice tag, tagged 1 to 4; these codes must match the switch in
                    // mode 20, or the spans are dropped when read back.
                    if (charSequence instanceof Spanned) {
                        Spanned spanned = (Spanned) charSequence;
                        ArrayList<Bundle> arrayList = new ArrayList<>();
                        for (RubyTextSpan span : spanned.getSpans(0, spanned.length(), RubyTextSpan.class)) {
                            Bundle params = new Bundle();
                            params.putString(RubyTextSpan.KEY_TEXT, span.text);
                            params.putInt(RubyTextSpan.KEY_POSITION, span.position);
                            arrayList.add(SpanBundler.spanToBundle(spanned, span, 1, params));
                        }
                        for (EmphasisSpan span : spanned.getSpans(0, spanned.length(), EmphasisSpan.class)) {
                            Bundle params = new Bundle();
                            params.putInt(EmphasisSpan.KEY_MARK_SHAPE, span.markShape);
                            params.putInt(EmphasisSpan.KEY_MARK_FILL, span.markFill);
                            params.putInt(EmphasisSpan.KEY_POSITION, span.position);
                            arrayList.add(SpanBundler.spanToBundle(spanned, span, 2, params));
                        }
                        for (VerticalRunSpan span : spanned.getSpans(0, spanned.length(), VerticalRunSpan.class)) {
                            arrayList.add(SpanBundler.spanToBundle(spanned, span, 3, null));
                        }
                        for (VoiceTagSpan span : spanned.getSpans(0, spanned.length(), VoiceTagSpan.class)) {
                            Bundle params = new Bundle();
                            params.putString(VoiceTagSpan.KEY_NAME, span.name);
                            arrayList.add(SpanBundler.spanToBundle(spanned, span, 4, params));
                        }
                        // KEY_SPANS is left out when the text holds none of these four span kinds;
                        // mode 20 then keeps the text without spans.
                        if (!arrayList.isEmpty()) {
                            bundle2.putParcelableArrayList(SubtitleCue.KEY_SPANS, arrayList);
                        }
                    }
                }
                bundle2.putSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT, subtitleCue.textAlignment);
                bundle2.putSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT, subtitleCue.multiRowAlignment);
                // Every field is written, sentinels included, so mode 20 finds both keys of each
                // pair and reads line and text size back.
                bundle2.putFloat(SubtitleCue.KEY_LINE, subtitleCue.line);
                bundle2.putInt(SubtitleCue.KEY_LINE_TYPE, subtitleCue.lineType);
                bundle2.putInt(SubtitleCue.KEY_LINE_ANCHOR, subtitleCue.lineAnchor);
                bundle2.putFloat(SubtitleCue.KEY_POSITION, subtitleCue.position);
                bundle2.putInt(SubtitleCue.KEY_POSITION_ANCHOR, subtitleCue.positionAnchor);
                bundle2.putInt(SubtitleCue.KEY_TEXT_SIZE_TYPE, subtitleCue.textSizeType);
                bundle2.putFloat(SubtitleCue.KEY_TEXT_SIZE, subtitleCue.textSize);
                bundle2.putFloat(SubtitleCue.KEY_SIZE, subtitleCue.size);
                bundle2.putFloat(SubtitleCue.KEY_BITMAP_HEIGHT, subtitleCue.bitmapHeight);
                bundle2.putBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, subtitleCue.windowColorSet);
                bundle2.putInt(SubtitleCue.KEY_WINDOW_COLOR, subtitleCue.windowColor);
                bundle2.putInt(SubtitleCue.KEY_VERTICAL_TYPE, subtitleCue.verticalType);
                bundle2.putFloat(SubtitleCue.KEY_SHEAR_DEGREES, subtitleCue.shearDegrees);
                // Without a bitmap no KEY_BITMAP_BYTES is written, and mode 20 then leaves the
                // bitmap null.
                if (bitmap == null) return bundle2;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The bitmap is stored as PNG bytes rather than as a Parcelable; PNG is lossless,
                // so the quality value 0 does not lower fidelity.
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
                // Compression reporting false is passed to Checks.checkState before any bytes are
                // stored.
                Checks.checkState(compressed);
                bundle2.putByteArray(SubtitleCue.KEY_BITMAP_BYTES, output.toByteArray());
                return bundle2;
            }
            default: {
                // An unset time is reported as zero
                long timeUs = ((TimedItem) value).timeUs;
                // Only TIME_UNSET (Long.MIN_VALUE + 1) is mapped, so Long.MIN_VALUE itself passes
                // through unchanged.
                return timeUs == TimestampAdjuster.TIME_UNSET ? 0L : timeUs;
            }
        }
    }

    @Override
    public void onLoadError(Object value) {
        byte mode = this.mode;
        // The value must be a Throwable; each message is a fixed prefix plus Throwable.toString(),
        // which includes the class name and any detail message.
        Throwable throwable = (Throwable) value;
        switch (mode) {
            case 15: {
                AppLog.error("load countries error: " + throwable);
                return;
            }
            case 16: {
                AppLog.error("load current profile error: " + throwable);
                return;
            }
            // Every mode other than 15 and 16, including 0, logs the training-modes message.
            default: {
                AppLog.error("loadTrainingModes error: " + throwable);
                return;
            }
        }
    }

    @Override
    public final TsExtractorBase[] createExtractors() {
        TsExtractorBase[] extractors;
        int mode = this.mode;
        if (mode == 1) {
            extractors = new TsExtractorBase[]{new PrimaryExtractor()};
            return extractors;
        }
        if (mode != 2) {
            extractors = new TsExtractorBase[]{new FallbackExtractor()};
            return extractors;
        }
        extractors = new TsExtractorBase[]{new SecondaryExtractor()};
        return extractors;
    }

    /**
     * Resolves an extractor constructor by class name through reflection, so a class absent from
     * the classpath surfaces as ClassNotFoundException. Every mode but 27 takes the default branch
     * and returns the MIDI extractor's no-argument constructor; mode 27 leaves the switch and goes
     * on to the FLAC lookup.
     */
    public final Constructor loadOptionalExtractor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        byte mode = this.mode;
        Constructor constructor = null;
        switch (mode) {
            default: {
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(TsExtractorBase.class).getConstructor(new Class[0]);
            }
            case 27: 
        }
        // isAvailable is static, so it is invoked with a null receiver; any result other than
        // Boolean.TRUE returns null, so callers must check for null.
        Object available = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]);
        if (!Boolean.TRUE.equals(available)) return constructor;
        // Unlike the MIDI constructor, this one takes a single int, so callers must supply an
        // argument when invoking it.
        return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(TsExtractorBase.class).getConstructor(Integer.TYPE);
    }

    @Override
    public void onTrackSample(Object value, CallbackSink callbackSink) {
        int mode = this.mode;
        // As in accept, the cast to TaskResult runs first, and every mode returns without further
        // work.
        TaskResult taskResult = (TaskResult) value;
        switch (mode) {
            default: {
                return;
            }
        }
    }

    public TaggedHandler(byte mode) {
        this.mode = mode;
    }

    public TaggedHandler(ProgressState progressState, int first, int second, boolean flag) {
        this.mode = 25;
    }

    public TaggedHandler(ProgressState progressState, int value) {
        this.mode = 24;
    }
}
