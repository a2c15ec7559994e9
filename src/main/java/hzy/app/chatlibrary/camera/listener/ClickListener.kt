package hzy.app.chatlibrary.camera.listener

fun interface ClickListener {
    fun onClick()
}
