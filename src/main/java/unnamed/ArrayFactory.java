package unnamed;

public final class ArrayFactory extends ArrayCreator {
    public final byte type;

    public ArrayFactory(byte type) {
        this.type = type;
    }

    // Creates a primitive array of the given length; the element type depends on type
    @Override
    public final Object newArray(int i) {
        switch (this.type) {
            case 0:
                return new boolean[i];
            case 1:
                return new byte[i];
            case 2:
                return new double[i];
            case 3:
                return new float[i];
            case 4:
                return new int[i];
            case 5:
                return new long[i];
            default:
                return new short[i];
        }
    }
}
