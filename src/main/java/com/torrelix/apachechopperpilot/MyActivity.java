package com.torrelix.apachechopperpilot;

import android.app.Activity;
import android.os.Bundle;

/**
 * Loads the game's native library, sets up both sound managers and shows the GL view.
 */
public class MyActivity extends Activity {
	private MyGLSurfaceView mGLView;
	static {
		System.loadLibrary("apachechopperpilot");
	};
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		MyStaticClass.myactivity = this;
		SoundManager.getInstance();
		SoundManager.initSounds(this);
		SoundManager.loadSounds();
		SoundLoopManager.getInstance();
		SoundLoopManager.initLoopSound(this);
		SoundLoopManager.loadLoopSound();
		mGLView = new MyGLSurfaceView(this);
		setContentView(mGLView);
	};
	// Runs on the GL thread for each non-zero callback byte; 1 asks for the rotor loop to start.
	public void callBackMyActivity(int value){
		if (value==1){
			SoundLoopManager.playLoopSound(1.0f);
		};
	};
	@Override
	protected void onPause(){
		super.onPause();
		mGLView.onPause();
		SoundLoopManager.pauseLoop();
	};
	@Override
	protected void onResume(){
		super.onResume();
		mGLView.onResume();
		SoundLoopManager.resumeLoop();
	};
	@Override
	protected void onDestroy(){
		MyGLSurfaceView.running = false;
		mGLView.gameloopthread.interrupt();
		SoundManager.cleanup();
		SoundLoopManager.cleanup();
		super.onDestroy();
	};
}
