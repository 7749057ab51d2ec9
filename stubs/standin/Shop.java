/*
 * Keeps each character's bag in a shared table: twenty slots, money, and a chosen skill, made on
 * first use with 100 money, five of item 16 and three of item 17. On entering the world, enter
 * sends the item, option and skill templates (frame 72) and then the bag (frame 74). Requests 11,
 * 13, 14 and 41 come to handle, which locks the bag and then uses, buys, sells or selects a skill.
 * Each of these answers with a refusal or with the new state. Selling pays half an item's price
 * per unit.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The stand-in's bag, money, shop, item use and skills. Each character gets a bag with a few
 * potions and some money the first time it enters the world; buying, selling and using change
 * them, and every answer is computed from that state.
 */
class Shop {
    static final int BAG_SIZE = 20, START_MONEY = 100, SHOP_ID = 9, NPC = 4;
    // item templates: id, type, hp healed, mp healed, price
    static final int[][] ITEMS = {
        {16, 20, 50, 0, 5}, {17, 21, 0, 50, 5}, {23, 20, 30, 0, 10}, {24, 20, 60, 0, 20}, {25, 20, 90, 0, 40},
        {26, 20, 120, 0, 80}, {27, 20, 150, 0, 160}, {28, 20, 180, 0, 320}, {29, 20, 200, 0, 400},
    };
    static final String[] ITEM_NAMES = {
        "Red potion", "Blue potion", "Herb", "Tonic", "Elixir", "Great elixir", "Rare elixir", "Royal elixir", "Phoenix elixir",
    };
    // option lines: template number, text ('#' is the value)
    static final String[] OPTIONS = {"Restores # HP", "Restores # MP"};
    // the shop's rows, by item template; a row's index is its place here
    static final int[] SHOP_ROWS = {23, 24, 25, 26, 27, 28, 17, 29};
    // skills: id, type, icon, cooldown in ms
    static final int[][] SKILLS = {{0, 1, 2, 1000}, {1, 2, 11, 5000}, {2, 4, 23, 10000}};
    static final String[] SKILL_NAMES = {"Strike", "Guard", "Revive"};
    /** The images of an attack skill's shot: an arrow flat, at 22.5 and at 45 degrees. */
    static final int SHOT = 980;

    static class Bag {
        int money = START_MONEY;
        int[] tpl = new int[BAG_SIZE], count = new int[BAG_SIZE];
        int skill = -1;
    }

    private static final Hashtable bags = new Hashtable(); // PlayerChar -> Bag

    static void addImages(World w) {
        for (int f = 0; f < 3; f++) {
            Integer key = new Integer(SHOT + f);
            w.imageIds.addElement(key);
            w.images.put(key, Png.arrow(f * 22.5));
        }
    }

    static boolean handles(int cmd) {
        return cmd == 11 || cmd == 13 || cmd == 14 || cmd == 41;
    }

    static Bag bag(PlayerChar c) {
        synchronized (bags) {
            Bag b = (Bag) bags.get(c);
            if (b == null) {
                b = new Bag();
                put(b, 16, 5);
                put(b, 17, 3);
                bags.put(c, b);
            }
            return b;
        }
    }

    static int item(int tpl) {
        for (int i = 0; i < ITEMS.length; i++) if (ITEMS[i][0] == tpl) return i;
        return -1;
    }

    /** Adds to a slot holding the item, or the first empty one; false when the bag is full. */
    static boolean put(Bag b, int tpl, int n) {
        int free = -1;
        for (int i = 0; i < BAG_SIZE; i++) {
            if (b.count[i] > 0 && b.tpl[i] == tpl) {
                b.count[i] += n;
                return true;
            }
            if (b.count[i] == 0 && free < 0) free = i;
        }
        if (free < 0) return false;
        b.tpl[free] = tpl;
        b.count[free] = n;
        return true;
    }

    /** On entering the world: the templates and the character's skills (72), and the bag (74). */
    static void enter(Session s) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeShort(ITEMS.length);
        for (int i = 0; i < ITEMS.length; i++) {
            o.writeShort(ITEMS[i][0]);
            o.writeByte(ITEMS[i][1]);
            o.writeByte(0);
            o.writeUTF(ITEM_NAMES[i]);
            o.writeUTF(ITEMS[i][2] > 0 ? "Heals " + ITEMS[i][2] + " hp" : "Heals " + ITEMS[i][3] + " mp");
            o.writeByte(0);
            o.writeShort(ITEMS[i][4]);
            o.writeShort(0);
            o.writeBoolean(true);
        }
        o.writeByte(OPTIONS.length);
        for (int i = 0; i < OPTIONS.length; i++) {
            o.writeByte(i);
            o.writeUTF(OPTIONS[i]);
        }
        o.writeByte(SKILLS.length);
        for (int i = 0; i < SKILLS.length; i++) {
            o.writeShort(SKILLS[i][0]);
            o.writeByte(SKILLS[i][1]);
            o.writeUTF(SKILL_NAMES[i]);
            o.writeShort(World.imageId(SKILLS[i][2], 0));
            for (int f = 0; f < 3; f++) o.writeShort(SKILLS[i][1] == 1 ? SHOT + f : 0);
        }
        o.writeByte(SKILLS.length);
        for (int i = 0; i < SKILLS.length; i++) {
            o.writeShort(SKILLS[i][0]);
            o.writeInt(SKILLS[i][3]);
        }
        s.sendFrame(72, bo.toByteArray());
        s.sendFrame(74, bagPayload(bag(s.me), 0));
    }

    /** The shop's rows (75): sent when the shop NPC's potions are chosen under its buy row. */
    static void open(Session s) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeByte(SHOP_ID);
        o.writeByte(SHOP_ROWS.length);
        for (int i = 0; i < SHOP_ROWS.length; i++) {
            o.writeShort(SHOP_ROWS[i]);
            o.writeInt(ITEMS[item(SHOP_ROWS[i])][4]);
        }
        GameServer.log("shop " + SHOP_ID + " opened for " + s.me.name);
        s.sendFrame(75, bo.toByteArray());
    }

    /** Money and bag, after a leading byte (0 for a push, 1 for a granted request). */
    static byte[] bagPayload(Bag b, int lead) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        if (lead > 0) o.writeByte(lead);
        o.writeInt(b.money);
        o.writeByte(BAG_SIZE);
        int n = 0;
        for (int i = 0; i < BAG_SIZE; i++) if (b.count[i] > 0) n++;
        o.writeByte(n);
        for (int i = 0; i < BAG_SIZE; i++) {
            if (b.count[i] == 0) continue;
            int[] it = ITEMS[item(b.tpl[i])];
            o.writeByte(i);
            o.writeShort(b.tpl[i]);
            o.writeInt(b.count[i]);
            o.writeInt(it[4] / 2);
            o.writeByte(1);
            o.writeByte(it[2] > 0 ? 0 : 1);
            o.writeInt(it[2] > 0 ? it[2] : it[3]);
        }
        return bo.toByteArray();
    }

    private static byte[] refusal(String text) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeByte(0);
        o.writeUTF(text);
        return bo.toByteArray();
    }

    static void handle(Session s, int cmd, DataInputStream d, int len) throws IOException {
        PlayerChar c = s.me;
        if (c == null) {
            GameServer.log("request " + cmd + " ignored: no character selected");
            return;
        }
        Bag b = bag(c);
        synchronized (b) {
            if (cmd == 11) use(s, c, b, d.readByte());
            else if (cmd == 13) buy(s, c, b, d.readByte(), d.readByte(), len > 2 ? d.readShort() : 1);
            else if (cmd == 14) sell(s, c, b, d.readByte(), len > 1 ? d.readInt() : 1);
            else skill(s, c, b, d.readShort());
        }
    }

    private static void use(Session s, PlayerChar c, Bag b, int slot) throws IOException {
        if (slot < 0 || slot >= BAG_SIZE || b.count[slot] == 0) {
            GameServer.log("use slot " + slot + " by " + c.name + " refused: nothing there");
            s.sendFrame(11, refusal("Nothing to use"));
            return;
        }
        int[] it = ITEMS[item(b.tpl[slot])];
        c.hp = Math.min(c.maxHp, c.hp + it[2]);
        c.mp = Math.min(c.maxMp, c.mp + it[3]);
        b.count[slot]--;
        GameServer.log("use slot " + slot + " (" + ITEM_NAMES[item(b.tpl[slot])] + ") by " + c.name + ": hp " + c.hp
                + ", mp " + c.mp + ", " + b.count[slot] + " left");
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeByte(1);
        o.writeByte(slot);
        o.writeInt(b.count[slot]);
        o.writeInt(c.hp);
        o.writeInt(c.mp);
        s.sendFrame(11, bo.toByteArray());
    }

    private static void buy(Session s, PlayerChar c, Bag b, int shop, int row, int n) throws IOException {
        if (shop != SHOP_ID || row < 0 || row >= SHOP_ROWS.length || n < 1) {
            GameServer.log("buy " + shop + "/" + row + " x" + n + " by " + c.name + " refused: no such row");
            s.sendFrame(13, refusal("That is not for sale"));
            return;
        }
        int i = item(SHOP_ROWS[row]);
        int cost = ITEMS[i][4] * n;
        if (cost > b.money) {
            GameServer.log("buy " + ITEM_NAMES[i] + " x" + n + " by " + c.name + " refused: costs " + cost + ", has " + b.money);
            s.sendFrame(13, refusal("Not enough money: " + n + " " + ITEM_NAMES[i] + " cost " + cost + ", you have " + b.money));
            return;
        }
        if (!put(b, SHOP_ROWS[row], n)) {
            GameServer.log("buy " + ITEM_NAMES[i] + " x" + n + " by " + c.name + " refused: bag full");
            s.sendFrame(13, refusal("The bag is full"));
            return;
        }
        b.money -= cost;
        GameServer.log("buy " + ITEM_NAMES[i] + " x" + n + " by " + c.name + " for " + cost + ", money left " + b.money);
        s.sendFrame(13, bagPayload(b, 1));
    }

    private static void sell(Session s, PlayerChar c, Bag b, int slot, int n) throws IOException {
        if (slot < 0 || slot >= BAG_SIZE || b.count[slot] == 0) {
            GameServer.log("sell slot " + slot + " by " + c.name + " refused: nothing there");
            s.sendFrame(14, refusal("Nothing to sell"));
            return;
        }
        n = Math.max(1, Math.min(n, b.count[slot]));
        int i = item(b.tpl[slot]);
        b.count[slot] -= n;
        b.money += ITEMS[i][4] / 2 * n;
        GameServer.log("sell " + ITEM_NAMES[i] + " x" + n + " from slot " + slot + " by " + c.name + ", money " + b.money);
        s.sendFrame(14, bagPayload(b, 1));
    }

    private static void skill(Session s, PlayerChar c, Bag b, int id) throws IOException {
        if (id < 0 || id >= SKILLS.length) {
            GameServer.log("skill " + id + " by " + c.name + " refused: not learnt");
            return;
        }
        b.skill = id;
        GameServer.log("skill " + SKILL_NAMES[id] + " selected by " + c.name);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        new DataOutputStream(bo).writeShort(id);
        s.sendFrame(41, bo.toByteArray());
    }
}
