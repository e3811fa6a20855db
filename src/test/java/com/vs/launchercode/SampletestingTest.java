/*
 * Robolectric tests for the sampletesting screen, using the same Drawer helper as AllappsTest,
 * plus one test for ShowTutorial. This screen reads its layout from the last row of effectstable
 * and its hidden apps from LISTOFAPPS, both in the LISTDATABASE file. A "selectedshape" extra in
 * its intent overrides the stored shape. The drag, tap and tutorial checks repeat AllappsTest's
 * numbers.
 */
package com.vs.launchercode;

import static com.vs.launchercode.Drawer.apps;
import static com.vs.launchercode.Drawer.box;
import static com.vs.launchercode.Drawer.frame;
import static com.vs.launchercode.Drawer.get;
import static com.vs.launchercode.Drawer.install;
import static com.vs.launchercode.Drawer.insert;
import static com.vs.launchercode.Drawer.placeAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.threed.jpct.SimpleVector;
import com.vs.launcher.threed.free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SampletestingTest {

    /**
     * The layout table, in the same database file as the hidden list.
     */
    private static final String EFFECTS = "CREATE TABLE IF NOT EXISTS effectstable ( ID INTEGER PRIMARY KEY AUTOINCREMENT, EFFECTS INTEGER);";

    @Before
    public void installApps() {
        Drawer.installApps();
    }

    /**
     * When given, the intent carries extras that start hands to Robolectric's activity builder.
     */
    private static sampletesting start(Intent intent) {
        return Drawer.start(sampletesting.class, intent);
    }

    private static sampletesting start() {
        return start(null);
    }

    // S1
    @Test
    public void startTakesTheShapeExtraOverTheStoredShapeAndTheLastEffectAndFlag() {
        insert("LAUCHDATA", AllappsTest.SHAPES, "VSLAUNCHER", "SHAPE", 3);
        // Two rows, 1 then 4: the screen is expected to take 4, the last.
        insert("LISTDATABASE", EFFECTS, "effectstable", "EFFECTS", 1, 4);
        insert("TUTORIALDATABASE", AllappsTest.TUTORIAL, "showtutorial", "TUTORIAL", 0);

        sampletesting screen = start();
        // 3 comes from the stored row, since this start has no extra.
        assertEquals(3, screen.selectedshape);
        assertEquals(4, screen.effects);
        assertEquals(0, screen.showtutorial);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sampletesting.class).putExtra("selectedshape", 5);
        // A second start with the extra selectedshape 5 takes 5 over the stored 3.
        assertEquals(5, start(intent).selectedshape);
    }

    // S2
    @Test
    public void listsLauncherAppsLessThoseInTheHiddenList() {
        // Here apps are hidden by label through LISTOFAPPS, not through AppSettings.
        insert("LISTDATABASE", AllappsTest.HIDDEN, "LISTOFAPPS", "NAME", "Mail", "Maps");

        List<String> names = new ArrayList<String>();
        for (ResolveInfo info : apps(start())) {
            names.add(info.activityInfo.name);
        }

        // Eight listed apps less Mail and Maps leave six.
        assertEquals(6, names.size());
        assertTrue(names.contains("com.example.calc.Main"));
        assertFalse(names.contains("com.example.mail.Main"));
        assertFalse(names.contains("com.example.maps.Main"));
    }

    // S3
    @Test
    public void placesOneBoxPerAppPerFrameInTheStoredLayout() {
        // Layout 5, the straight wall.
        insert("LISTDATABASE", EFFECTS, "effectstable", "EFFECTS", 5);
        sampletesting screen = start();
        Drawer.assertOneBoxPerAppPerFrame(screen);
        // The eighth box sits at x -12, y 11: the row of seven at y 15 is full, so it opens a row
        // 4 lower.
        SimpleVector last = box(screen, 7).getTransformedCenter();
        assertEquals(-12, last.x, 1e-3);
        assertEquals(11, last.y, 1e-3);
    }

    // S4
    @Test
    public void dragTurnsAndTiltsTheCamera() {
        sampletesting screen = start();
        frame(screen);
        Drawer.touch(screen, new float[] {MotionEvent.ACTION_DOWN, 50, 100},
                new float[] {MotionEvent.ACTION_MOVE, 102, 126});
        SystemClock.sleep(15);
        frame(screen);

        // The same drag gives the same results as in AllappsTest: angle 1.08, height -0.45 and
        // camera y = 35 × -0.45 = -15.75.
        assertEquals(1.08f, (float) get(screen, "cameraAngle"), 1e-4);
        assertEquals(-0.45f, (float) get(screen, "cameraHeight"), 1e-4);
        assertEquals(35 * -0.45, Drawer.world(screen).getCamera().getPosition().y, 1e-3);
    }

    // S5
    @Test
    public void tapOnABoxStartsThatApp() {
        sampletesting screen = start();
        // Places every box, drains earlier starts such as the tutorial, then taps the box nearest
        // the camera.
        ActivityInfo activity = Drawer.tapNearestBox(screen);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName(activity.applicationInfo.packageName, activity.name), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The tap starts exactly one activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // S6
    @Test
    public void tutorialOpensOnceAfterTheLastBox() {
        // Pillars place a pair a frame: of 9 apps, the last frame places one.
        install("com.example.paint", "Paint");
        // Pillars with nine apps: four frames place pairs and the last places one.
        insert("LISTDATABASE", EFFECTS, "effectstable", "EFFECTS", 4);
        sampletesting screen = start();
        placeAll(screen);
        // The frame after the last box opens the tutorial, although no tutorial row was stored.
        frame(screen);

        assertEquals(9, screen.count);
        assertEquals(ShowTutorial.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // S8
    @Test
    public void backKeyEndsTheProcess() {
        sampletesting screen = start();
        // Back returns true and kills the process.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // T1
    @Test
    public void tutorialTellsHowTheDrawerIsUsedAndBackClosesIt() {
        // Built directly: the tutorial needs no apps, surface or stored state.
        ShowTutorial tutorial = Robolectric.buildActivity(ShowTutorial.class).setup().get();
        ViewGroup content = tutorial.findViewById(android.R.id.content);
        // The layout's root, the first child of the content frame, read as a TextView.
        String text = ((TextView) content.getChildAt(0)).getText().toString();

        assertEquals(tutorial.getString(R.string.tutorial_text), text);
        assertTrue(text.contains("Drag") && text.contains("Pinch") && text.contains("Tap") && text.contains("search"));
        // Back finishes the tutorial activity.
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
    }
}
