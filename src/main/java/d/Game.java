/*
 * Represents world entities whose look and name come from a shared static table of EntityInfo
 * entries, chosen by index when each one is built. update() picks a highlight effect only while
 * none is set, based on the state's mode, AI level, task progress and World's selected kind, then
 * hands off to Entity.update. draw() shows kinds 13, 31 and 27 as single images; other kinds are
 * built from three sprite parts, flipped when facing is not 1, with the effect and name label
 * drawn on top. infos must be filled before any constructor runs, and resetEffects clears effects
 * across the world list.
 */
package d;

public final class Game
        extends Entity {
    public EntityInfo info;
    public static EntityInfo[] infos;

    static {
        Static.regClass(6);
        cinitclone();
    }

    /**
     * info shares the table entry with every other entity built from the same index, so changes to
     * it affect all of them.
     */
    public Game(int type, int x, int y, int infoIndex) {
        this.x = x;
        this.y = y;
        entityType = type;
        info = infos[infoIndex];
    }

    /**
     * The cast requires every element of World.entities to be a Game. Setting effectFrame to -1
     * hides the overlay in draw, and a null effect lets update choose a new one.
     */
    public static void resetEffects() {
        for (int i = 0; i < World.entities.size(); i++) {
            Entity entity;
            (entity = (Game) World.entities.elementAt(i)).effect = null;
            entity.effectFrame = -1;
        }
    }

    /**
     * An effect stays set until resetEffects clears it. Once it is null, the next call may assign
     * effect 57 or 62 and restart it at frame 0.
     */
    public final void update() {
        if (effect == null) {
            // info kind expected for each ai level
            byte[] kindByLevel = { -1, 9, 9, 10, 10, 11, 11 };
            if (Entity.getState().mode >= 9
                    && Entity.getState().mode <= 10
                    && Entity.getState().ai.level > 0
                    && kindByLevel[Entity.getState().ai.level] == info.kind) {
                // With a task, 62 is set only on its last step, for example step 2 of three steps,
                // since 2+1 == 3. Earlier steps set nothing.
                if (Entity.getState().task != null) {
                    if (Entity.getState().task != null
                            && Entity.getState().task.step + 1 == Entity.getState().task.steps.length) {
                        effect = World.effects[62];
                        effectFrame = 0;
                    }
                } else {
                    effect = World.effects[57];
                    effectFrame = 0;
                }
            } else {
                // World is refreshed before selectedKind is read. A matching kind with no task
                // gives 57. With a task it gives 62 on the last step and 57 before that. A kind
                // that does not match sets nothing.
                World.refresh();
                byte selectedKind = World.selectedKind();
                if (Entity.getState().task != null || selectedKind != info.kind) {
                    if (Entity.getState().task != null && selectedKind == info.kind) {
                        if (Entity.getState().task.step + 1 == Entity.getState().task.steps.length) {
                            effect = World.effects[62];
                        } else {
                            effect = World.effects[57];
                        }
                        effectFrame = 0;
                    }
                } else {
                    effect = World.effects[57];
                    effectFrame = 0;
                }
            }
        }
        // Runs on every call, whether or not an effect was chosen.
        super.update();
    }

    public final void draw(Renderer g) {
        // A nonzero status hands the whole drawing to Entity.draw, so no effect or label is added.
        if (isVisible() && entityType != 15) {
            if (status != 0) {
                super.draw(g);
                return;
            }
            if (info != null) {
                // In these single-image kinds, image 988 marks the selected entity above its
                // height. Kind 13 also prints Stats.counter above its image.
                if (info.kind == 13) {
                    if (Entity.getState().selected != null && Entity.getState().selected.equals(this)) {
                        Gfx.drawImage(g, 988, x, y - height - 1, 0, 33);
                    }
                    Gfx.drawImage(g, 1060, x, y, 0, 33);
                    Fonts.numberFont.drawString(g, java.lang.String.valueOf(Stats.counter), x,
                            y - 10 - 2 - Fonts.smallFont.height, 2);
                    return;
                }
                if (info.kind == 31) {
                    if (Entity.getState().selected != null && Entity.getState().selected.equals(this)) {
                        Gfx.drawImage(g, 988, x, y - height - 1, 0, 33);
                    }
                    Gfx.drawImage(g, 1291, x, y, 0, 33);
                    return;
                }
                if (info.kind == 27) {
                    if (Entity.getState().selected != null && Entity.getState().selected.equals(this)) {
                        Gfx.drawImage(g, 988, x, y - height - 1, 0, 33);
                    }
                    Gfx.drawImage(g, 1224, x, y, 0, 33);
                    return;
                }
                // For each part p, Entity.dx[frame][p] holds the sprite frame index, then an x
                // offset, then a y offset. The y offset is subtracted, and each sprite frame's own
                // offsets are added.
                SpriteSet first = World.spriteSets[info.firstPart];
                SpriteSet second = World.spriteSets[info.secondPart];
                SpriteSet third = World.spriteSets[info.thirdPart];
                if (facing == 1) {
                    Gfx.drawImage(g, first.frames[Entity.dx[frame][0][0]].image,
                            x + Entity.dx[frame][0][1] + first.frames[Entity.dx[frame][0][0]].offsetX,
                            y - Entity.dx[frame][0][2] + first.frames[Entity.dx[frame][0][0]].offsetY,
                            0, 0);
                    Gfx.drawImage(g, second.frames[Entity.dx[frame][1][0]].image,
                            x + Entity.dx[frame][1][1] + second.frames[Entity.dx[frame][1][0]].offsetX,
                            y - Entity.dx[frame][1][2] + second.frames[Entity.dx[frame][1][0]].offsetY,
                            0, 0);
                    Gfx.drawImage(g, third.frames[Entity.dx[frame][2][0]].image,
                            x + Entity.dx[frame][2][1] + third.frames[Entity.dx[frame][2][0]].offsetX,
                            y - Entity.dx[frame][2][2] + third.frames[Entity.dx[frame][2][0]].offsetY,
                            0, 0);
                } else {
                    // mirrored
                    Gfx.drawImage(g, first.frames[Entity.dx[frame][0][0]].image,
                            x - Entity.dx[frame][0][1] - first.frames[Entity.dx[frame][0][0]].offsetX,
                            y - Entity.dx[frame][0][2] + first.frames[Entity.dx[frame][0][0]].offsetY,
                            2, 24);
                    // In the flipped branch, both x offsets are subtracted and arguments 2, 24
                    // replace 0, 0; y is computed the same way.
                    Gfx.drawImage(g, second.frames[Entity.dx[frame][1][0]].image,
                            x - Entity.dx[frame][1][1] - second.frames[Entity.dx[frame][1][0]].offsetX,
                            y - Entity.dx[frame][1][2] + second.frames[Entity.dx[frame][1][0]].offsetY,
                            2, 24);
                    Gfx.drawImage(g, third.frames[Entity.dx[frame][2][0]].image,
                            x - Entity.dx[frame][2][1] - third.frames[Entity.dx[frame][2][0]].offsetX,
                            y - Entity.dx[frame][2][2] + third.frames[Entity.dx[frame][2][0]].offsetY,
                            2, 24);
                }
                if (effectFrame >= 0 && effect != null && status == 0) {
                    Gfx.drawImage(g, effect.parts[effectFrame].imageId,
                            x + effect.parts[effectFrame].shiftX,
                            y + effect.parts[effectFrame].shiftY,
                            0, 3);
                    // The frame advances every second tick and wraps. With 4 parts, frames go
                    // 0,0,1,1,2,2,3,3,0.
                    if (d.angelchip.main.App.ticks % 2 == 0) {
                        effectFrame++;
                        if (effectFrame >= effect.parts.length) {
                            effectFrame = 0;
                        }
                    }
                }
                // A selected entity draws its name 7 pixels above height plus font height and
                // marker 988 just above its height. Others draw the name 3 pixels above.
                if (Entity.getState().selected != null && Entity.getState().selected.equals(this)) {
                    Fonts.nameFont.drawString(g, info.name, x,
                            y - height - Fonts.smallFont.height - 7, 2, Fonts.textColor);
                    Gfx.drawImage(g, 988, x, y - height - 2, 0, 33);
                    return;
                }
                Fonts.nameFont.drawString(g, info.name, x,
                        y - height - 3 - Fonts.smallFont.height, 2, Fonts.textColor);
            }
        }
    }

    public static void cinitclone() {}

    /**
     * Once this is nulled, constructors cannot look up info until infos is assigned again.
     */
    public static void clears() {
        infos = null;
    }
}
