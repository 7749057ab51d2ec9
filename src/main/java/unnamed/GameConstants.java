package unnamed;

/** Constants of the protocol. */
public final class GameConstants
{
    /** Code of this client, sent with the client info. */
    public static final byte CODE = 1;
    /** The notice when fewer than twenty items are given where twenty are needed. */
    public static final String MIN_PLAYERS = "20";
}
