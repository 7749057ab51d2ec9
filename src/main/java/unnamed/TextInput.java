/*
 * Every change to the text goes through setText(), which keeps the caret at the end. onKeyEvent()
 * filters keys, paint() draws the label, a white box, the text or stars, and a caret that blinks
 * with the ticks counted by update(). show() hands editing to a TextBox, and commandAction()
 * copies its string back and returns to MainCanvas.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import angelchip.main.AngelChip;

/**
 * A one-line text field drawn on the canvas. Typed characters are added at the end; the field's
 * button, and the backspace key, take the last one away. On a touch screen show() edits the text
 * in the phone's own text box.
 */
public final class TextInput implements EventHandler, CommandListener
{
    public String text = "";
    public String label = "";
    public String name = "";
    public int x;
    public int y;
    public int width;
    public int height = 24;
    /** 1: digits only. */
    public int index;
    /**
     * Compared with TextField.PASSWORD in paint() to draw one star per character instead of the
     * text.
     */
    public int inputMode;
    /**
     * Typed keys stop adding at this length; it is also the TextBox's limit.
     */
    public int maxLength = 40;
    public int caret;
    public boolean visible = true;
    public boolean enabled = true;
    public Button button;
    /**
     * Counted by update(); the caret shows for 8 ticks, then hides for 8.
     */
    private int ticks;
    private TextBox editor;

    public TextInput()
    {
        // The button calls back handleEvent(), which deletes the last character.
        button = new Button(StringTable.Object, this, 1, null);
    }

    public final void setText(String value)
    {
        // null becomes an empty text.
        text = value == null ? "" : value;
        caret = text.length();
    }

    /** Takes away the last character. */
    public final void poll()
    {
        if (text.length() > 0)
        {
            setText(text.substring(0, text.length() - 1));
        }
    }

    public final void onKeyEvent(int keyCode)
    {
        if (!enabled)
        {
            return;
        }
        // 8 and -8 both erase, and are checked before the length test so a full field can still
        // shrink.
        if (keyCode == 8 || keyCode == -8)
        {
            poll();
            return;
        }
        // Control codes, codes beyond one char and input at maxLength are dropped.
        if (keyCode < 32 || keyCode > 0xffff || text.length() >= maxLength)
        {
            return;
        }
        if (index == 1 && (keyCode < '0' || keyCode > '9'))
        {
            return;
        }
        setText(text + (char) keyCode);
    }

    public final void update()
    {
        ticks++;
    }

    public final void paint(Graphics2 g)
    {
        if (!visible)
        {
            return;
        }
        int labelWidth = 0;
        if (label != null && label.length() > 0)
        {
            labelWidth = Fonts.font.stringWidth(label) + 4;
            Fonts.font.drawText(g, label, x, y + 4, 0);
        }
        g.setColor(0xffffff);
        g.fillRect(x + labelWidth, y, width - labelWidth, height);
        g.setColor(enabled ? 0xe84e00 : 0x808080);
        g.drawRect(x + labelWidth, y, width - labelWidth, height);
        String shown = inputMode == TextField.PASSWORD ? stars() : text;
        Fonts.font.drawColored(g, shown, x + labelWidth + 3, y + 4, 0, 0);
        // ticks/8 even shows the caret: ticks 0 to 7 show it, 8 to 15 hide it.
        if (enabled && ticks / 8 % 2 == 0)
        {
            // Placed after the shown string, so in password mode it follows the stars.
            int caretX = x + labelWidth + 4 + Fonts.font.stringWidth(shown);
            g.setColor(0);
            g.drawLine(caretX, y + 3, caretX, y + height - 3);
        }
    }

    private String stars()
    {
        StringBuffer hidden = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            hidden.append('*');
        }
        return hidden.toString();
    }

    /** Edits the text in the phone's own text box, then comes back to the canvas. */
    public final void show()
    {
        editor = new TextBox(label, text, maxLength, index == 1 ? TextField.NUMERIC : TextField.ANY);
        editor.addCommand(new Command("OK", Command.OK, 1));
        editor.setCommandListener(this);
        Display.getDisplay(AngelChip.instance).setCurrent(editor);
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        // Any command copies the text back, though only OK is added.
        setText(editor.getString());
        editor = null;
        Display.getDisplay(AngelChip.instance).setCurrent(MainCanvas.instance);
    }

    public final void handleEvent(int code, Object data)
    {
        poll();
    }
}
