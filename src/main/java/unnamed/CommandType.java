package unnamed;

/** Output commands of the box, with their protocol codes. */
public enum CommandType {
    CHANNEL(BleConstants.CMD_CHANNEL),
    INTENSITY(BleConstants.CMD_INTENSITY),
    STOP(BleConstants.CMD_STOP);

    public final int code;

    CommandType(int code) {
        this.code = code;
    }
}
