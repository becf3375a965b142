package com.torrelix.apachechopperpilot;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class MyGLSurfaceView extends GLSurfaceView {
	private MyRenderer mRenderer;
	private static final String TAG = "apachechopperpilot";
	private static int action,i,pointerCount;
	public static boolean running;
	float soundRate,soundVol;
	boolean toggle = false;
	Thread gameloopthread;

	public MyGLSurfaceView(Context context){
        super(context);
        mRenderer = new MyRenderer(context);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		// The drawing buffer stays 1024x600 whatever the view size, and the system scales it to
		// the view.
		getHolder().setFixedSize(1024, 600);
        setRenderer(mRenderer);
        // The game loop runs on its own daemon thread, so it never keeps the process alive.
        gameloopthread = new Thread(new Runnable(){ public void run(){ gameLoop(); }});
        gameloopthread.setDaemon(true);
        running = true;
        gameloopthread.start();
  		setKeepScreenOn(true);
    }
	private void gameLoop(){
		while (running){
			// The sound fields are read under the renderer's lock, which its unpacking also holds,
			// so all three come from the same frame.
		    synchronized(mRenderer){
				if (mRenderer.soundIndex!=0){
					// Rate is 0.5 + count/170, so a count of 0..255 maps to 0.5..2.0; for example, 85
					// gives 1.0.
					soundRate = 0.5f+0.0058823f*mRenderer.soundFreqCount;
					// Volume is count/256, so 0..255 maps to 0..0.996; for example, 128 gives 0.5.
					soundVol = 0.0039062f*mRenderer.soundVolCount;	
					SoundManager.playSound(mRenderer.soundIndex,soundRate,soundVol);
				};
				// The loop rate only changes on frames with no one-shot sound and a non-zero frequency
				// count.
				if (mRenderer.soundIndex==0)	
					if (mRenderer.soundFreqCount!=0){
						soundRate = 0.5f+0.005882352f*mRenderer.soundFreqCount;
						SoundLoopManager.setLoopRate(soundRate);
					}
				// wait until the renderer has produced the next frame
		        try{
		          	// This is woken by notifyAll at the end of each onDrawFrame, so the loop runs
		          	// once per rendered frame; an interrupt, as the activity is destroyed, ends the thread.
		          	mRenderer.wait();
		        }
		        catch (InterruptedException e){
		            return;
		        };
		    };
		};
	};
    private static native void nativeTouch(int action, float[] x, float[] y);
	public boolean onTouchEvent(MotionEvent event){
		// All five slots are cleared so that coordinates from pointers that have lifted never
		// reach native code.
		for (i=0;i<5;i++){
			MyStaticClass.x[i] = 0.0f;
			MyStaticClass.y[i] = 0.0f;
		};
	    	pointerCount = event.getPointerCount();
	    	// The shared arrays hold at most five pointers; extra pointers are ignored.
	    	if (pointerCount>5) {pointerCount=5;};
	        // The low byte drops the pointer index, so pointer down and up arrive as separate
	        // action codes.
	        action = event.getAction()&0xFF;
	        switch (action){
	        case MotionEvent.ACTION_DOWN:
	            i=0;
           		MyStaticClass.x[i] = event.getX(i);
           		MyStaticClass.y[i] = event.getY(i);
           		// Native codes are 1 for down, 2 for up and 0 for move.
           		nativeTouch(1,MyStaticClass.x,MyStaticClass.y);
	            break;
	        case MotionEvent.ACTION_UP:
	            i=0;
           		MyStaticClass.x[i] = event.getX(i);
           		MyStaticClass.y[i] = event.getY(i);
           		nativeTouch(2,MyStaticClass.x,MyStaticClass.y);
	            break;
	        case MotionEvent.ACTION_MOVE:
				// only every second move event is passed on
				toggle = !toggle;
				if (!toggle){
		            for ( i=0; i<pointerCount; i++){
		            	MyStaticClass.x[i] = event.getX(i);
		            	MyStaticClass.y[i] = event.getY(i);
		            };
		            nativeTouch(0,MyStaticClass.x,MyStaticClass.y);
				};
	            break;
	        case MotionEvent.ACTION_POINTER_DOWN:
	            for ( i=0; i<pointerCount; i++){
	            	MyStaticClass.x[i] = event.getX(i);
	            	MyStaticClass.y[i] = event.getY(i);
	            };
           		nativeTouch(1,MyStaticClass.x,MyStaticClass.y);
	            break;
	        case MotionEvent.ACTION_POINTER_UP:
	            for ( i=0; i<pointerCount; i++){
	            	MyStaticClass.x[i] = event.getX(i);
	            	MyStaticClass.y[i] = event.getY(i);
	            };
           		nativeTouch(2,MyStaticClass.x,MyStaticClass.y);
	            break;
	        };
		return true;
	};
}
