/*
 * Manages one socket connection: connect starts a ConnectTask thread, and static package helpers
 * let the task classes read and set the thread fields, sequence and connected flag. writePacket
 * frames each outgoing packet as a type byte, a two-byte length and the payload, and XOR-encrypts
 * them with cipherKey once connected is set. cleanup resets the flags and cipher state, closes the
 * socket and streams, and interrupts live workers. start3 launches one UpdateTask and afterwards
 * only wakes threads blocked in pause.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

import game.angelchip.main.AngelChip;
import game.angelchip.main.Settings;

public final class Settings2 implements Handler
{
	public static Settings2 instance;
	
	public static java.lang.String host;
	
	public static int port;
	
	private ReadTask				readTask		= new ReadTask		(	this	);
	
	private WriteTask				writeTask		= new WriteTask		(	this	);
	
	public DataOutputStream	output;
	
	private java.lang.Thread		connectThread;
	
	private java.lang.Thread		readThread;
	
	private java.lang.Thread		writeThread;
	
	private java.lang.Thread		pingThread;
	
	/**
	 * Null until set elsewhere; it must be set before any packet is written while connected is
	 * true.
	 */
	public byte[]					cipherKey		= null;
	
	private byte					cipherIndex;
	
	private byte					cipherPos;
	
	public DataInputStream		input;
	
	public SocketConnection	socket;
	
	public PacketQueue	queue;
	
	private long					sequence;
	
	public int						bytesSent;
	
	/**
	 * Once true, writePacket encrypts the type, length and payload bytes; before that, packets go
	 * out plain.
	 */
	private boolean				connected;
	
	public boolean				connecting;
	
	public boolean				closing;
	
	public java.lang.String 			init			= "";
	
	public int				retryCount;
	
	public long				timestamp;
	
	public static byte directMode;
	
	public static boolean started;

	private static Object lock;

	static
	{
		Static.regClass(43);
		cinitclone();
	}

	public static void cinitclone()
	{
		instance = new Settings2();
		lock = new Object();
	}

	public static Settings2 getInstance()
	{
		return instance;
	}

	public final void connect(java.lang.String ip,
			int port)
	{
		java.lang.String host = "socket://" + ip
				+ ":" + port;

		if (Settings.useInterface)
		{
			if (!Settings.deviceSide)
				host += ";interface=wifi";
			else
				host += ";deviceside=true";
		}

		System.out.println("connect to " + host
				+ " : " + AngelChip.mode);
		
		// A new attempt starts only when no connect or close is in progress; otherwise host, port
		// and directMode keep their earlier values.
		if (!connecting && !closing)
		{
			connected = false;

			socket = null;

			connectThread = (new java.lang.Thread(new ConnectTask(this, host)));
			connectThread.start();
			
			Settings2.host = ip;
			
			Settings2.port = port;
			
			directMode = AngelChip.mode;
		}
	}

	@Override
	public final void onEvent(PacketIO packet)
	{
		// Packets are only queued on the read task's list here; cleanup empties that list.
		readTask.items.addElement(packet);
	}

	private synchronized void writePacket(PacketIO o)
	{
		byte[] buffer = o.output.toByteArray();

		try
		{
			if (connected)
			{
				// Each encrypt call uses up one key byte, so the order (type, high length byte,
				// low length byte, then payload) decides which key byte meets which wire byte.
				output.writeByte(encrypt(o.type));
			}
			else
			{
				output.writeByte(o.type);
			}

			if (buffer != null)
			{
				int len = buffer.length;
				// Type -31 always sends its length plain, while its type and payload are still
				// encrypted when connected.
				if (o.type != -31 && connected)
				{
					output.writeByte(encrypt((byte) (len >> 8)));
					output.writeByte(encrypt((byte) len));
				}
				else
					output.writeShort(len);

				if (connected)
				{
					for (int i = 0; i < buffer.length; i++)
					{
						buffer[i] = encrypt(buffer[i]);
					}
				}

				output.write(buffer);
				// Counts five bytes plus the payload, so a 10-byte payload adds 15; an empty
				// packet adds 5.
				bytesSent += 5 + buffer.length;
			}
			else
			{
				output.writeShort(0);
				bytesSent += 5;
			}

			output.flush();
		}
		catch (Exception ioe)
		{
			ioe.printStackTrace();
		}
	}

	// XORs the byte with the next key byte, wrapping around the key
	private byte encrypt(byte in)
	{
		// With a 4-byte key at cipherPos 3, the byte is XORed with key[3], cipherPos becomes 4,
		// and the check below wraps it to 0.
		byte result = (byte)(cipherKey[cipherPos++] & 255 ^ in & 255);

		if (cipherPos >= cipherKey.length)
		{
			cipherPos %= cipherKey.length;
		}

		return result;
	}

	public final void disconnect()
	{
		Log.clearQueue();

		cleanup();
	}

	public final void cleanup()
	{
		connected = false;

		connecting = false;

		closing = false;

		cipherKey = null;

		// The key is dropped and both positions restart at 0, so the next session needs a new key
		// before anything is encrypted.
		cipherPos = cipherIndex = 0;
		
		readTask.items.removeAllElements();

		try
		{
			if (socket != null)
			{
				socket.close();
				socket = null;
			}

			if (output != null)
			{
				output.close();

				output = null;
			}

			if (input != null)
			{
				input.close();
				input = null;
			}

			if (readThread != null)
			{
				if(readThread.isAlive())
					readThread.interrupt();
				readThread = null;
			}

			if (connectThread != null)
			{
				if(connectThread.isAlive())
					connectThread.interrupt();
				connectThread = null;
			}

			if (writeThread != null)
			{
				if(writeThread.isAlive())
					writeThread.interrupt();
				writeThread = null;
			}
			
			if (pingThread != null)
			{
				if(pingThread.isAlive())
					pingThread.interrupt();
				pingThread= null;
			}

			System.gc();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public final void start3()
	{
		if(Settings.state != Settings.idle)
			Settings.instance.stopAll();
		
		// Only the first call starts an UpdateTask thread; later calls wake the threads waiting in
		// pause instead.
		if(started)
		{
			wakeLock();
			return;
		}

		started = true;
		
		new java.lang.Thread(new UpdateTask(this)).start();
	}
	
	public static void wakeLock()
	{
		synchronized (lock)
		{
			lock.notifyAll();
		}
	}
	
	static java.lang.Thread getConnectThread(Settings2 c)
	{
		return c.connectThread;
	}
	
	static void setReadThread(Settings2 c, java.lang.Thread value)
	{
		c.readThread = value;
	}
	
	static java.lang.Thread getReadThread(Settings2 c)
	{
		return c.readThread;
	}

	static ReadTask getReader(Settings2 c)
	{
		return c.readTask;
	}

	static void setWriteThread(Settings2 c, java.lang.Thread value)
	{
		c.writeThread = value;
	}

	static WriteTask getWriter(Settings2 c)
	{
		return c.writeTask;
	}
	
	static void setPingThread(Settings2 c, java.lang.Thread value)
	{
		c.pingThread = value;
	}

	static java.lang.Thread getWriteThread(Settings2 c)
	{
		return c.writeThread;
	}
	
	static java.lang.Thread getPingThread(Settings2 c)
	{
		return c.pingThread;
	}
	
	static void setSequence(Settings2 c, long s)
	{
		c.sequence = s;
	}
	
	static void writeStaticPacket(Settings2 instance, PacketIO o)
	{
		instance.writePacket(o);
	}
	
	static boolean isConnected(Settings2 c)
	{
		return c.connected;
	}
	
	// Same XOR as encrypt, but with its own key position
	static byte encryptWith(Settings2 instance, byte b)
	{
		byte result = (byte)(instance.cipherKey[instance.cipherIndex++] & 255 ^ b & 255);

		if (instance.cipherIndex >= instance.cipherKey.length)
		{
			instance.cipherIndex %= instance.cipherKey.length;
		}

		return result;
	}
	
	static long getSequence(Settings2 c)
	{
		return c.sequence;
	}
	
	static void setConnected(Settings2 c)
	{
		c.connected = true;
	}
	
	static void pause(long l)
	{
		synchronized (lock)
		{
			try
			{
				// Waits up to l milliseconds, or with no limit when l is 0, and returns early on
				// wakeLock; any exception just ends the wait.
				lock.wait(l);
			}
			catch (Exception e)
			{
			}
		}
	}
	
	public static void clears()
	{
		// Also nulls lock, so cinitclone must run again before pause or wakeLock is called.
		instance = null;
		
		host = null;
		port = 0;
		directMode = 0;
		
		started = false;
		
		lock = null;
	}
}
