/*
 * Checks DatabaseManager's static helper and database fields: repeated opens keep one database,
 * and a failed open does not stop a later one from succeeding.
 */
package com.velnelio.calendar.core.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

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

	@Test
	public void openTriesAgainAfterAFailedOpen() throws Exception {
		// A plain file used as the parent directory makes the database path impossible to create,
		// so the open fails.
		final File notADirectory = File.createTempFile("database", null);
		Context badPath = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public File getDatabasePath(String name) {
				return new File(notADirectory, name);
			}
		};
		// Both fields are cleared so that the bad context is really used, not a database left open
		// earlier.
		DatabaseManager.helper = null;
		DatabaseManager.database = null;
		assertFalse(DatabaseManager.open(badPath));
		// The real context must then succeed, so a failure must not leave state that blocks a
		// retry.
		assertTrue(DatabaseManager.open(RuntimeEnvironment.getApplication()));
		assertTrue(DatabaseManager.database.isOpen());
	}
}
