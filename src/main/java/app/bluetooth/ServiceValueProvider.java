/*
 * Produces a value on each invoke according to kind: an RFCOMM socket for the SPP_UUID service
 * record (secure for kind 0, insecure for kind 1), or, for any other kind, an authority string
 * built from a context's package name. The source object is cast to the type each kind needs.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.lanvalix.mico_pilot.MainActivity;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class ServiceValueProvider implements Function0 {

    private final int kind;
    private final Object source;

    public ServiceValueProvider(final Object source, final int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        Object source = this.source;
        try {
            switch (kind) {
                case 0:
                    return ((BluetoothDevice) source).createRfcommSocketToServiceRecord(MainActivity.SPP_UUID);
                case 1:
                    return ((BluetoothDevice) source).createInsecureRfcommSocketToServiceRecord(MainActivity.SPP_UUID);
                default:
                    // Field b is preferred as the context, and a is used only when b is null; for
                    // a package named app.demo the result is app.demo.flutter.share_provider.
                    j1.a share = (j1.a) source;
                    Context context = share.b;
                    if (context == null) {
                        context = share.a;
                    }
                    return context.getPackageName() + ".flutter.share_provider";
            }
        } catch (IOException e) {
            // The IOException from socket creation is rethrown as is, because invoke() declares no
            // checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
