/*
 * Checks that each method channel is answered through the messenger. A bluetooth write without
 * data answers INVALID_DATA. The wifi link query returns a map holding an available key. An
 * unknown method on shop is marked not implemented.
 */
package com.lanvalix.mico_pilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import f1.i_2;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import w1.Messenger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachMethodChannelAnswersThroughTheMessenger() {
        Messenger messenger = Robolectric.buildActivity(MainActivity.class).setup().get().messenger;

        assertEquals("INVALID_DATA", messenger.invoke("bluetooth", "write", null).code);
        i_2 wifi = messenger.invoke("wifi", "getWifiLinkInfo", null);
        assertTrue(((Map) wifi.value).containsKey("available"));
        assertTrue(messenger.invoke("shop", "nothing", null).notImplemented);
    }
}
