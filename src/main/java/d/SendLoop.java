/*
 * Runnable that reports event 33 locally and through Sender, then repeats a two-byte send carrying
 * y and x.
 */
package d;

public final class SendLoop implements Runnable {
	private final int count, y, x;

	SendLoop(int count, int y, int x) {
		this.count = count;
		this.y = y;
		this.x = x;
	}

	public final void run() {
		clinit.handleEvent(33);
		Sender.getInstance().sendByte(33);
		// A count of zero or less sends only the first byte, and each repeat waits 20 ms.
		for (int ans = 0; ans < count; ans++) {
			Sender.getInstance().sendTwoBytes(33, y, x);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
	}

}
