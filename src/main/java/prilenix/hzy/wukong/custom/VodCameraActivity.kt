/*
 * Shows a full-screen camera screen that takes a photo or records a video through a JCameraView,
 * posts the result on the default EventBus and then closes. Callers start it through newInstance,
 * which asks for camera, storage and audio permissions and launches the activity with "type" and
 * "duration" extras only once they are granted. onCreate reads those extras and sets up the view's
 * save folder, quality, length limit, features, tip text and listeners. onResume and onPause pass
 * through to the view, and AppManager tracks the activity from creation until it pauses while
 * finishing.
 */
package prilenix.hzy.wukong.custom

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Environment

import androidx.appcompat.app.AppCompatActivity

import hzy.app.chatlibrary.camera.JCameraView
import hzy.app.chatlibrary.camera.listener.ClickListener
import hzy.app.chatlibrary.camera.listener.JCameraListener
import hzy.app.networklibrary.basbean.TakePhotoEvent
import hzy.app.networklibrary.basbean.VideoEventBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.ImageDownloadUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil

import java.io.File

import kotlinx.android.synthetic.main.custom_video_activity_vod_camera.*

import org.greenrobot.eventbus.EventBus

import prilenix.hzy.wukong.R
import prilenix.hzy.wukong.util.ModuleUtil

class VodCameraActivity : AppCompatActivity() {


    private val mContext: Context by lazy {
        this
    }
    /**
     * Capture mode, replaced from the intent in onCreate: 257 is photo only, 258 is video only and
     * 259 allows both.
     */
    private var type = 259
    /**
     * Recording limit in milliseconds; with the 15000 default, onCreate hands 16000 to the view
     * after adding one second.
     */
    private var duration = 1000 * 15

    companion object {


        /**
         * 录制视频
         * @param activity      Activity
         * @param type          257 仅拍照，258 仅录像，259 拍照和录像
         * @param duration      录制时长，单位毫秒
         */
        fun newInstance(
                activity: BaseActivity,
                type: Int = 259,
                duration: Int = 1000 * 15
        ) {

            // The activity starts only from grantPermission; both denial callbacks show the same
            // explanation dialog and open nothing.
            ModuleUtil.requestPermissions(activity, object : BasePermission {
                override fun grantPermission(name: String) {

                    activity.startActivity(
                            Intent(activity, VodCameraActivity::class.java)
                                    .putExtra("type", type)
                                    .putExtra("duration", duration)
                    )
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                            activity,
                            activity.getString(R.string.duxie_camera_luyin_quxian_jujue_tip_text)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                            activity,
                            activity.getString(R.string.duxie_camera_luyin_quxian_jujue_tip_text)
                    )
                }
            }, "拍摄图片或视频，需要访问 \"相机权限和手机存储权限\"",
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.RECORD_AUDIO"
            )
        }
    }

    /**
     * 获取本地视频时长
     * @param videoPath String 视频绝对路径
     * @return Int 视频时长毫秒
     */
    fun getLocalVideoDuration(videoPath: String): Int {
        // Stays 0 when the file cannot be read or its duration cannot be parsed, because the catch
        // swallows the error.
        var duration = 0
        val mmr = MediaMetadataRetriever()
        try {
            //通过文件路径获取
            mmr.setDataSource(videoPath)
            val metadata = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing or non-numeric duration value throws here, so the method returns 0.
            duration = metadata.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success and on failure, so the retriever is released either way.
            mmr.release()
        }
        return duration
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getIntExtra("type", 259)
        // The current field value is the fallback, so a missing extra keeps 15000.
        duration = intent.getIntExtra("duration", duration)
        // Adds one second to the requested length, so a 10000 ms request reaches setDuration as
        // 11000.
        duration += 1000
        AppManager.addActivity(this)
        setContentView(R.layout.custom_video_activity_vod_camera)
        // Recorded videos go to DCIM/CAMERA under the external storage root.
        cameraView.setSaveVideoPath(
                Environment.getExternalStorageDirectory().absolutePath + File.separator
                        + Environment.DIRECTORY_DCIM
                        + "/CAMERA"
        )
        cameraView.setMediaQuality(2000000)
        cameraView.setDuration(duration)
        // 257 仅拍照，258 仅录像，259 拍照和录像
        when(type){
            257 ->{
                cameraView.setFeatures(257)
                cameraView.setTip("轻触拍照")
            }
            258 ->{
                cameraView.setFeatures(258)
                cameraView.setTip("长按摄像")
            }
            259 ->{
                cameraView.setFeatures(259)
                cameraView.setTip("轻触拍照，长按摄像")
            }
        }
        cameraView.setJCameraLisenter(object : JCameraListener {
            override fun recordSuccess(url: String?, firstFrame: Bitmap?) {
                //获取视频路径
                LogUtil.show("===视频=====url:" + url + "===firstFrame:" + firstFrame, "camera")
                // If either the path or the first frame is null, nothing is posted and the screen
                // stays open.
                if (url != null && firstFrame != null) {
                    val duration1 = getLocalVideoDuration(url)
                    val bean = VideoEventBean()
                    bean.duration = duration1
                    bean.path = url
                    LogUtil.show("getLocalVideoDuration======duration:$duration1===url:$url", "camera")
                    // Subscribers receive the file path together with the duration read back from
                    // the file, in milliseconds.
                    EventBus.getDefault().post(bean)
                    finish()
                }
            }

            override fun captureSuccess(bitmap: Bitmap?) {
                LogUtil.show("============拍照", "camera")
                //获取图片bitmap
                if(bitmap!=null){
                    // Writes the bitmap through ImageDownloadUtil, and the returned value is what
                    // subscribers receive as the path.
                    val pictrue = ImageDownloadUtil.saveImageToGallery(mContext, bitmap)
                    LogUtil.show("============thumb:$pictrue", "camera")
                    val bean = TakePhotoEvent()
                    bean.path = pictrue
                    EventBus.getDefault().post(bean)
                    finish()
                }
            }
        })
        // The left button closes the screen without posting any event.
        cameraView.setLeftClickListener {
            LogUtil.show("============左边按钮", "camera")
            finish()
        }
    }

    override fun onStart() {
        super.onStart()


        //隐藏顶部系统信息状态栏
        AppUtilJava.setFullScreen(this)

    }

    override fun onResume() {
        super.onResume()
        cameraView.onResume()
    }

    override fun onPause() {
        super.onPause()
        cameraView.onPause()
        // A pause that is not a finish, such as moving to the background, keeps the activity
        // registered with AppManager.
        if (isFinishing) {
            AppManager.clearCurrentActivity(this)
        }
    }
}
