// Stand-in for the Java side of the Cocos2d-x engine: an Activity that puts the game's view on
// screen. There is no renderer; the game itself is the native stand-in in stubs/game.c.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
		setContentView(view);
		view.requestFocus();
	}
}
