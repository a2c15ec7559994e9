/*
 * Models a couple-related category entry. It holds a name, an int enabled flag, a boolean no-info
 * flag, an int replenish type and a nested LoveCpInfo describing the other person and its display
 * flag. Every field has a plain getter and setter with no checks. loveCpInfo stays null until set,
 * so read noLoveInfo or test for null before using it.
 */
package hzy.app.networklibrary.basbean;

public class CpCateInfoBean extends BaseDataBean {
    private String name;
    /**
     * The enabled flag is an int rather than a boolean, so callers compare it to numbers.
     */
    private int isEnabled;
    /**
     * A boolean whose getter is getNoLoveInfo rather than the is-form used for isShow below.
     */
    private boolean noLoveInfo;
    private int replenishType;
    /**
     * Null until set; nothing here ties it to noLoveInfo, so both can disagree.
     */
    private LoveCpInfo loveCpInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getNoLoveInfo() {
        return noLoveInfo;
    }

    public void setNoLoveInfo(boolean noLoveInfo) {
        this.noLoveInfo = noLoveInfo;
    }

    public int getReplenishType() {
        return replenishType;
    }

    public void setReplenishType(int replenishType) {
        this.replenishType = replenishType;
    }

    public LoveCpInfo getLoveCpInfo() {
        return loveCpInfo;
    }

    public void setLoveCpInfo(LoveCpInfo loveCpInfo) {
        this.loveCpInfo = loveCpInfo;
    }

    public static class LoveCpInfo {
        /**
         * The target id is a String here, while user ids elsewhere in these beans are ints, so
         * comparisons need the same type on both sides.
         */
        private String toId;
        private String toName;
        private String toHead;
        private int type;
        /**
         * The getter and setter drop the "is" prefix into isShow() and setShow().
         */
        private boolean isShow;

        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public String getToName() {
            return toName;
        }

        public void setToName(String toName) {
            this.toName = toName;
        }

        public String getToHead() {
            return toHead;
        }

        public void setToHead(String toHead) {
            this.toHead = toHead;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean isShow) {
            this.isShow = isShow;
        }
    }
}
