/*
 * Plain holder for a frame's origin coordinates and two integers.
 */
package app.ui;

public final class FrameInfo {

    public int originX;
    public int originY;
    public int code;
    public int info;
}
