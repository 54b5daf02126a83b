/*
 * Plays one audio source at a time through a single static MediaPlayer shared by the whole
 * process. A new play call resets that player and reuses it, so it stops whatever was playing. The
 * caller's completion listener runs both when playback ends and when setup fails, so the caller
 * can always clear its playing state there.
 */
package com.l99.ui.radio;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer{
	 static MediaPlayer player;  
	 private static  boolean paused;  
	 public static void play(String path, MediaPlayer.OnCompletionListener listener) {  
		 // The first call creates the player and its error handler; later calls reset it to the
		 // idle state so a new data source can be set.
		 if(player == null)  {
			 player = new MediaPlayer();  
			 player.setOnErrorListener(new MediaPlayer.OnErrorListener() {  
				 @Override  
				 public boolean onError(MediaPlayer mp, int what, int extra) {  
	                 // Returning false after the reset makes MediaPlayer go on to call the
	                 // completion listener, which ends the caller's playback state.
	                 player.reset();  
	                 return false;  
	             }  
	         });  
		 }else {
			 player.reset();  
		 }
	     try {  
	    	 player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    	 player.setOnCompletionListener(listener);
	    	 player.setDataSource(path);  
	    	 // Prepares synchronously, so the calling thread blocks until the source is ready.
	    	 player.prepare();  
	    	 player.start();  
	     } catch (Exception e) {  
	         e.printStackTrace();  
	         player.reset();
	         if (listener != null) {
	        	 // Treats any setup failure as the end of playback, so the caller is notified the
	        	 // same way as on normal completion.
	        	 listener.onCompletion(player);
	         }
	     }  
	 }  
	
	 public static void pause() {  
	     if (player != null &&
	    		 player.isPlaying()) {  
	         player.pause();  
	         paused = true;  
	     }  
	 }  
	  
	 public static boolean isPlaying() {  
		 return player != null && player.isPlaying();  
	 }  
}
