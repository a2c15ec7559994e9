package prilenix.hzy.wukong.chatroom

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.bumptech.glide.load.resource.gif.GifDrawable
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtils
import hzy.app.networklibrary.util.image.setImageURLGifLoopCount
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.chatroom.trtcvoiceroom.model.TRTCVoiceRoomDelegate
import prilenix.hzy.wukong.util.MyLogUtils

class ChatRoomFragment : BaseFragment(), TRTCVoiceRoomDelegate {

	/**
	 * 房间ID
	 */
	internal var mChatRoomId = 0

	private var objectId = 0

	/** 是否已经上麦  */
	private var isHasShangmai = 0

	private var executorObjInstanceQianghongbao: ExecutorObjInstance? = null
	private var executorObjInstanceWeiguan: ExecutorObjInstance? = null
	private var executorObjInstanceShenmaoContent: ExecutorObjInstance? = null

	/**
	 * 正在请求道具互动中
	 */
	internal var isRequestDaojuHudong = false


	/**
	 * 房主位道具动画
	 */
	private fun initFangzhuRoomDataDaoju(info: PersonInfoBean) {
		// Nothing is drawn while the seat area or the owner seat is hidden.
		if (maiwei_info_layout_parent.visibility != View.VISIBLE) {
			return
		}
		if (fangzhu_info_layout.visibility != View.VISIBLE) {
			return
		}
		val view = mView
		// Types 1, 2 and the default use the 48dp square; types 3 and 4 use the 58dp square.
		val w1 = AppUtil.dp2px(48f)
		val h1 = AppUtil.dp2px(58f)
		// The view is shown for any nonzero flag, but an image is loaded only when the flag is 1.
		daoju_tip_gif_img_fangzhu.visibility = if (info.isShowDaojuGif != 0) View.VISIBLE else View.GONE
		if (info.isShowDaojuGif != 0) {
			if (info.isShowDaojuGif == 1) {
				// Without a forced refresh, a gif that is still running is left alone, so repeated
				// data updates do not restart the animation.
				if (info.isForceRefreshDaojuGif == 0) {
					//   如果不是强制刷新了，并且正在执行着没有停止，直接返回
					if (daoju_tip_gif_img_fangzhu.drawable is GifDrawable) {
						if ((daoju_tip_gif_img_fangzhu.drawable as GifDrawable).isRunning) {
							return
						}
					}
				}
				// The force flag is cleared here, so each forced refresh restarts the animation
				// only once.
				info.isForceRefreshDaojuGif = 0
				when (info.daojuShowType) {
					1 -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(w1, w1)
						daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
					}
					2 -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(w1, w1)
						daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_tou_zi_gif, 0)
					}
					3 -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER_HORIZONTAL
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(h1, h1)
						daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_bao_deng_gif, 0)
					}
					4 -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(h1, h1)
						if (info.name.isNullOrEmpty().not()) {
							try {
								// The drawable name comes from info.name; getIdentifier returns 0
								// when no drawable has that name.
								val resourceId = view.resources.getIdentifier(info.name, "drawable", mContext.packageName)
								daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(resourceId, 0)
							} catch (e: Exception) {
								LogUtils.exception(mTAG, "发生异常", e.message)
								e.printStackTrace()
							}
						}
					}
					else -> {
						daoju_tip_gif_img_fangzhu_layout.gravity = Gravity.CENTER
						daoju_tip_gif_img_fangzhu.viewSetLayoutParamsWh(w1, w1)
						daoju_tip_gif_img_fangzhu.setImageURLGifLoopCount(R.drawable.dao_ju_icon_dj_cai_quan_gif, 0)
					}
				}

				/**
				 * 延迟执行gif动画结束
				 */
				if (info.executorObjInstanceDaojuFangzhu == null) {
					info.executorObjInstanceDaojuFangzhu = ExecutorObjInstance()
				}
				// The timer instance lives on info, so a later refresh for the same person reuses
				// it; the callback below sets it back to null, so the next show creates a fresh
				// one.
				info.executorObjInstanceDaojuFangzhu?.delayInvoke(mContext as Activity, 3500, object : ExecutorObj.DelayCallBack {
					override fun callBack() {
						// Safe calls are used because the view may no longer be available when the
						// delay fires.
						if (daoju_tip_gif_img_fangzhu?.drawable is GifDrawable) {
							(daoju_tip_gif_img_fangzhu?.drawable as? GifDrawable)?.stop()
						}
						info.executorObjInstanceDaojuFangzhu = null
						info.isShowDaojuGif = 0

						// isShowDaojuGif was just set to 0, so this always hides the view.
						daoju_tip_gif_img_fangzhu?.visibility = if (info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
					}
				}, 2000, DaojuFangzhuCallBack(w1, this, info))

			}
		} else {
			// When the flag is 0, the pending hide is cancelled and any running gif is stopped.
			info.executorObjInstanceDaojuFangzhu?.destroy()
			if (daoju_tip_gif_img_fangzhu.drawable is GifDrawable) {
				(daoju_tip_gif_img_fangzhu.drawable as GifDrawable).stop()
			}
		}
	}


	/**
	 * 使用道具 请求互动道具
	 */
	internal fun requestHudongDaoju(info: KindInfoBean) {
		if (isHasShangmai == 0) {
			(mContext as Activity).showToastCenterText("请先上麦")
			return
		}
		// This blocks a second request while one is marked in progress. The flag is set before the
		// request is sent.
		if (isRequestDaojuHudong) {
			return
		}
		isRequestDaojuHudong = true


		val body = BaseRequestBody.ChatRoomInfo()
		body.chatRoomId = mChatRoomId.toString()
		body.gameType = info.type.toString()
		body.name = info.content

		MyLogUtils.requestUrl(mTAG, "使用道具", "app/api/chatRoom/playInteractGame/v1_0_0")
		MyLogUtils.requestParams(mTAG, "使用道具", body)

		BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.daojuHudong(body), mContext, this, RequestHudongDaojuObserver(this, "使用道具", mContext))

	}


	private fun requestWeiguanData(data: JPushBean) {
		mView

		weiguan_tip_layout.visibility = View.VISIBLE
		weiguan_tip_text.text = data.content

		weiguan_tip_img.setOnClickListener {
			if (AppUtil.isFastClick()) {
				return@setOnClickListener
			}
			// A positive id in details wins; otherwise the top-level string is parsed, e.g.
			// details.familyId 0 with familyId "12" gives 12. toInt throws on non-numeric text.
			val familyId = if (data.details.familyId > 0) data.details.familyId else data.familyId.toInt()
			val chatRoomId = if (data.details.chatRoomId > 0) data.details.chatRoomId else data.chatRoomId.toInt()
			val statusRoom = data.details.chatRoomType

			// A family room takes precedence over the room type. Types 1 and unknown types open
			// with 102, 2 with 104 and 5 with 101.
			if (familyId != 0) {
				ChatRoomActivity.newInstance(mContext, familyId, 103)
			} else {
				when (statusRoom) {
					1 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
					}
					2 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 104)
					}
					5 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 101)
					}
					else -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
					}
				}
			}
		}




		// The tip hides itself after 15000 on the shared timer instance. The multiplier tip uses
		// 10000.
		executorObjInstanceWeiguan?.delayInvoke(mContext as Activity, 15000, object : ExecutorObj.DelayCallBack {
			override fun callBack() {
				weiguan_tip_layout.visibility = View.GONE
			}
		})
	}

	private fun requestShenmaoBeishuData(data: JPushBean) {
		mView
		shenmao_content_tip_layout.visibility = View.VISIBLE
		beishu_tip_text.text = "x" + AppUtil.formatPrice(data.details.hitTargetMultiple) + "倍"
		shenmao_content_tip_text.text = AppUtil.putStrSearch(mContext, data.details.sendUserInfo.nickname, data.content, R.color.color_f4c767)
		// The already highlighted text is passed back in, so both the nickname and the diamond
		// amount are highlighted.
		shenmao_content_tip_text.text = AppUtil.putStrSearch(mContext, AppUtil.formatPrice(data.details.hitTargetMasonry) + "钻石", shenmao_content_tip_text.text, R.color.color_f4c767)


		executorObjInstanceShenmaoContent?.delayInvoke(mContext as Activity, 10000, object : ExecutorObj.DelayCallBack {
			override fun callBack() {
				shenmao_content_tip_layout.visibility = View.GONE
			}
		})
	}

	private fun requestQianghongbaoData(data: JPushBean) {
		mView
		qianghb_tip_layout.visibility = View.VISIBLE
		qianghb_tip_text.text = data.content

		qianghb_tip_img.setOnClickListener {
			if (AppUtil.isFastClick()) {
				return@setOnClickListener
			}
			val familyId = if (data.details.familyId > 0) data.details.familyId else data.familyId.toInt()
			val chatRoomId = if (data.details.chatRoomId > 0) data.details.chatRoomId else data.chatRoomId.toInt()
			val statusRoom = data.details.chatRoomType

			if (familyId != 0) {
				ChatRoomActivity.newInstance(mContext, familyId, 103)
			} else {
				when (statusRoom) {
					1 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
					}
					2 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 104)
					}
					5 -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 101)
					}
					else -> {
						ChatRoomActivity.newInstance(mContext, chatRoomId, 102)
					}
				}
			}
		}




		executorObjInstanceQianghongbao?.delayInvoke(mContext as Activity, 15000, object : ExecutorObj.DelayCallBack {
			override fun callBack() {
				qianghb_tip_layout.visibility = View.GONE
			}
		})
	}


	/**
	 * 获取家族等级
	 */
	private fun requestJiazuDengjiInfo() {
		MyLogUtils.requestUrl(mTAG, "家族等级", "app/api/family/getFamilyLev/v1_0_0")
		MyLogUtils.requestParams(mTAG, "家族等级", "familyId = $objectId")

		BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jiazuDengJiInfo(objectId.toString()), mContext, this, RequestJiazuDengjiObserver(this, "家族等级", mContext))
	}

	companion object {
		/**
		 * The keys "entryType" and "objectId" must match whatever reads these arguments.
		 */
		fun newInstance(objectId: Int, entryType: Int): ChatRoomFragment {
			val fragment = ChatRoomFragment()
			val bundle = Bundle()
			bundle.putInt("entryType", entryType)
			bundle.putInt("objectId", objectId)
			fragment.arguments = bundle
			return fragment
		}
	}
}
