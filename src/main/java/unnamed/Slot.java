/*
 * A timed entry with an id, a time that starts equal to duration, a count of three and a done
 * flag.
 */
package unnamed;

public final class Slot {

    public int id = 0;
    public int time = 0;
    public int count = 3;
    public int duration = 0;
    public boolean done = false;

    public Slot(int i, int dur) {
        id = i;
        duration = dur;
        time = dur;
        done = false;
    }
}
