/*
 * Writes short[] values as sequences of numbers. writeContents usually wraps the numbers in array
 * start and end markers, but writes a one-element array as a bare number when shouldUnwrapSingle
 * allows it for the provider; writeValues writes the numbers with no markers. isEmpty is decided
 * by length alone, so a zero-length array counts as empty. createContextual returns a new
 * serializer built from this one with the given property and unwrap setting, leaving this instance
 * unchanged.
 */
package unnamed;

/// Serializer for {@code short[]} values.
public final class ShortArraySerializer
    extends PrimitiveArraySerializer
{
    static {
        TypeDescriptor.forClass(short.class);
    }

    public ShortArraySerializer(Class handledType) {
        super(handledType);
    }

    public ShortArraySerializer(SerializerBase src, PropertyRef property,
            Boolean unwrapSingle) {
        super(src, property, unwrapSingle);
    }

    @Override
    public ValueWriter createContextual(PropertyRef property, Boolean unwrapSingle) {
        return new ShortArraySerializer(this, property, unwrapSingle);
    }
    
    @Override
    public final boolean isEmpty(ProviderContext prov, Object value) {
        return ((short[]) value).length == 0;
    }

    @Override
    public final void writeContents(Object value, OutputGenerator g, ProviderContext provider)
    {
        short[] arr = (short[]) value;
        final int len = arr.length;
        // A single-element array may be written without the surrounding array.
        if (len == 1 && shouldUnwrapSingle(provider)) {
            for (int i = 0; i < len; ++i) {
                g.writeNumber(arr[i]);
            }
        } else {
            g.writeStartArray(arr);
            for (int i = 0; i < len; ++i) {
                g.writeNumber(arr[i]);
            }
            g.writeEndArray();
        }
    }

    @Override
    public final void writeValues(Object value, OutputGenerator g, ProviderContext provider)
    {
        short[] arr = (short[]) value;
        
        for (short aArr : arr) {
            g.writeNumber(aArr);
        }
    }
}
