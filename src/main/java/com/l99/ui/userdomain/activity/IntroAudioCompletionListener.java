/*
 * Runs when playback of the intro audio ends. It stops the playing animation, puts the static
 * intro audio icon back on the view, and resumes the music service if the activity holds one.
 */
package com.l99.ui.userdomain.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.l99.bed.R;

class IntroAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final CSUserSpaceAct activity;
    final AnimationDrawable drawable;

    IntroAudioCompletionListener(CSUserSpaceAct activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        drawable.stop();
        activity.playingAnimView.setImageResource(R.drawable.icon_intro_audio);
        if (activity.musicService != null)
            activity.musicService.resumeTemporary();
    }
}
