/*
 * Every constructor parameter has a default, so an instance can be built with no arguments and
 * reads 0, null, false or an empty AppendData for anything unset.
 */
package hzy.app.networklibrary.base

/**
 * 接口返回的统一格式 {status, msg, data, total}
 */
class BaseResponse<T>(
    val status: Int = 0,
    val msg: String? = null,
    val data: T? = null,
    val total: Int = 0,
    val isWithdrawCash: Boolean = false,
    val appendData: AppendData = AppendData()
) {
    class AppendData(val sumEarnings: Double = 0.0, val receiveGiftSumCount: Int = 0)
}
