/*
 * Carries rank data for a current grade, a next grade and a separate unprefixed grade record, plus
 * special-effect and title fields. Gson binds all of them to JSON keys identical to the field
 * names. No constructor is declared, so Gson uses the implicit no-argument one. Nothing here
 * compares or derives values: wealth differences, counts and flags are whatever the server sent,
 * and each getter or setter reads or writes a single field.
 */
package hzy.app.networklibrary.basbean;

public class JueweiInfoBean extends BaseDataBean {

    /**
     * The next and current fields mirror each other as id, name, icon URL and grade; ints read 0
     * and Strings null when a key is missing.
     */
    private int nextGradeId;
    private String nextName;
    private String nextIcoUrl;
    private int nextGrade;
    private int currentGradeId;
    private String currentName;
    private String currentIcoUrl;
    private int currentGrade;
    /**
     * Wealth values are doubles, so Gson accepts both whole and fractional JSON numbers here.
     */
    private double nextGradeWealthValue;
    private double currentGradeWealthValue;
    /**
     * Stored, not computed. With nextGradeWealthValue 500 and currentGradeWealthValue 320,
     * getNextDifferWealthValue returns the parsed value, or 0.0 if the key is absent, rather than
     * 180.
     */
    private double nextDifferWealthValue;
    /**
     * These unprefixed fields form a third grade record beside the next and current ones; no code
     * here relates it to either.
     */
    private int gradeId;
    private String name;
    private String icoUrl;
    private String gifUrl;
    private int gradeSize;
    private double upgradesValue;
    /**
     * Whole days as an int, so a fractional JSON value makes parsing fail.
     */
    private int validDays;

    /**
     * Kept separate from gradeSize; both are plain ints, and nothing checks one against the other.
     */
    private int gradeCount;


    /**
     * An int flag rather than a boolean, 0 when absent; the two effect URLs are stored whatever
     * its value.
     */
    private int isSpecialEffects;
    private String specialEffectsUrl;
    private String specialEffectsGifUrl;
    /**
     * Title id and name arrive under separate keys, and nothing keeps them consistent.
     */
    private int titleNobilityId;
    private String titleNobilityName;
    /**
     * Free text with no mapping or default, so it is null if the key is missing.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public double getNextGradeWealthValue() {
        return nextGradeWealthValue;
    }

    public void setNextGradeWealthValue(double nextGradeWealthValue) {
        this.nextGradeWealthValue = nextGradeWealthValue;
    }

    public int getTitleNobilityId() {
        return titleNobilityId;
    }

    public void setTitleNobilityId(int titleNobilityId) {
        this.titleNobilityId = titleNobilityId;
    }

    public String getTitleNobilityName() {
        return titleNobilityName;
    }

    public void setTitleNobilityName(String titleNobilityName) {
        this.titleNobilityName = titleNobilityName;
    }

    public int getIsSpecialEffects() {
        return isSpecialEffects;
    }

    public void setIsSpecialEffects(int isSpecialEffects) {
        this.isSpecialEffects = isSpecialEffects;
    }

    public String getSpecialEffectsUrl() {
        return specialEffectsUrl;
    }

    public void setSpecialEffectsUrl(String specialEffectsUrl) {
        this.specialEffectsUrl = specialEffectsUrl;
    }

    public String getSpecialEffectsGifUrl() {
        return specialEffectsGifUrl;
    }

    public void setSpecialEffectsGifUrl(String specialEffectsGifUrl) {
        this.specialEffectsGifUrl = specialEffectsGifUrl;
    }

    public int getGradeCount() {
        return gradeCount;
    }

    public void setGradeCount(int gradeCount) {
        this.gradeCount = gradeCount;
    }

    public int getNextGradeId() {
        return nextGradeId;
    }

    public void setNextGradeId(int nextGradeId) {
        this.nextGradeId = nextGradeId;
    }

    public String getNextName() {
        return nextName;
    }

    public void setNextName(String nextName) {
        this.nextName = nextName;
    }

    public String getNextIcoUrl() {
        return nextIcoUrl;
    }

    public void setNextIcoUrl(String nextIcoUrl) {
        this.nextIcoUrl = nextIcoUrl;
    }

    public int getNextGrade() {
        return nextGrade;
    }

    public void setNextGrade(int nextGrade) {
        this.nextGrade = nextGrade;
    }

    public int getCurrentGradeId() {
        return currentGradeId;
    }

    public void setCurrentGradeId(int currentGradeId) {
        this.currentGradeId = currentGradeId;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public String getCurrentIcoUrl() {
        return currentIcoUrl;
    }

    public void setCurrentIcoUrl(String currentIcoUrl) {
        this.currentIcoUrl = currentIcoUrl;
    }

    public int getCurrentGrade() {
        return currentGrade;
    }

    public void setCurrentGrade(int currentGrade) {
        this.currentGrade = currentGrade;
    }

    public double getCurrentGradeWealthValue() {
        return currentGradeWealthValue;
    }

    public void setCurrentGradeWealthValue(double currentGradeWealthValue) {
        this.currentGradeWealthValue = currentGradeWealthValue;
    }

    public double getNextDifferWealthValue() {
        return nextDifferWealthValue;
    }

    public void setNextDifferWealthValue(double nextDifferWealthValue) {
        this.nextDifferWealthValue = nextDifferWealthValue;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public int getGradeSize() {
        return gradeSize;
    }

    public void setGradeSize(int gradeSize) {
        this.gradeSize = gradeSize;
    }

    public double getUpgradesValue() {
        return upgradesValue;
    }

    public void setUpgradesValue(double upgradesValue) {
        this.upgradesValue = upgradesValue;
    }
}
