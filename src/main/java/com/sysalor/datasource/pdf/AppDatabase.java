/*
 * Abstract Room database base for the pdf package, declaring no DAO accessors.
 */
package com.sysalor.datasource.pdf;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
}
