// Stand-in for the Cocos2d-x engine's GL view: the game only declares a field of this type.
package org.cocos2dx.lib;

/**
 * Not a view, unlike Cocos2d-x, where this class extends GLSurfaceView.
 */
public class Cocos2dxGLSurfaceView {
}
