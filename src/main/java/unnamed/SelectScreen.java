package unnamed;

import angelchip.main.AngelChip;
import angelchip.main.GameMain;

public final class SelectScreen extends GameScreen implements EventHandler
{

  private static SelectScreen instance;

  public static SelectScreen getInstance()
  {
    if(instance == null)
      instance = new SelectScreen();
    return instance;
  }

  private int itemWidth;
  private int itemHeight;
  private int itemGap;
  private int baseX;
  private int baseY;
  public int column;
  private Button panel;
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

  public SelectScreen()
  {
    active = true;
    itemWidth = 48;
    itemHeight = 85;
    // CharCreateScreen narrower than 160 use 32-wide cards.
    if(GameMain.screenWidth < 160)
      itemWidth = 32;
    itemGap = 7;
    // three items side by side, centred horizontally
    baseX = ((GameMain.screenWidth - 3 * itemWidth) >> 1) - 5;
    baseY = GameMain.centerY - (itemHeight >> 1) + 10;
    if(GameMain.shortScreen && GameMain.screenWidth > 200)
    {
      itemWidth = 74;
      itemGap = 25;
      itemHeight = 110;
      // Touch layout on a 360-wide screen: (360 - 222) / 2 - 20 = 49.
      baseX = ((GameMain.screenWidth - 3 * itemWidth) >> 1) - 20;
      baseY = GameMain.centerY - (itemHeight >> 1);
      if(GameMain.screenWidth < 320)
      {
        itemGap = 6;
        baseX = ((GameMain.screenWidth - 3 * itemWidth) >> 1) - 6;
      }
    }
    hudMenu = null;
    panel = new Button(StringTable.selectCommand, this, 1000, null);
    popupMenu = new Button("", this, 1000, null);
    menuButton = new Button(StringTable.backCommand, this, 1001, null);
    hudMenu = panel;
    // Touch screens drop the primary and centre commands; only back remains.
    if(GameMain.shortScreen)
    {
      popupMenu = null;
      hudMenu = null;
    }
    if(GameMain.shortScreen && GameMain.screenWidth >= 320)
    {
      menuButton.left = GameMain.screenWidth / 2 + 88;
      menuButton.style = GameMain.screenHeight - 26;
    }
  }

  private void selectItem()
  {
    // An empty slot leaves this screen instead of sending anything.
    if(names[column] != null)
    {
      selectedName = names[column];
      PacketSender.getInstance().sendName(names[column]);
      GameMain.showMessage(StringTable.selectMessage);
      // Marked busy after sending so further input waits for the reply.
      GameMain.locked = true;
      return;
    } else
    {
      CharCreateScreen.getInstance().show();
      return;
    }
  }

  public final void handleInput()
  {
    super.handleInput();
    // Key navigation wraps around the three cards in both directions.
    if(GameMain.pressed[6])
    {
      column++;
      if(column >= 3)
        column = 0;
    }
    if(GameMain.pressed[4])
    {
      column--;
      if(column < 0)
        column = 2;
    }
    if(GameMain.busy && GameMain.contains(baseX, baseY, 3 * (itemWidth + itemGap), itemHeight))
    {
      int i;
      // Index is the pointer offset divided by the card stride, clamped to 0..2; with 48-wide
      // cards and a 7 gap the stride is 55, so an offset of 120 picks card 2.
      if((i = (GameMain.pointerX - baseX) / (itemWidth + itemGap)) > 2)
        i = 2;
      if(i < 0)
        i = 0;
      column = i;
    }
    // Releasing on the cards starts a 5-update delay before selecting; releasing elsewhere sets
    // column to -1, which removes the highlight and stops a pending delay from selecting.
    if(GameMain.canInput)
      if(GameMain.contains(baseX, baseY, 3 * (itemWidth + itemGap), itemHeight))
        repeatTimer = 5;
      else
        column = -1;
    // Keys are cleared after handling so one press moves the column only once.
    GameMain.refresh();
    GameMain.handleInput();
  }

  public final void update()
  {
    // Counter wraps back to 100 instead of 0; at a 240-wide screen it wraps after passing 820.
    if(++Game.tickCount > GameMain.screenWidth * 3 + 100)
      Game.tickCount = 100;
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
    Config.clear();
    System.gc();
    super.show();
    // The screen stays active only if every name slot is null, and then control passes straight to
    // CharCreateScreen.
    for(int i = 0; i < names.length; i++)
      if(names[i] != null)
      {
        active = false;
        break;
      }

    if(active)
      CharCreateScreen.getInstance().show();
  }

  public final void render(Graphics2 painter)
  {
    GameMain.render(painter);
    for(int i = 0; i < 3; i++)
    {
      if(column == i)
        MenuRenderer.fillShadow(baseX + i * (itemWidth + itemGap), baseY, itemWidth, itemHeight, painter);
      else
        MenuRenderer.fillPanel(baseX + i * (itemWidth + itemGap), baseY, itemWidth, itemHeight, painter);
      MenuRenderer.drawPanelOutline(baseX + i * (itemWidth + itemGap), baseY, itemWidth, itemHeight, painter);
    }

    // Paint indexes slots 0..2, so every per-slot array needs at least three entries.
    for(int i = 0; i < 3; i++)
      if(names[i] != null)
      {
        // Only the layer0 set is checked and reloaded; fewer than 8 frames also forces a reload.
        ScreenTable info = Game.sprites[layer0Ids[i]];
        ScreenTable info1 = Game.sprites[layer1Ids[i]];
        ScreenTable info2 = Game.sprites[layer2Ids[i]];
        ScreenTable info3 = Game.sprites[layer3Ids[i]];
        // reload the sprite set when any of its frames is missing
        if(info.frames != null && info.frames.length >= 8)
        {
          for(int j = 0; j < info.frames.length; j++)
          {
            if(info.frames[j] == null || !Sprites.isLoaded(info.frames[j].image))
            {
              Player.clearCache();
              info = Player.load(data[i]);
              break;
            }
          }
        } else
        {
          Player.clearCache();
          info = Player.load(data[i]);
        }
        int i1 = baseX + i * (itemWidth + itemGap) + itemWidth / 2;
        if(!GameMain.shortScreen)
        {
          int k = baseY + itemHeight / 2 + 16;
          // Layers are drawn in the order 3, 0, 1, 2, so later layers cover earlier ones.
          Sprites.drawImage(painter, info3.frames[Player.dx[0][3][0]].image,
              i1 + Player.dx[0][3][1] + info3.frames[Player.dx[0][3][0]].offsetX,
              k - Player.dx[0][3][2] + info3.frames[Player.dx[0][3][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info.frames[Player.dx[0][0][0]].image,
              i1 + Player.dx[0][0][1] + info.frames[Player.dx[0][0][0]].offsetX,
              k - Player.dx[0][0][2] + info.frames[Player.dx[0][0][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info1.frames[Player.dx[0][1][0]].image,
              i1 + Player.dx[0][1][1] + info1.frames[Player.dx[0][1][0]].offsetX,
              k - Player.dx[0][1][2] + info1.frames[Player.dx[0][1][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info2.frames[Player.dx[0][2][0]].image,
              i1 + Player.dx[0][2][1] + info2.frames[Player.dx[0][2][0]].offsetX,
              k - Player.dx[0][2][2] + info2.frames[Player.dx[0][2][0]].offsetY, 0, 0);
          // Without touch, text is shown only for the highlighted card, above the row.
          if(column == i)
          {
            Fonts.regular.drawText(painter, StringTable.slotLabels[0] + ": " + names[i], GameMain.centerX, baseY - 45, 2);
            Fonts.font.drawColored(painter, StringTable.slotLabels[1] + ": " + values[i], GameMain.centerX, baseY - 28, 2, Fonts.highlight);
            Fonts.font.drawColored(painter, details[i], GameMain.centerX, baseY - 16, 2, Fonts.highlight);
          }
        } else
        {
          int j = baseY + itemHeight / 2 - 5;
          Sprites.drawImage(painter, info3.frames[Player.dx[0][3][0]].image,
              i1 + Player.dx[0][3][1] + info3.frames[Player.dx[0][3][0]].offsetX,
              j - Player.dx[0][3][2] + info3.frames[Player.dx[0][3][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info.frames[Player.dx[0][0][0]].image,
              i1 + Player.dx[0][0][1] + info.frames[Player.dx[0][0][0]].offsetX,
              j - Player.dx[0][0][2] + info.frames[Player.dx[0][0][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info1.frames[Player.dx[0][1][0]].image,
              i1 + Player.dx[0][1][1] + info1.frames[Player.dx[0][1][0]].offsetX,
              j - Player.dx[0][1][2] + info1.frames[Player.dx[0][1][0]].offsetY, 0, 0);
          Sprites.drawImage(painter, info2.frames[Player.dx[0][2][0]].image,
              i1 + Player.dx[0][2][1] + info2.frames[Player.dx[0][2][0]].offsetX,
              j - Player.dx[0][2][2] + info2.frames[Player.dx[0][2][0]].offsetY, 0, 0);
          Fonts.regular.drawText(painter, names[i], i1, baseY + itemHeight / 2 + 5, 2);
          Fonts.font.drawText(painter, StringTable.slotLabels[1] + ": " + values[i], i1, baseY + itemHeight / 2 + 22, 2);
          // Details are left out on screens 200 pixels wide or less.
          if(GameMain.screenWidth > 200)
            Fonts.font.drawText(painter, details[i], i1, baseY + itemHeight / 2 + 34, 2);
        }
      }

    super.render(painter);
  }

  public final void handleEvent(int i, Object obj)
  {
    switch(i)
    {
    case 1000: 
      selectItem();
      return;

    case 1001: 
      {
        // The sender is fetched before the session reset and closed after it.
        SocketLink sender = SocketLink.getInstance();
        RequestQueue.clearQueue();
        sender.close4();
        AngelChip.instance.goBack();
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
