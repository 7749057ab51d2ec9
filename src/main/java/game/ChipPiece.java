/*
 * Draws a chip piece and picks the highlight animation that plays over it. update sets an effect
 * from World.effects only while none is set: 57 when this chip's type id matches the wanted kind,
 * or 62 on the last step of a running combo. draw shows either one fixed sprite for the special
 * ids or three layered parts, then the effect and the label. resetEffects clears every piece so
 * update chooses again. chipTypes is a shared table read by the constructor; after clears nulls
 * it, construction throws NullPointerException.
 */
package game;

public final class ChipPiece extends Tile
{
  public ChipType chipType;
  public static ChipType[] chipTypes;

  static
  {
    Static.regClass(6);
    cinitclone();
  }

  /**
   * chipTypes must be filled before any piece is built, and chipTypeIndex must lie inside it.
   */
  public ChipPiece(int typeId, int posX, int aaCount, int chipTypeIndex)
  {
    this.posX = posX;
    this.aaCount = aaCount;
    type = typeId;
    chipType = chipTypes[chipTypeIndex];
  }

  public static void resetEffects()
  {
    // Every element of World.pieces is cast to ChipPiece, so the list must hold only chip pieces.
    for (int i = 0; i < World.pieces.size(); i++) {
      ChipPiece piece = (ChipPiece) World.pieces.elementAt(i);
      piece.effect = null;
      // A frame of -1 makes draw skip the effect until update sets a new one.
      piece.effectFrame = -1;
    }
  }

  public final void update() {
    // Once an effect is set it stays until resetEffects clears it.
    if (effect == null) {
      // chip id expected for each bonus kind
      byte[] kinds = {-1, 9, 9, 10, 10, 11, 11};
      // On levels 9 and 10 the wanted chip comes from the table by bonus kind, which must stay
      // within 1 to 6. For example, kind 3 wants chip id 10.
      if (Tile.getGame().level >= 9
          && Tile.getGame().level <= 10
          && Tile.getGame().bonus.kind > 0
          && kinds[Tile.getGame().bonus.kind] == chipType.id) {
        // While a combo runs, only its final step (index + 1 == steps.length) sets effect 62.
        // Earlier steps leave effect null, so the check repeats on the next update.
        if (Tile.getGame().combo != null) {
          if (Tile.getGame().combo != null
              && Tile.getGame().combo.index + 1 == Tile.getGame().combo.steps.length) {
            effect = World.effects[62];
            effectFrame = 0;
          }
        } else {
          effect = World.effects[57];
          effectFrame = 0;
        }
      } else {
        // prepareKind has to run before currentKind reads the kind.
        World.prepareKind();
        byte kind = World.currentKind();
        // A matching chip with no combo gets 57. A matching chip inside a combo gets 62 on the
        // last step and 57 before it. A chip that does not match gets no effect.
        if (Tile.getGame().combo != null || kind != chipType.id) {
          if (Tile.getGame().combo != null && kind == chipType.id) {
            if (Tile.getGame().combo.index + 1 == Tile.getGame().combo.steps.length) {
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
    super.update();
  }

  public final void draw(Screen screen)
  {
    // Type 15 is never drawn, and a nonzero mode hands drawing to Tile.
    if (isVisible() && type != 15) {
      if (mode != 0) {
        super.draw(screen);
        return;
      }
      if (chipType != null) {
        // Ids 13, 31 and 27 draw one fixed sprite, with sprite 988 as a marker above it when
        // selected. Id 13 also prints Score.value.
        if (chipType.id == 13) {
          if (Tile.getGame().selected != null && Tile.getGame().selected.equals(this)) {
            Sprites.draw(screen, 988, posX, aaCount - height - 1, 0, 33);
          }
          Sprites.draw(screen, 1060, posX, aaCount, 0, 33);
          Fonts.numberFont.drawString(screen, String.valueOf(Score.value), posX, aaCount - 10 - 2 - Fonts.baseFont.height, 2);
          return;
        }
        if (chipType.id == 31) {
          if (Tile.getGame().selected != null && Tile.getGame().selected.equals(this)) {
            Sprites.draw(screen, 988, posX, aaCount - height - 1, 0, 33);
          }
          Sprites.draw(screen, 1291, posX, aaCount, 0, 33);
          return;
        }
        if (chipType.id == 27) {
          if (Tile.getGame().selected != null && Tile.getGame().selected.equals(this)) {
            Sprites.draw(screen, 988, posX, aaCount - height - 1, 0, 33);
          }
          Sprites.draw(screen, 1224, posX, aaCount, 0, 33);
          return;
        }
        SpriteSet firstSet = World.spriteSets[chipType.firstPart];
        SpriteSet secondSet = World.spriteSets[chipType.secondPart];
        SpriteSet thirdSet = World.spriteSets[chipType.thirdPart];
        // Each Tile.parts[frame][p] holds a sprite frame index, an x offset and a y offset for
        // part p. Facing 1 adds the x offsets; any other facing subtracts them and passes flags 2
        // and 24.
        if (facing == 1) {
          Sprites.draw(screen, firstSet.frames[Tile.parts[frame][0][0]].image,
              posX + Tile.parts[frame][0][1] + firstSet.frames[Tile.parts[frame][0][0]].offsetX,
              aaCount - Tile.parts[frame][0][2] + firstSet.frames[Tile.parts[frame][0][0]].offsetY,
              0, 0);
          Sprites.draw(screen, secondSet.frames[Tile.parts[frame][1][0]].image,
              posX + Tile.parts[frame][1][1] + secondSet.frames[Tile.parts[frame][1][0]].offsetX,
              aaCount - Tile.parts[frame][1][2] + secondSet.frames[Tile.parts[frame][1][0]].offsetY,
              0, 0);
          Sprites.draw(screen, thirdSet.frames[Tile.parts[frame][2][0]].image,
              posX + Tile.parts[frame][2][1] + thirdSet.frames[Tile.parts[frame][2][0]].offsetX,
              aaCount - Tile.parts[frame][2][2] + thirdSet.frames[Tile.parts[frame][2][0]].offsetY,
              0, 0);
        } else {
          // mirrored: offsets go the other way
          Sprites.draw(screen, firstSet.frames[Tile.parts[frame][0][0]].image,
              posX - Tile.parts[frame][0][1] - firstSet.frames[Tile.parts[frame][0][0]].offsetX,
              aaCount - Tile.parts[frame][0][2] + firstSet.frames[Tile.parts[frame][0][0]].offsetY,
              2, 24);
          Sprites.draw(screen, secondSet.frames[Tile.parts[frame][1][0]].image,
              posX - Tile.parts[frame][1][1] - secondSet.frames[Tile.parts[frame][1][0]].offsetX,
              aaCount - Tile.parts[frame][1][2] + secondSet.frames[Tile.parts[frame][1][0]].offsetY,
              2, 24);
          Sprites.draw(screen, thirdSet.frames[Tile.parts[frame][2][0]].image,
              posX - Tile.parts[frame][2][1] - thirdSet.frames[Tile.parts[frame][2][0]].offsetX,
              aaCount - Tile.parts[frame][2][2] + thirdSet.frames[Tile.parts[frame][2][0]].offsetY,
              2, 24);
        }
        // The effect is drawn over the three parts.
        if (effectFrame >= 0 && effect != null && mode == 0) {
          Sprites.draw(screen, effect.frames[effectFrame].image,
              posX + effect.frames[effectFrame].offsetX,
              aaCount + effect.frames[effectFrame].offsetY,
              0, 3);
          // advance the effect every second tick
          if (game.angelchip.main.Main.ticks % 2 == 0) {
            effectFrame++;
            // The animation loops. With 4 frames, each shown for 2 ticks, one cycle takes 8 ticks.
            if (effectFrame >= effect.frames.length) {
              effectFrame = 0;
            }
          }
        }
        // A selected chip gets its label raised by 4 more pixels and a marker. The return skips
        // the plain label below.
        if (Tile.getGame().selected != null && Tile.getGame().selected.equals(this)) {
          Fonts.labelFont.drawString(screen, chipType.label, posX, aaCount - height - Fonts.baseFont.height - 7, 2, Fonts.labelColor);
          Sprites.draw(screen, 988, posX, aaCount - height - 2, 0, 33);
          return;
        }
        Fonts.labelFont.drawString(screen, chipType.label, posX, aaCount - height - 3 - Fonts.baseFont.height, 2, Fonts.labelColor);
      }
    }
  }

  public static void cinitclone()
  {
  }

  public static void clears()
  {
    chipTypes = null;
  }
}
