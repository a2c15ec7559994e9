/*
 * An empty class with no members; only the type itself can carry meaning.
 */
package hzy.app.networklibrary.basbean;

public class RefreshListEvent {
}
