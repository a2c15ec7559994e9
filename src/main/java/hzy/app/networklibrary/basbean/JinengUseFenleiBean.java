/*
 * Adds nothing to BaseDataBean: it declares no fields, methods or constructors of its own.
 */
package hzy.app.networklibrary.basbean;

public class JinengUseFenleiBean extends BaseDataBean {
}
