/*
 * Plain holder of thirteen public int fields with no methods; each starts at zero.
 */
package b;

public final class Counters {

    public int left;
    public int top;
    public int count;
    public int total;
    public int scaled;
    public int offset;
    public int longCount;
    public int bias;
    public int rate;
    public int weight;
    public int moveCount;
    public int init;
    public int counter;
}
