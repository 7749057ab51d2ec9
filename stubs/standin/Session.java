package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Vector;

/**
 * One client connection: reads and writes frames (cmd byte, 2-byte length, data), runs the
 * XOR cipher after the key exchange, and answers the client's requests.
 */
public class Session implements Runnable {
    final GameServer server;
    private final World world;
    private final Socket socket;
    private InputStream in;
    private OutputStream out;
    private byte[] key; // null until the key reply has been sent
    private int inPos, outPos;
    private ByteArrayOutputStream buf;
    Account account;
    volatile PlayerChar me;
    private final Combat combat;

    Session(GameServer server, Socket socket) {
        this.server = server;
        this.world = server.world;
        this.socket = socket;
        this.combat = new Combat(server, this);
    }

    public void run() {
        try {
            in = new BufferedInputStream(socket.getInputStream());
            out = new BufferedOutputStream(socket.getOutputStream());
            while (true) {
                int cmd = (byte) readByte(true);
                boolean plainLen = cmd == -31;
                int len = (readByte(!plainLen) << 8) | readByte(!plainLen);
                byte[] data = new byte[len];
                for (int i = 0; i < len; i++) data[i] = (byte) readByte(true);
                String what = cmd + (data.length > 0 && (cmd == -29 || cmd == -28 || cmd == -30) ? "/" + data[0] : "");
                try {
                    handle(cmd, data);
                } catch (EOFException e) {
                    GameServer.log("short payload for " + what + ", ignored");
                } catch (RuntimeException e) {
                    GameServer.log("error handling " + what + ": " + e);
                }
            }
        } catch (IOException e) {
            // the client went away or the server is stopping
        } finally {
            Npcs.tellZone(this, 70);
            close();
            server.removeSession(this);
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    private int readByte(boolean cipher) throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        if (key != null && cipher) {
            b = (b ^ key[inPos]) & 0xff;
            inPos = (inPos + 1) % key.length;
        }
        return b;
    }

    synchronized void sendFrame(int cmd, byte[] data) throws IOException {
        if (data.length > 0xffff) throw new IllegalStateException("payload too long: " + data.length);
        byte[] f = new byte[3 + data.length];
        f[0] = (byte) cmd;
        f[1] = (byte) (data.length >> 8);
        f[2] = (byte) data.length;
        System.arraycopy(data, 0, f, 3, data.length);
        if (key != null) {
            for (int i = 0; i < f.length; i++) {
                f[i] ^= key[outPos];
                outPos = (outPos + 1) % key.length;
            }
        }
        out.write(f);
        out.flush();
    }

    private DataOutputStream begin(int sub) throws IOException {
        buf = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(buf);
        d.writeByte(sub);
        return d;
    }

    private void send(int cmd) throws IOException {
        sendFrame(cmd, buf.toByteArray());
    }

    private void handle(int cmd, byte[] data) throws IOException {
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(data));
        int sub = data.length > 0 ? data[0] : 0;
        if (data.length > 0 && (cmd == -29 || cmd == -28 || cmd == -30)) d.readByte();
        if (cmd == -27) keyExchange();
        else if (cmd == -29 && sub == -125) clientInfo(d);
        else if (cmd == -29 && sub == -127) login(d);
        else if (cmd == -28 && sub == -125) createChar(d);
        else if (cmd == -29 && sub == -122) selectChar(d);
        else if (cmd == 1) move(d);
        else if (cmd == 28) changeZone(d);
        else if (cmd == -28 && sub == 122) Effects.request(this, d);
        else if ((cmd == 29 || cmd == 12) && Quests.menu(this, cmd, data)) return;
        else if (cmd == 29 && Daily.menu(this, data)) return;
        else if (Escort.menu(this, cmd, data)) return;
        else if (Arena.handles(cmd, data)) Arena.handle(this, d);
        else if (Arena.hit(this, cmd, data)) return;
        else if (Pk.handles(this, cmd, data)) return;
        else if (Beast.handles(this, cmd, data)) return;
        else if (cmd == 15 || cmd == 29 || cmd == 12 || cmd == 47 || cmd == 92) Npcs.answer(this, cmd, d);
        else if (Shop.handles(cmd)) Shop.handle(this, cmd, d, data.length);
        else if (Party.handles(cmd, data)) Party.handle(this, cmd, d);
        else if (Chat.handles(cmd)) Chat.handle(this, cmd, d);
        else if (cmd == 60 || cmd == 61 || cmd == 4 || cmd == 73) combat.attack(cmd, d, data.length);
        else if (cmd == -29 && sub == -108) combat.sprites(d);
        else if (cmd == 56) Travel.revive(this);
        else if (cmd != -17) {
            boolean family = cmd == -29 || cmd == -28 || cmd == -30;
            GameServer.log("unhandled " + cmd + (family && data.length > 0 ? "/" + sub : ""));
        }
        if (cmd == 1) Travel.moved(this);
        if (cmd == 11 || cmd == 13) Quests.done(this, cmd);
        Party.after(this);
    }

    private void keyExchange() throws IOException {
        if (key != null) {
            GameServer.log("key request again, ignored");
            return;
        }
        SecureRandom rnd = new SecureRandom();
        byte[] k = new byte[8 + rnd.nextInt(9)];
        boolean zero = true;
        while (zero) {
            rnd.nextBytes(k);
            for (int i = 0; i < k.length; i++) if (k[i] != 0) zero = false;
        }
        byte[] p = new byte[1 + k.length];
        p[0] = (byte) k.length;
        System.arraycopy(k, 0, p, 1, k.length);
        sendFrame(-27, p);
        for (int i = 0; i < k.length - 1; i++) k[i + 1] ^= k[i];
        key = k;
        inPos = outPos = 0;
        GameServer.log("key sent (" + k.length + " bytes)");
    }

    private void clientInfo(DataInputStream d) {
        int type = -1, w = 0, h = 0, build = 0;
        String platform = "?", agent = "?";
        try {
            type = d.readByte();
            d.readByte();
            d.readBoolean();
            w = d.readInt();
            h = d.readInt();
            d.readBoolean();
            d.readBoolean();
            platform = d.readUTF();
            d.readByte();
            d.readInt();
            d.readByte();
            build = d.readInt();
            agent = d.readUTF();
        } catch (IOException e) {
            // a short client info is fine; log what was there
        }
        GameServer.log("client info: type " + type + ", screen " + w + "x" + h + ", platform " + platform
                + ", build " + build + ", agent " + agent);
    }

    void notice(String text) throws IOException {
        begin(-123).writeUTF(text);
        send(-29);
    }

    private void login(DataInputStream d) throws IOException {
        String user = d.readUTF();
        String pass = d.readUTF();
        if (user.length() == 0) {
            GameServer.log("login refused: empty user name");
            notice("Please enter a user name");
            return;
        }
        boolean[] created = new boolean[1];
        Account a = server.login(user, pass, created);
        if (a == null) {
            GameServer.log("login " + user + ": wrong password");
            notice("Wrong password");
            return;
        }
        account = a;
        me = null;
        GameServer.log("login " + user + (created[0] ? " (new account)" : ""));
        sendFrame(-29, world.templatesPayload);
        sendFrame(-29, world.partsPayload);
        for (int i = 0; i < world.imageIds.size(); i++) {
            Integer id = (Integer) world.imageIds.elementAt(i);
            byte[] png = (byte[]) world.images.get(id);
            DataOutputStream o = begin(-119);
            o.writeShort(id.intValue());
            o.writeInt(png.length);
            o.write(png);
            send(-29);
        }
        sendCharList();
    }

    private void sendCharList() throws IOException {
        DataOutputStream o = begin(-126);
        Vector cs = account.chars;
        synchronized (server) {
            o.writeByte(cs.size());
            for (int i = 0; i < cs.size(); i++) {
                PlayerChar c = (PlayerChar) cs.elementAt(i);
                o.writeUTF(c.name);
                o.writeShort(c.level);
                o.writeUTF(World.CLASS_NAMES[c.classId]);
                o.writeShort(c.head);
                o.writeShort(c.body);
                o.writeShort(c.leg);
                o.writeShort(c.weapon);
                o.writeByte(c.classId);
            }
        }
        send(-29);
    }

    private void createChar(DataInputStream d) throws IOException {
        String name = d.readUTF();
        int classId = d.readByte();
        int head = d.readByte();
        if (account == null) {
            GameServer.log("create " + name + " refused: not logged in");
            notice("Please log in first");
            return;
        }
        String err = server.createChar(account, name, classId, head);
        if (err != null) {
            GameServer.log("create " + name + " for " + account.user + " refused: " + err);
            notice(err);
            return;
        }
        GameServer.log("create " + name + " for " + account.user);
        sendCharList();
    }

    private void selectChar(DataInputStream d) throws IOException {
        String name = d.readUTF();
        PlayerChar found = null;
        if (account != null) {
            synchronized (server) {
                for (int i = 0; i < account.chars.size(); i++) {
                    PlayerChar c = (PlayerChar) account.chars.elementAt(i);
                    if (c.name.equals(name)) found = c;
                }
            }
        }
        if (found == null) {
            GameServer.log("select " + name + " refused: " + (account == null ? "not logged in" : "not a character of " + account.user));
            notice(account == null ? "Please log in first" : "No such character");
            return;
        }
        me = found;
        GameServer.log("select " + name + ": enters map " + found.mapId + " zone " + found.zone);
        Npcs.tellZone(this, 69);
        sendMe();
        sendMap();
        Shop.enter(this);
        Travel.sendLinks(this);
        Quests.send(this);
    }

    void sendMe() throws IOException {
        PlayerChar found = me;
        DataOutputStream o = begin(-118);
        o.writeInt(found.id);
        o.writeUTF(found.name);
        o.writeByte(found.classId);
        o.writeShort(found.level);
        o.writeInt(found.hp);
        o.writeInt(found.maxHp);
        o.writeInt(found.mp);
        o.writeInt(found.maxMp);
        o.writeShort(found.head);
        o.writeShort(found.body);
        o.writeShort(found.leg);
        o.writeShort(found.weapon);
        o.writeLong(found.exp);
        o.writeByte(found.pkMode);
        send(-29);
    }

    void sendMap() throws IOException {
        PlayerChar c = me;
        DataOutputStream o = begin(-117);
        o.writeShort(c.mapId);
        o.writeUTF(Travel.name(c.mapId));
        o.writeByte(c.zone);
        o.writeShort(Travel.width(c.mapId));
        o.writeShort(Travel.height(c.mapId));
        o.writeShort(c.x);
        o.writeShort(c.y);
        int[][] npcs = Travel.npcs(c.mapId);
        o.writeByte(npcs.length);
        for (int i = 0; i < npcs.length; i++) {
            o.writeByte(npcs[i][0]);
            o.writeShort(npcs[i][1]);
            o.writeShort(npcs[i][2]);
        }
        int[][] mobs = world.mobs(c.mapId, c.zone);
        o.writeByte(mobs.length);
        for (int i = 0; i < mobs.length; i++) {
            int[] m = mobs[i];
            o.writeByte(m[0]);
            o.writeShort(m[1]);
            o.writeShort(m[2]);
            o.writeShort(m[3]);
            o.writeInt(m[4]);
            o.writeInt(m[5]);
            o.writeByte(m[6]);
        }
        Vector others = server.othersNear(c);
        int n = Math.min(others.size(), 100);
        o.writeByte(n);
        for (int i = 0; i < n; i++) {
            PlayerChar p = (PlayerChar) others.elementAt(i);
            o.writeInt(p.id);
            o.writeUTF(p.name);
            o.writeShort(p.x);
            o.writeShort(p.y);
            o.writeShort(p.head);
            o.writeShort(p.body);
            o.writeShort(p.leg);
            o.writeShort(p.weapon);
            o.writeByte(p.pkMode);
        }
        send(-29);
        ZoneScan.afterMap(this);
        Effects.entered(this);
    }

    private void move(DataInputStream d) throws IOException {
        int x = d.readShort();
        int y = d.readShort();
        PlayerChar c = me;
        if (c == null) {
            GameServer.log("move to " + x + "," + y + " ignored: no character selected");
            return;
        }
        c.x = x;
        c.y = y;
        GameServer.log("move " + c.name + " to " + x + "," + y);
        Npcs.tellZone(this, 68);
    }

    private void changeZone(DataInputStream d) throws IOException {
        int zone = d.readByte();
        d.readByte(); // bag index, unused
        PlayerChar c = me;
        if (c == null) {
            GameServer.log("zone " + zone + " refused: no character selected");
            notice("Select a character first");
            return;
        }
        if (zone < 0 || zone >= World.ZONES) {
            GameServer.log("zone " + c.name + ": zone " + zone + " refused, out of range");
            notice("Zone " + zone + " does not exist");
            return;
        }
        if (!Npcs.besideKeeper(this)) return;
        Npcs.tellZone(this, 70);
        c.zone = zone;
        GameServer.log("zone " + c.name + ": enters map " + c.mapId + " zone " + zone);
        Npcs.tellZone(this, 69);
        sendMap();
    }
}
