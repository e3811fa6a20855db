/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;

public interface CollisionListener extends Serializable {

    void collision(CollisionEvent event);

    boolean requiresPolygonIDs();
}
