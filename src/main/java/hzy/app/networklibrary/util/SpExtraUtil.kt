/*
 * Keeps app settings and session values in one private preferences file named "data", as extension
 * properties and functions on Context, each tied to a single key. Every accessor calls
 * sharedPreferences() again, reads with a typed getter and a fixed default, and writes through
 * edit().apply(). Any Context in the process therefore reads and writes the same stored values.
 * Doubles are packed into Long bits because the store has no double type. inputPhone falls back to
 * phone, and payPassword lives in a file-level variable instead of the store. No call order is
 * required; a key that was never written yields its default.
 */
package hzy.app.networklibrary.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the one file every accessor below shares. MODE_PRIVATE limits access to the calling app's
 * user id. Changing the name "data" would make every accessor read its default, because existing
 * values stay in the old file.
 */
fun Context.sharedPreferences(): SharedPreferences =
    getSharedPreferences("data", Context.MODE_PRIVATE)

//==========获取存储===========//
var Context.remeberPwd: Boolean
    get() = sharedPreferences().getBoolean("setRemeberPwd", false)
    set(flag: Boolean) =
            sharedPreferences().edit().putBoolean("setRemeberPwd", flag).apply()

/**
 * Like every setter here, apply() updates the in-memory map at once and writes to disk in the
 * background. A read right after the assignment already sees the new value, but the write can be
 * lost if the process dies before the disk write finishes.
 */
var Context.lastAccount: String
    get() = sharedPreferences().getString("setLastAccount", "") ?: ""
    set(imei: String) =
            sharedPreferences().edit().putString("setLastAccount", imei).apply()

/**
 * getString is nullable when seen from Kotlin, so the elvis turns a null result into an empty
 * string and the property type stays non-null. The same pattern appears on every String accessor
 * below.
 */
var Context.lastPwd: String
    get() = sharedPreferences().getString("setLastPwd", "") ?: ""
    set(imei: String) =
            sharedPreferences().edit().putString("setLastPwd", imei).apply()

/**
 * Returns 0L when nothing has been stored. The key literal starts with "get" although setter and
 * getter both use it. Only the literal reaches values already on disk, so it must stay unchanged
 * even if the property is renamed.
 */
var Context.jujueQuxianTime: Long
    get() = sharedPreferences().getLong("getJujueQuxianTime", 0L)
    set(time: Long) =
            sharedPreferences().edit().putLong("getJujueQuxianTime", time).apply()

/**
 * Uses its own key, separate from jujueQuxianTime, so writing one of the two times leaves the
 * other unchanged.
 */
var Context.jujueQuxianTimeLocation: Long
    get() = sharedPreferences().getLong("getJujueQuxianTimeLocation", 0L)
    set(time: Long) =
            sharedPreferences().edit().putLong("getJujueQuxianTimeLocation", time).apply()


/**
 * Long value with default 0L; nothing in this file ties it to the two times above.
 */
var Context.qianshaonianDialogTip: Long
    get() = sharedPreferences().getLong("getQianshaonianDialogTip", 0L)
    set(time: Long) =
            sharedPreferences().edit().putLong("getQianshaonianDialogTip", time).apply()

/**
 * Stored as a plain string under its own key; empty until the setter runs once.
 */
var Context.phoneIMEI: String
    get() = sharedPreferences().getString("getPhoneIMEI", "") ?: ""
    set(imei: String) =
            sharedPreferences().edit().putString("getPhoneIMEI", imei).apply()

/**
 * Holds whatever string the caller saves; an empty result means nothing has been stored yet.
 */
var Context.splashUrl: String
    get() = sharedPreferences().getString("setSplashUrl", "") ?: ""
    set(imei: String) =
            sharedPreferences().edit().putString("setSplashUrl", imei).apply()

/**
 * Independent of splashUrl; each of the two keys can be empty while the other is set.
 */
var Context.splashSkipHtml: String
    get() = sharedPreferences().getString("setSplashSkipHtml", "") ?: ""
    set(imei: String) =
            sharedPreferences().edit().putString("setSplashSkipHtml", imei).apply()

/**
 * Expression-bodied function returning Unit. It writes the same key that getGroupMiandarao reads,
 * although the two function names differ.
 */
fun Context.setGroupIdMiandarao(groupId: String) =
            sharedPreferences().edit().putString("setGroupIdMiandarao", groupId).apply()

/**
 * Empty string when setGroupIdMiandarao has never been called.
 */
fun Context.getGroupMiandarao(): String =
            sharedPreferences().getString("setGroupIdMiandarao", "") ?: ""



/**
 * Takes no argument and only ever writes false. After one call, getFirstApp returns false until
 * the key is removed or the app data is cleared.
 */
fun Context.setFirstApp() {
        sharedPreferences().edit().putBoolean("firstApp", false).apply()
    }

/**
 * Defaults to true, so it reports true on a fresh install and on every launch until setFirstApp
 * has run.
 */
fun Context.getFirstApp(): Boolean = sharedPreferences().getBoolean("firstApp", true)

/**
 * Same one-way pattern as setFirstApp, with its own key, so clearing one first-time flag does not
 * affect the others.
 */
fun Context.setFirstResumeApp() {
        sharedPreferences().edit().putBoolean("setFirstResumeApp", false).apply()
    }

/**
 * True until setFirstResumeApp has written false.
 */
fun Context.getFirstResumeApp(): Boolean = sharedPreferences().getBoolean("setFirstResumeApp", true)

/**
 * One-way flag; only false is ever written under this key.
 */
fun Context.setFirstFabuYaoyueApp() {
        sharedPreferences().edit().putBoolean("setFirstFabuYaoyueApp", false).apply()
    }

/**
 * Defaults to true while setFirstFabuYaoyueApp has not run.
 */
fun Context.getFirstFabuYaoyueApp(): Boolean = sharedPreferences().getBoolean("setFirstFabuYaoyueApp", true)

/**
 * Writes false under a key separate from every other first-time flag.
 */
fun Context.setFirstGuideApp() {
        sharedPreferences().edit().putBoolean("setFirstGuideApp", false).apply()
    }

/**
 * True on a fresh install; false for good once setFirstGuideApp has run.
 */
fun Context.getFirstGuideApp(): Boolean = sharedPreferences().getBoolean("setFirstGuideApp", true)

/**
 * Same one-way write as the other first-time setters, with its own key.
 */
fun Context.setFirstGongyueApp() {
        sharedPreferences().edit().putBoolean("setFirstGongyueApp", false).apply()
    }

/**
 * Reports true until setFirstGongyueApp has been called once.
 */
fun Context.getFirstGongyueApp(): Boolean = sharedPreferences().getBoolean("setFirstGongyueApp", true)

/**
 * Both play flags default to false and are stored separately. Setting one does not change the
 * other, so both can be true at once.
 */
var Context.playNoWifi: Boolean
    get() = sharedPreferences().getBoolean("setPlayNoWifi", false)
    set(noWifiPlay: Boolean) {
        sharedPreferences().edit().putBoolean("setPlayNoWifi", noWifiPlay).apply()
    }

/**
 * Independent of playNoWifi; nothing here keeps the two consistent.
 */
var Context.playIsWifi: Boolean
    get() = sharedPreferences().getBoolean("setPlayIsWifi", false)
    set(isWifiPlay: Boolean) {
        sharedPreferences().edit().putBoolean("setPlayIsWifi", isWifiPlay).apply()
    }
/**
 * Defaults to true, so the setting counts as on until something stores false.
 */
var Context.messageNotify: Boolean
    get() = sharedPreferences().getBoolean("setMessageNotify", true)
    set(messageNotify: Boolean) {
        sharedPreferences().edit().putBoolean("setMessageNotify", messageNotify).apply()
    }
/**
 * Also defaults to true; its key is separate from messageNotify.
 */
var Context.texiaoTixing: Boolean
    get() = sharedPreferences().getBoolean("setTexiaoTixing", true)
    set(messageNotify: Boolean) {
        sharedPreferences().edit().putBoolean("setTexiaoTixing", messageNotify).apply()
    }
/**
 * Defaults to true like texiaoTixing, but the two values are stored under different keys.
 */
var Context.texiaoTixingTxkTitle: Boolean
    get() = sharedPreferences().getBoolean("setTexiaoTixingTxkTitle", true)
    set(messageNotify: Boolean) {
        sharedPreferences().edit().putBoolean("setTexiaoTixingTxkTitle", messageNotify).apply()
    }
/**
 * Read-only view of the same key and default as texiaoTixingTxkTitle, so it always returns the
 * same value. Values written through that property are what it reads.
 */
val Context.openStateTxk: Boolean
    get() = sharedPreferences().getBoolean("setTexiaoTixingTxkTitle", true)

/**
 * Int with default 0 when unset; the three vipStatus values use separate keys.
 */
var Context.vipStatusBaiyin: Int
    get() = sharedPreferences().getInt("setVipStatusBaiyin", 0)
    set(height: Int) =
            sharedPreferences().edit().putInt("setVipStatusBaiyin", height).apply()

/**
 * Reads 0 until a value is stored; independent of vipStatusBaiyin.
 */
var Context.vipStatusHuangjin: Int
    get() = sharedPreferences().getInt("setVipStatusHuangjin", 0)
    set(height: Int) =
            sharedPreferences().edit().putInt("setVipStatusHuangjin", height).apply()

/**
 * Same Int pattern with its own key and default 0.
 */
var Context.vipStatusHeika: Int
    get() = sharedPreferences().getInt("setVipStatusHeika", 0)
    set(height: Int) =
            sharedPreferences().edit().putInt("setVipStatusHeika", height).apply()

/**
 * Function pair around one Int key; this setter stores any Int it is given.
 */
fun Context.setIsHasTuijianren(height: Int) =
            sharedPreferences().edit().putInt("setIsHasTuijianren", height).apply()

/**
 * Returns 0 when setIsHasTuijianren has never run.
 */
fun Context.getIsHasTuijianren(): Int = sharedPreferences().getInt("setIsHasTuijianren", 0)

/**
 * Boolean with default false, so the flag is off until something stores true.
 */
var Context.httpUrlLocal: Boolean
    get() = sharedPreferences().getBoolean("setHttpUrlLocal", false)
    set(isLoal: Boolean) =
            sharedPreferences().edit().putBoolean("setHttpUrlLocal", isLoal).apply()

/**
 * False until stored true, so the tip counts as not yet shown on a fresh install.
 */
var Context.showedVideoHuatiGuideTip: Boolean
    get() = sharedPreferences().getBoolean("setShowedVideoHuatiGuideTip", false)
    set(isLoal: Boolean) =
            sharedPreferences().edit().putBoolean("setShowedVideoHuatiGuideTip", isLoal).apply()

/**
 * Separate key from showedVideoHuatiGuideTip; each tip flag is set on its own.
 */
var Context.showedUnReadMsgGuideTip: Boolean
    get() = sharedPreferences().getBoolean("setShowedUnReadMsgGuideTip", false)
    set(isLoal: Boolean) =
            sharedPreferences().edit().putBoolean("setShowedUnReadMsgGuideTip", isLoal).apply()

/**
 * Int status defaulting to 0 when no value has been saved.
 */
var Context.singeInfoStatus: Int
    get() = sharedPreferences().getInt("setSingeInfoStatus", 0)
    set(height: Int) =
            sharedPreferences().edit().putInt("setSingeInfoStatus", height).apply()

/**
 * Default 0 when unset; separate key from vodTopicId further down.
 */
var Context.vodUploadTopicId: Int
    get() = sharedPreferences().getInt("setVodUploadTopicId", 0)
    set(height: Int) =
            sharedPreferences().edit().putInt("setVodUploadTopicId", height).apply()

/**
 * Int with default 0, independent of vodUploadTopicId.
 */
var Context.vodUploadYuluId: Int
    get() = sharedPreferences().getInt("setVodUploadYuluId", 0)
    set(height: Int) =
            sharedPreferences().edit().putInt("setVodUploadYuluId", height).apply()

/**
 * Int status under its own key, 0 until written.
 */
var Context.hongniangInfoStatus: Int
    get() = sharedPreferences().getInt("setHongniangInfoStatus", 0)
    set(height: Int) =
            sharedPreferences().edit().putInt("setHongniangInfoStatus", height).apply()

/**
 * Reads 0 when nothing is stored, the same value a caller would get after storing 0.
 */
var Context.bindHongniangId: Int
    get() = sharedPreferences().getInt("setBindHongniangId", 0)
    set(height: Int) =
            sharedPreferences().edit().putInt("setBindHongniangId", height).apply()

/**
 * Int status defaulting to 0.
 */
var Context.renzhengStatus: Int
    get() = sharedPreferences().getInt("setRenzhengStatus", 0)
    set(height: Int) =
            sharedPreferences().edit().putInt("setRenzhengStatus", height).apply()

/**
 * Setter half of an Int pair; returns Unit from apply().
 */
fun Context.setIsAdmin(height: Int) =
            sharedPreferences().edit().putInt("setIsAdmin", height).apply()

/**
 * Returns 0 when setIsAdmin has never been called.
 */
fun Context.getIsAdmin(): Int = sharedPreferences().getInt("setIsAdmin", 0)

/**
 * Defaults to -1 instead of 0. An unset key can be told apart from a stored 0, but not from a
 * stored -1.
 */
var Context.companyId: Int
    get() = sharedPreferences().getInt("setCompanyId", -1)
    set(height: Int) =
            sharedPreferences().edit().putInt("setCompanyId", height).apply()

/**
 * Returns 802 until a height has been saved; after the first write the stored value is used.
 */
var Context.keyBoardHeight: Int
    get() = sharedPreferences().getInt("keyboardHeight", 802)
    set(height: Int) =
            sharedPreferences().edit().putInt("keyboardHeight", height).apply()

/**
 * The store has no double type, so the value's 64 bits are kept as a Long. For example, 1.0
 * becomes 4607182418800017408 and decodes back to exactly 1.0. The 0L default decodes to 0.0.
 */
var Context.banlanceJinbi: Double
    get() = java.lang.Double.longBitsToDouble(sharedPreferences().getLong("setBanlanceJinbi", 0L))
    set(longitude: Double) {
        // doubleToRawLongBits keeps the exact bit pattern, NaN bits included, so longBitsToDouble
        // in the getter gives back the value that was written.
        sharedPreferences().edit().putLong("setBanlanceJinbi", java.lang.Double.doubleToRawLongBits(longitude)).apply()}

/**
 * Same bit-packing as banlanceJinbi under its own key; 0.0 when unset.
 */
var Context.banlanceXianjin: Double
    get() = java.lang.Double.longBitsToDouble(sharedPreferences().getLong("setBanlanceXianjin", 0L))
    set(longitude: Double) {
        // Writes the raw bits under the key the getter above decodes.
        sharedPreferences().edit().putLong("setBanlanceXianjin", java.lang.Double.doubleToRawLongBits(longitude)).apply()}

/**
 * Bit-packed Double, 0.0 until written.
 */
var Context.banlanceJintiao: Double
    get() = java.lang.Double.longBitsToDouble(sharedPreferences().getLong("setBanlanceJintiao", 0L))
    set(longitude: Double) {
        // Raw-bit write; the getter decodes the same key.
        sharedPreferences().edit().putLong("setBanlanceJintiao", java.lang.Double.doubleToRawLongBits(longitude)).apply()}

/**
 * Bit-packed like the other balances; unset reads as 0.0.
 */
var Context.banlanceZuanshi: Double
    get() = java.lang.Double.longBitsToDouble(sharedPreferences().getLong("setBanlanceZuanshi", 0L))
    set(longitude: Double) {
        // Stores the double's bits, which round-trip exactly.
        sharedPreferences().edit().putLong("setBanlanceZuanshi", java.lang.Double.doubleToRawLongBits(longitude)).apply()}

/**
 * Reads 0.0 when no coordinate has been stored, which is indistinguishable from a stored 0.0.
 */
var Context.longitude: Double
    get() = java.lang.Double.longBitsToDouble(sharedPreferences().getLong("setLongitude", 0L))
    set(longitude: Double) {
        // Same raw-bit packing as the balance values.
        sharedPreferences().edit().putLong("setLongitude", java.lang.Double.doubleToRawLongBits(longitude)).apply()}

/**
 * Stored separately from longitude, so one coordinate can be updated without the other.
 */
var Context.latitude: Double
    get() = java.lang.Double.longBitsToDouble(sharedPreferences().getLong("setLatitude", 0L))
    set(latitude: Double) {
        // Stores latitude's raw bits under its own key.
        sharedPreferences().edit().putLong("setLatitude", java.lang.Double.doubleToRawLongBits(latitude)).apply()}

/**
 * Empty string when no token has been stored.
 */
var Context.token: String
    get() = sharedPreferences().getString("setToken", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setToken", token).apply()

/**
 * Plain string under its own key; empty until set.
 */
var Context.versionApp: String
    get() = sharedPreferences().getString("setVersionApp", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setVersionApp", token).apply()

// Falls back to the stored phone number when no input phone has been saved
var Context.inputPhone: String
    get() = (sharedPreferences().getString("setInputPhone", "") ?: "").run {
        // An empty stored value falls through to the phone property. For example, if
        // "setInputPhone" holds "" and "setPhone" holds "123", the getter returns "123". Storing
        // "" through the setter brings the fallback back.
        if (length == 0) phone else this
    }

    set(token: String) =
            sharedPreferences().edit().putString("setInputPhone", token).apply()

/**
 * String with empty default, separate from loginedAccount and lastAccount.
 */
var Context.userAccount: String
    get() = sharedPreferences().getString("setUserAccount", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setUserAccount", token).apply()

/**
 * Empty until an order id is written.
 */
var Context.orderId: String
    get() = sharedPreferences().getString("setOrderId", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setOrderId", token).apply()

/**
 * Plain string under the key "setName"; empty when unset.
 */
var Context.name: String
    get() = sharedPreferences().getString("setName", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setName", token).apply()

/**
 * Empty string until the setter runs once.
 */
var Context.appNo: String
    get() = sharedPreferences().getString("setAppNo", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setAppNo", token).apply()

/**
 * Independent key; an empty result means nothing stored.
 */
var Context.wxNo: String
    get() = sharedPreferences().getString("setWxNo", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setWxNo", token).apply()

// 支付密码只留在内存中，不写入偏好存储
private var payPasswordInMemory = ""

/**
 * The receiver is not used, so every Context reads and writes one shared value. It starts empty in
 * each new process because nothing is written to the store.
 */
var Context.payPassword: String
    get() = payPasswordInMemory
    set(token: String) {
        // Replaces the previous in-memory value; earlier values are not kept anywhere.
        payPasswordInMemory = token
    }

/**
 * Stored as a string exactly as given; no date parsing happens here.
 */
var Context.appOpenDate: String
    get() = sharedPreferences().getString("setAppOpenDate", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setAppOpenDate", token).apply()

/**
 * Separate from lastUrl; the two can hold different strings.
 */
var Context.url: String
    get() = sharedPreferences().getString("setUrl", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setUrl", token).apply()


/**
 * Own key, empty default; writing url does not touch it.
 */
var Context.lastUrl: String
    get() = sharedPreferences().getString("setLastUrl", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setLastUrl", token).apply()

/**
 * Also the fallback that inputPhone returns when its own key is empty.
 */
var Context.phone: String
    get() = sharedPreferences().getString("setPhone", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setPhone", token).apply()

/**
 * Empty string when never stored.
 */
var Context.yaoqingma: String
    get() = sharedPreferences().getString("setYaoqingma", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setYaoqingma", token).apply()


/**
 * Kept under a separate key from phone, so setting phone leaves it unchanged.
 */
var Context.lastPhone: String
    get() = sharedPreferences().getString("setLastPhone", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setLastPhone", token).apply()

/**
 * Empty until a province is stored; independent of provinceLocation.
 */
var Context.province: String
    get() = sharedPreferences().getString("setProvince", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setProvince", token).apply()

/**
 * Plain string, empty default.
 */
var Context.city: String
    get() = sharedPreferences().getString("setCity", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setCity", token).apply()

/**
 * Plain string, empty default, own key.
 */
var Context.district: String
    get() = sharedPreferences().getString("setDistrict", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setDistrict", token).apply()

/**
 * Stored apart from province, so the two can differ.
 */
var Context.provinceLocation: String
    get() = sharedPreferences().getString("setProvinceLocation", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setProvinceLocation", token).apply()

/**
 * Separate from city under its own key.
 */
var Context.cityLocation: String
    get() = sharedPreferences().getString("setCityLocation", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setCityLocation", token).apply()

/**
 * Separate from district under its own key.
 */
var Context.districtLocation: String
    get() = sharedPreferences().getString("setDistrictLocation", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setDistrictLocation", token).apply()

/**
 * Free-form string; empty when unset.
 */
var Context.locationDesc: String
    get() = sharedPreferences().getString("setLocationDesc", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setLocationDesc", token).apply()

/**
 * Empty until a name is written.
 */
var Context.locationPoiName: String
    get() = sharedPreferences().getString("setLocationPoiName", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setLocationPoiName", token).apply()


/**
 * Holds JSON as text without checking it. An empty string comes back when nothing is stored, so
 * any parser fed this value must accept empty input.
 */
var Context.locationJsonStr: String
    get() = sharedPreferences().getString("setLocationJsonStr", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setLocationJsonStr", token).apply()

/**
 * Same as locationJsonStr: raw text, empty when unset.
 */
var Context.userInfoJsonStr: String
    get() = sharedPreferences().getString("setUserInfoJsonStr", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setUserInfoJsonStr", token).apply()


/**
 * Raw JSON text; empty string when nothing is saved.
 */
var Context.shaixuanInfoJsonStr: String
    get() = sharedPreferences().getString("setShaixuanInfoJsonStr", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setShaixuanInfoJsonStr", token).apply()

/**
 * Defaults to false until something stores true.
 */
var Context.autoShaixuanTip: Boolean
    get() = sharedPreferences().getBoolean("setAutoShaixuanTip", false)
    set(token: Boolean) =
            sharedPreferences().edit().putBoolean("setAutoShaixuanTip", token).apply()

/**
 * Property name and key differ: the value lives under "setId". Reads 0 when unset.
 */
var Context.userId: Int
    get() = sharedPreferences().getInt("setId", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setId", token).apply()

/**
 * Int with default 0.
 */
var Context.familyId: Int
    get() = sharedPreferences().getInt("setFamilyId", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setFamilyId", token).apply()

/**
 * Int with default 0 under its own key.
 */
var Context.chatRoomId: Int
    get() = sharedPreferences().getInt("setChatRoomId", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setChatRoomId", token).apply()

/**
 * Key is "chatRoomType" with no "set" prefix, unlike most keys here; the literal must stay as is
 * to reach stored values.
 */
var Context.chatRoomType: Int
    get() = sharedPreferences().getInt("chatRoomType", 0)
    set(chatRoomType: Int) =
            sharedPreferences().edit().putInt("chatRoomType", chatRoomType).apply()



/**
 * Int defaulting to 0.
 */
var Context.shopId: Int
    get() = sharedPreferences().getInt("setShopId", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setShopId", token).apply()

/**
 * Int flag under its own key, 0 until written.
 */
var Context.hasBaseInfo: Int
    get() = sharedPreferences().getInt("setHasBaseInfo", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setHasBaseInfo", token).apply()

/**
 * Int defaulting to 0 when unset.
 */
var Context.hasSetPassword: Int
    get() = sharedPreferences().getInt("setHasSetPassword", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setHasSetPassword", token).apply()


/**
 * Int defaulting to 0.
 */
var Context.userSex: Int
    get() = sharedPreferences().getInt("setUserSex", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setUserSex", token).apply()

/**
 * Int under "setUseryw", 0 when unset.
 */
var Context.useryw: Int
    get() = sharedPreferences().getInt("setUseryw", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setUseryw", token).apply()


/**
 * Empty string until an account is stored.
 */
var Context.bindZfbAccount: String
    get() = sharedPreferences().getString("setBindZfbAccount", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setBindZfbAccount", token).apply()

/**
 * Separate key from bindZfbAccount.
 */
var Context.bindZfbName: String
    get() = sharedPreferences().getString("setBindZfbName", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setBindZfbName", token).apply()
/**
 * Defaults to true, unlike remeberPwd, which defaults to false.
 */
var Context.remeberZfb: Boolean
    get() = sharedPreferences().getBoolean("setRemeberZfb", true)
    set(flag: Boolean) =
            sharedPreferences().edit().putBoolean("setRemeberZfb", flag).apply()

/**
 * Own key; empty when unset.
 */
var Context.bindWxName: String
    get() = sharedPreferences().getString("setBindWxName", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setBindWxName", token).apply()

/**
 * Empty default, separate from bindWxName.
 */
var Context.bindWxAccount: String
    get() = sharedPreferences().getString("setBindWxAccount", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setBindWxAccount", token).apply()

/**
 * String under its own key; empty when never written.
 */
var Context.bindWxOpenId: String
    get() = sharedPreferences().getString("setBindWxOpenId", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setBindWxOpenId", token).apply()


/**
 * Defaults to true, so it counts as on until stored false.
 */
var Context.gexinghuaTuisongNofity: Boolean
    get() = sharedPreferences().getBoolean("setGexinghuaTuisongNofity", true)
    set(messageNotify: Boolean) =
            sharedPreferences().edit().putBoolean("setGexinghuaTuisongNofity", messageNotify).apply()


/**
 * Boolean with default false.
 */
var Context.yincangPhone: Boolean
    get() = sharedPreferences().getBoolean("setYincangPhone", false)
    set(messageNotify: Boolean) {
        sharedPreferences().edit().putBoolean("setYincangPhone", messageNotify).apply()
    }


/**
 * False until something stores true.
 */
var Context.zhiweiPayOn: Boolean
    get() = sharedPreferences().getBoolean("setZhiweiPayOn", false)
    set(messageNotify: Boolean) {
        sharedPreferences().edit().putBoolean("setZhiweiPayOn", messageNotify).apply()
    }


/**
 * Independent of zhiweiPayOn; both can be true at once.
 */
var Context.shualianPayOn: Boolean
    get() = sharedPreferences().getBoolean("setShualianPayOn", false)
    set(messageNotify: Boolean) {
        sharedPreferences().edit().putBoolean("setShualianPayOn", messageNotify).apply()
    }


/**
 * Defaults to false when nothing is stored.
 */
var Context.xiaoxitongzhiNoOpen: Boolean
    get() = sharedPreferences().getBoolean("setXiaoxitongzhiNoOpen", false)
    set(messageNotify: Boolean) {
        sharedPreferences().edit().putBoolean("setXiaoxitongzhiNoOpen", messageNotify).apply()
    }

/**
 * Own key, default false.
 */
var Context.xiaoxitongzhiShengyin: Boolean
    get() = sharedPreferences().getBoolean("setXiaoxitongzhiShengyin", false)
    set(messageNotify: Boolean) {
        sharedPreferences().edit().putBoolean("setXiaoxitongzhiShengyin", messageNotify).apply()
    }


/**
 * Separate from the sound flag; default false.
 */
var Context.xiaoxitongzhiZhendong: Boolean
    get() = sharedPreferences().getBoolean("setXiaoxitongzhiZhendong", false)
    set(messageNotify: Boolean) {
        sharedPreferences().edit().putBoolean("setXiaoxitongzhiZhendong", messageNotify).apply()
    }


/**
 * Defaults to false.
 */
var Context.closeWebSocketFromMainAct: Boolean
    get() = sharedPreferences().getBoolean("setCloseWebSocketFromMainAct", false)
    set(messageNotify: Boolean) {
        // The call chain continues on the next line, so apply() still runs on this editor.
        sharedPreferences().edit().putBoolean("setCloseWebSocketFromMainAct", messageNotify)
            .apply()
    }


/**
 * Separate key from closeWebSocketFromMainAct; each flag is written independently.
 */
var Context.closeWebSocketChatRoomFromMainAct: Boolean
    get() = sharedPreferences().getBoolean("setCloseWebSocketChatRoomFromMainAct", false)
    set(messageNotify: Boolean) {
        // apply() on the next line finishes the same chain.
        sharedPreferences().edit().putBoolean("setCloseWebSocketChatRoomFromMainAct", messageNotify)
            .apply()
    }

/**
 * String key distinct from userAccount and lastAccount.
 */
var Context.loginedAccount: String
    get() = sharedPreferences().getString("setLoginedAccount", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setLoginedAccount", token).apply()


/**
 * Int defaulting to 0.
 */
var Context.vodActionId: Int
    get() = sharedPreferences().getInt("setVodActionId", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setVodActionId", token).apply()


/**
 * Int defaulting to 0 under its own key.
 */
var Context.vodMusicId: Int
    get() = sharedPreferences().getInt("setVodMusicId", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setVodMusicId", token).apply()


/**
 * Separate key from vodUploadTopicId.
 */
var Context.vodTopicId: Int
    get() = sharedPreferences().getInt("setVodTopicId", 0)
    set(token: Int) =
            sharedPreferences().edit().putInt("setVodTopicId", token).apply()

/**
 * Kept apart from vodTopicId; writing one does not change the other.
 */
var Context.vodTopicName: String
    get() = sharedPreferences().getString("setVodTopicName", "") ?: ""
    set(token: String) =
            sharedPreferences().edit().putString("setVodTopicName", token).apply()

/**
 * Defaults to 1, not 0, so an unset key reads as 1. The three values below use the same default.
 */
var Context.shouciZhenggaoSelect: Int
    get() = sharedPreferences().getInt("setShouciZhenggaoSelect", 1)
    set(token: Int) =
            sharedPreferences().edit().putInt("setShouciZhenggaoSelect", token).apply()

/**
 * Returns 1 until a value is stored.
 */
var Context.xingbiefuheSelect: Int
    get() = sharedPreferences().getInt("setXingbiefuheSelect", 1)
    set(token: Int) =
            sharedPreferences().edit().putInt("setXingbiefuheSelect", token).apply()

/**
 * Returns 1 until a value is stored.
 */
var Context.nianlingFuheSelect: Int
    get() = sharedPreferences().getInt("setNianlingFuheSelect", 1)
    set(token: Int) =
            sharedPreferences().edit().putInt("setNianlingFuheSelect", token).apply()

/**
 * Returns 1 until a value is stored.
 */
var Context.quyuFuheSelect: Int
    get() = sharedPreferences().getInt("setQuyuFuheSelect", 1)
    set(token: Int) =
            sharedPreferences().edit().putInt("setQuyuFuheSelect", token).apply()
