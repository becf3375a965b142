/*
 * Plays one-shot sound effects, chosen by index, from a single SoundPool of up to 16 streams.
 * initSounds creates the pool, loadSounds maps indices to loaded sample IDs, and playSound looks
 * an index up and plays it once. The game loop passes in the renderer's sound index, rate and
 * volume. cleanup releases the pool, after which initSounds must run again before any play.
 */
package com.torrelix.apachechopperpilot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager{
	private static SoundManager _instance;
    private static SoundPool mSoundPool;
    /**
     * Index 0 is never loaded and keeps ID 0, which matches the game loop treating sound index 0
     * as no sound.
     */
    private static int[] mySoundID = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};//sound ids, index 0..42
    private static int maxSoundID = 42;//highest sound index
    private static AudioManager mAudioManager;
    private static Context mContext;
	SoundManager(){ 
    };
	public static synchronized SoundManager getInstance(){ 
		if (_instance==null){ 
			_instance = new SoundManager();
		}; 
		return _instance; 
	};
    public static void initSounds(Context theContext){
    	mContext = theContext;
        mSoundPool=new SoundPool(16, AudioManager.STREAM_MUSIC, 0); 
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
    };
    /**
     * SoundPool loads asynchronously, so a play issued before a sample is ready can stay silent.
     * Only indices 1 to 30 are filled here.
     */
    public static void loadSounds(){
        mySoundID[1]=mSoundPool.load(mContext, R.raw.sfx04, 1);
        mySoundID[2]=mSoundPool.load(mContext, R.raw.sfx08, 1);
        mySoundID[3]=mSoundPool.load(mContext, R.raw.sfx09, 1);
        mySoundID[4]=mSoundPool.load(mContext, R.raw.sfx10, 1);
        mySoundID[5]=mSoundPool.load(mContext, R.raw.sfx11, 1);
        mySoundID[6]=mSoundPool.load(mContext, R.raw.sfx12, 1);
        mySoundID[7]=mSoundPool.load(mContext, R.raw.sfx13, 1);
        mySoundID[8]=mSoundPool.load(mContext, R.raw.sfx14, 1);
        mySoundID[9]=mSoundPool.load(mContext, R.raw.sfx15, 1);
        mySoundID[10]=mSoundPool.load(mContext, R.raw.sfx16, 1);
        mySoundID[11]=mSoundPool.load(mContext, R.raw.sfx17, 1);
        mySoundID[12]=mSoundPool.load(mContext, R.raw.sfx18, 1);
        mySoundID[13]=mSoundPool.load(mContext, R.raw.sfx19, 1);
        mySoundID[14]=mSoundPool.load(mContext, R.raw.sfx20, 1);
        mySoundID[15]=mSoundPool.load(mContext, R.raw.sfx21, 1);
        mySoundID[16]=mSoundPool.load(mContext, R.raw.sfx22, 1);
        mySoundID[17]=mSoundPool.load(mContext, R.raw.sfx23, 1);
        mySoundID[18]=mSoundPool.load(mContext, R.raw.sfx24, 1);
        mySoundID[19]=mSoundPool.load(mContext, R.raw.sfx25, 1);
        mySoundID[20]=mSoundPool.load(mContext, R.raw.sfx26, 1);
        mySoundID[21]=mSoundPool.load(mContext, R.raw.sfx27, 1);
        mySoundID[22]=mSoundPool.load(mContext, R.raw.sfx28, 1);
        mySoundID[23]=mSoundPool.load(mContext, R.raw.sfx29, 1);
        mySoundID[24]=mSoundPool.load(mContext, R.raw.sfx30, 1);
        mySoundID[25]=mSoundPool.load(mContext, R.raw.sfx31, 1);
        mySoundID[26]=mSoundPool.load(mContext, R.raw.sfx32, 1);
        mySoundID[27]=mSoundPool.load(mContext, R.raw.sfx33, 1);
        mySoundID[28]=mSoundPool.load(mContext, R.raw.sfx34, 1);
        mySoundID[29]=mSoundPool.load(mContext, R.raw.sfx35, 1);
        mySoundID[30]=mSoundPool.load(mContext, R.raw.sfx36, 1);
     };
    /**
     * Rate and volume arrive already scaled: a frequency count of 255 gives a rate of about 2.0,
     * and a volume count of 255 gives about 0.996. A loop count of 0 plays the sound once, at
     * priority 1.
     */
    public static void playSound(int sound, float rate, float vol){
        mSoundPool.play(mySoundID[sound], vol, vol, 1, 0, rate); 
    };
    public static void cleanup(){ 
        // The loop walks indices 1 to maxSoundID, so index 0 is never unloaded.
        for (int i = 1; i < (maxSoundID+1); i++){ 
            mSoundPool.unload(mySoundID[i]); 
        }; 
        mSoundPool.release(); 
        mSoundPool = null; 
        mAudioManager.unloadSoundEffects(); 
        _instance = null; 
    };
};
