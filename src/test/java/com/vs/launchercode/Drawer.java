package com.vs.launchercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Plays the device's part for the drawers under Robolectric: launcher apps in the package manager,
 * a new process for each start, the GL thread (the activity's renderer, called directly) and touch.
 */
final class Drawer {

    static final int WIDTH = 160;
    static final int HEIGHT = 240;

    /** Installs seven launcher apps. */
    static void installApps() {
        for (String name : new String[] {"calc", "mail", "maps", "clock", "music", "notes", "photos"}) {
            install("com.example." + name, name.substring(0, 1).toUpperCase() + name.substring(1));
        }
    }

    /** Installs a launcher activity "<pkg>.Main" with that label. */
    static void install(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    /**
     * Starts the screen as in a new process (killing the process drops the static master that
     * Robolectric's JVM keeps), then gives it a surface.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        set(null, screen, "master", null);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        renderer(activity).onSurfaceChanged(null, WIDTH, HEIGHT);
        return activity;
    }

    static GLSurfaceView.Renderer renderer(Activity activity) {
        return (GLSurfaceView.Renderer) get(activity, "renderer");
    }

    static World world(Activity activity) {
        return (World) get(activity, "world");
    }

    @SuppressWarnings("unchecked")
    static List<ResolveInfo> apps(Activity activity) {
        return (List<ResolveInfo>) get(activity, "listofapps");
    }

    /** Plays frames until every listed app has its box. */
    static void placeAll(Activity activity) {
        for (int frame = 0; frame < 500 && (int) get(activity, "count") < apps(activity).size(); frame++) {
            frame(activity);
        }
    }

    static void frame(Activity activity) {
        renderer(activity).onDrawFrame(null);
    }

    static Object3D box(Activity activity, int app) {
        return world(activity).getObjectByName(apps(activity).get(app).activityInfo.name);
    }

    /** Sends the pointer events of one gesture: each array is {action, x0, y0[, x1, y1]}. */
    static void touch(Activity activity, float[]... events) {
        for (float[] e : events) {
            int pointers = e.length / 2;
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
            for (int p = 0; p < pointers; p++) {
                properties[p] = new MotionEvent.PointerProperties();
                properties[p].id = p;
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = e[1 + 2 * p];
                coords[p].y = e[2 + 2 * p];
            }
            long now = SystemClock.uptimeMillis();
            activity.onTouchEvent(MotionEvent.obtain(now, now, (int) e[0], pointers, properties, coords,
                    0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** Taps the pixel and plays the frame that picks. */
    static void tap(Activity activity, int[] pixel) {
        touch(activity, new float[] {MotionEvent.ACTION_DOWN, pixel[0], pixel[1]},
                new float[] {MotionEvent.ACTION_UP, pixel[0], pixel[1]});
        frame(activity);
    }

    /** Once every box is placed, taps the box nearest the camera; returns that box's app. */
    static ActivityInfo tapNearestBox(Activity activity) {
        placeAll(activity);
        frame(activity);
        drainStarted(activity);
        int app = nearestBox(activity);
        tap(activity, pixelOf(activity, box(activity, app)));
        return apps(activity).get(app).activityInfo;
    }

    /** The pixel whose ray passes nearest the centre of the box. */
    static int[] pixelOf(Activity activity, Object3D box) {
        Camera camera = world(activity).getCamera();
        FrameBuffer fb = (FrameBuffer) get(activity, "fb");
        SimpleVector c = box.getTransformedCenter();
        SimpleVector p = camera.getPosition();
        float cx = c.x - p.x, cy = c.y - p.y, cz = c.z - p.z;
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                SimpleVector d = Interact2D.reproject2D3DWS(camera, fb, x, y);
                double along = cx * d.x + cy * d.y + cz * d.z;
                double distance = cx * cx + cy * cy + cz * cz - along * along;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new int[] {x, y};
                }
            }
        }
        return best;
    }

    /** The app whose box is nearest the camera, so that nothing hides it. */
    static int nearestBox(Activity activity) {
        SimpleVector p = world(activity).getCamera().getPosition();
        int nearest = -1;
        double nearestDistance = Double.MAX_VALUE;
        for (int app = 0; app < apps(activity).size(); app++) {
            SimpleVector c = box(activity, app).getTransformedCenter();
            double distance = Math.pow(c.x - p.x, 2) + Math.pow(c.y - p.y, 2) + Math.pow(c.z - p.z, 2);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = app;
            }
        }
        return nearest;
    }

    /** Creates the table with the screen's own statement, then adds a row for each value. */
    static void insert(String database, String create, String table, String column, Object... values) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(database, Context.MODE_PRIVATE, null);
        db.execSQL(create);
        for (Object value : values) {
            ContentValues row = new ContentValues();
            row.put(column, String.valueOf(value));
            db.insert(table, null, row);
        }
        db.close();
    }

    /** Plays the frames of a new scene: one box a frame, each named and textured after its app. */
    static void assertOneBoxPerAppPerFrame(Activity activity) {
        frame(activity);
        assertEquals(1, (int) get(activity, "count"));
        placeAll(activity);

        assertEquals(8, (int) get(activity, "count"));
        for (int app = 0; app < 8; app++) {
            String name = apps(activity).get(app).activityInfo.name;
            assertEquals(name, box(activity, app).getName());
            assertNotNull(TextureManager.getInstance().getTexture(name));
        }
    }

    /** Forgets what the activity has started so far. */
    static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /** A field that the object's class declares. */
    static Object get(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object object, Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(object, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
