/*
 * Describes one typed entry from the server. It holds ids, a type code and name, a sub-type with a
 * numeric amount and a name, a creation time, a status code, and typeDetailList of DaojuBean
 * items. It also carries isShowBtn, a display flag that starts as true. Gson decodes the outer
 * fields by their own names and the DaojuBean fields through @SerializedName remaps. A
 * three-argument constructor builds a bare entry from id, typeName and the flag, leaving
 * everything else at defaults.
 */
package hzy.app.networklibrary.basbean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActiveNewYearDaojuListBean extends BaseDataBean {

    private int id;
    private int mainId;
    private int type;
    private String typeName;
    private int sonType;
    /**
     * sonNumber is a double, so fractional amounts survive decoding. toString prints it with a
     * decimal point; for example, 5 shows as 5.0.
     */
    private double sonNumber;
    private String sonName;
    private String createTime;
    private int status;
    /**
     * This starts as true. The no-arg constructor leaves it that way, and Gson uses a no-arg
     * constructor when one exists, so the flag stays true unless the JSON has an isShowBtn key.
     */
    private boolean isShowBtn=true;
    private ArrayList<DaojuBean> typeDetailList;

    public ActiveNewYearDaojuListBean(int id, int mainId, int type, String typeName, int sonType, double sonNumber, String sonName, String createTime, int status, boolean isShowBtn, ArrayList<DaojuBean> typeDetailList) {
        this.id = id;
        this.mainId = mainId;
        this.type = type;
        this.typeName = typeName;
        this.sonType = sonType;
        this.sonNumber = sonNumber;
        this.sonName = sonName;
        this.createTime = createTime;
        this.status = status;
        this.isShowBtn = isShowBtn;
        this.typeDetailList = typeDetailList;
    }

    /**
     * Builds an entry with only id, typeName and the flag set. mainId, type, sonType, status and
     * sonNumber stay 0, and the other references stay null, so typeDetailList must be
     * null-checked.
     */
    public ActiveNewYearDaojuListBean(int id, String typeName,boolean isShowBtn) {
        this.id = id;
        this.typeName = typeName;
        this.isShowBtn = isShowBtn;
    }

    public ActiveNewYearDaojuListBean() {
        super();
    }

    @Override
    public String toString() {
        return "ActiveNewYearDaojuListBean{" +
                "id = " + id +
                ", mainId = " + mainId +
                ", type = " + type +
                ", typeName = " + typeName +
                ", sonType = " + sonType +
                ", sonNumber = " + sonNumber +
                ", sonName = " + sonName +
                ", createTime = " + createTime +
                ", status = " + status +
                ", isShowBtn = " + isShowBtn +
                ", typeDetailList = " + typeDetailList +
                "}";
    }


    /**
     * An item inside typeDetailList. It does not extend BaseDataBean, so it has no ban or
     * selection fields.
     */
    public static class DaojuBean{
        /**
         * The JSON amount is stored as a String in count, so numeric use needs parsing.
         */
        @SerializedName("amount")
        private String count;
        /**
         * The display text comes from remark, goodsId supplies the int id, and iconUrl supplies
         * the image.
         */
        @SerializedName("remark")
        private String name;
        @SerializedName("goodsId")
        private int id;
        /**
         * days uses its own name as the key and is 0 when absent.
         */
        private int days;
        @SerializedName("iconUrl")
        private String icon;

        public DaojuBean(String count, String name, int id, int days, String icon) {
            this.count = count;
            this.name = name;
            this.id = id;
            this.days = days;
            this.icon = icon;
        }

        public DaojuBean() {
            super();
        }

        @Override
        public String toString() {
            return "DaojuBean{" +
                    "count = " + count +
                    ", name = " + name +
                    ", id = " + id +
                    ", days = " + days +
                    ", icon = " + icon +
                    "}";
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSonType() {
        return sonType;
    }

    public void setSonType(int sonType) {
        this.sonType = sonType;
    }

    public double getSonNumber() {
        return sonNumber;
    }

    public void setSonNumber(double sonNumber) {
        this.sonNumber = sonNumber;
    }

    public String getSonName() {
        return sonName;
    }

    public void setSonName(String sonName) {
        this.sonName = sonName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isIsShowBtn() {
        return isShowBtn;
    }

    public void setIsShowBtn(boolean isShowBtn) {
        this.isShowBtn = isShowBtn;
    }

    public ArrayList<DaojuBean> getTypeDetailList() {
        return typeDetailList;
    }

    public void setTypeDetailList(ArrayList<DaojuBean> typeDetailList) {
        this.typeDetailList = typeDetailList;
    }
}
