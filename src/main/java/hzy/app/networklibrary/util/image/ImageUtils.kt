/*
 * Provides ImageView extension loaders and helpers built on Glide. Most loaders first check that
 * the view's context is a live Activity. They then build RequestOptions (placeholder, crop or fit,
 * rounded corners, blur, GIF loop count, size override) and load a drawable resource, a Bitmap or
 * a URL. URL loaders rewrite http links on the image host to https, pass the link through
 * getProxyUrl and attach a listener from getRequestListenerBitmap or getRequestListenerDrawable.
 * The lower helpers report an image's type and size, its file path or a Bitmap through callbacks.
 * They look first at a local file, then at the HttpProxyCacheServer cache file, and only then
 * download with Glide.
 */
package hzy.app.networklibrary.util.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.file.Md5FileNameGenerator

import hzy.app.networklibrary.R
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.FileUtils
import hzy.app.networklibrary.util.LogUtil

import java.io.File

import jp.wasabeef.glide.transformations.BlurTransformation

internal const val TAG = "ImageUtils"

/**
 * 加载图片，带毛玻璃效果
 */
@SuppressLint("CheckResult")
fun ImageView.loadImageByResWithMaoboli(
    iconRes: Int,
    radius: Int,
) {
    // Glide.with(View) ties the request to the lifecycle of the fragment or Activity that holds
    // the view, and there is no live-Activity check. optionalTransform applies the blur only where
    // Glide has a bitmap transformation for the decoded type, and skips it otherwise instead of
    // failing.
    Glide.with(this)
        .load(iconRes)
        .listener(OnDrawableLoadListener())
        .apply(
            RequestOptions().optionalTransform(
                BlurTransformation(radius)
            )
        )
        .into(this)
}


/**
 * 加载图片
 */
@SuppressLint("CheckResult")
fun ImageView.loadImageByUrl(
    iconUrl: String?,
) {
    // A call with only a URL resolves to this overload, because Kotlin prefers the candidate that
    // needs no default arguments. That call therefore gets no placeholder or error image.
    Glide.with(this)
        .load(iconUrl)
        .listener(OnDrawableLoadListener())
        .into(this)
}

@SuppressLint("CheckResult")
fun ImageView.loadImageByUrl(
    iconUrl: String?,
    iconPlaceholder: Int = R.drawable.default_placeholder,
    iconErr: Int = R.drawable.default_placeholder,
) {
    // The placeholder shows while the request runs, and the error drawable replaces it if loading
    // fails. Both default to the same drawable.
    Glide.with(this)
        .load(iconUrl)
        .listener(OnDrawableLoadListener())
        .apply(
            RequestOptions()
                .placeholder(iconPlaceholder)
                .error(iconErr)
        )
        .into(this)
}


/**
 * 加载图片，带毛玻璃效果
 */
@SuppressLint("CheckResult")
fun ImageView.loadImageByUrlWithMaoboli(
    iconUrl: String,
    radius: Int,
) {
    // Unlike the resource variant, this takes a non-null URL and loads it as given, without the
    // host rewrite or getProxyUrl.
    Glide.with(this)
        .load(iconUrl)
        .listener(OnDrawableLoadListener())
        .apply(
            RequestOptions().optionalTransform(
                BlurTransformation(radius)
            )
        )
        .into(this)
}


/**
 * 加载图片
 */
@SuppressLint("CheckResult")
fun ImageView.setImageURL(
    url: String?,
    placeholder: Int = hzy.app.networklibrary.R.drawable.default_placeholder,
    radius: Int = 0,
    skipCenterCrop: Boolean = false,
) {
    // Delegates to setImageURLRound with isCenterCrop = false, so the image is fitted with
    // FitCenter, or left unscaled when skipCenterCrop is true. A radius of 0 is the default here.
    setImageURLRound(
        url,
        radius,
        isCenterCrop = false,
        overrideWidth = 0,
        overrideHeight = 0,
        placeholder = placeholder,
        cornerType = RoundedCornersTransformation2.CornerType.ALL,
        skipCache = false,
        skipCenterCrop = skipCenterCrop
    )
}


@SuppressLint("CheckResult")
fun ImageView.setImageURL(
    resource: Int,
    placeholder: Int = hzy.app.networklibrary.R.drawable.default_placeholder,
) {
    // With a null context nothing is loaded and the view keeps whatever it showed before.
    context?.let {
        try {
            // Only a live Activity context proceeds, so a view built from an application context
            // silently loads nothing.
            if (contextIsActAndNoFinish(it)) {
                // dontAnimate removes Glide's default transition. The placeholder is reused as the
                // error image.
                val options = RequestOptions().dontAnimate()
                    .placeholder(placeholder)
                    .error(placeholder)
                // asBitmap decodes a single frame, so an animated resource appears as a still
                // image.
                Glide.with(it)
                    .asBitmap()
                    .listener(OnBitmapLoadListener())
                    .load(resource)
                    .apply(options)
                    .into(this)
            }
        } catch (e: Exception) {
            // Any exception from building the request is only printed, and the view is left as it
            // was.
            e.printStackTrace()
        }
    }
}


/**
 * 加载GIF图片
 */
@SuppressLint("CheckResult")
fun ImageView.setImageURLGif(
    url: String?,
    isOriginal: Boolean = false,
    @DrawableRes placeholder: Int = 0,
) {
    context?.let {
        var url = url
        // A null or empty URL returns before any request, so the previous image is not cleared.
        if (TextUtils.isEmpty(url)) return
        if (url!!.contains("https://images.example/")) {
            LogUtil.show("之前：url:$url", tag = "proxy")
            url = url
                .replace(
                    oldValue = "https://images.example/",
                    newValue = "https://images.example/",
                    ignoreCase = true
                )
            LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
        }
        if (!url.isNullOrEmpty()) {
            if (url.contains("http://images.example/")) {
                LogUtil.show("之前：url:$url", tag = "proxy")
                url = url
                    .replace(
                        oldValue = "http://images.example/",
                        newValue = "https://images.example/",
                        ignoreCase = true
                    )
                LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
            }
        }
        if (contextIsActAndNoFinish(it)) {
            // HIGH priority lets this request run ahead of normal-priority requests queued in
            // Glide.
            var options = RequestOptions()
                .priority(Priority.HIGH)
            if (placeholder != 0) {
                options = options
                    .placeholder(placeholder)
                    .error(placeholder)
            }
            // SIZE_ORIGINAL makes Glide decode at the source's own dimensions instead of
            // downsampling to the view size.
            if (isOriginal) {
                options = options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            }
            // asDrawable accepts both animated and static sources, so a non-GIF URL still
            // displays. The listener receives the rewritten URL and the same options.
            val builder = Glide.with(it)
                .asDrawable()
                .apply(options)
                .listener(getRequestListenerDrawable(this, url, options))
            // getProxyUrl is called with its default isUseOriginal = true, so it returns the
            // rewritten URL or local path directly rather than a proxy address.
            builder.load(getProxyUrl(it, url))
                .into(this)
        }
    }
}


/**
 * 加载GIF图片
 */
@SuppressLint("CheckResult")
fun ImageView.setImageURLGif(
    resource: Int?,
    isOriginal: Boolean = false,
    @DrawableRes placeholder: Int = 0,
) {
    context?.let {
        if (contextIsActAndNoFinish(it)) {
            var options = RequestOptions()
                .priority(Priority.HIGH)
            if (placeholder != 0) {
                options = options
                    .placeholder(placeholder)
                    .error(placeholder)
            }
            if (isOriginal) {
                options = options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            }
            // asGif only accepts GIF data, so a static resource fails and shows the error image
            // when a placeholder was given.
            Glide.with(it)
                .asGif()
                .listener(OnGifLoadListener())
                .load(resource)
                .apply(options)
                .into(this)
        }
    }
}


/**
 * 加载GIF图片,自定义GIf循环次数
 */
@SuppressLint("CheckResult")
fun ImageView.setImageURLGifLoopCount(
    resource: Int?,
    loopCount: Int,
    isOriginal: Boolean = false,
    @DrawableRes placeholder: Int = 0,
) {
    // Builds the same options as setImageURLGif(Int), but delivers the result to a custom target
    // so that the loop count is applied first.
    context?.let {
        if (contextIsActAndNoFinish(it)) {
            var options = RequestOptions()
                .priority(Priority.HIGH)
            if (placeholder != 0) {
                options = options
                    .placeholder(placeholder)
                    .error(placeholder)
            }
            if (isOriginal) {
                options = options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            }
            Glide.with(it)
                .asGif()
                .listener(OnGifLoadListener())
                .load(resource)
                .apply(options)
                .into(object : ImageViewTarget<GifDrawable>(this) {
                    // A custom target is used instead of into(this) so the loop count can be set
                    // before the animation starts. This target is tied to the view's own
                    // request.
                    override fun setResource(resource: GifDrawable?) {
                        // Only used when Glide sets or clears a drawable on its own, e.g. the
                        // placeholder or a null on clear. The ready path below does its own
                        // assignment.
                        view.setImageDrawable(resource)
                    }

                    override fun onResourceReady(
                        drawable: GifDrawable,
                        transition: Transition<in GifDrawable>?,
                    ) {
                        // A loopCount of 0 or less leaves the drawable's own loop setting
                        // unchanged.
                        if (loopCount > 0) {
                            //设置要循环的次数
                            drawable.setLoopCount(loopCount)
                        }
                        // This resolves to the outer ImageView, the same view the target wraps.
                        // The drawable is started here by hand, because this override replaces the
                        // base onResourceReady that would otherwise handle the Animatable.
                        setImageDrawable(drawable)
                        //启动动画
                        drawable.start()
                    }
                })
        }
    }
}

//模糊背景图
@SuppressLint("CheckResult")
fun ImageView.setImageURLGs(
    resource: Int,
    @DrawableRes default_placeholder: Int = R.drawable.default_placeholder,
    radius: Int = 24,
) {
    context?.let {
        try {
            if (contextIsActAndNoFinish(it)) {
                // BlurTransformation(radius, 3) downsamples by 3 before blurring, e.g. a 1080×720
                // bitmap is blurred at 360×240 and then scaled up by the view. This makes it both
                // cheaper and softer than sampling 1.
                Glide.with(it)
                    .asBitmap()
                    .listener(OnBitmapLoadListener())
                    .load(resource)
                    .apply(
                        RequestOptions()
                            .placeholder(default_placeholder)
                            .error(default_placeholder)
                            .transforms(BlurTransformation(radius, 3))
                            .dontAnimate()
                    )
                    .into(this)
            }
        } catch (e: Exception) {
            // Failures are only printed, and the view keeps its previous content.
            e.printStackTrace()
        }
    }
}

//模糊背景图
@SuppressLint("CheckResult")
fun ImageView.setImageURLGs(
    url: String?,
    @DrawableRes default_placeholder: Int = R.drawable.default_placeholder,
    isCenterCrop: Boolean = true,
    radiusImage: Int = 0,
    radius: Int = 24,
) {
    context?.let {
        var url = url
        // Empty input returns early with no placeholder shown, unlike setImageURLRound, which
        // falls back to the placeholder resource.
        if (TextUtils.isEmpty(url)) return
        if (url!!.contains("https://images.example/")) {
            LogUtil.show("之前：url:$url", tag = "proxy")
            url = url
                .replace(
                    oldValue = "https://images.example/",
                    newValue = "https://images.example/",
                    ignoreCase = true
                )
            LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
        }
        if (!url.isNullOrEmpty()) {
            if (url.contains("http://images.example/")) {
                LogUtil.show("之前：url:$url", tag = "proxy")
                url = url
                    .replace(
                        oldValue = "http://images.example/",
                        newValue = "https://images.example/",
                        ignoreCase = true
                    )
                LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
            }
        }
        if (contextIsActAndNoFinish(it)) {
            // Transformations run in the listed order: crop or fit, then corner rounding with
            // radiusImage, then the blur. The rounded corners are therefore blurred too.
            val options = RequestOptions()
                .placeholder(default_placeholder)
                .error(default_placeholder)
                .transforms(
                    if (isCenterCrop) CenterCrop() else FitCenter(),
                    RoundedCornersTransformation2(
                        radiusImage,
                        0,
                        RoundedCornersTransformation2.CornerType.ALL
                    ),
                    BlurTransformation(radius, 3)
                )
                .dontAnimate()
            // The listener is built from the same options, so whatever it does on load or failure
            // sees this exact configuration.
            val builder = Glide.with(it)
                .asBitmap()
                .listener(getRequestListenerBitmap(this, url, options))
                .apply(options)
            builder.load(getProxyUrl(it, url))
                .into(this)
        }
    }
}

//圆角图
@SuppressLint("CheckResult")
fun ImageView.setImageURLRound(
    url: String?,
    radius: Int = 0,
    isCenterCrop: Boolean = true,
    overrideWidth: Int = 0,
    overrideHeight: Int = 0,
    @DrawableRes placeholder: Int = hzy.app.networklibrary.R.drawable.default_placeholder,
    cornerType: RoundedCornersTransformation2.CornerType = RoundedCornersTransformation2.CornerType.ALL,
    skipCache: Boolean = false,
    skipCenterCrop: Boolean = false,
) {
    context?.let {
        var url = url
        // A null or empty URL falls back to loading the placeholder itself as a resource. The
        // corner and crop settings are forwarded; cornerType is not, so that call uses the Int
        // overload's default.
        if (TextUtils.isEmpty(url)) {
            setImageURLRound(
                url = placeholder,
                radius = radius,
                isCenterCrop = isCenterCrop,
                overrideWidth = overrideWidth,
                overrideHeight = overrideHeight,
                placeholder = placeholder
            )
            return
        }
        if (url!!.contains("https://images.example/")) {
            LogUtil.show("之前：url:$url", tag = "proxy")
            url = url
                .replace(
                    oldValue = "https://images.example/",
                    newValue = "https://images.example/",
                    ignoreCase = true
                )
            LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
        }
        if (!url.isNullOrEmpty()) {
            if (url.contains("http://images.example/")) {
                LogUtil.show("之前：url:$url", tag = "proxy")
                url = url
                    .replace(
                        oldValue = "http://images.example/",
                        newValue = "https://images.example/",
                        ignoreCase = true
                    )
                LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
            }
        }
        if (contextIsActAndNoFinish(it)) {
            // skipCenterCrop drops both CenterCrop and FitCenter, so only the corner rounding
            // transforms the bitmap and isCenterCrop is ignored.
            var options = if (skipCenterCrop) {
                RequestOptions()
                    .transforms(
                        RoundedCornersTransformation2(radius, 0, cornerType)
                    )
                    .placeholder(placeholder)
                    .error(placeholder)
                    .dontAnimate()
            } else {
                RequestOptions()
                    .transforms(
                        if (isCenterCrop) CenterCrop() else FitCenter(),
                        RoundedCornersTransformation2(radius, 0, cornerType)
                    )
                    .placeholder(placeholder)
                    .error(placeholder)
                    .dontAnimate()
            }
            // The override applies only when both sizes are non-zero. For example, 200×0 is
            // ignored and Glide sizes to the view.
            if (overrideWidth != 0 && overrideHeight != 0) {
                options = options
                    .override(overrideWidth, overrideHeight)
            }
            // The listener is built before the load, from the rewritten URL and the final options
            // including any override.
            val builder = Glide.with(it)
                .asBitmap()
                .listener(getRequestListenerBitmap(this, url, options))
                .apply(options)
            builder.load(getProxyUrl(it, url))
                .into(this)
        }
    }
}


//圆角图
fun ImageView.setImageURLRound(
    url: Int,
    radius: Int = AppUtil.dp2px(6f),
    isCenterCrop: Boolean = true,
    overrideWidth: Int = 0,
    overrideHeight: Int = 0,
    @DrawableRes placeholder: Int = R.drawable.default_placeholder,
    cornerType: RoundedCornersTransformation2.CornerType = RoundedCornersTransformation2.CornerType.ALL,
) {
    context?.let {
        if (contextIsActAndNoFinish(it)) {
            // Same option building as the String overload, but with no host rewrite, no
            // skipCenterCrop branch and the generic bitmap listener.
            var options = RequestOptions()
                .transforms(
                    if (isCenterCrop) CenterCrop() else FitCenter(),
                    RoundedCornersTransformation2(radius, 0, cornerType)
                )
                .placeholder(placeholder)
                .error(placeholder)
                .dontAnimate()
            if (overrideWidth != 0 && overrideHeight != 0) {
                options = options
                    .override(overrideWidth, overrideHeight)
            }
            Glide.with(it)
                .asBitmap()
                .listener(OnBitmapLoadListener())
                .load(url)
                .apply(options)
                .into(this)
        }
    }
}


@SuppressLint("CheckResult")
fun ImageView.setImageURLRound(
    resource: Bitmap?,
    radius: Int = AppUtil.dp2px(6f),
    isCenterCrop: Boolean = true,
    @DrawableRes placeholder: Int = R.drawable.default_placeholder,
    cornerType: RoundedCornersTransformation2.CornerType = RoundedCornersTransformation2.CornerType.ALL,
    overrideWidth: Int = 0,
    overrideHeight: Int = 0,
) {
    context?.let {
        // A null Bitmap returns at once and leaves the view unchanged.
        if (resource == null) return
        if (contextIsActAndNoFinish(it)) {
            var options = RequestOptions()
                .transforms(
                    if (isCenterCrop) CenterCrop() else FitCenter(),
                    RoundedCornersTransformation2(radius, 0, cornerType)
                )
                .dontAnimate()
            // A placeholder of 0 skips placeholder and error images entirely, instead of passing
            // an invalid resource id.
            if (placeholder != 0) {
                options = options
                    .placeholder(placeholder)
                    .error(placeholder)
            }
            if (overrideWidth != 0 && overrideHeight != 0) {
                options = options.override(overrideWidth, overrideHeight)
            }
            // Glide loads the given Bitmap as the model, so the transformations below produce a
            // new bitmap.
            Glide.with(it)
                .asBitmap()
                .listener(OnBitmapLoadListener())
                .load(resource)
                .apply(options)
                .into(this)
        }
    }
}


/**
 * 圆角，不裁剪
 */
fun ImageView.setImageURLRoundNoScaleType(
    resource: Bitmap?,
    radius: Int = AppUtil.dp2px(6f), cornerType: RoundedCornersTransformation2.CornerType = RoundedCornersTransformation2.CornerType.ALL,
) {
    context?.let {
        if (resource == null) return
        if (contextIsActAndNoFinish(it)) {
            // Only corner rounding is applied, with no crop or fit step, hence the function name.
            Glide.with(it)
                .asBitmap()
                .load(resource)
                .listener(OnBitmapLoadListener())
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.default_placeholder)
                        .error(R.drawable.default_placeholder)
                        .transforms(RoundedCornersTransformation2(radius, 0, cornerType))
                        .dontAnimate()
                )
                .into(this)
        }
    }
}


//圆角图 只有上圆角
@SuppressLint("CheckResult")
fun ImageView.setImageURLRoundTop(
    url: String?,
    radius: Int = AppUtil.dp2px(6f),
    isCenterCrop: Boolean = true,
) {
    context?.let {
        // An empty URL returns without showing the placeholder.
        if (TextUtils.isEmpty(url)) return
        if (contextIsActAndNoFinish(it)) {
            // CornerType.TOP asks RoundedCornersTransformation2 to round only the top edge after
            // the crop or fit.
            val options = RequestOptions()
                .transforms(
                    if (isCenterCrop) CenterCrop() else FitCenter(),
                    RoundedCornersTransformation2(
                        radius,
                        0,
                        RoundedCornersTransformation2.CornerType.TOP
                    )
                )
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .dontAnimate()
            val builder = Glide.with(it)
                .asBitmap()
                .listener(getRequestListenerBitmap(this, url, options))
                .apply(options)
            builder.load(getProxyUrl(it, url))
                .into(this)
        }
    }
}

//圆角图 只有左圆角
@SuppressLint("CheckResult")
fun ImageView.setImageURLRoundLeft(
    url: String?,
    radius: Int = AppUtil.dp2px(6f),
    isCenterCrop: Boolean = true,
) {
    context?.let {
        if (TextUtils.isEmpty(url)) return
        if (contextIsActAndNoFinish(it)) {
            val options = RequestOptions()
                .transforms(
                    if (isCenterCrop) CenterCrop() else FitCenter(),
                    RoundedCornersTransformation2(
                        radius,
                        0,
                        RoundedCornersTransformation2.CornerType.LEFT
                    )
                )
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .dontAnimate()
            val builder = Glide.with(it)
                .asBitmap()
                .listener(getRequestListenerBitmap(this, url, options))
                .apply(options)
            builder.load(getProxyUrl(it, url))
                .into(this)
        }
    }
}


//圆角图 只有下圆角
@SuppressLint("CheckResult")
fun ImageView.setImageURLRoundBottom(
    url: String?,
    radius: Int = AppUtil.dp2px(6f),
    isCenterCrop: Boolean = true,
) {
    // Here the emptiness check sits inside the try. The early return still leaves the view
    // untouched.
    context?.let {
        try {
            if (TextUtils.isEmpty(url)) return
            if (contextIsActAndNoFinish(it)) {
                val options = RequestOptions()
                    .transforms(
                        if (isCenterCrop) CenterCrop() else FitCenter(),
                        RoundedCornersTransformation2(
                            radius,
                            0,
                            RoundedCornersTransformation2.CornerType.BOTTOM
                        )
                    )
                    .placeholder(R.drawable.default_placeholder)
                    .error(R.drawable.default_placeholder)
                    .dontAnimate()
                val builder = Glide.with(it)
                    .asBitmap()
                    .listener(getRequestListenerBitmap(this, url, options))
                    .apply(options)
                builder.load(getProxyUrl(it, url))
                    .into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}


//圆角图 只有上圆角
@SuppressLint("CheckResult")
fun ImageView.setImageURLRoundTop(
    url: Int,
    radius: Int = AppUtil.dp2px(6f),
    isCenterCrop: Boolean = true,
) {
    context?.let {
        try {
            if (contextIsActAndNoFinish(it)) {
                // The resource overloads with TOP, LEFT and BOTTOM corners attach no listener, so
                // load results are reported only through Glide itself.
                Glide.with(it)
                    .asBitmap()
                    .load(url)
                    .apply(
                        RequestOptions()
                            .transforms(
                                if (isCenterCrop) CenterCrop() else FitCenter(),
                                RoundedCornersTransformation2(
                                    radius,
                                    0,
                                    RoundedCornersTransformation2.CornerType.TOP
                                )
                            )
                            .placeholder(R.drawable.default_placeholder)
                            .error(R.drawable.default_placeholder)
                            .dontAnimate()
                    )
                    .into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

//圆角图 只有左圆角
@SuppressLint("CheckResult")
fun ImageView.setImageURLRoundLeft(
    url: Int,
    radius: Int = AppUtil.dp2px(6f),
    isCenterCrop: Boolean = true,
) {
    context?.let {
        try {
            if (contextIsActAndNoFinish(it)) {
                Glide.with(it)
                    .asBitmap()
                    .load(url)
                    .apply(
                        RequestOptions()
                            .transforms(
                                if (isCenterCrop) CenterCrop() else FitCenter(),
                                RoundedCornersTransformation2(
                                    radius,
                                    0,
                                    RoundedCornersTransformation2.CornerType.LEFT
                                )
                            )
                            .placeholder(R.drawable.default_placeholder)
                            .error(R.drawable.default_placeholder)
                            .dontAnimate()
                    )
                    .into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}


//圆角图 只有下圆角
@SuppressLint("CheckResult")
fun ImageView.setImageURLRoundBottom(
    url: Int,
    radius: Int = AppUtil.dp2px(6f),
    isCenterCrop: Boolean = true,
) {
    context?.let {
        try {
            if (contextIsActAndNoFinish(it)) {
                Glide.with(it)
                    .asBitmap()
                    .load(url)
                    .apply(
                        RequestOptions()
                            .transforms(
                                if (isCenterCrop) CenterCrop() else FitCenter(),
                                RoundedCornersTransformation2(
                                    radius,
                                    0,
                                    RoundedCornersTransformation2.CornerType.BOTTOM
                                )
                            )
                            .placeholder(R.drawable.default_placeholder)
                            .error(R.drawable.default_placeholder)
                            .dontAnimate()
                    )
                    .into(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}


//加载头像
fun ImageView.setCircleImageUrl(
    urlEmpty: String?,
    defaultHolder: Int = hzy.app.networklibrary.R.drawable.avatar_default_2,
) {
    context?.let {
        // An empty avatar URL shows defaultHolder as the image itself, center-cropped with radius
        // 0.
        if (TextUtils.isEmpty(urlEmpty)) {
            setImageURLRound(
                url = defaultHolder,
                radius = 0,
                isCenterCrop = true,
                placeholder = defaultHolder
            )
            return
        }
        if (contextIsActAndNoFinish(it)) {
            // URLs on the qlogo.cn host go through AppUtil.getWxHeaderUrl first. All other URLs go
            // to setImageURLRound unchanged, with its default radius of 0.
            setImageURLRound(
                if (urlEmpty!!.contains("thirdwx.qlogo.cn"))
                    AppUtil.getWxHeaderUrl(urlEmpty)
                else
                    urlEmpty,
                isCenterCrop = true,
                placeholder = defaultHolder
            )
        }
    }
}

fun ImageView.setCircleImageUrl(
    resource: Int,
    defaultHolder: Int = hzy.app.networklibrary.R.drawable.avatar_default_2,
) {
    context?.let {
        if (contextIsActAndNoFinish(it)) {
            // Loads the avatar resource with defaultHolder as both placeholder and error image.
            setImageURLRound(
                url = resource,
                radius = 0,
                isCenterCrop = true,
                placeholder = defaultHolder
            )
        }
    }
}

//拿到自定义的一个MyRequestListenerDrawable
fun getRequestListenerDrawable(
    imageView: ImageView,
    url: String?,
    requestOptions: RequestOptions,
): RequestListener<Drawable>? {
    //RequestListener：实例化RequestListener对象，实现onLoadFailed(),onResourceReady()方法。从这两个方法告诉我们是否加载成功。
    return imageView.context?.let {
        // The same host rewrite as the loaders, so the listener sees the URL that is actually
        // requested even when the caller passed the original.
        var url = url
        if (!url.isNullOrEmpty()) {
            if (url.contains("https://images.example/")) {
                LogUtil.show("之前：url:$url", tag = "proxy")
                url = url.replace(
                    oldValue = "https://images.example/",
                    newValue = "https://images.example/",
                    ignoreCase = true
                )
                LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
            }
        }
        if (!url.isNullOrEmpty()) {
            if (url.contains("http://images.example/")) {
                LogUtil.show("之前：url:$url", tag = "proxy")
                url = url.replace(
                    oldValue = "http://images.example/",
                    newValue = "https://images.example/",
                    ignoreCase = true
                )
                LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
            }
        }
        // Returns null when the view has no context. Otherwise the listener holds the view, the
        // rewritten URL and the options.
        MyRequestListenerDrawable(imageView, url, requestOptions)
    }
}


//拿到自定义的一个MyRequestListenerBitmap
fun getRequestListenerBitmap(
    imageView: ImageView,
    url: String?,
    requestOptions: RequestOptions,
): RequestListener<Bitmap>? {
    //RequestListener：实例化RequestListener对象，实现onLoadFailed(),onResourceReady()方法。从这两个方法告诉我们是否加载成功。
    return imageView.context?.let {
        var url = url
        if (!url.isNullOrEmpty()) {
            if (url.contains("https://images.example/")) {
                LogUtil.show("之前：url:$url", tag = "proxy")
                url = url.replace(
                    oldValue = "https://images.example/",
                    newValue = "https://images.example/",
                    ignoreCase = true
                )
                LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
            }
        }
        if (!url.isNullOrEmpty()) {
            if (url.contains("http://images.example/")) {
                LogUtil.show("之前：url:$url", tag = "proxy")
                url = url.replace(
                    oldValue = "http://images.example/",
                    newValue = "https://images.example/",
                    ignoreCase = true
                )
                LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
            }
        }
        // The Bitmap twin of getRequestListenerDrawable, used by every asBitmap URL loader above.
        MyRequestListenerBitmap(imageView, url, requestOptions)
    }
}

fun isGif(
    context: Context,
    url: String,
): Boolean {
    // Returns false when nothing local exists, when the decode throws, or when the MIME type is
    // unknown. No network request is made.
    var isGif = false
    var bitmap: Bitmap? = null
    try {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, BitmapFactory reads only the header, filling outMimeType,
        // outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true
        if (FileUtils.isFileExists(url)) {
            bitmap = BitmapFactory.decodeFile(File(url).absolutePath, options)
        } else {
            // A remote URL is checked only if the proxy cache holds it. Calling getUrlCached also
            // deletes any partial ".download" file for an uncached URL.
            if (getUrlCached(context = context, url = url)) {
                val file = getCacheFile(context, url)
                if (file != null && file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                }
            }
        }
        // The MIME check ignores case, so "image/gif" and "IMAGE/GIF" both count.
        isGif = options.outMimeType?.contains("gif", true) == true
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Recycles any bitmap the decode returned, whether or not the check succeeded.
        bitmap?.let { if (!it.isRecycled) it.recycle() }
    }
    return isGif
}

fun getIsGifWH(
    context: Context, url: String?, callBack: GifCallBack,
) {
    // A null or empty URL returns without ever calling the callback.
    if (url == null) return
    if (url.isEmpty()) return
    val options = BitmapFactory.Options()
    var bitmap: Bitmap? = null
    try {
        // Header-only decoding. The same options object is reused by the download callback below,
        // so that decode is header-only too.
        options.inJustDecodeBounds = true
        if (FileUtils.isFileExists(url)) {
            bitmap = BitmapFactory.decodeFile(File(url).absolutePath, options)
            // A local file reports straight away, e.g. a 480×270 GIF yields gifCallback(true, 480,
            // 270).
            callBack.gifCallback(
                options.outMimeType?.contains("gif", true) == true
                , options.outWidth, options.outHeight
            )
        } else {
            // For a local path getCacheFile already returns File(url). For a remote URL it names
            // the proxy cache file.
            val cacheFile = getCacheFile(context, url)
            if (getUrlCached(context = context, url = url) && cacheFile != null && cacheFile.exists()) {
                bitmap = BitmapFactory.decodeFile(cacheFile.absolutePath, options)
                callBack.gifCallback(
                    options.outMimeType?.contains("gif", true) == true
                    , options.outWidth, options.outHeight
                )
            } else if (contextIsActAndNoFinish(context)) {
                (context as Activity).runOnUiThread(object : Runnable {
                    // Glide is started on the UI thread of the Activity. If the context is not a
                    // live Activity, no branch runs and the callback is never invoked.
                    override fun run() {
                        // asFile downloads the source into Glide's cache and hands back the file,
                        // which is then header-decoded.
                        Glide.with(context)
                            .asFile()
                            .load(getProxyUrl(context, url))
                            .into(object : SimpleTarget<File>() {
                                override fun onResourceReady(
                                    resource: File,
                                    transition: Transition<in File>?,
                                ) {
                                    // This inner variable shadows the outer one, so the outer
                                    // finally never sees a bitmap from this later callback.
                                    var bitmap: Bitmap? = null
                                    try {
                                        bitmap = BitmapFactory.decodeFile(
                                            resource.getAbsolutePath(),
                                            options
                                        )
                                        callBack.gifCallback(
                                            options.outMimeType?.contains("gif", true) == true
                                            , options.outWidth, options.outHeight
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        // A decode error reports (false, 0, 0), the same shape as
                                        // a failed download.
                                        callBack.gifCallback(false, 0, 0)
                                    } finally {
                                        bitmap?.let { if (!it.isRecycled) it.recycle() }
                                    }
                                }

                                // A failed download reports "not a GIF" with zero size.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    callBack.gifCallback(false, 0, 0)
                                }
                            })
                    }
                })
            }
        }
    } catch (e: Exception) {
        // A synchronous failure reports (false, 0, 0). An asynchronous download started before it
        // may still report later.
        e.printStackTrace()
        callBack.gifCallback(false, 0, 0)
    } finally {
        bitmap?.let { if (!it.isRecycled) it.recycle() }
    }
}

fun getPhotoPathByUrl(
    context: Context, url: String?, callBack: PhotoPathCallBack,
) {
    if (url == null) return
    if (url.isEmpty()) return
    try {
        // A local path passes this test too, since getCacheFile returns File(url) and getUrlCached
        // returns true for existing files. Its own path is reported back.
        val cacheFile = getCacheFile(context, url)
        if (getUrlCached(context = context, url = url) && cacheFile != null && cacheFile.exists()) {
            // The path of the cache file is reported synchronously on the caller's thread.
            callBack.photoPathCallback(cacheFile.absolutePath)
        } else if (contextIsActAndNoFinish(context)) {
            (context as Activity).runOnUiThread(object : Runnable {
                // Only a live Activity reaches the download. Otherwise the callback never fires.
                override fun run() {
                    Glide.with(context)
                        .asFile()
                        .listener(OnFileLoadListener())
                        .load(getProxyUrl(context, url))
                        .into(object : SimpleTarget<File>() {
                            override fun onResourceReady(
                                resource: File,
                                transition: Transition<in File>?,
                            ) {
                                // The downloaded file is checked again before its path is
                                // reported. A missing file yields an empty string.
                                if (FileUtils.isFileExists(resource.absolutePath)) {
                                    callBack.photoPathCallback(resource.absolutePath)
                                } else {
                                    callBack.photoPathCallback("")
                                }
                            }

                            // An empty string signals failure to the callback, as in the catch
                            // below.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                callBack.photoPathCallback("")
                            }
                        })
                }
            })
        }
    } catch (e: Exception) {
        // On a synchronous error the callback gets an empty string.
        e.printStackTrace()
        callBack.photoPathCallback("")
    }
}

fun getBitmapByUrl(context: Context, url: String?, callBack: BitmapCallBack) {
    if (url == null) return
    if (url.isEmpty()) return
    var bitmap: Bitmap? = null
    try {
        // Full decode, not header-only, so the callback receives a pixel-backed Bitmap it is
        // responsible for.
        if (FileUtils.isFileExists(url)) {
            bitmap = BitmapFactory.decodeFile(File(url).absolutePath)
            callBack.bitmapCallback(bitmap)
        } else {
            val cacheFile = getCacheFile(context, url)
            // A cached remote URL is decoded from the proxy cache file without touching the
            // network.
            if (getUrlCached(context = context, url = url) && cacheFile != null && cacheFile.exists()) {
                bitmap = BitmapFactory.decodeFile(cacheFile.absolutePath)
                callBack.bitmapCallback(bitmap)
            } else if (contextIsActAndNoFinish(context)) {
                // Unlike the other helpers, the download is started from the calling thread, not
                // through runOnUiThread.
                Glide.with(context)
                    .asFile()
                    .load(getProxyUrl(context, url))
                    .into(object : SimpleTarget<File>() {
                        override fun onResourceReady(
                            resource: File,
                            transition: Transition<in File>?,
                        ) {
                            var bitmap: Bitmap? = null

                            try {
                                bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // A decode exception still calls back, with null.
                            callBack.bitmapCallback(bitmap)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            callBack.bitmapCallback(null)
                        }
                    })
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // On a synchronous error the callback gets the bitmap decoded so far, null if decoding
        // itself failed.
        callBack.bitmapCallback(bitmap)
    }
}


fun contextIsActAndNoFinish(context: Context): Boolean {
    // True only for an Activity that is neither finishing nor destroyed. Application and service
    // contexts always give false.
    return if (context is Activity) {
        if (!context.isFinishing && !context.isDestroyed) {
            true
        } else
            false
    } else
        false
}

/**
 * JvmName is needed because this extension and the function above would both compile to a static
 * contextIsActAndNoFinish(Context) in the same file class.
 */
@JvmName("contextIsActAndNoFinishExt")
fun Context.contextIsActAndNoFinish(): Boolean = contextIsActAndNoFinish(this)

fun getUrlCached(context: Context, url: String?): Boolean {
    // Null or empty input is never reported as cached.
    if (url.isNullOrEmpty()) return false
    if (FileUtils.isFileExists(url))
        return true
    // An existing local path counts as cached before the proxy is asked. Otherwise
    // HttpProxyCacheServer.isCached decides.
    val isCache = getProxy(context).isCached(url)
    LogUtil.show("#######url:$url#######isCache:$isCache", tag = "proxy")
    if (!isCache) {
        try {
            // When the proxy has no complete copy, any leftover partial download for the URL is
            // deleted. Deletion errors are only printed, and the result stays false.
            val cacheFile = getCacheFileDownLoad(context, url)
            LogUtil.show("#######file:" + cacheFile?.name, tag = "proxy")
            if (cacheFile != null && cacheFile.exists()) {
                val deleteCacheFile = cacheFile.delete()
                LogUtil.show("#######deleteCacheFile:$deleteCacheFile", tag = "proxy")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // True means a complete cache file exists, so callers may then read the file from
    // getCacheFile.
    return isCache
}

/**
 * The proxy comes from ExecutorObj using the application context, so no Activity is passed into
 * it.
 */
fun getProxy(context: Context): HttpProxyCacheServer = ExecutorObj.newProxy(context.applicationContext)
fun getProxyUrl(context: Context, url: String?, isUseOriginal: Boolean = true): String {
    var url = url
    // Null or empty input yields an empty string rather than null.
    if (url.isNullOrEmpty()) return ""
    if (url!!.contains("https://images.example/")) {
        LogUtil.show("之前：url:$url", tag = "proxy")
        url = url.replace(
            oldValue = "https://images.example/",
            newValue = "https://images.example/",
            ignoreCase = true
        )
        LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
    }
    if (!url.isNullOrEmpty()) {
        if (url.contains("http://images.example/")) {
            LogUtil.show("之前：url:$url", tag = "proxy")
            url = url.replace(
                oldValue = "http://images.example/",
                newValue = "https://images.example/",
                ignoreCase = true
            )
            LogUtil.show("替换CDN之后：url:$url", tag = "proxy")
        }
    }
    // A URL that is actually an existing local path is returned as is.
    if (FileUtils.isFileExists(url)) {
        LogUtil.show("本地已存在#######url:$url", tag = "proxy")
        return url ?: ""
    } else if (isUseOriginal) {
        // With isUseOriginal true, which is the default and what every call in this file uses, the
        // rewritten URL is returned and the proxy is bypassed.
        LogUtil.show("#######isUseOriginal:" + isUseOriginal + "   url:${url}", tag = "proxy")
        return url ?: ""
    } else {
        // Only with isUseOriginal false does the request go through the local caching proxy, which
        // returns its own address for the URL.
        val proxyUrl = getProxy(context).getProxyUrl(url)
        LogUtil.show("#######getProxyUrl:$proxyUrl" + "    url:${url}", tag = "proxy")
        return proxyUrl
    }
}

fun getCacheFile(context: Context, url: String?): File? {
    if (url.isNullOrEmpty()) return null
    // A local path maps to itself. A remote URL maps to the MD5-generated name in the proxy's
    // cache directory, the name getUrlCached relies on. The returned file may not exist yet.
    return if (FileUtils.isFileExists(url))
        File(url)
    else
        File(
            StorageUtils2.getIndividualCacheDirectory(context),
            Md5FileNameGenerator().generate(url)
        )
}

//获取下载到一半的文件
fun getCacheFileDownLoad(context: Context, url: String?): File? {
    if (url.isNullOrEmpty()) return null
    // Same directory and MD5 name as getCacheFile with ".download" appended, which is the file
    // getUrlCached deletes for uncached URLs.
    return File(
        StorageUtils2.getIndividualCacheDirectory(context),
        Md5FileNameGenerator().generate(url) + ".download"
    )
}
