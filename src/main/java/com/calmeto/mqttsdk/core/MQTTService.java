/*
 * Runs one MQTT client connection inside an Android service and passes its events to
 * MQTTMessageEventHandler. Callers bind to get the MQTTAdapter stub, which connects, subscribes
 * and publishes, or they send START, STOP and KEEPALIVE intents that onStartCommand dispatches.
 * Network calls are posted to the single mConnHandler thread, which also runs the delayed
 * reconnects scheduled after a lost connection. A repeating AlarmManager alarm sends KEEPALIVE
 * intents back to the service while it is connected. The flags mStarted, isConnecting and
 * isConnectingAuto, the retry counter and the stored credentials are shared by the connect,
 * reconnect and keep-alive paths.
 */
package com.calmeto.mqttsdk.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.calmeto.im.core.common.protobuf.pb.MessageProto$MessageInfoMsg;
import com.calmeto.mqttsdk.MQTTAdapter;
import com.calmeto.mqttsdk.httputil.HttpRequestListener;
import com.calmeto.mqttsdk.receiver.MessageArrivedReceiver;
import com.calmeto.mqttsdk.receiver.TriggerReceiver;
import com.calmeto.mqttsdk.utils.LogUtil;
import com.calmeto.mqttsdk.utils.MQTTPacketUtil;
import com.calmeto.mqttsdk.utils.Null;
import com.calmeto.mqttsdk.utils.PortPicker;
import com.calmeto.mqttsdk.utils.StringUtils;

import java.util.Locale;

import org.mqtt.client.library.api.protocol.packet.ReceivedMessage;
import org.eclipse.paho.client.mqttv3.ext.ExtMqttCallback;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.ext.ExtMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.ext.ExtMqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.mqtt.client.library.api.PublishedMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.mqtt.client.library.api.util.ByteArrayUtil;

public class MQTTService extends Service implements ExtMqttCallback, IMqttActionListener {

    /**
     * Handled only by mConnHandler, which runs reconnectAuto. connectionLost queues it 3 s later,
     * and a kick-off message on topic 10002 removes it before it runs.
     */
    private static final int MSG_RECONNECT_ON_CONN_LOS = 0x101;
    ExtMqttAsyncClient mClient;
    ExtMqttConnectOptions mOpts;
    /**
     * Set true only in the connect onSuccess callback and false in stop, so isConnected reports
     * false while a connect is still in flight.
     */
    boolean mStarted = false;// Did we invoked start?
    
    private MQTTAdapter.Stub mMQTTAdapter;
    private org.eclipse.paho.client.mqttv3.persist.MemoryPersistence mMemStore;
    private MqttDefaultFilePersistence mDataStore;
    private MqttTopic mKeepAliveTopic;
    private AlarmManager mAlarmManager;
    private ConnectivityManager mConnectivityManager;
    private TriggerReceiver mTriggerReceiver = null;
    private MessageArrivedReceiver mMessageArrivedReceiver = null;
    /**
     * Stored by setAuthorInfo and read again by every reconnect path. userName is also the topic
     * subscribed after connect and the prefix added to each published payload.
     */
    long userName;
    String password, enryptIdentity;
    /**
     * Counts the attempts made by reconnectIfNecessary against MQTTConfig.CONNECT_RETRY_TIMES. It
     * is reset to 0 on a successful connect and by the adapter's reconnectIfNecessary.
     */
    int reConnectTimes = 0;
    /**
     * True from the start of doConnectTask until the connect succeeds, fails or throws. While it
     * is set, the reconnect paths do not start another connect.
     */
    boolean isConnecting = false;
    Handler mConnHandler;
    MQTTMessageEventHandler mMQTTMessageEventHandler;
    /**
     * Keeps reconnectAuto from queuing more than one delayed reconnect at a time. The queued
     * runnable clears it when it runs.
     */
    boolean isConnectingAuto = false;
    /**
     * Set when a kick-off message arrives, so that the next connectionLost skips its notification
     * and reconnect exactly once.
     */
    private boolean isKickOff = false;

    
    /**
     * All three helpers send an explicit intent to this service. The action strings must match the
     * ones compared in onStartCommand.
     */
    public static void actionStart(Context ctx) {
    	Intent intent = new Intent(ctx, MQTTService.class);
    	intent.setAction("MqttService.START");
    	ctx.startService(intent);
    }
    
    public static void actionStop(Context ctx) {
    	Intent intent = new Intent(ctx, MQTTService.class);
    	intent.setAction("MqttService.STOP");
    	ctx.startService(intent);
    }
    
    public static void actionKeepalive(Context ctx) {
    	Intent intent = new Intent(ctx, MQTTService.class);
    	intent.setAction("MqttService.KEEPALIVE");
    	ctx.startService(intent);
    }
    
    /**
     * Restores the config, builds the connect options and the handler thread, and registers the
     * trigger receiver, all before any START intent is handled.
     */
    @Override
	public void onCreate() {
		super.onCreate();
		
		MQTTConfig.restoreConfig(this.getApplicationContext());
        // DEVICE_ID is the default MQTT client id. doConnectTask replaces it with enryptIdentity
        // when one is given.
        MQTTConfig.DEVICE_ID = String.format("a_%s", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        // The one worker thread serialises connect, disconnect, subscribe and publish calls so
        // that they stay off the main thread.
        HandlerThread handlerThread = new HandlerThread("MqttService[MqttService]");
		handlerThread.start();
		mConnHandler = new Handler(handlerThread.getLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                        case MSG_RECONNECT_ON_CONN_LOS:
                            reconnectAuto();
                            break;
                        default:
                            break;
                        }
                    }
                    
                };
		mDataStore = new MqttDefaultFilePersistence(this.getCacheDir().getAbsolutePath());
		
		mOpts = new ExtMqttConnectOptions();
		// With a persistent session the broker keeps this client id's subscriptions and queued QoS
		// 1 messages across reconnects.
		mOpts.setCleanSession(false);
		// The value is in seconds. startKeepAlives multiplies the same value by 1000 to get the
		// alarm period.
		mOpts.setKeepAliveInterval(MQTTConfig.MQTT_KEEP_ALIVE); // send keep-alive message
		// limit of messages in flight
		mOpts.setMaxInflight(4);
		
		mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		mMQTTMessageEventHandler = MQTTMessageEventHandler.getInstance();
		mMQTTMessageEventHandler.init(this);
		// createMQTTAdapter builds the stub only once, so the second call from onBind returns the
		// same instance.
		createMQTTAdapter();
		// The receiver is unregistered in both stop and onDestroy. The second unregister throws
		// for a receiver that is no longer registered, which is why both calls are wrapped.
		registerTriggerFilter();
		
	}
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A null intent is ignored. Any other non-empty action only reconnects when the network is
        // up and the client is not connected.
        if (intent != null) {
            String action = intent.getAction();
            LogUtil.d("Received action of " + action);
            if (StringUtils.isEmpty(action)) {
                LogUtil.d("Starting service with no action\n Probably from a crash");
            } else {
                if (action.equals("MqttService.START")) {
                    LogUtil.d("Received ACTION_START");
                    start();
                } else if (action.equals("MqttService.STOP")) {
                    stop();
                } else if (action.equals("MqttService.KEEPALIVE")) {
                    keepAlive();
                } else if (isNetworkAvailable() && !isConnected()) {
                    LogUtil.d("reconnectAuto if necessary");
                    reconnectAuto();
                }
            }
        }

        // If the process is killed, the system restarts the service and delivers the last intent
        // again, so a START or KEEPALIVE is replayed.
        return Service.START_REDELIVER_INTENT;
    }

	@Override
	public IBinder onBind(Intent intent) {
		// The singleton handler is re-initialised with this service on each bind before the stub
		// is returned.
		this.createMQTTAdapter();
		mMQTTMessageEventHandler = MQTTMessageEventHandler.getInstance();
		mMQTTMessageEventHandler.init(this);
		return mMQTTAdapter;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.d("onUnbind");
		// Unbinding disconnects the client and then stops the service as well.
		this.stop();
		this.stopSelf();
		return super.onUnbind(intent);
	}


	@Override
	public void onDestroy() {
		LogUtil.d("onDestroy");
		// Each teardown step sits in its own try, so a failure in stop cannot skip unregistering
		// the receiver or super.onDestroy.
		try{
			this.stop();
		}catch(Throwable t){
			
		}
		try{
			if (!Null.isNull(mTriggerReceiver)) {
				unregisterReceiver(mTriggerReceiver);
			}
		}catch(Throwable t){
			
		}
		super.onDestroy();
	}

	

	/**
	 * Start MQTT Client
	 */
	private synchronized void start() {
		// mStarted becomes true only after a successful connect. A START that arrives during an
		// in-flight connect therefore gets past this check.
		if (mStarted) {
			LogUtil.d("Attempt to start while already started");
			return;
		}
        // Cancels any alarm left from an earlier run. The connect onSuccess callback schedules it
        // again.
        if (hasScheduledKeepAlives()) {
            stopKeepAlives();
        }

        // A freshly created service has userName 0 and no password, so START does nothing until a
        // bound caller has connected once.
        if (userName > 0 && !StringUtils.isEmpty(password)) {
            doConnect(userName, password, enryptIdentity, false);
        }
	}

    /**
     * Stop MQTT Client
     */
    final synchronized void stop() {

        // Send the stop message to the Handler on the MQTT Thread. Note that
        // due to separate threads the message could be delivered AFTER
        // the Threadhas completed the stop procedure and exited.
        // Which is why check the state as well.

        if (mStarted == false) {
            LogUtil.d("Attemtpign to stop connection that isn't running");
            return;
        }
        // mStarted is cleared before the disconnect is posted, so isConnected returns false at
        // once, even while the client is still closing.
        mStarted = false;
        stopKeepAlives();

        if (mClient != null) {
            // The disconnect runs on the worker thread. mClient is set to null whether it succeeds
            // or throws.
            mConnHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mClient.disconnect();
                        mClient = null;

                    } catch (MqttException e) {
                        e.printStackTrace();
                        mClient = null;

                    }
                }
            });
        }

        try {
            if (!Null.isNull(mTriggerReceiver)) {
                unregisterReceiver(mTriggerReceiver);
            }
        } catch (Throwable e) {
            if (!Null.isNull(e)) {
                if (MQTTConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * In anonymous mode with a unique identity, the credentials are stored and the identity is
     * registered over HTTP first. doConnectTask then runs from the success callback. Otherwise the
     * connect starts directly. The manually flag is passed on to the connect events.
     */
    final synchronized void doConnect(final long userName, final String password, String enryptIdentity, final boolean manually) {
    	String mUniqueIdentity = MQTTAgent.getInstance().mUniqueIdentity;
    	if (MQTTAgent.getInstance().isAnonymous && !TextUtils.isEmpty(mUniqueIdentity)) {
    		setAuthorInfo(userName, password, enryptIdentity);
    		this.checkAnonymousAndRequest();
    	} else {
    		this.doConnectTask(userName, password, enryptIdentity, manually);
    	}
    }

    /**
     * Connect to MQTT server
     */
    final void doConnectTask(final long userName, final String password, String enryptIdentity, final boolean manually) {

        // The connect flag is raised before any early return. The exception path below clears it
        // again.
        isConnecting = true;
        setAuthorInfo(userName, password, enryptIdentity);

        // Unless offline, the port is picked from the identity string. With enryptIdentity null
        // and userName 42, PortPicker receives "42".
        String identityStr = (enryptIdentity != null ? enryptIdentity : String.valueOf(userName));

        int mPort = MQTTConfig.IS_OFFLINE ? MQTTConfig.MQTT_PORT : PortPicker.pickPort(MQTTConfig.MQTT_PORT, MQTTConfig.MQTT_PORT_ARRAY,
                identityStr);


        String uri = String.format(Locale.US, "tcp://%s:%d", MQTTConfig.MQTT_BROKER, mPort);
        LogUtil.d("Connecting with URL: " + uri);
        String clientId = MQTTConfig.DEVICE_ID;
        if (enryptIdentity != null) {
            clientId = enryptIdentity;
        }
        try {
            if (mDataStore == null) {
                mDataStore = new MqttDefaultFilePersistence(this.getCacheDir().getAbsolutePath());
            }
            // Any previous client is disconnected before it is replaced, so the service holds only
            // one client at a time.
            if (mClient != null) {
                try {
                    mClient.disconnect();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            mClient = new ExtMqttAsyncClient(uri, clientId, null);
            mClient.setCallback(this);
        } catch (MqttException e1) {

            e1.printStackTrace();
            isConnecting = false;
            return;
        }

        // A normal login sends the numeric user name as the MQTT user name. Anonymous mode sends
        // the encrypted identity instead.
        if (userName >= 0 && !TextUtils.isEmpty(password) && !MQTTAgent.getInstance().isAnonymous) {
            mOpts.setUserName(String.valueOf(userName));
        } else if (MQTTAgent.getInstance().isAnonymous) {
            mOpts.setUserName(enryptIdentity);
        }
        // mOpts is reused across connects. A null password therefore leaves the password from an
        // earlier connect in the options.
        if (password != null) {
            mOpts.setPassword(password.toCharArray());
        }

        if (!Null.isNull(enryptIdentity)) {
            mOpts.setIdentity(enryptIdentity);
        }
        LogUtil.d(String.format("userName:%s, password: %s, manually:%s", mOpts.getUserName(), mOpts.getPassword(), manually));

        // Connect to MQTT Broker
        mConnHandler.post(new Runnable() {
                                @Override
            public void run() {
                try {
                    if (mClient == null) {
                        // TODO exit service
                        return;
                    }

                    // The connect is asynchronous. Only its callbacks clear isConnecting on the
                    // normal path, and only onSuccess sets mStarted.
                    mClient.connect(mOpts, null, new IMqttActionListener() {

                                public void onSuccess(IMqttToken asyncActionToken) {

                                    isConnecting = false;
                                    isConnectingAuto = false;
                                    reConnectTimes = 0;
                                    mStarted = true;
                                    try {
                                        startKeepAlives();

                                        // Subscribes at QoS 1 to the decimal user name as a topic.
                                        // For userName 42 the topic is "42".
                                        mClient.subscribe(String.valueOf(userName), 1);

                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    mMQTTMessageEventHandler.onMQTTConnectSuccess(manually);
                                }

                                public void onFailure(IMqttToken asyncActionToken, Throwable e) {

                                    LogUtil.d("connect faild onFailure");
                                    isConnecting = false;
                                    mMQTTMessageEventHandler.onMQTTConnectFailed(e, manually);

                                }
                            });

                } catch (final MqttException e1) {
                    e1.printStackTrace();
                    isConnecting = false;

                }

            }
        });

    }

    /**
     * The first alarm fires one period from now and then repeats. A keep-alive of 60 gives an
     * alarm every 60000 ms. It uses the same component, action and request code 0 as
     * stopKeepAlives and hasScheduledKeepAlives, so all three refer to one PendingIntent.
     */
    private void startKeepAlives() {
        Intent i = new Intent();
        i.setClass(this, MQTTService.class);
        i.setAction("MqttService.KEEPALIVE");
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + MQTTConfig.MQTT_KEEP_ALIVE * 1000L, MQTTConfig.MQTT_KEEP_ALIVE * 1000L, pi);
    }

    /**
     * The cancel only matches because this PendingIntent is built exactly like the one in
     * startKeepAlives.
     */
    final void stopKeepAlives() {
        Intent i = new Intent();
        i.setClass(this, MQTTService.class);
        i.setAction("MqttService.KEEPALIVE");
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        mAlarmManager.cancel(pi);
    }

    /**
     * send an MQTT PingReq packet. If connection is dropped, attempt reconnect.
     */
    private synchronized void keepAlive() {
        // sendKeepAlive writes no packet; it only throws when isConnected is false. Because this
        // branch is taken only when connected, the reconnect below runs only if the connection
        // drops between this check and the posted runnable.
        if (isConnected()) {
            mConnHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        sendKeepAlive();
                    } catch (MqttConnectivityException e) {
                        e.printStackTrace();
                        reconnectIfNecessary();
                        LogUtil.d("connect faild reconnectIfNecessary keepAlive");
                    } catch (MqttPersistenceException e) {
                        e.printStackTrace();
                        stop();
                    } catch (MqttException e){
                        e.printStackTrace();
                        stop();
                    }

                }
            });

        } else {
            LogUtil.d("connection los");
        }

    }

    final synchronized void reconnectIfNecessary() {
        LogUtil.d("reconnectIfNecessary");

        // Once the counter reaches the limit, each later call only reports a failure. With a limit
        // of 3, the fourth call fails without retrying. The counter grows even when the connection
        // turns out to be up.
        if (reConnectTimes >= MQTTConfig.CONNECT_RETRY_TIMES) {
            mMQTTMessageEventHandler.onConnectFail();
        } else if (!isConnecting) {
            reConnectTimes++;
            if (!isConnected()) {
                doConnect(userName, password, enryptIdentity, true);
            }
        }
    }

    /**
     * Queues at most one connect 5 s later. The state is checked again when it runs, since a
     * connect may have started or finished in the meantime.
     */
    final synchronized void reconnectAuto() {
        if (isConnectingAuto) {
            return;
        }
        isConnectingAuto = true;
        LogUtil.d("reconnectAuto");
        if (isConnecting) {
            isConnectingAuto = false;

        } else if (!isConnected()) {
            LogUtil.d("reconnectAuto start");
            mConnHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isConnectingAuto = false;
                    // Automatic reconnects pass manually as false, which separates them from
                    // user-started reconnects in the events.
                    if (!isConnecting && !isConnected()) {
                        doConnect(userName, password, enryptIdentity, false);
                    }
                }
            }, 5000L);
        } else {
            isConnectingAuto = false;
            LogUtil.d("do not need reconnect");
        }

    }

    /**
     * Returns false when there is no active network at all.
     */
    final boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo == null ? false : activeNetworkInfo.isConnected();
    }

    /**
     * Returns true only when a connect has succeeded (mStarted) and the client itself reports that
     * it is connected. A mismatch between the two is logged.
     */
    final boolean isConnected() {
        boolean isConnected = false;
        if (mStarted) {
            if (mClient != null && !mClient.isConnected()) {
                LogUtil.d("Mismatch between what we think is connected and what is connected");
            }
        }
        if (mClient != null && mStarted && mClient.isConnected()) {
            isConnected = true;
        }
        return isConnected;
    }

    /**
     * Carries no payload logic; its only effect is the exception thrown when isConnected is false.
     */
    final synchronized void sendKeepAlive() throws MqttConnectivityException, MqttPersistenceException, MqttException {
        if (!isConnected()) {
            throw new MqttConnectivityException();
        }
    }

    // Checks if there are any scheduled keep alive messages and returns true if
    // there are
    private synchronized boolean hasScheduledKeepAlives() {
        // With FLAG_NO_CREATE the lookup returns null when no matching PendingIntent exists. A
        // non-null result means one exists; it does not query the alarm itself.
        Intent i = new Intent();
        i.setClass(this, MQTTService.class);
        i.setAction("MqttService.KEEPALIVE");
        PendingIntent checkPI = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_NO_CREATE);
        return checkPI != null;
    }
    
    /**
     * The client library calls this after an unexpected drop, and the service reconnects only when
     * the network is up.
     */
    @Override
	public void connectionLost(Throwable cEx) {
        // After a kick-off the connection loss is swallowed once: no event, no alarm cancel and no
        // reconnect.
        if(isKickOff ){
           isKickOff = false;
           return;
        }
		LogUtil.d("connect faild connectionLost");
		mMQTTMessageEventHandler.onConnectionLos(cEx);
		stopKeepAlives();
		// mStarted is still true, but the client is down, so isConnected is false. The client is
		// then discarded and a reconnect is queued. The 3 s delay here plus the 5 s delay in
		// reconnectAuto means a new connect starts about 8 s after the loss.
		if (isNetworkAvailable() && !isConnected()) {
		    try {
                mClient.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
		    mClient = null;
			mConnHandler.sendEmptyMessageDelayed(MSG_RECONNECT_ON_CONN_LOS, 3 * 1000);
		}
	}
    
    @Override
    public void messageArrived(String topic, PublishedMessage message) throws Exception {
        // The payload is decoded with the platform charset only for the log line.
        LogUtil.d("  Topic:\t" + topic + "  Message:\t" + new String(message.getPayload()) + "  QoS:\t" + message.getQos());
        try {
            mMQTTMessageEventHandler.onMQTTMessageArrived(topic, message);
        } catch (Throwable t) {
            LogUtil.e(t.toString());
        }
    }

    @Override
    public void messageArrived(String topic, ReceivedMessage message) throws Exception {
        LogUtil.d("  Topic:\t" + topic + "  Message:\t" + new String(message.getPayloadBytes()));
        
        // Only topic "10002" is checked for kick-off. A parse error is swallowed, so the message
        // is still forwarded to the handler below.
        if(String.valueOf(10002).equals(topic)){
            try{
            byte[] payload = message.getPayloadBytes();
            // the first 8 bytes of the payload precede the general message
            if(MQTTPacketUtil.parseGeneralMsg(ByteArrayUtil.range(payload, 8, payload.length)).getType() == 100004){
                // Removing the queued reconnect matters when the loss arrived first; isKickOff
                // covers the case where the loss arrives after this message.
                isKickOff = true;
                mConnHandler.removeMessages(MSG_RECONNECT_ON_CONN_LOS);
            }
            }catch(Throwable t){
                
            }
            
            
        }
        try {
            mMQTTMessageEventHandler.onMQTTMessageArrived(topic, message);
        } catch (Throwable t) {
            LogUtil.e(t.toString());
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
        try {
            // The command type is mapped from the response type (9 is enter room, 11 is exit room)
            // or from topic "5004" (fetch room list). Any other case passes null. sendType is the
            // first payload byte, or 0 for an empty payload.
            String topic = deliveryToken.getTopics()[0];
            LogUtil.d("deliveryComplete:topic:"+topic);
            byte type = deliveryToken.getResponse().getType();
            LogUtil.d("deliveryComplete:type:"+type);
            byte[] msgPayload = deliveryToken.getResponse().getPayload();
            LogUtil.d("deliveryComplete:payload:" + msgPayload);
            int messageId = deliveryToken.getResponse().getMessageId();
            byte sendType = msgPayload != null && msgPayload.length > 0 ? msgPayload[0] : (byte) 0;
            MQTTDeliveryToken tokenResult = new MQTTDeliveryToken(topic, messageId, type, sendType);
            MQTTCommandType mqttCommandType = null;
            if (type == 9) {
                mqttCommandType = MQTTCommandType.ENTER_ROOM;
            } else if (type == 11) {
                mqttCommandType = MQTTCommandType.EXIT_ROOM;
            } else if (String.valueOf(5004).equals(topic)) {
                mqttCommandType = MQTTCommandType.FETCH_ROOM_LIST;
            } 
            mMQTTMessageEventHandler.onMQTTMessageDeliverySuccess(tokenResult,mqttCommandType);
            
        } catch (Throwable t) {
        	if (!Null.isNull(t)) {
                t.printStackTrace();
            }
            LogUtil.e(t.toString());
        }
    }

    /**
     * A call with userName 0 and an empty password keeps the stored credentials.
     * connectAnonymous(0, "x") therefore connects with "x" but leaves "x" unstored for later
     * reconnects.
     */
    private void setAuthorInfo(long userName, String password, String enryptIdentity) {
        if (0 == userName && StringUtils.isEmpty(password)) {
            return;
        }
        this.userName = userName;
        this.password = password;
        this.enryptIdentity = enryptIdentity;
    }


    /**
     * The stub forwards each remote call to the service. Send calls report a sending event first,
     * then either an immediate failure or a post to the worker thread.
     */
    private void createMQTTAdapter() {
        if (Null.isNull(mMQTTAdapter)) {
            mMQTTAdapter = new MQTTAdapter.Stub() {

                @Override
                public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

                }

                @Override
                public void connectAnonymous(long userName, String tempAuth) throws RemoteException {
                    // This checks the stored credentials, not the arguments, so an anonymous call
                    // while already connected counts as a repeat login.
                    boolean isLogin = hasLogin(MQTTService.this.userName, MQTTService.this.password);
                    if (!isLogin) {
                        mMQTTMessageEventHandler.onConnect();
                        if (!isNetworkAvailable()) {
                            mMQTTMessageEventHandler.onConnectFail();
                        } else {
                            if (!isConnected()) {
                                doConnect(userName, null, tempAuth, true);
                            }
                        }
                    }
                }

                @Override
                public void connect(final long userName, final String password) throws RemoteException {
                    boolean isLogin = hasLogin(userName,  password);
                    if (!isLogin) {
                        mMQTTMessageEventHandler.onConnect();
                        if (!isNetworkAvailable()) {
                            mMQTTMessageEventHandler.onConnectFail();
                        } else {
                            // Switching between two non-zero user ids reconnects even while
                            // connected. The old client is disconnected in doConnectTask. With the
                            // same user, it connects only when not connected.
                            if (0 != MQTTService.this.userName && 0 != userName && MQTTService.this.userName != userName) {
                                doConnect(userName, password, null, true);
                            } else {
                                if (!isConnected()) {
                                    doConnect(userName, password, null, true);
                                }
                            }
                        }
                    }
                }

                @Override
                public void reconnectIfNecessary() {
                    // A manual reconnect restores the full retry budget before trying again.
                    reConnectTimes = 0;
                    mMQTTMessageEventHandler.onConnect();
                    MQTTService.this.reconnectIfNecessary();
                    LogUtil.d("connect faild reconnectIfNecessary human");
                }

                @Override
                public void disconnect() throws RemoteException {
                    stop();
                }

                @Override
                public void subscribe(final int topic, final int commandType) throws RemoteException {
                    // The start event is always sent before the connection check, so every
                    // subscribe reports a start and, when offline, a failure straight after it.
                    MQTTService.this.handMsgDeliveryStart(topic,null,commandType);
                    if(!isConnected() || !isNetworkAvailable()){
                        handMsgDeliveryError(topic,null,commandType);
                    }else{
                            if (!Null.isNull(mClient)) {
                                mConnHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mClient.subscribe(String.valueOf(topic));
                                        } catch (final MqttException mEx) {
                                            mEx.printStackTrace();
                                            handMsgDeliveryError(topic,null,commandType);
                                 
                                        }
                                    }
                                });
                                
                            }
                    }
                }

                @Override
                public void unSubscribe(final int topic, final int commandType) throws RemoteException {
                    // This follows the same order as subscribe: a start event first, then a
                    // failure when offline or when the client throws.
                    MQTTService.this.handMsgDeliveryStart(topic,null,commandType);
                    if(!isConnected() || !isNetworkAvailable()){
                        handMsgDeliveryError(topic,null,commandType);
                    }else{
                               if (!Null.isNull(mClient)) {
                                   mConnHandler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           try {
                                               mClient.unsubscribe(String.valueOf(topic));
                                           } catch (final MqttException mEx) {
                                               mEx.printStackTrace();
                                               handMsgDeliveryError(topic,null,commandType);
                                    
                                           }
                                       }
                                   });
                                   
                               }
                    }
                }

                @Override
                public void ping() throws RemoteException {
                	// This only logs; the client library sends the pings itself based on the
                	// keep-alive interval.
                	LogUtil.d("ping, mqtt sdk will invoke that automatic");
                }

                @Override
                public void publish(final int topic, final byte[] messageInBytes, final int msgId,final int commandType) throws RemoteException {
                    // The start event is built from the raw payload, without the user-name prefix
                    // that is added below.
                    MQTTService.this.handMsgDeliveryStart(topic,messageInBytes,commandType);
                    if(!isConnected() || !isNetworkAvailable()){
                        handMsgDeliveryError(topic,messageInBytes,commandType);
                    }else{
                            if (!Null.isNull(mClient)) {
                                mConnHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                        	// A null payload is sent as one zero byte, and every
                                        	// payload is prefixed with this service's stored
                                        	// userName. The message is published at QoS 1, not
                                        	// retained, with the caller's msgId.
                                        	byte[] tempMsg = (messageInBytes == null ? new byte[] {(byte) 0} : messageInBytes);
                                        	// the sender's user name is prefixed to the message
                                        	byte[] finalMsg = ByteArrayUtil.concat(ByteArrayUtil.fromLong(MQTTService.this.userName), tempMsg);
                                            // mClient is checked again because stop or
                                            // connectionLost may have set it to null after the
                                            // runnable was posted.
                                            if(mClient != null){
                                                mClient.publish(String.valueOf(topic), finalMsg, 1, false, msgId);
                                            }else{
                                                handMsgDeliveryError(topic,messageInBytes,commandType);
                                            }
                                            
                                        } catch (final MqttException mEx) {
                                            mEx.printStackTrace();
                                            handMsgDeliveryError(topic,messageInBytes,commandType);
                                 
                                        }
                                    }
                                });
                                
                            }
                    }
                }
                
                @Override
                public boolean isConnected() throws RemoteException {
                    return MQTTService.this.isConnected();
                }

            };
        }

    }

    /**
     * Returns true only when connected with the same user and the same non-empty password. It also
     * fires the repeat-connect event as a side effect.
     */
    final boolean hasLogin(long userName, String password) {
        if (isConnected() && MQTTService.this.userName == userName && !StringUtils.isEmpty(MQTTService.this.password) && MQTTService.this.password.equals(password)) {
            mMQTTMessageEventHandler.onConnetctRepeat();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Non-message commands report a command failure with the enum for their int value. For
     * SEND_MSG the payload is parsed as MessageInfoMsg, and a null, empty or unparsable payload
     * produces no event.
     */
    final void handMsgDeliveryError(int topic, final byte[] messageInBytes,int commandType){
    	if(commandType != MQTTCommandType.SEND_MSG.getValue()){
    		mMQTTMessageEventHandler.onCommandDeliveryFail(topic,MQTTCommandType.valueOf(commandType));
    	
    	}else{
    		 if(messageInBytes != null && messageInBytes.length > 0){
    			try {
					MessageProto$MessageInfoMsg messageInfo = MessageProto$MessageInfoMsg.parseFrom(messageInBytes);
					mMQTTMessageEventHandler.onMQTTMessageDeliveryFail(topic, messageInfo);
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
				}
    		 }
    	}
    }
    
    /**
     * This mirrors handMsgDeliveryError's dispatch, but sends the "sending" events instead of the
     * failure events.
     */
    final void handMsgDeliveryStart(int topic, final byte[] messageInBytes,int commandType){
    	if(commandType != MQTTCommandType.SEND_MSG.getValue()){
    		mMQTTMessageEventHandler.onMQTTCommandSending(topic, MQTTCommandType.valueOf(commandType));
    	}
    
    	else{
    		 if(messageInBytes != null && messageInBytes.length > 0){
    			try {
					MessageProto$MessageInfoMsg messageInfo = MessageProto$MessageInfoMsg.parseFrom(messageInBytes);
					mMQTTMessageEventHandler.onMQTTMessageSending(topic, messageInfo);
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
				}
    		 }
    	}
    }
    
    /**
     * The receiver listens for screen, user-presence, dialog-close and connectivity broadcasts.
     * The user foreground and background actions exist only from API 17, hence the version check.
     */
    private void registerTriggerFilter(){
        IntentFilter triggerFilter = new IntentFilter();
        triggerFilter.addAction(Intent.ACTION_SCREEN_OFF);
        triggerFilter.addAction(Intent.ACTION_USER_PRESENT);
        triggerFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        triggerFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            triggerFilter.addAction(Intent.ACTION_USER_FOREGROUND);
            triggerFilter.addAction(Intent.ACTION_USER_BACKGROUND);
        }
        mTriggerReceiver = new TriggerReceiver();
        registerReceiver(mTriggerReceiver, triggerFilter);
    }
    
    /**
     * As the action listener, these two callbacks only log the token.
     */
    @Override
    public void onSuccess(IMqttToken token) {
        LogUtil.d("publish message success:" +token.toString());
        
    }

    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        LogUtil.e("publish message fail:" + token.toString());
    }
    
    /**
     * Registers the anonymous identity over HTTP and connects with the stored credentials only on
     * success, marked as manual. On error no connect starts and no event is sent.
     */
    private void checkAnonymousAndRequest(){
        String mUniqueIdentity = MQTTAgent.getInstance().mUniqueIdentity;
        if((MQTTAgent.getInstance().isAnonymous && !TextUtils.isEmpty(mUniqueIdentity))){
            MQTTAgent.getInstance().registerAnonymousIdentity(mUniqueIdentity, new HttpRequestListener(){
				@Override
				public void onSuccess(String result) {
					MQTTService.this.doConnectTask(MQTTService.this.userName, MQTTService.this.password, MQTTService.this.enryptIdentity, true);
				}
				
				@Override
				public void onError(int code, Throwable throwable) {
                    // do nothing now
                }
            });
        }
    }
    
    // Thrown when a keep-alive is requested without a live connection
    class MqttConnectivityException extends Exception {
    }
    
}
