/*
 * Holds a candidate's per-target mode: draw and setHandler each reset phase and accumulator, set
 * step to 3 and record in state which was bound last (0 for a target, 1 for a handler), while
 * updateLang moves step to 7 on a pending language request.
 */
package game2;

public final class Candidate extends Base
{
	private Messages handler;
	
    public int level;
    private int phase;
    private int accumulator;
    
    public boolean active;
    
    private int state;

    private int action = 0;
    private int lang;
    
    public final void updateLang()
    {
        // A zero or negative request leaves lang and step unchanged.
        if(langRequest <= 0)
            return;
        lang = 4;
        step = 7;
    }

    public final void draw(Target g)
    {	
        targetSet = true;
    	this.g = g;
        phase = 0;
        accumulator = 0;
        step = 3;
        // the action is chosen from the target's type id; 209 and 210 get none
        if(typeId != 209 && typeId != 210)
        {
            // Branches are tested in order, so in the last list only 187 and 174 reach mapIndex
            // with the global selection; 168, 175, 176 and 179 match earlier.
            if(typeId == 168 || typeId == 176 || typeId == 177 || typeId == 179)
                action = 6;
            else if(typeId == 169 || typeId == 171 || typeId == 172 || typeId == 182)
                action = 2;
            else if(typeId == 175)
                action = 7;
            else if(typeId == 181 || typeId == 185 || typeId == 188 || typeId == 194 || typeId == 192)
                action = 3;
            else if(typeId == 183 || typeId == 170 || typeId == 193)
                action = 4;
            else if(typeId == 187 || typeId == 168 || typeId == 175 || typeId == 176 || typeId == 179 || typeId == 174)
                action = mapIndex(game2.angelchip.main.Globals.selection);
            else
                action = 0;
        } else
            action = 0;
        state = 0;
    }

    public final void setHandler(Messages handler)
    {
        this.handler = handler;
        phase = 0;
        accumulator = 0;
        step = 3;
        state = 1;
    }
}
