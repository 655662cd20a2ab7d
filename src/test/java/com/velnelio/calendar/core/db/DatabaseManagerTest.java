package com.velnelio.calendar.core.db;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	@Test
	public void openCreatesTheDatabaseOnceAndKeepsIt() {
		assertTrue(DatabaseManager.open(RuntimeEnvironment.getApplication()));
		SQLiteDatabase first = DatabaseManager.database;
		assertTrue(first.isOpen());
		assertTrue(first.getPath().endsWith("ticketcalen.db"));
		assertTrue(DatabaseManager.open(RuntimeEnvironment.getApplication()));
		assertSame(first, DatabaseManager.database);
	}
}
