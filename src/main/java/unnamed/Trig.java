package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class Trig {

        /**
         * Fills sinTable with sine in units of 1/1024 for whole degrees 0..90. s[0] stays 0 from
         * array initialisation. This also creates the shared Random, so randomRange and
         * randomBelow depend on it.
         */
        public static void initTables() {
                // sinTable[i] = 1024 * sin(i degrees)
                short[] s = new short[91];
                s[1] = 18;
                s[2] = 36;
                s[3] = 54;
                s[4] = 71;
                s[5] = 89;
                s[6] = 107;
                s[7] = 125;
                s[8] = 143;
                s[9] = 160;
                s[10] = 178;
                s[11] = 195;
                s[12] = 213;
                s[13] = 230;
                s[14] = 248;
                s[15] = 265;
                s[16] = 282;
                s[17] = 299;
                s[18] = 316;
                s[19] = 333;
                s[20] = 350;
                s[21] = 367;
                s[22] = 384;
                s[23] = 400;
                s[24] = 416;
                s[25] = 433;
                s[26] = 449;
                s[27] = 465;
                s[28] = 481;
                s[29] = 496;
                s[30] = 512;
                s[31] = 527;
                s[32] = 543;
                s[33] = 558;
                s[34] = 573;
                s[35] = 587;
                s[36] = 602;
                s[37] = 616;
                s[38] = 630;
                s[39] = 644;
                s[40] = 658;
                s[41] = 672;
                s[42] = 685;
                s[43] = 698;
                s[44] = 711;
                s[45] = 724;
                s[46] = 737;
                s[47] = 749;
                s[48] = 761;
                s[49] = 773;
                s[50] = 784;
                s[51] = 796;
                s[52] = 807;
                s[53] = 818;
                s[54] = 828;
                s[55] = 839;
                s[56] = 849;
                s[57] = 859;
                s[58] = 868;
                s[59] = 878;
                s[60] = 887;
                s[61] = 896;
                s[62] = 904;
                s[63] = 912;
                s[64] = 920;
                s[65] = 928;
                s[66] = 935;
                s[67] = 943;
                s[68] = 949;
                s[69] = 956;
                s[70] = 962;
                s[71] = 968;
                s[72] = 974;
                s[73] = 979;
                s[74] = 984;
                s[75] = 989;
                s[76] = 994;
                s[77] = 998;
                s[78] = 1002;
                s[79] = 1005;
                s[80] = 1008;
                s[81] = 1011;
                s[82] = 1014;
                s[83] = 1016;
                s[84] = 1018;
                s[85] = 1020;
                s[86] = 1022;
                s[87] = 1023;
                s[88] = 1023;
                s[89] = 1024;
                s[90] = 1024;
                sinTable = s;
                random = new Random();
        }

        /**
         * Must run after initTables because it reads sinTable; cinitclone runs both in that
         * order. cos and angleOf use these tables. tanTable holds tangent times 1024, e.g.
         * i=45 gives (724<<10)/724 = 1024. cos(90) is 0, so entry 90 is set to MAX_VALUE instead
         * of dividing.
         */
        public static void buildTanTable() {
                cosTable = new short[91];
                tanTable = new int[91];
                for(int i = 0; i <= 90; i++) {
                        cosTable[i] = sinTable[90 - i];
                        if(cosTable[i] == 0) tanTable[i] = Integer.MAX_VALUE;
                        else tanTable[i] = (sinTable[i] << 10)/cosTable[i];
                }
        }

        /**
         * Returns a value in -1024..1024, e.g. sin(210) = -sinTable[30] = -512. normalizeAngle
         * wraps only once, so the input must lie in -360..719.
         */
        public static final int sin(int degree) {
                degree = normalizeAngle(degree);
                           if(degree >= 0   && degree < 90) return sinTable[degree];
                           else if(degree >= 90  &&degree < 180) return sinTable[180 - degree];
                           else if(degree >= 180 && degree <270) return -sinTable[degree - 180];
                           else return  -sinTable[360 - degree];
        }

        public static final int cos(int degree) {
                degree = normalizeAngle(degree);
                           if(degree >= 0   && degree < 90) return cosTable[degree];
                           else if(degree >= 90  &&degree < 180) return -cosTable[180 - degree];
                           else if(degree >= 180 && degree <270) return -cosTable[degree - 180];
                           else return cosTable[360 - degree];
        }

        /**
         * Returns the angle of (dx, dy) in degrees, taken as the first table angle whose tangent
         * reaches |dy/dx|*1024. For example (1, 1) gives 1024, which matches tanTable[45], so the
         * result is 45. The sign checks below then map that first-quadrant angle to the right
         * quadrant.
         */
        public static final int angleOf(int dx, int dy) {
                int r;

                if(dx != 0) {
                        int stan = Math.abs((dy << 10)/dx);
                        r = 0;
                        // first angle whose tangent reaches the slope
                        for(int i = 0; i <= 90; i++)
                                if(tanTable[i] >= stan) {r = i; break;
                        }

                        if(dy >= 0 && dx < 0) r = 180 - r;
                        if(dy < 0 && dx < 0) r += 180;
                        if(dy < 0 && dx >= 0) r = 360 - r;
                } else {
                        // A zero vector (0, 0) falls here and gives 270.
                        if(dy > 0) r = 90;
                        else r = 270;
                }
        return r;
        }

        /**
         * Adds or subtracts 360 only once, so inputs from -360 to 719 map into 0..359.
         */
        public static final int normalizeAngle(int degree) {
                if(degree >= 360) degree  -= 360;
                if(degree < 0) degree  += 360;
                return degree;
        }

        /**
         * min is inclusive and max exclusive. max must be greater than min, or Random.nextInt
         * throws.
         */
        public static int randomRange(int min, int max) {
                return min + random.nextInt(max - min);
        }

        /**
         * Integer Newton iteration for the square root of the squared distance. Example
         * (0,0)-(3,4): s=25, guesses 13, 6, 5, and it stops at 5. It stops when two guesses differ
         * by at most 1, so the result can be off by one.
         */
        public static int distance(int x1, int y1, int x2, int y2) {
                int s = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
                if(s <= 0) return 0;
                else {
                int g = (s + 1) / 2;
                        while (true) {
                                int g2 = s / (g << 1) + g / 2;
                                if(Math.abs(g - g2) <= 1) return g2;
                                g = g2;
                        }
                }
        }

        public static int randomBelow(int max) {
                return random.nextInt(max);
        }

        /** a and b at most d apart. */
        public static boolean inRange(int a, int b, int d) {
                return abs(a - b) <= d;
        }

        public static int abs(int i) {
                return i>0? i : -i;
        }

        public static void resetOrigin(Graphics2 g) {
                int dx = -g.getTranslateX(), dy = -g.getTranslateY();
                g.translate(dx, dy);
                g.setClip(0, 0, angelchip.main.GameMain.screenWidth, angelchip.main.GameMain.screenHeight);
        }

        /**
         * Call with count 0. The deepest call, which finds no delimiter, allocates the array, and
         * each level fills its own slot on return. Example "a,b" gives ["a","b"]; a trailing
         * delimiter gives an empty last element.
         */
        public static String[] split(String s, String delim, int count) {
                String[] a;
                int p = s.indexOf(delim);
                if(p >= 0) a = split(s.substring(p + delim.length()), delim, count + 1);
                else {
                        a = new String[count + 1];
                        p = s.length();
                }
                a[count] = s.substring(0, p);
                return a;
        }
        
        /**
         * Formats the time left until endTime+st. Under one second it gives "". Here h holds days
         * and m holds hours. Examples: 90061s gives "1d01h", 3725s gives "1h02m", 125s gives
         * "2m05s", 7s gives "07s".
         */
        public static String remainingText(long endTime, int st) {
		String ret = "";
		long ms = (endTime + st) - System.currentTimeMillis();
		long sec = ((ms / 1000));
		if(sec <= 0)
			return ret;
		long s = sec;
		long m2 = sec / 60;
		long h = 0;
		long m = 0;
		if(sec >= 86400) {
			h = sec / 86400;
			m = (sec % 86400) / 3600;
		} else if(sec >= 3600) {
			m = sec / 3600;
			m2 = (sec % 3600) / 60;
		} else if(sec >= 60) { 
			s = sec % 60;
		} else {
			s = sec;
		}
		if(h > 0) {
			if(h >= 10) {
                               ret = m < 1 ? (h + "d") : m < 10 ? (h + "d0" + m + "h")  : (h + "d" + m + "h");
                        }
                        else if((h < 10)) {
                               ret = m < 1 ? (h + "d") : m < 10 ? (h + "d0" + m + "h")  : (h + "d" + m + "h");
                         }
			
		} else if(m > 0) {
			if(m >= 10) {
				ret = m2 < 1 ? (m + "h") : m2 < 10 ? (m + "h0" + m2 + "m") : (m + "h" + m2 + "m");
			} else if((m < 10)) {
				ret = m2 < 1 ? (m + "h") : m2 < 10 ? (m +  "h0" + m2 + "m") : (m + "h" + m2 + "m");
			}
		} else if(m2 > 0) {
			if(m2 >= 10) {
				if (s >= 10) {
					ret = m2 + "m" + s + "s";
				} else if((s < 10)) {
					ret = m2 + "m0" + s + "s";
				}
			} else if(m2 < 10 ) {
				if (s >= 10) {
					ret = m2 + "m" + s + "s";
				} else if((s < 10)) {
					ret = m2 + "m0" + s + "s";
				}
			}
		} else {
			ret = s < 10 ? ("0" + (s) + "s") : ((s) + "s");
		}
		return ret;
    }

        public static DataInputStream openResource(String res) {
                InputStream in = "".getClass().getResourceAsStream(res);
                // Callers must handle null when the resource is absent.
                if(in != null) return new DataInputStream(in);
                else return null;
        }

        /**
         * Right and bottom edges are excluded, so the rectangle is half-open.
         */
        public static boolean contains(int x, int y, int rx, int ry, int rwidth, int rheight) {
                if(x >= rx && x < rx + rwidth && y >= ry && y < ry +rheight) return true;
                else return false;
        }

        public static int isqrt(int s) {
                if(s <= 0) return 0;
                int g = (s + 1) / 2;
                for(;;) {
                        int g2 = s / (g << 1) + g / 2;
                        if(Math.abs(g - g2) <= 1) return g2;
                        g = g2;
                }
        }

        public static Calendar gmtCalendar() {
		// Uses a fixed GMT+7 offset, whatever the method name says.
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
	}

        /**
         * After this, trig and random calls fail until initTables and buildTanTable run again.
         */
        public static void clears() {
                sinTable = null;
                cosTable = null;
                tanTable = null;
                random = null;
        }


        private static short[] sinTable;
        private static short[] cosTable;
        private static int[]   tanTable;
        private static Random  random;

        public static void cinitclone() {
                initTables();
                buildTanTable();
        }

        static {Static.regClass(30); cinitclone();}

}
