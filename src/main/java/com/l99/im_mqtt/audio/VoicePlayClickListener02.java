/*
 * Plays the voice message behind a chat bubble when it is tapped. A tap marks the message read,
 * stops any clip already playing, and then plays a local file, downloading it first when no local
 * copy exists. The player, isPlaying, currentPlayListener and instance are static and shared by
 * every listener, so a tap on one bubble can stop a clip another bubble started. The activity's
 * playMsgId records which message is playing, so activity must be the chat activity that matches
 * chatType. Playback and downloads run on TaskExecutor, view changes are posted to mHandler, and a
 * finished clip stops itself and, in group chat, asks the adapter to continue.
 */
package com.l99.im_mqtt.audio;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.DoveboxApp;
import com.l99.bed.R;
import com.l99.bedutils.executor.TaskExecutor;
import com.l99.cache.Logger2;
import com.l99.im_mqtt.adapter.MqGroupMsgAdapter;
import com.l99.im_mqtt.body.VoiceMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.entity.ChatMsgExt.ChatType;
import com.l99.im_mqtt.singlechat.MqPrivateChatActivity;
import com.l99.im_mqtt.ui.MqGroupChatActivity;
import com.l99.im_mqtt.ui.MqTeamActivity;
import com.l99.im_mqtt.ui.MqTeamMsgAdapter;
import com.l99.im_mqtt.utils.PathUtil;
import com.calmeto.mqttsdk.dao.MQTTDbOperation;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;

import java.io.File;
import java.io.IOException;

public class VoicePlayClickListener02 implements View.OnClickListener {

	/**
	 * voiceFileNetUrl is built by downAudio. fileName is set by checkAndPlayVoice and later reused
	 * by downAudio as the download target name.
	 */
	String voiceFileNetUrl, fileName;

	ChatMsgExt message;

	ImageView voiceIconView, iv_read_status;
	private BaseAdapter adapter;
	private MqTeamMsgAdapter teamAdapter;
	Activity activity;
	ChatMsgExt.ChatType chatType;
	VoiceMessageBody voiceBody;
	AnimationDrawable voiceAnimation = null;
	/**
	 * A single player for all instances: playVoice replaces it each time, and completion or
	 * failure releases it and sets it to null.
	 */
	static MediaPlayer mediaPlayer = null;
	public static boolean isPlaying = false;
	/**
	 * Lets onClick on any bubble stop the clip started by whichever listener is playing.
	 */
	public static VoicePlayClickListener02 currentPlayListener = null;
	/**
	 * The most recently constructed listener, used by clearVoiceListener.
	 */
	private static VoicePlayClickListener02 instance = null;

	private static final String TAG = "VoicePlayClickListener";

	/**
	 * This message's adapter position, handed to the group adapter on completion so it can pick
	 * the next message.
	 */
	int position;

	/**
	 * Bound to the looper of the thread that constructs the listener; executor threads post
	 * animation changes here.
	 */
	Handler mHandler = new Handler();

	private View readStatusView;

	/**
	 * Constructor used with a plain adapter. The message body must be a VoiceMessageBody or the
	 * cast throws, and the new object becomes instance.
	 */
	public VoicePlayClickListener02(ChatMsgExt message,
			ImageView v, ImageView iv_read_status, BaseAdapter adapter,
			Activity context, ChatMsgExt.ChatType chatType, int position,
			View readStatusView) {
		instance = this;
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBodyInstance();
		this.iv_read_status = iv_read_status;
		this.adapter = adapter;
		this.voiceIconView = v;
		this.activity = context;
		this.chatType = chatType;
		this.position = position;
		this.readStatusView = readStatusView;
	}

	/**
	 * Team-list variant: it stores the adapter in teamAdapter, so adapter stays null.
	 */
	public VoicePlayClickListener02(ChatMsgExt message,
			ImageView v, ImageView iv_read_status, MqTeamMsgAdapter adapter,
			Activity context, ChatMsgExt.ChatType chatType, int position,
			View readStatusView) {
		instance = this;
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBodyInstance();
		this.iv_read_status = iv_read_status;
		this.teamAdapter = adapter;
		this.voiceIconView = v;
		this.activity = context;
		this.chatType = chatType;
		this.position = position;
		this.readStatusView = readStatusView;
	}

	/**
	 * Runs on the executor. It posts the icon reset (frame 0, then stop) to mHandler, stops and
	 * releases the shared player, and clears isPlaying and the activity's playMsgId.
	 */
	public void stopPlayVoice() {
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (voiceAnimation != null) {
							Logger2.info("stopPlayVoice", "stop");
							voiceAnimation.selectDrawable(0);
							voiceAnimation.stop();
						}
						voiceIconView.clearAnimation();
					}
				});

				// stop play voice
				if (mediaPlayer != null) {
					// stop() in a state that does not allow it throws IllegalStateException;
					// catching it lets the flags below still reset.
					try {
						mediaPlayer.stop();
						mediaPlayer.release();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
				isPlaying = false;

				if (chatType == ChatType.Chat) {
					((MqPrivateChatActivity) activity).playMsgId = null;
				} else if (chatType == ChatType.GroupChat) {
					((MqGroupChatActivity) activity).playMsgId = null;
				}
				else if (chatType == ChatType.TeamChat) {
					((MqTeamActivity) activity).playMsgId = null;
				}
			}
		});

	}

	/**
	 * Returns quietly if the file is missing. The msgId is stored in the activity before playback
	 * so that a second tap on the same bubble is recognised as a stop request.
	 */
	public void playVoice(final String filePath, final ChatType type) {
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				if (!(new File(filePath).exists())) {
					return;
				}
				AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
				if(type == ChatType.Chat){
					((MqPrivateChatActivity)activity).playMsgId = message.getMsgId();
				}else if(type == ChatType.GroupChat){
					((MqGroupChatActivity)activity).playMsgId = message.getMsgId();
				}else if(type == ChatType.TeamChat){
					((MqTeamActivity) activity).playMsgId = message.getMsgId();
				}
				mediaPlayer = new MediaPlayer();

				// Earpiece mode routes audio to the call stream with the speaker off; otherwise it
				// uses the ring stream on the speaker.
				if (!DoveboxApp.getInstance().isEarpieceMode()) {
					if (am != null) {
						am.setMode(AudioManager.MODE_NORMAL);
						am.setSpeakerphoneOn(true);
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
					}
				} else {
					am.setSpeakerphoneOn(false);
					am.setMode(AudioManager.MODE_IN_CALL);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				}

				try {
					mediaPlayer.reset();
					mediaPlayer.setDataSource(filePath);
					// prepare() is synchronous, which is acceptable here because this runs on an
					// executor thread.
					mediaPlayer.prepare();
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									if (mediaPlayer != null) {
										mediaPlayer.release();
										mediaPlayer = null;
									}
									stopPlayVoice(); // stop animation

									checkAutoPlayNextMsg(position);
								}

							});
					// Set before start() so that a tap arriving during playback sees this listener
					// as the one to stop.
					isPlaying = true;
					currentPlayListener = VoicePlayClickListener02.this;
					mediaPlayer.start();
					// 异步一下
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showAnimation();
						}
					});

				} catch (Exception e) {
					Logger2.info("Exception", ("Exception:"+e.toString()));
					// On any failure the player is released and the file deleted, so the next tap
					// on a received message finds no copy and downloads it again.
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					new File(filePath).delete();
				}
			}
		});

	}

	/**
	 * Holds this bubble's playing animation on the frame for the volume level (0 is the idle
	 * frame, higher levels are capped at the last frame), when msgId is the message it plays.
	 */
	public void showVolum(final int volum, String msgId) {
		// Updates from another message's playback are ignored.
		if (msgId == null || !msgId.equals(message.getMsgId())) {
			return;
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (voiceAnimation != null && voiceAnimation.getNumberOfFrames() > 0) {
					// stop() first so the running animation does not move off the chosen frame.
					voiceAnimation.stop();
					voiceAnimation.selectDrawable(Math.max(0, Math.min(volum, voiceAnimation.getNumberOfFrames() - 1)));
				}
			}
		});
	}

	// show the voice playing animation
	final void showAnimation() {

		// play voice, and start animation
		if (message.getDirect() == ChatMsgExt.Direct.receive) {
			voiceIconView.setImageResource(R.drawable.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.drawable.voice_to_icon);
		}
		// The cast needs both icon resources to be animation lists; otherwise a ClassCastException
		// follows.
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();

	}

	@Override
	public void onClick(View v) {
		// 如果未读 则更新未读状态
		if (!message.isRead()) {
			// The read flag is persisted through updateSingleChatMsg before playback is decided.
			message.setRead(true);
			MQTTDbOperation.getInstance().updateSingleChatMsg(
					message.getChatMsg());
			if (readStatusView != null && readStatusView.isShown()) {
				readStatusView.setVisibility(View.GONE);
			}
		}
		activity.getResources().getString(R.string.Is_download_voice_click_later);

		// A second tap on the bubble that is playing only stops it. A tap on another bubble stops
		// the current clip and falls through to play this one.
		if (isPlaying) {
			if ((chatType == ChatType.Chat)) {
				if (((MqPrivateChatActivity) activity).playMsgId != null && ((MqPrivateChatActivity) activity).playMsgId
						.equals(message.getMsgId())) {
					currentPlayListener.stopPlayVoice();
					return;
				}
			} else if (chatType == ChatType.GroupChat) {
				if (((MqGroupChatActivity) activity).playMsgId != null
						&& ((MqGroupChatActivity) activity).playMsgId
								.equals(message.getMsgId())) {
					currentPlayListener.stopPlayVoice();
					return;
				}
			}
			else if (chatType == ChatType.TeamChat) {
				if (((MqTeamActivity) activity).playMsgId != null
						&& ((MqTeamActivity) activity).playMsgId
								.equals(message.getMsgId())) {
					currentPlayListener.stopPlayVoice();
					return;
				}
			}

			currentPlayListener.stopPlayVoice();
		}

		// Sent messages play only from their local path and never download.
		if (message.getDirect() == ChatMsgExt.Direct.send) {
			// 此处chatType私聊群聊都能走通
			if (voiceBody != null && !TextUtils.isEmpty(voiceBody.getLocal_Url()))
				playVoice(voiceBody.getLocal_Url(), chatType);
		} else {
			if (chatType == ChatType.Chat) {
				// checkAndPlayVoice runs first and sets fileName, which downAudio needs; the
				// download happens only when no local copy was found.
				if (!TextUtils.isEmpty(voiceBody.getUrl())
						&& !checkAndPlayVoice(voiceBody)){
					downAudio();					
				}
				
			}else if(chatType  == ChatType.GroupChat || chatType == ChatType.TeamChat){
				Logger2.info("voicechat", ("voiceBody.getUrl___" + voiceBody.getUrl()));
				/**
				 * 带后缀名的语音本地文件名
				 */
				final String voiceName = voiceBody.getUrl().substring(voiceBody.getUrl().lastIndexOf("/") + 1);
				Logger2.info("voicechat", "voiceBody.getUrl__noPrefixVoiceName_" +voiceName);
				/**
				 * 语音文件本地绝对路径
				 */
				final String localVoicePath = PathUtil.getInstance().getVoicePath().getAbsolutePath() + "/"+ voiceName;
				if(!TextUtils.isEmpty(localVoicePath)){
					File file2 = new File(localVoicePath);
					if (file2 != null && file2.exists() && file2.isFile()){
						playVoice(localVoicePath, chatType);
						//未读改为已读
						if (iv_read_status != null) {
							iv_read_status.setVisibility(View.GONE);
						}
					}else{
						/**
						 * 下载语音资源
						 */
						final String url = voiceBody.getUrl();
						// download blocks its thread, so it runs on the executor.
						TaskExecutor.getInstance().execute(new Runnable() {
							
							@Override
							public void run() {
								download(url, PathUtil.getInstance().getVoicePath()
										.getAbsolutePath(), voiceName,
										new VoicePlayClickListener02.DownCallBack() {
											
											@Override
											public void success() {
												// 播放
												File file2 = new File(localVoicePath);
												// The file is checked again after download before
												// playing, and the unread marker is hidden on the UI
												// thread.
												if (file2 != null && file2.exists() && file2.isFile()){
													playVoice(localVoicePath, chatType);
													//未读改为已读
													activity.runOnUiThread(new Runnable() {											
														@Override
														public void run() {
															Logger2.info("voicechat", "VoicePlayClickListener_GroupChat_下载语音后播放");
															if (iv_read_status != null) {
																iv_read_status.setVisibility(View.GONE);
															}
														}
													});																							
												}
												
											}

											@Override
											public void fail() {
												Logger2.info("voicechat", "VoicePlayClickListener_GroupChat_下载语音失败");
											}
										});
							}
						});
					}
				}	
			}
		   
		}
	}

	private void downAudio() {
		voiceFileNetUrl = "";
		// A URL without "http:" or "https:" is treated as a path on the audio host. For example
		// "v/a.amr" becomes host + "v/a.amr".
		if (voiceBody.getUrl().contains("http:") || voiceBody.getUrl().contains("https:")) {
			voiceFileNetUrl = voiceBody.getUrl();
		} else {
			voiceFileNetUrl = "http://audiochat.example/" + voiceBody.getUrl();
		}

		// Skips the download when checkAndPlayVoice has not set fileName.
		if (!TextUtils.isEmpty(voiceFileNetUrl) && ! TextUtils.isEmpty(fileName)) {
			TaskExecutor.getInstance().execute(new Runnable() {
				
				@Override
				public void run() {
					download(voiceFileNetUrl, PathUtil.getInstance()
							.getVoicePath().getAbsolutePath(), fileName,
							new DownCallBack() {

								@Override
								public void success() {
									// Recomputes fileName and plays the freshly downloaded file.
									checkAndPlayVoice(voiceBody);
								}

								@Override
								public void fail() {
								}
							});	
				}
			});					
		}
	}

	/**
	 * Derives the local file name from the voice url and plays it if it has
	 * already been downloaded.
	 *
	 * @return whether a local file was found and playback started
	 */
	final boolean checkAndPlayVoice(VoiceMessageBody voice) {
		boolean playVoice2 = false;
		if (voice.getUrl().contains("http:") || voice.getUrl().contains("https:")) {
			String url = voice.getUrl();
			fileName = url.substring(url.lastIndexOf("/") + 1, url.length())
					.replace("-", "");
			playVoice2 = playVoiceByFileName(fileName);
		} else {
			fileName = voice.getUrl().replace("/", "");
			playVoice2 = playVoiceByFileName(fileName);
		}
		return playVoice2;
	}

	/**
	 * Looks only in the voice directory; it starts playback and returns true when the file exists.
	 */
	private boolean playVoiceByFileName(String fileName) {
		File file = new File(PathUtil.getInstance().getVoicePath()
				.getAbsolutePath() + "/" + fileName);
		boolean exist = file.exists() && file.isFile();
		if (exist) {
			playVoice(file.getAbsolutePath(), chatType);
		}
		return exist;
	}

	public static interface DownCallBack {
		public void success();

		public void fail();
	}

	/**
	 * Creates a single directory level and replaces any existing target with an empty file. It
	 * then fetches with SyncHttpClient, which blocks the caller until a callback has run, so it
	 * must be called off the UI thread.
	 */
	public static void download(final String url, String path,
			final String fileName,
			final VoicePlayClickListener02.DownCallBack back) {
		try {
			File file2 = new File(path);
			if (!file2.exists()) {
				file2.mkdir();
			}
			File ff = new File(path + "/" + fileName);
			if (!ff.exists()) {
				ff.createNewFile();
			} else {
				ff.delete();
				ff.createNewFile();
			}
			SyncHttpClient httpClient = new SyncHttpClient();
			httpClient.get(url, new FileAsyncHttpResponseHandler(ff, true) {

				@Override
				public void onFailure(int statusCode,
						Header[] headers, Throwable throwable,
						File file) {
					// Removes the partial file so a later check does not mistake it for a complete
					// download.
					if (file != null) {
						file.delete();
					}
					if (back != null) {
						back.fail();
					}
				}

				@Override
				public void onSuccess(int statusCode,
						Header[] headers, File file) {
					if (back != null) {
						back.success();
					}
				}
			});

		} catch (IOException e) {
			// File creation errors are reported as a failure.
			back.fail();
			e.printStackTrace();
		}

	}

	/**
	 * Only group chat moves on to the next message. Exceptions from the cast or the adapter are
	 * logged, so completion never throws, and other chat types stop after one clip.
	 */
	final void checkAutoPlayNextMsg(int removePos) {
		//下一条语音邢控制播放
	    if(chatType == ChatType.GroupChat){
	    	try{
	    	((MqGroupMsgAdapter)adapter).processNextPositionMsg(removePos);
	    	}catch(Exception e){
	    		Logger2.info("voicechat", "连续播放----carsh");
	    	}
	    }
	}
	
	/**
	 * Because the player and flags are static, this stops whatever clip is playing, but only this
	 * listener's own icon animation is reset.
	 */
	public static void clearVoiceListener(){
		if (instance != null){
			instance.stopPlayVoice();
		}
	}
}
