package unnamed;

import angelchip.main.GameMain;

public final class StatusTicker implements Runnable{

        StatusTicker(Challenge g) {
                state = g;
        }

        /**
         * Makes six choices, one per second. An interrupt is only logged, and the loop goes on.
         */
        public final void run() {
                
                GameMain.showMessage("Diệt ma");
                for(int t = 0; t < 6; t ++) {
                        try {
                                Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                                e1.printStackTrace();
                        }
                        int cp = 0;
                        // A slot counts as occupied when its top byte is nonzero. buffer needs at
                        // least 591 entries, since the highest index read is 50+540.
                        if((state.buffer[10 * t + 120] >>> 24) == 0) {
				int d1 = 0, d2 = 0;
                                for(int v = 0; v < 10; v ++) if((state.buffer[10 * t + v] >>> 24) != 0) d1 ++;
                                for(int v = 0; v < 10; v++) if((state.buffer[10 * t + v * 60] >>> 24) != 0) d2 ++;

                                cp = d1 < d2 ? 1 : 0;

                        } else cp = 2;

                        GameMain.showMessage("Diệt ma: " + state.directionNames[cp]);
                        Challenge.dispatch(state, (byte) cp);
                }
        }

        private Challenge state;

}
