package com.sysalor.datasource.ocr;

import o1.p0_2;

/**
 * Abstract and has no members of its own. OcrHistoryDatabase_Impl supplies the concrete overrides.
 */
public abstract class OcrHistoryDatabase extends p0_2 {
}
