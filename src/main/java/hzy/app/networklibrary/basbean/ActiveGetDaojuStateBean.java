/*
 * Adds nothing, so decoding fills only the fields inherited from BaseDataBean.
 */
package hzy.app.networklibrary.basbean;

public class ActiveGetDaojuStateBean extends BaseDataBean {
}
