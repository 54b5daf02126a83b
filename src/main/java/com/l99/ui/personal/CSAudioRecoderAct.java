/*
 * Drives a voice-recording screen that shows rotating guide texts as examples and hands the
 * recorded clip's path and length back to the caller on Save. getContainerView seeds three local
 * guide strings and starts an asynchronous request that may replace them. It then fetches the
 * shared music service and wires the views. The record button's finish callback stores audioPath
 * and audioTime and switches the layout to the recorded-clip view. The public show, hide, update,
 * reset and cancel methods adjust the recording widgets and reset progressTicks. Background music
 * is paused temporarily while a clip is played or when showEmptyExample runs, and resumed
 * afterwards; every such call is skipped when musicService is null.
 */
package com.l99.ui.personal;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.AppSession;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.cache.Logger2;
import com.l99.music.CSMusicPlayService;
import com.l99.nyx.data.dto.CSIntroduceGuideResponse;
import com.l99.ui.radio.AudioPlayer;
import com.l99.ui.radio.CSAudioRecordBtn;
import com.l99.ui.radio.RecordFinishListener;
import com.l99.utils.ResponseCode;
import com.l99.widget.CSTwoSideInProgressBar;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 录音引导页
 */

public class CSAudioRecoderAct extends BaseAct implements View.OnClickListener{
    private TextView hintView;
    private TextView examplesView;
    private TextView changeExampleView;
    private TextView currentTotalView;
    private ImageView recordedVoiceView;
    ImageView playingAnimView;
    private TextView recordedTimeView;
    private View clickTryView;
    private ImageView voiceLevelView;
    private TextView recordingTimeView;
    private TextView totalTimeView;
    private CSTwoSideInProgressBar remainTimeProgress;

    /**
     * Example texts shown one at a time. The list starts with three string resources and is
     * replaced by the server's guides when the request succeeds with a non-null list.
     */
    private List<String> guideTexts = new ArrayList<String>();
    /**
     * Drawable names looked up by the level index passed to updateVoiceLevel; an index outside the
     * array throws.
     */
    private String[] imageFilenames;
    /**
     * Position of the next guide to show. A later shrink of guideTexts can leave it past the end,
     * which is why showNextExample checks it before reading and showEmptyExample takes it modulo
     * the size.
     */
    private int exampleIndex = 0;
    /**
     * Number of updateVoiceLevel calls since the last reset; the progress bar is set to twice this
     * value.
     */
    int progressTicks = 0;
    /**
     * Set only by the record-finish callback. While empty, playback is blocked and the
     * change-example label never offers "my recording".
     */
    String audioPath;
    /**
     * Recorded length cast from float, so it is truncated toward zero, for example 4.8 becomes 4.
     */
    int audioTime;

    CSMusicPlayService musicService;

    @Override
    protected View getContainerView() {
        View container = LayoutInflater.from(this).inflate(R.layout.layout_recoder_audio, null);
        imageFilenames = getResources().getStringArray(R.array.audio_record_image_filename);
        guideTexts.add(getString(R.string.introduce_guide_1));
        guideTexts.add(getString(R.string.introduce_guide_2));
        guideTexts.add(getString(R.string.introduce_guide_3));
        // The request is asynchronous, so the three defaults just added stay in use until a
        // successful response arrives, and remain if it fails.
        loadGuides();
        initMusicService();
        initViews(container);
        return container;
    }

    private void initMusicService() {
        AppSession appSession = AppSession.getInstance();
        musicService = appSession.getMusicService();
    }

    private void loadGuides(){
            NyxApiClient.getInstance().getServiceByType(0, 3).enqueue(new ApiCallback<CSIntroduceGuideResponse>() {
                @Override
                public void onResponse(Call<CSIntroduceGuideResponse> call, Response<CSIntroduceGuideResponse> response) {
                    // body() can be null for a non-success HTTP response; handleGuideResponse then
                    // leaves the defaults untouched.
                    CSIntroduceGuideResponse resp = response.body();
                    handleGuideResponse(resp);
                }

                @Override
                public void onFailure(Call<CSIntroduceGuideResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    onGuideLoadFailed();
                }
            });
    }

    final void onGuideLoadFailed() {
        Logger2.debug("hcs", "获取引导语失败");
    }

    private void handleGuideResponse(CSIntroduceGuideResponse resp) {
        // Replacement happens only on a success code with a non-null list. The list is cleared
        // first and only non-empty guide strings are added, so a response whose entries are all
        // blank leaves guideTexts empty. Text already on screen is not refreshed here.
        if (resp != null && resp.getCode() == ResponseCode.NYX_CODE_SUCCESS && resp.getData() != null && resp.getData().getIntroduceGuidlist() != null) {
            List<CSIntroduceGuideResponse.DataBean.IntroduceGuidlistBean> guideList = resp.getData().getIntroduceGuidlist();
            guideTexts.clear();
            for (int i = 0; i < guideList.size(); i++) {
                if (!TextUtils.isEmpty(guideList.get(i).getGuid())) {
                    guideTexts.add(guideList.get(i).getGuid());
                }
            }
        }
    }

    private void initViews(View container) {
        hintView = (TextView) container.findViewById(R.id.hint);
        examplesView = (TextView) container.findViewById(R.id.examples);
        changeExampleView = (TextView) container.findViewById(R.id.change_example);
        currentTotalView = (TextView) container.findViewById(R.id.current_total);
        recordedVoiceView = (ImageView) container.findViewById(R.id.recoded_voice);
        playingAnimView = (ImageView) container.findViewById(R.id.playing_anim);
        recordedTimeView = (TextView) container.findViewById(R.id.recorded_time);
        clickTryView = container.findViewById(R.id.click_try);
        voiceLevelView = (ImageView) container.findViewById(R.id.voice_level);
        recordingTimeView = (TextView) container.findViewById(R.id.recording_current_time);
        totalTimeView = (TextView) container.findViewById(R.id.total_time);
        remainTimeProgress = (CSTwoSideInProgressBar) container.findViewById(R.id.remain_time_progress);
        CSAudioRecordBtn btn = (CSAudioRecordBtn) container.findViewById(R.id.record_btn);

        examplesView.setOnClickListener(this);
        changeExampleView.setOnClickListener(this);
        recordedVoiceView.setOnClickListener(this);

        btn.setAudioFinishRecorderListener(new RecordFinishListener() {
            @Override
            public void onRecordFinished(float recordTime, String localFilePath) {
                // A finished recording resumes paused music before the clip is shown.
                if (musicService != null) {
                    musicService.resumeTemporary();
                }
                audioPath = localFilePath;
                audioTime = (int) recordTime;
                showRecordedVoice();
            }
        });
    }

    /**
     * Acts as a play/pause switch driven by AudioPlayer's static state. Pausing shows the still
     * frame and resumes music. Playing pauses music, starts the frame animation and plays
     * audioPath; the completion listener restores the still frame and the music.
     */
    private void togglePlayback() {
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.pause();
            playingAnimView.setVisibility(View.VISIBLE);
            playingAnimView.setImageResource(R.drawable.audio_voice_playing_3);
            if (musicService != null) {
                musicService.resumeTemporary();
            }
        } else {
            if (musicService != null) {
                musicService.pauseTemporarily();
            }
            playingAnimView.setVisibility(View.VISIBLE);
            playingAnimView.setImageResource(R.drawable.audio_playing_anim);
            // The cast holds because the animation resource was set on the line above, so
            // getDrawable returns that animation.
            final AnimationDrawable drawable = (AnimationDrawable) playingAnimView.getDrawable();
            drawable.start();
            AudioPlayer.play(audioPath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playingAnimView.setImageResource(R.drawable.audio_voice_playing_3);
                    drawable.stop();
                    if (musicService != null) {
                        musicService.resumeTemporary();
                    }
                }
            });
        }
    }

    @Override
    protected void setTitleTop(HeaderBackTopView headerBackTopView) {
        headerBackTopView.setTitle(getString(R.string.recorder_audio));
        headerBackTopView.setBackVisible(true);
        // Save returns whatever audioPath and audioTime hold with RESULT_OK, which is null and 0
        // if nothing was recorded.
        headerBackTopView.setOption(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("audio_path", audioPath);
                intent.putExtra("audio_time", audioTime);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.examples:
                showNextExample();
                break;
            case R.id.change_example:
                // The label reads my_recorder only when showNextExample saw a stored clip. In that
                // case this link returns to the clip view; otherwise it cycles to the next
                // example.
                if (!TextUtils.isEmpty(audioPath) && changeExampleView.getText().toString().equals(getString(R.string.my_recorder))) {
                    showRecordedVoice();
                } else {
                    showNextExample();
                }
                break;
            case R.id.recoded_voice:
                // Tapping the clip image does nothing until a recording exists.
                if (!TextUtils.isEmpty(audioPath)) {
                    togglePlayback();
                }
                break;
        }

    }

    /**
     * 录制时间过短，不保存录音
     */
    public void resetRecording() {
        // audioPath is left as is, so an earlier accepted clip survives a recording that was too
        // short.
        progressTicks = 0;
        CustomToast.showMessage(getString(R.string.audio_lest_3_second));
        totalTimeView.setVisibility(View.GONE);
        recordingTimeView.setText(R.string.click_re_recorder);
        recordingTimeView.setTextColor(ActivityCompat.getColor(this,R.color.normal_black));
        if (musicService != null) {
            musicService.resumeTemporary();
        }
    }

    /**
     * 显示下一个示例
     */
    public void showNextExample() {
        // Shows the entry at exampleIndex, then advances it and wraps to 0 at the end of
        // guideTexts. The counter's denominator is the list size.
        examplesView.setClickable(true);
        // Example: three defaults with the index at 2, then the server supplies two guides; 2 >= 2
        // resets the index to 0 before the read.
        if (exampleIndex >= guideTexts.size()) {
            exampleIndex = 0;
        }
        // With an empty list the text becomes empty and the counter reads "1/0", because the index
        // is 0.
        examplesView.setText(guideTexts.isEmpty() ? "" : guideTexts.get(exampleIndex));
        currentTotalView.setText(exampleIndex + 1 + "/" + guideTexts.size());
        exampleIndex++;
        if (exampleIndex >= guideTexts.size()){
            exampleIndex = 0;
        }
        hintView.setVisibility(View.VISIBLE);
        // The recorded-clip widgets are hidden only when an example is actually on screen.
        if (!TextUtils.isEmpty(examplesView.getText().toString())){
            recordedVoiceView.setVisibility(View.GONE);
            recordedTimeView.setVisibility(View.GONE);
            clickTryView.setVisibility(View.GONE);
            playingAnimView.setVisibility(View.GONE);
        }
        // Three label states: an example with no clip shows the change-example prompt and the
        // counter; an example with a clip offers "my recording"; no example text shows the
        // click-here prompt.
        if (!(TextUtils.isEmpty(examplesView.getText())) && TextUtils.isEmpty(audioPath)) {
            changeExampleView.setText(R.string.click_change_example);
            changeExampleView.setTextColor(ActivityCompat.getColor(this,R.color.text_lighter));
            currentTotalView.setVisibility(View.VISIBLE);
        } else if (!(TextUtils.isEmpty(examplesView.getText()))&&!(TextUtils.isEmpty(audioPath))) {
            changeExampleView.setText(R.string.my_recorder);
            changeExampleView.setTextColor(ActivityCompat.getColor(this,R.color.bg_header));
            currentTotalView.setVisibility(View.GONE);
        } else {
            changeExampleView.setText(R.string.please_click_here);
            changeExampleView.setTextColor(ActivityCompat.getColor(this,R.color.bg_header));
            currentTotalView.setVisibility(View.GONE);
        }
    }

    public void hideVoiceLevel() {
        // INVISIBLE rather than GONE keeps the level image's space, so the surrounding layout does
        // not shift.
        voiceLevelView.setVisibility(View.INVISIBLE);
        recordingTimeView.setTextColor(ActivityCompat.getColor(this,R.color.normal_black));
    }

    public void showEmptyExample() {
        if (musicService != null) {
            musicService.pauseTemporarily();
        }
        recordingTimeView.setTextColor(ActivityCompat.getColor(this,R.color.normal_black));
        hintView.setVisibility(View.VISIBLE);
        // showRecordedVoice blanks the example text, so this refills it from guideTexts; the
        // modulo keeps a stale index in range.
        if (TextUtils.isEmpty(examplesView.getText().toString()) && !guideTexts.isEmpty()) {
            examplesView.setText(guideTexts.get(exampleIndex % guideTexts.size()));
            examplesView.setClickable(true);
        }
        recordedVoiceView.setVisibility(View.GONE);
        playingAnimView.setVisibility(View.GONE);
        recordedTimeView.setVisibility(View.GONE);
        clickTryView.setVisibility(View.GONE);
    }

    public void showVoiceLevel() {
        voiceLevelView.setVisibility(View.VISIBLE);
        recordingTimeView.setTextColor(ActivityCompat.getColor(this,R.color.bg_header));
        totalTimeView.setVisibility(View.VISIBLE);
    }

    public void showRecordedVoice() {
        progressTicks = 0;
        // Clearing the text and disabling clicks on the example area leaves only the clip image
        // and the change-example link active.
        examplesView.setText("");
        examplesView.setHint("");
        examplesView.setClickable(false);
        totalTimeView.setVisibility(View.GONE);
        currentTotalView.setVisibility(View.GONE);
        hintView.setVisibility(View.INVISIBLE);
        changeExampleView.setText(R.string.please_click_here);
        changeExampleView.setTextColor(ActivityCompat.getColor(this,R.color.bg_header));
        recordingTimeView.setText(R.string.click_re_recorder);
        recordingTimeView.setTextColor(ActivityCompat.getColor(this,R.color.normal_black));
        recordedVoiceView.setVisibility(View.VISIBLE);
        playingAnimView.setVisibility(View.VISIBLE);
        playingAnimView.setImageResource(R.drawable.audio_voice_playing_3);
        // The truncated length is shown followed by a fixed mark character.
        recordedTimeView.setText(audioTime + "\uff02");
        recordedTimeView.setVisibility(View.VISIBLE);
        clickTryView.setVisibility(View.VISIBLE);
    }

    public void cancelRecording() {
        // Unlike resetRecording, this keeps the total-time view and the text colour unchanged.
        progressTicks = 0;
        CustomToast.showMessage(getString(R.string.cancel_recorder));
        recordingTimeView.setText(R.string.click_re_recorder);
        if (musicService != null) {
            musicService.resumeTemporary();
        }
    }

    public void updateVoiceLevel(int index) {
        progressTicks++;
        if (voiceLevelView != null) {
            // The bar advances by 2 per call, so the 25th call sets it to 50.
            remainTimeProgress.setProgress(progressTicks*2);
            // The index chooses an image name, which AppUtils resolves to a drawable id.
            int id = AppUtils.getDrawableId(imageFilenames[index]);
            voiceLevelView.setVisibility(View.VISIBLE);
            voiceLevelView.setImageResource(id);
        }
    }

    public void showRecordingTime(String duration) {
        // The null check covers calls made before initViews has run.
        if (recordingTimeView != null) {
            recordingTimeView.setVisibility(View.VISIBLE);
            recordingTimeView.setTextColor(ActivityCompat.getColor(this,R.color.bg_header));
            totalTimeView.setVisibility(View.VISIBLE);
            recordingTimeView.setText(duration);
        }
    }
}
