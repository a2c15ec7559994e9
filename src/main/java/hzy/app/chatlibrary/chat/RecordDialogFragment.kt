/*
 * Shows a dialog that holds an AudioRecorderLayout and turns a finished recording into a
 * RecordEvent on the default EventBus. initView attaches an AudioRecorderListener to the layout.
 * That listener holds the dialog only weakly, so the layout's callback does not keep a dismissed
 * dialog reachable. When recording ends, it posts the file path, the whole seconds and a tag for
 * the hosting activity, then dismisses the dialog.
 */
package hzy.app.chatlibrary.chat

import android.os.Bundle
import android.view.View
import hzy.app.chatlibrary.R
import hzy.app.chatlibrary.record.AudioRecorderLayout
import hzy.app.networklibrary.dialog.MyBaseDialog222
import hzy.app.networklibrary.util.LogUtil
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/** 录音 - 弹窗 */
class RecordDialogFragment : MyBaseDialog222() {

    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.chat_fragment_record_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            type = getInt("type")
        }
    }

    companion object {

        /**
         * The type argument is always 0 here, and onCreate reads it back into type.
         */
        fun newInstance(): RecordDialogFragment {
            val fragment = RecordDialogFragment()
            val args = Bundle()
            args.putInt("type", 0)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mView: View) {
        view!!.findViewById<AudioRecorderLayout>(R.id.record_layout).apply {
            setAudioRecorderFinishListener(AudioRecorderListener(this@RecordDialogFragment))
        }
    }

    class RecordEvent {
        /**
         * An empty string means the recorder reported a null path.
         */
        var audioFilePath: String = ""
        var audioSeconds: Int = 0

        //当前聊天界面的事件
        var eventType: String = ""
    }

    class AudioRecorderListener(recordDialogFragment: RecordDialogFragment) :
        AudioRecorderLayout.AudioRecorderFinishListener {
        private val weakReference = WeakReference<RecordDialogFragment>(recordDialogFragment)
        override fun onFinishRecorder(audioSeconds: Float, audioFilePath: String?) {
            // toInt truncates toward zero, so a 3.9 s recording is reported as 3 seconds.
            val seconds: Int = audioSeconds.toInt()
            LogUtil.show(
                "===============录音完成====" + audioSeconds + "========" + seconds + "=======" + audioFilePath,
                "record"
            )

            // If the dialog has already been garbage-collected, nothing is posted and nothing is
            // dismissed.
            weakReference.get()?.apply {
                var event = RecordEvent()
                event?.audioFilePath = audioFilePath ?: ""
                event?.audioSeconds = seconds
                // Tags the event with the hosting activity's hash code as a string, so receivers can
                // tell which screen recorded it.
                event?.eventType = mActivity.hashCode().toString()
                // post delivers to the subscribers registered at that moment. It is not sticky, so
                // a receiver that registers later will not see this event.
                EventBus.getDefault().post(event)
                dismiss()
            }
        }
    }
}
