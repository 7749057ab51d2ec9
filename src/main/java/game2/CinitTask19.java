package game2;

import game2.angelchip.main.GameState;

public final class CinitTask19 extends Screen implements Task
{

  private static CinitTask19 instance;

  public static CinitTask19 getInstance()
  {
    if(instance == null)
      instance = new CinitTask19();
    return instance;
  }

  private int itemWidth;
  private int itemHeight;
  private int itemGap;
  private int baseX;
  private int baseY;
  public int column;
  private svName panel;
  private int repeatTimer;
  public boolean active;
  public static String selectedName;
  public int layer0Ids[];
  public int layer1Ids[];
  public int layer2Ids[];
  public int layer3Ids[];
  public int values[];
  public String names[];
  public String details[];
  public byte data[];

  static
  {
    Static.regClass(19);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    selectedName = "";
  }

  public CinitTask19()
  {
    active = true;
    itemWidth = 48;
    itemHeight = 85;
    // Screens narrower than 160 use 32-wide cards.
    if(GameState.screenWidth < 160)
      itemWidth = 32;
    itemGap = 7;
    // three items side by side, centred horizontally
    baseX = ((GameState.screenWidth - 3 * itemWidth) >> 1) - 5;
    baseY = GameState.centerY - (itemHeight >> 1) + 10;
    if(GameState.touchEnabled && GameState.screenWidth > 200)
    {
      itemWidth = 74;
      itemGap = 25;
      itemHeight = 110;
      // Touch layout on a 360-wide screen: (360 - 222) / 2 - 20 = 49.
      baseX = ((GameState.screenWidth - 3 * itemWidth) >> 1) - 20;
      baseY = GameState.centerY - (itemHeight >> 1);
      if(GameState.screenWidth < 320)
      {
        itemGap = 6;
        baseX = ((GameState.screenWidth - 3 * itemWidth) >> 1) - 6;
      }
    }
    primary = null;
    panel = new svName(Lang.selectCommand, this, 1000, null);
    center = new svName("", this, 1000, null);
    secondary = new svName(Lang.backCommand, this, 1001, null);
    primary = panel;
    // Touch screens drop the primary and centre commands; only back remains.
    if(GameState.touchEnabled)
    {
      center = null;
      primary = null;
    }
    if(GameState.touchEnabled && GameState.screenWidth >= 320)
    {
      secondary.x = GameState.screenWidth / 2 + 88;
      secondary.y = GameState.screenHeight - 26;
    }
  }

  private void selectItem()
  {
    // An empty slot leaves this screen instead of sending anything.
    if(names[column] != null)
    {
      selectedName = names[column];
      PacketSender.getInstance().sendName(names[column]);
      GameState.showMessage(Lang.selectMessage);
      // Marked busy after sending so further input waits for the reply.
      GameState.busy = true;
      return;
    } else
    {
      Screens.getInstance().show();
      return;
    }
  }

  public final void handleInput()
  {
    super.handleInput();
    // Key navigation wraps around the three cards in both directions.
    if(GameState.keys[6])
    {
      column++;
      if(column >= 3)
        column = 0;
    }
    if(GameState.keys[4])
    {
      column--;
      if(column < 0)
        column = 2;
    }
    if(GameState.pointerDown && GameState.pointerInRect(baseX, baseY, 3 * (itemWidth + itemGap), itemHeight))
    {
      int i;
      // Index is the pointer offset divided by the card stride, clamped to 0..2; with 48-wide
      // cards and a 7 gap the stride is 55, so an offset of 120 picks card 2.
      if((i = (GameState.pointerX - baseX) / (itemWidth + itemGap)) > 2)
        i = 2;
      if(i < 0)
        i = 0;
      column = i;
    }
    // Releasing on the cards starts a 5-update delay before selecting; releasing elsewhere sets
    // column to -1, which removes the highlight and stops a pending delay from selecting.
    if(GameState.pointerReleased)
      if(GameState.pointerInRect(baseX, baseY, 3 * (itemWidth + itemGap), itemHeight))
        repeatTimer = 5;
      else
        column = -1;
    // Keys are cleared after handling so one press moves the column only once.
    GameState.clearKeys();
    GameState.updateInput();
  }

  public final void update()
  {
    // Counter wraps back to 100 instead of 0; at a 240-wide screen it wraps after passing 820.
    if(++Assets.frameCount > GameState.screenWidth * 3 + 100)
      Assets.frameCount = 100;
    if(repeatTimer > 0)
    {
      repeatTimer--;
      // Selection fires only once the delay reaches zero and a card is still chosen.
      if(repeatTimer == 0 && column >= 0)
        selectItem();
    }
  }

  public final void show()
  {
    Codec.clear();
    System.gc();
    super.show();
    // The screen stays active only if every name slot is null, and then control passes straight to
    // Screens.
    for(int i = 0; i < names.length; i++)
      if(names[i] != null)
      {
        active = false;
        break;
      }

    if(active)
      Screens.getInstance().show();
  }

  public final void paint(Painter painter)
  {
    GameState.render(painter);
    for(int i = 0; i < 3; i++)
    {
      if(column == i)
        Hud.drawSelected(baseX + i * (itemWidth + itemGap), baseY, itemWidth, itemHeight, painter);
      else
        Hud.drawUnselected(baseX + i * (itemWidth + itemGap), baseY, itemWidth, itemHeight, painter);
      Hud.drawFrame(baseX + i * (itemWidth + itemGap), baseY, itemWidth, itemHeight, painter);
    }

    // Paint indexes slots 0..2, so every per-slot array needs at least three entries.
    for(int i = 0; i < 3; i++)
      if(names[i] != null)
      {
        // Only the layer0 set is checked and reloaded; fewer than 8 frames also forces a reload.
        SpriteInfo info = Assets.sprites[layer0Ids[i]];
        SpriteInfo info1 = Assets.sprites[layer1Ids[i]];
        SpriteInfo info2 = Assets.sprites[layer2Ids[i]];
        SpriteInfo info3 = Assets.sprites[layer3Ids[i]];
        // reload the sprite set when any of its frames is missing
        if(info.frames != null && info.frames.length >= 8)
        {
          for(int j = 0; j < info.frames.length; j++)
          {
            if(info.frames[j] == null || !Sprites.isLoaded(info.frames[j].image))
            {
              SpriteLoader.clearCache();
              info = SpriteLoader.load(data[i]);
              break;
            }
          }
        } else
        {
          SpriteLoader.clearCache();
          info = SpriteLoader.load(data[i]);
        }
        int i1 = baseX + i * (itemWidth + itemGap) + itemWidth / 2;
        if(!GameState.touchEnabled)
        {
          int k = baseY + itemHeight / 2 + 16;
          // Layers are drawn in the order 3, 0, 1, 2, so later layers cover earlier ones.
          Sprites.drawImage(painter, info3.frames[SpriteLoader.dx[0][3][0]].image,
              i1 + SpriteLoader.dx[0][3][1] + info3.frames[SpriteLoader.dx[0][3][0]].offsetX,
              k - SpriteLoader.dx[0][3][2] + info3.frames[SpriteLoader.dx[0][3][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info.frames[SpriteLoader.dx[0][0][0]].image,
              i1 + SpriteLoader.dx[0][0][1] + info.frames[SpriteLoader.dx[0][0][0]].offsetX,
              k - SpriteLoader.dx[0][0][2] + info.frames[SpriteLoader.dx[0][0][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info1.frames[SpriteLoader.dx[0][1][0]].image,
              i1 + SpriteLoader.dx[0][1][1] + info1.frames[SpriteLoader.dx[0][1][0]].offsetX,
              k - SpriteLoader.dx[0][1][2] + info1.frames[SpriteLoader.dx[0][1][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info2.frames[SpriteLoader.dx[0][2][0]].image,
              i1 + SpriteLoader.dx[0][2][1] + info2.frames[SpriteLoader.dx[0][2][0]].offsetX,
              k - SpriteLoader.dx[0][2][2] + info2.frames[SpriteLoader.dx[0][2][0]].offsetY, 0, 0);
          // Without touch, text is shown only for the highlighted card, above the row.
          if(column == i)
          {
            Fonts.large.drawString(painter, Lang.slotLabels[0] + ": " + names[i], GameState.centerX, baseY - 45, 2);
            Fonts.small.drawColored(painter, Lang.slotLabels[1] + ": " + values[i], GameState.centerX, baseY - 28, 2, Fonts.highlight);
            Fonts.small.drawColored(painter, details[i], GameState.centerX, baseY - 16, 2, Fonts.highlight);
          }
        } else
        {
          int j = baseY + itemHeight / 2 - 5;
          Sprites.drawImage(painter, info3.frames[SpriteLoader.dx[0][3][0]].image,
              i1 + SpriteLoader.dx[0][3][1] + info3.frames[SpriteLoader.dx[0][3][0]].offsetX,
              j - SpriteLoader.dx[0][3][2] + info3.frames[SpriteLoader.dx[0][3][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info.frames[SpriteLoader.dx[0][0][0]].image,
              i1 + SpriteLoader.dx[0][0][1] + info.frames[SpriteLoader.dx[0][0][0]].offsetX,
              j - SpriteLoader.dx[0][0][2] + info.frames[SpriteLoader.dx[0][0][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info1.frames[SpriteLoader.dx[0][1][0]].image,
              i1 + SpriteLoader.dx[0][1][1] + info1.frames[SpriteLoader.dx[0][1][0]].offsetX,
              j - SpriteLoader.dx[0][1][2] + info1.frames[SpriteLoader.dx[0][1][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info2.frames[SpriteLoader.dx[0][2][0]].image,
              i1 + SpriteLoader.dx[0][2][1] + info2.frames[SpriteLoader.dx[0][2][0]].offsetX,
              j - SpriteLoader.dx[0][2][2] + info2.frames[SpriteLoader.dx[0][2][0]].offsetY, 0, 0);
          Fonts.large.drawString(painter, names[i], i1, baseY + itemHeight / 2 + 5, 2);
          Fonts.small.drawString(painter, Lang.slotLabels[1] + ": " + values[i], i1, baseY + itemHeight / 2 + 22, 2);
          // Details are left out on screens 200 pixels wide or less.
          if(GameState.screenWidth > 200)
            Fonts.small.drawString(painter, details[i], i1, baseY + itemHeight / 2 + 34, 2);
        }
      }

    super.paint(painter);
  }

  public final void onCommand(int i, Object obj)
  {
    switch(i)
    {
    case 1000: 
      selectItem();
      return;

    case 1001: 
      {
        // The sender is fetched before the session reset and closed after it.
        SocketSender sender = SocketSender.getInstance();
        Session.reset();
        sender.close();
        GameState.app.goBack();
        break;
      }

    default:
      break;
    }
  }

  public static void clears()
  {
    // The next getInstance builds a fresh screen, recomputing the layout from the current screen
    // size.
    instance = null;
    selectedName = null;
  }
}
