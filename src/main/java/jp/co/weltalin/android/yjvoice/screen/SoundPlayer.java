/*
 * Plays short named sound effects through a SoundPool. init must run first: it builds the pool and
 * keeps the application context. loadSound then stores each loaded sound id under a name, and play
 * checks the name and hands the work to a SoundPlayTask on a new thread. release, under lock,
 * drops the context, the names and the pool, so later loadSound and play calls return 1.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Sound Effect Player
 */
class SoundPlayer {

	//================================================================
	// SoundPlayer
	//
	final Object lock = new Object();
	/** context Object */
	Context context = null;
	/** sound pool */
	SoundPool soundPool = null;
	/** stream Id */
	int streamId = 0;
	/** registered data table */
	ConcurrentHashMap<String, Integer> sounds = new ConcurrentHashMap<String, Integer>();

	/** volume: Left */
	float volumeLeft = 1.0f;
	/** volume: Right */
	float volumeRight = 1.0f;

	/**
	 * Older platforms use the deprecated constructor on the music stream; newer ones use the
	 * builder with media and music attributes. Both allow at most five streams at once.
	 */
	@SuppressWarnings("deprecation")
	private SoundPool buildSoundPool(){
		SoundPool soundpool = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		} else {
			AudioAttributes attr = new AudioAttributes.Builder()
										.setUsage(AudioAttributes.USAGE_MEDIA)
										.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
										.build();
			soundpool = new SoundPool.Builder()
										.setAudioAttributes(attr)
										.setMaxStreams(5)
										.build();
		}
		return soundpool;
	}
	/**
	 * Initialize
	 * 
	 * @return error
	 */
	public int init(Context context) {
		soundPool = this.buildSoundPool();
		if (soundPool == null) {
			Log.e("SoundPlayer", "init: buildSoundPool: error");
			return -1;
		}
		
		// The application context is kept rather than the caller's, so the player does not hold on
		// to an activity. It is set only after the pool exists, so a null context marks an
		// uninitialised player.
		this.context = context.getApplicationContext();
		
		return 0;
	}

	/**
	 * Release <br>
	 * 
	 */
	public void release() {
		synchronized(lock){
			this.context = null;
			sounds.clear();
			if (soundPool != null){
				// A stream is stopped only when a nonzero id has been recorded, before the pool
				// itself is released.
				if (streamId != 0){
					soundPool.stop(streamId);
				}
				soundPool.release();
				soundPool = null;
			}
		}
	}
	
	/**
	 * Set Volume <br>
	 * 
	 */
	public int setVolume(float left, float right){
		int ret = -1;
		do {
			// Both channels must lie in the closed range 0.0 to 1.0. For example, setVolume(1.2f,
			// 0.5f) returns -1 and leaves both stored volumes unchanged.
			if (left < 0.0f || 1.0f < left){
				break;
			}

			if (right < 0.0f || 1.0f < right){
				break;
			}

			volumeLeft = left;
			volumeRight = right;

			ret = 0;
			
		} while (false);
		return ret;
	}
	
	/**
	 * Load Request
	 * @param name data name
	 * @param resId R.raw.*
	 * 
	 * @return error
	 */
	public int loadSound(String name, int resId){
		int ret = -1;
		do {
			// A missing context, meaning init was never run or release has run, returns 1 and is
			// checked before the pool.
			if (context == null){
				ret = 1;
				break;
			}

			if (soundPool == null){
				Log.e("SoundPlayer", "addData: error ");
				ret = -1;
				break;
			}
			
			// The id from SoundPool.load is stored under the name, and a repeated name replaces
			// the earlier id. The load runs asynchronously, so the sound may not be ready yet when
			// this returns 0.
			sounds.put(name, soundPool.load(context, resId, 1));

			ret = 0;
		} while (false);
		return ret;
	}	

	/**
	 * Play Request<br>
	 * 
	 * @param name data name
	 * @return error
	 */
	public int play(String name){
		
		int ret = -1;
		
		do {
			if (context == null){
				ret = 1;
				break;
			}

			if (soundPool == null){
				Log.e("SoundPlayer", "play: error ");
				ret = -1;
				break;
			}

			// An unregistered name is logged and returns -2 without starting a thread.
			if (sounds.containsKey(name) == false){
				Log.e("SoundPlayer", "play: error: " + name);
				ret = -2;
				break;
			}
			
			// Each play starts its own thread, so this call returns 0 before any sound is heard.
			new Thread(new SoundPlayTask(this, name)).start();

			ret = 0;
			
		} while (false);
		
		return ret;
	}
}
