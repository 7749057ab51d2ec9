/*
 * Holds one level's public configuration fields and turns comma-separated config text into
 * formatted display lines stored in text. Each call to parseConfig rebuilds text from scratch, so
 * earlier contents are discarded. For every known type, the line's number selects a "c0", "c1" or
 * "c2" prefix and one label from Codes.table, and Codes.table[0] sits between the formatted value
 * and the suffix. The constructor only gives the fields defaults.
 */
package game;

public final class LevelConfig
{
    // Each non-empty line is "name,type,value,suffix"; type picks the prefix and label.
    public final void parseConfig(String data)
    {
        // Resetting text here means input with no usable lines leaves text empty rather than
        // keeping old output.
        String lines[] = CommonUtils.split(data, "\n");
        text = "";
        try
        {
            for (int i = 0; i < lines.length; i++)
            {
                String line = lines[i].trim();
                if (!line.equals(""))
                {
                    try
                    {
                        String parts[] = CommonUtils.split(line, ",");
                        String entry = parts[0];
                        // A missing or non-numeric type field throws here, and the inner catch
                        // drops only that line, so "sword" with no comma is skipped.
                        int type = Integer.parseInt(parts[1]);
                        // Types 0 and 4 put the label directly after the name with no space. Types
                        // outside 0 to 5 keep the bare name, so "a,9" yields the line "a" without
                        // reading a value or suffix.
                        if (type == 0)
                        {
                            entry = (new StringBuffer()).append("c0").append(entry).append(Codes.table[1]).append(" ").append(CommonUtils.formatValue(parts[2])).append(" ").append(Codes.table[0]).append(" ").append(parts[3]).toString();
                        } else
                        if (type == 1)
                        {
                            entry = (new StringBuffer()).append("c1").append(entry).append(" ").append(Codes.table[2]).append(" ").append(CommonUtils.formatValue(parts[2])).append(" ").append(Codes.table[0]).append(" ").append(parts[3]).toString();
                        } else
                        if (type == 2)
                        {
                            entry = (new StringBuffer()).append("c2").append(entry).append(" ").append(Codes.table[3]).append(" ").append(CommonUtils.formatValue(parts[2])).append(" ").append(Codes.table[0]).append(" ").append(parts[3]).toString();
                        } else
                        if (type == 3)
                        {
                            entry = (new StringBuffer()).append("c1").append(entry).append(" ").append(Codes.table[4]).append(" ").append(CommonUtils.formatValue(parts[2])).append(" ").append(Codes.table[0]).append(" ").append(parts[3]).toString();
                        } else
                        if (type == 4)
                        {
                            entry = (new StringBuffer()).append("c1").append(entry).append(Codes.table[5]).append(" ").append(CommonUtils.formatValue(parts[2])).append(" ").append(Codes.table[0]).append(" ").append(parts[3]).toString();
                        } else
                        if (type == 5)
                        {
                            entry = (new StringBuffer()).append("c2").append(entry).append(" ").append(Codes.table[6]).append(" ").append(CommonUtils.formatValue(parts[2])).append(" ").append(Codes.table[0]).append(" ").append(parts[3]).toString();
                        }
                        // For example, "sword,1,5,x" adds "c1sword ", Codes.table[2], the
                        // formatted 5, Codes.table[0] and "x", separated by spaces, then a
                        // newline.
                        text = (new StringBuffer()).append(text).append(entry).append("\n").toString();
                    }
                    catch (Exception e) { }
                }
            }

        }
        catch (Exception ignored) { }
    }

    public LevelConfig()
    {
        header = "";
        description = "";
        voidText = "";
        text = "";
        label = "";
        // The Loader is constructed but not kept, so only its constructor's effects matter.
        new Loader();
    }

    public int bonus;
    public int count;
    public Cell cells[];
    public int depth;
    public String description;
    public String header;
    public int index;
    public String label;
    public int limit;
    public int longIndex;
    public int offset;
    public int shortIndex;
    public String text;
    public int total;
    public String voidText;
    public int width;
}
