/*
 * Offers the stored settings as plain functions that take a Context. Most read or write the
 * Context property of the same name, the same property the receiver-style functions in
 * SpExtraFunUtil.kt use, so a value set through either file reads the same from both. getUserId
 * reads the "setId" key directly with a default of 0, matching what Context.setUserId writes.
 * getFirstResumeApp calls a function rather than reading a property.
 */
package hzy.app.networklibrary.util

import android.content.Context

//==========传入Context的存取，同SpExtraUtil的文件和key===========//

fun getTexiaoTixing(context: Context): Boolean = context.texiaoTixing

fun getTexiaoTixingTxkTitle(context: Context): Boolean = context.texiaoTixingTxkTitle

fun getOpenStateTxk(context: Context): Boolean = context.openStateTxk

/**
 * There are no VIP getters here; the Context getters in SpExtraFunUtil.kt read what these write.
 */
fun setVipStatusBaiyin(context: Context, value: Int) {
    context.vipStatusBaiyin = value
}

fun setVipStatusHuangjin(context: Context, value: Int) {
    context.vipStatusHuangjin = value
}

fun setVipStatusHeika(context: Context, value: Int) {
    context.vipStatusHeika = value
}

/**
 * This is the only reader of httpUrlLocal in the two files; both setHttpUrlLocal forms write it.
 */
fun getHttpUrlLocal(context: Context): Boolean = context.httpUrlLocal

fun setHttpUrlLocal(context: Context, value: Boolean) {
    context.httpUrlLocal = value
}

fun getSingeInfoStatus(context: Context): Int = context.singeInfoStatus

fun getKeyBoardHeight(context: Context): Int = context.keyBoardHeight

fun setKeyBoardHeight(context: Context, value: Int) {
    context.keyBoardHeight = value
}

fun getBanlanceJinbi(context: Context): Double = context.banlanceJinbi

fun setBanlanceJinbi(context: Context, value: Double) {
    context.banlanceJinbi = value
}

/**
 * There is no setter here; Context.setBanlanceXianjin writes this value.
 */
fun getBanlanceXianjin(context: Context): Double = context.banlanceXianjin

fun getBanlanceJintiao(context: Context): Double = context.banlanceJintiao

fun setBanlanceJintiao(context: Context, value: Double) {
    context.banlanceJintiao = value
}

fun getBanlanceZuanshi(context: Context): Double = context.banlanceZuanshi

fun setBanlanceZuanshi(context: Context, value: Double) {
    context.banlanceZuanshi = value
}

fun getToken(context: Context): String = context.token

fun setInputPhone(context: Context, value: String) {
    context.inputPhone = value
}

fun getUserAccount(context: Context): String = context.userAccount

fun getName(context: Context): String = context.name

fun getUrl(context: Context): String = context.url

/**
 * Context.setYaoqingma writes this value.
 */
fun getYaoqingma(context: Context): String = context.yaoqingma

fun getCity(context: Context): String = context.city

//Context自带getUserId，这里直接读存储
fun getUserId(context: Context): Int = context.sharedPreferences().getInt("setId", 0)

/**
 * Also returns values written by Context.setJiazuId, which stores into the same familyId.
 */
fun getFamilyId(context: Context): Int = context.familyId

/**
 * Context.setHasBaseInfo writes this value.
 */
fun getHasBaseInfo(context: Context): Int = context.hasBaseInfo

fun getUserSex(context: Context): Int = context.userSex

fun getBindZfbAccount(context: Context): String = context.bindZfbAccount

fun setBindZfbAccount(context: Context, value: String) {
    context.bindZfbAccount = value
}

fun getBindZfbName(context: Context): String = context.bindZfbName

fun setBindZfbName(context: Context, value: String) {
    context.bindZfbName = value
}

fun getBindWxName(context: Context): String = context.bindWxName

fun setBindWxName(context: Context, value: String) {
    context.bindWxName = value
}

fun getBindWxAccount(context: Context): String = context.bindWxAccount

fun setBindWxAccount(context: Context, value: String) {
    context.bindWxAccount = value
}

fun getBindWxOpenId(context: Context): String = context.bindWxOpenId

fun setBindWxOpenId(context: Context, value: String) {
    context.bindWxOpenId = value
}

/**
 * These flags are written by either these setters or the matching Context setters.
 */
fun getCloseWebSocketFromMainAct(context: Context): Boolean = context.closeWebSocketFromMainAct

fun setCloseWebSocketFromMainAct(context: Context, value: Boolean) {
    context.closeWebSocketFromMainAct = value
}

fun getCloseWebSocketChatRoomFromMainAct(context: Context): Boolean = context.closeWebSocketChatRoomFromMainAct

fun setCloseWebSocketChatRoomFromMainAct(context: Context, value: Boolean) {
    context.closeWebSocketChatRoomFromMainAct = value
}

/**
 * The vod action, music and topic values have getters and setters only in this file.
 */
fun getVodActionId(context: Context): Int = context.vodActionId

fun setVodActionId(context: Context, value: Int) {
    context.vodActionId = value
}

fun getVodMusicId(context: Context): Int = context.vodMusicId

fun setVodMusicId(context: Context, value: Int) {
    context.vodMusicId = value
}

fun getVodTopicId(context: Context): Int = context.vodTopicId

fun setVodTopicId(context: Context, value: Int) {
    context.vodTopicId = value
}

fun getVodTopicName(context: Context): String = context.vodTopicName

fun setVodTopicName(context: Context, value: String) {
    context.vodTopicName = value
}

/**
 * Unlike the functions around it, this calls a getFirstResumeApp function on the Context instead
 * of reading a property.
 */
fun getFirstResumeApp(context: Context): Boolean = context.getFirstResumeApp()
