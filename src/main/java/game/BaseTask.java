package game;

public abstract class BaseTask {
    public static SharedData instance;
    public static SharedData mode;
    public static SharedData slot;
    public static SharedData secondSlot;

    public static void cinitclone() {
        instance = new SharedData();
        mode = new SharedData();
        slot = new SharedData();
        secondSlot = new SharedData();
    }

    public BaseTask() {
        
    }

    /**
     * After this, the four fields read null until cinitclone runs again.
     */
    public static void clears() {
        instance = null;
        mode = null;
        slot = null;
        secondSlot = null;
    }

    public abstract void draw(Graphics2 graphics2d);

    public abstract void run();

    static {
        // Runs once on class load: registers, then creates the four shared objects.
        Static.regClass(59);
        cinitclone();
    }
}
