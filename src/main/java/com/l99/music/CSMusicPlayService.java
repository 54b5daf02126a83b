/*
 * Runs one MediaPlayer as a bound service that plays a list of audio resources. The list is either
 * a single list loaded by loadSection, marked by sectionId -1, or one page of a paged set of
 * sections loaded by loadSections or setPlaylist. playAt prepares a track asynchronously,
 * PreparedListener starts it and applies any pending seek, and the completion listener picks the
 * next track according to loopMode. playState, currentIndex, pageIndex and resourceList are shared
 * by all these paths. Track and state changes are reported to the registered PlayListener objects,
 * and buffering percentages are posted on the EventBus.
 */
package com.l99.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.IBinder;

import com.l99.DoveboxApp;
import com.l99.msg.group.CountHolder;
import com.l99.msg.guide.StubGuide;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.guide.SectionslistEntity;
import com.l99.nyx.data.dto.guide.SectionslistEntity.ResourcelistEntity;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CSMusicPlayService extends Service {
	/*
	 * 提供：单集播放、列表播放、循环方式
	 */
	MediaPlayer player;
	PlayState playState;//初次进入页面时默认是STOPPING状态，播放时是PLAYING状态，当暂停时是PAUSING状态
	LoopMode loopMode;
	private PreparedListener preparedListener;
	private PlayBinder binder = new PlayBinder(this);
	List<ResourcelistEntity> resourceList = new ArrayList<ResourcelistEntity>();
	private boolean pausedTemporarily = false;//是否被临时暂停
	List<SectionslistEntity> sections = new ArrayList<SectionslistEntity>();
	/**
	 * currentIndex indexes resourceList, and pendingSeek is the millisecond offset
	 * PreparedListener seeks to when seekOnPrepare is set.
	 */
	int currentIndex = 0,//播放索引
		bufferProgress = 0,
		pendingSeek;
	/**
	 * playlistId is the loaded section's pid; sectionId is -1 for a single list and otherwise the
	 * list type passed to loadSections; pageIndex indexes sections.
	 */
	private int playlistId, sectionId = -1, pageIndex, resourceId;
	/**
	 * autoPlay false lets loadSections fill the list without starting, and playAt sets it back to
	 * true; prevLoadPending makes the next playNextSection step pageIndex back one before
	 * advancing.
	 */
	private boolean autoPlay = true, prevLoadPending;;
	boolean seekOnPrepare;
	private String title;

	public List<ResourcelistEntity> getResourceList() {
		return resourceList;
	}
	
	public void setPrevLoadPending(boolean prevLoadPending) {
		this.prevLoadPending = prevLoadPending;
	}
	
	public List<SectionslistEntity> getSections() {
		return sections;
	}
	
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setSeekOnPrepare(boolean seekOnPrepare) {
		this.seekOnPrepare = seekOnPrepare;
	}
	
	public void setPendingSeek(int pendingSeek) {
		this.pendingSeek = pendingSeek;
	}

	public int getPlaylistId() {
		return playlistId;
	}

	public int getSectionId() {
		return sectionId;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getTitle2() {
		return title;
	}

	@Override
	public void onCreate() {
		// Starts STOPPING in ALLLOOP mode with a fresh player; playAt recreates the player if
		// onDestroy has nulled it.
		playState = PlayState.STOPPING;
		loopMode = LoopMode.ALLLOOP;

		player = new MediaPlayer();
		attachListeners();
		super.onCreate();
	}

	/**
	 * Wires the completion, prepared and buffering listeners to the current player, so it must run
	 * again for every new MediaPlayer, as playAt does.
	 */
	private void attachListeners() {
		player.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Marking the track stopped keeps playAt from returning early when asked for the
				// index that is already current, e.g. a one-track list looping back to index 0.
				playState = PlayState.STOPPING;
				switch (loopMode) {
				case SINGLELOOP:
					player.seekTo(0);
					player.start();
					playState = PlayState.PLAYING;
					break;
				case ALLLOOP:
					// A single list starts again at its first track after its last one.
					if (sectionId == -1 && currentIndex + 1 >= resourceList.size()) {
						playAt(0);
					} else {
						// In a sectioned list, playNext crosses into the next section after the
						// last track; in a single list this branch only runs for tracks before the
						// last.
						playNext();
					}
					break;
				case RANDOM:
					// Listeners hear the picked track's title with STOPPING state before it
					// starts; e.g. 5 tracks and a random value of 0.73 pick index 3.
					int next = randomIndex();
					if (listeners.size() > 0) {
						for (int i = 0; i < listeners.size(); i++) {
							if (listeners.get(i) == null) {
								continue;
							}
							listeners.get(i).onTrackChanged(
									resourceList.get(next).getTitle(),
									playState);
						}
					}
					// A repeated pick restarts the loaded track in place instead of preparing it
					// again.
					if (next == currentIndex) {
						player.seekTo(0);
						player.start();
						playState = PlayState.PLAYING;
						notifyListeners();
					} else {
						playAt(next);
					}
					break;
				}
			}
		});
		preparedListener = new PreparedListener(this);
		player.setOnPreparedListener(preparedListener);
		player.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			// One CountHolder is reused for every post, so subscribers receive the same object
			// with its count overwritten.
			CountHolder countHolder = new CountHolder();
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Only changed percentages are posted; repeated callbacks at 100 post nothing.
				if(bufferProgress != percent) {
					bufferProgress = percent;
					countHolder.setCount(bufferProgress);
					EventBus.getDefault().post(countHolder);
				}
			}
		});
	}

	/**
	 * Gives 0 to size-1; e.g. size 4 and a random value of 0.99 give (int)3.96 = 3.
	 */
	final int randomIndex() {
		return (int)(Math.random()*resourceList.size());
	}

	/**
	 * Switches to single-list mode: clears the sections, stops, copies the entity's resources,
	 * sets sectionId to -1 and plays from position whatever autoPlay holds.
	 */
	public void loadSection(SectionslistEntity entity,int position) {
		sections.clear();
		stopPlayback();
		resourceList.clear();
		resourceList.addAll(entity.getResourcelist());
		playlistId = entity.getPid();
		sectionId = -1;
		currentIndex=position;
		playCurrent();
	}

	/**
	 * Keeps a copy of every section and loads page pageIndex; track is the start index within that
	 * page, and section becomes sectionId.
	 */
	public void loadSections(List<SectionslistEntity> data, int pageIndex,
			int track, int section, boolean autoPlay) {
		this.autoPlay = autoPlay;
		sections.clear();
		sections.addAll(data);
		this.pageIndex = pageIndex;
		stopPlayback();
		applySection(sections, pageIndex, track, section);
	}

	/**
	 * Replaces resourceList with the resources of page pageIndex and starts playback only when
	 * autoPlay is true; pageIndex must be a valid index into data.
	 */
	private void applySection(List<SectionslistEntity> data, int pageIndex,
			int track, int section) {
		playlistId = data.get(pageIndex).getPid();
		resourceList.clear();
		List<ResourcelistEntity> sectionData = data.get(pageIndex)
				.getResourcelist();
		resourceList.addAll(sectionData);
		sectionId = section;
		currentIndex = track;
		if (autoPlay) {
			playCurrent();
		}
	}

	/**
	 * 播放策略：数据维护(sectionId) + 执行者(player)
	 */
	public void playCurrent() {
		playAt(currentIndex);
	}

	public void playAt(int position) {
		if (resourceList == null || resourceList.size() == 0) {
			return;
		}
		if (player == null) {
			player = new MediaPlayer();
			attachListeners();
		}
		autoPlay = true;
		// An index past the end only moves currentIndex to the last track and starts nothing; e.g.
		// size 3 and position 5 set currentIndex to 2.
		if (position >= resourceList.size()) {
			currentIndex = resourceList.size() - 1; 
		} else {
			// 经过if，position小于size。
			if (position < 0) {
				// A negative index wraps to the last track, so playPrevious at index 0 of a single
				// list plays the final track.
				position = resourceList.size() - 1;
			}
			if (sectionId != -1) {
				if (position >= resourceList.size()) {
					position = resourceList.size() - 1;
				}
				// In a sectioned list, asking for the current index resumes it when paused; when
				// it is already playing, control falls through and the track restarts from the
				// beginning.
				if (currentIndex == position) {
					if (playState==PlayState.PAUSING) {
						player.start();
						playState=PlayState.PLAYING;
						notifyListeners();
						return;
					}else if(playState==PlayState.PLAYING){
					}
				}
			}else{
				// In a single list, the current index resumes when paused and is ignored when
				// already playing.
				if (currentIndex == position) {
					if (playState==PlayState.PAUSING) {
						player.start();
						playState=PlayState.PLAYING;
						notifyListeners();
						return;
					}else if(playState==PlayState.PLAYING){
						return;
					}
				}
			}

			// reset returns the player to idle so that setDataSource can accept the new track.
			player.reset();

			try {
				// Only the first audio entry's path is played; a resource with no audio leaves the
				// player reset and the state unchanged.
				if (resourceList.get(position).getAudiolist() != null
						&& resourceList.get(position).getAudiolist().size() > 0) {
					Uri playUri;
					playUri = Uri.parse(resourceList.get(position)
							.getAudiolist().get(0).getFilePath());
					player.setDataSource(this, playUri);
					bufferProgress = 0;
					// prepareAsync returns at once, so PLAYING is set now and PreparedListener
					// starts the sound when preparation finishes.
					player.prepareAsync();
					playState = PlayState.PLAYING;
					currentIndex = position;
					// resourceId and title follow the new track for savePlayState and getTitle2.
					resourceId = resourceList.get(currentIndex).getRid();
					title = resourceList.get(position).getTitle();
					EventBus.getDefault().post(new StubGuide());
					notifyListeners();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A failed setDataSource marks the service stopped and tells the listeners.
				playState = PlayState.STOPPING;
				notifyListeners();
			}
		}
	}

	final void notifyListeners() {
		// Nothing is sent when currentIndex falls outside resourceList; otherwise each non-null
		// listener gets the title and state.
		if (listeners.size() > 0
				&& resourceList.size() > currentIndex
				&& resourceList.get(currentIndex) != null) {
			for (int i = 0; i < listeners.size(); i++) {
				if (listeners.get(i) == null) {
					continue;
				}
				listeners.get(i).onTrackChanged(
						resourceList.get(currentIndex).getTitle(), playState);
			}
		}
	}

	public void playNext() {
		// In a sectioned list, the last track rolls over to the next section, starting at its
		// track 0; a single list asks playAt for currentIndex + 1, which playAt clamps at the end.
		if (sectionId != -1) {
			if (currentIndex + 1 >= resourceList.size()) {
				playNextSection();
			} else {
				playAt(currentIndex + 1);
			}
		} else {
			playAt(currentIndex + 1);
		}
	}

	public void playNextSection() {
		if (prevLoadPending) {
			prevLoadPending = false;
			setPageIndex(pageIndex -= 1);
		}
		// Whether another page exists is reported before the move, using the old pageIndex.
		notifyHasNext();
		// E.g. with 3 sections, pageIndex 1 advances to 2, while pageIndex 2 changes nothing.
		if (sections.size() > pageIndex + 1) {
			pageIndex += 1;
			applySection(sections, pageIndex, 0, sectionId);
		}
	}

	private void notifyHasNext() {
		if (listeners.size() > 0) {
			for (int i = 0; i < listeners.size(); i++) {
				if (listeners.get(i) == null) {
					continue;
				}
				listeners.get(i).onHasNext(sections.size() > pageIndex + 1);
			}
		}
	}

	public void playPreviousSection() {
		// The flag is cleared here without changing pageIndex, unlike in playNextSection.
		if (prevLoadPending) {
			prevLoadPending = false;
		}
		notifyHasPrevious();
		// Steps back one page to its first track only when pageIndex is above 0.
		if ((pageIndex - 1) >= 0 && sections.size() > 0) {
			pageIndex -= 1;
			applySection(sections, pageIndex, 0, sectionId);
		}
	}

	private void notifyHasPrevious() {
		if (listeners.size() > 0) {
			for (int i = 0; i < listeners.size(); i++) {
				if (listeners.get(i) == null) {
					continue;
				}
				listeners
						.get(i)
						.onHasPrevious(
								(pageIndex - 1) >= 0 && sections.size() > 0);
			}
		}
	}

	public void playPrevious() {
		if (sectionId != -1) {
			// At track 0 of a section, playback moves to the first track of the previous page, not
			// its last track.
			if (currentIndex - 1 < 0) {
				playPreviousSection();
			} else {
				playAt(currentIndex - 1);
			}
		} else {
			playAt(currentIndex - 1);
		}
	}

	public void pause() {
		if (player == null) {
			return;
		}
		if (player.isPlaying()) {
			player.pause();
		}
		// The state becomes PAUSING even when nothing was sounding, e.g. during preparation, and
		// PreparedListener then skips starting.
		playState = PlayState.PAUSING;
		notifyListeners();
	}

	public void pauseTemporarily() {
		// Only a playing track is marked, so resumeTemporary does not restart music the user
		// paused.
		if (playState == PlayState.PLAYING) {
			pausedTemporarily = true;
			pause();
		}
	}

	public void resumeTemporary() {
		if (playState == PlayState.PAUSING && pausedTemporarily) {
			pausedTemporarily = false;
			// playAt then sees the same index in PAUSING state and simply restarts the player.
			playCurrent();
		}
	}

	public void stopPlayback() {
		// An already stopped player is left alone, and listeners are not notified here.
		if (player == null || playState == PlayState.STOPPING) {
			return;
		}
		player.stop();
		playState = PlayState.STOPPING;
	}

	public int getPlaybackPosition() {
		// Reports 0 while stopped, otherwise the player's position in milliseconds.
		return player == null || playState == PlayState.STOPPING ? 0 : player
				.getCurrentPosition();
	}

	public void seekTo(int position) {
		if (player == null || playState == PlayState.STOPPING) {
			return;
		}
		player.seekTo(position);
	}

	public PlayState getPlayState() {
		return playState;
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			// stop is called only from the started or paused states, then the player is released
			// and dropped, and the listener list is cleared and dropped.
			if (playState == PlayState.PLAYING
					|| playState == PlayState.PAUSING) {
				player.stop();
			}
			player.release();
			player = null;
		}
		listeners.clear();
		listeners = null;
		super.onDestroy();
	}

	/**
	 * Listeners are called in insertion order, and every notifier skips null entries.
	 */
	List<PlayListener> listeners = new ArrayList<PlayListener>();
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void addListener(PlayListener listener) {
		// There is no duplicate check, so a listener added twice receives each callback twice.
		listeners.add(listener);
	}

	/**
	 * 保存播放信息
	 */
	public void savePlayState() {
		// Nothing is saved while stopped or when no user is signed in.
		if (player == null || playState ==PlayState.STOPPING) {
			return;
		}
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		if (user == null) {
			return;
		}
		//频道
		PrefsHelper.putInt(user.account_id + "music_channel", 1);
		//专辑id
		PrefsHelper.putInt(user.account_id + "music_pid", getPlaylistId());
		//资源id
		PrefsHelper.putInt(user.account_id + "music_rid", getResourceId());
		//播放进度
		PrefsHelper.putInt(user.account_id + "music_play_time", getPlaybackPosition());
		PrefsHelper.commit();
	}

	/*
	 * 首页(MainFragment)使用的接口：映射到上面的分页播放方法
	 */
	private PlayCallback playCallback;

	/**
	 * Replaces the earlier callback, if any, so the home page holds one listener at a time.
	 */
	public void setPlayCallback(PlayCallback callback) {
		if (playCallback != null) {
			listeners.remove(playCallback);
		}
		playCallback = callback;
		if (callback != null) {
			listeners.add(callback);
		}
	}

	/**
	 * musicType is the list type (1 recommended, 2 trial, 3 subscribed), kept as sectionId.
	 */
	public void setPlaylist(List<SectionslistEntity> data, int pageIndex, int track, int musicType, boolean autoPlay) {
		loadSections(data, pageIndex, track, musicType, autoPlay);
	}

	public int getPlayListType() {
		return sectionId;
	}

	public List<ResourcelistEntity> getPlaylist() {
		return resourceList;
	}

	/**
	 * A restore seeks to the start position once the next track is prepared.
	 */
	public void setRestoring(boolean restoring) {
		setSeekOnPrepare(restoring);
	}

	public void setStartPosition(int position) {
		setPendingSeek(position);
	}

	public void play() {
		playCurrent();
	}

	public void next() {
		playNext();
	}

	public void previous() {
		playPrevious();
	}

	public void nextAlbum() {
		playNextSection();
	}

	public void previousAlbum() {
		playPreviousSection();
	}

	/**
	 * Pauses for another sound (the shake page); resumeTemporary continues it.
	 */
	public void pauseMusic() {
		pauseTemporarily();
	}

	/**
	 * The hosting page is paused: the position is saved so the next start resumes from it.
	 */
	public void onHostPause() {
		savePlayState();
	}
}
