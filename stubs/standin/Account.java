package standin;

import java.util.Vector;

/** A player account of the stand-in server: user name, password and up to three characters. */
public class Account {
    public String user;
    public String password;
    public Vector chars = new Vector(); // of PlayerChar

    public Account(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
