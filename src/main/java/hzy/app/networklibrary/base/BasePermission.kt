/*
 * All four methods have empty default bodies, so an implementer overrides only the outcomes it
 * handles.
 */
package hzy.app.networklibrary.base

/**
 * 权限申请回调
 */
interface BasePermission {
    fun grantPermission(name: String) {}

    fun deniedAskPermission(name: String) {}

    fun deniedNoAskPermission(name: String) {}

    /**
     * 授权通过后调用
     */
    fun superPermission() {}
}
