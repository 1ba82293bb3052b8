/*
 * Runs a scripted session against a real MainActivity. The calls system property is split on
 * semicolons, and each non-blank line is echoed with a leading "> " and handed to step, which
 * dispatches on the first word together with the word count. After each line, settle idles the
 * main looper and report prints replies that are now answered, new events on named channels and
 * bytes the activity wrote to its socket. The fields carry state between lines: outstanding
 * replies, events already printed per channel, and the last permission request answered, so
 * nothing is printed or answered twice.
 */
package com.lanvalix.mico_pilot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import f1.i_2;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import w1.Messenger;

/**
 * The start of the app: builds MainActivity under Robolectric, its host, and plays the Dart side,
 * the phone's user and the radio through the lines of -Dcalls, printing every answer and event.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private MainActivity activity;
    private Messenger messenger;
    /**
     * A LinkedHashMap keeps pending replies in call order, so answers arriving in the same round
     * print in that order.
     */
    private final Map<i_2, String> pending = new LinkedHashMap<>();
    /**
     * Per channel, how many events were already printed; report resumes from that index.
     */
    private final Map<String, Integer> printed = new HashMap<>();
    private final List<String> channels = new ArrayList<>();
    /**
     * Compared by identity, so a later allow or deny does not answer the same request again.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, such as the reader's "Read ended" warning, to standard
        // output with the rest.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = activity.messenger;
        // For example -Dcalls="listen bluetooth/scan; call bluetooth startScan" runs two lines; an
        // unset property gives one empty line, which is skipped.
        for (String line : System.getProperty("calls", "").split(";")) {
            // Trimming first stops leading spaces from producing an empty first word; a blank line
            // still splits to one empty word and is skipped.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (!step(app, words)) {
                System.out.println("not understood: " + line.trim());
            }
            settle();
        }
    }

    private boolean step(Application app, String[] words) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Matching word and count together means a line with the wrong number of words, such as
        // "found AA name" (found/3), falls to default and prints "not understood".
        switch (words[0] + "/" + words.length) {
            case "listen/2":
            case "cancel/2":
                // cancel also registers the channel, so the end of a cancelled stream is still
                // reported.
                if (!channels.contains(words[1])) {
                    channels.add(words[1]);
                }
                if (words[0].equals("listen")) {
                    messenger.listen(words[1], null);
                } else {
                    messenger.cancel(words[1]);
                }
                return true;
            case "allow/1":
            case "deny/1":
                boolean allow = words[0].equals("allow");
                // Grants or denies every permission the manifest declares, not only the Bluetooth
                // ones.
                String[] declared = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (allow) {
                    shadowOf(app).grantPermissions(declared);
                } else {
                    shadowOf(app).denyPermissions(declared);
                }
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // An allow or deny with no new request only changes the granted state and sends no
                // result.
                if (request != null && request != answered) {
                    answered = request;
                    int[] results = new int[request.requestedPermissions.length];
                    // 0 and −1 are PERMISSION_GRANTED and PERMISSION_DENIED, applied to every
                    // permission in the request.
                    Arrays.fill(results, allow ? 0 : -1);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                return true;
            case "adapter/2":
                // Any word other than "on" turns the adapter off.
                shadowOf(adapter).setEnabled(words[1].equals("on"));
                return true;
            case "found/4":
                // For example "found 00:11:22:33:44:55 Pad -60"; the RSSI is parsed as a short, so
                // a value outside −32768 to 32767 throws and ends the run.
                BluetoothDevice device = adapter.getRemoteDevice(words[1]);
                shadowOf(device).setName(words[2]);
                activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_RSSI, Short.parseShort(words[3])));
                return true;
            case "finished/1":
                activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
                return true;
            case "paired/2":
                shadowOf(adapter.getRemoteDevice(words[1])).setBondState(BluetoothDevice.BOND_BONDED);
                return true;
            case "receive/2":
            case "drop/1":
                // receive and drop need a connected socket; without one a note is printed and the
                // line still counts as understood.
                if (activity.socket == null) {
                    System.out.println("no device is connected");
                } else if (words[0].equals("drop")) {
                    // Closing the feeder ends the reader's stream, which ends the data stream with
                    // a null event.
                    shadowOf(activity.socket).getInputStreamFeeder().close();
                } else {
                    // The text is a single word sent as UTF-8 bytes, so it cannot contain spaces.
                    shadowOf(activity.socket).getInputStreamFeeder().write(words[1].getBytes(StandardCharsets.UTF_8));
                }
                return true;
            case "wifi/6":
                // Takes network id, RSSI, link speed, then receive and transmit speeds, for
                // example "wifi 1 -50 300 200 150".
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setNetworkId(Integer.parseInt(words[1]));
                shadowOf(info).setRssi(Integer.parseInt(words[2]));
                shadowOf(info).setLinkSpeed(Integer.parseInt(words[3]));
                info.setRxLinkSpeedMbps(Integer.parseInt(words[4]));
                info.setTxLinkSpeedMbps(Integer.parseInt(words[5]));
                shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
                return true;
            default:
                // A call needs at least a channel and a method; any further words are key=value
                // arguments.
                if (!words[0].equals("call") || words.length < 3) {
                    return false;
                }
                Map<String, Object> arguments = new HashMap<>();
                for (int i = 3; i < words.length; i++) {
                    // A limit of 2 keeps any later "=" inside the value; a word without "=" maps
                    // its key to an empty string, and the data key is sent as UTF-8 bytes.
                    String[] pair = words[i].split("=", 2);
                    String value = pair.length > 1 ? pair[1] : "";
                    arguments.put(pair[0], pair[0].equals("data") ? value.getBytes(StandardCharsets.UTF_8) : value);
                }
                // Each reply is stored with its channel and method so report can label it once
                // answered.
                pending.put(messenger.invoke(words[1], words[2], arguments), words[1] + " " + words[2]);
                return true;
        }
    }

    /** Runs the main looper and waits a few seconds at most for replies, events and writes. */
    private void settle() throws Exception {
        int quiet = 0;
        // Ends after five quiet rounds in a row with nothing pending, or after 60 rounds. Each
        // round advances the looper clock by 500 ms, so delays such as the 450 ms scan start
        // elapse, and sleeps 100 ms so other threads can run. A reply that is never answered
        // therefore keeps the loop going for all 60 rounds, about 6 s of sleep.
        for (int round = 0; round < 60 && (quiet < 5 || !pending.isEmpty()); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Anything printed resets the quiet count, so a burst of output extends the wait.
            quiet = report() ? 0 : quiet + 1;
            Thread.sleep(100);
        }
    }

    private boolean report() throws Exception {
        boolean any = false;
        // Iterates over a copy because answered replies are removed from pending inside the loop.
        for (i_2 reply : new ArrayList<>(pending.keySet())) {
            if (reply.answered) {
                System.out.println(pending.remove(reply) + " -> " + reply);
                any = true;
            }
        }
        for (String channel : channels) {
            List<Object> events = messenger.events(channel);
            for (int i = printed.getOrDefault(channel, 0); i < events.size(); i++) {
                Object event = events.get(i);
                // A byte array prints as UTF-8 text and a null event as "(end)", which marks an
                // ended stream.
                String text = event instanceof byte[] ? new String((byte[]) event, StandardCharsets.UTF_8) : String.valueOf(event);
                System.out.println(channel + " <- " + (event == null ? "(end)" : text));
                any = true;
            }
            printed.put(channel, events.size());
        }
        if (activity.socket != null) {
            InputStream written = shadowOf(activity.socket).getOutputStreamSink();
            // Reading drains the sink, so each written byte is printed only once.
            if (written.available() > 0) {
                System.out.println("device <- " + new String(written.readNBytes(written.available()), StandardCharsets.UTF_8));
                any = true;
            }
        }
        return any;
    }
}
