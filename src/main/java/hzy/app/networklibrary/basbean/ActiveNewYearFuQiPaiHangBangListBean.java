/*
 * Holds one row of a ranking list: rank, avatar, nickname and ranking value, each a string with a
 * getter and setter.
 */
package hzy.app.networklibrary.basbean;

public class ActiveNewYearFuQiPaiHangBangListBean extends BaseDataBean {
    /**
     * The rank is a String, so sorting rows by it compares text: "10" comes before "9". Parse it
     * before ordering.
     */
    private String ranking;
    private String headPortrait;
    private String nickName;
    /**
     * The value is also text; numbers formatted with separators or units need cleaning before they
     * can be parsed.
     */
    private String rankingValue;

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRankingValue() {
        return rankingValue;
    }

    public void setRankingValue(String rankingValue) {
        this.rankingValue = rankingValue;
    }
}
