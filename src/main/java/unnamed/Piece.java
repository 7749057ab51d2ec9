/*
 * Controls an NPC's quest-mark animation and draws the NPC on the map. tick picks a mark animation
 * only while none is set, then hands off to Player.tick. update clears every NPC's mark so the
 * next tick picks it again. draw shows fixed icons for templates 13, 31 and 27. Any other template
 * is built from three part frames, mirrored when facing is not 1, followed by the mark and the
 * name label.
 */
package unnamed;

import angelchip.main.Clock;

/**
 * An NPC on the map: its template's parts and name, the quest marks over it, and the zone keeper's
 * and the portals' own images.
 */
public final class Piece extends Player{

  public final void tick() {
    // A chosen mark stays until update clears it, so this choice runs only on ticks that follow a
    // reset.
    if (animation==null){
      // Indexed by cursor.index. Index 0 maps to -1 and is excluded by the cursor.index>0 test.
      // For example, cursor.index 3 gives type 10, so only pieces whose template index is 10
      // match. A cursor.index above 6 would run past the array.
      byte[] types = {
        -1, 9, 9, 10, 10, 11, 11
      };
      // In stages 9 and 10 the cursor's type decides which piece gets a mark. In every other stage
      // the type from Game.currentType decides instead.
      if(Player.getInstance().stage>=9 && Player.getInstance().stage<=10 && Player.getInstance().cursor.index>0 && types[Player.getInstance().cursor.index]==tile.index){
        // With a task, the mark appears only on its last step. With 3 steps that is progress 2.
        // Until then animation stays null and the check repeats on each tick.
        if (Player.getInstance().task!=null){
          // animation 62 once the last step of the path is reached
          if (Player.getInstance().task!=null && Player.getInstance().task.progress+1==Player.getInstance().task.steps.length){
            animation = Game.codes[62];
            mode = 0;
          }
        }else{
          animation = Game.codes[57];
          mode = 0;
        }
      }else{
        Game.refresh();
        byte selectedType = Game.currentType();
        // There are three cases here. No task and a matching type gives code 57. A task and a
        // matching type gives 62 on the last step and 57 before it. A type that does not match
        // sets nothing.
        if(Player.getInstance().task!=null || selectedType!=tile.index){
          if (Player.getInstance().task!=null && selectedType==tile.index){
            if (Player.getInstance().task.progress+1==Player.getInstance().task.steps.length){
              animation = Game.codes[62];
            }else{
              animation = Game.codes[57];
            }
            // Mode 0 starts the animation at its first frame. draw shows it only while mode is 0
            // or more.
            mode = 0;
          }
        }else{
          animation = Game.codes[57];
          mode = 0;
        }
      }
    }

    super.tick();
  }

  public Grid tile;
  /**
   * i becomes kind, j and k the position, and index picks the template from Game.templates.
   */
  public Piece(int i, int j, int k, int index) {
    x = j;
    y = k;
    kind = i;
    tile = Game.templates[index];
  }

  /**
   * Setting mode to -1 hides the mark in draw, and the null animation makes tick choose one again.
   * Each element of Game.npcs is cast to Piece.
   */
  public static void update() {
    for (int i = 0; i<Game.npcs.size(); i++){
      Player piece = (Piece)Game.npcs.elementAt(i);
      piece.animation=null;
      piece.mode=-1;
    }
  }

  public final void draw(Graphics2 g) {
    // Pieces of kind 15 are never drawn.
    if(isVisible() && kind!=15){
      // A nonzero toString uses the plain Player drawing in place of the template parts.
      if(toString!=0){
        super.draw(g);
      }else{
        if(tile!=null){
          if(tile.index==13){
            if(Player.getInstance().selected!=null && Player.getInstance().selected.equals(this))Sprites.drawIcon(g,988,x,y-elevation-1,0,33);

            Sprites.drawIcon(g,1060,x,y,0,33);
            // The zone id is drawn centred above the keeper's icon, 12 pixels plus one line height
            // up.
            Fonts.font.drawText(g,String.valueOf(Game.zoneId),x,y-10-2-Fonts.font.lineHeight,2);
          }else if(tile.index==31){
            if(Player.getInstance().selected!=null && Player.getInstance().selected.equals(this))Sprites.drawIcon(g,988,x,y-elevation-1,0,33);

            Sprites.drawIcon(g,1291,x,y,0,33);
          }else if(tile.index==27){
            if(Player.getInstance().selected!=null && Player.getInstance().selected.equals(this))Sprites.drawIcon(g,988,x,y-elevation-1,0,33);

            Sprites.drawIcon(g,1224,x,y,0,33);
          }else{
            ScreenTable colsInfo = Player.load(tile.height);
            ScreenTable rowsInfo = Player.load(tile.weight);
            ScreenTable shapeInfo = Player.load(tile.flags);
            // For each of the three parts, Player.dx[direction][part] holds the frame index, the x
            // offset and the y offset.
            if(facing==1){
              Sprites.drawImage(g, colsInfo.frames[Player.dx[direction][0][0]].image,
                  x + Player.dx[direction][0][1] + colsInfo.frames[Player.dx[direction][0][0]].offsetX,
                  y - Player.dx[direction][0][2] + colsInfo.frames[Player.dx[direction][0][0]].offsetY,0,0);
              Sprites.drawImage(g, rowsInfo.frames[Player.dx[direction][1][0]].image,
                  x + Player.dx[direction][1][1] + rowsInfo.frames[Player.dx[direction][1][0]].offsetX,
                  y - Player.dx[direction][1][2] + rowsInfo.frames[Player.dx[direction][1][0]].offsetY,0,0);
              Sprites.drawImage(g, shapeInfo.frames[Player.dx[direction][2][0]].image,
                  x + Player.dx[direction][2][1] + shapeInfo.frames[Player.dx[direction][2][0]].offsetX,
                  y - Player.dx[direction][2][2] + shapeInfo.frames[Player.dx[direction][2][0]].offsetY,0,0);
            }else{
              // mirrored: x offsets are subtracted
              Sprites.drawImage(g, colsInfo.frames[Player.dx[direction][0][0]].image,
                  x - Player.dx[direction][0][1] - colsInfo.frames[Player.dx[direction][0][0]].offsetX,
                  y - Player.dx[direction][0][2] + colsInfo.frames[Player.dx[direction][0][0]].offsetY,2,24);
              Sprites.drawImage(g, rowsInfo.frames[Player.dx[direction][1][0]].image,
                  x - Player.dx[direction][1][1] - rowsInfo.frames[Player.dx[direction][1][0]].offsetX,
                  y - Player.dx[direction][1][2] + rowsInfo.frames[Player.dx[direction][1][0]].offsetY,2,24);
              Sprites.drawImage(g, shapeInfo.frames[Player.dx[direction][2][0]].image,
                  x - Player.dx[direction][2][1] - shapeInfo.frames[Player.dx[direction][2][0]].offsetX,
                  y - Player.dx[direction][2][2] + shapeInfo.frames[Player.dx[direction][2][0]].offsetY,2,24);
            }
            if(mode>=0 && animation!=null && toString==0){
              Sprites.drawImage(g,animation.frames[mode].image,x+animation.frames[mode].offsetX,y+animation.frames[mode].offsetY,0,3);
              // advance the animation every other tick
              if(Clock.sek%2==0){
                mode++;
                if(mode>=animation.frames.length)mode=0;
              }
            }

            // A selected piece's label sits 4 pixels higher than an unselected one, above the
            // selection marker.
            if(Player.getInstance().selected!=null && Player.getInstance().selected.equals(this)){
              Fonts.font.drawColored(g,tile.label,x,y-elevation-Fonts.font.lineHeight-7,2,Fonts.highlight);
              Sprites.drawIcon(g,988,x,y-elevation-2,0,33);
            }else{
              Fonts.font.drawColored(g,tile.label,x,y-elevation-3-Fonts.font.lineHeight,2,Fonts.highlight);
            }
          }
        }
      }
    }
  }

  public static void clears() {
  }

  static{
    // Registers the class under id 6, then runs cinitclone, which is empty.
    Static.regClass(6);
    cinitclone();
  }
  public static void cinitclone() {
  }
}
