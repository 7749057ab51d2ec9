/*
 * Loads five settings from the "V6danhvong" record into GameLoop's static fields and builds a
 * singleton form that shows them. On save, the form writes the edited values back to GameLoop and
 * to the same record. loadSettings must run before getInstance returns a form, and clears drops it
 * again. The record is a bare sequence of one UTF string followed by four ints, so the read order
 * in loadSettings and the write order in commandAction must match exactly. Either command returns
 * the display to the game canvas in full-screen mode.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

import app.ui.angelchip.main.AngelChip;

/** Instance of the form that shows the stored settings. */
public final class SettingsForm extends Form implements CommandListener
{
	private TextField opponentField;
	private TextField ldMapField;
	private TextField ldKhuField;
	private TextField dvMapField;
	private TextField dvKhuField;
	
	
	private Command saveCommand;

	static
	{
		Static.regClass( 55 );
		cinitclone( );
	}

	public static void loadSettings( )
	{
		// If the record is missing or truncated, the exception is printed and any GameLoop fields
		// not yet read keep their earlier values.
		try
		{
			byte[] aRecord = RecordStorage.fetch("V6danhvong");

			ByteArrayInputStream bais = new ByteArrayInputStream( aRecord );
			DataInputStream dais = new DataInputStream( bais );

			GameLoop.label       = dais.readUTF( );
			GameLoop.eCount      = dais.readInt( );
			GameLoop.fCount      = dais.readInt( );
			GameLoop.gCount    = dais.readInt( );
			GameLoop.hCount  = dais.readInt( );

			dais.close( );
			bais.close( );
			System.out.println("LDName="+GameLoop.label+" ldMap="+GameLoop.eCount+" ldKhu="+GameLoop.fCount+" dvMap="+GameLoop.gCount+" dvKhu="+GameLoop.hCount);
		}
		catch ( Exception ex )
		{
			ex.printStackTrace( );
		}
		// Created even when reading failed, so the fields then show whatever GameLoop already
		// held.
		instance = new SettingsForm( );
	}
	
	private static SettingsForm instance;
	
	public static SettingsForm getInstance( )
	{
		return instance;
	}
	
	private SettingsForm( )
	{
		super( "Cài đặt" );

		
		this.opponentField = new TextField("Đối thủ là",GameLoop.label, 1024, TextField.ANY);
		this.append( this.opponentField );
		
		// NUMERIC with a maximum size of 3 keeps the map and area inputs to at most three
		// characters.
		this.ldMapField = new TextField( "Map lôi đài ", ""+GameLoop.eCount, 3, TextField.NUMERIC );
		this.append( this.ldMapField );
		
		this.ldKhuField = new TextField( "Khu lôi đài ", ""+GameLoop.fCount, 3, TextField.NUMERIC );
		this.append( this.ldKhuField );
		
		this.dvMapField = new TextField( "Map danh vọng ", ""+GameLoop.gCount, 3, TextField.NUMERIC );
		this.append( this.dvMapField );
		
		this.dvKhuField = new TextField( "Khu danh vọng ", ""+GameLoop.hCount, 3, TextField.NUMERIC );
		this.append( this.dvKhuField );

		
		this.saveCommand = new Command( "Đặt giá trị", Command.OK, 1 );
		this.addCommand( this.saveCommand );

		this.addCommand( new Command( "Thoát", Command.CANCEL, 1 ) );

		this.setCommandListener( (CommandListener) this );
	}
	
	public final void commandAction( final Command cmd, final Displayable dis )
	{
		if ( cmd == this.saveCommand )
		{
			try
			{
			GameLoop.label = this.opponentField.getString( ).trim( );
			// An empty or non-numeric field throws here. Fields assigned before it keep their new
			// values, later ones stay unchanged, and nothing is written to the record.
			GameLoop.eCount = Integer.parseInt(this.ldMapField.getString( )); // Map lôi đài
			GameLoop.fCount = Integer.parseInt(this.ldKhuField.getString( )); // Khu lôi đài
			GameLoop.gCount = Integer.parseInt(this.dvMapField.getString( )); // Map danh vọng
			GameLoop.hCount = Integer.parseInt(this.dvKhuField.getString( )); // Khu danh vọng

			ByteArrayOutputStream baos = new ByteArrayOutputStream( );
			DataOutputStream daos = new DataOutputStream( baos );

			try
			{
				daos.writeUTF(GameLoop.label);
				daos.writeInt(GameLoop.eCount);
				daos.writeInt(GameLoop.fCount);
				daos.writeInt(GameLoop.gCount);
				daos.writeInt(GameLoop.hCount);
				
				daos.flush( );
				baos.flush( );
				
				System.out.println("Save LDName="+GameLoop.label+" ldMap="+GameLoop.eCount+" ldKhu="+GameLoop.fCount+" dvMap="+GameLoop.gCount+" dvKhu="+GameLoop.hCount);

				// Save records
				RecordStorage.save("V6danhvong", baos.toByteArray( ) );
			}
			catch ( Exception ex )
			{
				ex.printStackTrace( );
			}
			}
			catch ( Exception ex )
			{
				ex.printStackTrace( );
			}
		}

		// Reached for the cancel command and after a failed save as well as after a successful
		// one.
		Display.getDisplay(AngelChip.midlet).setCurrent(GameScreen.canvas);
		((Canvas) GameScreen.canvas).setFullScreenMode(true);
	}

	public static void cinitclone( )
	{
	}

	public static void clears( )
	{
		instance = null;
	}
}
