/*
 * Runs a full start-up under Robolectric against a local ApiServer that serves files from
 * stubs/apiserver/data. The intent that SplashActivity starts is passed to a HomeActivity built in
 * this test. The test then prints the pager's count, the countries of the stored servers and every
 * visible TextView. The server is stopped in the finally block even when a step throws.
 */
package com.belnotia.app;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnotia.app.model.Server;
import com.belnotia.app.storage.DataStore;
import com.belnotia.app.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import apiserver.ApiServer;

/**
 * The host's part, run with `mvn -q test -Dtest=RunApp` (not named *Test, so `mvn test` leaves it
 * out): starts the API stand-in on the port of the app's setting, launches SplashActivity, lets it
 * go on to HomeActivity and prints what the Home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void launch() throws Exception {
        // Uri.getPort returns -1 when the URL has no port, so api_base_url must name one.
        ApiServer server = new ApiServer(Uri.parse(AppConfig.getBaseUrl()).getPort(), new File("stubs/apiserver/data"));
        server.start();
        try {
            Intent next = TestApp.startSplash();
            System.out.println("SplashActivity opened " + (next == null ? "nothing" : next.getComponent().getClassName()));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            // Runs two seconds of main-looper time so work posted during Home's setup completes
            // before the screen is read.
            TestApp.idle(2000);
            ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
            System.out.print("Servers on the pager (" + pager.getAdapter().getCount() + "):");
            for (Server stored : DataStore.getInstance().getServers()) {
                System.out.print(" " + stored.getCountry());
            }
            System.out.println();
            dump(home.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void dump(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each level adds two spaces: a TextView two groups below the decor view prints with
            // four spaces.
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
