/*
 * Runs a truth-or-dare round inside a chat room as a chain of dialogs on one shared instance:
 * picking the game type, answering an invitation, a preparation countdown that gathers players, a
 * wheel that spins to the player named in a result message, a result screen and a question picker.
 * Server calls go through NyxApiClient, and game steps reach the other members as MQ messages
 * through MqMsgSendHelper. The dialogs share mutable fields: context, room id, mType, the player
 * list, the lucky player and the counters. Later dialogs read what earlier ones stored, so the
 * wheel must run before the result and question dialogs, which read mLuckGuy.
 */
package com.l99.im_mqtt.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.DoveboxApp;
import com.l99.api.BaseModel;
import com.l99.api.NyxApiClient;
import com.l99.api.NyxCallback;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.image2.ImageLoader2;
import com.l99.bedutils.image2.ImageOptions;
import com.l99.dovebox.common.dialog.DialogUtil;
import com.l99.dovebox.common.httpclient.AvatarUrls;
import com.l99.im_mqtt.MqMsgSendHelper;
import com.l99.im_mqtt.bean.AdRespone;
import com.l99.im_mqtt.body.AdPrepareMessageBody;
import com.l99.im_mqtt.body.AdQuestionMessageBody;
import com.l99.im_mqtt.body.AdResultMessageBody;
import com.l99.im_mqtt.entity.ChatMsgExt;
import com.l99.im_mqtt.widgetui.WheelView;
import com.l99.utils.ResponseCode;
import com.l99.widget.CustomToast;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class CreateAdventureGameUtil {

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the singleton. The
	 * sleeper thread and the Timer threads post view updates through it, so the instance has to be
	 * created on the main thread.
	 */
	Handler mHandle = new Handler();
	/**
	 * The context and room id are static and are overwritten on every getInstance call. Dialogs,
	 * callbacks and requests all use whichever context and room the most recent caller passed.
	 */
	static Context mContext;
	static String mRoomId;
	static CreateAdventureGameUtil instance;
	
	/**
	 * Creates the instance lazily, but always replaces the context and room id. For example,
	 * calling with room A and then room B returns the same object, which now sends every request
	 * for room B.
	 */
	public static CreateAdventureGameUtil getInstance(Context ctx, String roomId) {
		mContext = ctx;
		mRoomId = roomId;
		
		if (instance == null) {
			instance = new CreateAdventureGameUtil();
		}
		return instance;
	}
	
	/**
	 * Drops the instance and context but leaves mRoomId. The next getInstance builds a fresh
	 * object, so per-game fields such as mType, the counters and the player list start over.
	 */
	public static void removeContext() {
		instance = null;
		mContext = null;
	}
	
	/**
	 * Opens a full-screen chooser for the game type. mIsAnonymous is stored here because
	 * prepareAdventure reads it later.
	 */
	public void createAdventureChooseDialog(boolean isAnonymous) {
		
		mIsAnonymous = isAnonymous;
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_with_adventure_choose, null, false);
		dialog.setContentView(view);
		WindowManager.LayoutParams p =dialog.getWindow().getAttributes();
		p.width = DoveboxApp.screenWidth;
		p.height = DoveboxApp.screenHeight;
		dialog.getWindow().setAttributes(p);

		View mChooseView = view.findViewById(R.id.choose);
		TextView mTuthView = (TextView) view.findViewById(R.id.truth);
		TextView mAdventureView = (TextView) view.findViewById(R.id.adventure);
		// Any touch that reaches this view closes the dialog, including the down event. Returning
		// false leaves the event unconsumed.
		mChooseView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				dialog.dismiss();
				return false;
			}
		});
		
		mTuthView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mType must be set before prepareAdventure, because the asynchronous success
				// callback reads it when it builds the message body.
				mType = 0;
				prepareAdventure();
				dialog.dismiss();
			}
		});
		
		mAdventureView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mType = 1;
				prepareAdventure();
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Default anonymity, used until a chooser or accept dialog stores the caller's value. mType is
	 * 0 for truth and 1 for dare, and every dialog that shows a title reads it.
	 */
	boolean mIsAnonymous = true;
	int mType;

	/**
	 * Asks the server to prepare a round for this room. On success with data, it broadcasts a
	 * prepare message that carries the game type and the server's prepare id. Null data sends
	 * nothing and shows nothing. A failed call shows a network toast after the base callback's
	 * handling.
	 */
	final void prepareAdventure() {
		NyxApiClient.getInstance().prepareAdventure(mRoomId, mIsAnonymous).enqueue(new NyxCallback<AdRespone.PrepareAdventureData>() {

			@Override
			public void onSuccess(AdRespone.PrepareAdventureData data,
					boolean offline) {
				
				if (data != null) {

					AdPrepareMessageBody body = new AdPrepareMessageBody();
					body.setGameType(mType);
					body.setPrepareId(data.prepareId);
					
					MqMsgSendHelper.sendPrepareAdventureMqMsg(body);
				}
			}

			@Override
			public void onFailure(Call<AdRespone.PrepareAdventureData> call,
					Throwable t) {
				super.onFailure(call, t);
				CustomToast.showMessage("连接异常，请检查网络");
			}
			
		});
	}
	/**
	 * The invitation view most recently filled by createAdventureAcceptDialog. It is hidden when
	 * the wheel opens or when the server refuses a join.
	 */
	View mAdventureView;
	
	/**
	 * At most one invitation timeout thread is kept; stopFinishThread interrupts it and clears the
	 * reference.
	 */
	private Thread mFinishThread;
	
	/**
	 * Fills a caller-supplied invitation view instead of opening a dialog. The avatar path is used
	 * as is when it starts with "http"; otherwise it is turned into a 90px avatar URL. The
	 * message's game type sets mType, so the later prepare, wheel and result dialogs show the
	 * matching title.
	 */
	public void createAdventureAcceptDialog(ChatMsgExt prepareAdventure, View adventureView, boolean isAnonymous) {
		
		mIsAnonymous = isAnonymous;
		final View view = adventureView;
		mAdventureView = adventureView;

		SimpleDraweeView imageview01 = (SimpleDraweeView) view.findViewById(R.id.imageview);
		final TextView mTextName01 = (TextView) view.findViewById(R.id.namead);
		final TextView mAcceptView01 = (TextView) view.findViewById(R.id.accepte);
		final TextView mIgnoreView01 = (TextView) view.findViewById(R.id.ignore);
		
		mAcceptView01.setVisibility(View.VISIBLE);
		mIgnoreView01.setVisibility(View.VISIBLE);
		String path = prepareAdventure.senderInfo.getPhotopath();
		if (path.startsWith("http")) {
			imageview01.setImageURI(Uri.parse(path));
		} else {
			imageview01.setImageURI(Uri.parse(AvatarUrls.avatar90Url(path)));
		}

		final String senderName01 = prepareAdventure.senderInfo.getName();
		AdPrepareMessageBody ad = (AdPrepareMessageBody) prepareAdventure.getBodyInstance();
		String text01;
		final String titleTuth01;
		if (ad.getGameType() == 0) {
			text01 = senderName01 + "发起了真心话，是否参加?";
			titleTuth01 = "真心话";
			mType = 0;
		} else {
			text01 = senderName01 + "发起了大冒险，是否参加?";
			titleTuth01 = "大冒险";
			mType = 1;
		}
		
		mTextName01.setText(text01);
		
		// Consuming every touch keeps taps on the invitation from reaching views underneath it.
		mAdventureView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return true;
			}
		});
		
		mAcceptView01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both buttons stay disabled while the request is in flight, so a second tap
				// cannot send another accept. They are re-enabled on success or failure before the
				// response is handled.
				mAcceptView01.setEnabled(false);
				mIgnoreView01.setEnabled(false);

				AdRespone.RespondAdventureParam param = new AdRespone.RespondAdventureParam();
				param.setRoomId(mRoomId);
				// Accept sends respond 1; the ignore button below sends 0.
				param.setRespond(1);
				NyxApiClient.getInstance().respondAdventure(param).enqueue(new NyxCallback<AdRespone>() {

					@Override
					public void onSuccess(AdRespone model, boolean offline) {
						
						mAcceptView01.setEnabled(true);
						mIgnoreView01.setEnabled(true);
						whenAcceptAdventureOk(model, mTextName01, senderName01, titleTuth01, mAcceptView01, mIgnoreView01);
					}
					
					@Override
					public void onFailure(Call<AdRespone> call, Throwable t) {
						
						super.onFailure(call, t);
						mAcceptView01.setEnabled(true);
						mIgnoreView01.setEnabled(true);
					}
				
				});
			}
		});
		
		mIgnoreView01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				AdRespone.RespondAdventureParam param = new AdRespone.RespondAdventureParam();
				param.setRoomId(mRoomId);
				param.setRespond(0);
				NyxApiClient.getInstance().respondAdventure(param).enqueue(new NyxCallback<AdRespone>() {

					@Override
					public void onSuccess(AdRespone model, boolean offline) {
						
						// The invitation hides only when the server returns the success code; any
						// other outcome leaves it visible.
						if (model != null && model.code == ResponseCode.NYX_CODE_SUCCESS) {
							view.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		
		// mContext must be an Activity here or the cast throws. The view is shown only while that
		// activity is not finishing.
		if (mContext != null && !((Activity)mContext).isFinishing()) {
			adventureView.setVisibility(View.VISIBLE);
		}
		// Interrupts any earlier timeout first, so a new invitation gets its own full window
		// instead of being ended by an older countdown.
		stopFinishThread();
		
		// Ends the invitation when no choice was made within about a minute
		mFinishThread = new Thread() {
			
			public void run() {
				
				try {
					// Waits 61 seconds. An interrupt from stopFinishThread ends the thread without
					// touching the views.
					Thread.sleep(61 * 1000);
				} catch (InterruptedException e) {
					return;
				}
				// The view changes are posted to mHandle because they must run on the main thread,
				// not on this sleeper thread.
				mHandle.post(new Runnable() {
					
					@Override
					public void run() {
						// The timeout text also serves as a marker. If an earlier expiry already
						// showed it, this run leaves the views alone.
						if (mTextName01.getText().toString().equals("游戏已结束，因为你超过了1分钟没有选择呦~")) {
							return;
						}
						String text = "游戏已结束，因为你超过了1分钟没有选择呦~";
						mTextName01.setText(text);
						mAcceptView01.setVisibility(View.GONE);
						mIgnoreView01.setVisibility(View.GONE);
					}
				});
			};
		};
		mFinishThread.start();
	}
	
	/**
	 * An interrupt only has an effect during the sleep. A thread that has already woken and posted
	 * its runnable still updates the views.
	 */
	private void stopFinishThread() {
		if (mFinishThread != null) {
			mFinishThread.interrupt();
			mFinishThread = null;
		}
	}
	
	/**
	 * Acts only on a success code with non-null data. When op_flag is true the user has joined:
	 * the tip is toasted, a waiting text replaces the prompt, both buttons hide and the timeout
	 * stops. When op_flag is false the tip is toasted and the whole invitation view hides. Null
	 * responses and other codes change nothing.
	 */
	final void whenAcceptAdventureOk(AdRespone respond, TextView mTextName01, String senderName01, String titleTuth01, TextView mAcceptView01, TextView mIgnoreView01) {
		
		if (respond != null && respond.code == ResponseCode.NYX_CODE_SUCCESS) {
			if (respond.data != null) {
				if (respond.data.op_flag) {
					
					CustomToast.showMessage(respond.data.tip);
					String text01 = "你已参加" + senderName01 + "发起的" + titleTuth01 + "，请耐心等待发起者开启游戏.....";
					mTextName01.setText(text01);
					mAcceptView01.setVisibility(View.GONE);
					mIgnoreView01.setVisibility(View.GONE);
					stopFinishThread();

				} else {
					
					CustomToast.showMessage(respond.data.tip);
					if (mAdventureView != null) {
						
						mAdventureView.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Seconds left before the wheel spins. A positive value also marks a wheel countdown as
	 * running.
	 */
	int mWheelViewCount;
	
	/**
	 * Builds the initiator's waiting room and returns it unshown. The countdown starts at 30 with
	 * a new empty player list. Each one-second tick decrements the count and, until it reaches
	 * zero, polls the server for players. Ticks that reach 29 down to 1 poll, which is 29 polls,
	 * and the tick that reaches 0 decides the round about 30 seconds after the call.
	 */
	public Dialog createAdventurePrepareDialog() {
		mPrepareCount = 30;
		mPreaparePlayers = new ArrayList<AdRespone.Player>();
		final Dialog dialog = new Dialog(mContext, R.style.title_message_dialog);
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_with_adventure_prepare, null, false);
		dialog.setContentView(view);
		
		GridView mGridView = (GridView) view.findViewById(R.id.gridview);
		final TextView mCountTextView = (TextView) view.findViewById(R.id.time);
		
		final Button mButton = (Button) view.findViewById(R.id.start);
		TextView mTextView = (TextView) view.findViewById(R.id.truth);
		
		mTextView.setText(mType == 0 ? "真心话" : "大冒险");

		// The adapter reads mPreaparePlayers directly, so replacing that list's contents and
		// notifying is enough to refresh the grid.
		final PrepareAdapter mPrepareAdapter = new PrepareAdapter();
		mGridView.setAdapter(mPrepareAdapter);
		
		// java.util.Timer fires on its own background thread, so each tick posts its work to
		// mHandle. The timer starts here, before the caller shows the dialog.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				
				mHandle.post(new Runnable() {
					
					@Override
					public void run() {
						
						mPrepareCount--;
						mCountTextView.setText("" + mPrepareCount);
						// At zero the game starts only with at least two players. Otherwise the
						// end text is shown as a toast, the dialog closes and the game ends.
						if (mPrepareCount == 0) {
							
							timer.cancel();
							if (mPreaparePlayers.size() > 1) {
								
								startAdventure();
								dialog.dismiss();
							} else {
								
								String text = "抱歉，因参与人数不足2人，游戏已结束~";
								CustomToast.showMessage(text);
								dialog.dismiss();
								finishGame();
							}
						} else {
							
							// Poll responses go through whenRequestPlayerOk, which only ever grows
							// the shown list.
							NyxApiClient.getInstance().getAdventurePlayers(mRoomId).enqueue(new NyxCallback<AdRespone>() {
	
								@Override
								public void onSuccess(AdRespone model, boolean offline) {
									
									whenRequestPlayerOk(model, mPrepareAdapter, mGridView, mButton);
								}
							});
							// This event is reported on every polling tick, up to 29 times per
							// waiting room.
							AppUtils.reportEvent("jinruyouxi");
						}
					}
				});
			}
		}, 1000, 1000);
		
		// Starts the round early. Cancelling the timer first stops later ticks from also calling
		// startAdventure or finishGame at zero. whenRequestPlayerOk enables this button once more
		// than one player is present.
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (timer != null) {
					
					timer.cancel();
				}
				AppUtils.reportEvent("kaiqiyouxi");
				dialog.dismiss();
				startAdventure();
			}
		});

		view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				prepareCancel(dialog, timer);
			}
		});
		
		// Returning true for every key keeps the default back handling from closing the dialog.
		// Only the back key's up event asks for confirmation, so one press opens one confirm
		// dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					prepareCancel(dialog, timer);
				}
				
				return true;
			}
		});
	
		return dialog;
	}

	/**
	 * Tells the server to start the round. Only when it returns the success code does this
	 * broadcast a result MQ message, which has a null body.
	 */
	final void startAdventure() {

		NyxApiClient.getInstance().startAdventure(mRoomId).enqueue(new NyxCallback<BaseModel>() {

			@Override
			public void onSuccess(BaseModel model, boolean offline) {
				
				if (model != null && model.code == ResponseCode.NYX_CODE_SUCCESS) {
					
					MqMsgSendHelper.sendResultAdventureMqMsg(null);
				}
			}
		});
	}
	
	/**
	 * On confirmation, collects at most two players from mPreaparePlayers, skipping null entries
	 * and the current account. The loop breaks when a third candidate appears. If there is no
	 * logged-in account, every entry is skipped. The list and the end text are wrapped in a
	 * response with code 1000 and passed to whenRequestPlayerOk with no views. Then the dialog
	 * closes and the timer stops.
	 */
	final void prepareCancel(final Dialog dialog, final Timer timer) {
		
		DialogUtil.createConfirmDialog(mContext, "真的要结束这局游戏吗?", new DialogUtil.LeftBtnListener() {

			@Override
			public void onClick(View v) {
				
				int checkCount = 0;
				List<AdRespone.Player> list = new ArrayList<AdRespone.Player>();
				List<AdRespone.Player> listplayer = mPreaparePlayers;
				for (AdRespone.Player p : listplayer) {

					if (DoveboxApp.getInstance().getAccount() != null) {
						if (p != null && p.account_id != DoveboxApp.getInstance().getAccount().account_id) {
							
							if (checkCount < 2) {

								list.add(p);
								checkCount++;
							}
							else {
								break;
							}
						}
					}
				}
				String text = "发起人已结束游戏~";
				// This list is a subset of mPreaparePlayers, so it is never larger.
				// whenRequestPlayerOk therefore leaves the shared list and the views unchanged.
				whenRequestPlayerOk(new AdRespone(1000, new AdRespone.AdData(list, text)), null, null, null);
				
				dialog.dismiss();
				timer.cancel();
			}
		}, null).show();
	}
	
	/**
	 * mPrepareCount is the remaining waiting-room seconds. mPreaparePlayers is shared by the grid
	 * adapter and the poll handler, and each createAdventurePrepareDialog call replaces it.
	 */
	int mPrepareCount;
	List<AdRespone.Player> mPreaparePlayers;

	/**
	 * Grid adapter over the shared player list; avatar paths follow the same "http" versus 90px
	 * URL rule as the invitation.
	 */
	private class PrepareAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			
			return mPreaparePlayers.size();
		}

		@Override
		public Object getItem(int arg0) {
			
			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_with_adventure_prepare_item, null);
			}
			SimpleDraweeView mDraweeView;
			TextView mNameTextView;
			mDraweeView = (SimpleDraweeView) view.findViewById(R.id.imageview);
			mNameTextView = (TextView) view.findViewById(R.id.name);
			AdRespone.Player player = mPreaparePlayers.get(position);
			if (player != null) {
				
				String path = player.photo_path;
				if (path.startsWith("http")) {
					mDraweeView.setImageURI(Uri.parse(path));
				} else {
					mDraweeView.setImageURI(Uri.parse(AvatarUrls.avatar90Url(path)));
				}
				mNameTextView.setText(player.name);
			}
			return view;
		}
	}
	
	/**
	 * Replaces the local list only when the server's list is strictly larger. For example, 2 local
	 * and 3 from the server replaces the list, while 2 or fewer is ignored, so players never drop
	 * out during the countdown. After a replace, the grid is shown if it was hidden, and the start
	 * button is enabled once more than one player is present.
	 */
	final void whenRequestPlayerOk(AdRespone model, PrepareAdapter mPrepareAdapter, GridView mGridView, Button mButton) {
		
		if (model != null && model.code == ResponseCode.NYX_CODE_SUCCESS && model.data != null) {
			if (model.data.players != null) {
				if (model.data.players.size() > mPreaparePlayers.size()) {
					mPreaparePlayers.clear();
							mPreaparePlayers.addAll(model.data.players);
							
							mPrepareAdapter.notifyDataSetChanged();
							
							if (mGridView.getVisibility() == View.GONE) {
								
								mGridView.setVisibility(View.VISIBLE);
							}
							
							if (mPreaparePlayers.size() > 1) {

								mButton.setEnabled(true);
							}
				}
			}
		}
	}
	
	/**
	 * Per-player names and off-screen ImageViews that serve only as image loader targets for the
	 * wheel. mLuckGuy is the player chosen by the result message, and the result and question
	 * dialogs read it.
	 */
	String[] mWheelViewPlayerNames;
	ImageView[] mImageViewTmp;
	private AdRespone.Player mLuckGuy;
	
	/**
	 * Opens the wheel for the players in a result message. It hides any invitation, refuses to
	 * start while a countdown runs, and sets a 3-second countdown. Non-players leave early. Names
	 * and avatars are built in message order, and the wheel spins when the countdown reaches zero.
	 */
	public void createAdventureWheelDialog(ChatMsgExt prepareAdventure) {
		
		if (mAdventureView != null) {
			mAdventureView.setVisibility(View.GONE);
		}
		// A positive count means a wheel countdown is already running, so a repeated result
		// message is ignored. The count returns to zero when its timer finishes or the wheel is dropped.
		if (mWheelViewCount > 0) {
			return;
		}
		mWheelViewCount = 3;
		final Dialog dialog = new Dialog(mContext, R.style.title_message_dialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_with_adventure_wheel, null, false);
		dialog.setContentView(view);
		WindowManager.LayoutParams p =dialog.getWindow().getAttributes();
		p.width = DoveboxApp.screenWidth * 4 / 5;
		dialog.getWindow().setAttributes(p);
		final WheelView mWheelView = (WheelView) view.findViewById(R.id.wheel);
		final TextView mCountTextView = (TextView) view.findViewById(R.id.time);
		
		TextView mTruthTextView = (TextView) view.findViewById(R.id.truth);
		mTruthTextView.setText(mType == 0 ? "真心话" : "大冒险");
		
		AdResultMessageBody ad = (AdResultMessageBody) prepareAdventure.getBodyInstance();
		// Only players of this round get the wheel
		if (ad.getPlayers() != null && DoveboxApp.getInstance().getAccount() != null) {
			int i = 0;
			// Example: for players [A, B, C] and account B, the loop stops at i = 1 and the wheel
			// opens. For account D, i reaches 3, the size, so the count is reset to 0 and a later
			// result message can still open a wheel. With no logged-in account the check is
			// skipped.
			for (; i < ad.getPlayers().size(); i++) {
				if (ad.getPlayers().get(i) != null && DoveboxApp.getInstance().getAccount().account_id == ad.getPlayers().get(i).account_id) {
					
					break;
				}
			}
			if (i == ad.getPlayers().size()) {
				mWheelViewCount = 0;
				return;
			}
		}
		mLuckGuy = ad.getLuckyGuy();
		
		mWheelViewPlayerNames = new String[ad.getPlayers().size()];
		final Bitmap[] bs = new Bitmap[ad.getPlayers().size()];
		mImageViewTmp = new ImageView[ad.getPlayers().size()];
		Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_round_avatar3);
		// Every slot starts with the bundled default avatar. The lucky player's slot index is
		// recorded; if no id matches, mLuckGuyIndex keeps its previous value, and if several
		// match, the last one wins.
		for (int i = 0; i < ad.getPlayers().size(); i++) {
		
			mWheelViewPlayerNames[i] = ad.getPlayers().get(i).name;
			if (ad.getPlayers().get(i).account_id == mLuckGuy.account_id) {
				mLuckGuyIndex = i;
			}
			bs[i] = b;
			mImageViewTmp[i] = new ImageView(mContext);
		}
		
		// Only paths that do not start with "http" are fetched, as 90px avatar URLs; "http" paths
		// keep the default picture. The index is captured per iteration so each completed load
		// fills its own slot. The wheel is then given the full arrays again so it redraws with the
		// new picture.
		for (int j = 0; j < mWheelViewPlayerNames.length; j++) {
			if (!ad.getPlayers().get(j).photo_path.startsWith("http")) {
				final int index = j;
				ImageLoader2.getInstance().displayImage(AvatarUrls.avatar90Url(ad.getPlayers().get(j).photo_path), mImageViewTmp[j], ImageOptions.avatarOptions(), new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						bs[index] = loadedImage;
						mWheelView.setData(mWheelViewPlayerNames, bs);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
		}
		
		// Gives the wheel names and default avatars right away, so it draws before any download
		// finishes.
		mWheelView.setData(mWheelViewPlayerNames, bs);
		
		// Ticks show 2, then 1, then 0. At zero the timer stops and the spin starts, about three
		// seconds after opening.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				
				mHandle.post(new Runnable() {
					
					@Override
					public void run() {
						
						mWheelViewCount--;
						mCountTextView.setText("" + mWheelViewCount);
						if (mWheelViewCount == 0) {
							
							timer.cancel();
							startAnimal(dialog, mWheelView);
						}
					}
				});
			}
		}, 1000, 1000);
		
		view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				wheelCancel(dialog, timer);
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					wheelCancel(dialog, timer);
				}
				return true;
			}
		});
		if (mContext != null && !((Activity)mContext).isFinishing()) {
			dialog.show();
		}
	}
	
	/**
	 * On confirmation, closes the wheel and stops its countdown. It sets the guard count back to 0
	 * so a later result message is accepted, and ends the round on the server.
	 */
	final void wheelCancel(final Dialog dialog, final Timer timer) {
		
		DialogUtil.createConfirmDialog(mContext, "真的要取消对话框吗?", new DialogUtil.LeftBtnListener() {

			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				timer.cancel();
				mWheelViewCount = 0;
				finishGame();
			}
		}, null).show();
	}

	/**
	 * Slot of the lucky player in mWheelViewPlayerNames; startAnimal turns it into the final
	 * angle.
	 */
	private int mLuckGuyIndex = 0;
	// Spins four full turns, minus the angle of the lucky player's slot
	final void startAnimal(final Dialog dialog, View wheelView) {
		
		float toAngal = 360 * 4;
		AccelerateDecelerateInterpolator atp = new AccelerateDecelerateInterpolator();
		// Example: with 4 players and index 2, singleA = 90 * 2 = 180, so the wheel turns from 0
		// to 1440 - 180 = 1260 degrees. With exactly 2 players the slot angle is halved: index 1
		// gives 90 instead of 180, and the wheel turns to 1350.
		float singleA = 360f / mWheelViewPlayerNames.length * mLuckGuyIndex;
		if (mWheelViewPlayerNames.length == 2) {
			
			singleA = 180f / mWheelViewPlayerNames.length * mLuckGuyIndex;
		}
		// Rotates about the view's center over 2.5 seconds with ease-in and ease-out. Fill-after
		// keeps the wheel at its final angle until the dialog closes.
		RotateAnimation anim = new RotateAnimation(0, toAngal - singleA, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(2500);
		anim.setFillAfter(true);
		anim.setInterpolator(atp);
		wheelView.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {

			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {

			}
			
			// The result dialog is opened only after the spin ends, and it reads the mLuckGuy
			// stored when the wheel opened.
			@Override
			public void onAnimationEnd(Animation arg0) {
				
				dialog.dismiss();
				createAdventureResultDialog();
			}
		});
	}
	
	/**
	 * Shows the chosen player with a 200px avatar for non-"http" paths, plus a prompt that matches
	 * mType. The question button is disabled when the chosen player is the current account, so
	 * only the other players go on to write a question.
	 */
	public void createAdventureResultDialog() {
		
		final Dialog dialog = new Dialog(mContext, R.style.title_message_dialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_with_adventure_result, null, false);
		dialog.setContentView(view);
		WindowManager.LayoutParams p =dialog.getWindow().getAttributes();
		p.width = DoveboxApp.screenWidth * 4 / 5;
		dialog.getWindow().setAttributes(p);
		SimpleDraweeView mHeadView = (SimpleDraweeView) view.findViewById(R.id.iamgeview);
		TextView mTitleTextView = (TextView) view.findViewById(R.id.textview);
		TextView mTextView = (TextView) view.findViewById(R.id.textview01);
		View mButtonView = view.findViewById(R.id.button);
		if (mLuckGuy.photo_path.startsWith("http")) {
			mHeadView.setImageURI(Uri.parse(mLuckGuy.photo_path));
		} else {
			mHeadView.setImageURI(Uri.parse(AvatarUrls.avatar200Url(mLuckGuy.photo_path)));
		}
		mTitleTextView.setText("*" + mLuckGuy.name + "*" + "悲剧了！");
		if (mType == 0) {
			mTextView.setText("快给TA出一道真心话的题吧~");
		} else {
			mTextView.setText("快给TA出一道大冒险的题吧~");
		}
		
		if (DoveboxApp.getInstance().getAccount() != null && mLuckGuy.account_id == DoveboxApp.getInstance().getAccount().account_id) {
			
			mButtonView.setEnabled(false);
		}
		
		mButtonView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				createAdventureQuestionDialog();
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				resultCancel(dialog);
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					resultCancel(dialog);
				}
				return true;
			}
		});
		if (mContext != null && !((Activity)mContext).isFinishing()) {
			dialog.show();
		}
	}
	
	/**
	 * The chosen player closes without confirming, and everyone else confirms first. Neither path
	 * calls finishGame, unlike cancelling the wheel or the question dialog.
	 */
	final void resultCancel(final Dialog dialog) {
		
		if (DoveboxApp.getInstance().getAccount() != null && mLuckGuy.account_id == DoveboxApp.getInstance().getAccount().account_id) {
			
			if (dialog != null && dialog.isShowing()) {
				
				dialog.dismiss();
			}
			
		} else {

			DialogUtil.createConfirmDialog(mContext, "真的要取消对话框吗?", new DialogUtil.LeftBtnListener() {
				
				@Override
				public void onClick(View v) {
					
					if (dialog != null && dialog.isShowing()) {
						
						dialog.dismiss();
					}
				}
			}, null).show();
		}
	}
	
	/**
	 * mStartId is the paging cursor for suggested questions: null on the first request, then taken
	 * from each successful response. mQuestionType is 0 when the suggestion list page is active
	 * and 1 for the free-text page.
	 */
	private Long mStartId;
	int mQuestionType;
	
	/**
	 * Two-page picker for the question sent to the chosen player. Page 0 lists server suggestions
	 * and page 1 holds a text editor. The tab views switch pages, and each page change recolors
	 * the two indicator lines and sets mQuestionType.
	 */
	public void createAdventureQuestionDialog() {
		mStartId = null;
		mQuestionType = 0;

		final Dialog dialog = new Dialog(mContext, R.style.title_message_dialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_with_adventure_question, null, false);
		dialog.setContentView(view);
		WindowManager.LayoutParams p =dialog.getWindow().getAttributes();
		p.width = DoveboxApp.screenWidth * 4 / 5;
		dialog.getWindow().setAttributes(p);
		final Button mButton = (Button) view.findViewById(R.id.button);
		final TextView mLeName = (TextView) view.findViewById(R.id.name);
		
		View mQuestionTouchView01 = view.findViewById(R.id.question01);
		View mQuestionTouchView02 = view.findViewById(R.id.question02);
		
		final View mLineView01 = view.findViewById(R.id.view01);
		final View mLineView02 = view.findViewById(R.id.view02);
		mLeName.setText("给‘" + mLuckGuy.name + "’出题");

		// The suggestion list is built in code with transparent 17px dividers. listQuestions is
		// shared with the adapter and with whenRequestAdventureOk.
		View questionVew01 = new ListView(mContext);
		((ListView)questionVew01).setDivider(new ColorDrawable(Color.TRANSPARENT));
		((ListView)questionVew01).setDividerHeight(17);
		final List<String> listQuestions = new ArrayList<String>();
		final QuestionAdapter adapter = new QuestionAdapter(listQuestions);
		((ListView)questionVew01).setAdapter(adapter);
		
		View questionVew02 = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_with_adventure_question_editview, null);
		final EditText mEditText = (EditText) questionVew02.findViewById(R.id.edittext);

		View[] views = new View[2];
		views[0] = questionVew01;
		views[1] = questionVew02;
		
		final ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mViewPager.setAdapter(new ViewAdapter(views));
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				if (arg0 == 0) {
					mQuestionType = 0;
					mLineView01.setBackgroundColor(Color.parseColor("#ED648E"));
					mLineView02.setBackgroundColor(Color.parseColor("#D5D5D5"));
					mButton.setEnabled(true);
				} else {
					mQuestionType = 1;
					mLineView02.setBackgroundColor(Color.parseColor("#ED648E"));
					mLineView01.setBackgroundColor(Color.parseColor("#D5D5D5"));
					mButton.setEnabled(true);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		mQuestionTouchView01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mQuestionType = 0;
				mViewPager.setCurrentItem(0);
			}
		});
		
		mQuestionTouchView02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mQuestionType = 1;
				mViewPager.setCurrentItem(1);
			}
		});
		
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// In list mode, the loop picks the entry at the adapter's tap index, unless that
				// is the last entry, which isEditPan reports. With the initial tap index of -1, or
				// the last index, the question stays null and a toast asks for text. Example: with
				// 5 suggestions and tap index 4, nothing is sent.
				if (mQuestionType == 0) {
					
					String question = null;
					for (int i = 0; i < listQuestions.size(); i++) {
						if (adapter.getTap() == i) {
							if (!adapter.isEditPan(i)) {
								question = listQuestions.get(i);
							}
						}
					}
                    if (question == null) {
                    	
                        CustomToast.showMessage("问题不能空");
						return;
					}
					sendQuestionAdventureMsg(question);
                    dialog.dismiss();
					
				} else {
					
					// Free-text mode trims the input, so whitespace-only text counts as empty and
					// is rejected.
					String str = mEditText.getText().toString().trim();
					if (TextUtils.isEmpty(str)) {
						
                        CustomToast.showMessage("问题不能空");
						return;
					} else {

						sendQuestionAdventureMsg(str);
					}
					dialog.dismiss();
				}
			}
		});
		
		((ListView)questionVew01).setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Tapping a row sends that suggestion at once, including the last row, and closes the
			// dialog.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				sendQuestionAdventureMsg(listQuestions.get(arg2));
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				questionCancel(dialog);
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					questionCancel(dialog);
				}
				return true;
			}
		});
		
		// Fetches the first page before showing; the list stays empty until the response arrives.
		requestAdventure(listQuestions, adapter);

		if (mContext != null && !((Activity)mContext).isFinishing()) {
			dialog.show();
		}
	}
	
	/**
	 * Sends the current cursor and mType, so suggestions match the game type. Only successful
	 * responses are forwarded.
	 */
	final void requestAdventure(final List<String> listQuestions, final QuestionAdapter adapter) {
		NyxApiClient.getInstance().getAdventureQuestions(mStartId, mType).enqueue(new NyxCallback<AdRespone>() {
			
			@Override
			public void onSuccess(AdRespone model, boolean offline) {
				
				whenRequestAdventureOk(model, listQuestions, adapter);
			}
		});
	}
	
	/**
	 * On confirmation, closes the picker and ends the round on the server.
	 */
	final void questionCancel(final Dialog dialog) {
		
		DialogUtil.createConfirmDialog(mContext, "真的要放过TA吗?", new DialogUtil.LeftBtnListener() {

			@Override
			public void onClick(View v) {
				
				if (dialog != null && dialog.isShowing()) {
					
					dialog.dismiss();
				}
				finishGame();
			}
		}, null).show();
	}
	
	// sendMessage

	final void sendQuestionAdventureMsg(String text) {

		// The question message carries the game type, the text and the chosen player as its
		// target.
		AdQuestionMessageBody body = new AdQuestionMessageBody();
		body.setType(mType);
		body.setQuestion(text);
		body.setPlayer(mLuckGuy);
		MqMsgSendHelper.sendQuestionAdventureMqMsg(body);
	}
	
	/**
	 * Ends the round on the server. The success body is ignored, and failures get only
	 * NyxCallback's base handling.
	 */
	final void finishGame() {

		NyxApiClient.getInstance().finishAdventure(mRoomId).enqueue(new NyxCallback<BaseModel>() {

			@Override
			public void onSuccess(BaseModel model, boolean offline) {
			}
		});
	}
	
	/**
	 * Pager adapter over a fixed array of views. Each page's key object is the view itself, so
	 * isViewFromObject compares identity.
	 */
	private class ViewAdapter extends PagerAdapter {

		View[] mViews;
		public ViewAdapter(View[] views) {
			mViews = views;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView(mViews[position]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mViews[position]);
			
			return mViews[position];
		}

		@Override
		public int getCount() {
			return mViews.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
	
	/**
	 * List adapter over the shared question list. Callers change that list and then call
	 * notifyDataSetChanged. mTapIndex is -1 until setTap chooses a row, and only that row renders
	 * as selected.
	 */
	private class QuestionAdapter extends BaseAdapter {

		List<String> mQuestions;

		private int mTapIndex = -1;

		public QuestionAdapter(List<String> list) {
			mQuestions = list;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			if (arg1 == null) {
				
				arg1 = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_list_item_question, null);
			}
			
			TextView textview = (TextView) arg1.findViewById(R.id.text);
			View v = arg1.findViewById(R.id.root);
			String text = mQuestions.get(arg0);
			textview.setText(text);
			if (arg0 == mTapIndex) {
				
				v.setSelected(true);
			} else {
				
				v.setSelected(false);
			}

			return arg1;
		}

		@Override
		public int getCount() {

			return mQuestions.size();
		}

		@Override
		public Object getItem(int arg0) {

			return mQuestions.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}
		
		public void setTap(int index) {

			mTapIndex = index;
			notifyDataSetChanged();
		}

		/**
		 * True only for the last index. On an empty list the last index is -1, which matches the
		 * initial tap index.
		 */
		public boolean isEditPan(int index) {
			if (index == mQuestions.size() -1) {
				return true;
			}
			return false;
		}
		
		public int getTap() {
			return mTapIndex;
		}
	}
	
	/**
	 * A response with no questions only shows a toast and leaves both the list and the cursor as
	 * they were. Otherwise the cursor advances to the response's startId, and the list is
	 * replaced, not appended, before the adapter refreshes.
	 */
	final void whenRequestAdventureOk(AdRespone model, List<String> listQuestions, QuestionAdapter adapter) {
		
		if (model != null && model.code == ResponseCode.NYX_CODE_SUCCESS && model.data != null) {
			if (model.data.questions == null || model.data.questions.size() == 0) {
				CustomToast.showMessage("已经到底了哦~自己写问题吧");
			} else {

				mStartId = model.data.startId;
				
				listQuestions.clear();
				for (AdRespone.Question question : model.data.questions) {

					listQuestions.add(question.question);
				}
				
				adapter.notifyDataSetChanged();
			}
		}
	}
}
