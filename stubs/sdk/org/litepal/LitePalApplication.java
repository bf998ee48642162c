// Stand-in for LitePal's org.litepal.LitePalApplication (library not served by any registry). The app uses it
// only as its Application base and as a static provider of the application context.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    public static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
