/*
 * Models a response made of the same header type as ActiveActivityBean and a list of typed groups.
 * Each group holds entries of a server-wide value and a personal value, both kept as strings.
 * There are getters only, so the content is filled in from outside.
 */
package hzy.app.networklibrary.basbean;

import java.util.List;

public class ActiveNewYearBean extends BaseDataBean {

    /**
     * Reuses ActiveActivityBean.MainDTO, so both responses read their content and rule text the
     * same way.
     */
    private ActiveActivityBean.MainDTO main;
    private List<ListBO> list;

    public ActiveActivityBean.MainDTO getMain() {
        return main;
    }

    public List<ListBO> getList() {
        return list;
    }

    /**
     * Groups ArrayBO entries under an int type; array stays null unless filled in, so check before
     * iterating.
     */
    public static class ListBO {
        private int type;
        private List<ArrayBO> array;

        public int getType() {
            return type;
        }

        public List<ArrayBO> getArray() {
            return array;
        }
    }

    public static class ArrayBO {
        /**
         * Both values are strings, so numeric comparison or arithmetic needs parsing first.
         */
        private String valueOfFortune;//全服值
        private String userValueOfFortune;//个人值

        public String getValueOfFortune() {
            return valueOfFortune;
        }

        public String getUserValueOfFortune() {
            return userValueOfFortune;
        }
    }
}
