package com.vs.launchercode;

import android.app.Activity;
import android.os.Bundle;

import com.vs.launcher.threed.free.R;

/** Tells how the 3D drawer is used; back closes it. */
public class ShowTutorial extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showtutorial);
    }
}
