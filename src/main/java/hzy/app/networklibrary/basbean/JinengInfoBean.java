/*
 * Describes a skill and its grade data as Gson fills it from JSON, using field names directly as
 * keys because nothing is annotated. The class nests itself: currentSkillGradeInfo and
 * nextSkillGradeInfo hold grade snapshots of the same shape. Their getters create an empty
 * instance on first access when the server omitted them, so callers can chain calls without null
 * checks. All other members only store and return values.
 */
package hzy.app.networklibrary.basbean;

/*

    技能信息

 */
public class JinengInfoBean extends BaseDataBean {

    private String gradeName;
    private int grade;
    private String icoUrlMp4;
    private int gradeSize;
    private int rockValue;
    /**
     * addTargetEvilValue, kickOutTargetMinutes and addTargetCharmValue are ints, so missing keys
     * read as 0 rather than null.
     */
    private int addTargetEvilValue;
    private int kickOutTargetMinutes;
    private int addTargetCharmValue;
    private String icoUrlPng;
    private String icoUrlSvga;

    /**
     * An int flag, not a boolean; nothing here gives its values a meaning, and a missing key
     * yields 0.
     */
    private int isOpen;

    /**
     * Self-typed, so a response can nest grade data of the same shape, and each nested bean
     * repeats the lazy creation in its own getters.
     */
    private JinengInfoBean currentSkillGradeInfo;
    private JinengInfoBean nextSkillGradeInfo;

    /**
     * Stored as Strings while rockValue is an int, so comparing them requires the caller to parse.
     */
    private String haveRockValue;
    private String nextDifferRockValue;

    private int skillType;
    private KindInfoBean useSkillInfo;
    /**
     * A double here, while JinengShenjiYaoDeDaojuInfoBean keeps boostNum as an int.
     */
    private double boostNum;

    public double getBoostNum() {
        return boostNum;
    }

    public void setBoostNum(double boostNum) {
        this.boostNum = boostNum;
    }

    public KindInfoBean getUseSkillInfo() {
        return useSkillInfo;
    }

    public void setUseSkillInfo(KindInfoBean useSkillInfo) {
        this.useSkillInfo = useSkillInfo;
    }

    public int getSkillType() {
        return skillType;
    }

    public void setSkillType(int skillType) {
        this.skillType = skillType;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public JinengInfoBean getCurrentSkillGradeInfo() {
        // The empty bean is created and stored, so later calls return the same object and edits to
        // it persist; its ints are 0 and its strings null. A later setCurrentSkillGradeInfo(null)
        // clears it only until the next get.
        if (currentSkillGradeInfo == null) {
            currentSkillGradeInfo = new JinengInfoBean();
        }
        return currentSkillGradeInfo;
    }

    public void setCurrentSkillGradeInfo(JinengInfoBean currentSkillGradeInfo) {
        this.currentSkillGradeInfo = currentSkillGradeInfo;
    }

    public JinengInfoBean getNextSkillGradeInfo() {
        // Same lazy creation as the current grade: a response without "nextSkillGradeInfo" yields
        // an empty bean with grade 0 instead of null.
        if (nextSkillGradeInfo == null) {
            nextSkillGradeInfo = new JinengInfoBean();
        }
        return nextSkillGradeInfo;
    }

    public void setNextSkillGradeInfo(JinengInfoBean nextSkillGradeInfo) {
        this.nextSkillGradeInfo = nextSkillGradeInfo;
    }

    public String getHaveRockValue() {
        return haveRockValue;
    }

    public void setHaveRockValue(String haveRockValue) {
        this.haveRockValue = haveRockValue;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getIcoUrlMp4() {
        return icoUrlMp4;
    }

    public void setIcoUrlMp4(String icoUrlMp4) {
        this.icoUrlMp4 = icoUrlMp4;
    }

    public int getGradeSize() {
        return gradeSize;
    }

    public void setGradeSize(int gradeSize) {
        this.gradeSize = gradeSize;
    }

    public int getRockValue() {
        return rockValue;
    }

    public void setRockValue(int rockValue) {
        this.rockValue = rockValue;
    }

    public int getAddTargetEvilValue() {
        return addTargetEvilValue;
    }

    public void setAddTargetEvilValue(int addTargetEvilValue) {
        this.addTargetEvilValue = addTargetEvilValue;
    }

    public int getKickOutTargetMinutes() {
        return kickOutTargetMinutes;
    }

    public void setKickOutTargetMinutes(int kickOutTargetMinutes) {
        this.kickOutTargetMinutes = kickOutTargetMinutes;
    }

    public int getAddTargetCharmValue() {
        return addTargetCharmValue;
    }

    public void setAddTargetCharmValue(int addTargetCharmValue) {
        this.addTargetCharmValue = addTargetCharmValue;
    }

    public String getIcoUrlPng() {
        return icoUrlPng;
    }

    public void setIcoUrlPng(String icoUrlPng) {
        this.icoUrlPng = icoUrlPng;
    }

    public String getIcoUrlSvga() {
        return icoUrlSvga;
    }

    public void setIcoUrlSvga(String icoUrlSvga) {
        this.icoUrlSvga = icoUrlSvga;
    }

    public String getNextDifferRockValue() {
        return nextDifferRockValue;
    }

    public void setNextDifferRockValue(String nextDifferRockValue) {
        this.nextDifferRockValue = nextDifferRockValue;
    }
}
