/*
 * Exposes stored settings as get and set functions on Context. Each one delegates to the Context
 * property of the same name, so it reads and writes whatever that property stores. getUserId
 * delegates to the top-level getUserId(context), which reads the "setId" key with a default of 0.
 * Some values have only a setter here, such as phone and lastUrl, and some only a getter, such as
 * city. The plain-parameter functions in SpUtil.kt use the same properties, so either file sees
 * the other's writes.
 */
package hzy.app.networklibrary.util

import android.content.Context

//==========以Context为接收者的存取，同SpExtraUtil的文件和key===========//

fun Context.getUserId(): Int = getUserId(this)

fun Context.getMessageNotify(): Boolean = messageNotify

fun Context.setMessageNotify(value: Boolean) {
    messageNotify = value
}

fun Context.getTexiaoTixing(): Boolean = texiaoTixing

fun Context.setTexiaoTixing(value: Boolean) {
    texiaoTixing = value
}

fun Context.getTexiaoTixingTxkTitle(): Boolean = texiaoTixingTxkTitle

fun Context.setTexiaoTixingTxkTitle(value: Boolean) {
    texiaoTixingTxkTitle = value
}

fun Context.getVipStatusBaiyin(): Int = vipStatusBaiyin

fun Context.setVipStatusBaiyin(value: Int) {
    vipStatusBaiyin = value
}

fun Context.getVipStatusHuangjin(): Int = vipStatusHuangjin

fun Context.setVipStatusHuangjin(value: Int) {
    vipStatusHuangjin = value
}

fun Context.getVipStatusHeika(): Int = vipStatusHeika

fun Context.setVipStatusHeika(value: Int) {
    vipStatusHeika = value
}

/**
 * There is no getter here; getHttpUrlLocal(context) in SpUtil.kt reads this value.
 */
fun Context.setHttpUrlLocal(value: Boolean) {
    httpUrlLocal = value
}

fun Context.getBanlanceJinbi(): Double = banlanceJinbi

fun Context.setBanlanceJinbi(value: Double) {
    banlanceJinbi = value
}

/**
 * Read it back with getBanlanceXianjin(context) in SpUtil.kt.
 */
fun Context.setBanlanceXianjin(value: Double) {
    banlanceXianjin = value
}

fun Context.getBanlanceJintiao(): Double = banlanceJintiao

fun Context.setBanlanceJintiao(value: Double) {
    banlanceJintiao = value
}

fun Context.getBanlanceZuanshi(): Double = banlanceZuanshi

fun Context.setBanlanceZuanshi(value: Double) {
    banlanceZuanshi = value
}

fun Context.getName(): String = name

fun Context.setName(value: String) {
    name = value
}

fun Context.getUrl(): String = url

fun Context.setUrl(value: String) {
    url = value
}

fun Context.setLastUrl(value: String) {
    lastUrl = value
}

fun Context.setPhone(value: String) {
    phone = value
}

/**
 * Read it back with getYaoqingma(context) in SpUtil.kt.
 */
fun Context.setYaoqingma(value: String) {
    yaoqingma = value
}

fun Context.getCity(): String = city

fun Context.getLocationJsonStr(): String = locationJsonStr

fun Context.getUserInfoJsonStr(): String = userInfoJsonStr

fun Context.setUserInfoJsonStr(value: String) {
    userInfoJsonStr = value
}

/**
 * Writes the same "setId" key that getUserId(context) reads. apply() updates the in-memory value
 * at once and saves to disk asynchronously.
 */
fun Context.setUserId(value: Int) {
    sharedPreferences().edit().putInt("setId", value).apply()
}

fun Context.getFamilyId(): Int = familyId

fun Context.setFamilyId(value: Int) {
    familyId = value
}

fun Context.getChatRoomId(): Int = chatRoomId

fun Context.setChatRoomId(value: Int) {
    chatRoomId = value
}

fun Context.getChatRoomType(): Int = chatRoomType

fun Context.setChatRoomType(value: Int) {
    chatRoomType = value
}

/**
 * Read it back with getHasBaseInfo(context) in SpUtil.kt.
 */
fun Context.setHasBaseInfo(value: Int) {
    hasBaseInfo = value
}

fun Context.getUserSex(): Int = userSex

fun Context.setUserSex(value: Int) {
    userSex = value
}

fun Context.getUseryw(): Int = useryw

fun Context.setUseryw(value: Int) {
    useryw = value
}

fun Context.getGexinghuaTuisongNofity(): Boolean = gexinghuaTuisongNofity

fun Context.setGexinghuaTuisongNofity(value: Boolean) {
    gexinghuaTuisongNofity = value
}

/**
 * This flag and the next have getters only in SpUtil.kt.
 */
fun Context.setCloseWebSocketFromMainAct(value: Boolean) {
    closeWebSocketFromMainAct = value
}

fun Context.setCloseWebSocketChatRoomFromMainAct(value: Boolean) {
    closeWebSocketChatRoomFromMainAct = value
}

/**
 * Writes familyId exactly as setFamilyId does, so the two are interchangeable and getFamilyId
 * returns whichever ran last.
 */
fun Context.setJiazuId(value: Int) {
    familyId = value
}
