package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import angelchip.main.GameMain;

/**
 * A mob on the map: its template, place, hit points and state, how it wanders and attacks, and how it
 * is drawn.
 */
public final class Candidate extends EventDispatcher {

	/**
	 * Static, so one frames array is shared by every instance; assigning it replaces it for all of
	 * them.
	 */
	public static CacheItem[] frames;
	public int              tickCount;
	public int              target;
	public int              direction = 1;
	public int              cellWidth;
	private int             tileIndex;
	/**
	 * Starts at 1 rather than the int default of 0, as stage does below.
	 */
	public int              step = 1;
	private int             stage = 1;
	public int              cellHeight;
	private int             columnCount;
	private int             anchorX;
	public int              count;
	public int              ammo;
	public int              sampleCount;
	public int              level;
	private int             phase;
	public short            kind;
	public boolean          flipped;
	public boolean          locked;
	public boolean          sizeChanged;
	public boolean          paused;
	public boolean          dirty;
	private Label            text = new Label();
	public int              speed;
	private Player         handler;
	private NamedValue        delegate;
	public int              posX;
	public int              posY;
	public int              hp;
	private int             objectIndex;
	public short            type;
	public short            subType;
	public boolean          hidden;
	private long            elapsedTime = 0L;
	private int             extraIndex = 0;
	public static Player   defaultHandler;
	public static Label      sharedText;
	private static FrameMarker sprite;
	private static long     lastTime;
	private boolean         loaded;
	/**
	 * New instances start visible and unselected.
	 */
	public boolean          visible = true;
	private long            startTime;
	public Player          nextHandler;
	public boolean          selected = false;
	private Candidate       parent;
	private Player         prevHandler;
	private short           channel;
	private byte            mode;
	private byte            frame;
	/**
	 * Starts at -1 rather than the byte default of 0.
	 */
	private byte            lastIndex = -1;
	/**
	 * images has 53 rows while palettes and tiles have 52, so index 52 is valid only in images.
	 */
	private static byte[][] images;
	private static byte[][] palettes;
	private static byte[][] tiles;

	/** 0 dead, 1 dying, 2 and up alive (the motion state). */
	public int              status;
	public short            init;
	/** The place the mob wanders around: target is its x, originY its y. */
	public int              originY;
	public boolean          dirty2;
	public boolean          statusEffect;
	public boolean          multiPart;
	public byte             rank;
	private boolean         flagDone;
	private int             counter;
	private int             frameCounter = 0;
	private int             action;
	private int             remaining;
	private int             gap;
	public int              index = 1;
	/** The character whose hit the mob answers, and whether it is bound to it. */
	public Player           pendingNode;
	public boolean          attached;
	public int              pending;
	public boolean          killed;
	public int              killDirection;
	public boolean          idle;
	public boolean          attacking;
	private int             source;
	private int             steps;
	public boolean          interrupted;

    /**
     * type must index a non-null entry of frames. The step argument is ignored for the fixed-step
     * types, which always get 8.
     */
    public Candidate(short init, boolean visible, boolean paused, boolean dirty, boolean dirty2, boolean statusEffect,
            int type, int hp, int level, int kind, int count, short posX, short originY, byte step,
            byte rank, boolean multiPart, boolean flagDone) {
        this.visible = visible;
        this.paused = paused;
        this.dirty = dirty;
        this.dirty2 = dirty2;
        this.statusEffect = statusEffect;
        this.hp = hp;
        this.init = init;
        this.type = (short) type;
        this.level = level;
        this.kind = (short) kind;
        this.posX = posX;
        // Starting with target equal to posX means no move is pending.
        target = posX;
        this.originY = originY;
        posY = originY;
        // these types always move with a fixed step
        if (type != 168 && type != 179 && type != 175 && type != 177 && type != 202) {
            this.step = step;
        } else {
            this.step = 8;
        }
        this.count = count;
        this.rank = rank;
        this.multiPart = multiPart;
        // type 202 brings along a shared panel placed above it
        if (type == 202) {
            // sprite and FrameMarker.owner are static, so each new type 202 Candidate takes both
            // over. The panel shares the x of target and sits 100 above posY.
            sprite = new FrameMarker(target,
                    posY
                    - 100);
            listeners.addElement(sprite);
            FrameMarker.owner = this;
        }
        // images of this type are not loaded yet: mark them and request them once
        if (frames[type].images == null) {
            // The empty array marks the type as requested before the send. Later Candidates of
            // this type then never request it again, even if this send fails.
            frames[type].images = new Image[0];
            PacketSender sender = PacketSender.getInstance();
            int requestedKind = type;
            PacketSender requestSender = sender;
            PacketStream packet = null;
            try {
                (packet = PacketSender.createPacket((byte) -108)).dataOut
                        .writeByte(requestedKind);
                requestSender.connection.send(packet);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                packet.close();
            }
        }
        // lastTime is static, so every new Candidate redraws the shared value between 2000 and
        // 3500.
        lastTime = Trig.randomRange(2000,
                3500);
        this.flagDone = flagDone;
    }

    /** A frame of the world: the mob wanders or attacks, and what is drawn with it moves on. */
    public final void update() {
        step();
        updateMotion();
        follow();
        removeExpired((byte) 2, 0);
    }

    public final void tickDown() {
        if (tickCount > 0) {
            this.remaining = 4;
            this.action = 7;
        }
    }

    public final void setChannel(Player handler) {
        attacking = true;
        this.handler = handler;
        // Phase and counter are reset here and in setDelegate, so any change of source restarts
        // the animation.
        this.phase = 0;
        this.counter = 0;
        this.action = 3;
        // Frame count chosen by the sprite's type code
        if (type != 209 && type != 210) {
            if (type == 168 || type == 176 || type == 177 || type == 179) {
                this.frameCounter = 6;
            } else if (type == 169 || type == 171 || type == 172 || type == 182) {
                this.frameCounter = 2;
            } else if (type == 175) {
                this.frameCounter = 7;
            } else if (type == 181 || type == 185 || type == 188 || type == 194 || type == 192) {
                this.frameCounter = 3;
            } else if (type == 183 || type == 170 || type == 193) {
                this.frameCounter = 4;
            } else if (type == 187 || type == 168 || type == 175 || type == 176 || type == 179 || type == 174) {
                // Read from Game.tickCount when this runs, so later changes to it do not reach
                // this mob until setChannel is called again.
                this.frameCounter = mapValue(Game.tickCount);
            } else {
                this.frameCounter = 0;
            }
        } else {
            this.frameCounter = 0;
        }
        // Source 0 marks a character and setDelegate sets 1, so source tells which was set last.
        this.source = 0;
    }

    public final void setDelegate(NamedValue delegate) {
        this.delegate = delegate;
        this.phase = 0;
        this.counter = 0;
        this.action = 3;
        this.source = 1;
    }

    /**
     * Returns with tileIndex untouched when GameMain.soundOn or dirty is set, but a paused or busy
     * tick reports 0. An exception thrown partway ends the tick with the fields already updated kept.
     */
    private void step()
    {
    	try {
	        if (GameMain.soundOn)
	        {
	            return;
	        }

	            if (killed)
	            {
	                status = 1;
	                // The shift multiplies by 8, so a killDirection of 5 gives a counter of 40.
	                counter = killDirection << 3;
	                phase = -5;
	                pending = 0;
	            }
	        if (dirty) {
	            return;
	        }

	        if (dirty2 || paused) {
	            tileIndex = 0;
	            return;
	        }
	        switch (frames[type].kind) { // kind [type]
            case 0:
                if (type == 176)
                    status = 9;
                tileIndex = 0;
                return;

            case 1:
            case 2:
            case 3:

                byte f = frames[type].speed;

                // A speed of 1 moves only on even frames, so it averages half a unit per frame.
                if (frames[type].speed == 1)
                {
                    if (Game.tickCount % 2 == 1)
                    {
                    	return;
                    }
                }
                else if (f > 2)
                {
                    // Odd init adds 1, so speed 3 with init 7 steps 4. A negative odd init
                    // makes init % 2 equal -1 and subtracts instead.
                    f += init % 2;
                }
                else if (Game.tickCount % 2 == 1)
                {
                	// A speed of 2 alternates steps of 2 and 1.
                	--f;
                }
                posX += f * direction;
                
                // Runs before the bounds check, so a later status of 9 in this case overrides
                // the 2 set here.
                if (Trig.randomRange(0, frames[type].range) == frames[type].range / 3)
                {
                    status = 2;
                    elapsedTime = System.currentTimeMillis();
                }
                // reverse direction once the position leaves the range around the target
                if (posX > target + frames[type].range)
                {
                    direction = -1;
                    if (type == 168 || type == 177)
                    {
                        status = 9;
                        phase = 0;
                    }
                }
                else if (posX < target - frames[type].range)
                {
                    direction = 1;
                    if (type == 168 || type == 177)
                    {
                        status = 9;
                        phase = 0;
                    }
                }
                if (idle)
                {
                	// moveCount must have an entry at frameCounter.
                	tileIndex = frames[type].moveCount[frameCounter];
                } else if (type > 167) {
	                tileIndex = lookup(Game.tickCount);
                } else {
	                // Frames cycle 1, 1, 0, 0 by tickCount % 4.
	                tileIndex = Game.tickCount % 4 > 1 ? 0 : 1;
                }
                return;

            case 4:
                // The byte cast wraps if speed plus 1 exceeds 127.
                byte obj1 = (byte) (frames[type].speed + init % 2);
                posX += obj1 * direction;
                
                // posY moves on 7 of every 10 frames (remainder 3 to 9), and never for types
                // 205 to 208.
                if (Game.tickCount % 10 > 2 && (type != 205 && type != 206 && type != 207 && type != 208))
                {
                	lastIndex = -1;
                    posY += obj1 * stage;
                }
                
                if (posX > target + frames[type].range)
                {
                    direction = -1;
                    if (type == 179 || type == 175)
                    {
                        status = 9;
                    }
                    phase = 0;
                }
                else if (posX < target - frames[type].range)
                {
                    direction = 1;
                    if (type == 179 || type == 175)
                    {
                        status = 9;
                    }
                    phase = 0;
                }
                
                // posY swings between originY + 24 and a lower bound that varies from originY - 20
                // to originY - 29 with the frame.
                if (posY > originY + 24)
                {
                    stage = -1;
                }
                else if (posY < originY - (20 + Game.tickCount % 10))
                {
                    stage = 1;
                }
                if (idle)
                {
                	tileIndex = frames[type].moveCount[frameCounter];
                } else if (type > 167) {
                    tileIndex = lookup(Game.tickCount);
                } else {
                    tileIndex = Game.tickCount % 4 > 1 ? 0 : 1;
                }
            	
                return;

            case 5:
                byte speed = (byte) (frames[type].speed + init % 2);
                posX += speed * direction;
                
                // Adds 1 when tickCount + init is odd.
                byte acceleration = (byte) (speed + (Game.tickCount + init) % 2);
                if (Game.tickCount % 10 > 2)
                {
                    posY += acceleration * stage;
                }
                if (posX > target + frames[type].range)
                {
                    direction = -1;
                    // In this case, reaching either bound always sets status: 9 for types 175
                    // and 179, otherwise 2.
                    if (type != 179 && type != 175)
                        status = 2;
                    else status = 9;
                    phase = 0;
                }
                else if (posX < target - frames[type].range)
                {
                    direction = 1;
                    if (type != 179 && type != 175)
                        status = 2;
                    else status = 9;
                    phase = 0;
                }
                
                if (posY > originY + 24)
                {
                    stage = -1;
                }
                else if (posY < originY - (20 + Game.tickCount % 10))
                {
                    stage = 1;
                }
                
                // stage turns negative on every match, but posY is recomputed and state 4 is set
                // only on frames with remainder 6 to 9.
                if (Trig.inRange(posX, posY, 2))
                {
                    if (Game.tickCount % 10 > 5)
                    {
                        posY = Trig.normalizeAngle(posY);
                        status = 4;
                        phase = 0;
                    }
                    stage = -1;
                }
                if (idle)
                {
                	tileIndex = frames[type].moveCount[frameCounter];
                } else if (type <= 167) {
                	// Frames cycle 1, 1, 3, 3 by tickCount % 4.
                	tileIndex = Game.tickCount % 4 > 1 ? 3 : 1;
                } else {
                	tileIndex = lookup(Game.tickCount);
                }
                break;
        }
    	} catch (Exception e) {
    	}
    }

    // On attack: the hit effect of the mob's type, over the own character or the one it holds.
    public final void handleKey() {
        if (type == 116) {
            ScheduledTask.spawnAt(84, Player.getInstance(), 1);
            return;
        }
        if (type == 115) {
            ScheduledTask.spawnAt(81, Player.getInstance(), 1);
            return;
        }
        if (type == 138) {
            ScheduledTask.spawnAt(90, Player.getInstance(), 1);
            return;
        }
        if (type == 139) {
            ScheduledTask.spawnAt(91, Player.getInstance(), 1);
            return;
        }
        // Types 140 and 161 are the only ones dispatched with 2 rather than 1.
        if (type != 140 && type != 161) {
            if (type == 141 || type == 162) {
                ScheduledTask.spawnAt(121, Player.getInstance(), 1);
                return;
            }
            if (type == 144 || type == 163) {
                ScheduledTask.spawnAt(121, Player.getInstance(), 1);
                return;
            }
            if (type == 160) {
                ScheduledTask.spawnAt(124, Player.getInstance(), 1);
                return;
            }
            if (type == 164 || type == 165) {
                ScheduledTask.spawnAt(126, handler, 1);
                return;
            }
            if (type == 166) {
                ScheduledTask.spawnAt(103, handler, 1);
                return;
            }
            if (type == 167) {
                ScheduledTask.spawnAt(105, handler, 1);
                return;
            }
        } else {
            ScheduledTask.spawnAt(110, Player.getInstance(), 2);
        }
    }

    // Reads the frame row of the type, wrapping the index; some types always yield 0.
    private int lookup(int index) {
        // type must be 168 or more and index non-negative, since Java's % keeps the sign of index.
        // For a 10-byte row, index 23 reads element 3.
        int newIndex = index % images[type - 168].length;
        // The row length is read before this test, so these types still need a row in images.
        if (type != 198
                && type != 199
                && type != 200
                && type != 201
                && type != 203
                && type != 204) {
            // The byte is sign-extended, so stored values above 127 return negative.
            return images[type - 168][newIndex];
        } else {
            return 0;
        }
    }

    // Colour of the hp bar as packed RGB: blue for step 2, grey-green for step 3, red otherwise.
    public final int barColor() {
        if (step
                > 1) {
            if (step
                    == 2) {
                return 33023;
            }
            if (step
                    == 3) {
                return 7443811;
            }
        }
        return 16711680;
    }

    public final void reset() {
        tickCount = 0;
        startTime = System.currentTimeMillis();
        // With a target set, the state, phase, counter and steps are left unchanged.
        if (handler
                != null) {
            attacking = true;
            return;
        }
        attacking = true;
        tickCount = 0;
        status = 1;
        phase = -5;
        // Direction 1 gives -4; direction 0 gives 0.
        counter = -direction << 2;
        steps = 0;
    }

    public final void setPrevious(Candidate anim) {
        parent = anim;
    }

    public final void setHandler(Player handler) {
        this.handler = handler;
    }

    // Moves a quarter of the remaining distance toward the parent or handler each call and
    // schedules the arrival effect once the target has finished or is close enough.
    private void follow() {
        if (parent != null) {
            if (interrupted) {
                status = 3;
            } else {
                int dx = parent.posX - posX;
                int dy = parent.posY - posY;
                // Integer division truncates toward zero, so a gap of 100 closes by 25, then 18,
                // and so on, but any gap under 4 never closes. The distance-under-20 test is what
                // ends the approach.
                posX += dx / 4;
                posY += dy / 4;
                // 0 means at or past the target, which becomes -1 in the scheduled effect below. 1
                // becomes +1.
                direction = posX >= parent.posX ? 0 : 1;
                if (parent.status == 1 || parent.status == 0 || Trig.abs(dx) < 20 && Trig.abs(dy) < 20) {
                    if (mode == 0) {
                        // Mode 0 falls back to 59 when channel is -1. Mode 1 schedules nothing for
                        // a negative channel.
                        ScheduledTask.spawn(channel == -1 ? 59 : (int) channel, parent.posX, parent.posY, direction == 0 ? -1 : 1);
                    } else if (mode == 1 && channel >= 0) {
                        EffAuto.schedule(channel, parent.posX, parent.posY, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                    }

                    // Clearing the parent makes the arrival effect fire only once.
                    parent = null;
                }
            }
        }

        if (handler != null) {
            if (interrupted) {
                status = 3;
                return;
            }
            int dx = handler.x - posX;
            int dy = handler.y - posY;
            posX += dx / 4;
            posY += dy / 4;
            direction = posX >= handler.x ? 0 : 1;
            if (handler.status == 5
                    || handler.status == 14
                    || Trig.abs(dx) < 20 && Trig.abs(dy) < 20) {
                if (mode == 0) {
                    ScheduledTask.spawn(channel == -1 ? 59 : (int) channel, handler.x, handler.y, direction == 0 ? -1 : 1);
                } else if (mode == 1 && channel >= 0) {
                    EffAuto.schedule(channel, handler.x, handler.y, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                }
                handler = null;
            }
        }
    }

    public final void configure(short channel, byte frame, byte mode) {
        this.channel = channel;
        this.frame = frame;
        this.mode = mode;
    }


    /**
     * Returns at once while GameMain.soundOn is set, leaving status, remaining and pendingNode
     * unchanged. pendingNode must be set when remaining runs out.
     */
    public final void advance() {
        if(GameMain.soundOn)
            return;

        // Sets a default status from multiPart and the entry's id; the chain below overrides it
        // for the ids it lists.
        status = multiPart ? (currentEntry().id == 204 ? 9 : (currentEntry().id == 203 ? 9 :
                (currentEntry().id == 139 ? 4 : (currentEntry().id == 160 ? 12 : 10)))) : 2;

        if (currentEntry().id == 209 || currentEntry().id == 210) {
            status = 3;
        } else if (currentEntry().id == 141) {
            status = 13;
        } else if (currentEntry().id == 169 || currentEntry().id == 170 || currentEntry().id == 171 || currentEntry().id == 172 || currentEntry().id == 182) {
            status = 3;
        } else if (currentEntry().id == 168 || currentEntry().id == 176 || currentEntry().id == 177 || currentEntry().id == 179 || currentEntry().id == 180) {
            status = 7;
        } else if (currentEntry().id == 173 || currentEntry().id == 184) {
            status = 6;
        } else if (currentEntry().id == 181 || currentEntry().id == 178 || currentEntry().id == 185 || currentEntry().id == 202) {
            status = 4;
        } else if (currentEntry().id == 174) {
            status = 10;
        } else if (currentEntry().id == 183) {
            status = 5;
        } else if (currentEntry().id == 175) {
            status = 8;
        }


        // Counts down once per call; the reset below runs only once remaining reaches zero or
        // less.
        remaining--;

        if (remaining > 0) {
            if (Candidate.frames[type].moveMode != 0) {
                int count = -pendingNode.facing << 1;
                // Only strictly within range of target does posX move; facing 3 gives count -6,
                // so posX rises by 6.
                if (posX > target - Candidate.frames[type].range && posX < target + Candidate.frames[type].range) {
                    posX -= count;
                    return;
                }
            }
        } else {
            if (pendingNode != null && attached || pending == 0) {
                action = 1;
                // gap is facing times 8, e.g. facing 3 gives 24.
                gap = pendingNode.facing << 3;
                phase = -5;
                counter = 0;
            } else {
                action = 5;
                if (pendingNode != null) {
                    index = -pendingNode.facing;
                    // Action 5 becomes 2 when the distance from the character is under 24.
                    if (Trig.abs(posX - pendingNode.x) < 24) {
                        action = 2;
                    }
                }
                counter = 0;
                gap = 0;
                phase = 0;
                remaining = 0;
            }


            // Cleared after either branch, so the next countdown starts without a pending node.
            pendingNode = null;
        }
    }

	/** The mob's template. */
	public final CacheItem currentEntry() {
		return frames[type];
	}

	/** On the screen, with its images, and not dead. */
	public final boolean isValid() {
		// Position bounds are inclusive.
		if (this.posX < Game.cameraX) {
			return false;
		}
		if (this.posX > Game.cameraX + GameMain.screenWidth) {
			return false;
		}
		if (this.posY < Game.cameraY
				|| this.posY > Game.cameraY + GameMain.screenHeight + 30) {
			return false;
		}

		if (frames[type] == null) {
			return false;
		}

		if (!multiPart) {
			// Bounds-checks tileIndex before the images lookup below.
			if (this.tileIndex >= frames[type].images.length) {
				return false;
			}
			if (frames[type].images[this.tileIndex] == null) {
				return false;
			}
			// Types 179, 175 and 202 reject status 8; type 176 rejects frames 0 and 1.
			if (type != 179
					&& type != 175
					&& type != 202) {
				if (type == 176
						&& (this.tileIndex == 1 || this.tileIndex == 0)) {
					return false;
				}
			} else if (this.status == 8) {
				return false;
			}
		}
		// Status 0 fails even after every other check passes.
		if (this.status != 0) {
			return true;
		}
		return false;
	}

    public final void render(Graphics2 g) {
        if (!isValid())
        {
            return;
        }
        int y = posY;
        // Only type 205 to 208 advance the bob; for any other index the last lastIndex's ammo
        // keeps being added.
        if (type == 205 || type == 206 || type == 207 || type == 208)
        {
            lastIndex++;
            if (lastIndex > Game.bobOffsets.length - 1)
            {
                lastIndex = 0;
            }
        }
        if (lastIndex >= 0) {
			y += Game.bobOffsets[lastIndex];
		}
		CacheItem block = frames[type];
		// Stacked units always use a fixed 40x40 box; others take width and height from the first
		// image only while still zero, then keep them.
		if (multiPart) {
			cellWidth = 40;
            ammo = 40;
        } else {
			// get size from here
			if (cellWidth == 0) {
				cellWidth = Graphics2.getScaledWidth(block.images[0]);
            }
            if (ammo == 0) {
				ammo = Graphics2.getScaledHeight(block.images[0]);
			}
		}
		fire(g, posX, y);
		try {
			int transform = 0;
			if (direction > 0) {
                transform = 0;
            } else {
                transform = 2;
            }
            // Index 219 is never mirrored, whatever the direction.
            if (type == 219) {
                transform = 0;
            }
            if (type == 98 || type == 99) {
				if (status == 1) {
					long now = System.currentTimeMillis();
					// the sprite is drawn with a shrinking height as time passes
					if (now - startTime < 400) {
						g.drawRegion(block.images[tileIndex], 0, 0,
								Graphics2.getScaledWidth(block.images[tileIndex]), Graphics2.getScaledHeight(block.images[tileIndex]), transform, posX, y,
								Graphics.BOTTOM | Graphics.HCENTER);
					} else if (now - startTime < 800) {
						g.drawRegion(block.images[tileIndex], 0, 0,
								Graphics2.getScaledWidth(block.images[tileIndex]),
								3 * Graphics2.getScaledHeight(block.images[tileIndex]) / 5, transform, posX, y, Graphics.BOTTOM | Graphics.HCENTER);
					} else if (now - startTime < 1200) {
						g.drawRegion(block.images[tileIndex], 0, 0,
								Graphics2.getScaledWidth(block.images[tileIndex]),
								Graphics2.getScaledHeight(block.images[tileIndex]) / 3, transform, posX, y, Graphics.BOTTOM | Graphics.HCENTER);
					}
					// animated effect frames
					if (Game.tickCount % 8 < 2) {
						Sprites.drawIcon(g, 457, posX, y, 0, Graphics.BOTTOM | Graphics.HCENTER);
					} else if (Game.tickCount % 8 < 4) {
						Sprites.drawIcon(g, 458, posX, y, 0, Graphics.BOTTOM | Graphics.HCENTER);
					} else if (Game.tickCount % 8 < 6) {
						Sprites.drawIcon(g, 459, posX, y, 0, Graphics.BOTTOM | Graphics.HCENTER);
					}
				} else if (multiPart) {
					if (currentEntry().layouts != null) {
						PartLayout layout = currentEntry().layouts[tileIndex];
						for(int k = 0; k < layout.offsetX.length; k++) {
							// Each piece takes its sheet region from rects[originX[k]]. When
							// mirrored, the x ammo is subtracted and anchor 24 replaces 20, so
							// the pieces reflect about posX.
							TileInfo rect = currentEntry().regions[layout.regionIds[k]];
							if (direction > 0)
	                            g.drawRegion(currentEntry().images[0], rect.shape,
	                                    rect.offset, rect.rows, rect.cols, 0, posX+layout.offsetX[k], y
	                                            + layout.offsetY[k] - 1, 20);
	                        else
	                            g.drawRegion(currentEntry().images[0], rect.shape,
	                                    rect.offset, rect.rows, rect.cols, 2, posX-layout.offsetX[k], y
	                                            + layout.offsetY[k] - 1, 24);
	                    }
					}
					
				} else {
					g.drawRegion(block.images[tileIndex], 0, 0,
							Graphics2.getScaledWidth(block.images[tileIndex]),
							Graphics2.getScaledHeight(block.images[tileIndex]), transform, posX, y,
							Graphics.BOTTOM | Graphics.HCENTER);
				}
			} else {
				if (multiPart) {
					if (currentEntry().layouts != null) {
						PartLayout layout = currentEntry().layouts[tileIndex];
						for(int k = 0; k < layout.offsetX.length; k++) {
							TileInfo rect = currentEntry().regions[layout.regionIds[k]];
							if (direction > 0)
	                            g.drawRegion(currentEntry().images[0], rect.shape,
	                                    rect.offset, rect.rows, rect.cols, 0, posX+layout.offsetX[k], y
	                                            + layout.offsetY[k] - 1, 20);
	                        else
	                            g.drawRegion(currentEntry().images[0], rect.shape,
	                                    rect.offset, rect.rows, rect.cols, 2, posX-layout.offsetX[k], y
	                                            + layout.offsetY[k] - 1, 24);
	                    }
					}
					
				} else {
					g.drawRegion(block.images[tileIndex], 0, 0,
							Graphics2.getScaledWidth(block.images[tileIndex]),
							Graphics2.getScaledHeight(block.images[tileIndex]), transform, posX, y,
							Graphics.BOTTOM | Graphics.HCENTER);
				}

			}
			fireAll(g, posX, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// now draw bar..
		int _y = y;
		// The bar shows only for the unit selected in BobTable and never while status is 1.
		if (Game.getInstance().selected != null && Game.getInstance().selected.equals(this) && status != 1) {
			// draw the progress bar here...
			if (multiPart) {
				int maxVal = count;
				// Once hp passes count the bar stays full instead of going past 100.
				if (count < hp) {
					maxVal = hp;
				}
                // The long multiply keeps hp * 100 from overflowing int. With count 50 and
                // hp 20, val is 40.
                int val = (int) (hp * 100L / maxVal);
				int width = cellWidth, height = 4;
				// multiPart is always true here, so a 40 px stack bar becomes 60 wide, 6 high,
				// pWidth 62, and fills 62 * 40 / 100 = 24.
				if (rank == 1 || rank == 2 || rank == 3 || multiPart) {
					width = width + width / 2;
					height = 6;
				}
				int pWidth = width + 2;
                int x2 = pWidth * val / 100;
				// Keeps at least a 2 px sliver visible at zero progress.
				if (x2 < 2) {
					x2 = 2;
				}
				// This shift also moves the label and flash marker below, which use _y.
				if (type == 140 || type == 160) {
					_y = _y - 20;
				}
				if (type == 142 || type == 143) { 
					Sprites.drawIcon(g, 988, posX, _y - ammo, 0, 33);
				} else {
					g.setColor(16777215);
					g.fillRect(posX - pWidth / 2 - 1, _y - ammo - 12, pWidth, height);
					g.setColor(barColor());
					g.fillRect(posX - pWidth / 2 - 1, _y - ammo - 12, x2, height);
					g.setColor(0);
					g.drawRect(posX - pWidth / 2 - 1, _y - ammo - 12, pWidth, height);
				}
			} else {
				int maxVal = count;
				if (count < hp) {
					maxVal = hp;
				}
                int val = (int) (hp * 100L / maxVal);
				int width = cellWidth, height = 4;
				// Indexes above 167 get a bar half their width before the label widening.
				if (type > 167) {
					width = width / 2;
				}
				if (rank == 1 || rank == 2 || rank == 3 || multiPart) {
					width = width + width / 2;
					height = 6;
				}
				int pWidth = width + 2;
                int x2 = pWidth * val / 100;
				if (x2 < 2) {
					x2 = 2;
				}
				if (type == 140 || type == 160) {
					_y = _y - 20;
				}
				if (type == 142 || type == 143) {
					Sprites.drawIcon(g, 988, posX, _y - ammo, 0, 33);
				} else {
					g.setColor(16777215);
					g.fillRect(posX - pWidth / 2 - 1, _y - ammo - 12, pWidth, height);
					g.setColor(barColor());
					g.fillRect(posX - pWidth / 2 - 1, _y - ammo - 12, x2, height);
					g.setColor(0);
					g.drawRect(posX - pWidth / 2 - 1, _y - ammo - 12, pWidth, height);
				}
			}
			if (rank > 0) {
				// draw a text there.
				if (rank == 1) {
					// Only kinds 1 to 3 draw text; kind 3 uses the small font.
					Fonts.font.drawColored(g, StringTable.rankNames[rank], posX,
							_y - ammo - 26, 2, Fonts.highlight);
				} else if (rank == 2) {
					Fonts.font.drawColored(g, StringTable.rankNames[rank], posX,
							_y - ammo - 26, 2, Fonts.highlight);
				} else if (rank == 3) {
					Fonts.regular.drawColored(g, StringTable.rankNames[rank], posX,
							_y - ammo - 26, 2, Fonts.highlight);
				}
				// With a label the flash marker sits higher so the two do not overlap.
				if (visible) {
					Sprites.drawIcon(g, 494, posX, _y - ammo - 28, 0, 33);
				}
			} else {
				if (visible) {
					Sprites.drawIcon(g, 494, posX, _y - ammo - 15, 0, 33);
				}

			}
		} else {
			if (rank > 0) {
				if (rank == 1) {
					Fonts.font.drawColored(g, StringTable.rankNames[rank], posX,
							y - ammo - 20, 2, Fonts.highlight);
				} else if (rank == 2) {
					Fonts.font.drawColored(g, StringTable.rankNames[rank], posX,
							y - ammo - 20, 2, Fonts.highlight);
				} else if (rank == 3) {
					Fonts.regular.drawColored(g, StringTable.rankNames[rank], posX,
							y - ammo - 20, 2, Fonts.highlight);
				}
				if (visible) {
					Sprites.drawIcon(g, 494, posX, _y - ammo - 22, 0, 33);
				} 
				
			} else {
				if (visible) {
					Sprites.drawIcon(g, 494, posX, y - ammo - 5, 0, 33);
				}

			}
		}
		if (paused) {
			// Alternates sprites 1082 and 1084 every lastIndex at half the unit's height.
			if ((Game.tickCount % 2) == 0) {
				Sprites.drawIcon(g, 1082, posX, y
						- ammo / 2, 0, 3);
			} else {
				Sprites.drawIcon(g, 1084, posX, y
						- ammo / 2, 0, 3);
			}
		}
		if (dirty) {
			Sprites.drawIcon(g, 290, posX, y, 0, 33);
		}
		if (statusEffect) {
			// Each of 998, 999 and 1000 shows for two frames of a six-lastIndex cycle.
			int frameC = Game.tickCount % 6;
			if (frameC == 0 || frameC == 1) {

				Sprites.drawIcon(g, 998, posX, y - ammo - 5,
						0, 3);
			} else if (frameC == 2 || frameC == 3) {

				Sprites.drawIcon(g, 999, posX, y - ammo - 5,
						0, 3);
			} else if (frameC == 4 || frameC == 5) {

				Sprites.drawIcon(g, 1000, posX, y - ammo - 5,
						0, 3);
			}
		}

		if (dirty2) {
			// cycle four sprites around the corners of the sprite
			int frameC = Game.tickCount % 16;
			if (frameC == 0) {
				Sprites.drawIcon(g, 1013, posX - cellWidth / 2, y - ammo + ammo/4, 0, 3);
			} else if (frameC == 1) {
				Sprites.drawIcon(g, 1014, posX - cellWidth / 2, y - ammo + ammo/4, 0, 3);
			} else if (frameC == 2) {
				Sprites.drawIcon(g, 1015, posX - cellWidth / 2, y - ammo + ammo/4, 0, 3);
			} else if (frameC == 3) {
				Sprites.drawIcon(g, 1016, posX - cellWidth / 2, y - ammo + ammo/4, 0, 3);
			} else if (frameC == 4) {
				Sprites.drawIcon(g, 1013, posX + cellWidth / 2, y - ammo, 0, 3);
			} else if (frameC == 5) {
				Sprites.drawIcon(g, 1014, posX + cellWidth / 2, y - ammo, 0, 3);
			} else if (frameC == 6) {
				Sprites.drawIcon(g, 1015, posX + cellWidth / 2, y - ammo, 0, 3);
			} else if (frameC == 7) {
				Sprites.drawIcon(g, 1016, posX + cellWidth / 2, y - ammo, 0, 3);
			} else if (frameC == 8) {
				Sprites.drawIcon(g, 1013, posX - cellWidth / 2, y, 0, 3);
			} else if (frameC == 9) {
				Sprites.drawIcon(g, 1014, posX - cellWidth / 2, y, 0, 3);
			} else if (frameC == 10) {
				Sprites.drawIcon(g, 1015, posX - cellWidth / 2, y, 0, 3);
			} else if (frameC == 11) {
				Sprites.drawIcon(g, 1016, posX - cellWidth / 2, y, 0, 3);
			} else if (frameC == 12) {
				Sprites.drawIcon(g, 1013, posX + cellWidth / 2, y - ammo / 4, 0, 3);
			} else if (frameC == 13) {
				Sprites.drawIcon(g, 1014, posX + cellWidth / 2, y - ammo / 4, 0, 3);
			} else if (frameC == 14) {
				Sprites.drawIcon(g, 1015, posX + cellWidth / 2, y - ammo / 4, 0, 3);
			} else if (frameC == 15) {
				Sprites.drawIcon(g, 1016, posX + cellWidth / 2, y - ammo / 4, 0, 3);
			}
		}
	}

    // Maps an index to a value that depends on type.
    private int mapValue(int index) {
        // Only types 168 and 174 to 179 map to anything. Every other code, a negative index
        // (its remainder is negative) and slot 4 under 178 all fall through to 0.
        int slot = index % 5;
        if (type == 178) {
            switch (slot) {
                case 0:
                    return 5;
                case 1:
                    return 6;
                case 2:
                    return 7;
                case 3:
                    return 8;
                default:
                    break;
            }
        } else if (type == 168) {
            switch (slot) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                default:
                    break;
            }
        } else if (type == 179) {
            switch (slot) {
                case 0:
                    return 0;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                default:
                    break;
            }
        } else if (type == 175) {
            switch (slot) {
                case 0:
                    return 0;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                default:
                    break;
            }
        } else if (type == 176) {
            switch (slot) {
                case 0:
                    return 2;
                case 1:
                    return 3;
                case 2:
                    return 4;
                case 3:
                    return 5;
                case 4:
                    return 6;
                default:
                    break;
            }
        } else if (type == 177) {
            switch (slot) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                default:
                    break;
            }
        } else if (type == 174) {
            switch (slot) {
                case 0:
                    return 5;
                case 1:
                    return 6;
                case 2:
                    return 7;
                case 3:
                    return 8;
                case 4:
                    return 9;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Phase 0 plays the attack's frame sequence while chasing the parent or handler. Phase 1 eases
     * posX toward target and posY toward originY, then returns to phase 0.
     */
    private void updateMotion() {
        if (phase == 0) {
            int limit = 0;
            int slot = 0;
            // A handler, when set, overrides the parent as the source of limit and slot.
            if (parent != null) {
                limit = parent.posX;
                slot = parent.posY;
            }
            if (this.handler != null) {
                limit = this.handler.x;
                slot = this.handler.y;
            }
            int frameIndex = frame;
            // Direction 0 means limit is at or behind posX. The effect calls below turn it into a
            // -1 sign.
            direction = posX >= limit ? 0 : 1;
            if (attacking) {
                frameCounter++;
                // Wrapping ends the sequence and drops both references, so later passes chase
                // limit 0 until one is set again.
                if (frameCounter >= frames[type].frames[frameIndex].length) {
                    frameCounter = 0;
                    status = 2;
                    parent = null;
                    this.handler = null;
                    phase = 0;
                    counter = 0;
                }
                // This fires once per sequence, two frames before the end. In mode 0 channel -1
                // selects 59; in mode 1 a negative channel fires nothing.
                if (frameCounter == frames[type].frames[frameIndex].length - 2) {
                    if (mode == 0) {
                        ScheduledTask.spawnWithByte(channel == -1 ? 59 : (int) channel, limit, slot, 1, (byte) (direction == 0 ? -1 : 1));
                    } else if (mode == 1 && channel >= 0) {
                        EffAuto.schedule(channel, limit, slot, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                    }
                }
                tileIndex = frames[type].frames[frame][frameCounter];
            }
            if (frames[type].moveMode != 0 && !paused && dirty
                    && attacking) {
                // Integer division moves a third of the gap, e.g. posX 0 and limit 10 gives 3.
                // A gap of 2 or less either way stops moving.
                posX += (limit - posX) / 3;
            }
            if (posX > target
                    + frames[type].range) {
                phase = 1;
            }
            if (posX < target
                    - frames[type].range) {
                phase = 1;
                return;
            }
        } else if (phase == 1) {
            if (frames[type].moveMode != 0 && !paused && !dirty
                    && !attacking) {
                // Both values take a quarter step, so a gap of 3 or less either way stays put.
                posX += (target - posX) / 4;
                posY += (originY
                        - posY) / 4;
            }
            if (Trig.abs(target
                    - posX) < 5
                    && Trig.abs(originY
                    - posY) < 5) {
                status = 2;
                frameCounter = 0;
                phase = 0;
                counter = 0;
            }
        }
    }

    /** The mob with that index on the map. */
    public static Candidate findById(int id) {
        // The scan runs newest first, so the last added match wins. Null entries are skipped.
        for (int index = Game.mobs.size() - 1; index >= 0; index--) {
            Candidate candidate;
            if ((candidate = (Candidate) Game.mobs.elementAt(index)) != null && candidate.kind == id) {
                return candidate;
            }
        }
        return null;
    }

    /** A mob of that template that is not attacking. */
    public static Candidate findActive(int id) {
        for (int index = Game.mobs.size() - 1; index >= 0; index--) {
            Candidate candidate;
            if ((candidate = (Candidate) Game.mobs.elementAt(index)) != null
                    && candidate.type
                    == id
                    && !candidate.attacking) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Each call builds every table from fresh arrays and replaces the fields, so arrays already
     * handed out keep their old contents.
     */
    public static void cinitclone()
    {
      sharedText = new Label();
      frames = new CacheItem[256];

      // Each table is filled into a local array first and published to its field once complete
      byte[][] sizes = new byte[53][];
      /*0*/ sizes[0] = new byte[]{3,4,5,6};
      /*1*/ sizes[1] = new byte[]{0};
      /*2*/ sizes[2] = new byte[]{2,2,2,2,3,3,3,3};
      /*3*/ sizes[3] = new byte[]{0,1};
      /*4*/ sizes[4] = new byte[]{0,1};
      /*5*/ sizes[5] = new byte[]{3,4,5};
      /*6*/ sizes[6] = new byte[]{0};
      /*7*/ sizes[7] = new byte[]{3,3,4,4,5,5};
      /*8*/ sizes[8] = new byte[]{0};
      /*9*/ sizes[9] = new byte[]{3,4,5};
      /*10*/ sizes[10] = new byte[]{0,1,2,3,4};
      /*11*/ sizes[11] = new byte[]{3,4,5};
      /*12*/ sizes[12] = new byte[]{4,5,6};
      /*13*/ sizes[13] = new byte[]{0};
      /*14*/ sizes[14] = new byte[]{0,1};
      /*15*/ sizes[15] = new byte[]{0,1};
      /*16*/ sizes[16] = new byte[]{3,3,4,4,5,5};
      /*17*/ sizes[17] = new byte[]{0,1,2};
      /*18*/ sizes[18] = new byte[]{0,1,2};
      /*19*/ sizes[19] = new byte[]{5,6,7,8};
      /*20*/ sizes[20] = new byte[]{0,1,2};
      /*21*/ sizes[21] = new byte[]{0,1,2};
      /*22*/ sizes[22] = new byte[]{0,1,2};
      /*23*/ sizes[23] = new byte[]{3,4,5,6};
      /*24*/ sizes[24] = new byte[]{0,1,2};
      /*25*/ sizes[25] = new byte[]{0,1,2,3};
      /*26*/ sizes[26] = new byte[]{0,1,2};
      /*27*/ sizes[27] = new byte[]{0,1,2};
      /*28*/ sizes[28] = new byte[]{0,1,2};
      /*29*/ sizes[29] = new byte[]{0,1,2};
      /*30*/ sizes[30] = new byte[]{0};
      /*31*/ sizes[31] = new byte[]{0};
      /*32*/ sizes[32] = new byte[]{0};
      /*33*/ sizes[33] = new byte[]{0};
      /*34*/ sizes[34] = new byte[]{0,1,2};
      /*35*/ sizes[35] = new byte[]{0};
      /*36*/ sizes[36] = new byte[]{0};
      /*37*/ sizes[37] = new byte[]{0,0,1,1,2,2};
      /*38*/ sizes[38] = new byte[]{0,0,1,1,2,2,3,3,4,4};
      /*39*/ sizes[39] = new byte[]{0,0,1,1,2,2,3,3};
      /*40*/ sizes[40] = new byte[]{0,0,1,1,2,2,3,3};
      /*41*/ sizes[41] = new byte[]{0,0,1,1,2,2,3,3};
      /*42*/ sizes[42] = new byte[]{0,0,1,1,2,2,3,3};
      /*43*/ sizes[43] = new byte[]{0,0,1,1,2,2,3,3};
      /*44*/ sizes[44] = new byte[]{0,0,1,1,2,2,3,3};
      /*45*/ sizes[45] = new byte[]{0,0,1,1,2,2,3,3};
      /*46*/ sizes[46] = new byte[]{0,0,1,1,2,2,3,3};
      /*47*/ sizes[47] = new byte[]{0,0,1,1,2,2,3,3};
      /*48*/ sizes[48] = new byte[]{0,0,1,1,2,2,3,3};
      /*49*/ sizes[49] = new byte[]{0,0,1,1,2,2,3,3};
      /*50*/ sizes[50] = new byte[]{0,0,1,1,2,2,3,3};
      /*51*/ sizes[51] = new byte[]{0,1};
      /*52*/ sizes[52] = new byte[]{0,1};
      images = sizes;

      // every entry but the last gets its own copy of the same pattern
      byte[][] cols = new byte[52][];
      int x = 0;
      // Inclusive bound: rows 0 through 50 get this pattern, 51 rows in all, and row 51 is set
      // separately below.
      for (; x <= 50; x++) {
	      // Each row gets a new array, so writing into one row never changes another.
	      cols[x] = new byte[]{0,0,1,1,2,2,3,3};
      }
      /*51*/ cols[51] = new byte[]{0};
      // Row 51 differs from the other rows, so any reuse of the row-0 pattern must stop at 50.
      palettes = cols;

      // Rows 1 to 6, 10 and 12 to 40 are empty; the others hold 5, 8 or 1 entries.
      byte[][] values = new byte[52][];
      /*0*/ values[0] = new byte[]{5,4,3,2,1};
      /*1*/ values[1] = new byte[0];
      /*2*/ values[2] = new byte[0];
      /*3*/ values[3] = new byte[0];
      /*4*/ values[4] = new byte[0];
      /*5*/ values[5] = new byte[0];
      /*6*/ values[6] = new byte[0];
      /*7*/ values[7] = new byte[]{5,4,3,2,1};
      /*8*/ values[8] = new byte[]{5,4,3,2,1};
      /*9*/ values[9] = new byte[]{5,4,3,2,1};
      /*10*/ values[10] = new byte[0];
      /*11*/ values[11] = new byte[]{5,4,3,2,1};

      int y = 12;
      // Inclusive bound fills rows 12 to 40 with empty arrays, never null, so every row has a
      // readable length.
      for (; y <= 40; y++) {
        values[y] = new byte[0];
      }
      /*41*/ values[41] = new byte[]{0,0,1,1,2,2,3,3};
      /*42*/ values[42] = new byte[]{0,0,1,1,2,2,3,3};
      /*43*/ values[43] = new byte[]{0,0,1,1,2,2,3,3};
      /*44*/ values[44] = new byte[]{0,0,1,1,2,2,3,3};
      /*45*/ values[45] = new byte[]{0,0,1,1,2,2,3,3};
      /*46*/ values[46] = new byte[]{0,0,1,1,2,2,3,3};
      /*47*/ values[47] = new byte[]{0,0,1,1,2,2,3,3};
      /*48*/ values[48] = new byte[]{0,0,1,1,2,2,3,3};
      /*49*/ values[49] = new byte[]{0,0,1,1,2,2,3,3};
      /*50*/ values[50] = new byte[]{0,0,1,1,2,2,3,3};
      /*51*/ values[51] = new byte[]{0};
      tiles = values;
    }

    public static void clears() {
        // frames must be set again before a mob is updated, since update indexes it directly.
        frames = null;
        defaultHandler = null;
        sharedText = null;
        sprite = null;
        lastTime = 0L;
        images = null;
        palettes = null;
        tiles = null;
    }

    /** Mobs left alive on the map. */
    public static int pendingCount() {
        int count = 0;
        for (int i = 0; i < Game.mobs.size(); i++) {
            Candidate mob = (Candidate) Game.mobs.elementAt(i);
            if (mob.hp > 0 && mob.status != 0) {
                count++;
            }
        }
        return count;
    }

	static {
		// Runs once, when the class is first initialized, before any instance exists.
		Static.regClass(35);
		cinitclone();
	}
}
