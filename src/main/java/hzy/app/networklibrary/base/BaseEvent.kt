/*
 * An open, empty base class that other classes can extend; it declares no members.
 */
package hzy.app.networklibrary.base

open class BaseEvent
