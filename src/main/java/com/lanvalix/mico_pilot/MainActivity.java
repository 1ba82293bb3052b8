/*
 * Flutter host activity that exposes Bluetooth work to the app. configureFlutterEngine registers
 * method handlers for the bluetooth, wifi and shop channels and event streams for Bluetooth data
 * and scan results. Scanning checks permissions and location, registers scanReceiver, starts
 * discovery and reports outcomes through an i_2 result. If permissions are missing, that result is
 * held until onRequestPermissionsResult. ensureBonded pairs and waits on a broadcast,
 * connectSocket tries a fixed list of socket strategies, and closeConnection and stopScan release
 * the socket, reader thread and receiver, both running in onDestroy.
 */
package com.lanvalix.mico_pilot;

import C1.S0_2;

import F1.ScanReceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import app.bluetooth.BondStateReceiver;
import app.bluetooth.ChannelReflectionProvider;
import app.bluetooth.EventStreamHandler;
import app.bluetooth.MethodCallHandler;
import app.bluetooth.ServiceValueProvider;

import f1.i_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import l1.c_2;

import tasks.SharedTask;

public final class MainActivity extends c_2 {
   /**
    * Set in configureFlutterEngine; it is null on a device without Bluetooth, which startScan
    * reports as BT_DISABLED.
    */
   public BluetoothAdapter bluetoothAdapter;
   public final ArrayList foundDevices = new ArrayList();
   public final ScanReceiver scanReceiver = new ScanReceiver(this, 1);
   /**
    * Set after scanReceiver is registered and cleared by stopScan, which only unregisters while
    * this is true.
    */
   public boolean scanning;
   public BluetoothSocket socket;
   public Thread readerThread;
   public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
   /**
    * Holds the scan result while the permission request with code 1001 is pending.
    */
   public i_2 permissionCallback;
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public w1.g_2 dataSink;
   public w1.g_2 scanSink;

   /**
    * The data stream is ended at most once. getAndSet lets only the first caller through, and only
    * while its sink is still the active one. The field is cleared either way.
    */
   public static void endDataStream(MainActivity activity) {
      w1.g_2 sink = activity.dataSink;
      if (sink != null) {
         S0_2 state = sink.b;
         if (!sink.a.getAndSet(true) && state.g.get() == sink) {
            w1.i_2 channel = state.i;
            channel.a.h(channel.b, null);
         }
      }

      activity.dataSink = null;
   }

   public final void closeConnection() {
      // The reader thread is interrupted and dropped before the socket is closed. A close error is
      // only logged, and both fields end up null, so a second call finds nothing to close.
      Thread thread = this.readerThread;
      if (thread != null) {
         thread.interrupt();
      }

      this.readerThread = null;

      try {
         BluetoothSocket current = this.socket;
         if (current != null) {
            current.close();
         }
      } catch (IOException e) {
         Log.w("BT", "Socket close error: " + e);
      }

      this.socket = null;
   }

   public static BluetoothSocket connectSocket(BluetoothDevice device) throws IOException {
      // Seven strategies in fixed order: secure and insecure UUID sockets from
      // ServiceValueProvider modes 0 and 1, then ChannelReflectionProvider for channels 1 through
      // 5.
      ArrayList strategies = new ArrayList();
      ServiceValueProvider secureProvider = new ServiceValueProvider(device, 0);
      strategies.add(new Pair("secure_uuid", secureProvider));
      ServiceValueProvider insecureProvider = new ServiceValueProvider(device, 1);
      strategies.add(new Pair("insecure_uuid", insecureProvider));

      for (int channel = 1; channel < 6; channel++) {
         String label = "channel_" + channel + "_reflection";
         ChannelReflectionProvider provider = new ChannelReflectionProvider(device, channel);
         strategies.add(new Pair(label, provider));
      }

      int size = strategies.size();
      int index = 0;
      Throwable lastError = null;

      // Try each strategy in order until one connects.
      while (index < size) {
         Object entry = strategies.get(index);
         index++;
         Pair strategy = (Pair)entry;
         String name = (String)strategy.getFirst();
         Function0 factory = (Function0)strategy.getSecond();
         BluetoothSocket candidate = null;

         try {
            Log.i("BT", "Trying SPP connect via " + name);
            // If the factory throws, candidate stays null and nothing is closed. If connect
            // throws, the half-made socket is closed, with its close error ignored, before the
            // next strategy is tried.
            candidate = (BluetoothSocket)factory.invoke();
            candidate.connect();
            return candidate;
         } catch (Exception e) {
            lastError = e;
            Log.w("BT", "SPP connect via " + name + " failed: " + lastError.getClass().getSimpleName() + ": " + lastError.getMessage());
            if (candidate != null) {
               try {
                  candidate.close();
               } catch (Exception ignored) {
               }
            }
         }
      }

      // Reached only when all seven strategies failed; the cause is the error from the last one
      // tried, channel 5.
      throw new IOException("All SPP socket strategies failed", lastError);
   }

   public final void ensureBonded(BluetoothDevice device) throws IOException, InterruptedException {
      // Bond states: 12 = bonded, 11 = bonding.
      if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
         Log.i("BT", "Device already bonded: " + device.getAddress());
         return;
      }

      Log.i("BT", "Device not bonded, initiating pairing for " + device.getAddress());
      // The receiver is registered before createBond so that a state change arriving right after
      // the call is not missed. It is given the latch and bondState to report through.
      CountDownLatch latch = new CountDownLatch(1);
      Ref.IntRef bondState = new Ref.IntRef();
      bondState.element = device.getBondState();
      BondStateReceiver receiver = new BondStateReceiver(device, bondState, latch);
      this.registerReceiver(receiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));

      try {
         boolean createBond;
         try {
            createBond = device.createBond();
         } catch (SecurityException e) {
            throw new IOException("Missing permission to create bond", e);
         }

         // A false return is accepted when the device is already bonding or bonded, for example
         // when a pairing is already in progress.
         if (!createBond && device.getBondState() != BluetoothDevice.BOND_BONDING && device.getBondState() != BluetoothDevice.BOND_BONDED) {
            throw new IOException("Failed to initiate Bluetooth pairing");
         }

         if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            // Waits up to 30 seconds for the receiver to count down. A timeout, or any state other
            // than bonded left in bondState, ends in IOException.
            if (!latch.await(30L, TimeUnit.SECONDS)) {
               throw new IOException("Bluetooth pairing timed out");
            }

            if (bondState.element != BluetoothDevice.BOND_BONDED) {
               throw new IOException("Bluetooth pairing failed");
            }
         }
      } finally {
         try {
            // Runs on every exit path, including thrown IOExceptions, so the receiver does not
            // stay registered after the call; unregister errors are ignored.
            this.unregisterReceiver(receiver);
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * API 31 and up needs both BLUETOOTH_SCAN and BLUETOOTH_CONNECT, while older versions need only
    * fine location.
    */
   public final boolean hasScanPermissions() {
      boolean granted;
      if (Build.VERSION.SDK_INT >= 31) {
         if (P0.d_2.c(this, "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED
            && P0.d_2.c(this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
            granted = true;
         } else {
            granted = false;
         }
      } else {
         granted = P0.d_2.c(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
      }

      return granted;
   }

   public final void startScan(i_2 result) {
      if (!this.hasScanPermissions()) {
         // The result is held and the permission request is issued with code 1001;
         // onRequestPermissionsResult later answers through this same object.
         this.permissionCallback = result;
         if (Build.VERSION.SDK_INT >= 31) {
            P0.d_2.k(
               this,
               new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"},
               1001
            );
         } else {
            P0.d_2.k(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1001);
         }
      } else {
         int sdkInt = Build.VERSION.SDK_INT;
         // Below API 31, discovery also needs location turned on, so that is checked before the
         // adapter. A missing location service counts as off.
         if (sdkInt < 31) {
            Object service = this.getSystemService("location");
            LocationManager locationManager;
            if (service instanceof LocationManager) {
               locationManager = (LocationManager)service;
            } else {
               locationManager = null;
            }

            boolean locationEnabled = false;
            if (locationManager != null) {
               // API 28 and up has a single switch. Older versions count location as on if either
               // the gps or network provider is enabled, and an exception leaves it off.
               if (sdkInt >= 28) {
                  locationEnabled = locationManager.isLocationEnabled();
               } else {
                  try {
                     if (locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network")) {
                        locationEnabled = true;
                     }
                  } catch (Exception ignored) {
                  }
               }
            }

            if (!locationEnabled) {
               result.a("LOCATION_SERVICE_DISABLED", "Location services must be enabled for Bluetooth scanning on this Android version", null);
               return;
            }
         }

         BluetoothAdapter adapter = this.bluetoothAdapter;
         if (adapter == null || !adapter.isEnabled()) {
            result.a("BT_DISABLED", "Bluetooth is not enabled", null);
         } else {
            this.foundDevices.clear();

            try {
               // Any running discovery is cancelled and an earlier receiver registration undone,
               // so the receiver is not registered twice.
               adapter.cancelDiscovery();
            } catch (Exception ignored) {
            }

            this.stopScan();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.device.action.FOUND");
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            this.registerReceiver(this.scanReceiver, filter);
            this.scanning = true;

            try {
               // If discovery does not start, or throws SecurityException, the receiver is
               // unregistered again, and each failure goes to result.a with its own code.
               if (!adapter.startDiscovery()) {
                  this.stopScan();
                  result.a("SCAN_FAILED", "Bluetooth discovery did not start", null);
                  return;
               }

               Log.i("BT", "Bluetooth scan started");
               // On success, a SharedTask tagged scanning is posted to the main thread, then
               // result.d gets TRUE.
               this.mainHandler.post(new SharedTask(this, "scanning", 6));
               result.d(Boolean.TRUE);
            } catch (SecurityException e) {
               this.stopScan();
               result.a("PERMISSION_DENIED", "Cannot start scan: " + e, null);
            }
         }
      }
   }

   public final void stopScan() {
      // The finally block clears scanning even when unregisterReceiver throws, so a failed
      // unregister is not retried.
      if (this.scanning) {
         try {
            this.unregisterReceiver(this.scanReceiver);
         } catch (Exception e) {
            return;
         } finally {
            this.scanning = false;
         }
      }
   }

   @Override
   public final void configureFlutterEngine(w1.Messenger messenger) {
      // The adapter is fetched before any handler is registered, so calls arriving from Flutter
      // find it set. Each handler gets this activity and a distinct index: 0 to 2 for the method
      // channels and 0 to 1 for the event channels.
      this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      messenger.setMethodCallHandler("bluetooth", new MethodCallHandler(this, 0));
      messenger.setMethodCallHandler("wifi", new MethodCallHandler(this, 1));
      messenger.setMethodCallHandler("shop", new MethodCallHandler(this, 2));
      new w1.i_2(messenger, "bluetooth/data").setStreamHandler(new EventStreamHandler(this, 0));
      new w1.i_2(messenger, "bluetooth/scan").setStreamHandler(new EventStreamHandler(this, 1));
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // On API 28 and up, the window may draw into a display cutout along the short edges of the
      // screen.
      if (Build.VERSION.SDK_INT >= 28) {
         Window window = this.getWindow();
         WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
         attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
         window.setAttributes(attributes);
      }
   }

   @Override
   public final void onDestroy() {
      this.closeConnection();
      this.stopScan();
      super.onDestroy();
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 1001) {
         i_2 callback = this.permissionCallback;
         // Cleared before the results are read, so the stored callback is answered at most once.
         this.permissionCallback = null;
         int length = grantResults.length;

         // A single denied permission is enough to report PERMISSION_DENIED; an empty grantResults
         // array skips the loop and is treated as granted.
         for(int i = 0; i < length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
               if (callback != null) {
                  callback.a("PERMISSION_DENIED", "Bluetooth permissions required", null);
               }

               return;
            }
         }

         if (callback != null) {
            SharedTask action = new SharedTask(this, callback, 5);
            // When everything is granted, a SharedTask carrying the stored callback is posted
            // after 450 ms.
            this.mainHandler.postDelayed(action, 450L);
         }
      }

   }

}
