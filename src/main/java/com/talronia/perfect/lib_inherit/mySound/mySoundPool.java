/*
 * Wraps one SoundPool: addAlbumPool loads raw resources into albumPool, a list of sample ids whose
 * positions are the indexes that playIndex, playOnce, playPoolLoop and playPoolRate play from, and
 * each album stream started is kept so stopAll can stop it. playOrder holds the most recent id,
 * which stop() stops and reports to the listener as not playing. Time fields gate repeats:
 * nextPlayTime limits the playEverySecond methods, and the playToFinish overloads start a clip
 * only after the previous one's length has passed, with one overload repeating a clip nLoop times
 * on a background task.
 */
package com.talronia.perfect.lib_inherit.mySound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class mySoundPool {
    private long duration;
    private boolean waitDuration;
    private long timePlay;
    public final SoundPool pool;
    /**
     * Sample ids in the order they were added; an index here is the position argument of the play
     * methods.
     */
    public ArrayList<Integer> albumPool;
    // Stream ids of the album sounds started, which stopAll stops.
    private final ArrayList<Integer> albumStreams = new ArrayList<>();
    private final Context con;
    /**
     * -1 means no position is waiting; playOnce stores a position whose sample is not loaded yet,
     * and the single-resource addAlbumPool callback plays it.
     */
    private int posPlay = -1;
    /**
     * Shared by playEverySecondRaw and playEverySecondIndex, so a play through one also delays the
     * other.
     */
    private long nextPlayTime;
    private boolean goPlay;
    private int[] resourceIdAdd;
    /**
     * Written by load callbacks and onCancelled while the background loop reads it, so it is
     * volatile for the loop to see the change.
     */
    private volatile int playCount = 1; 
    private int runI;
    private String action;
    /**
     * Usually the last stream id started, but playRaw stores the sample id returned by load here.
     */
    private int playOrder;
    float rate,rateTmp;
    private AsyncTask<Void, Void, Void> asyncSound;
    InterfacelistenerStateSound iSound;
    
    public interface InterfacelistenerStateSound {
    	void onSoundpool(boolean isPlay);
    }
    
    public void setListenerSoundPool(InterfacelistenerStateSound iSound){
    	this.iSound = iSound;
    }
    
    public mySoundPool(Context con){
		this.con = con;
		// From API 21 the builder is used, whose default allows one stream at a time; older
		// versions use the constructor with one stream on the music stream type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
		    AudioAttributes audioAttributes = new AudioAttributes.Builder()
		    .setUsage(AudioAttributes.USAGE_GAME)
		    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
		    .build();
		    
		    pool = new SoundPool.Builder()
	        .setAudioAttributes(audioAttributes)
	        .build();
		} else {
        pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}	
    }

    public void pausePool(int streamID){
    	pool.stop(streamID);
    }
    
	public void playToFinish(final int rawID, final float rate){
		// duration is the time the current clip ends; waitDuration blocks new loads until the
		// pending one has started playing.
		if(System.currentTimeMillis() > duration){
			if(waitDuration == false){
				waitDuration = true;
				// A throwaway MediaPlayer is created only to read the clip length in milliseconds,
				// then released.
				MediaPlayer player = MediaPlayer
						.create(con, rawID);
				timePlay = player.getDuration();
				player.release();
				//now play
				pool.load(con, rawID, 2);
				pool.setOnLoadCompleteListener(
						new SoundPool.OnLoadCompleteListener() {
							@Override
							public void onLoadComplete(
									SoundPool soundPool,
									int sampleId,
									int status) {
								duration = System
										.currentTimeMillis() + timePlay;
								playOrder = pool.play(
										sampleId, 1, 1, 2, 0, rate);
								// Counts the plays of the looping overload.
								playCount++;
								waitDuration = false;
							}
						});
			}
		}
	}
	
	public int playToFinish(int posPlay, int defReturn){
		// Here timePlay is used as an end time: a 1500 ms clip started at time 10000 sets it to
		// 11500, and calls before then return defReturn unchanged.
		if (System.currentTimeMillis() > timePlay) {
			MediaPlayer player = MediaPlayer.create(con,
					resourceIdAdd[posPlay]);
			timePlay = System.currentTimeMillis() + player.getDuration();
			player.release();
			defReturn = playIndex(posPlay, 0);
		}
		return defReturn;
	}

    public void playToFinish(final int rawID, final float rate,
							 final int nLoop){
    	// Reset so the background loop below runs until nLoop plays have started.
    	playCount = 0;
    	asyncSound = new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				// Each started play counts, so the loop ends after nLoop plays. Cancelling sets
				// playCount to nLoop, which ends it too.
				while (playCount < nLoop) {
					// Only calls made after the previous clip's end and with no load pending start
					// a play; the others return at once.
					playToFinish(rawID, rate);
				}
				return null;
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
				playCount = nLoop;
			}
    	};
    	asyncSound.execute();
    }
    
    
    public void playRaw(final int resID){
    	this.playOrder = pool.load(con, resID, 0);
    	pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				pool.play(sampleId, 1, 1, 1, 0, 0);
			}
		});
    	
    }
    
    
    public int playIndex(int indexPlay,int loop) {
    		// indexPlay must be below albumPool.size(); loop -1 repeats forever, 0 plays once.
    		playOrder = pool.play(albumPool.get(indexPlay),
				1, 1, 1, loop, 0);
    		albumStreams.add(playOrder);
    		return playOrder;
    }

    /**
     * Sample ids are appended in argument order; resourceIdAdd keeps only this call's resource
     * ids.
     */
    public void addAlbumPool(int ...rawIds) {
    	// playToFinish(int, int) measures the clip length from resourceIdAdd at the same index it
    	// plays from albumPool.
    	resourceIdAdd = rawIds;
		if (albumPool == null) { 
			albumPool = new ArrayList<Integer>();
		}
		for (int i = 0; i < rawIds.length; i++) {
			albumPool.add(pool.load(con, rawIds[i], 0));
		}

    }

	public void playEverySecondRaw(int rawID, long time){
		// Example: time 1000 allows at most one play per second; calls inside the window do
		// nothing.
		if (System.currentTimeMillis() > nextPlayTime) {
			nextPlayTime = System.currentTimeMillis() + time;
			playRaw(rawID);
		}
	}

    public int playEverySecondIndex(int posPlay, long every, int loop, int defReturn) {
      if (System.currentTimeMillis() > nextPlayTime) {
	    	nextPlayTime = System.currentTimeMillis() + every; 
	    	defReturn = playIndex(posPlay,loop);
	    }
      return defReturn;
    }
    
    public void addAlbumPool(final int rawId) {
        if (albumPool == null) {
            albumPool = new ArrayList<Integer>();
        }
        pool.load(con, rawId, 0);
        // SoundPool keeps one load listener, so this replaces any set earlier; ids are appended in
        // the order loads complete.
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                albumPool.add(sampleId);

                // Plays the position playOnce left waiting when the loaded sample id is one above
                // it.
                if (posPlay == sampleId -1) {
                	Toast.makeText(con, posPlay + " " + albumPool.size() + " " + sampleId + " " + status, Toast.LENGTH_LONG).show();
                    playOrder = pool.play(sampleId, 1, 1, 1, 0, 0);
                    albumStreams.add(playOrder);
                    if(iSound!=null) iSound.onSoundpool(true);
                }
            }
        });
    }

    public void playOnce(int posPlay) {
    	// A position that is not loaded yet is stored rather than played, for the load callback to
    	// pick up.
    	if( albumPool.size() > posPlay ){
			playOrder = pool.play(albumPool.get(posPlay), 1, 1, 1, 0, 0);
			albumStreams.add(playOrder);
			if(iSound!=null) iSound.onSoundpool(true);
		}else{
			this.posPlay = posPlay;
			Toast.makeText(con, "run pos " + posPlay,
					Toast.LENGTH_LONG).show();
		}
		
    }

	public int playPoolLoop(int posPlay, float rate, int loop) {
		Log.i("showww","a1");
    	// Returns -1 instead of playing when the album is empty or the position is past its end.
    	if(albumPool.size() == 0) return -1; 
    	if( posPlay >= getSizeAlbum()) return -1;
		playOrder = pool.play(albumPool.get(posPlay), 1, 1, 1, loop, rate);
		albumStreams.add(playOrder);
		if(iSound!=null) iSound.onSoundpool(true);
		return playOrder;
	}

	public int playPoolLoop(int posPlay, float rate) {
		Log.i("showww","a2");
    	// A loop of -1 repeats the sound until it is stopped.
    	return playPoolLoop( posPlay,  rate,  -1);
	}

	/**
	 * increment rate value to max, in steps of 0.1
	 * @param posPlay pos album index
	 * @param paramBase must be above flag
	 * @param flag keyFlag
	 * @param rateBase rateBase initial
	 * @param rateMax rateMax
	 * @return stream id of the started sound
	 */
	public int playPoolRate(int posPlay, float paramBase, float flag,
							float rateBase, float rateMax) {
		Log.i("showww","a3");
		// When the computed rate changes, the stream started last is stopped before the new one
		// starts at the new rate.
		rate = incrementIntense(flag, 2, paramBase, rateBase, rateMax, 0.1F, rate);
		if( rate != rateTmp ) {
			rateTmp = rate; 
			stop();
		}
		
		playOrder = pool.play(albumPool.get(posPlay), 1, 1, 1, -1, rate);
		albumStreams.add(playOrder);
		if(iSound!=null) iSound.onSoundpool(true);
		return playOrder;
	}
    
    /**
     * Example: paramBase 7, keyFlag 2, divide 2 gives i=5 and 5/2=2 steps, so rateBase 1.0
     * becomes 1.2, capped at rateMax. A negative i returns 1.
     */
    float incrementIntense(float keyFlag, int divide, float paramBase, float rateBase, float rateMax,
			float rateIncrement, float callRate){
    	// The cast to int drops partial steps: i of 1.9 with divide 2 gives 0 steps, so rateBase
    	// comes back unchanged.
    	float i = paramBase - keyFlag;
    	if(i >= 0){
    		rateBase += rateIncrement * ((int)(i/divide));
    		if( rateBase >= rateMax ) return rateMax; 
    	}else{
    		return 1;
    	}
		return rateBase;
	}

    public void stopOrder( int orderPlay ){
    	pool.stop( orderPlay  );
    }
    
    public int getSizeAlbum(){
    	return albumPool.size();
    }
    
    public void destroy(){
		// Cancelling runs onCancelled, which sets playCount to nLoop and ends the background loop.
		if(asyncSound!=null) asyncSound.cancel(true);
		stopAll();
		if(albumPool!=null)albumPool.clear();
    	// After release the pool cannot play again, so the object is not reused after destroy.
    	pool.release();
    }
    
    public void stop(){
    	// Stops only the id in playOrder; earlier streams keep playing.
    	pool.stop( playOrder );
    	if(iSound != null) iSound.onSoundpool(false);
    }

	public void stopAll(){
		stop();
			for (int streamId : albumStreams) {
				pool.stop(streamId);
			}
			// Cleared so ids already stopped are not stopped again.
			albumStreams.clear();
		}

	public void forceLoop(int posPlay) {
	}

}
