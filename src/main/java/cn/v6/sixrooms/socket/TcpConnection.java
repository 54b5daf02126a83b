/*
 * Runs one chat-server connection over separate threads. The I/O thread connects, writes the login
 * frame directly and then reads frames. A writer thread drains the outgoing queue, and
 * SocketReader takes the parsed messages from the response queue. The volatile closed flag is
 * shared by all of them and, together with interrupts and closing the socket, is how they stop.
 * The setters must run before connect(), because the I/O thread reads address, port, timeout and
 * loginMessage when it starts.
 */
package cn.v6.sixrooms.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import cn.v6.sixrooms.utils.Logger2;

/**
 * 到聊天服务器的 TCP 连接。connect() 在后台线程连上 address:port, 先发登录帧, 然后:
 * 写线程把 send() 排队的帧依次写出; 读线程把收到的每一帧(以空行结束)解析成 SocketMessage,
 * 放进响应队列; SocketReader 线程从队列取出交给各回调。timeout 毫秒内没有收到数据时发一次心跳。
 */
public class TcpConnection {
	private static final String TAG = "TcpConnection";
	private static final int CONNECT_TIMEOUT = 10000;

	private String address;
	private int port;
	private String loginMessage;
	private String uid;
	private String socketType;
	/**
	 * Read timeout in milliseconds. Each timeout queues one heartbeat, so an idle link sends a
	 * heartbeat every 18 seconds by default.
	 */
	private int timeout = 18000;

	private final Vector<SocketCallback> callbacks = new Vector<SocketCallback>();
	/**
	 * Both queues are unbounded, so offer() and put() succeed without waiting.
	 */
	private final BlockingQueue<SocketResponse> responses = new LinkedBlockingQueue<SocketResponse>();
	private final BlockingQueue<String> outgoing = new LinkedBlockingQueue<String>();

	/**
	 * These are volatile because close() and isConnected() read them from threads other than the
	 * I/O thread.
	 */
	private volatile Socket socket;
	private volatile boolean closed = false;
	private Thread ioThread;
	private Thread writerThread;
	private Thread readerThread;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setLoginMessage(String loginMessage) {
		this.loginMessage = loginMessage;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public void setSocketType(String socketType) {
		this.socketType = socketType;
	}

	public String getSocketType() {
		return socketType;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * 登记一个回调; 同一个回调只登记一次。
	 */
	public void setCallback(SocketCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public Vector getCallbacks() {
		return callbacks;
	}

	public boolean isConnected() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed() && !closed;
	}

	public void connect() {
		// The flag is reset so that a connection object closed earlier can connect again.
		closed = false;
		ioThread = new Thread(new Runnable() {
			@Override
			public void run() {
				runConnection();
			}
		}, "v6-socket-" + socketType);
		ioThread.setDaemon(true);
		ioThread.start();
		// The SocketReader thread starts at once and waits on the response queue until the first
		// frame is parsed.
		readerThread = new Thread(new SocketReader(this), "v6-socket-reader-" + socketType);
		readerThread.setDaemon(true);
		readerThread.start();
	}

	private void runConnection() {
		Thread writer = null;
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
			s.setSoTimeout(timeout);
			// The socket is published before the closed check, so if close() ran during the
			// connect, the socket is closed here instead of being used.
			socket = s;
			if (closed) {
				s.close();
				return;
			}
			final OutputStream out = s.getOutputStream();
			if (loginMessage != null) {
				// The login frame is written before the writer thread exists, so it always goes
				// out ahead of any frame queued by send().
				write(out, loginMessage);
			}
			writer = writerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (!closed) {
							write(out, outgoing.take());
						}
					} catch (InterruptedException e) {
						// 关闭连接
					} catch (IOException e) {
						Logger2.error(TAG, "write failed " + e);
					}
				}
			}, "v6-socket-writer-" + socketType);
			writerThread.setDaemon(true);
			writerThread.start();
			// Reading runs on this thread until end of stream, an I/O error or close(). The
			// finally block then interrupts the writer and closes the socket.
			readFrames(s.getInputStream());
		} catch (IOException e) {
			// The exception raised when close() shuts the socket is not logged.
			if (!closed) {
				Logger2.error(TAG, "connection to " + address + ":" + port + " failed " + e);
			}
		} finally {
			if (writer != null) {
				writer.interrupt();
			}
			closeSocket();
		}
	}

	private void readFrames(InputStream in) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		int last3 = 0;
		while (!closed) {
			int b;
			try {
				b = in.read();
			} catch (SocketTimeoutException e) {
				// 一段时间没有数据: 发心跳保持连接
				outgoing.offer(MessageCrypto.buildHeartbeat());
				continue;
			}
			if (b == -1) {
				break;
			}
			frame.write(b);
			// last3 is a rolling window of the three latest bytes, with one byte shifted in at a
			// time.
			last3 = ((last3 << 8) | b) & 0xffffff;
			// 帧以 "\r\n\r\n" 结束: 已读到 "\n\r\n" 且之前是 "\r"
			if (last3 == 0x0a0d0a && frame.size() >= 4) {
				String text = frame.toString(MessageCrypto.CHARSET);
				// The buffer and the window are reset so the next frame starts empty. A body that
				// is blank after trimming, such as a stray CRLF pair, is dropped.
				frame.reset();
				last3 = 0;
				String body = text.trim();
				if (body.length() > 0) {
					responses.offer(new SocketResponse(this, SocketMessage.parse(body)));
				}
			}
		}
	}

	private static void write(OutputStream out, String frame) throws IOException {
		out.write(frame.getBytes(MessageCrypto.CHARSET));
		out.flush();
	}

	/**
	 * 排队发送一帧。
	 */
	public void send(String frame) throws InterruptedException {
		// A frame is dropped silently when it is null or when the connection is closed.
		if (frame != null && !closed) {
			outgoing.put(frame);
		}
	}

	/**
	 * 取下一条收到的消息, 没有时阻塞。
	 */
	public SocketResponse takeResponse() throws InterruptedException {
		return responses.take();
	}

	/**
	 * 关闭连接并结束各线程。已排队还没写出的帧(如退出帧)先尽量写出。
	 */
	public void close() {
		if (closed) {
			return;
		}
		final Socket s = socket;
		// At most one queued frame is taken before closed is set, so the writer cannot also take
		// it. That frame is written on its own thread, so close() itself does no socket I/O.
		final String pending = outgoing.poll();
		closed = true;
		if (writerThread != null) {
			writerThread.interrupt();
		}
		if (readerThread != null) {
			readerThread.interrupt();
		}
		if (s != null && pending != null) {
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						write(s.getOutputStream(), pending);
					} catch (IOException e) {
						// 连接已断
					}
					// Closing the socket also unblocks the I/O thread's read, which ends
					// runConnection.
					closeSocket();
				}
			});
			t.setDaemon(true);
			t.start();
		} else {
			closeSocket();
		}
	}

	private void closeSocket() {
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// 忽略
			}
		}
	}
}
