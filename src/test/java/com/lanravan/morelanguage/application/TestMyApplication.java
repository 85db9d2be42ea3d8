package com.lanravan.morelanguage.application;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric's host-side application: SoLoader can't find native libraries under Robolectric,
 * so it is put in test mode before the real MyApplication.onCreate runs Fresco's setup.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
