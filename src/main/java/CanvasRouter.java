import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/** 
 * 
 * This is the pass-through 
 * from the OS to the current screen
 * (directly or through the stage). 
 * 
 */
public class CanvasRouter extends GameCanvas implements CommandListener 
{     
	// When the game is interrupted by a call, an sms, an mms, a soft function, or any other interruption
	public synchronized void hideNotify()
	{
		// Any Throwable from the screen is printed and swallowed, so it never propagates back out
		// of the system callback.
		try
		{
			// fullScreen decides the target: previousScreen when false, menuScreen when true.
			if (!Globals.fullScreen)
			{
				// When active, events go through the stage with a byte event code: 0 hide, 1 show,
				// 6 press, 7 release, 8 repeat. Otherwise the screen is called directly.
				if(Globals.active)
					Globals.stage.enqueue((byte) 0, Globals.previousScreen);
				else
					((MenuScreen)Globals.previousScreen).hideNotify();
			}
			else
			{ 
				if(Globals.active)
					Globals.stage.enqueue((byte) 0, Globals.menuScreen);
				else
					((MenuScreen)Globals.menuScreen).hideNotify();
			}
		}
		catch(Throwable t)
		{
			System.out.println("hideNotify "+t.toString());
		}
	}
	// When the game is returned to from a call, an sms, an mms, a soft function, or any other interruption
	public synchronized void showNotify()
	{
		try
		{
			// Show events are forwarded only in full-screen mode, and are otherwise dropped.
			if (Globals.fullScreen )
			{
				if(Globals.active)
					Globals.stage.enqueue((byte) 1, Globals.menuScreen);
				else
					((MenuScreen)Globals.menuScreen).showNotify();
			}
		}
		catch(Throwable t)
		{
			System.out.println("showNotify:"+t.toString());
		}
	}
	/**
	 * Key events always go to menuScreen, whatever fullScreen says.
	 */
	public void keyPressed(int keyCode)
	{ 
		if(Globals.active)
			Globals.stage.enqueueKeyed((byte) 6, Globals.menuScreen, keyCode);     
		else
			((MenuScreen)Globals.menuScreen).keyPressed(keyCode);
	}
	
	public void keyRepeated(int keyCode)
	{ 
		if(Globals.active)
			Globals.stage.enqueueKeyed((byte) 8, Globals.menuScreen, keyCode);
		else
			((MenuScreen)Globals.menuScreen).keyRepeated(keyCode);
	}
	
	public void keyReleased(int keyCode)
	{   
		if(Globals.active)
			Globals.stage.enqueueKeyed((byte) 7, Globals.menuScreen, keyCode);
		else
			((MenuScreen)Globals.menuScreen).keyReleased(keyCode);
	}
	
	// command entry point for all commands
	public void commandAction(Command command, Displayable displayable)
	{ 
		// passthrough the current command
		if (Globals.fullScreen)
		{
			// The listener is looked up in Globals.cache by screen. There is no try block here, so
			// any exception reaches the caller.
			if(Globals.active)
				Globals.stage.enqueueCommand(command, Globals.menuScreen, (CommandListener)Globals.cache.get(Globals.menuScreen));
			else
				((CommandListener)Globals.cache.get(Globals.menuScreen)).commandAction(command, Globals.menuScreen);
		}
		else
		{
			if(Globals.active)
				Globals.stage.enqueueCommand(command, Globals.previousScreen, (CommandListener)Globals.cache.get(Globals.previousScreen));
			else
				((CommandListener)Globals.cache.get(Globals.previousScreen)).commandAction(command, Globals.previousScreen);
		}
	}
	// Delegates painting to the current screen
	public synchronized void paint(Graphics graphics)
	{  
		try
		{
			// Paint goes to the screen chosen by fullScreen. A failed cast or paint is caught and
			// printed, and that frame is left unpainted.
			if (!Globals.fullScreen)
		  	{
				((MenuScreen)Globals.previousScreen).paint(graphics);
		  	}
			else
		  	{
				((MenuScreen)Globals.menuScreen).paint(graphics);	  
		  	}
		}
		catch(Throwable t)
		{
			System.out.println("paint: "+t.toString());					
		}
  	}// paint
}
