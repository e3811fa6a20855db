/*
 * Shows the device's launchable apps as textured 3D objects in a jPCT world drawn on a
 * GLSurfaceView, and starts an app through the collision listener on its object. onCreate reads
 * the chosen shape, layout, tutorial flag and background colour, and onStart collects the visible
 * launcher activities into listofapps. The renderer's onSurfaceChanged builds the world, lights
 * and layout sizes the first time and keeps that instance in the static master. Each onDrawFrame
 * then places up to two more app objects with the layout chosen by effects, moves the orbiting
 * camera from the touch state that onTouchEvent writes, applies the search filter and draws. A
 * later instance copies every field from master by reflection before its view is made, so it
 * reuses the same world instead of rebuilding it.
 */
package com.vs.launchercode;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SearchView;

import com.threed.jpct.Camera;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.AAConfigChooser;
import com.threed.jpct.util.BitmapHelper;
import com.threed.jpct.util.MemoryHelper;
import com.vs.api.AppSettings;
import com.vs.launcher.threed.free.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Allapps extends Activity
{
	/**
	 * The scene is drawn into this view by MyRenderer on the GL thread, so the fields below are
	 * written by the UI thread (touch, search) and read by the renderer without any locking.
	 */
	private GLSurfaceView mGLView;

    /** The renderer */
    private MyRenderer renderer = null;

    /** The framebuffer we are rendering to */
    private FrameBuffer fb = null;

    /** The world that holds all objects */
    private World world = null;

    /** Used to handle pause and resume */
    private static Allapps master = null;

    /** Ticker for the physics system */
    private final Ticker ticker = new Ticker(15);

    /**
     * Index of the next entry of listofapps that addBox turns into an object; it only grows, so
     * each app is taken once.
     */
    public int appsadded = 0;

    public int collisionid = 0;

    /**
     * Last seen position of the first pointer, updated on down, move and up; -1 until the first
     * touch.
     */
    private float xpos = -1.0f;
    private float ypos = -1.0f;

    /**
     * Position of the second pointer during a pinch; zoomValue() measures the distance from
     * xpos/ypos to it.
     */
    private float xpos1 = -1.0f;
    private float ypos1 = -1.0f;
    /**
     * Turn requests from the latest drag, consumed and zeroed by calcCameraPosition, which
     * multiplies them by the tick count.
     */
    private float touchTurn;
    private float touchTurnUp;
    
    
    /**
     * Press length in tenths of a second from the last ACTION_UP, truncated by long division: 250
     * ms gives 2.
     */
    public float spd = 0.0f;
	
	/**
	 * Vertical camera momentum: the last height change, shrinking by 5% each frame once the drag
	 * stops.
	 */
	private float turnPower;

    /**
     * True after a tap picked an object; while set, onDrawFrame skips setCameraPosition and drags
     * do not turn the camera.
     */
    private boolean interact = false;

    private Object3D interactBody = null;

    /**
     * Position of ACTION_DOWN; checkInteraction compares it with xpos/ypos to tell a tap from a
     * drag.
     */
    private float firstX;

    private float firstY;

    /**
     * Horizontal turn added to cameraAngle each frame; set from touchTurn and shrinking by 5% per
     * frame without input.
     */
    private float rotatePower;

    /**
     * Latest pinch multiplier from onTouchEvent, not a distance; the method of the same name
     * returns the pointer distance.
     */
    private float zoomValue;

    private boolean cameraZoom;

    private float zoomValueLast;

    /**
     * Camera distance from the origin in the horizontal plane; setCameraPosition keeps it strictly
     * between 5 and 60.
     */
    private float cameraDistance = 35.0f;

    private float zoomPower = 1.0f;

    /**
     * Camera angle around the vertical axis, in radians.
     */
    private float cameraAngle = 1.18f;

    /**
     * Camera height as a multiple of cameraDistance, held within -1.0 to -0.1; negative is up
     * because jPCT's Y axis points down.
     */
    private float cameraHeight = -0.4f;

    /**
     * Cursor of the effects 0 grid; static, so every instance and its renderer share one cursor.
     */
    public static float x, y, z;

    /**
     * False during a pinch and after the finger lifts, which blocks drag turning until the next
     * ACTION_DOWN.
     */
    private boolean touchUseable = true;
    
    /**
     * Created as the zero vector and not changed afterwards, so the camera looks at the world
     * origin.
     */
    private SimpleVector cameraLookAt;
    
    public int collisiondetect;
    /**
     * Every object made by addBox, in placement order.
     */
    private ArrayList<Object3D> bodyList;
    public long touchDownTime;
    public long touchUpTime;
    public float timeStep;
    public int maxSubSteps;
    public float fixedTimeStep;
  
    Object3D ground;
    /**
     * Launcher activities the settings mark visible; rebuilt in onStart and read by the renderer
     * by index.
     */
    public ArrayList<ResolveInfo>listofapps;
    public String collisionname = "alex";
 
    public int numBoxesX = 3;
    public int numBoxesY = 3;
    public int numBoxesZ = 3;
	
 
    /**
     * Model for each app object, 0 to 9, read from the last row of VSLAUNCHER; any other value
     * falls back to the box model.
     */
    int selectedshape = 2;
   
    public int count = 0;
    
    Cursor cr;
    SQLiteDatabase db;
    
    public AppSettings appSettings;
    /**
     * Layout index read in onDrawFrame: 0 grid, 1 tower, 2 square wall, 3 spiral, 4 pillars, 5
     * flat wall; any other value uses the tower.
     */
    int effects = 2;
    
    /**
     * Set on ACTION_UP; together with little movement since ACTION_DOWN it makes checkInteraction
     * treat the gesture as a tap.
     */
    boolean fingerup = false;
    boolean tutorialshowed = false;
    private Renderer2D renderer2D;
    
	public SearchView searchView;
	String searchkey = "";
	/**
	 * Number of apps to place, fixed when the world is built; onDrawFrame keeps loading while
	 * count is below it.
	 */
	private int appsSize;

     /**
      * 1 lets the tutorial open after loading; read from the last row of the showtutorial table.
      */
     int showtutorial = 1;
     
   
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	
    	// Only the newest row counts: moveToLast reads the SHAPE column (index 1) of the last
    	// inserted row, and an empty table keeps the default shape 2.
    	db = openOrCreateDatabase("LAUCHDATA", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS VSLAUNCHER ( ID INTEGER PRIMARY KEY AUTOINCREMENT, SHAPE INTEGER);");
		cr = db.query("VSLAUNCHER", null, null, null, null, null, null);
		if (cr.moveToLast()) {
			selectedshape = cr.getInt(1);

		}
		cr.close();
		db.close();
		
    	effects = new AppSettings(Allapps.this).getThreedTransition();
    	
    	// Same pattern for the tutorial flag: the last row wins, and an empty table leaves
    	// showtutorial at 1.
    	SQLiteDatabase db = openOrCreateDatabase("TUTORIALDATABASE", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS showtutorial ( ID INTEGER PRIMARY KEY AUTOINCREMENT, TUTORIAL INTEGER );");
		Cursor cr = db.query("showtutorial", null, null, null, null, null, null);
		if (cr.moveToLast()) {
			showtutorial = cr.getInt(1);
		}
		cr.close();
		db.close();
		
		appSettings = new AppSettings(Allapps.this);
		// The stored background colour is split into 0 to 255 channels for fb.clear in
		// onDrawFrame.
		int back=appSettings.getThreedBackground();
		this.r =  Color.red(back);
		this.g =  Color.green(back);
		this.b = Color.blue(back);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
       
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Copies every field of the first instance, including world, fb, listofapps and the layout
        // settings, so the values read above are replaced by the master's and onSurfaceChanged
        // skips the rebuild. It must run before the view and renderer are made below, which then
        // replace the copied view, search and renderer fields.
        if (Allapps.master != null)
        {
            copy(Allapps.master);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.allapps_activity);
        
        mGLView = findViewById(R.id.glsurfaceview);
        searchView = findViewById(R.id.searchView);
        
        // Asks for an OpenGL ES 2.0 context and jPCT's anti-aliasing config chooser; GLSurfaceView
        // needs both before setRenderer.
        mGLView.setEGLContextClientVersion(2);
        mGLView.setEGLConfigChooser(new AAConfigChooser(mGLView));

        renderer = new MyRenderer();
        mGLView.setRenderer(renderer);
        
        // Each keystroke only stores the text; onDrawFrame applies the filter on the next frame.
        // Returning false keeps the default SearchView handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String searchtext) {
				searchkey = searchtext;
				return false;
			}
			@Override
			public boolean onQueryTextSubmit(String SearchText) {
				return false;
			}
		});

		// Closing the search clears the key, so onDrawFrame stops running the filter loop.
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				searchkey = "";
				return false;
			}
		});
    }

    @Override
    public boolean onTouchEvent(MotionEvent me)
    {
    	// A new gesture clears the pinch and pick state and records where it began for tap
    	// detection.
    	if (me.getAction() == MotionEvent.ACTION_DOWN)
        {
            fingerup = false;
            touchUseable = true;
            interact = false;
            touchDownTime = System.currentTimeMillis();
            
            xpos = me.getX();
            ypos = me.getY();
            firstX = xpos;
            firstY = ypos;
        }

        // A second finger switches from turning to zooming; zoomValueLast holds the starting
        // finger distance so later moves can be measured against it.
        if (me.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
        {
            cameraZoom = true;
            touchUseable = false;

            xpos1 = me.getX(1);
            ypos1 = me.getY(1);

            zoomValueLast = zoomValue();

            touchTurn = 0;
            touchTurnUp = 0;
        }

        if (me.getActionMasked() == MotionEvent.ACTION_POINTER_UP)
        {
            cameraZoom = false;
        }

        // Lifting the last finger ends zoom and stops turning; the up position stays in xpos/ypos
        // so checkInteraction can compare it with firstX/firstY.
        if (me.getAction() == MotionEvent.ACTION_UP)
        { 
        	cameraZoom = false;
        	touchUseable = false;
            interact = false;
            interactBody = null;

            fingerup = true;
            touchTurn = 0;
            touchTurnUp = 0;
            
           touchUpTime = System.currentTimeMillis();
          spd = (touchUpTime-touchDownTime)/100; 
           xpos = me.getX();
           ypos = me.getY();
            return true;
        }

        // A move either zooms or turns, never both: the pinch branch applies while a second finger
        // is down.
        if (me.getAction() == MotionEvent.ACTION_MOVE)
        {
            float xd = me.getX() - xpos;
            float yd = me.getY() - ypos;

            xpos = me.getX();
            ypos = me.getY();

            if (cameraZoom && !touchUseable)
            {
                xpos1 = me.getX(1);
                ypos1 = me.getY(1);
                float val = zoomValue();
                // Spreading the fingers from 200 to 240 px gives (200 - 240) / 400 + 1 = 0.9,
                // which shrinks the camera distance by 10% per frame; pinching in gives a value
                // above 1.
                float multi = (zoomValueLast - val) / 400f;
                multi += 1f;
                zoomValueLast = val;
                zoomValue = multi;
            }
            else
            {
                if ((!interact) && (!cameraZoom) && touchUseable)
                {
                    // Dividing by -520 turns pixels into turn amounts: a 52 px drag right gives
                    // -0.1, and a drag down makes cameraHeight more negative, raising the camera.
                    touchTurn = xd / -520f;
                    touchTurnUp = yd / -520f;
                }
            }

            return true;
        }

        // Actions that reach this point, such as ACTION_DOWN and the pointer changes, pause the UI
        // thread for 15 ms before default handling.
        try
        {
            Thread.sleep(15);
        }
        catch (Exception e)
        {
        }

        return super.onTouchEvent(me);
    }

    /**
     * Pixel distance between the first pointer (xpos, ypos) and the second (xpos1, ypos1):
     * pointers at (0, 0) and (30, 40) give 50.
     */
    private float zoomValue()
    {
        float xd = xpos - xpos1;
        float yd = ypos - ypos1;
        return (float) Math.sqrt(xd * xd + yd * yd);
    }

    protected boolean isFullscreenOpaque()
    {
        return true;
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
       
         // A fresh list on each start, filled by loadApps from the package manager.
         listofapps = new ArrayList<ResolveInfo> ();
                
         loadApps();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mGLView.onPause(); 
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    	touchUseable = true;
        mGLView.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        fb.dispose();
        TextureManager.getInstance().flush();
    }
    
    public static ResolveInfo info;
    private static List<ResolveInfo> mApps;
    ResolveInfo app;
   
    @Override
    protected void onStop()
    {
        super.onStop();
        // Frees the GL framebuffer; onSurfaceChanged creates a new one when the surface gets a
        // size again.
        if (fb != null)
        {
            fb.dispose();
        }
    }
 
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
    
    int r,g,b;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back ends the whole process rather than finishing the activity, so the static master
            // and its world are dropped and the next launch rebuilds the scene.
            if (keyCode == KeyEvent.KEYCODE_BACK ) {
            	try {
            		Process.killProcess(Process.myPid());
            		return true;
            	} catch (Exception e) {
            		Log.d("3d launcher",e.getMessage());
            	}
     		}
     	return super.onKeyDown(keyCode, event);
     }
   
    /**
     * Also ends the process when the user leaves, for example with Home, with the same effect on
     * the cached scene.
     */
    @Override
    protected void onUserLeaveHint()
    {
    	try {
    		Process.killProcess(Process.myPid());
    	} catch (Exception e) 
    	{
    		Log.d("3d launcher",e.getMessage());
    	}
    	super.onUserLeaveHint();
    }
   
    
    /**
     * Lists every activity that answers MAIN with the LAUNCHER category and keeps those whose
     * label the settings mark visible. Any exception stops the scan and keeps the apps added so
     * far.
     */
    private  void  loadApps()
	  {
		  try {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mApps = getPackageManager().queryIntentActivities(mainIntent, 1);
	
			for (int i = 0; i < mApps.size(); i++)
			{
				ResolveInfo app = mApps.get(i);
				String appname = app.activityInfo.loadLabel(getPackageManager()).toString();
				boolean visibility = appSettings.getAppVisibility(appname);
				if(visibility) {
					listofapps.add(app);
				}
			}
			
		  }
		  catch (Exception e)
		  {
			  
		  }
	}
	
    /**
     * Returns true when any row of LISTOFAPPS has a NAME exactly equal to name; cursor and
     * database are closed on both return paths.
     */
    public boolean checkApp(String name) {
		SQLiteDatabase db = openOrCreateDatabase("LISTDATABASE",Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS LISTOFAPPS ( ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT);");
		Cursor cr = db.query("LISTOFAPPS", null, null, null, null, null, null);
		 if (cr.moveToFirst()) {
	            do {
	            	if(cr.getString(1).equals(name)) {
	            		cr.close();
	            		db.close();
	            		return true;
	            	}
	            }while (cr.moveToNext());
	        }
		 cr.close();
		db.close();
		return false;
	}
	
    /** Copies all fields of the given instance into this one. */
    private void copy(Object src) {
        try {
            // Takes the fields declared by src's class, so with an Allapps as src every field of
            // this class is copied, static ones included; the references are shared, not
            // duplicated. Any reflection failure becomes a RuntimeException that aborts onCreate.
            Field[] fs = src.getClass().getDeclaredFields();
            for (Field f : fs) {
                f.setAccessible(true);
                f.set(this, f.get(src));
            }
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
	/**
	 * Runs on the GL thread: builds the scene when the surface first gets a size, then each frame
	 * adds app objects, moves the camera, applies the search and draws. The layout fields after
	 * addBox carry placement state from one frame to the next.
	 */
	class MyRenderer implements GLSurfaceView.Renderer
    {
        private final Resources res;

        private boolean allActive;

        /**
         * Start of the current one-second FPS window.
         */
        private long time;

        /**
         * Frames counted in the current window, and a running average updated each second.
         */
        private int fps;
        private int lfps;

        private boolean checkTime;

        private long timeForPhysics;
        private float physicsTime;
        private int calcPhysicsCount;

        /**
         * Objects placed in the current ring layer; the ring layouts start a new layer when it
         * reaches bricksPerLayer.
         */
        int bricksInLayer;
        /**
         * Half-size of the square wall: 12 for more than 80 apps, else 9.
         */
        int wallx;
        int wallz;
        public List<ResolveInfo> mApps;

        public MyRenderer()
        {
            time = System.currentTimeMillis();
            checkTime = true;

            res = Allapps.this.getResources();

            // jPCT turns an object's transparency into opacity with these factors, so the ground's
            // transparency of 1 gives it a very low opacity.
            Config.glTransparencyOffset = 0f;
            Config.glTransparencyMul = 0.01f;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int w, int h)
        {
           // A new size gets a new framebuffer; the old one is disposed first.
           if (Allapps.this.fb != null)
           {
                Allapps.this.fb.dispose();
            }

            Allapps.this.fb = new FrameBuffer(w, h);
            Allapps.this.renderer2D = new Renderer2D(fb);

            // The scene is built only while no master exists; a copied instance already holds the
            // master's world, so only the framebuffer and 2D renderer are renewed.
            if (Allapps.master == null)
            {
                bodyList = new ArrayList<Object3D>();
                Allapps.this.world = new World();

                Texture texture = new Texture(res.openRawResource(R.raw.font));
                texture.setFiltering(false); // for the font texture, else it is not sharp
                TextureManager.getInstance().addTexture("gui_font", texture);

                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        		mApps = getPackageManager().queryIntentActivities(mainIntent, 0);
                // A plane of 20 quads per side scaled by 5, rotated a quarter turn about X so it
                // lies flat through the origin.
                ground = Primitives.getPlane(20, 5f);
                ground.rotateX((float) Math.PI / 2f);
                ground.setTransparency(1);
                ground.build();
                world.addObject(ground);
                cameraLookAt = new SimpleVector();
                // Five lights 30 units above the origin (negative Y is up in jPCT), one central
                // and four offset along X and Z.
                Light sun = new Light(world);
                sun.setPosition(new SimpleVector(0, -30, 0));
                sun.setIntensity(1000, 1000, 1000);
                
                Light sun2 = new Light(world);
                sun2.setPosition(new SimpleVector(-30, -30, 0));
                sun2.setIntensity(1000, 1000, 1000);
                
                Light sun3 = new Light(world);
                sun3.setPosition(new SimpleVector(30, -30, 0));
                sun3.setIntensity(1000, 1000, 1000);
                
                Light sun4 = new Light(world);
                sun4.setPosition(new SimpleVector(0, -30, 30));
                sun4.setIntensity(1000, 1000, 1000);
                
                Light sun5 = new Light(world);
                sun5.setPosition(new SimpleVector(0, -30, -30));
                sun5.setIntensity(1000, 1000, 1000);
               
                numBoxesX = (int) Math.ceil(Math.cbrt(appsSize));
                count=0;
                // Start cell of the effects 0 grid: the corner at x -12, z -12, 2.1 units up.
                x=-12.0f; y=-2.1f; z=-12.0f;
                
                // Fixes how many objects will be placed, from the list loadApps filled.
                appsSize = listofapps.size();
                
            	// Ring layouts use a quarter of the apps per layer, e.g. 40 apps give 10 boxes per
            	// layer on a radius of 10; under 4 apps, one per layer.
            	bricksPerLayer=Math.max(1, appsSize/4);
                radius=bricksPerLayer;
                bricksperside=bricksPerLayer/4;
                
                // Square wall size: the value computed above is replaced here, ending as 5 boxes a
                // side on a half-size of 12, or 4 on 9.
                if (appsSize>80){
                	wallx=12;
                	wallz=12;
                	bricksperside=5;
                }else{
                	bricksperside=4;
                	wallx=9;
                	wallz=9;
                }
                // Starting Y for the ring layouts: the default is one brick height, and the spiral
                // starts at two because it climbs a little on every call.
                if (effects==1){
                 	tempY=brickHeight;
               
                }
                
                if (effects==3){
                	tempY=brickHeight*2;
                }
                
                
                // master is set only after the scene is complete, so a later instance copies a
                // built world.
                if (Allapps.master == null)
                {
                    Allapps.master = Allapps.this;
                }
            }
        }
		/**
		 * Turns the next app of listofapps into a textured object at (x, y, z) and adds it to the
		 * world and bodyList. The icon, rescaled to 128x128, becomes a texture named after the
		 * activity; that name also names the object, which is how search and the collision
		 * listener find its app. Past the end of the list the get throws, which onDrawFrame
		 * catches.
		 */
		public void addBox(float x, float y, float z) {
			
			app = listofapps.get(appsadded);
			appsadded++;

			Texture texture = new Texture(BitmapHelper.rescale(
					BitmapHelper.convert(app.activityInfo
							.loadIcon(getPackageManager())), 128, 128));
			TextureManager.getInstance().addTexture(app.activityInfo.name,
					texture);
			Object3D boxgfx;
			// Each branch loads one OBJ model with its material file and merges its parts into one
			// object, built after every merge; all but the cone load at scale 2 and are shrunk to
			// 0.6.
			if(selectedshape==0){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.cube2),
						res.openRawResource(R.raw.cube2mat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
			
				boxgfx = model2temp;
				
			}else if(selectedshape==1){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.cone),
						res.openRawResource(R.raw.conemat), 1.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
					
				}
				 // The cone keeps its load scale of 1 and is raised half a unit; this assigns the
				 // parameter y, not the static grid cursor.
				 y= y-0.5f;
				 boxgfx = model2temp;
			}else if (selectedshape==2){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.box),
						res.openRawResource(R.raw.boxmat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
				boxgfx = model2temp;
				
			}else if(selectedshape==3){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.cylinder),
						res.openRawResource(R.raw.cylindermat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
					boxgfx = model2temp;
			}else if(selectedshape==4){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.doublecone),
						res.openRawResource(R.raw.doubleconemat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
					boxgfx = model2temp;
			}else if(selectedshape==5){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.epsiloid),
						res.openRawResource(R.raw.epsiloidmat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
					boxgfx = model2temp;
			}else if(selectedshape==6){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.pyramid),
						res.openRawResource(R.raw.pyramidmat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
					boxgfx = model2temp;
			}else if(selectedshape==7){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.sphere),
						res.openRawResource(R.raw.spheremat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
					boxgfx = model2temp;
			}else if(selectedshape==8){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.octagon),
						res.openRawResource(R.raw.octagonmat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
					boxgfx = model2temp;
			}else if(selectedshape==9){
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.heart),
						res.openRawResource(R.raw.heartmat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
					boxgfx = model2temp;
			}else {
				Object3D[] model2 = Loader.loadOBJ(
						res.openRawResource(R.raw.box),
						res.openRawResource(R.raw.boxmat), 2.0f);
				Object3D model2temp = new Object3D(0);
				for (int i = 0; i < model2.length; i++) {
					model2temp = Object3D.mergeObjects(model2temp,
							model2[i]);
					model2temp.build();
				}
				
				model2temp.scale(0.6f);
				boxgfx = model2temp;
			}
			
			boxgfx.translate(x, y, z);
			boxgfx.setTexture(app.activityInfo.name);
			boxgfx.setName(app.activityInfo.name);
			// Lets collision checks made by other objects hit this one, with jPCT's collision
			// optimisation turned on.
			boxgfx.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
			boxgfx.setCollisionOptimization(true);
			
			// When a collision check hits this object, the listener looks up the app with the same
			// activity name and starts it in a new task.
			boxgfx.addCollisionListener(new CollisionListener() {

				private static final long serialVersionUID = 1L;

				@Override
				public boolean requiresPolygonIDs() {
					collisionname = boxgfx.getName();
					return false;
				}

				@Override
				public void collision(CollisionEvent event) {
					collisionname = boxgfx.getName();
					// Every entry whose activity name equals the object's name is started.
					for (int i = 0; i < listofapps.size(); i++) {
						ResolveInfo info = listofapps.get(i);
						String appKey = info.activityInfo.name;
						if (appKey.equals(collisionname)) {
							ActivityInfo activity = info.activityInfo;
							ComponentName name = new ComponentName(
									activity.applicationInfo.packageName,
									activity.name);
							final Intent launchIntent = new Intent(Intent.ACTION_MAIN);
							launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							launchIntent.setComponent(name);
							startActivity(launchIntent);
						}
					}

				}
			});

			boxgfx.build();
			boxgfx.compile();

			world.addObject(boxgfx);
			bodyList.add(boxgfx);
		}
	
		  /**
		   * Placement state shared by the layout methods across frames: angle in degrees, ring
		   * size and radius, layer height, next position and the wall cursors.
		   */
		  float angle=0f;
		  int bricksPerLayer = 14;
		  float brickHeight = 4.1f;
		  float radius=10;
		  float tempX=0;
		  float tempY=brickHeight;
		  float tempZ=0;
		  int layerIndex=0;
		  /**
		   * Flat wall cursor: x from -12 to 12 in steps of 4, seven boxes a row, starting at y 15.
		   */
		  int straightwall = -12;
		  int straightwally=15;
		  int bricksperside=5;   
	
		  /**
		   * Square wall cursor: the side from 1 to 4 and the box index on that side.
		   */
		  int currentside=1;
		  int currentbrick=0;
		  
/**
 * Each frame first places the next app objects, then moves the camera, applies the search filter
 * and draws. The two halves catch their exceptions separately, so a loading failure still lets the
 * frame draw.
 */
@Override
    public void onDrawFrame(GL10 gl)
    {
				try{
					if (count < appsSize) {
				
						try {
							// Grid layout: z steps by 6 from -12 to 12, then x steps by 6, giving
							// 5 by 5 = 25 boxes a layer before y rises a brick height; after the
							// box at z 12, z becomes 18, which moves on to the next column.
							if(effects==0){
								addBox(x, y,z);
								z=z+6.0f;
								if(z>12){
								
									x=x+6f;
									z=-12;
							
									if(x>12){
										y=y-brickHeight;
										z=-12;
										x=-12;
									}
								
									}
									count++;
								
								
							}else if(effects==1){
							 
								initTower();
							}else if (effects==2){
								initSquareWall();
							} else if (effects==3){
								initSpiral();
							}else if (effects==4){
								initPillars();
							}else if(effects==5){
								initWall();
							}else {
							
								initTower();
							}
						} catch (Exception e) {
							// A box that fails to load, e.g. on an unreadable icon, is left out: its app
							// was already taken from the list, so count catches up and loading still ends.
							count = appsadded;
						}

						// Runs once the last app is taken: reclaims memory used during loading
						// and opens the tutorial at most once per instance, and only while the
						// stored tutorial flag is 1.
						if (count == appsSize) {
							System.runFinalization();
					        System.gc();
					        MemoryHelper.compact();
							
							if (!tutorialshowed && showtutorial==1) {
								tutorialshowed = true;
								Intent tutorial = new Intent(getApplicationContext(),
										ShowTutorial.class);
								startActivity(tutorial);

							}
						}
					}
					 
				}catch(Exception ex) {
		    }

				try{
					// The tick count from ticker scales the turn requests made by touch.
					calcCameraPosition(ticker.getTicks());
		            if (!interact)
		            {
		                setCameraPosition();
		            }
		   
		            world.getCamera().lookAt(cameraLookAt);
		   
		            if (checkTime)
		            {
		                physicsTime += timeForPhysics;
		                calcPhysicsCount++;
		                if (!allActive)
		                {
		                    physicsTime /= calcPhysicsCount;
		                    checkTime = false;
		                }
		            }
					
					checkInteraction();
					// show only the objects whose activity name contains the search text
					if (searchkey!="") {
						// Matching is case-sensitive and uses the activity class name, not the app
						// label.
						String tempKey;
						for (ResolveInfo info : listofapps) {

							tempKey = info.activityInfo.name;
							if (tempKey.contains(searchkey)) {
								Object3D box = world.getObjectByName(tempKey);
								// An app whose box is not placed yet, or was left out, has no object.
								if (box != null)
									box.setVisibility(true);

							}else {
								Object3D box = world.getObjectByName(tempKey);
								if (box != null)
									box.setVisibility(false);
							}

						}
					}
					    
					    	// Clears to the stored background colour, renders and draws the world,
					    	// then overlays the title text.
					    	fb.clear(new RGBColor(r,g,b));
							world.renderScene(fb);
							world.draw(fb);
					       renderer2D.blitText("3D LAUNCHER VS", 5, 5);
					       fb.display();

							if (System.currentTimeMillis() - time >= 1000)
							{
								// Averages the last second's count with the previous figure: 60
								// frames after an average of 50 gives 55.
								lfps= (fps+lfps)>>1; 
								fps = 0;
								time = System.currentTimeMillis();
							}

							fps++;
       }catch (Exception e){
    	   
       }
    }

        /**
         * Places one box per call on a ring of the given radius at tempY, advancing angle by 360 /
         * bricksPerLayer degrees. A call on a full ring places nothing: it moves up a brick height
         * and sets the start angle to half a step times the layer index, so with 10 a layer rings
         * start at 0, 18, 36 degrees and every other ring is offset half a step.
         */
        public void initTower()
        {

				if (count < appsSize) {
					if (bricksInLayer < bricksPerLayer) {
						// sin gives X and cos gives Z, so angle 0 places the box at (0, tempY,
						// radius).
						tempZ = (float) (Math.cos(Math.toRadians(angle)) * radius);

						tempX = (float) (Math.sin(Math.toRadians(angle)) * radius);

						addBox(tempX, tempY, tempZ);
						count++;
						angle = (float) (angle + 360.0 / bricksPerLayer);
						bricksInLayer++;

					} else {
						bricksInLayer = 0;
						tempY = tempY - brickHeight;
						angle = (360.0f / bricksPerLayer * ++layerIndex) / 2;
					}
				}
			}

			/**
			 * Places two boxes per call on one angle, at 0.75 and 1.25 times the radius, then
			 * advances two steps; bricksInLayer counts both. With 10 a layer and radius 10 that is
			 * five pairs at 7.5 and 12.5 units, 72 degrees apart. The angle resets to 0 on each
			 * layer, so the pairs stack into pillars.
			 */
			public void initPillars() {

				if (count < appsSize) {
					if (bricksInLayer < bricksPerLayer) {
						tempZ = (float) (Math.cos(Math.toRadians(angle))
								* radius * 0.75);
						tempX = (float) (Math.sin(Math.toRadians(angle))
								* radius * 0.75);
						addBox(tempX, tempY, tempZ);
						count++;
						bricksInLayer++;

						tempZ = (float) (Math.cos(Math.toRadians(angle))
								* radius * 1.25);

						tempX = (float) (Math.sin(Math.toRadians(angle))
								* radius * 1.25);

						// With an odd number of apps the last pair has only its first box.
						if (count < appsSize) {
							addBox(tempX, tempY, tempZ);
							count++;
						}
						angle = (float) (angle + 360.0 / bricksPerLayer * 2);
						bricksInLayer++;

					} else {
						bricksInLayer = 0;
						angle = 0;
						tempY = tempY - brickHeight;
					}
				}
			}

			/**
			 * Same ring as initTower, but tempY falls by brickHeight / bricksPerLayer * 2 on every
			 * call, the ring-changing call included. With 10 a layer that is 0.82 per call and
			 * 9.02 for a ring of 11 calls, so the boxes climb in a helix.
			 */
			public void initSpiral() {
				if (count < appsSize) {
					if (bricksInLayer < bricksPerLayer) {
						tempZ = (float) (Math.cos(Math.toRadians(angle)) * radius);

						tempX = (float) (Math.sin(Math.toRadians(angle)) * radius);

						addBox(tempX, tempY, tempZ);
						count++;
						angle = (float) (angle + 360.0 / bricksPerLayer);
						bricksInLayer++;

					} else {
						bricksInLayer = 0;

						angle = (360.0f / bricksPerLayer * ++layerIndex) / 2;
					}
					tempY = tempY - (brickHeight / bricksPerLayer * 2);
				}
			}

			/**
			 * Places boxes in rows at z tempZ; after x 12 the cursor wraps to -12 and the row
			 * moves up 4 units.
			 */
			public void initWall() {
				if (count < appsSize) {
					addBox(straightwall, straightwally, tempZ);
					count++;
					straightwall = straightwall + 4;
					if (straightwall > 12) {
						straightwall = -12;
						straightwally -= 4;
					}
				}
			}

			/**
			 * Builds square layers one box per call, walking four sides with boxes 6 units apart
			 * and each side shifted 3 units so no two share a corner. With half-size 9 and 4 a
			 * side: side 1 at z 12 with x 9, 3, -3, -9; side 2 at x -12 with z 9 down to -9; side
			 * 3 at z -12; side 4 at x 12. After side 4 the next layer starts a brick height up.
			 */
			public void initSquareWall() { 
				// The first call sets the start of side 1; later calls continue from the stored
				// cursor.
				if( count==0){
					tempX=wallx;
					tempZ=wallz+3;
					}
				
				if (count < appsSize) {
					if(currentside==1)
					{
						
						if(currentbrick<bricksperside){
							addBox(tempX, tempY, tempZ);
							tempX=tempX-6;
							currentbrick++;
							if(currentbrick>=bricksperside){
								
								
								currentside=2;
								currentbrick=0;
								tempX=-(wallx+3);
								tempZ=wallz;
								
							}
						}
					
						
					}else if(currentside==2){
						
						if(currentbrick<bricksperside){
							addBox(tempX, tempY, tempZ);
				
							tempZ=tempZ-6;
							currentbrick++;
							if(currentbrick>=bricksperside){
								currentside=3;
								currentbrick=0;
								tempX=-wallx;
								tempZ=-(wallz+3);
								
							}
						}
					}else if(currentside==3){
						
						if(currentbrick<bricksperside){
							addBox(tempX, tempY, tempZ);
							
							tempX=tempX+6;
							currentbrick++;
							if(currentbrick>=bricksperside){
								currentside=4;
								currentbrick=0;
								tempX=wallx+3;
								tempZ=-wallz;
								
							}
						}
					}else if(currentside==4){
							
						if(currentbrick<bricksperside){
							addBox(tempX, tempY, tempZ);
							tempZ=tempZ+6;
							currentbrick++;
							if(currentbrick>=bricksperside){
								currentside=1;
								currentbrick=0;
								tempX=wallx;
								tempZ=wallz+3;
								tempY=tempY-brickHeight;
								 }
						}
					}
					// count rises once per call, matching the one box each call places while
					// bricksperside is above 0.
					count++;
				}
			}
	        
	        /**
	         * Turns the touch requests into camera motion for this frame, scaled by ticks. A
	         * vertical request moves cameraHeight at once and becomes turnPower; with none,
	         * turnPower shrinks by 5% a frame and keeps moving the camera, so a flick coasts. The
	         * height is then clamped to -1.0 to -0.1.
	         */
	        private void calcCameraPosition(long ticks)
	        {
	            if (touchTurnUp != 0)
	            {
	                touchTurnUp *= ticks;
	                // The request is added only while the height is in range; the clamp below
	                // catches any overshoot.
	                if (cameraHeight <= -0.1f && cameraHeight >= -1.0f)
	                {
	                    cameraHeight += touchTurnUp;
	                }
	                turnPower = touchTurnUp;
	                touchTurnUp = 0;
	            }
	            else
	            {
	                turnPower *= 0.95f;
	                cameraHeight += turnPower;
	            }
	            
	            if (cameraHeight > -0.10f)
	            {
	                cameraHeight = -0.10f;
	            }
	            else
	            if (cameraHeight < -1.0f)
	            {
	                cameraHeight = -1.0f;
	            }
	  
	            if (touchTurn != 0)
	            {
	                rotatePower = touchTurn * ticks;
	                touchTurn = 0;
	            }
	            else
	            {
	            	 rotatePower *= 0.95f;
	            }

	            // While pinching, the latest multiplier is applied every frame; once released it
	            // eases back to 1 by 10% of its offset per frame: 0.9 becomes 0.91, then 0.919.
	            if (cameraZoom)
	            {
	                zoomPower = zoomValue;
	            }
	            else
	            {
	                zoomPower = (zoomPower - 1f) * 0.90f + 1f;
	            }
	        }

	        /**
	         * Places the camera around the origin: (cos, sin) of cameraAngle is a unit horizontal
	         * direction and the height is cameraHeight times the same distance. With distance 35
	         * and height -0.4 the camera sits 35 units out and 14 up.
	         */
	        private void setCameraPosition() 
	        {
	            Camera cam = world.getCamera();
	            cameraAngle += rotatePower;
	            float xPos = (float) Math.cos(cameraAngle);
	            float zPos = (float) Math.sin(cameraAngle);
	           
	            SimpleVector cCenter = SimpleVector.create(xPos, cameraHeight,
	                    zPos);

	            float cd = cameraDistance * zoomPower;
	            
	            // A zoom that would leave the 5 to 60 range is dropped for this frame and the
	            // distance stays.
	            if ((cd > 5f) && (cd < 60f))
	            {
	                cameraDistance = cd;
	            }

	            cCenter.scalarMul(cameraDistance);

	            cam.setPosition(cCenter);
	       }
	        
	        /**
	         * A gesture counts as a tap when the finger is up and it moved less than 5 px each way
	         * from where it went down, after truncation to int.
	         */
	        public void checkInteraction()
	        {
	            int dx = (int) (xpos - firstX);
	            int dy = (int) (ypos - firstY);

	            // a tap without movement picks the object under the finger
	            if ((dx < 5) && (dx > -5) && (dy < 5) && (dy > -5) && fingerup)
	            {
	                // Moves the stored position 10 px past the tap so the next frame fails the 4
	                // px test and the pick runs only once per tap. The ray below is cast through
	                // the touch point itself.
	                xpos = firstX + 10;
	                ypos = firstY + 10;

	                Camera cam = world.getCamera();
	                // reproject2D3DWS gives a world-space direction through the tap point; the
	                // search starts at the camera position with no distance limit.
	                SimpleVector sv = Interact2D.reproject2D3DWS(cam, fb,
	                        (int) firstX, (int) firstY);

	                Object[] res = world.calcMinDistanceAndObject3D(cam
	                        .getPosition(), sv, Float.MAX_VALUE);
	                // The result holds the distance at index 0 and the nearest object at index 1,
	                // null if the ray hits nothing.
	                interactBody = (Object3D) res[1];

	                if (interactBody != null)
	                {
	                    // interact holds the camera still until the next ACTION_DOWN or ACTION_UP
	                    // sets it false again.
	                    interact = true;
	                }
	            }
	        }
		
		/**
		 * Left empty; all setup happens in onSurfaceChanged, which GLSurfaceView calls after
		 * creation and on every size change.
		 */
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

    }

}
