/* Stand-in for MMKV's log levels (MMKV is a native key-value store that cannot load on a JVM). */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
