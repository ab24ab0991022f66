/*
 * Stand-in for the cocos2d-x 1.x engine's Cocos2dxGLSurfaceView. There is no renderer and no GL
 * thread: events queued for the game run at once on the caller's thread, and pause and resume
 * only record the state.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private EditText mTextField;
    private boolean mPaused;
    private boolean mDeviceLocked;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextField(EditText textField) {
        mTextField = textField;
    }

    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the engine takes Back and Menu itself and leaves other keys to the view
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        mPaused = true;
    }

    @Override
    public void onResume() {
        mPaused = false;
    }

    public void handleDeviceLock() {
        mDeviceLocked = true;
    }

    public void handleDeviceUnlock() {
        mDeviceLocked = false;
    }
}
