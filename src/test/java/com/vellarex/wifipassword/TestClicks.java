package com.vellarex.wifipassword;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's click debounce flag is static and switched back on by a task posted to the main
 * looper; a test that ends right after a click leaves it off, and the next test's first click on a
 * bound view would be dropped. Each test class switches it on before its tests.
 */
public final class TestClicks {

    private TestClicks() {
    }

    public static void enable() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
