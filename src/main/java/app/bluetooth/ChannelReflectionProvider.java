package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import kotlin.jvm.functions.Function0;

/**
 * Opens an RFCOMM socket on a fixed channel through the device's hidden createRfcommSocket(int),
 * for devices that publish no SPP service record.
 */
public final class ChannelReflectionProvider implements Function0 {

    private final BluetoothDevice device;
    private final int channel;

    public ChannelReflectionProvider(BluetoothDevice device, int channel) {
        this.device = device;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        try {
            return device.getClass().getMethod("createRfcommSocket", int.class).invoke(device, channel);
        } catch (Exception e) {
            throw new IllegalStateException("createRfcommSocket(" + channel + ") failed", e);
        }
    }
}
