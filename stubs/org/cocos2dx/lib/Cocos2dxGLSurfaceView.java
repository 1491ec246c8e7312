// Stand-in for the Cocos2d-x engine's game view: a plain focusable view that passes the back key
// to its listener and runs queued events at once, there being no renderer thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

	public interface onKeyBackTapInterface {
		void onKeyBackTap();
	}

	private static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;
	private onKeyBackTapInterface mKeyBackTapListener;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
		mCocos2dxGLSurfaceView = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return mCocos2dxGLSurfaceView;
	}

	public void addKeyBackTapEventListener(onKeyBackTapInterface listener) {
		mKeyBackTapListener = listener;
	}

	public void queueEvent(Runnable event) {
		event.run();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mKeyBackTapListener != null) {
			mKeyBackTapListener.onKeyBackTap();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
