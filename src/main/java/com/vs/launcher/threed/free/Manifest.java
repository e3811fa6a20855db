/*
 * Holds permission names as string constants in a nested class, so code can refer to them without
 * repeating literals.
 */
package com.vs.launcher.threed.free;

public final class Manifest {
    public static final class permission {
        public static final String READ_SETTINGS="com.vs.launcher.threed.free.permission.READ_SETTINGS";
        public static final String WRITE_SETTINGS="com.vs.launcher.threed.free.permission.WRITE_SETTINGS";
        /**
         * Unlike the two above, this name lies outside the package's own prefix.
         */
        public static final String INSTALL_SHORTCUT="com.android.launcher.permission.INSTALL_SHORTCUT";
    }
}
