/*
 * Declares a top-level main with an empty body, so running it does nothing.
 */
package prilenix.hzy.wukong.util

fun main(){
}
