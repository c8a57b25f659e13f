package com.belbetor.sdk;

import static org.junit.Assert.*;

import com.belbetor.sdk.utils.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class BelbeTorSDKParamsTest {
    @Test
    public void typedGettersParseTheStoredText() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("AppID", "1001");
        map.put("Debug", "TRUE");
        map.put("Rate", "0.5");
        BelbeTorSDKParams params = new BelbeTorSDKParams(map);
        map.put("AppID", "7");
        assertEquals(1001, params.getInt("AppID"));
        assertTrue(params.getBoolean("Debug"));
        assertEquals(0.5, params.getDouble("Rate"), 0);
        assertNull(params.getLong("Missing"));
        assertNull(params.getBoolean("Missing"));
    }

    @Test(expected = NumberFormatException.class)
    public void badNumberThrows() {
        BelbeTorSDKParams params = new BelbeTorSDKParams();
        params.put("AppID", "x1");
        params.getInt("AppID");
    }

    @Test
    public void arraysContain() {
        assertTrue(Arrays.contain(new Object[]{"a", "b"}, "b"));
        assertFalse(Arrays.contain(new Object[]{"a"}, null));
        assertFalse(Arrays.contain(null, "a"));
    }
}
