/*
 * Stand-in for the jPCT-AE 3D engine, which no registry serves: only the members that this project
 * calls. Rendering draws nothing.
 */
package com.threed.jpct;

/** Handed to an object's collision listeners when a ray test hits the object. */
public class CollisionEvent {
}
