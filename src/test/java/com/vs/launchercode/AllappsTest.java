/*
 * Robolectric tests for the Allapps drawer, all driven through the Drawer helper. Drawer.start
 * opens a new screen with a surface, frame plays one onDrawFrame, placeAll plays frames until
 * every listed app has a box, and touch sends MotionEvents. Before start, each test stores its
 * state in one of two ways: as rows in SQLite tables created with the statements below, or as
 * SharedPreferences under the keys AppSettings reads. The tests then check the screen's fields,
 * directly or by reflection, the boxes by name in its jPCT world, and the intents it started
 * through the activity's shadow.
 */
package com.vs.launchercode;

import static com.vs.launchercode.Drawer.apps;
import static com.vs.launchercode.Drawer.box;
import static com.vs.launchercode.Drawer.frame;
import static com.vs.launchercode.Drawer.get;
import static com.vs.launchercode.Drawer.install;
import static com.vs.launchercode.Drawer.placeAll;
import static com.vs.launchercode.Drawer.touch;
import static com.vs.launchercode.Drawer.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SearchView;

import com.threed.jpct.Object3D;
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
public class AllappsTest {

    /**
     * The application context whose preferences and databases the screen opens, so anything
     * written here is what it reads on start.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installApps() {
        // Installs seven apps before each test. The drawer's own activity is listed as well, so
        // with nothing hidden the screen lists eight.
        Drawer.installApps();
    }

    private Allapps start() {
        // No intent: these tests never pass extras.
        return Drawer.start(Allapps.class, null);
    }

    /**
     * Drawer.insert runs these before adding rows, and SampletestingTest uses them too; IF NOT
     * EXISTS lets the insert work whether or not the screen has already made the table.
     */
    static final String SHAPES = "CREATE TABLE IF NOT EXISTS VSLAUNCHER ( ID INTEGER PRIMARY KEY AUTOINCREMENT, SHAPE INTEGER);";
    static final String TUTORIAL = "CREATE TABLE IF NOT EXISTS showtutorial ( ID INTEGER PRIMARY KEY AUTOINCREMENT, TUTORIAL INTEGER );";
    static final String HIDDEN = "CREATE TABLE IF NOT EXISTS LISTOFAPPS ( ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT);";

    /**
     * commit stores the value before it returns, ahead of the next start.
     */
    private void settings(String key, int value) {
        context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * Compares the box's transformed centre, to a thousandth of a unit on each axis.
     */
    private static void assertAt(float x, float y, float z, Object3D box) {
        SimpleVector c = box.getTransformedCenter();
        assertEquals(x, c.x, 1e-3);
        assertEquals(y, c.y, 1e-3);
        assertEquals(z, c.z, 1e-3);
    }

    // A1
    @Test
    public void startReadsTheStoredShapeSettingsAndTutorialFlag() {
        // Two rows, 3 then 7: the screen is expected to take 7, the last row. Likewise tutorial
        // rows 1 then 0 give 0.
        Drawer.insert("LAUCHDATA", SHAPES, "VSLAUNCHER", "SHAPE", 3, 7);
        Drawer.insert("TUTORIALDATABASE", TUTORIAL, "showtutorial", "TUTORIAL", 1, 0);
        settings("threedTransition", 4);
        settings("threedBackground", Color.rgb(10, 20, 30));

        Allapps allapps = start();

        assertNotNull(allapps.findViewById(R.id.glsurfaceview));
        assertNotNull(allapps.findViewById(R.id.searchView));
        assertEquals(7, allapps.selectedshape);
        assertEquals(4, allapps.effects);
        assertEquals(0, allapps.showtutorial);
        // Color.rgb(10, 20, 30) is expected split into its red, green and blue parts.
        assertEquals(10, allapps.r);
        assertEquals(20, allapps.g);
        assertEquals(30, allapps.b);
    }

    // A2
    @Test
    public void listsLauncherAppsLessThoseHidden() {
        // Hides by label: "appVisibility." followed by "Mail", the label Drawer.install gave
        // com.example.mail.
        context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit()
                .putBoolean("appVisibility.Mail", false).commit();

        List<String> names = new ArrayList<String>();
        for (ResolveInfo info : apps(start())) {
            names.add(info.activityInfo.name);
        }

        // Eight listed apps less Mail leave seven; the drawer's own activity stays.
        assertEquals(7, names.size());
        assertTrue(names.contains("com.example.calc.Main"));
        assertTrue(names.contains(Allapps.class.getName()));
        assertFalse(names.contains("com.example.mail.Main"));
    }

    // A3
    @Test
    public void placesOneBoxPerAppPerFrameNamedAndTexturedAfterItsActivity() {
        Allapps allapps = start();
        // The first frame must place exactly one box. Once all are placed, each of the eight must
        // be named after its activity and have a texture under that name.
        Drawer.assertOneBoxPerAppPerFrame(allapps);
    }

    @Test
    public void anAppWhoseIconFailsToLoadGetsNoBoxAndLoadingStillCompletes() {
        install("com.example.broken", "Broken");
        // Drawing this icon throws, so turning it into a texture fails for this one app.
        shadowOf(context.getPackageManager()).setUnbadgedApplicationIcon("com.example.broken", new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                throw new IllegalStateException("unreadable icon");
            }
        });
        Allapps allapps = start();
        placeAll(allapps);
        frame(allapps);

        // The broken app is still listed and counted, so count reaches nine, but only the other
        // eight get a box. The tutorial opening shows that loading ran to its end.
        assertEquals(9, allapps.count);
        for (int app = 0; app < 9; app++) {
            String name = apps(allapps).get(app).activityInfo.name;
            assertEquals(name, !name.equals("com.example.broken.Main"), box(allapps, app) != null);
        }
        assertEquals(ShowTutorial.class.getName(), shadowOf(allapps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachLayoutPlacesTheBoxesByItsRule() {
        // 8 apps: 2 per ring of radius 2 for the ring layouts; the square wall has 4 per side.
        float[][][] expected = {
                {{-12, -2.1f, -12}, {-12, -2.1f, -6}, {-12, -2.1f, 0}, {-12, -2.1f, 6}, {-12, -2.1f, 12}, {-6, -2.1f, -12}},
                {{0, 4.1f, 2}, {0, 4.1f, -2}, {2, 0, 0}, {-2, 0, 0}, {0, -4.1f, -2}},
                {{9, 4.1f, 12}, {3, 4.1f, 12}, {-3, 4.1f, 12}, {-9, 4.1f, 12}, {-12, 4.1f, 9}, {-12, 4.1f, 3}},
                {{0, 8.2f, 2}, {0, 4.1f, -2}, {2, -4.1f, 0}, {-2, -8.2f, 0}},
                {{0, 4.1f, 1.5f}, {0, 4.1f, 2.5f}, {0, 0, 1.5f}, {0, 0, 2.5f}},
                {{-12, 15, 0}, {-8, 15, 0}, {12, 15, 0}, {-12, 11, 0}},
        };
        // For each layout, the apps whose boxes are checked against the matching row of expected.
        // The grid fills columns of five along z, from -12 to 12 in steps of 6, and the sixth box
        // moves to x -6. The straight wall skips to apps 6 and 7: a row of seven runs from x -12
        // to 12 in steps of 4, and the eighth box opens a row 4 lower.
        int[][] apps = {{0, 1, 2, 3, 4, 5}, {0, 1, 2, 3, 4}, {0, 1, 2, 3, 4, 5}, {0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 6, 7}};
        for (int effect = 0; effect < 6; effect++) {
            // Written before start, which reads the setting, as A1 shows.
            settings("threedTransition", effect);
            Allapps allapps = start();
            placeAll(allapps);
            for (int i = 0; i < apps[effect].length; i++) {
                float[] p = expected[effect][i];
                assertAt(p[0], p[1], p[2], box(allapps, apps[effect][i]));
            }
        }

        // Under 4 apps the ring layouts still place every box, one per layer.
        SharedPreferences.Editor hide = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit();
        // With these five hidden, only Calc, Photos and the drawer itself remain: three apps.
        for (String label : new String[] {"Mail", "Maps", "Clock", "Music", "Notes"}) {
            hide.putBoolean("appVisibility." + label, false);
        }
        hide.commit();
        for (int effect : new int[] {1, 3, 4}) {
            settings("threedTransition", effect);
            Allapps allapps = start();
            placeAll(allapps);
            assertEquals(3, allapps.count);
            // A third box exists, so placing did not stop at the first two.
            assertNotNull(box(allapps, 2));
        }
    }

    @Test
    public void theStoredShapeChoosesTheModel() {
        // The cone, unlike the other models, is lowered by half a unit.
        Drawer.insert("LAUCHDATA", SHAPES, "VSLAUNCHER", "SHAPE", 1);
        Allapps allapps = start();
        placeAll(allapps);
        // Shape 1 puts the first square-wall box at y 3.6, half a unit under the 4.1 expected for
        // shape 42.
        assertAt(9, 3.6f, 12, box(allapps, 0));

        Drawer.insert("LAUCHDATA", SHAPES, "VSLAUNCHER", "SHAPE", 42);
        allapps = start();
        placeAll(allapps);
        assertAt(9, 4.1f, 12, box(allapps, 0));
    }

    // A4
    @Test
    public void dragTurnsAndTiltsTheCameraAndCoasts() {
        Allapps allapps = start();
        frame(allapps);

        // A drag of 52 px right and 26 px down from (50, 100).
        touch(allapps, new float[] {MotionEvent.ACTION_DOWN, 50, 100},
                new float[] {MotionEvent.ACTION_MOVE, 102, 126});
        // Robolectric's SystemClock.sleep advances the clock the Ticker reads, so the next frame
        // sees whole ticks pass.
        SystemClock.sleep(15);
        frame(allapps);

        // One tick: a 52 px drag turns by -0.1 radians, 26 px down tilts by -0.05.
        assertEquals(1.08f, (float) get(allapps, "cameraAngle"), 1e-4);
        assertEquals(-0.45f, (float) get(allapps, "cameraHeight"), 1e-4);
        SimpleVector after = world(allapps).getCamera().getPosition();
        // At distance 35 the camera sits at x = 35 cos(angle) and y = 35 × height. Here x = 35
        // cos(1.08) ≈ 16.50 and y = 35 × -0.45 = -15.75.
        assertEquals(35 * Math.cos(1.08), after.x, 1e-3);
        assertEquals(35 * -0.45, after.y, 1e-3);

        frame(allapps);
        // With no sleep and no touch the camera still moves. It turns by a further 0.095 and tilts
        // by 0.0475, which is 0.95 of the first step.
        assertEquals(1.08f - 0.095f, (float) get(allapps, "cameraAngle"), 1e-4);
        assertEquals(-0.45f - 0.0475f, (float) get(allapps, "cameraHeight"), 1e-4);
    }

    @Test
    public void heightAndZoomStayWithinTheirBounds() {
        Allapps allapps = start();
        // A 520 px drag down is far past the tilt range, so height stops at -1.0. The 520 px drag
        // back up then stops it at -0.1.
        touch(allapps, new float[] {MotionEvent.ACTION_DOWN, 80, 0},
                new float[] {MotionEvent.ACTION_MOVE, 80, 520});
        SystemClock.sleep(15);
        frame(allapps);
        assertEquals(-1.0f, (float) get(allapps, "cameraHeight"), 1e-6);
        touch(allapps, new float[] {MotionEvent.ACTION_MOVE, 80, -520});
        SystemClock.sleep(15);
        frame(allapps);
        assertEquals(-0.1f, (float) get(allapps, "cameraHeight"), 1e-6);

        // Spreading two fingers from 60 to 260 px apart halves the distance each frame while
        // held; a step that would reach 5 or less is dropped.
        touch(allapps, new float[] {MotionEvent.ACTION_UP, 80, -520},
                new float[] {MotionEvent.ACTION_DOWN, 50, 100},
                new float[] {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 110, 100},
                new float[] {MotionEvent.ACTION_MOVE, 50, 100, 310, 100});
        frame(allapps);
        // 35 halved is 17.5, then 8.75. A third step would give 4.375, at or under 5, so the
        // distance stays 8.75.
        assertEquals(17.5f, (float) get(allapps, "cameraDistance"), 1e-4);
        frame(allapps);
        frame(allapps);
        assertEquals(8.75f, (float) get(allapps, "cameraDistance"), 1e-4);

        // Pinching in to 10 px apart: 8.75 x 1.625 per frame, while under 60.
        touch(allapps, new float[] {MotionEvent.ACTION_MOVE, 50, 100, 60, 100});
        frame(allapps);
        frame(allapps);
        frame(allapps);
        frame(allapps);
        // Three steps from 8.75 give about 14.22, 23.11 and 37.55. A fourth would give about 61.0,
        // past 60, so the fourth frame leaves the distance at about 37.55.
        assertEquals(8.75f * 1.625f * 1.625f * 1.625f, (float) get(allapps, "cameraDistance"), 1e-3);
    }

    // A5
    @Test
    public void tapOnABoxStartsThatApp() {
        Allapps allapps = start();
        // Places every box, drains earlier starts such as the tutorial, then taps the pixel
        // nearest the box closest to the camera and plays the frame that picks.
        ActivityInfo activity = Drawer.tapNearestBox(allapps);

        Intent started = shadowOf(allapps).getNextStartedActivity();
        assertEquals(new ComponentName(activity.applicationInfo.packageName, activity.name), started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The tap starts exactly one activity.
        assertNull(shadowOf(allapps).getNextStartedActivity());

        // A tap on the sky meets no box; the next frames do not pick again.
        Drawer.tap(allapps, new int[] {0, 0});
        frame(allapps);
        assertNull(shadowOf(allapps).getNextStartedActivity());
    }

    // A6
    @Test
    public void searchShowsOnlyTheMatchingBoxesAndClosingResetsTheText() {
        Allapps allapps = start();
        placeAll(allapps);
        SearchView search = allapps.findViewById(R.id.searchView);

        // false leaves the query unsubmitted; the text alone filters on the next frame.
        search.setQuery("ma", false);
        frame(allapps);
        for (int app = 0; app < 8; app++) {
            String name = apps(allapps).get(app).activityInfo.name;
            // A box must be visible exactly when its activity name contains "ma", case-sensitive.
            // So the mail and maps boxes show and Calc's is hidden.
            assertEquals(name, name.contains("ma"), box(allapps, app).getVisibility());
        }

        // The platform's close button inside the SearchView, found by its system id.
        search.findViewById(Resources.getSystem().getIdentifier("search_close_btn", "id", "android")).performClick();
        frame(allapps);
        // Closing empties the key, and the next frame shows every box again.
        assertEquals("", allapps.searchkey);
        for (int app = 0; app < 8; app++) {
            assertTrue(box(allapps, app).getVisibility());
        }
    }

    // A7
    @Test
    public void tutorialOpensOnceAfterTheLastBoxWhenTheFlagIsOne() {
        // Pillars place a pair a frame: of 9 apps, the last frame places one.
        install("com.example.paint", "Paint");
        settings("threedTransition", 4);
        Allapps allapps = start();
        // Plays one frame at a time until count reaches 8, with the ninth app still unplaced.
        while (allapps.count < 8) {
            frame(allapps);
        }
        // No tutorial while a box is still to be placed.
        assertNull(shadowOf(allapps).getNextStartedActivity());
        placeAll(allapps);
        // The frame after the last box opens the tutorial, although this run stored no tutorial
        // row.
        frame(allapps);
        assertEquals(9, allapps.count);
        assertEquals(ShowTutorial.class.getName(), shadowOf(allapps).getNextStartedActivity().getComponent().getClassName());
        // The tutorial opens only once.
        assertNull(shadowOf(allapps).getNextStartedActivity());

        // A stored flag of 0 keeps the tutorial from opening on the next start.
        Drawer.insert("TUTORIALDATABASE", TUTORIAL, "showtutorial", "TUTORIAL", 0);
        allapps = start();
        placeAll(allapps);
        frame(allapps);
        assertNull(shadowOf(allapps).getNextStartedActivity());
    }

    // A8
    @Test
    public void backKeyOrLeavingEndsTheProcess() {
        Allapps allapps = start();
        // Back is consumed, so onKeyDown returns true, and the process is killed.
        assertTrue(allapps.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Clears the kill record, so the next check sees only the kill from leaving.
        ShadowProcess.reset();
        // userLeaving plays the leave hint, as when the user goes home.
        Robolectric.buildActivity(Allapps.class).setup().userLeaving();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // A9
    @Test
    public void checkAppFindsTheNamesInTheList() {
        Allapps allapps = start();
        // Written after start, so checkApp must read the table when it is called.
        Drawer.insert("LISTDATABASE", HIDDEN, "LISTOFAPPS", "NAME", "Maps");

        assertTrue(allapps.checkApp("Maps"));
        assertFalse(allapps.checkApp("Mail"));
    }

    // A10
    @Test
    public void eachFrameRunsToTheTitleAndDisplay() {
        Allapps allapps = start();
        // Keeps the once-a-second reset of the frame count out of the way.
        Drawer.set(Drawer.renderer(allapps), Drawer.renderer(allapps).getClass(), "time", Long.MAX_VALUE);
        frame(allapps);
        frame(allapps);
        // Pushing the reset time far ahead keeps the count from resetting, so two frames leave fps
        // at 2.
        assertEquals(2, (int) get(Drawer.renderer(allapps), "fps"));
    }
}
