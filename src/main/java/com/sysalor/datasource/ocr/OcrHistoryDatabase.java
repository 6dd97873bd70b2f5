/*
 * Abstract Room database base with no members; its subclass supplies everything.
 */
package com.sysalor.datasource.ocr;

import androidx.room.RoomDatabase;

public abstract class OcrHistoryDatabase extends RoomDatabase {
}
