package game;

public final class Candidate extends Base {

    public static CacheItem[] frames;

    public int count;

    public int position;
    public int index = 1;
    private int phase;
    private int gap;
    private int counter;
    public int target;
    private int remaining;



    /**
     * Returns at once while CommandHandler.soundOn is set, leaving state, remaining and
     * pendingNode unchanged.
     */
    private void advance() {
        if(CommandHandler.soundOn)
            return;

        // Sets a default state from ready and the entry code; the chain below overrides it for the
        // codes it lists.
        state = ready ? (currentEntry().code == 204 ? 9 : (currentEntry().code == 203 ? 9 :
                (currentEntry().code == 139 ? 4 : (currentEntry().code == 160 ? 12 : 10)))) : 2;

        if (currentEntry().code == 209 || currentEntry().code == 210) {
            state = 3;
        } else if (currentEntry().code == 141) {
            state = 13;
        } else if (currentEntry().code == 169 || currentEntry().code == 170 || currentEntry().code == 171 || currentEntry().code == 172 || currentEntry().code == 182) {
            state = 3;
        } else if (currentEntry().code == 168 || currentEntry().code == 176 || currentEntry().code == 177 || currentEntry().code == 179 || currentEntry().code == 180) {
            state = 7;
        } else if (currentEntry().code == 173 || currentEntry().code == 184) {
            state = 6;
        } else if (currentEntry().code == 181 || currentEntry().code == 178 || currentEntry().code == 185 || currentEntry().code == 202) {
            state = 4;
        } else if (currentEntry().code == 174) {
            state = 10;
        } else if (currentEntry().code == 183) {
            state = 5;
        } else if (currentEntry().code == 175) {
            state = 8;
        }


        // Counts down once per call; the reset below runs only once remaining reaches zero or
        // less.
        remaining--;

        if (remaining > 0) {
            if (Candidate.frames[frameIndex].slot != 0) {
                int count = -pendingNode.bits << 1;
                // Only strictly within radius of target does position move; bits 3 gives count -6,
                // so position rises by 6.
                if (position > target - Candidate.frames[frameIndex].radius && position < target + Candidate.frames[frameIndex].radius) {
                    position -= count;
                    return;
                }
            }
        } else {
            if (pendingNode != null && attached || pending == 0) {
                mode = 1;
                // gap is bits times 8, e.g. bits 3 gives 24.
                gap = pendingNode.bits << 3;
                phase = -5;
                counter = 0;
            } else {
                mode = 5;
                if (pendingNode != null) {
                    index = -pendingNode.bits;
                    // Mode 5 becomes 2 when fit of the distance from init is under 24.
                    if (reader.fit(position - pendingNode.init) < 24) {
                        mode = 2;
                    }
                }
                counter = 0;
                gap = 0;
                phase = 0;
                remaining = 0;
            }


            // Cleared after either branch, so the next countdown starts without a pending node.
            pendingNode = null;
        }
    }

}
