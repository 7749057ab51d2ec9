package unnamed;

/**
 * Plain holder; id starts at 0 and both strings at null.
 */
public final class ListItem 
{
	public int id;
	public String text;
	public String detail;
	public ListItem() 
	{
		
	}
}
