/*
 * Runs a 3D app launcher on jPCT: each launchable activity whose label is not in the LISTOFAPPS
 * table becomes an icon-textured model placed in a chosen layout, and tapping a model starts that
 * activity. onCreate reads the shape, layout and tutorial settings from SQLite, and onStart fills
 * listofapps. MyRenderer, on the GL thread, builds the world once in onSurfaceChanged and then
 * adds models over successive frames in onDrawFrame until every listed app is placed. Touch
 * handling on the UI thread only writes shared fields (turn, tilt, zoom, tap position) that
 * calcCameraPosition, setCameraPosition and checkInteraction read on the next frame. The first
 * instance that builds a world is kept in the static master, and later instances copy all its
 * fields by reflection so they reuse that scene.
 */
package com.vs.launchercode;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.threed.jpct.Camera;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.AAConfigChooser;
import com.threed.jpct.util.BitmapHelper;
import com.threed.jpct.util.MemoryHelper;
import com.vs.launcher.threed.free.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class sampletesting extends Activity {

    /**
     * Holds the first instance whose renderer set up the world. onCreate of any later instance
     * copies every field from it, and onSurfaceChanged builds the scene only while it is null.
     * Being static, it lasts until the process ends, which onKeyDown forces on Back.
     */
    private static sampletesting master = null;
    private GLSurfaceView mGLView;
    private MyRenderer renderer = null;
    private FrameBuffer fb = null;
    private World world = null;
    /**
     * Its ticks are read once per frame by calcCameraPosition to scale the turn and tilt set by
     * the last drag.
     */
    private final Ticker ticker = new Ticker(15);
    /**
     * Index into listofapps of the next app addBox takes. It advances even when building that
     * brick then fails, and onDrawFrame uses that to resync count.
     */
    public int appsadded=0;
    public static ResolveInfo info;
    /**
     * Next grid position for the effects 0 layout; onSurfaceChanged starts it at (-12, -2.1, -12).
     */
    public static float x,y,z;
    ResolveInfo app;
    public int collisionid=0;
    /**
     * Set when a tap's ray hits an object. While it is true, onDrawFrame leaves the camera where
     * it is; touch down and up clear it.
     */
    private boolean interact;
    private Object3D interactBody;
    /**
     * zoomValueLast is the finger distance at the previous pinch event. zoomValue is the distance
     * factor derived from the last change, and setCameraPosition applies it on each frame during a
     * pinch.
     */
    private float zoomValueLast,zoomValue;
    private boolean cameraZoom;
    private float xpos = -1;
    private float ypos = -1;
    private float xpos1 = -1;
    private float ypos1 = -1;
    /**
     * Where the current touch went down; checkInteraction casts its pick ray through this point.
     */
    private float firstX;
    private float firstY;
    /**
     * spd is the touch length in tenths of a second, rounded down by integer division before
     * widening: a 250 ms touch gives 2.
     */
    public long touchDownTime,touchUpTime;
    public float spd = 0;
    /**
     * Orbit radius around the origin, kept strictly between 5 and 60 by setCameraPosition.
     */
    private float cameraDistance = 35;
    /**
     * Orbit angle in radians; the camera's x comes from its cosine and its z from its sine.
     */
    private float cameraAngle = 1.18f;
    /**
     * Vertical part of the camera direction before scaling by the distance, clamped to -1..-0.1.
     * Negative y is up in jPCT, so the camera stays above the scene.
     */
    private float cameraHeight = -0.4f;
    /**
     * Factor applied to cameraDistance each frame. It is the pinch factor while zooming and eases
     * back toward 1 otherwise.
     */
    private float zoomPower = 1;
    /**
     * Radians added to cameraAngle each frame; a drag sets it, and it then decays by 5% a frame.
     */
    private float rotatePower;
    /**
     * Leftover tilt speed that keeps changing cameraHeight after a drag stops, decaying by 5% a
     * frame.
     */
    private float turnPower;
    /**
     * Turn and tilt requested by the latest drag event; the next calcCameraPosition consumes them
     * and sets them to zero.
     */
    private float touchTurn;
    private float touchTurnUp;
    private SimpleVector cameraLookAt;
    private Renderer2D renderer2D;
    /**
     * True only during a one-finger touch. A second finger or lifting clears it, so a drag turns
     * the camera only until a pinch starts.
     */
    private boolean touchUseable=true;
    public String collisionname = "vasu";
    public int numBoxesX = 3;
    public int numBoxesY = 3;
    public int numBoxesZ = 3;
    private ArrayList<Object3D> bodyList;
    /**
     * Apps to show, rebuilt in onStart. addBox takes them in order, and the collision listener
     * searches the list by activity name.
     */
    public ArrayList<ResolveInfo> listofapps;
    private static List<ResolveInfo> mApps;
    private int	appsSize;
    /**
     * Model used for every app, 0 to 9; any other value uses the box model. It comes from the last
     * VSLAUNCHER row or from the selectedshape extra.
     */
    int selectedshape = 2;
    /**
     * Number of apps consumed by the layout steps; the build stops once it reaches appsSize.
     */
    public int count = 0;
    public float fixedTimeStep;
    public int maxSubSteps;
    public float timeStep;
    /**
     * Layout of the models, read from the last effectstable row. onDrawFrame maps 0 to 5 to a
     * layout and any other value to the tower.
     */
    int effects=2;
    Cursor cr;
    SQLiteDatabase db;
    /**
     * Set on finger up and cleared on the next down; checkInteraction picks only while it is set.
     */
    boolean fingerup = false;
    Object3D ground;
    boolean tutorialshowed = false;
    /**
     * 1 means show the tutorial once the build ends; read from the last showtutorial row.
     */
    int showtutorial = 1;
    public int collisiondetect;

    /**
     * Renderer on the GL thread. It builds the world on the first surface change and adds app
     * models over successive frames. On each frame it also moves the camera, handles a pending tap
     * and draws.
     */
    class MyRenderer implements GLSurfaceView.Renderer {

        private int fps = 0;
        /**
         * fps counts frames in the current second; lfps is a running average updated once a
         * second.
         */
        private int lfps = 0;
        private final Resources res = getResources();
        private long time = System.currentTimeMillis();
        private boolean checkTime = true;
        private float physicsTime;
        private int calcPhysicsCount;
        private boolean allActive;
        private long timeForPhysics;
        public List<ResolveInfo> mApps;

        public MyRenderer() {
            Config.glTransparencyOffset = 0;
            Config.glTransparencyMul = 0.01f;
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        /**
         * Layout state for the ring, pillar and spiral layouts. angle is in degrees, temp* is the
         * next brick position, and bricksInLayer counts the bricks in the current ring.
         */
        float angle = 0;
        int bricksPerLayer = 14;
        float brickHeight = 4.1f ;
        float radius = 10;
        float tempX = 0,tempY = brickHeight ,tempZ = 0;
        int layerIndex = 0;
        int bricksInLayer;
        /**
         * Next cell of the straight wall layout: x runs from -12 to 12 in steps of 4, and each row
         * moves by 4 from 15.
         */
        int straightwall = -12;
        int straightwally= 15;
        /**
         * Square wall state. wallx and wallz set the square's size, currentside (1 to 4) picks the
         * side being filled, and currentbrick counts the bricks on it.
         */
        int wallx,wallz,bricksperside = 5, currentside = 1, currentbrick = 0;

        /**
         * Runs on every surface size change, so the frame buffer and the 2D text renderer are
         * recreated each time. The world, lights, ground and layout values are set up only while
         * no master has been saved.
         */
        public void onSurfaceChanged(GL10 gl, int w, int h) {

            if (fb != null) {
                fb.dispose();
            }

            fb = new FrameBuffer(w, h);
            renderer2D = new Renderer2D(fb);

            if (master == null) {
                bodyList = new ArrayList<Object3D>();

                world = new World();
                // Filtering off keeps the font's pixels sharp when scaled.
                Texture texture = new Texture(res.openRawResource(R.raw.font));
                texture.setFiltering(false);
                TextureManager.getInstance().addTexture("gui_font", texture);

                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                mApps = getPackageManager().queryIntentActivities(mainIntent, 0);
                ground= Primitives.getPlane(20, 5);
                // A quarter turn about x lays the plane flat in the x-z plane.
                ground.rotateX((float) Math.PI/2);
                ground.setTransparency(1);
                ground.build(); /*Update the internal vertex array with the scanline hull (that is needed for collision detection*/
                world.addObject(ground);
                cameraLookAt = new SimpleVector();
                // Five equal lights 30 units up (negative y): one over the origin and four 30
                // units out along +x, -x, +z and -z.
                Light sun = new Light(world);
                sun.setPosition(new SimpleVector(0f,-30f,0f));
                sun.setIntensity(1000, 1000, 1000);
                Light sun1 = new Light(world);
                sun1.setPosition(new SimpleVector(-30f,-30f,0f));
                sun1.setIntensity(1000, 1000, 1000);
                Light sun2 = new Light(world);
                sun2.setPosition(new SimpleVector(30f,-30f,0f));
                sun2.setIntensity(1000, 1000, 1000);
                Light sun3 = new Light(world);
                sun3.setPosition(new SimpleVector(0f,-30f,30f));
                sun3.setIntensity(1000, 1000, 1000);
                Light sun4 = new Light(world);
                sun4.setPosition(new SimpleVector(0f,-30f,-30f));
                sun4.setIntensity(1000, 1000, 1000);
                numBoxesX = (int) Math.ceil(Math.cbrt(appsSize));
                count = 0;
                x = -12;
                y = -2.1f;
                z = -12;
                // listofapps is already filled here, because onStart runs before onResume and the
                // GL surface is made only after that.
                appsSize = listofapps.size();
                // Each layer holds a quarter of the apps, and the ring radius equals that count.
                // For example, 40 apps give 10 bricks per layer on a ring of radius 10. Under 4
                // apps each layer holds one.
                bricksPerLayer = Math.max(1, appsSize/4);
                radius = bricksPerLayer;
                bricksperside = bricksPerLayer/4;
                // Sets the square wall's size. Each side steps 6 units, so 5 bricks from 12 give
                // 12, 6, 0, -6, -12 and 4 bricks from 9 give 9, 3, -3, -9, centred either way. A
                // ring of four sides holds 20 or 16 apps.
                if (appsSize>80){
                    wallx = 12; wallz = 12;
                    bricksperside = 5;
                }else {
                    bricksperside = 4;
                    wallx = 9; wallz =9;}
                // The spiral starts two brick heights along y instead of one; every other layout
                // keeps the default of one.
                if(effects==1)
                    tempY = brickHeight;
                else if(effects==3)
                    tempY = brickHeight*2;

                // Saved only after the build values are set, so a later instance copies a scene
                // that is ready to fill.
                if (master == null) {
                    Logger.log("Saving master Activity!");
                    master = sampletesting.this;
                }
            }
        }

        /**
         * The first block extends the scene by one layout step. The second moves the camera,
         * handles a tap and draws, and it keeps running after the build ends.
         */
        public void onDrawFrame(GL10 gl) {

            try {

                // Each frame does one layout step. The init methods add their models and advance
                // count themselves, while effects 0 is handled inline.
                if (count < appsSize) {
                    try {
                        // Fills a 5 by 5 grid per layer. z runs -12, -6, 0, 6, 12, then x steps 6
                        // and z restarts. Once x passes 12, the next layer starts brickHeight
                        // higher, so 25 apps make one layer.
                        if (effects == 0) {  // Spring like box
                            addBox(x, y, z);  // add cube
                            z += 6;
                            if (z > 12) {
                                x += 6;  // increase x in step change z
                                z = -12;
                                if (x > 12) {
                                    y -= brickHeight;  // change y and resets z and x
                                    z = -12;
                                    x = -12;
                                }
                            }
                            count++;
                        } else if (effects == 1) {  //Tower with space
                            initTower();
                        } else if (effects == 2) {  // Square wall structure
                            initSquareWall();
                        } else if (effects == 3) {  // Spiral
                            initSpiral();
                        } else if (effects == 4) {  // Pillars
                            initPillars();
                        } else if (effects == 5) {  // straight wall
                            initWall();
                        } else {  //Tower with no space  (Default)
                            initTower();
                        }
                    } catch (Exception e) {
                        // A brick that fails to load, e.g. on an unreadable icon, is left out: its
                        // app was already taken from the list, so count catches up.
                        Logger.log(e, 2);
                        count = appsadded;
                    }

                    // count stops growing once it equals appsSize, so this cleanup and the
                    // tutorial launch run only on the frame that took the last app.
                    if (count == appsSize) {   // All bricks are build than run garbage collection and compaction
                        // The build creates many textures and models, so once it ends these calls
                        // request finalization and collection and then run jPCT's memory
                        // compaction.
                        System.runFinalization();
                        System.gc();
                        MemoryHelper.compact();

                        // tutorialshowed is copied to later instances with the other fields, so
                        // the tutorial opens once per master.
                        if (!tutorialshowed && showtutorial==1) {
                            tutorialshowed = true;
                            Intent tutorial = new Intent(getApplicationContext(), ShowTutorial.class);
                            startActivity(tutorial);
                        }
                    }
                }
            } catch (Exception e) {
            }

            try {
                calcCameraPosition(ticker.getTicks());
                // A tap that hit an object freezes the orbit until the next touch down or up
                // clears interact.
                if (!interact)
                    setCameraPosition();
                // cameraLookAt is never changed from the origin, so the camera faces the scene
                // centre while it orbits.
                world.getCamera().lookAt(cameraLookAt);

                if (checkTime) {
                    physicsTime += timeForPhysics;
                    ++calcPhysicsCount;
                    if (!allActive) {
                        physicsTime = physicsTime / calcPhysicsCount;
                        checkTime = false;
                    }
                }

                checkInteraction();

                fb.clear();

                // renderScene transforms and lights the world into the buffer and draw rasterises
                // it. The 2D label is blitted on top before display shows the frame.
                world.renderScene(fb);
                world.draw(fb);

                renderer2D.blitText("3D LAUNCHER VS", 5, 5);

                fb.display();

                // Calculate the frame-rate...
                if (System.currentTimeMillis() - time >= 1000) {
                    lfps = (fps + lfps) >> 1;
                    fps = 0;
                    time = System.currentTimeMillis();
                }
                fps++;

            } catch (Exception e) {
                Logger.log(e, 2);
            }
        }


        /**
         * Places bricks around a ring of the set radius, 360/bricksPerLayer degrees apart; angle 0
         * gives (0, y, radius). A call that finds the ring full adds nothing and starts the next
         * ring one brickHeight higher. Each ring is turned by half a step per layer, e.g. 18
         * degrees for layer 1 with 10 per layer, so rows alternate like brickwork.
         */
        public void initTower() {
            if (count< appsSize){
                if (bricksInLayer < bricksPerLayer) {
                    tempX = (float)(Math.sin(Math.toRadians(angle)) * radius);
                    tempZ = (float)(Math.cos(Math.toRadians(angle)) * radius);
                    addBox(tempX, tempY, tempZ);
                    count++;
                    angle += 360.0/bricksPerLayer;
                    bricksInLayer++;
                } else {
                    bricksInLayer = 0;
                    tempY -= brickHeight;
                    layerIndex++;
                    angle = 360.0f /bricksPerLayer*layerIndex/2;
                }
            }
        }

        /**
         * Puts two models per slot on one radial line, at 0.75 and 1.25 of the radius, with slots
         * two steps apart. With 10 per layer and radius 10, that gives 5 slots 72 degrees apart
         * and models at 7.5 and 12.5. The angle returns to 0 each layer, so each pair sits above
         * the one below.
         */
        public void initPillars() {
            if (count < appsSize) {
                if (bricksInLayer < bricksPerLayer) {
                    tempX = (float)(Math.sin(Math.toRadians(angle)) * radius * 0.75);
                    tempZ = (float)(Math.cos(Math.toRadians(angle)) * radius* 0.75);
                    addBox(tempX, tempY, tempZ);
                    count++;
                    bricksInLayer++;
                    tempX = (float)(Math.sin(Math.toRadians(angle)) * radius * 1.25);
                    tempZ = (float)(Math.cos(Math.toRadians(angle)) * radius * 1.25);
                    // With an odd number of apps the last pair has only its first box.
                    if (count < appsSize) {
                        addBox(tempX, tempY, tempZ);
                        count++;
                    }
                    angle += 360.0/bricksPerLayer*2;
                    bricksInLayer++;
                } else {
                    bricksInLayer = 0;
                    tempY -= brickHeight ;
                    angle = 0;
                }
            }
        }


        /**
         * Uses the same ring placement as initTower, but y moves by 2*brickHeight/bricksPerLayer
         * on every call, including the call that starts a new ring. With 10 per layer, each brick
         * is 0.82 higher, which gives a rising helix.
         */
        public void initSpiral() {
            if (count< appsSize){
                if (bricksInLayer < bricksPerLayer) {
                    tempX = (float)(Math.sin(Math.toRadians(angle)) * radius);
                    tempZ = (float)(Math.cos(Math.toRadians(angle)) * radius);
                    addBox(tempX, tempY, tempZ);
                    count++;
                    angle += 360.0/bricksPerLayer;
                    bricksInLayer++;
                } else {
                    bricksInLayer = 0;
                    layerIndex++;
                    angle = 360.0f/bricksPerLayer*layerIndex/2;
                }
                tempY -= brickHeight / bricksPerLayer * 2 ;
            }
        }

        /**
         * Fills rows of 7 models at x = -12, -8, ..., 12, with z held at tempZ. After x passes 12,
         * the row restarts 4 units higher.
         */
        public void initWall() {
            if (count< appsSize){
                addBox(straightwall, straightwally, tempZ);
                count++;
                straightwall += 4;
                if (straightwall > 12) {
                    straightwall = -12;
                    straightwally -= 4;
                }
            }

        }

        /**
         * Walks the square's four sides in turn, one model per call. With wallx = wallz = 9 and 4
         * per side: side 1 runs x from 9 to -9 at z 12, side 2 runs z from 9 to -9 at x -12, side
         * 3 runs x from -9 to 9 at z -12, and side 4 runs z from -9 to 9 at x 12. The 3-unit
         * offsets keep the corners from overlapping, and after side 4 the next ring starts
         * brickHeight higher.
         */
        public void initSquareWall(){
            // The start corner is set only for the first app.
            if (count==0){
                tempX = wallx;
                tempZ = wallz+3;
            }
            if (count< appsSize){
                if (currentside==1){   // one quarter of sides
                    if(currentbrick < bricksperside){
                        addBox(tempX, tempY, tempZ);
                        tempX -= 6;
                        currentbrick++;
                        if (currentbrick >= bricksperside){
                            currentside = 2;
                            currentbrick = 0;
                            tempZ= wallz;
                            tempX =-(wallx+3);
                        }
                    }

                }else if (currentside ==2){
                    if (currentbrick< bricksperside){
                        addBox(tempX, tempY, tempZ);
                        tempZ -= 6;
                        currentbrick++;
                        if (currentbrick >= bricksperside){
                            currentside = 3;
                            currentbrick = 0;
                            tempZ = -(wallz+3);
                            tempX =-wallx;
                        }
                    }
                }else if (currentside ==3){
                    if (currentbrick< bricksperside){
                        addBox(tempX, tempY, tempZ);
                        tempX += 6;
                        currentbrick++;
                        if (currentbrick >= bricksperside){
                            currentside = 4;
                            currentbrick = 0;
                            tempX = wallx+ 3;
                            tempZ = -wallz;
                        }
                    }
                }else  if (currentside ==4){
                    if (currentbrick< bricksperside){
                        addBox(tempX, tempY, tempZ);
                        tempZ += 6;
                        currentbrick++;
                        if (currentbrick >= bricksperside) {
                            currentside = 1;
                            currentbrick = 0;
                            tempZ = wallz + 3;
                            tempX = wallx;
                            tempY -= brickHeight;
                        }
                    }
                }
                // count advances on every call while apps remain, since each side's counter is
                // reset when the walk moves to the next side.
                count++;
            }
        }


        /**
         * Takes the next app in listofapps, builds its model and adds it at the given position. It
         * throws if no app is left or if the icon or model fails, and onDrawFrame catches that.
         */
        public void addBox(float posX,float posY,float posZ){
            app = listofapps.get(appsadded);
            appsadded++;
            Object3D box;
            // The icon drawable becomes a bitmap rescaled to 128 by 128. It is registered under
            // the activity's class name, which the model's texture and name reuse.
            Bitmap tempicon =BitmapHelper.convert(app.activityInfo.loadIcon(getPackageManager()));
            tempicon = BitmapHelper.rescale(tempicon, 128, 128);
            Texture face = new Texture(tempicon);
            TextureManager.getInstance().addTexture(app.activityInfo.name, face);

            // Each shape loads an OBJ model with its material file and merges the parts into one
            // object. All shapes but the cone load at scale 2 and shrink by 0.6; the cone loads at
            // 1 and is moved 0.5 up, since negative y is up.
            if (selectedshape == 0){
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.cube2),res.openRawResource(R.raw.cube2mat), 2);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                box.scale(0.6f);
            }else if (selectedshape ==1) {
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.cone),res.openRawResource(R.raw.conemat), 1);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                posY -= 0.5f;
            }else if (selectedshape==2){
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.box), res.openRawResource(R.raw.boxmat), 2);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                box.scale(0.6f);
            }else if (selectedshape == 3){
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.cylinder), res.openRawResource(R.raw.cylindermat), 2);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                box.scale(0.6f);
            }else if (selectedshape == 4){
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.doublecone), res.openRawResource(R.raw.doubleconemat), 2);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                box.scale(0.6f);
            }else if (selectedshape == 5){
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.epsiloid), res.openRawResource(R.raw.epsiloidmat), 2);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                box.scale(0.6f);
            }else if (selectedshape == 6){
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.pyramid), res.openRawResource(R.raw.pyramidmat), 2);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                box.scale(0.6f);
            }else if (selectedshape == 7){
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.sphere), res.openRawResource(R.raw.spheremat), 2);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                box.scale(0.6f);
            }else if (selectedshape == 8){
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.octagon), res.openRawResource(R.raw.octagonmat), 2);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                box.scale(0.6f);
            }else if (selectedshape == 9){
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.heart), res.openRawResource(R.raw.heartmat), 2);
                box = new Object3D(0);
                for (int i = 0; i < models.length; i++) {
                    box =  Object3D.mergeObjects(box, models[i]);
                    box.build();
                }
                box.scale(0.6f);
            }
            else{
                Object3D[] models = Loader.loadOBJ(res.openRawResource(R.raw.box),res.openRawResource(R.raw.boxmat), 2);
                box = new Object3D(0);
                    for (int i = 0; i < models.length; i++) {
                        box =  Object3D.mergeObjects(box, models[i]);
                        box.build();
                    }
                    box.scale(0.6f);
            }

            box.translate(posX, posY, posZ);
            box.setTexture(app.activityInfo.name);
            box.setName(app.activityInfo.name);
            // CHECK_OTHERS lets the world's collision checks, such as the pick ray in
            // checkInteraction, hit this model.
            box.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
            box.setCollisionOptimization(true);
            final Object3D boxgfx = box;
            box.addCollisionListener(new CollisionListener() {

                private static final long serialVersionUID = 1L;

                public boolean requiresPolygonIDs() {
                    // Returning false tells jPCT that the event needs no polygon IDs; the call
                    // also records the box's name.
                    collisionname = boxgfx.getName();
                    return false;
                }

                // On a collision with this box, every listed app whose activity class name equals
                // the box's name is started in a new task. The match ignores the package name.
                public void collision(CollisionEvent event) {
                    collisionname = boxgfx.getName();
                    for(int i=0;i<listofapps.size(); ++i){
                        ResolveInfo  app = listofapps.get(i);
                        if(app.activityInfo.name.equals(collisionname)){
                            final ActivityInfo activity = app.activityInfo;
                            final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                            final Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            launchIntent.setComponent(name);
                            startActivity(launchIntent);
                        }
                    }
                }
            });
            // Rebuilt after translation and texturing, then compiled for the GL renderer before it
            // enters the world.
            box.build();
            box.compile();
            world.addObject(box);
            bodyList.add(box);

        }


        /**
         * Runs each frame. It picks only after a finger up whose release lay within 4 pixels of
         * the touch-down point on both axes, since the movements are cast to int.
         */
        public void checkInteraction() {
            int finger_movement_x = (int)(xpos - firstX);
            int finger_movement_y = (int)(ypos - firstY);

            if (finger_movement_x < 5 && finger_movement_x > -5 && finger_movement_y<5 && finger_movement_y>-5 && fingerup){
                // Shifting the position by 10 px makes the same tap fail this test on the next
                // frame, so one tap picks only once. The ray below is cast through the touch
                // point itself.
                xpos = firstX + 10;
                ypos = firstY + 10;
                Camera cam = world.getCamera();
                // The touch point becomes a world-space direction from the camera.
                // calcMinDistanceAndObject3D returns the distance and the nearest hit object, with
                // null in slot 1 when nothing is hit.
                SimpleVector dir = Interact2D.reproject2D3DWS(cam, fb, (int) firstX, (int) firstY);
                Object[] res = world.calcMinDistanceAndObject3D(cam.getPosition(), dir, Float.MAX_VALUE);
                interactBody = (Object3D)res[1];
                if (interactBody != null) {
                    interact = true;

                }
            }
        }

        /**
         * Orbits the origin: the point (cos a, height, sin a) is scaled by the distance. For
         * example, a = 1.18, height -0.4 and distance 35 give about (13.3, -14, 32.4).
         */
        private void setCameraPosition() {
            Camera cam = world.getCamera();
            cameraAngle = cameraAngle + rotatePower;
            float zPos = (float) Math.sin(cameraAngle);
            float xPos = (float) Math.cos(cameraAngle);

            SimpleVector pos = SimpleVector.create(xPos, cameraHeight, zPos);
            float distance = cameraDistance * zoomPower;

            // A zoom step is taken only if the result stays strictly between 5 and 60; otherwise
            // the distance is kept. 58 times 1.1 would be 63.8, so the distance stays 58.
            if (distance > 5 && distance < 60) {
                cameraDistance = distance;
            }
            pos.scalarMul(cameraDistance);

            cam.setPosition(pos);
        }

        /**
         * Turns the latest drag into camera motion once per frame, multiplied by the tick count.
         * When no new drag has come, it lets the motion fade.
         */
        private void calcCameraPosition(long ticks) {
            // Calculating angle in y-direction
            if (touchTurnUp != 0) {
                touchTurnUp = touchTurnUp * ticks;
                // Tilt is applied only while the height is in range. The clamp below pulls back
                // any overshoot, and turnPower keeps the rate so the camera drifts on after the
                // finger stops.
                if (cameraHeight <= -0.1f && cameraHeight >= -1) {
                    cameraHeight += touchTurnUp;
                }

                turnPower = touchTurnUp;
                touchTurnUp = 0;

            } else {
                turnPower *= 0.95f;
                cameraHeight += turnPower;
            }
            if (cameraHeight > -0.1f)
                cameraHeight = -0.1f;
            else if (cameraHeight < -1f)
                cameraHeight = -1f;

            // Calculating rotation around the y-axis
            if (touchTurn != 0) {
                rotatePower = touchTurn * ticks;
                touchTurn = 0;
            } else {
                rotatePower *= 0.95f;
            }

            if (cameraZoom) {
                // While pinching, the same factor is applied on every frame until the next move
                // updates it.
                zoomPower = zoomValue;
            } else {
                // Without a pinch, the zoom factor eases back to 1 by 10% of the gap each frame:
                // 1.2 becomes 1.18, then 1.162.
                zoomPower = 1 + (zoomPower - 1) * 0.9f;
            }
        }
    }



    /**
     * Reads the saved settings before building the view. Each value comes from the last row of its
     * table, and an empty table keeps the field's default.
     */
    protected void onCreate(Bundle savedInstanceState) {

        Logger.log("onCreate");

        db = openOrCreateDatabase("LAUCHDATA", MODE_PRIVATE, null);

        db.execSQL("CREATE TABLE IF NOT EXISTS VSLAUNCHER ( ID INTEGER PRIMARY KEY AUTOINCREMENT, SHAPE INTEGER" + ");");

        cr = db.query("VSLAUNCHER", null, null, null, null, null, null);

        if (cr.moveToLast()) {
            selectedshape = cr.getInt(1);
        }
        cr.close();
        db.close();

        // A selectedshape extra overrides the stored shape.
        if (getIntent().hasExtra("selectedshape")) {
            selectedshape = getIntent().getExtras().getInt("selectedshape");
        }

        db = openOrCreateDatabase("LISTDATABASE", MODE_PRIVATE, null);

        db.execSQL("CREATE TABLE IF NOT EXISTS effectstable ( ID INTEGER PRIMARY KEY AUTOINCREMENT, EFFECTS INTEGER" + ");");

        cr = db.query("effectstable", null, null, null, null, null, null);

        if (cr.moveToLast()) {
            effects = cr.getInt(1);
        }
        cr.close();
        db.close();

        SQLiteDatabase tutorialDb = openOrCreateDatabase("TUTORIALDATABASE", MODE_PRIVATE, null);

        tutorialDb.execSQL("CREATE TABLE IF NOT EXISTS showtutorial ( ID INTEGER PRIMARY KEY AUTOINCREMENT, TUTORIAL INTEGER" + ");");

        Cursor tutorialCursor = tutorialDb.query("showtutorial", null, null, null, null, null, null);

        if (tutorialCursor.moveToLast()) {
            showtutorial = tutorialCursor.getInt(1);
        }
        tutorialCursor.close();
        tutorialDb.close();


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A new instance in the same process takes every field from master, including world, fb,
        // count, appsadded and appsSize, so the renderer built below draws the existing scene.
        // mGLView and renderer are replaced right after.
        if (master != null) {
            copy(master);
        }

        super.onCreate(savedInstanceState);

        mGLView = new GLSurfaceView(getApplication());
        // Requests an OpenGL ES 2 context with jPCT's anti-aliasing config chooser.
        mGLView.setEGLContextClientVersion(2);
        mGLView.setEGLConfigChooser(new AAConfigChooser(mGLView));

        renderer = new MyRenderer();
        mGLView.setRenderer(renderer);
        setContentView(mGLView);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on every start; the models already in the world stay, while the launch listener
        // searches this new list.
        listofapps = new ArrayList<ResolveInfo>();
        loadApps();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView is paused and resumed with the activity so its GL thread stops and
        // restarts.
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        touchUseable = true;
        mGLView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Queries every launcher activity and keeps those whose label is not in the hide list.
     * checkApp opens and scans the table once for each app.
     */
    private void loadApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        mApps = getPackageManager().queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);

        for (int i = 0; i < mApps.size(); i++) {
            ResolveInfo app = mApps.get(i);
            String appname = app.activityInfo.loadLabel(getPackageManager()).toString();
            if (!checkApp(appname)) {
                listofapps.add(app);
            }
        }
    }

    /**
     * Returns true when the NAME of some LISTOFAPPS row (column 1, after ID) equals the label
     * exactly; an empty table gives false. The database is closed on both paths.
     */
    public boolean checkApp(String name) {

        SQLiteDatabase applistdb = this.openOrCreateDatabase("LISTDATABASE", MODE_PRIVATE, null);
        applistdb.execSQL("CREATE TABLE IF NOT EXISTS LISTOFAPPS ( ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT" + ");");
        Cursor c = applistdb.query("LISTOFAPPS", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                if (c.getString(1).equals(name)) {
                    c.close();
                    applistdb.close();
                    return true;
                }
            } while (c.moveToNext());
        }
        c.close();
        applistdb.close();
        return false;
    }

    /**
     * Copies every field declared on src's class, static ones included, onto this instance through
     * reflection. Any failure becomes a RuntimeException that ends onCreate.
     */
    private void copy(Object src) {
        try {
            Logger.log("Copying data from master Activity!");
            Field[] fs = src.getClass().getDeclaredFields();
            for (Field f : fs) {
                f.setAccessible(true);
                f.set(this, f.get(src));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            fingerup = false;
            touchUseable = true;
            interact = false;
            touchDownTime = System.currentTimeMillis();
            xpos = me.getX();
            ypos = me.getY();
            firstX = xpos;
            firstY = ypos;
        }

        // Pinch start: the second finger's position and the finger distance become the baseline,
        // and any pending turn is dropped. touchUseable stays false until the next touch down, so
        // the remaining finger does not turn the camera.
        if (me.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            cameraZoom = true;

            touchUseable = false;
            xpos1 = me.getX(1);
            ypos1 = me.getY(1);
            zoomValueLast = zoomValue();
            touchTurn = 0;
            touchTurnUp = 0;

        }

        if (me.getActionMasked() ==  MotionEvent.ACTION_POINTER_UP){
            cameraZoom = false;
        }

        if (me.getAction() == MotionEvent.ACTION_UP) {
            cameraZoom = false;
            touchUseable = false;
            interact = false;
            interactBody = null;
            fingerup = true;

            touchTurn = 0;
            touchTurnUp = 0;

            touchUpTime = System.currentTimeMillis();
            // Finger up returns right away, so the pause at the end never runs for it.
            spd = (touchUpTime - touchDownTime) / 100;
            xpos = me.getX();
            ypos = me.getY();

            return true;
        }

        if (me.getAction() == MotionEvent.ACTION_MOVE) {
            float xd = me.getX() - xpos;
            float yd = me.getY() - ypos;

            xpos = me.getX();
            ypos = me.getY();


            // Each pinch move scales the distance by 1 minus the change in finger distance over
            // 400. Fingers moving 40 pixels further apart give 0.9, which moves the camera in.
            if (cameraZoom && !touchUseable) {
                xpos1 = me.getX(1);
                ypos1 = me.getY(1);
                float newZoom = zoomValue();
                float multi = (zoomValueLast - newZoom) / 400f + 1;
                zoomValueLast = newZoom;
                zoomValue = multi;
            } else if (!interact && !cameraZoom && touchUseable) {
                // A drag of 52 pixels to the right gives touchTurn -0.1 radian before tick
                // scaling. A drag up gives a positive touchTurnUp.
                touchTurn = xd / -520f;
                touchTurnUp = yd / -520f;
            }
            return true;
        }
        // Events not handled above, such as down and pointer events, pause the UI thread 15 ms
        // before default handling.
        try {
            Thread.sleep(15);
        } catch (Exception e) {
        }

        return super.onTouchEvent(me);
    }

    /**
     * Distance in pixels between the primary pointer's last position and the second pointer.
     */
    private float zoomValue() {

        float xd = xpos - xpos1;
        float yd = ypos - ypos1;


        return (float) Math.sqrt(xd * xd + yd * yd);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back ends the whole process, which also drops master, so the next launch rebuilds the
        // scene.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Process.killProcess(Process.myPid());
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    protected boolean isFullscreenOpaque() {
        return true;
    }
}
