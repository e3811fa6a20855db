package com.vs.launchercode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.threed.jpct.SimpleVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts a drawer as a user would (see README), with Robolectric as the device. It
 * installs a few launcher apps, starts the screen, plays the GL thread until every box is placed
 * and prints each box.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static void run(Class<? extends Activity> screen, Intent intent) {
        Drawer.installApps();
        Activity activity = Drawer.start(screen, intent);
        Drawer.placeAll(activity);
        for (ResolveInfo app : Drawer.apps(activity)) {
            String name = app.activityInfo.name;
            SimpleVector c = Drawer.world(activity).getObjectByName(name).getTransformedCenter();
            System.out.printf("box %-28s at (%6.2f, %6.2f, %6.2f)%n", name, c.x, c.y, c.z);
        }
    }

    @Test
    public void allapps() {
        run(Allapps.class, null);
    }

    @Test
    public void sampletesting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sampletesting.class);
        if (System.getProperty("selectedshape") != null) {
            intent.putExtra("selectedshape", Integer.parseInt(System.getProperty("selectedshape")));
        }
        run(sampletesting.class, intent);
    }
}
