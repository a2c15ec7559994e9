/*
 * Shows one member's avatar, name, sex and age badge and role icon, with a delete button and a
 * button that sets or clears the vice role. newInstance passes the person as a sticky
 * UserInfoBaishiEvent and passes the flags through the fragment arguments. onCreate reads those
 * flags, and the sticky subscriber eventInfo stores the person in info. initView then builds the
 * views from info and the flags. If info is still null when initView runs, the person views keep
 * their layout defaults. Delete and role clicks report ENTRY_TYPE_DELETE or
 * ENTRY_TYPE_SHEZHI_SHENFEN to mOnDismissListener and then dismiss.
 */
package prilenix.hzy.wukong.mine

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MySVGAImageView
import hzy.app.networklibrary.view.SexView
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2

class JiazuGuanliDialogFragment : MyBaseDialog2() {

    companion object {

        //删除
        const val ENTRY_TYPE_DELETE = 0

        //设置身份
        const val ENTRY_TYPE_SHEZHI_SHENFEN = 1

        /**
         * A null info posts nothing, so the last sticky UserInfoBaishiEvent stays stored as it
         * was. Only the two booleans travel in the Bundle; the person goes through the event bus.
         */
        fun newInstance(info: PersonInfoBean?, isFromOwner: Boolean, isCancel: Boolean = true): JiazuGuanliDialogFragment {
            if (info != null) {
                val event_s = UserInfoBaishiEvent()
                event_s.info = info
                EventBusUtil.postSticky(event_s)
            }
            val fragment = JiazuGuanliDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putBoolean("isFromOwner", isFromOwner)
            fragment.arguments = bundle
            return fragment
        }
    }


    private var info: PersonInfoBean? = null

    private var isFromOwner = false

    private var isCancel = true


    class UserInfoBaishiEvent {
        var info: PersonInfoBean? = null
    }

    /**
     * getBoolean returns false for a missing key, so arguments without "isCancel" turn the default
     * true into false. The field keeps true only when arguments is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            isCancel = getBoolean("isCancel")
            isFromOwner = getBoolean("isFromOwner")
        }
    }

    /**
     * Runs on the main thread and overwrites info with event.info, which may itself be null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UserInfoBaishiEvent) {
        this@JiazuGuanliDialogFragment.info = event.info
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_jiazu_guanli
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true consumes the back key, so when isCancel is false the back key does not
        // close the dialog. All other keys return false and pass through.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener !isCancel
            }
            false
        }

        // A local val lets the null checks inside run treat info as non-null, which a mutable
        // property would not allow.
        val info = info

        info?.run {
            mView.findViewById<CircleImageView>(R.id.image_view).run {
                this.setCircleImageUrl(headIcon)
            }
            // A non-null avatarFrameInfo only makes the frame view visible. When it is null,
            // stopAnimation(true) runs before the view is made invisible.
            if (info.avatarFrameInfo != null) {
                mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).run {
                    visibility = View.VISIBLE
                }
            } else {
                mView.findViewById<MySVGAImageView>(R.id.header_icon_img_txk_person).run {
                    stopAnimation(true)
                    visibility = View.INVISIBLE
                }
            }
            mView.findViewById<TextViewApp>(R.id.name_text).run {
                this.setText(nickname)
            }
            // This visibility is provisional. The sex check below sets it again in every case.
            if (info.isUseYrw != 0) {
                mView.findViewById<SexView>(R.id.id_sex_view).run {
                    this.setVisibility(View.GONE)
                }
            } else {
                mView.findViewById<SexView>(R.id.id_sex_view).run {
                    this.setVisibility(View.VISIBLE)
                }

            }
            // This check runs after the isUseYrw one: any sex other than -1 shows the sex view
            // again unless isUseYrw is non-zero.
            if (info.sex == -1 || info.isUseYrw != 0) {
                mView.findViewById<SexView>(R.id.id_sex_view).run {
                    this.setVisibility(View.GONE)
                }
            } else {
                mView.findViewById<SexView>(R.id.id_sex_view).run {
                    this.setVisibility(View.VISIBLE)
                    // sex 1 shows the girl badge. Any other value except -1 (for example 0 or 2)
                    // shows the boy badge. Both badges show the age as text.
                    if (info.sex == 1) {
                        mView.findViewById<SexView>(R.id.id_sex_view).run {
                            this.setGirlSex(info.age.toString())
                        }
                    } else {
                        mView.findViewById<SexView>(R.id.id_sex_view).run {
                            this.setBoySex(info.age.toString())
                        }
                    }
                }
            }
            // When both isShaikh and isVice are non-zero, the isShaikh branch wins and the leader
            // icon is shown.
            if (info.isShaikh == 0 && info.isVice == 0) {
                mView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).run {
                    this.setVisibility(View.GONE)
                }
            } else {
                mView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).run {
                    this.setVisibility(View.VISIBLE)
                }
                if (info.isShaikh != 0) {
                    mView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).run {
                        this.setImageResource(R.drawable.zuzhang_icon_s1)
                    }
                } else {
                    mView.findViewById<ImageView>(R.id.zuzhang_shenfen_tip_img).run {
                        this.setImageResource(R.drawable.fuzu_icon_s1)
                    }
                }
            }

            //设置按钮显示
            mView.findViewById<TextViewApp>(R.id.shezhi_fuzu_text).visibility = if (this@JiazuGuanliDialogFragment.isFromOwner) View.VISIBLE else View.GONE
            // The label shows the current state. Vice members get the red "cancel" style, others
            // the white "set" style. The click sends ENTRY_TYPE_SHEZHI_SHENFEN in both cases, so
            // the listener must decide whether to set or clear the role.
            if (info.isVice != 0) {
                //是副族身份
                mView.findViewById<TextViewApp>(R.id.shezhi_fuzu_text).run {
                    this.setText("取消副族身份")
                    this.setTextColor(Color.parseColor("#FF4152"))
                    this.setBackgroundResource(R.drawable.shape_ffe3e5_r26)
                }
            } else {
                //不是副族身份
                mView.findViewById<TextViewApp>(R.id.shezhi_fuzu_text).run {
                    this.setText("设为副族身份")
                    this.setTextColor(mView.resources.getColor(R.color.white))
                    this.setBackgroundResource(R.drawable.btn_bg_r_1000)
                }
            }

        }

        // This label is set outside info?.run, so the delete button has its text even when info is
        // null.
        mView.findViewById<TextViewApp>(R.id.shanchu_text).run {
            this.setText("删除成员")

        }

        mView.findViewById<TextViewApp>(R.id.cancel_text).run {
            this.setOnClickListener {
                // isFastClick drops a click that comes too soon after the last one, so a double
                // tap does not dismiss twice.
                if (AppUtil.isFastClick()) return@setOnClickListener
                dismiss()
            }
        }

        mView.findViewById<ImageView>(R.id.iv_cancel).run {
            this.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                dismiss()
            }
        }

        //删除
        mView.findViewById<TextViewApp>(R.id.shanchu_text).run {
            this.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener

                // The listener is told before dismiss. With no listener, the click only closes the
                // dialog.
                mOnDismissListener?.run {
                    onConfirmClick(ENTRY_TYPE_DELETE)
                }

                dismiss()
            }
        }

        //设置副族身份
        mView.findViewById<TextViewApp>(R.id.shezhi_fuzu_text).run {
            this.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener

                // As with delete, dismiss runs whether or not mOnDismissListener is set.
                mOnDismissListener?.run {
                    onConfirmClick(ENTRY_TYPE_SHEZHI_SHENFEN)
                }

                dismiss()
            }
        }

    }


}
