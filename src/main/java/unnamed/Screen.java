package unnamed;

public abstract class Screen {

    public static Resource tiles;
    public static Resource instance;
    public static Resource AngelChipCanvas;
    public static Resource levelData;

    /**
     * Replaces all four resources with fresh instances each time it is called.
     */
    public static void cinitclone() {

        instance = new Resource();

        tiles = new Resource();

        AngelChipCanvas = new Resource();

        levelData = new Resource();
    }

    /**
     * Leaves all four null until cinitclone runs again.
     */
    public static void clears() {
        instance = null;
        tiles = null;
        AngelChipCanvas = null;
        levelData = null;
    }

    public abstract void onEnter();

    public abstract void render(Graphics2 g);

    static {
        Static.regClass(0x3b);
        cinitclone();
    }
}
