/*
 * Pairs an int array with a ValueConverter built from the given ConverterSource.
 */
package unnamed;

public final class IntArrayHolder {
    public final ValueConverter converter;
    public final int[] values;

    public IntArrayHolder(ConverterSource converterSource, int[] iArr, byte b) {
        // Every branch does the same thing, so the byte argument does not change the result; the
        // array reference is stored as passed.
        switch (b) {
            case 1:
                this.converter = ValueConverter.from(converterSource);
                this.values = iArr;
                break;
            case 2:
                this.converter = ValueConverter.from(converterSource);
                this.values = iArr;
                break;
            default:
                this.converter = ValueConverter.from(converterSource);
                this.values = iArr;
                break;
        }
    }
}
