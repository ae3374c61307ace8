package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers of two roles: MPEG-TS packet reading (the PCR of a packet) and runtime
 * permissions (check, and hand a request's result on to the host).
 */
public final class TsUtil {
    public static final long TIME_UNSET = -9223372036854775807L;

    /** The program clock reference of the TS packet at startOfPacket, if it carries pcrPid's PCR. */
    public static long readPcr(ByteWrapper packet, int startOfPacket, int pcrPid) {
        packet.setPosition(startOfPacket);
        if (packet.bytesLeft() < 5) return TIME_UNSET;
        int header = packet.readInt();
        if ((header & 0x800000) != 0) return TIME_UNSET;
        int pid = (header & 0x1FFF00) >> 8;
        if (pid != pcrPid || (header & 0x20) == 0) return TIME_UNSET;
        int adaptationFieldLength = packet.readUnsignedByte();
        if (adaptationFieldLength >= 7 && packet.bytesLeft() >= 7) {
            int flags = packet.readUnsignedByte();
            if ((flags & 0x10) == 0x10) {
                long pcr = 0;
                for (int i = 0; i < 4; i++) pcr = (pcr << 8) | packet.readUnsignedByte();
                return (pcr << 1) | (packet.readUnsignedByte() >> 7);
            }
        }
        return TIME_UNSET;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Denied permissions go to the host's onPermissionsDenied(int, List); once all are granted,
     * the host's method marked @PermissionRequest(requestCode) runs again.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults, Object host) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        try {
            if (!denied.isEmpty()) {
                host.getClass().getMethod("onPermissionsDenied", int.class, List.class).invoke(host, requestCode, denied);
                return;
            }
            for (Method method : host.getClass().getDeclaredMethods()) {
                PermissionRequest request = method.getAnnotation(PermissionRequest.class);
                if (request != null && request.value() == requestCode && method.getParameterTypes().length == 0) {
                    method.setAccessible(true);
                    method.invoke(host);
                }
            }
        } catch (NoSuchMethodException e) {
            Log.d("TsUtil", "host has no onPermissionsDenied: " + host.getClass().getName());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
