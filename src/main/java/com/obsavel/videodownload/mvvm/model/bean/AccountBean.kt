/*
 * Holds one account's user id, cookie string and optional profile. Equality and hashCode use only
 * userId, so beans with the same id but different cookies compare equal.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * 账号信息
 */
class AccountBean {
    /**
     * user id
     */
    var userId: Long = 0
    /**
     * 新得到的cookie
     */
    var cookieString: String = ""

    /**
     * 个人信息
     */
    var user: User? = null
    override fun equals(other: Any?): Boolean {
        return if (other !is AccountBean) {
            false
        } else {
            userId == other.userId
        }
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "AccountBean(userId=$userId, cookieString='$cookieString', user=$user)"
    }
}
