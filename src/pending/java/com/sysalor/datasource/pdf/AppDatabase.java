package com.sysalor.datasource.pdf;

import o1.p0_2;

/**
 * Declares no DAO accessors; AppDatabase_Impl supplies the schema and open handling.
 */
public abstract class AppDatabase extends p0_2 {
}
