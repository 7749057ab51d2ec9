/*
 * Plain mutable holder for four public integer fields.
 */
package unnamed;

public final class FrameInfo {
     public int shape;
     public int id;
     public int rows;
     public int cols;

     public FrameInfo() {
     }
}
