/*
 * Subtype of BaseDataBean that adds no fields or methods of its own.
 */
package hzy.app.networklibrary.basbean;

public class LocationInfoBean extends BaseDataBean {
}
