/*
 * An OkHttp interceptor that writes request and response lines to a Logger, with the level setting
 * how much is written. NONE passes the request straight through. BASIC logs the method, the URL,
 * the status and the elapsed time. HEADERS adds the request headers, and BODY adds those headers
 * plus the request body and the response body.
 */
package hzy.app.networklibrary.base

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * 网络请求日志，每行交给[Logger]
 */
class BaseHttpLoggingInterceptor(private val logger: Logger) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    fun interface Logger {
        fun log(message: String)
    }

    /**
     * Starts at NONE, so nothing is logged until setLevel is called; setLevel returns this so it
     * can be chained after the constructor.
     */
    private var level = Level.NONE

    fun setLevel(level: Level): BaseHttpLoggingInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        logger.log("--> ${request.method()} ${request.url()}")
        if (level == Level.HEADERS || level == Level.BODY) {
            request.headers().names().forEach { logger.log("$it: ${request.header(it)}") }
        }
        val body = request.body()
        if (level == Level.BODY && body != null) {
            val buffer = Buffer()
            // The body is written into a separate Buffer so it can be read as text, decoded with
            // the charset from the content type, or UTF-8 when none is given.
            body.writeTo(buffer)
            logger.log(buffer.readString(body.contentType()?.charset() ?: Charset.forName("UTF-8")))
        }
        // Timing starts after the request lines are logged, so the milliseconds cover only
        // chain.proceed; for example, a start and end 250,000,000 ns apart log 250ms.
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        logger.log("<-- ${response.code()} ${response.request().url()} (${ms}ms)")
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies the body without consuming it, so the response that is returned can
            // still be read by the caller.
            logger.log(response.peekBody(Long.MAX_VALUE).string())
        }
        return response
    }
}
