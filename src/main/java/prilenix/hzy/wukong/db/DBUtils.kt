/*
 * Declares an empty singleton object with no members.
 */
package prilenix.hzy.wukong.db

object DBUtils {
}
