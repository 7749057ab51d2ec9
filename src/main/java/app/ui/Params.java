/*
 * Mutable container of thirteen int fields, all starting at zero, with no behavior of its own.
 */
package app.ui;

public final class Params {
    public int slot = 0;

    public int target = 0;

    public int count = 0;

    public int index = 0;

    public int level = 0;

    public int scaled = 0;

    public int value = 0;

    public int longCount = 0;

    public int moveCount = 0;

    public int counter = 0;

    public int extra = 0;

    public int code = 0;

    public int total = 0;
}
