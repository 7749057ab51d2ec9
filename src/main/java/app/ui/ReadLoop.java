package app.ui;

public final class ReadLoop implements Runnable {

    ReadLoop(protocol owner) {
        this.owner = owner;
    }

    public final void run() {
        // Wait 20 seconds, then interrupt the connect thread if the flag is set.
        try {
            java.lang.Thread.sleep(20000L);
        } catch(InterruptedException _ex) { }
        try {
            if(owner.socket.stopped)
                Settings2.getConnectThread(owner.socket).interrupt();
            return;
        } catch(Exception _ex) {
            return;
        }
    }

    private protocol owner;
}
