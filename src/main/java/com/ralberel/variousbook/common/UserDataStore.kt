/*
 * Stores per-user data (profile, VIP info, push flag, theme and draft lists) in a KV group named
 * after the logged-in user's id, or "游客" when there is no login. The list accessors wrap and
 * unwrap DraftBeans and give an empty list when nothing is stored.
 */
package com.ralberel.variousbook.common

import com.ralberel.variousbook.common.bean.DraftBean
import com.ralberel.variousbook.common.bean.DraftBeans
import com.ralberel.variousbook.common.bean.UserInfo
import com.ralberel.variousbook.common.bean.VipInfo
import com.brareto.provider.center.kv.KVDelegate
import com.brareto.provider.center.kv.KVGroupOwner

object UserDataStore : KVGroupOwner {

    var userInfo: UserInfo? by KVDelegate(UserInfo::class.java)

    var vipInfo: VipInfo? by KVDelegate(VipInfo::class.java)

    var pushChecked: Boolean? by KVDelegate(Boolean::class.javaObjectType)

    var themeList: DraftBeans? by KVDelegate(DraftBeans::class.java)

    var draftList: DraftBeans? by KVDelegate(DraftBeans::class.java)

    override val groupName: String
        get() = AppSettings.userLoginInfo?.id ?: "游客"

    /**
     * 是否拥有vip
     */
    fun isVipActive(): Boolean {
        vipInfo?.run {
            // This reads (userLevel ?: 0) > 0, and authorityDesc must report isExpired exactly
            // false; a null authorityDesc or isExpired yields false.
            return this.userLevel ?: 0 > 0 && this.authorityDesc?.isExpired == false
        }
        return false
    }

    fun getThemes(): ArrayList<DraftBean> = themeList?.list ?: arrayListOf()
    fun setThemes(tagDraftList: ArrayList<DraftBean>) {
        themeList = DraftBeans(tagDraftList)
    }


    fun getDrafts(): ArrayList<DraftBean> = draftList?.list ?: arrayListOf()
    fun setDrafts(tagDraftList: ArrayList<DraftBean>) {
        draftList = DraftBeans(tagDraftList)
    }


    fun addDraft(draftBean: DraftBean) {
        val drafts = draftList?.list ?: arrayListOf()
        // The newest draft goes to index 0, and the list is then rewrapped and assigned so the KV
        // delegate's setter runs.
        drafts.add(0, draftBean)
        draftList = DraftBeans(drafts)
    }


}
