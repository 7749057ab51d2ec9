/*
 * Keeps the one connection to the game server and how its packets are framed. connect() builds a
 * socket URL and opens it on its own thread, send() only queues a packet on the Forwarder, and
 * writePacket() frames it as a type byte, a two-byte length and the body. Once running is set,
 * outgoing bytes are XORed with key from keyPos while incoming ones go through decrypt() from
 * marker, so the two directions walk the key independently. close4() drops the key, resets both
 * positions and interrupts the worker threads, and the static lock lets threads sleep in waitFor()
 * until wakeWaiters().
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

import angelchip.main.AngelChip;
import angelchip.main.GameMain;

public final class SocketLink implements Handler {
	// =========================
	// 状态
	// =========================
	public static SocketLink instance;
	
	public int count;
	private java.lang.Thread timerThread;
	private java.lang.Thread connectThread;
	private java.lang.Thread readerThread;   
	private java.lang.Thread writerThread;      
	public long lastTick;
	private SessionReader queue = new SessionReader(this);
	private Forwarder sendQueue = new Forwarder(this);
	/**
	 * While this or closed is set, connect() does nothing; close4() clears both.
	 */
	public boolean flagBs;
	
	private long waitMs;

	public boolean closed;
	/**
	 * Set through setRunning(); until then packets go out in plain bytes, and connect() and
	 * close4() clear it again.
	 */
	private boolean running;
	
	public PacketListener listener;
	
	// =========================
	// 网络
	// =========================
	public SocketConnection socket;
	public DataInputStream dataIn;
	public DataOutputStream dataOut;
	
	// 数据包加密 通讯密钥
	public byte[] key = null;
	/**
	 * Next key index for sending; marker is the one for receiving, and each wraps to 0 at
	 * key.length.
	 */
	private byte keyPos;
	private byte marker;

	/** 发送字节统计 */
	public int bytesSent;
	public int bytesRead;

	public java.lang.String init = "";
	
	// =========================
	
	public static void cinitclone() {
		instance = new SocketLink();
		lock = new java.lang.Object();
	}
	
	public static SocketLink getInstance(){
		return instance;
	}
	
	/**
	 * With useTransportSuffix the URL asks for the wifi interface, or for deviceside=true when
	 * useDeviceSide is set.
	 */
	public final void connect(java.lang.String host, int port){
		java.lang.String url = "socket://" + host + ":" + port;
		if (GameMain.useTransportSuffix) {
			if (!GameMain.useDeviceSide)
				url += ";interface=wifi";
			else {
				url += ";deviceside=true";
			}
		}
		// The URL is printed before the closed/flagBs check, so a refused call still logs it.
		System.out.println("connect to " + url + " : " + AngelChip.moveCount);
		if (closed || flagBs) {
			return;
		}
		// A new connection starts unencrypted and without a socket; the Launcher thread gets the
		// URL, and host, port and chipId are kept after it starts.
		running = false;
		socket = null;
		connectThread = new java.lang.Thread( new Launcher(this,url) );
		connectThread.start();
		SocketLink.host = host;
		SocketLink.port = port;
		chipId = AngelChip.moveCount;
	}
	
	/**
	 * Nothing is written here; the packet only joins the Forwarder's queue.
	 */
	public final void send(PacketStream packet) {
		sendQueue.queue.addElement(packet);
	}
	
	/**
	 * Synchronized so two packets can't interleave on the stream and keyPos advances in the order
	 * bytes are written.
	 */
	private synchronized void writePacket(PacketStream packet) {
		byte[] bytes = packet.byteOut.toByteArray();
		try {
			if (running) {
				dataOut.writeByte(encrypt(packet.type));
			} else {
				dataOut.writeByte(packet.type);
			}
			if (bytes != null) {
				int i = bytes.length;
				// Type -31 keeps its length in plain bytes even when running; otherwise a 300-byte
				// body writes 0x01 then 0x2C, each XORed with the next key byte.
				if (packet.type != -31 && running) {
					dataOut.writeByte(encrypt((byte) (i >> 8)));
					dataOut.writeByte(encrypt((byte) i));
				} else {
					dataOut.writeShort(i);
				}
				// The body is encrypted in place after the length, so key bytes are spent in the
				// order type, length, body.
				if (running) {// 加密
					for (int j = 0; j < bytes.length; j++) {
						bytes[j] = encrypt(bytes[j]);
					}
				}
				dataOut.write(bytes);
				bytesSent += 5 + bytes.length;
			} else {
				dataOut.writeShort(0);
				bytesSent += 5;
			}
			dataOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * XORs with key[keyPos] and steps on, wrapping at the end: with a 4-byte key the fifth byte
	 * reuses key[0]. key must be set before running is.
	 */
	private byte encrypt(byte b) {
		byte n = (byte) ((key[keyPos++] & 0xFF) ^ (b & 0xFF));
		if (keyPos >= key.length) {
			keyPos %= key.length;
		}
		return n;
	}
	
	public final void reset(){
        RequestQueue.clearQueue();
        close4();
	}
	
	/**
	 * Returns the link to its first state: not running, not closed, no key, both positions at 0,
	 * send queue empty; then closes socket and streams and interrupts any worker thread still
	 * alive. A failing close skips the steps after it in the try.
	 */
	public final void close4(){
		running = false;
		closed = false;
		flagBs = false;
		key = null;
		marker = 0;
		keyPos = 0;
		sendQueue.queue.removeAllElements();
		try{
		if (socket != null){
			socket.close();
			socket = null;
		}
		if (dataOut != null) {
			dataOut.close();
			dataOut = null;
		}
		if(dataIn != null){
			dataIn.close(); 
			dataIn=null;
		}
		if( readerThread!=null ){
			if (readerThread.isAlive()){
				readerThread.interrupt();
			}
			readerThread = null;
		}
		if( connectThread!=null ){
			if (connectThread.isAlive()){
				connectThread.interrupt();
			}
			connectThread = null;
		}
		if( writerThread!=null ){
			if (writerThread.isAlive()){
				writerThread.interrupt();
			}
			writerThread = null;
		}
		if( timerThread!=null ){
			if (timerThread.isAlive()){
				timerThread.interrupt();
			}
			timerThread = null;
		}
		System.gc();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 启动发送线程
	public static boolean workerStarted;
	/**
	 * Stops any running auto-play task first; the UpdateTask thread starts once, and later calls
	 * only wake threads blocked in waitFor().
	 */
	public final void startWorker(){
		Settings.resetAll();
		if (workerStarted) {
			wakeWaiters();
			return;
		}
		workerStarted = true;
		new java.lang.Thread(new UpdateTask(this)).start();
	}
	
	private static java.lang.Object lock;
	static {
		Static.regClass(43);
		cinitclone();
	}
	public static void wakeWaiters() {
		synchronized(lock){
			lock.notifyAll();
		}
	}
	
	static java.lang.Thread getConnectThread(SocketLink transport) {
		return transport.connectThread;
	}
	
	static void setReaderThread(SocketLink transport, java.lang.Thread thread) {
		transport.readerThread = thread;
	}
	
	static java.lang.Thread getReaderThread(SocketLink transport) {
		return transport.readerThread;
	}
	
	static Forwarder getSendQueue(SocketLink transport) {
		return transport.sendQueue;
	}
	
	static void setWriterThread(SocketLink transport, java.lang.Thread thread) {
		transport.writerThread = thread;
	}
	
	static SessionReader getQueue(SocketLink transport) {
		return transport.queue;
	}
	
	static void setTimerThread(SocketLink transport, java.lang.Thread thread) {
		transport.timerThread = thread;
	}
	
	static java.lang.Thread getWriterThread(SocketLink transport) {
		return transport.writerThread;
	}
	
	static java.lang.Thread getTimerThread(SocketLink transport) {
		return transport.timerThread;
	}
	
	static void setWaitMs(SocketLink transport, long time) {
		transport.waitMs = time;
	}
	
	static void sendPacket(SocketLink transport, PacketStream packet) {
		transport.writePacket(packet);
	}
	
	static boolean isRunning(SocketLink transport) {
		return transport.running;
	}
	
	// 解密，使用独立的密钥位置
	static byte decrypt(SocketLink transport, byte b) {
		byte n = (byte) ((transport.key[transport.marker++] & 0xFF) ^ (b & 0xFF));
		if (transport.marker >= transport.key.length) {
			transport.marker %= transport.key.length;
		}
		return n;
	}
	
	static long getWaitMs(SocketLink transport) {
		return transport.waitMs;
	}
	
	static void setRunning(SocketLink transport) {
		transport.running = true;
	}
	
	/**
	 * Sleeps up to time milliseconds or until wakeWaiters(); a time of 0 waits without limit, and
	 * an interrupt is swallowed.
	 */
	public static void waitFor(long time) {
		synchronized(lock){
			try {
				lock.wait(time);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * lock becomes null here, so cinitclone() must run again before waitFor() or wakeWaiters() are
	 * used.
	 */
	public static void clears() {
		instance = null;
		host = null;
		port = 0;
		chipId = 0;
		workerStarted = false;
		lock = null;
	}
	
	public static java.lang.String host;
	public static int port;
	/**
	 * Taken from AngelChip.moveCount at each connect().
	 */
	public static byte chipId;
}
