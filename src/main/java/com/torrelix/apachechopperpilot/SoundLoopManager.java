/*
 * Plays one looping sound through its own SoundPool and lets the game retune its speed.
 * initLoopSound must run before loadLoopSound. playLoopSound stores the stream ID that
 * setLoopRate, pauseLoop, resumeLoop and cleanup then act on. cleanup releases the pool, so
 * initLoopSound is needed again before further use.
 */
package com.torrelix.apachechopperpilot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundLoopManager{
	private static SoundLoopManager _instance;
    private static SoundPool mySoundLoopPool; 
    private static int mySoundID,myStreamID;
    private static AudioManager myAudioLoopManager;
    private static Context myContext;
	SoundLoopManager(){ 
    };
	public static synchronized SoundLoopManager getInstance(){ 
		if (_instance==null){ 
			_instance=new SoundLoopManager();
		}; 
		return _instance; 
	};
    public static void initLoopSound(Context theContext){
    	myContext = theContext;
        mySoundLoopPool=new SoundPool(16, AudioManager.STREAM_MUSIC, 0); 
        myAudioLoopManager = (AudioManager)myContext.getSystemService(Context.AUDIO_SERVICE); 
    };
    public static void loadLoopSound(){
        mySoundID=mySoundLoopPool.load(myContext, R.raw.sfx08, 1);
    };
    public static void playLoopSound(float rate){ 
        float streamVolume = 0.99f;
        // A loop count of -1 repeats until the stream is stopped; SoundPool keeps the rate between
        // 0.5 and 2.0.
        myStreamID = mySoundLoopPool.play(mySoundID, streamVolume, streamVolume, 1, -1, rate); 
    };
    public static void setLoopRate(float rate){ 
    	mySoundLoopPool.setRate(myStreamID, rate);
    };
    public static void pauseLoop(){ 
    	mySoundLoopPool.pause(myStreamID);
	};
    public static void resumeLoop(){ 
    	mySoundLoopPool.resume(myStreamID);
	};
    public static void cleanup(){ 
        mySoundLoopPool.stop(myStreamID);
        mySoundLoopPool.unload(mySoundID);
        mySoundLoopPool.release(); 
        mySoundLoopPool = null; 
        myAudioLoopManager.unloadSoundEffects(); 
        _instance = null; 
    };
};
