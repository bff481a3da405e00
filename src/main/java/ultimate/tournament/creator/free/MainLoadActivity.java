package ultimate.tournament.creator.free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Start screen. From here the user starts a new tournament, continues the saved one, or opens the
 * store page for the paid app.
 */
public class MainLoadActivity extends Activity 
{
	// The continue button's own background, kept so that a save written later can restore it.
	private Drawable mContinueBackground;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_load);
		
        // The rating dialog runs with request code 1, which onActivityResult handles.
        if (AppRater.shouldShowRateDialog(this)) {
                showRateDialog();
        }
		
		//Initialize the activity buttons
		setButtonClickListener();	
	}
	
	/**
	 * Listeners are wired again on every resume. This re-checks the save file, so the continue
	 * button reflects a save written since the screen was first shown.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		//Initialize the activity buttons
		setButtonClickListener();	
	}
	//Back button does nothing on the main screen
	@Override
	public void onBackPressed() 
	{
		
		return;
	}
	
    private void showRateDialog() {
        Intent i = new Intent(this, AppRaterActivity.class);
        startActivityForResult(i, 1);
    }
    

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
         switch(requestCode) 
         {
         case(1) : 
             if (resultCode == Activity.RESULT_OK)
             { 
                 // A missing extra is passed on as -1.
                 int buttonPressed = data.getIntExtra("buttonPressed", -1);
                 AppRater.performRateTask(this, buttonPressed);
             }
            break;
                 
         }
    }
	
	
	//Returns whether a class may appear in a saved tournament file
	private static boolean isSaveFileClass(String name)
	{
		// Strips array brackets, then the L...; wrapper. A single letter left over is a primitive
		// type code, for example "[I" becomes "I". "[[Ljava.lang.String;" becomes
		// "java.lang.String" and is accepted. The package must match exactly, so
		// java.util.concurrent is rejected and a class with no package gets "" and fails.
		String className = name;
		while(className.startsWith("["))
			className = className.substring(1);
		if(className.length() == 1)
			return true;
		if(className.startsWith("L") && className.endsWith(";"))
			className = className.substring(1, className.length() - 1);
		int lastDot = className.lastIndexOf('.');
		String pkg = lastDot < 0 ? "" : className.substring(0, lastDot);
		return pkg.equals(MainLoadActivity.class.getPackage().getName())
				|| pkg.equals("java.lang")
				|| pkg.equals("java.util");
	}
	
	//Creates the listener and action that the load or continue buttons perform
	private void setButtonClickListener()
	{
		
		//Set the button click listener for start new tournament
		//Puts in the view to select the type of tournament
		Button startNewButton = (Button) findViewById(R.id.start_new_button); 		
		startNewButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				//Create a new tournament and store it with the intent
				Tournament t = Tournament.createNewTournament();
				Intent i = new Intent(MainLoadActivity.this, SelectTournamentTypeActivity.class);
				i.putExtra("NewTournament", t);
				startActivity(i);
			}
		});
		
		//Set the button click listener for continue game
		//Loads a saved game
		Button continueButton = (Button) findViewById(R.id.continue_button); 
		if(mContinueBackground == null)
			mContinueBackground = continueButton.getBackground();
		
		// The save lives at the root of external storage. Whether it exists is checked only when
		// the listeners are wired.
		final File mSaveFile = new File(Environment.getExternalStorageDirectory().getPath(),
                "UTCFreeSave.sav");
		if(mSaveFile.exists())		{	
			continueButton.setBackground(mContinueBackground);
			continueButton.setText(R.string.continue_tournament);
			continueButton.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
						
					//Decode saved instance state
					Tournament tToLoad = null;

					// Both streams are closed when the try ends, whether or not the read failed.
					try(
						//Read File
						FileInputStream saveFile = new FileInputStream(mSaveFile);

						//Read Objects
						ObjectInputStream restore = new ObjectInputStream(saveFile)
						{
							@Override
							protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
							{
								// Every class named in the stream, including field and element
								// types, is checked before it is resolved. Any other class aborts
								// the read with InvalidClassException.
								if(!isSaveFileClass(desc.getName()))
									throw new InvalidClassException(desc.getName(), "Unexpected class in save file");
								return super.resolveClass(desc);
							}
						})
					{
						// A root object that is not a Tournament throws here. The exception is
						// caught below, tToLoad stays null, and the click does nothing.
						tToLoad = (Tournament) restore.readObject();
					}
					catch(Exception e)
					{
						Log.d("Main Exception Thrown", e.toString());
					}
					
					//Nothing to continue if the save could not be read
					if(tToLoad == null)
						return;
						
					//if it's a round robin, go to the round robin activity		
					if(tToLoad.getType() == 'r')
					{
						Intent i = new Intent(MainLoadActivity.this, RoundRobinScreenActivity.class);
						i.putExtra("Tournament", tToLoad);
						startActivity(i);
					}
					
					//if it's a playoffs, go to the playoffs activity
					else if(tToLoad.getType() == 'p')
					{
						// Any type other than 'r' or 'p' leaves the user on this screen.
						Intent i = new Intent(MainLoadActivity.this, PlayoffTier1Activity.class);
						i.putExtra("Tournament", tToLoad);
						startActivity(i);
					}
						
				}
			});
		}
		else
		{
			// Without a save the continue button is disabled and hidden by clearing its background
			// and text.
			continueButton.setClickable(false);
			continueButton.setLongClickable(false);
			continueButton.setBackgroundResource(0);
			continueButton.setText("");
		}
		
		//Set the button click listener for the upgrade to paid button
		Button upgradeButton = (Button) findViewById(R.id.button_upgrade);		
		upgradeButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				
				//Send to the market page
    	       try {
    	           // The store app's market scheme is tried first, with the web page as the
    	           // fallback when no app handles it.
    	           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ultimate.tournament.creator")));
    	       } catch (ActivityNotFoundException anfe) {
    	           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=ultimate.tournament.creator")));
    	       }
			}
		});
	}
}
