package com.velnelio.calendar.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class DatabaseManager {
	
	public static SQLiteDatabase database = null;
	public static DatabaseHelper helper = null;
	public static Context context = null;
	
	public DatabaseManager()
	{
		
	}
	//打开数据库
	public static boolean open(Context c)
	{
		try
		{
			// Only the first call that gets the database opens it; later calls return true and keep
			// it and its context. A failed attempt leaves it null, so the next call tries again.
			if (database == null)
			{
				context = c;
				helper = new DatabaseHelper(c, "ticketcalen.db",null, 1);
				database = helper.getReadableDatabase();
			}
		}
		catch(SQLiteException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
}
