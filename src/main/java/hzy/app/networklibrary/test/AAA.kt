/*
 * Declares an empty class with no state or behavior.
 */
package hzy.app.networklibrary.test

class AAA{

}
