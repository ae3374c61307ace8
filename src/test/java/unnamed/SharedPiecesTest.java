/*
 * Checks, under Robolectric, small rules of shared classes. Records, a CompactHashMap and a
 * MemoizingSupplier must survive Java serialization, and the saved-state provider must write one
 * bundle per handle. The audio helper must turn spatialization off, and the float deserializer
 * must reject number-shaped text it cannot parse. Each test builds its inputs by hand, with no
 * screen or server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.media.AudioAttributes;
import android.os.Bundle;

import dev.selrelia.mobile.android.model.entity.TrainingItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the shared pieces the jobs rest on: serialized state, saved state, audio and number parsing. */
@RunWith(RobolectricTestRunner.class)
public class SharedPiecesTest {
    /**
     * Writes the value with Java serialization into memory and reads a new object back, so a
     * non-serializable field makes writeObject throw here.
     */
    private static Object roundTrip(Object value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(value);
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void serializedRecordsMapsAndSuppliersComeBackWhole() throws Exception {
        TrainingItem record = new TrainingItem();
        TrainingItem.ParameterBean parameter = new TrainingItem.ParameterBean();
        parameter.setValue(7);
        TrainingItem.StrengthBean strength = new TrainingItem.StrengthBean();
        strength.setValue(30);
        record.setParameter(new ArrayList<>(List.of(parameter)));
        record.setStrength(new ArrayList<>(List.of(strength)));
        // Nested lists of beans must come back with their values, 7 and 30.
        TrainingItem recordBack = (TrainingItem) roundTrip(record);
        assertEquals(7, recordBack.getParameter().get(0).getValue());
        assertEquals(30, recordBack.getStrength().get(0).getValue());

        CompactHashMap map = CompactHashMap.create();
        map.put("pulse", 5);
        map.put("pause", 3);
        // Both entries return: the size is 2 and "pause" still maps to 3.
        CompactHashMap mapBack = (CompactHashMap) roundTrip(map);
        assertEquals(2, mapBack.size());
        assertEquals(3, mapBack.get("pause"));

        // The intersection cast makes the lambda itself serializable; without it, writeObject
        // would throw on the wrapped supplier.
        MemoizingSupplier supplier = new MemoizingSupplier((ValueSupplier & Serializable) () -> "box");
        assertEquals("box", ((MemoizingSupplier) roundTrip(supplier)).get());
    }

    @Test
    public void savedStateHoldsEachHandlesBundleUnderItsKey() {
        StoreOwner owner = new StoreOwner() { };
        SavedHandle handle = new SavedHandle();
        handle.values.put("minutes", 20);
        HandleStore.forOwner(owner).handles.put("control", handle);
        // The handle stored under "control" is saved as a bundle under the same key, whose "keys"
        // list names the handle's values: the one value "minutes" gives ["minutes"].
        Bundle saved = new SavedStateBundleProvider(new StateRegistry(), owner).saveState();
        assertEquals(List.of("minutes"), saved.getBundle("control").getStringArrayList("keys"));
    }

    @Test
    public void disableSpatializationAsksForNever() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        AudioSpatializationUtil.disableSpatialization(builder);
        assertEquals(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER, builder.build().getSpatializationBehavior());
    }

    @Test
    public void floatTextOfNumberShapeThatDoesNotParseIsReportedAsInvalid() {
        JsonParser parser = new JsonParser() {
            @Override public JsonToken currentToken() { return null; }
            @Override public int currentTokenId() { return 6; }
            @Override public Object getEmbeddedObject() { return null; }
            @Override public float getFloatValue() { return 0; }
            // "1e" starts like a number but has no exponent digits, so parsing it has to fail.
            @Override public String getText() { return "1e"; }
            @Override public ByteCarrier streamReadConstraints() { return ByteCarrier.DEFAULT; }
        };
        try {
            FloatDeserializer.wrapperInstance.deserialize(parser, new ScalarReadContext());
            // fail() throws an AssertionError, which catch (Exception) does not take, so a
            // deserialize that returns normally still fails the test.
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof JsonMappingError);
            // The message must name the offending text in quotes and the target type.
            assertTrue(e.getMessage(), e.getMessage().endsWith("\"1e\": not a valid `Float` value"));
        }
    }
}
