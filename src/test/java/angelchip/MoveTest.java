package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The arrow keys walk the character, and the server hears where it went. */
public class MoveTest
{
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    @Test
    public void arrowsWalkAndTheServerHearsTheNewPlace() throws Exception
    {
        world.enter("Mover");
        world.keys(-4, 5).keys(-2, 3);
        assertTrue(world.waitLog("move Mover to 320,312"));
        assertEquals(320, ((Integer) world.me("x")).intValue());
    }
}
