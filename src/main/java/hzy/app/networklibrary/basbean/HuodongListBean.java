package hzy.app.networklibrary.basbean;

/**
 * An entry of the activity list: the same JSON as the activity popup, see HuodongDialogInfoBean.
 */
public class HuodongListBean extends HuodongDialogInfoBean {
}
