package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the game's server, which can't be had: a small loopback server that speaks the
 * client's socket protocol (key exchange, XOR-ciphered frames, login, character list, create and
 * select character, one start map with zones, NPCs and mobs). Accounts and characters are kept in
 * memory for one run only; an account is made the first time its user name logs in.
 */
public class GameServer implements Runnable {
    public static final int DEFAULT_PORT = 19128;

    public final World world = new World();
    private int port;
    private ServerSocket server;
    private Thread acceptThread;
    private volatile boolean running;
    private final Vector sessions = new Vector();
    private final Hashtable accounts = new Hashtable(); // user -> Account
    private int nextCharId = 1;

    public GameServer(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        if (running) return;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        port = server.getLocalPort();
        running = true;
        acceptThread = new Thread(this, "standin-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        running = false;
        try {
            if (server != null) server.close();
        } catch (IOException e) {
        }
        Vector copy;
        synchronized (this) {
            copy = (Vector) sessions.clone();
        }
        for (int i = 0; i < copy.size(); i++) ((Session) copy.elementAt(i)).close();
    }

    public void run() {
        while (running) {
            Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                break;
            }
            Session ss = new Session(this, s);
            synchronized (this) {
                sessions.addElement(ss);
            }
            Thread t = new Thread(ss, "standin-session");
            t.setDaemon(true);
            t.start();
        }
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    synchronized Session[] sessionList() {
        Session[] list = new Session[sessions.size()];
        sessions.copyInto(list);
        return list;
    }

    synchronized void removeSession(Session s) {
        sessions.removeElement(s);
    }

    /** Logs in or makes the account; null when the password is wrong. created[0] tells if it is new. */
    synchronized Account login(String user, String password, boolean[] created) {
        Account a = (Account) accounts.get(user);
        created[0] = a == null;
        if (a == null) {
            a = new Account(user, password);
            accounts.put(user, a);
        } else if (!a.password.equals(password)) {
            return null;
        }
        return a;
    }

    /** Makes a character for the account; returns null on success, else the notice text. */
    synchronized String createChar(Account a, String name, int classId, int head) {
        if (name.length() < 3 || name.length() > 12) return "Name must be 3 to 12 characters";
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9'))
                return "Name may only have letters and digits";
        }
        for (java.util.Enumeration e = accounts.elements(); e.hasMoreElements();) {
            Vector cs = ((Account) e.nextElement()).chars;
            for (int i = 0; i < cs.size(); i++)
                if (((PlayerChar) cs.elementAt(i)).name.equalsIgnoreCase(name)) return "Name already taken";
        }
        if (a.chars.size() >= 3) return "You already have 3 characters";
        if (classId != 0 && classId != 1) return "Unknown class";
        if (!World.isClassHead(classId, head)) return "That head is not for this class";
        PlayerChar c = new PlayerChar();
        c.id = nextCharId++;
        c.name = name;
        c.owner = a;
        c.classId = classId;
        c.level = 1;
        c.hp = c.maxHp = World.CLASS_HP[classId];
        c.mp = c.maxMp = World.CLASS_MP[classId];
        c.head = head;
        c.body = World.CLASS_BODY[classId];
        c.leg = World.CLASS_LEG[classId];
        c.weapon = World.CLASS_WEAPON[classId];
        c.mapId = World.MAP_ID;
        c.zone = 0;
        c.x = World.SPAWN_X;
        c.y = World.SPAWN_Y;
        a.chars.addElement(c);
        return null;
    }

    /** Sessions whose character stands on that map and zone. */
    synchronized Vector sessionsIn(int mapId, int zone) {
        Vector v = new Vector();
        for (int i = 0; i < sessions.size(); i++) {
            PlayerChar c = ((Session) sessions.elementAt(i)).me;
            if (c != null && c.mapId == mapId && c.zone == zone) v.addElement(sessions.elementAt(i));
        }
        return v;
    }

    /** Characters selected in other sessions that stand on the same map and zone as me. */
    synchronized Vector othersNear(PlayerChar me) {
        Vector v = new Vector();
        for (int i = 0; i < sessions.size(); i++) {
            PlayerChar c = ((Session) sessions.elementAt(i)).me;
            if (c != null && c != me && c.mapId == me.mapId && c.zone == me.zone && !v.contains(c)) v.addElement(c);
        }
        return v;
    }

    /** The other sessions whose characters stand on the same map and zone as me. */
    synchronized Vector sessionsNear(PlayerChar me) {
        Vector v = new Vector();
        for (int i = 0; i < sessions.size(); i++) {
            Session s = (Session) sessions.elementAt(i);
            PlayerChar c = s.me;
            if (c != null && c != me && c.mapId == me.mapId && c.zone == me.zone) v.addElement(s);
        }
        return v;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        GameServer gs = new GameServer(port);
        gs.start();
        System.out.println("stand-in server listening on 127.0.0.1:" + gs.getPort());
        gs.acceptThread.join();
    }
}
