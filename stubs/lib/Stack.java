/*
 * Stand-in for the outside library's Stack (no registry serves that library): the base of the
 * program's class registry, built with the Vector that holds the registered class numbers.
 */
package lib;

import java.util.Vector;

public class Stack
{
    protected Vector registered;

    public Stack(Vector registered)
    {
        this.registered = registered;
    }
}
