/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The objects of a scene and the camera that looks at them. */
public class World implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<Object3D> objects = new ArrayList<Object3D>();
    private final Camera camera = new Camera();

    public void addObject(Object3D object) {
        objects.add(object);
    }

    /** The first object added under that name, or null. */
    public Object3D getObjectByName(String name) {
        for (Object3D object : objects) {
            if (name.equals(object.getName())) {
                return object;
            }
        }
        return null;
    }

    public Camera getCamera() {
        return camera;
    }

    public void renderScene(FrameBuffer buffer) {
    }

    public void draw(FrameBuffer buffer) {
    }

    /**
     * Casts the ray from origin along direction (of length one) against the visible objects whose
     * collision mode is COLLISION_CHECK_OTHERS. Returns {distance, object} of the nearest one that
     * it meets within maxDistance, after calling that object's collision listeners, or
     * {maxDistance, null} when it meets none.
     */
    public Object[] calcMinDistanceAndObject3D(SimpleVector origin, SimpleVector direction, float maxDistance) {
        float nearest = maxDistance;
        Object3D hit = null;
        for (Object3D object : objects) {
            if (object.isHittable()) {
                float distance = object.rayDistance(origin, direction);
                if (distance >= 0 && distance <= nearest) {
                    nearest = distance;
                    hit = object;
                }
            }
        }
        if (hit != null) {
            for (CollisionListener listener : hit.listeners) {
                listener.collision(new CollisionEvent());
            }
        }
        return new Object[] {nearest, hit};
    }
}
