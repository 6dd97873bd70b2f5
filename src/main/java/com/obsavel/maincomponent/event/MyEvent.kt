/*
 * Defines an event object that carries an integer tag and an optional Bundle payload, plus named
 * integer constants for the tag values. A receiver compares tag against these constants to pick
 * its reaction and reads any extra data from bundle.
 */
package com.obsavel.maincomponent.event

import android.os.Bundle

/**
 * The tag should be one of the companion constants; bundle defaults to null, so an event with no
 * data can be built from the tag alone.
 */
class MyEvent (var tag: Int, var bundle: Bundle? = null) {
    companion object {
        /**
         * Most tags run upward from 10001, and a new one needs a value no other constant uses,
         * because receivers tell events apart only by tag.
         */
        const val HISTORY_REFRESH = 10001
        const val SAVE_REFRESH = 10002
        const val DATA_SHOW_REFRESH = 10003
        const val DOWNLOAD_STATE_REFRESH = 10004
        const val DOWNLOAD_VIDEO_FILE = 10005
        const val DOWNLOAD_PHOTO_FILE = 10006
        const val CHOOSE_DEL_OPEN = 10007
        const val CHOOSE_NUM = 10008
        const val CLICK_ALL = 10009
        const val CLICK_DEL = 10010
        const val DEL_ALL_SUCCESS = 10011
        const val PERMISSION_SD_SUCCESS = 10012
        const val DOWNLOAD_SUCCESS = 10013
        const val ADS_SDK_INIT_SUCCESS = 10014
        const val VIP_SUCCESS = 10015
        const val SET_PIN_SUCCESS = 10016
        const val SAFE_ADD_CHOOSE = 10017
        const val SAFE_ADD_SUCCESS = 10018
        const val SAFE_UNLOCK_SUCCESS = 10019
        const val SAFE_DEL_SUCCESS = 10020
        const val LOGIN_REFRESH = 10021
        const val REFRESH_USER_DETAIL_BACK_STATE = 10022
        const val LOGIN_SHOW = 10023
        const val DOWNLOADING_DEL_SUCCESS = 10024
        const val DOWNLOAD_INFO_CHANGE = 10025
        const val SETTING_CHANGE = 10026
        const val FAVORITE_SAVE_SUCCESS = 10027
        const val PALY_TAB_SELECTED_INDEX = 10028
        const val STORY_REFRESH = 10029
        const val STORY_CHOOSE = 10030
        const val REFRESH_PLAYER = 10031
        const val SHOW_MAIN_ACTIVITY_TOOL_BAR = 10032
        const val HIDE_MAIN_ACTIVITY_TOOL_BAR = 10033
        const val SHOW_DOWNLOAD_ACTIVITY_TOOL_BAR = 10034
        const val ADS_INIT_UTIL_COMPLETE = 10035
        const val PLAYER_AD_LOADED = 1007
        const val SHIELD_CLIP_BOARD = 10037
        const val HOME_FLOAT_ADVERT_COMPLETE = 10038
        const val PLAYER_DEFAULT_REFRESH = 10039
        const val DEL_SUCCESS_TO_REFRESH_HOME = 10040
        const val NOTIFY_SPLASH_START_MAIN = 10041
        /**
         * This takes the 10036 slot between ADS_INIT_UTIL_COMPLETE and SHIELD_CLIP_BOARD, even
         * though it is declared last.
         */
        const val ADS_INSTRUCTION_LOAD_SUCCESS = 10036
    }

}
