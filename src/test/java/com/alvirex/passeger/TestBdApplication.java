package com.alvirex.passeger;

import com.facebook.soloader.SoLoader;

/** The host's part under Robolectric: Fresco's SoLoader has no native libraries on a plain JVM. */
public class TestBdApplication extends BdApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
