package unnamed;

/** One level of a skill on the skill bar. */
public final class Move
{
}
