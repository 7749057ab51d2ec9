package unnamed;

/** The header an animation's data starts from; the data keep a default one. */
public final class AnimationModel {
}
