/*
 * Declares an empty class with no members, supertype or annotations.
 */
package hzy.app.networklibrary.util.image

class MyAppGlideModule
