package unnamed;

/** Writes JSON text into {@link #out}, separating the values of an array by commas. */
public class OutputGenerator {
    public final StringBuilder out = new StringBuilder();
    /** The array being written, as handed to writeStartArray. */
    public Object currentValue;
    private boolean needsSeparator;

    protected void writeValueText(String text) {
        if (needsSeparator) {
            out.append(',');
        }
        out.append(text);
        needsSeparator = true;
    }

    public void writeString(String text) {
        writeValueText(new com.google.gson.JsonPrimitive(text).toString());
    }

    public void writeInt(int v) {
        writeValueText(Integer.toString(v));
    }

    public void writeLong(long v) {
        writeValueText(Long.toString(v));
    }

    public void writeShort(short v) {
        writeNumber(v);
    }

    public void writeNumber(short v) {
        writeValueText(Short.toString(v));
    }

    /** NaN and the infinities have no JSON number form, so they are written as strings. */
    public void writeDouble(double v) {
        if (Double.isFinite(v)) {
            writeValueText(Double.toString(v));
        } else {
            writeString(Double.toString(v));
        }
    }

    public void writeFloat(float v) {
        if (Float.isFinite(v)) {
            writeValueText(Float.toString(v));
        } else {
            writeString(Float.toString(v));
        }
    }

    public void writeStartArray(Object currentValue) {
        writeValueText("[");
        this.currentValue = currentValue;
        needsSeparator = false;
    }

    public void writeEndArray() {
        out.append(']');
        needsSeparator = true;
    }
}
