/*
 * Robolectric tests that start MyActivity from its launch intent, take it through pause, resume
 * and destroy, and feed its renderer the surface and frame callbacks by hand. launch() runs before
 * every test and finds the view and renderer that the other helpers and tests use. Sound checks
 * read each manager's static SoundPool through its Robolectric shadow, and touch tests send
 * MotionEvents through the view.
 */
package com.torrelix.apachechopperpilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches MyActivity from the manifest and does the GL host's part by hand, as Robolectric draws
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Intent launch;
	private ActivityController<MyActivity> controller;
	private MyGLSurfaceView view;
	private MyRenderer renderer;

	@Before
	public void launch(){
		launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.torrelix.apachechopperpilot");
		controller = Robolectric.buildActivity(MyActivity.class, launch).setup();
		// The GL view is the first and only child of the content frame, as onCreate passes it to
		// setContentView.
		view = (MyGLSurfaceView)((ViewGroup)controller.get().findViewById(android.R.id.content)).getChildAt(0);
		// The renderer is read by reflection, so renaming mRenderer breaks every test that draws a
		// frame.
		renderer = ReflectionHelpers.getField(view, "mRenderer");
	};
	private void startFrames(){
		renderer.onSurfaceCreated(null, null);
		// Tests that draw frames call this first so the renderer has been given a 1024 by 600
		// surface.
		renderer.onSurfaceChanged(null, 1024, 600);
	};
	private void touch(int action, float x, float y){
		// Down time and event time are both 0 and meta state is 0, giving a single pointer at x,
		// y.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	};
	// The game loop plays on its own thread, so this waits up to two seconds for the play.
	private static List<ShadowSoundPool.Playback> played(Class<?> manager, String pool, int resId) throws InterruptedException {
		ShadowSoundPool shadow = shadowOf((SoundPool)ReflectionHelpers.getStaticField(manager, pool));
		for (int n = 0; n < 100 && shadow.getResourcePlaybacks(resId).isEmpty(); n++){
			Thread.sleep(20);
		};
		// After the last poll the list may still be empty, so a caller's get(0) fails with an
		// exception rather than a failed assertion.
		return shadow.getResourcePlaybacks(resId);
	};

	@Test
	public void gameStartsPausesResumesAndStops(){
		assertEquals(MyActivity.class.getName(), launch.getComponent().getClassName());
		assertSame(controller.get(), MyStaticClass.myactivity);
		assertTrue(MyGLSurfaceView.running);
		// destroy runs onDestroy, which clears the running flag and interrupts the game loop
		// thread.
		controller.pause().resume().destroy();
		assertFalse(MyGLSurfaceView.running);
	};
	@Test
	public void firstFrameStartsRotorLoop() throws InterruptedException {
		startFrames();
		renderer.onDrawFrame(null);
		ShadowSoundPool.Playback play = played(SoundLoopManager.class, "mySoundLoopPool", R.raw.sfx08).get(0);
		// A loop count of -1 asks SoundPool to repeat until stopped, and 1.0 is the rate
		// callBackMyActivity passes for value 1.
		assertEquals(-1, play.loop);
		assertEquals(1.0f, play.rate, 0.0f);
	};
	@Test
	public void touchDownPlaysSoundOfItsSlot() throws InterruptedException {
		startFrames();
		// This touch lands at the centre of the 1024 by 600 surface.
		touch(MotionEvent.ACTION_DOWN, 512, 300);
		renderer.onDrawFrame(null);
		ShadowSoundPool.Playback play = played(SoundManager.class, "mSoundPool", R.raw.sfx22).get(0);
		assertEquals(1.247f, play.rate, 0.001f);
		assertEquals(0.996f, play.leftVolume, 0.001f);
	};
	@Test
	public void surfaceCreatedOnMountedStorageMakesConfigFolder(){
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		startFrames();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "syrinxgt").isDirectory());
	};
	@Test
	public void onlyEverySecondMoveReachesNative(){
		startFrames();
		touch(MotionEvent.ACTION_MOVE, 0, 300);
		renderer.onDrawFrame(null);
		assertEquals(0, renderer.soundFreqCount);
		touch(MotionEvent.ACTION_MOVE, 0, 300);
		renderer.onDrawFrame(null);
		assertEquals(127, renderer.soundFreqCount);
	};
	@Test
	public void moreThanFivePointersAreCutToFive(){
		// Six pointers with ids 0 to 5 and x at 100 times the index, so the fifth is at 400 and
		// the sixth at 500.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[6];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[6];
		for (int i = 0; i < 6; i++){
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 100 * i;
		};
		// The pointer index 5 shifted into the action bits makes the sixth pointer the one going
		// down.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | 5 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 6, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(400f, MyStaticClass.x[4], 0.0f);
	};
}
