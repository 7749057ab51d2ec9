package unnamed;

/** A skill as the server describes it: its number, type (2 buff, 4 revive...), name and icon. */
public final class SkillTemplate
{
    public short id;
    public byte type;
    public String name;
    /** Number of the icon in the image store. */
    public short frameIndex;
    /** The three images of its shot (flat, a slight and a steep slant), or null when it shoots none. */
    public ValueTriple shot;
}
