/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mesh in its own space (its vertices, scaled and rotated about its origin) and the translation
 * that places it in the world.
 */
public class Object3D implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int COLLISION_CHECK_OTHERS = 1;

    /** x, y, z of each vertex. */
    private float[] vertices;
    private final SimpleVector translation = new SimpleVector();
    private String name;
    private String texture;
    private boolean visible = true;
    private int collisionMode;
    final List<CollisionListener> listeners = new ArrayList<CollisionListener>();

    public Object3D(int maxTriangles) {
        this(new float[0]);
    }

    Object3D(float[] vertices) {
        this.vertices = vertices;
    }

    /** An object with the vertices of both. */
    public static Object3D mergeObjects(Object3D first, Object3D second) {
        float[] both = new float[first.vertices.length + second.vertices.length];
        System.arraycopy(first.vertices, 0, both, 0, first.vertices.length);
        System.arraycopy(second.vertices, 0, both, first.vertices.length, second.vertices.length);
        return new Object3D(both);
    }

    public void build() {
    }

    public void compile() {
    }

    public void setCollisionOptimization(boolean optimized) {
    }

    public void setTransparency(int transparency) {
    }

    public void scale(float factor) {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] *= factor;
        }
    }

    /** Turns the mesh about its x axis. */
    public void rotateX(float angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        for (int i = 0; i < vertices.length; i += 3) {
            float y = vertices[i + 1];
            float z = vertices[i + 2];
            vertices[i + 1] = y * cos - z * sin;
            vertices[i + 2] = y * sin + z * cos;
        }
    }

    public void translate(float x, float y, float z) {
        translation.x += x;
        translation.y += y;
        translation.z += z;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisibility() {
        return visible;
    }

    public void setCollisionMode(int mode) {
        collisionMode = mode;
    }

    public void addCollisionListener(CollisionListener listener) {
        listeners.add(listener);
    }

    /** The centre of the object's bounds in the world. */
    public SimpleVector getTransformedCenter() {
        float[] b = bounds();
        return new SimpleVector((b[0] + b[3]) / 2, (b[1] + b[4]) / 2, (b[2] + b[5]) / 2);
    }

    /** Whether the ray tests of the world may hit this object. */
    boolean isHittable() {
        return visible && collisionMode == COLLISION_CHECK_OTHERS && vertices.length > 0;
    }

    /**
     * How far along the ray (origin, direction) it enters the object's bounds in the world, or -1
     * when it misses them.
     */
    float rayDistance(SimpleVector origin, SimpleVector direction) {
        float[] b = bounds();
        float[] o = {origin.x, origin.y, origin.z};
        float[] d = {direction.x, direction.y, direction.z};
        float near = 0;
        float far = Float.MAX_VALUE;
        for (int axis = 0; axis < 3; axis++) {
            if (d[axis] == 0) {
                if (o[axis] < b[axis] || o[axis] > b[axis + 3]) {
                    return -1;
                }
                continue;
            }
            float t1 = (b[axis] - o[axis]) / d[axis];
            float t2 = (b[axis + 3] - o[axis]) / d[axis];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
            if (near > far) {
                return -1;
            }
        }
        return near;
    }

    /** The smallest x, y, z and the largest x, y, z of the vertices in the world. */
    private float[] bounds() {
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] t = {translation.x, translation.y, translation.z};
        for (int i = 0; i < vertices.length; i++) {
            int axis = i % 3;
            b[axis] = Math.min(b[axis], vertices[i] + t[axis]);
            b[axis + 3] = Math.max(b[axis + 3], vertices[i] + t[axis]);
        }
        return b;
    }
}
