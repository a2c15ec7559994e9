/*
 * Models an activity response: a header object holding activity content and rule text, and a list
 * of entries. There are getters only, so the values are filled in from outside this class.
 */
package hzy.app.networklibrary.basbean;

import java.util.List;

public class ActiveActivityBean extends BaseDataBean {

    private MainDTO main;
    private List<ListDTO> list;

    public MainDTO getMain() {
        return main;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class MainDTO {
        private String activityContent;//活动时间
        private String activityRule;

        public String getActivityContent() {
            return activityContent;
        }

        public String getActivityRule() {
            return activityRule;
        }
    }

    /**
     * An empty subclass: the entries keep every field of ActiveInfoBean.ListBean but get a type of
     * their own.
     */
    public static class ListDTO extends ActiveInfoBean.ListBean {
    }
}
