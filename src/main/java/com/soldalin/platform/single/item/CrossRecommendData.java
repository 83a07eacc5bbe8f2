/*
 * Serializable container for one cross-recommendation response: int flags, a floating-ball display
 * type, a more-games URL, lists of RecommendGameData and PointerGameData, one DetailData notice
 * entry, a SourceInfo extra block, a LogoInfo and the hdown fields. Several fields have a second
 * accessor pair with an Alt suffix that reads or writes the very same field, so a value set
 * through either pair is seen through both. toString prints every field except extraData and
 * packageName.
 */
package com.soldalin.platform.single.item;

import com.soldalin.platform.single.item.source.SourceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 互推接口数据
 */
public class CrossRecommendData implements Serializable {
    /**
     * The int flags and suspendShowType read 0 until a setter runs; nothing in this class gives
     * particular values a meaning.
     */
    private int flagPointRecommend;
    private int suspendShowType;// 悬浮球显示类型
    private String moreGameUrl;
    /**
     * Both lists are stored and returned by reference with no copy, so changes a caller makes to a
     * list it passed in or got back show through this object; each stays null until set.
     */
    private List<RecommendGameData> commonGamesList;
    private List<PointerGameData> pointerGameData;
    private DetailData noticeGameData;
    private SourceInfo extraData;
    private LogoInfo logoInfo;
    private String hdownUrl;
    private String hdownGameid;
    private String hdownGamename;
    /**
     * No setter exists for this field here, so getPackageName returns null unless something
     * outside these accessors fills it.
     */
    private String packageName;// 高速下载应用的包名
    private int flagShowExitData;
    private int flagLotteryDraw;
    private int flagDownShow;

    public int getFlagPointRecommend() {
        return flagPointRecommend;
    }

    public void setFlagPointRecommend(int flagPointRecommend) {
        this.flagPointRecommend = flagPointRecommend;
    }

    public void setExtraData(SourceInfo extraData) {
        this.extraData = extraData;
    }

    public void setLogoInfo(LogoInfo logoInfo) {
        this.logoInfo = logoInfo;
    }

    public void setNoticeGameData(DetailData noticeGameData) {
        this.noticeGameData = noticeGameData;
    }

    public void setMoreGameUrl(String moreGameUrl) {
        this.moreGameUrl = moreGameUrl;
    }

    public void setCommonGamesList(List<RecommendGameData> list) {
        commonGamesList = list;
    }

    public String getMoreGameUrl() {
        return moreGameUrl;
    }

    public void setFlagShowExitData(int flagShowExitData) {
        this.flagShowExitData = flagShowExitData;
    }

    /**
     * Writes the same logoInfo field as setLogoInfo, so whichever of the two runs last wins.
     */
    public void setLogoInfoAlt(LogoInfo logoInfo) {
        this.logoInfo = logoInfo;
    }

    public void setHdownUrl(String hdownUrl) {
        this.hdownUrl = hdownUrl;
    }

    public void setPointerGameData(List<PointerGameData> pointerGameData) {
        this.pointerGameData = pointerGameData;
    }

    public List<RecommendGameData> getCommonGamesList() {
        return commonGamesList;
    }

    public void setSuspendShowType(int suspendShowType) {
        this.suspendShowType = suspendShowType;
    }

    public void setHdownGameid(String hdownGameid) {
        this.hdownGameid = hdownGameid;
    }

    public List<PointerGameData> getPointerGameData() {
        return pointerGameData;
    }

    public void setFlagLotteryDraw(int flagLotteryDraw) {
        this.flagLotteryDraw = flagLotteryDraw;
    }

    public void setHdownGamename(String hdownGamename) {
        this.hdownGamename = hdownGamename;
    }

    public String getHdownUrl() {
        return hdownUrl;
    }

    public void setFlagDownShow(int flagDownShow) {
        this.flagDownShow = flagDownShow;
    }

    /**
     * Shares hdownUrl with setHdownUrl; the Alt setters for the hdown game id and name likewise
     * share their fields with the plain setters.
     */
    public void setHdownUrlAlt(String hdownUrl) {
        this.hdownUrl = hdownUrl;
    }

    public String getHdownGameid() {
        return hdownGameid;
    }

    public void setHdownGameidAlt(String hdownGameid) {
        this.hdownGameid = hdownGameid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getHdownGamename() {
        return hdownGamename;
    }

    public void setHdownGamenameAlt(String hdownGamename) {
        this.hdownGamename = hdownGamename;
    }

    public int getFlagShowExitData() {
        return flagShowExitData;
    }

    public SourceInfo getExtraData() {
        return extraData;
    }

    public DetailData getNoticeGameData() {
        return noticeGameData;
    }

    public LogoInfo getLogoInfo() {
        return logoInfo;
    }

    /**
     * Returns the same value as getHdownUrl.
     */
    public String getHdownUrlAlt() {
        return hdownUrl;
    }

    public String getHdownGameidAlt() {
        return hdownGameid;
    }

    public String getHdownGamenameAlt() {
        return hdownGamename;
    }

    public int getSuspendShowType() {
        return suspendShowType;
    }

    public LogoInfo getLogoInfoAlt() {
        return logoInfo;
    }

    public int getFlagLotteryDraw() {
        return flagLotteryDraw;
    }

    public int getFlagDownShow() {
        return flagDownShow;
    }

    @Override
    public String toString() {
        // The output is labelled XLCrossRecommendData and names logoInfo and the hdown fields
        // mLogoInfo, hdown_url, hdown_gameid and hdown_gamename, so log searches must use those
        // labels; lists and nested objects print through their own toString.
        return "XLCrossRecommendData [suspendShowType=" + suspendShowType + ", flagPointRecommend="
        + flagPointRecommend + ", moreGameUrl=" + moreGameUrl + ", commonGamesList=" + commonGamesList
        + ", pointerGameData=" + pointerGameData + ", noticeGameData=" + noticeGameData + ", mLogoInfo="
        + logoInfo + ", hdown_url=" + hdownUrl + ", hdown_gameid=" + hdownGameid + ", hdown_gamename="
        + hdownGamename + ", flagShowExitData=" + flagShowExitData + ", flagLotteryDraw=" + flagLotteryDraw
        + ", flagDownShow=" + flagDownShow + "]";
    }
}
