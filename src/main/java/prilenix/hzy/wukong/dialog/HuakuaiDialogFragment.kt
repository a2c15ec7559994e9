/*
 * Runs a slide-to-fit puzzle check inside a dialog. Dragging either SeekBar moves the piece in
 * HuakuaiView by the bar's progress multiplied by getAverageDistance(max). Releasing a bar calls
 * testPuzzle, which reports back through the puzzle listener. On success, mOnDismissListener is
 * told to confirm and the dialog closes. On failure, both bars go back to zero and the view is
 * reset for another try. The isCancel argument decides whether an outside touch or the back key
 * can close it.
 */
package prilenix.hzy.wukong.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar

import hzy.app.networklibrary.util.AppUtil

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.dialog.base.MyBaseDialog2
import prilenix.hzy.wukong.login.HuakuaiView

class HuakuaiDialogFragment : MyBaseDialog2() {

    companion object {

        /**
         * @param isCancel    触摸取消（默true）
         */
        fun newInstance(isCancel: Boolean = true): HuakuaiDialogFragment =
            HuakuaiDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isCancel", isCancel)
                }
            }

    }

    /**
     * Stays true when there are no arguments; newInstance always writes the key, so a bundle built
     * there sets it explicitly.
     */
    private var isCancel: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            isCancel = it.getBoolean("isCancel")
        }
    }

    override fun getLayoutId(): Int = R.layout.login_fragment_dialog_huakuai

    override fun initView(mView: View) {

        dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true consumes the key, so when isCancel is false the back key is swallowed;
        // otherwise false lets the dialog handle back as usual.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && !isCancel
        }

        mView.findViewById<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The distance scales linearly with progress: at progress 40 the piece moves 40 times
            // the value getAverageDistance returns for this bar's max, and at 0 it returns to the
            // start.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mView.findViewById<HuakuaiView>(R.id.huakuaiView)
                    .setUnitMoveDistance(
                        mView.findViewById<HuakuaiView>(R.id.huakuaiView).getAverageDistance(
                            mView.findViewById<SeekBar>(R.id.seek_bar).max
                        ) * progress
                    )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // The check runs only when the finger lifts, not on every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mView.findViewById<HuakuaiView>(R.id.huakuaiView)
                    .testPuzzle()
            }
        })

        // This bar mirrors the first, but it scales by its own max, so either bar can drive the
        // piece.
        mView.findViewById<SeekBar>(R.id.seek_bar_temp).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mView.findViewById<HuakuaiView>(R.id.huakuaiView)
                    .setUnitMoveDistance(
                        mView.findViewById<HuakuaiView>(R.id.huakuaiView).getAverageDistance(
                            mView.findViewById<SeekBar>(R.id.seek_bar_temp).max
                        ) * progress
                    )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mView.findViewById<HuakuaiView>(R.id.huakuaiView)
                    .testPuzzle()
            }
        })

        mView.findViewById<HuakuaiView>(R.id.huakuaiView).setPuzzleListener(object : HuakuaiView.onPuzzleListener {
            override fun onSuccess() {
                // The listener is notified before dismiss, so its callback runs while the dialog
                // is still showing.
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }

            override fun onFail() {
                // Setting progress to 0 fires onProgressChanged with progress 0, which moves the
                // piece back to the start before the shade and reset are applied.
                mView.findViewById<SeekBar>(R.id.seek_bar).progress = 0
                mView.findViewById<SeekBar>(R.id.seek_bar_temp).progress = 0
                mView.findViewById<HuakuaiView>(R.id.huakuaiView).setIsDrawShade(true)
                mView.findViewById<HuakuaiView>(R.id.huakuaiView).reSet()
            }
        })

        mView.findViewById<ImageButton>(R.id.close_img)
            .setOnClickListener {

                // Extra taps that land too soon after a previous one are dropped, so dismiss is
                // not called twice.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }

                dismiss()
            }
    }


}
