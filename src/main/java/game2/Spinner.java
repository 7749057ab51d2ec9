/*
 * Times a spin that started at scaled and lasts duration milliseconds, drawing its icon with a
 * shrinking dark overlay. The label, count and total getters return CommandHandler overrides
 * whenever the matching flag is set.
 */
package game2;

public final class Spinner
{

    public Spinner()
    {
        init = false;
    }

    public final void draw(int x, int y, Painter painter)
    {
        Sprites.drawSprite(painter, image.sheet, x, y, 0, SpriteIds.SPIN_FRAME);
        long elapsed;
        if((elapsed = System.currentTimeMillis() - scaled) < duration)
        {
            painter.setColor(0x333333);
            // With init set, frameCount mod 6 values 3 to 5 switch to the lighter grey, so the
            // overlay blinks over every six frames.
            if(init && game2.angelchip.main.Main.frameCount % 6 > 2)
            {
                painter.setColor(0x444444);
            }
            // the dark overlay shrinks from the top as the spin time runs out
            int offset = (int)((elapsed * 18L) / duration);
            // Example: duration 1000 and elapsed 500 give offset 9, leaving an 18 by 9 box over
            // the lower half of the 18 by 18 area centred on x, y.
            painter.fillRect(x - 9, (y - 9) + offset, 18, 18 - offset);
            return;
        } else
        {
            // After the spin expires, init is cleared, which turns the blink off.
            init = false;
            return;
        }
    }

    public final boolean isSpinning()
    {
        if(System.currentTimeMillis() - scaled < duration)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public SpinnerEntry instance[];
    public Image image;
    public long scaled;
    public int spinCount;
    public int labelOffset;
    public int spinTotal;
    public int count;
    public short frame;
    public boolean init;
    public int cooldown;
    public int levelData;
    public int duration;
    public final int getLabel()
    {
        if(CommandHandler.labelOverridden)
        {
            return CommandHandler.text;
        } else
        {
            return labelOffset;
        }
    }
    public final int getCount()
    {
        if(CommandHandler.countOverridden)
        {
            return CommandHandler.countOverride;
        } else
        {
            return count;
        }
    }
    public final int getTotal()
    {
        if(CommandHandler.totalOverridden)
        {
            return CommandHandler.totalOverride;
        } else
        {
            return spinTotal;
        }
    }
}
