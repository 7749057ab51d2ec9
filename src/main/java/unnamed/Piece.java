package unnamed;

import angelchip.main.Clock;

public final class Piece extends Entity{

  public final void tick() {
    // An animation is picked only while none is set. update() clears it, so the next tick picks
    // again.
    if (animation==null){
      byte[] types = {
        -1, 9, 9, 10, 10, 11, 11
      };
      // Only stages 9 and 10 use the cursor table. Index 0 maps to -1 and is skipped by index>0,
      // and an index above 6 would overrun the table.
      if(Entity.getGame().stage>=9 && Entity.getGame().stage<=10 && Entity.getGame().cursor.index>0 && types[Entity.getGame().cursor.index]==tile.type){
        // With no path yet, 57 plays. Once a path exists, 62 is set only at its last step.
        if (Entity.getGame().path!=null){
          // animation 62 once the last step of the path is reached
          if (Entity.getGame().path!=null && Entity.getGame().path.step+1==Entity.getGame().path.steps.length){
            animation = clinit.codes[62];
            mode = 0;
          }
        }else{
          animation = clinit.codes[57];
          mode = 0;
        }
      }else{
        clinit.refresh();
        byte selectedType = clinit.currentType();
        // With no path and a different type, nothing is set. Animation stays null and the check
        // repeats on the next tick.
        if(Entity.getGame().path!=null || selectedType!=tile.type){
          if (Entity.getGame().path!=null && selectedType==tile.type){
            if (Entity.getGame().path.step+1==Entity.getGame().path.steps.length){
              animation = clinit.codes[62];
            }else{
              animation = clinit.codes[57];
            }
            mode = 0;
          }
        }else{
          animation = clinit.codes[57];
          mode = 0;
        }
      }
    }

    super.tick();
  }

  public Item tile;
  public Piece(int i, int j, int k, int index) {
    init = j;
    aaCount = k;
    kind = i;
    // dirs must still be set, since clears() nulls it and this lookup would then throw.
    tile = dirs[index];
  }

  public static void update() {
    // Every element is cast to Piece, so the sprite list must hold only Pieces.
    for (int i = 0; i<clinit.sprites.size(); i++){
      Entity piece = (Piece)clinit.sprites.elementAt(i);
      piece.animation=null;
      piece.mode=-1;
    }
  }

  public final void draw(ScaledGraphics g) {
    // Kind 15 is never drawn.
    if(isVisible() && kind!=15){
      if(toString!=0){
        super.draw(g);
      }else{
        if(tile!=null){
          if(tile.type==13){
            if(Entity.getGame().selected!=null && Entity.getGame().selected.equals(this))Draw.draw(g,988,init,aaCount-elevation-1,0,33);

            Draw.draw(g,1060,init,aaCount,0,33);
            Assets.text.drawString(g,String.valueOf(Config.init),init,aaCount-10-2-Assets.font.height,2);
          }else if(tile.type==31){
            if(Entity.getGame().selected!=null && Entity.getGame().selected.equals(this))Draw.draw(g,988,init,aaCount-elevation-1,0,33);

            Draw.draw(g,1291,init,aaCount,0,33);
          }else if(tile.type==27){
            if(Entity.getGame().selected!=null && Entity.getGame().selected.equals(this))Draw.draw(g,988,init,aaCount-elevation-1,0,33);

            Draw.draw(g,1224,init,aaCount,0,33);
          }else{
            TileInfo colsInfo = clinit.tileInfos[tile.cols];
            TileInfo rowsInfo = clinit.tileInfos[tile.rows];
            TileInfo shapeInfo = clinit.tileInfos[tile.shape];
            if(facing==1){
              Draw.draw(g, colsInfo.parts[Entity.dx[direction][0][0]].image,
                  init + Entity.dx[direction][0][1] + colsInfo.parts[Entity.dx[direction][0][0]].offsetX,
                  aaCount - Entity.dx[direction][0][2] + colsInfo.parts[Entity.dx[direction][0][0]].offsetY,0,0);
              Draw.draw(g, rowsInfo.parts[Entity.dx[direction][1][0]].image,
                  init + Entity.dx[direction][1][1] + rowsInfo.parts[Entity.dx[direction][1][0]].offsetX,
                  aaCount - Entity.dx[direction][1][2] + rowsInfo.parts[Entity.dx[direction][1][0]].offsetY,0,0);
              Draw.draw(g, shapeInfo.parts[Entity.dx[direction][2][0]].image,
                  init + Entity.dx[direction][2][1] + shapeInfo.parts[Entity.dx[direction][2][0]].offsetX,
                  aaCount - Entity.dx[direction][2][2] + shapeInfo.parts[Entity.dx[direction][2][0]].offsetY,0,0);
            }else{
              // mirrored: x offsets are subtracted
              Draw.draw(g, colsInfo.parts[Entity.dx[direction][0][0]].image,
                  init - Entity.dx[direction][0][1] - colsInfo.parts[Entity.dx[direction][0][0]].offsetX,
                  aaCount - Entity.dx[direction][0][2] + colsInfo.parts[Entity.dx[direction][0][0]].offsetY,2,24);
              Draw.draw(g, rowsInfo.parts[Entity.dx[direction][1][0]].image,
                  init - Entity.dx[direction][1][1] - rowsInfo.parts[Entity.dx[direction][1][0]].offsetX,
                  aaCount - Entity.dx[direction][1][2] + rowsInfo.parts[Entity.dx[direction][1][0]].offsetY,2,24);
              Draw.draw(g, shapeInfo.parts[Entity.dx[direction][2][0]].image,
                  init - Entity.dx[direction][2][1] - shapeInfo.parts[Entity.dx[direction][2][0]].offsetX,
                  aaCount - Entity.dx[direction][2][2] + shapeInfo.parts[Entity.dx[direction][2][0]].offsetY,2,24);
            }
            // A mode of -1, set by update(), suppresses drawing until a tick sets mode to 0.
            if(mode>=0 && animation!=null && toString==0){
              Draw.draw(g,animation.frames[mode].frameImage,init+animation.frames[mode].shiftX,aaCount+animation.frames[mode].shiftY,0,3);
              // advance the animation every other tick
              if(Clock.sek%2==0){
                mode++;
                // Wraps to the first frame after the last one, so the animation loops.
                if(mode>=animation.frames.length)mode=0;
              }
            }

            // A selected piece's label sits 4 pixels higher (-7 against -3) to clear the marker
            // drawn at -2.
            if(Entity.getGame().selected!=null && Entity.getGame().selected.equals(this)){
              Assets.init.drawLabel(g,tile.name,init,aaCount-elevation-Assets.font.height-7,2,Assets.textColor);
              Draw.draw(g,988,init,aaCount-elevation-2,0,33);
            }else{
              Assets.init.drawLabel(g,tile.name,init,aaCount-elevation-3-Assets.font.height,2,Assets.textColor);
            }
          }
        }
      }
    }
  }

  public static void clears() {
    dirs = null;
  }

  public static Item dirs[];

  static{
    Static.regClass(6);
    cinitclone();
  }
  public static void cinitclone() {
  }
}
