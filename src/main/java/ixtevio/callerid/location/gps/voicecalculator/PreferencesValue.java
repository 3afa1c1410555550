/*
 * Static helpers that read and write single values in the app's default SharedPreferences, one key
 * at a time. Each setter opens an editor, puts one value and calls commit; the returned success
 * flag is ignored. Getters differ only in type and default. getbooleanItem falls back to true, the
 * other boolean getters to false, numbers to 0 and strings to an empty string. The caller's key
 * picks the entry, so a key must be read with the same type it was written with.
 */
package ixtevio.callerid.location.gps.voicecalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesValue 
{
    /**
     * The accessors below all use getDefaultSharedPreferences, not a preferences file named by
     * this constant.
     */
    public static final String PREF_NAME = "MConnect";
    public static final String SPEECH = "SPEECH";
	public static final String BRACKET = "BRACKET";

	public static boolean getbooleanItem(String key,Context context)
    {
    	// Defaults to true, so a key never written reads as on, unlike getbooleanOn and
    	// getbooleanOff.
    	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }
    public static boolean getbooleanOn(String key,Context context)
    {
    	// Same read as getbooleanOff; both default to false, so the pair differ only by name.
    	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
    public static boolean getbooleanOff(String key,Context context)
    {
    	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
	
	
    /**
     * The three boolean setters are identical, so any of them can write a key that any boolean
     * getter reads.
     */
    public static void setbooleanItem(String key,boolean items,Context context)
    {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		
    	editor.putBoolean(key, items);
    	// commit writes synchronously before returning, so a getter called right after sees the
    	// new value.
    	editor.commit();
    }
    public static void setbooleanOn(String key,boolean items,Context context)
    {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		
    	editor.putBoolean(key, items);
    	editor.commit();
    }
    public static void setbooleanOff(String key,boolean items,Context context)
    {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		
    	editor.putBoolean(key, items);
    	editor.commit();
    }
    /**
     * Takes a boxed Float; passing null throws a NullPointerException when it is unboxed for
     * putFloat.
     */
    public static void setSelectItem(String key,Float items,Context context)
    {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();

    	editor.putFloat(key, items);
    	editor.commit();
    }
    public static float getSelectItem(String key,Context context)
    {
    	// A key never written reads as 0.0f; on a fresh install, for example, every key returns 0.
    	return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, (float) 0);
    }
    public static void setradioItem(String key,String items,Context context)
    {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		
    	editor.putString(key, items);
    	editor.commit();
    }
    public static String getradioItem(String key,Context context)
    {
    	// A key never written gives an empty string, not null.
    	return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
    public static void setSelectItemName(String key,String itemname,Context context)
 	{
 		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
 		SharedPreferences.Editor editor = preferences.edit();
 		
 		editor.putString(key, itemname);
 		editor.commit();
 	}
 	public static String getSelectItemName(String key,Context context)
 	{
 		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
 	}

 	public static void setSelectInt(String key,int posi,Context context)
 	{
 		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
 		SharedPreferences.Editor editor = preferences.edit();
 		
 		editor.putInt(key, posi);
 		editor.commit();
 	}
 	public static int getSelectInt(String key,Context context)
 	{
 		// A key stored as another type, for example one written by setbooleanItem, throws
 		// ClassCastException here instead of returning 0.
 		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
 	}

}
