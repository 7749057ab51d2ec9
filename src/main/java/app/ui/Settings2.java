/*
 * Settings2 is a single shared socket connection. connect builds a socket URL and starts a
 * ConnectTask thread, and handle only queues packets. send writes each packet as a tag byte, a
 * two-byte length and the payload, XORing bytes with xorKey once encryption is on. Read, send and
 * dispatch threads are stored through static accessors so that close can interrupt them. close
 * also resets the key positions, empties the queue and closes the streams. A shared static lock
 * lets sleep wait until a timeout or until wakeAll is called.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

import app.ui.angelchip.main.AngelChip;
import app.ui.angelchip.main.Globals;

public final class Settings2 implements Connection2
{
	public static Settings2 instance;
	public SocketConnection socket;
	public DataOutputStream out;
	public DataInputStream in;
	public LevelRecord levelData;
	public boolean stopped;
	public boolean connecting;
	private PacketQueue queue;
	private Dispatcher dispatcher;
	private Thread connectThread;
	private Thread readThread;
	private Thread sendThread;
	private Thread dispatchThread;
	public int bytesSent;
	public int pending;
	public long startTime;
	private boolean encrypted;
	/**
	 * Stays null until assigned from outside; both encrypt methods index into it, so it must be
	 * set before encryption is enabled.
	 */
	public byte[] xorKey;
	/**
	 * keyStep and keyIndex are two separate positions in xorKey, each advancing one byte per call
	 * and wrapping to zero.
	 */
	private byte keyStep;
	private byte keyIndex;
	private long lastTime;
	public String init;
	public static String host;
	public static int port;
	public static byte protocol;
	public static boolean running;
	private static Object lock;

	static
	{
		Static.regClass(43);
		cinitclone();
	}

	/**
	 * clears sets both fields to null, so this must run again before getInstance, sleep or wakeAll
	 * are used.
	 */
	public static void cinitclone()
	{
		instance = new Settings2();
		lock = new Object();
	}

	public Settings2()
	{
		xorKey = null;
		queue = new PacketQueue(this);
		dispatcher = new Dispatcher(this);
		init = "";
	}

	public static Settings2 getInstance()
	{
		return instance;
	}

	public final void connect(String host, int port)
	{
		String url = new StringBuffer().append("socket://").append(host).append(":").append(port).toString();
		if (Globals.isBlackBerry)
		{
			// On BlackBerry the suffix depends on Globals.loadImage: false adds ";interface=wifi",
			// true adds ";deviceside=true".
			if (!Globals.loadImage)
				url = new StringBuffer(String.valueOf(url)).append(";interface=wifi").toString();
			else
				url = new StringBuffer(String.valueOf(url)).append(";deviceside=true").toString();
		}
		System.out.println(new StringBuffer().append("connect to ").append(url).append(" : ").append(AngelChip.protocol).toString());
		// The URL is printed in every case, but a connection only starts when neither stopped nor
		// connecting is set; only then are host, port and protocol recorded.
		if (!stopped && !connecting)
		{
			// Clears encryption so the new connection starts sending plain bytes until
			// setEncrypted is called.
			encrypted = false;
			socket = null;
			connectThread = new Thread(new ConnectTask(this, url));
			connectThread.start();
			Settings2.host = host;
			Settings2.port = port;
			protocol = AngelChip.protocol;
		}
	}

	public final void handle(Packet packet)
	{
		// Nothing is written here; the packet waits in the queue until another thread passes it to
		// send.
		queue.items.addElement(packet);
	}

	/**
	 * Synchronized so that the header and payload of two packets are never interleaved on the
	 * stream.
	 */
	private synchronized void send(Packet packet)
	{
		byte payload[] = packet.input.toByteArray();
		try
		{
			if (encrypted)
				out.writeByte(encrypt(packet.tag));
			else
				out.writeByte(packet.tag);
			if (payload != null)
			{
				int size = payload.length;
				// Tag -31 always gets a plain big-endian length, even when encrypted. Other tags
				// split the length, so 300 becomes hi 1 and lo 44, and each byte is XORed.
				if (packet.tag != -31 && encrypted)
				{
					byte hi = (byte)(size >> 8);
					byte lo = (byte)size;
					hi = encrypt(hi);
					lo = encrypt(lo);
					out.writeByte(hi);
					out.writeByte(lo);
				}
				else
				{
					out.writeShort(size);
				}
				if (encrypted)
				{
					for (int i = 0; i < payload.length; i++)
						payload[i] = encrypt(payload[i]);
				}
				out.write(payload);
				// Counts a fixed 5 bytes per packet on top of the payload length.
				bytesSent += 5 + payload.length;
			}
			else
			{
				// An empty packet still gets a zero length, written without XOR.
				out.writeShort(0);
				bytesSent += 5;
			}
			out.flush();
		}
		catch (Exception e)
		{
			// Write failures are only printed; the packet is not retried.
			e.printStackTrace();
		}
	}

	// XORs with the key at the outgoing key position
	private byte encrypt(byte b)
	{
		b = (byte)((xorKey[keyIndex++] & 0xFF) ^ (b & 0xFF));
		// With a 4-byte key, keyIndex runs 0, 1, 2, 3 and then returns to 0.
		if (keyIndex >= xorKey.length)
			keyIndex %= xorKey.length;
		return b;
	}

	public final void shutdown()
	{
		NetSession.reset();
		close();
	}

	public final void close()
	{
		encrypted = false;
		// Clearing stopped and connecting lets a later connect call start a new connection.
		stopped = false;
		connecting = false;
		xorKey = null;
		keyStep = 0;
		keyIndex = 0;
		queue.items.removeAllElements();
		try
		{
			if (socket != null)
			{
				socket.close();
				socket = null;
			}
			if (out != null)
			{
				out.close();
				out = null;
			}
			if (in != null)
			{
				in.close();
				in = null;
			}
			if (readThread != null)
			{
				if (readThread.isAlive())
					readThread.interrupt();
				readThread = null;
			}
			if (connectThread != null)
			{
				if (connectThread.isAlive())
					connectThread.interrupt();
				connectThread = null;
			}
			if (sendThread != null)
			{
				if (sendThread.isAlive())
					sendThread.interrupt();
				sendThread = null;
			}
			if (dispatchThread != null)
			{
				if (dispatchThread.isAlive())
					dispatchThread.interrupt();
				dispatchThread = null;
			}
			System.gc();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void startSender()
	{
		// If another view is showing, it is refreshed first.
		if (Globals.currentView != Globals.mainView)
			Globals.viewManager.refresh();
		// Only one SenderTask is started while running stays true; later calls just wake the
		// threads waiting on lock.
		if (running)
		{
			wakeAll();
		}
		else
		{
			running = true;
			(new Thread(new SenderTask(this))).start();
		}
	}

	public static void wakeAll()
	{
		synchronized (lock)
		{
			lock.notifyAll();
		}
	}

	public static void clears()
	{
		instance = null;
		host = null;
		port = 0;
		protocol = 0;
		running = false;
		lock = null;
	}

	static Thread getConnectThread(Settings2 conn)
	{
		return conn.connectThread;
	}

	static void setReadThread(Settings2 conn, Thread thread)
	{
		conn.readThread = thread;
	}

	static Thread getReadThread(Settings2 conn)
	{
		return conn.readThread;
	}

	static PacketQueue getQueue(Settings2 conn)
	{
		return conn.queue;
	}

	static void setSendThread(Settings2 conn, Thread thread)
	{
		conn.sendThread = thread;
	}

	static Dispatcher getDispatcher(Settings2 conn)
	{
		return conn.dispatcher;
	}

	static void setDispatchThread(Settings2 conn, Thread thread)
	{
		conn.dispatchThread = thread;
	}

	static Thread getSendThread(Settings2 conn)
	{
		return conn.sendThread;
	}

	static Thread getDispatchThread(Settings2 conn)
	{
		return conn.dispatchThread;
	}

	static void setLastTime(Settings2 conn, long time)
	{
		conn.lastTime = time;
	}

	static void sendPacket(Settings2 conn, Packet packet)
	{
		conn.send(packet);
	}

	static boolean isEncrypted(Settings2 conn)
	{
		return conn.encrypted;
	}

	// Uses its own key position, separate from the one used when sending
	static byte encrypt(Settings2 conn, byte b)
	{
		byte result = (byte)((conn.xorKey[conn.keyStep++] & 0xFF) ^ (b & 0xFF));
		if (conn.keyStep >= conn.xorKey.length)
			conn.keyStep %= conn.xorKey.length;
		return result;
	}

	static long getLastTime(Settings2 conn)
	{
		return conn.lastTime;
	}

	static void setEncrypted(Settings2 conn)
	{
		conn.encrypted = true;
	}

	/**
	 * Waits up to timeout milliseconds or until wakeAll; interruptions and other exceptions end
	 * the wait silently.
	 */
	static void sleep(long timeout)
	{
		synchronized (lock)
		{
			try
			{
				lock.wait(timeout);
			}
			catch (Exception exception) { }
		}
	}
}
