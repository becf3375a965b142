/*
 * Runs the native engine on the GL thread and passes each frame's results to the rest of the app.
 * Each onDrawFrame renders through the shared MyStaticClass arrays and splits the returned int
 * into four byte fields. It hands any nonzero callback value to the activity, then wakes every
 * thread waiting on this renderer. The game loop in MyGLSurfaceView waits on this same object, so
 * it reads the sound fields once per rendered frame.
 */
package com.torrelix.apachechopperpilot;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MyRenderer implements GLSurfaceView.Renderer {
	private Context context;
	int renderResult;
	int soundIndex,soundFreqCount,soundVolCount,callbackValue;
	static final int MASK_SOUND_INDEX	= 0x000000FF;
	static final int MASK_FREQ_COUNT	= 0x0000FF00;
	static final int MASK_VOL_COUNT	 	= 0x00FF0000;
	static final int MASK_CALLBACK_VAL	= 0xFF000000;
	private static final String TAG = "apachechopperpilot";
	
	public MyRenderer(Context context) {
		this.context = context;
	};
	private static native void nativeInit(String apkPath, String buildDescString,String configFile,int[] commonInt);
	private static native void nativeResize(int w,int h);
	private static native int nativeRender(float[] commonFloat,int[] commonInt,byte[] commonText,byte[] commonByte);
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		String apkPath;
	     PackageManager pm = context.getPackageManager();
	     ApplicationInfo appInfo;
	     try {
	          appInfo = pm.getApplicationInfo("com.torrelix.apachechopperpilot", 0);
	          apkPath = appInfo.sourceDir;
	     } catch (PackageManager.NameNotFoundException e) {
	    	 e.printStackTrace(); throw new RuntimeException("Unable to locate assets, aborting...");
	     };
	    // The properties are joined with no separators, so the native side receives one string of
	    // device properties.
	    String buildDescString = Build.BOARD+Build.BRAND+Build.CPU_ABI+Build.DEVICE+Build.DISPLAY+Build.HOST+Build.ID+Build.MANUFACTURER+Build.MODEL+Build.PRODUCT;
	    String extStorage = Environment.getExternalStorageState();
	    // The path stays null when external storage is not mounted; otherwise mkdirs first creates
	    // the syrinxgt folder that holds the file.
	    String configFile = null;
	    if (Environment.MEDIA_MOUNTED.equals(extStorage)){
		    File myDir = new File(Environment.getExternalStorageDirectory() + File.separator + "syrinxgt");
		    myDir.mkdirs();
		    configFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "syrinxgt" + File.separator + "apachechopperpilot.cfg";
	    };	  	 
		nativeInit(apkPath,buildDescString,configFile,MyStaticClass.commonInt);
	};
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		nativeResize(w, h);
	};
	public void onDrawFrame(GL10 gl) {
    	renderResult = nativeRender(MyStaticClass.commonFloat,MyStaticClass.commonInt,MyStaticClass.commonText,MyStaticClass.commonByte);
        unpackRenderResult();
        // The activity is called on the GL thread, before the game loop is woken for this frame.
        if (callbackValue!= 0){
        	MyStaticClass.myactivity.callBackMyActivity(callbackValue);
        	callbackValue = 0;
        };
		// notifyAll needs this monitor to be held; without the synchronized block it throws
		// IllegalMonitorStateException.
		synchronized(this){
	        notifyAll();
		}; 
	};
	// unpacks sound index, frequency, volume and callback value from the render result, under the
	// lock that the game loop holds while it reads them
    private synchronized void unpackRenderResult(){
	   // For example, 0x0380FF05 gives sound index 5, frequency count 255, volume count 128 and
	   // callback value 3. A top byte of 0x80 or more comes out negative, because >> keeps the
	   // sign.
	   soundIndex = renderResult & MASK_SOUND_INDEX ;
	   soundFreqCount = ( renderResult & MASK_FREQ_COUNT ) >> 8 ;
	   soundVolCount = ( renderResult & MASK_VOL_COUNT ) >> 16 ;
	   callbackValue = ( renderResult & MASK_CALLBACK_VAL ) >> 24 ;
    };

};
