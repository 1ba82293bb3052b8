/*
 * Dispatches incoming method calls by kind: kind 0 serves Bluetooth scan, connect, write and
 * disconnect; kind 1 reports Wi-Fi link details; any other kind opens a URL in one specific app.
 * Slow Bluetooth work runs on new threads through BluetoothTask, which answers the result later.
 * The remaining methods answer before returning. An unrecognised method name in any kind is
 * answered with result.b().
 */
package app.bluetooth;

import tasks.SharedTask;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.lanvalix.mico_pilot.MainActivity;

import f1.i_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import v1.k_2;

import w1.n_2;

public final class MethodCallHandler implements n_2 {

    private final int kind;
    private final MainActivity activity;

    public MethodCallHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void r(k_2 call, i_2 result) {
        int kind = this.kind;
        // Stays false unless startActivity returns without throwing.
        boolean opened = false;
        Context context = this.activity;
        Map map = null;
        // Starts empty so that a missing url argument stays blank and nothing is launched.
        String uri = "";
        switch (kind) {
            case 0:
                // The method name comes from call.g; a null name skips the switch and falls
                // through to result.b().
                String method = (String) call.g;
                if (method != null) {
                    // The hashCode switch only narrows the candidates and equals confirms the
                    // name, so a different string with a matching hash breaks out to result.b().
                    switch (method.hashCode()) {
                        case -2129330689:
                            if (method.equals("startScan")) {
                                activity.startScan(result);
                                return;
                            }
                            break;
                        case 113399775:
                            if (method.equals("write")) {
                                Object dataArg = call.e("data");
                                // The cast happens before the null check, so a data argument that
                                // is not a byte array throws ClassCastException here.
                                byte[] data = (byte[]) dataArg;
                                if (dataArg != null) {
                                    BluetoothSocket socket = activity.socket;
                                    if (socket != null && socket.isConnected()) {
                                        // The reply is not sent here; the write task answers after
                                        // the bytes are flushed or the write fails.
                                        new Thread(new BluetoothTask(socket, data, activity, result, 0)).start();
                                        return;
                                    }
                                    result.a("NOT_CONNECTED", "Not connected", null);
                                    return;
                                }
                                result.a("INVALID_DATA", "No data to write", null);
                                return;
                            }
                            break;
                        case 530405532:
                            if (method.equals("disconnect")) {
                                activity.closeConnection();
                                result.d(Boolean.TRUE);
                                return;
                            }
                            break;
                        case 951351530:
                            if (method.equals("connect")) {
                                Object addressArg = call.e("address");
                                String address = (String) addressArg;
                                if (address == null) {
                                    // A missing address becomes the empty string and is still
                                    // passed to the connect task, which reports any resulting
                                    // failure.
                                    address = "";
                                }
                                // The permission check comes before the adapter check, so a device
                                // with neither reports PERMISSION_DENIED.
                                if (!activity.hasScanPermissions()) {
                                    result.a("PERMISSION_DENIED", "Bluetooth permissions required", null);
                                    return;
                                }
                                BluetoothAdapter adapter = activity.bluetoothAdapter;
                                if (adapter == null) {
                                    result.a("BT_DISABLED", "Bluetooth adapter not available", null);
                                    return;
                                }
                                try {
                                    adapter.cancelDiscovery();
                                } catch (SecurityException ignored) {
                                }
                                // This call finishes before the connect task starts, so it cannot
                                // clear the socket that the task later assigns.
                                activity.closeConnection();
                                Log.i("BT", "Connecting to " + address + "...");
                                new Thread(new BluetoothTask(adapter, address, activity, result, 1)).start();
                                return;
                            }
                            break;
                        case 1714778527:
                            if (method.equals("stopScan")) {
                                try {
                                    BluetoothAdapter adapter2 = activity.bluetoothAdapter;
                                    if (adapter2 != null) {
                                        adapter2.cancelDiscovery();
                                    }
                                } catch (Exception e) {
                                    Log.w("BT", "stopScan: " + e);
                                }
                                activity.stopScan();
                                // The posted task runs later on the main handler, after
                                // result.d(TRUE) below has already answered the call.
                                activity.mainHandler.post(new SharedTask(activity, "stopped", 6));
                                result.d(Boolean.TRUE);
                                return;
                            }
                            break;
                    }
                }
                result.b();
                return;
            case 1:
                if (Intrinsics.areEqual(call.g, "getWifiLinkInfo")) {
                    // Anything other than a WifiManager yields null, and the connection info then
                    // stays null.
                    Object systemService = context.getApplicationContext().getSystemService("wifi");
                    WifiInfo connectionInfo = null;
                    WifiManager manager = systemService instanceof WifiManager ? (WifiManager) systemService : null;
                    if (manager != null) {
                        connectionInfo = manager.getConnectionInfo();
                    }
                    // A network id of -1 marks the Wi-Fi manager's info as not associated, so the
                    // active network's transport info is tried instead.
                    if (connectionInfo == null || connectionInfo.getNetworkId() == -1) {
                        Object systemService2 = context.getSystemService("connectivity");
                        ConnectivityManager cm = systemService2 instanceof ConnectivityManager ? (ConnectivityManager) systemService2 : null;
                        if (cm == null) {
                            connectionInfo = null;
                        } else {
                            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
                            // Only an active network with Wi-Fi transport can supply a WifiInfo;
                            // any other case leaves connectionInfo null.
                            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                TransportInfo transportInfo = caps.getTransportInfo();
                                connectionInfo = transportInfo instanceof WifiInfo ? (WifiInfo) transportInfo : null;
                            } else {
                                connectionInfo = null;
                            }
                        }
                    }
                    if (connectionInfo == null) {
                        map = MapsKt.mapOf(new Pair("available", false));
                    } else {
                        // Collects the general link speed and, from API 29 on, the receive and
                        // transmit speeds as well.
                        ArrayList speeds = new ArrayList();
                        speeds.add(connectionInfo.getLinkSpeed());
                        if (Build.VERSION.SDK_INT >= 29) {
                            speeds.add(connectionInfo.getRxLinkSpeedMbps());
                            speeds.add(connectionInfo.getTxLinkSpeedMbps());
                        }
                        // Drops zero and negative speeds, then keeps the largest of the rest; for
                        // example, speeds 0, 433 and 300 leave 433, and all non-positive speeds
                        // give null.
                        ArrayList positiveValues = new ArrayList();
                        Iterator it = speeds.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            if (((Number) next).intValue() > 0) {
                                positiveValues.add(next);
                            }
                        }
                        Iterator speedIterator = positiveValues.iterator();
                        Comparable maxSpeed;
                        if (!speedIterator.hasNext()) {
                            maxSpeed = null;
                        } else {
                            Comparable current = (Comparable) speedIterator.next();
                            while (speedIterator.hasNext()) {
                                Comparable candidate = (Comparable) speedIterator.next();
                                if (current.compareTo(candidate) < 0) {
                                    current = candidate;
                                }
                            }
                            maxSpeed = current;
                        }
                        Integer linkSpeedMbps = (Integer) maxSpeed;
                        // An RSSI of -127 or lower counts as unusable.
                        boolean rssiUsable = connectionInfo.getRssi() > -127;
                        // Reports unavailable only when both the RSSI and the speed are missing;
                        // for example, RSSI -127 with speed 433 gives available true, rssi null
                        // and linkSpeedMbps 433.
                        if (!rssiUsable && linkSpeedMbps == null) {
                            map = MapsKt.mapOf(new Pair("available", false));
                        } else {
                            map = MapsKt.mapOf(
                                    new Pair("available", true),
                                    new Pair("rssi", rssiUsable ? Integer.valueOf(connectionInfo.getRssi()) : null),
                                    new Pair("linkSpeedMbps", linkSpeedMbps));
                        }
                    }
                    result.d(map);
                } else {
                    result.b();
                }
                return;
            default:
                if (Intrinsics.areEqual(call.g, "openTaobaoShop")) {
                    Object urlArg = call.e("url");
                    String url = (String) urlArg;
                    if (url != null) {
                        uri = url;
                    }
                    // Nothing is started when uri is blank, and the reply is then false.
                    if (!StringsKt.isBlank(uri)) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(uri));
                            // Restricting the intent to one package means startActivity throws
                            // when that app cannot handle it; the exception is swallowed and the
                            // reply is false.
                            intent.setPackage("com.taobao.taobao");
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            opened = true;
                        } catch (Exception e) {
                        }
                    }
                    // The reply only tells whether startActivity returned normally, not whether
                    // the page was shown.
                    result.d(Boolean.valueOf(opened));
                } else {
                    result.b();
                }
                return;
        }
    }
}
