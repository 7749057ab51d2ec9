package unnamed;

import java.io.DataInputStream;

import angelchip.main.GameMain;

/**
 * The chat of the world: the listener of the chat line, which sends what is typed to the channel
 * that is shown (public, party, or a private tab's partner), the channel list's codes, the chat
 * panel over the map, and the server's messages that chat and its channels carry.
 */
public final class ChatBox implements Callback
{
    private static ChatBox instance;
    /** Colours of the lines' "cN" marks. */
    private static final int[] COLORS = { 0xffffff, 0xffcc00, 0x7fd7ff, 0x9cff8a, 0xff9c6b, 0xd0a0ff, 0xcccccc, 0xffffff, 0xb0b0b0 };

    public static ChatBox getInstance()
    {
        if (instance == null)
        {
            instance = new ChatBox();
        }
        return instance;
    }

    /** Sends a line: to the partner of a private tab, to the party, or to the zone. */
    public final void dispatch(String text, String id)
    {
        int kind = ChoiceMenu.getInstance().getCurrent().priority;
        if (text.length() == 0)
        {
            return;
        }
        if (kind == 2)
        {
            PacketSender.getInstance().sendStringPair(id, text);
        }
        else if (kind == 1)
        {
            PacketSender.getInstance().sendStringG(text);
        }
        else
        {
            PacketSender.getInstance().sendStringF(text);
        }
    }

    public final void finish()
    {
        Game.chatOn = false;
        GameMain.reset();
    }

    /** The channel list: a row for each tab (12001), back (12006) and close the shown tab (12008). */
    public static SyncVector channelRows()
    {
        SyncVector rows = new SyncVector();
        SyncVector entries = ChoiceMenu.getInstance().entries;
        for (int j = 0; j < entries.size(); j++)
        {
            rows.addElement(new Button(((ChatLog) entries.elementAt(j)).name, null, 12001, new Integer(j)));
        }
        rows.addElement(new Button(StringTable.backLabel, null, 12006, null));
        rows.addElement(new Button(StringTable.lastItemLabel, null, 12008, null));
        return rows;
    }

    /**
     * The central handler's chat codes: 12000 opens the channel list; a tab's row shows its log
     * and opens the chat line to it; back hides the log; 12008 closes the shown tab.
     */
    public static void handleEvent(int code, Object data)
    {
        GameMain.init();
        ChoiceMenu menu = ChoiceMenu.getInstance();
        switch (code)
        {
            case 12000:
                Game.list.show(channelRows());
                return;
            case 12001:
                menu.setIndex(((Integer) data).intValue());
                Game.chatOn = true;
                Game.getInstance().scrollChatToEnd();
                ChatService.getInstance().connect(0, getInstance(), menu.getCurrent().name);
                return;
            case 12006:
                Game.chatOn = false;
                return;
            case 12008:
                ChatLog tab = menu.getCurrent();
                menu.setIndex(0);
                Game.list.show(channelRows());
                Game.list.handleEvent(1000, tab);
                return;
            default:
                return;
        }
    }

    /** The shown channel's last lines at the top of the map, and the chat line under them. */
    public static void render(Graphics2 g)
    {
        if (Game.chatOn)
        {
            SyncVector lines = ChoiceMenu.getInstance().getCurrent().entries;
            int rows = 6;
            int last = Math.min(Game.selectedIndex2, lines.size() - 1);
            int top = GameScreen.baseOffset + 28;
            boolean party = ChoiceMenu.getInstance().getCurrent().priority == 1;
            g.setColor(0x10203a);
            g.fillRect(0, top - 2, GameMain.screenWidth, (party ? rows + 1 : rows) * 14 + 4);
            // Over the party's channel, under the chat line, its members: bright when they are on this map.
            if (party)
            {
                ListEntry.refreshAll();
                for (int i = 0, x = 4; i < Game.slots.size(); i++)
                {
                    ListEntry member = (ListEntry) Game.slots.elementAt(i);
                    Fonts.regular.drawColored(g, member.label, x, top, 0, member.entry != null ? 0xffcc00 : 0x808080);
                    x += Fonts.regular.stringWidth(member.label) + 8;
                }
                top += 14;
            }
            for (int i = Math.max(0, last - rows + 1), y = top; i <= last; i++, y += 14)
            {
                String line = (String) lines.elementAt(i);
                int color = 0;
                if (line.length() > 1 && line.charAt(0) == 'c' && Character.isDigit(line.charAt(1)))
                {
                    color = line.charAt(1) - '0';
                    line = line.substring(line.length() > 2 && line.charAt(2) == '@' ? 3 : 2);
                }
                Fonts.regular.drawColored(g, line, 4, y, 0, COLORS[color % COLORS.length]);
            }
        }
        ChatService.getInstance().relay(g);
    }

    /** The server's chat messages (80 to 85). */
    public static void read(int type, DataInputStream in) throws Exception
    {
        switch (type)
        {
            case 80:
                int kind = in.readByte();
                String tab = in.readUTF();
                String from = in.readUTF();
                String text = in.readUTF();
                if (kind == 2)
                {
                    ChoiceMenu.getInstance().setEntryAttr(tab, from, text);
                    return;
                }
                SyncVector entries = ChoiceMenu.getInstance().entries;
                for (int i = 0; i < entries.size(); i++)
                {
                    ChatLog log = (ChatLog) entries.elementAt(i);
                    if (log.priority == kind)
                    {
                        log.setAttribute(from, text);
                        return;
                    }
                }
                return;
            case 81:
                Utils.sendSms(in.readUTF(), in.readShort());
                return;
            case 82:
                Utils.exitToPlatform(in.readUTF());
                return;
            case 83:
                Challenge.start(Utils.readBytes(in));
                return;
            case 84:
                ScriptParser parser = new ScriptParser();
                parser.parseLines(in.readUTF());
                ChoiceMenu menu = ChoiceMenu.getInstance();
                for (int i = 0; i < menu.entries.size(); i++)
                {
                    ChatLog log = (ChatLog) menu.entries.elementAt(i);
                    if (log.priority == 4)
                    {
                        String[] lines = Utils.split(parser.output, "\n");
                        for (int j = 0; j < lines.length; j++)
                        {
                            log.addLine(lines[j]);
                        }
                        menu.setIndex(i);
                    }
                }
                Game.chatOn = true;
                Game.getInstance().scrollChatToEnd();
                return;
            case 85:
                Game.slots.removeAllElements();
                int count = in.readByte();
                for (int i = 0; i < count; i++)
                {
                    int id = in.readInt();
                    Game.slots.addElement(new ListEntry(id, in.readByte(), in.readUTF(), true));
                }
                ListEntry.refreshAll();
                return;
            default:
                return;
        }
    }
}
