/*
 * Reads and writes settings through AppStorage under the "user_info" namespace: language, install
 * identifier, version, messaging token and its success flag, per-account push list and topic
 * settings. Each getter turns a null from storage into an empty string, zero or false, so callers
 * never receive null.
 */
package app.userinfo;

import prefs.AppStorage;

public final class UserInfoStore {
    public static final UserInfoStore instance = new UserInfoStore();

    public String getAppLastLanguage() {
        String string = AppStorage.INSTANCE
                .getString("user_info", "app_last_language", "");
        return string != null ? string : "";
    }

    public void setAppLastLanguage(String str) {
        AppStorage.INSTANCE.put("user_info", "app_last_language", str);
    }

    public String getAppLastUuid() {
        String string = AppStorage.INSTANCE
                .getString("user_info", "app_last_uuid", "");
        return string != null ? string : "";
    }

    public void setAppLastUuid(String str) {
        AppStorage.INSTANCE.put("user_info", "app_last_uuid", str);
    }

    /**
     * The stored key carries an "is_" prefix even though it holds a number. Reads and writes must
     * both use this exact key, or the stored version is lost.
     */
    public long getAppLastVersion() {
        Long l = AppStorage.INSTANCE
                .getLong("user_info", "is_app_last_version", 0L);
        return l != null ? l.longValue() : 0L;
    }

    public void setAppLastVersion(long j) {
        AppStorage.INSTANCE
                .put("user_info", "is_app_last_version", j);
    }

    public String getFirebaseMessageToken() {
        String string = AppStorage.INSTANCE
                .getString("user_info", "firebase_message_token", "");
        return string != null ? string : "";
    }

    public void setFirebaseMessageToken(String str) {
        AppStorage.INSTANCE.put("user_info", "firebase_message_token", str);
    }

    /**
     * This flag is stored apart from the token itself, so saving a new token does not change it.
     */
    public boolean isFirebaseMessageTokenSuc() {
        Boolean bool = AppStorage.INSTANCE
                .getBoolean("user_info", "firebase_message_token_suc", false);
        return bool != null ? bool.booleanValue() : false;
    }

    public void setFirebaseMessageTokenSuc(boolean z){
        AppStorage.INSTANCE
                .put("user_info", "firebase_message_token_suc", z);
    }


    /**
     * The account id is appended to the key, so account 42 reads "push_include_list42" and each
     * account keeps its own list. An empty result makes DeviceBlocklist fall back to its built-in
     * default.
     */
    public String getPushIncludeList(long j) {
        String string = AppStorage.INSTANCE.getString("user_info", "push_include_list" + j, "");
        return string != null ? string : "";
    }


    public String getTopicLang() {
        String string = AppStorage.INSTANCE.getString("user_info", "topic_lang", "");
        return string != null ? string : "";
    }

    public void setTopicLang(String topicLang) {
        AppStorage.INSTANCE.put("user_info", "topic_lang", topicLang);
    }

    public String getTopicLangCountry() {
        String string = AppStorage.INSTANCE.getString("user_info", "topic_lang_country", "");
        return string != null ? string : "";
    }

    public void setTopicLangCountry(String topicLang) {
        AppStorage.INSTANCE.put("user_info", "topic_lang_country", topicLang);
    }

    /**
     * Zero is returned both when nothing was stored and when zero was stored, so callers cannot
     * tell these two cases apart.
     */
    public int getTopicVersion() {
        Integer integer = AppStorage.INSTANCE.getInt("user_info", "topic_version", 0);
        return integer != null ? integer.intValue() : 0;
    }

    public void setTopicVersion(int topicVersion) {
        AppStorage.INSTANCE.put("user_info", "topic_version", topicVersion);
    }
}
