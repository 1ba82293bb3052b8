package com.lanvalix.mico_pilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import w1.Messenger;

@RunWith(RobolectricTestRunner.class)
public class WifiAndShopTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Messenger messenger;

    @Before
    public void start() {
        messenger = Robolectric.buildActivity(MainActivity.class).setup().get().messenger;
    }

    /**
     * Makes a WifiInfo with these values the current connection, then asks the wifi channel for
     * its link info.
     */
    private Object linkInfo(int rssi, int speed, int rx, int tx) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(3);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(speed);
        info.setRxLinkSpeedMbps(rx);
        info.setTxLinkSpeedMbps(tx);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return messenger.invoke("wifi", "getWifiLinkInfo", null).value;
    }

    @Test
    public void linkInfoGivesRssiAndTheLargestPositiveSpeed() {
        // Speeds 433, 0 and 866 give 866, the largest above zero.
        assertEquals("{available=true, rssi=-55, linkSpeedMbps=866}", linkInfo(-55, 433, 0, 866).toString());
    }

    @Test
    public void unusableRssiOrSpeedIsLeftOut() {
        // Rssi -127 is dropped, and of 72, -1 and 0 only 72 is positive.
        assertEquals("{available=true, rssi=null, linkSpeedMbps=72}", linkInfo(-127, 72, -1, 0).toString());
        assertEquals("{available=true, rssi=-70, linkSpeedMbps=null}", linkInfo(-70, 0, 0, 0).toString());
        // With neither value usable, the map holds only available=false.
        assertEquals("{available=false}", linkInfo(-127, 0, 0, 0).toString());
    }

    @Test
    public void shopLinkOpensInTheShopApp() {
        String url = "https://example.com/shop";
        assertEquals(Boolean.TRUE, messenger.invoke("shop", "openTaobaoShop", Collections.singletonMap("url", url)).value);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(url, started.getDataString());
        assertEquals("com.taobao.taobao", started.getPackage());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The flags must equal NEW_TASK exactly, so no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    @Test
    public void blankOrUnresolvedShopLinkAnswersFalse() {
        assertEquals(Boolean.FALSE, messenger.invoke("shop", "openTaobaoShop", Collections.singletonMap("url", " ")).value);
        assertNull(shadowOf(app).getNextStartedActivity());
        // From here on, Robolectric throws ActivityNotFoundException when no activity resolves an
        // intent, and none is registered for the shop app.
        shadowOf(app).checkActivities(true);
        assertEquals(Boolean.FALSE, messenger.invoke("shop", "openTaobaoShop", Collections.singletonMap("url", "https://example.com")).value);
    }
}
