/*
 * Holds one user's profile as a flat set of fields: level, balances, account-binding and password
 * flags, six tier counts, and shop details. Most status flags are Strings, while shopId,
 * shopGrade, isDDMShop, isUsable and the tier counts are ints that default to 0. Every method but
 * one returns or assigns a single field. The exception, isVipUser, derives its answer from
 * isUsable each time it is called.
 */
package com.bellaria.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class structure, so adding or
 * removing members changes it.
 */
public class UserInfoBean implements Serializable {
    private String userId;// 用户ID
    private String userLevelId;// 用户等级Id
    /**
     * userLevel and userScore are Strings, and nothing here derives the level from the score.
     */
    private String userLevel;// 用户等级
    private String userScore;// 用户经验值
    private String userName;// Name
    private String userFame;// 名人券
    /**
     * userMoney, canBeWithdrawalAmount, transactionAmount, withdrawalAmount and goldAmount are
     * separate String amounts that nothing here sums or reconciles.
     */
    private String userMoney;// 积分
    /**
     * shopId reads 0 when never set, which cannot be told apart from a real shop number of 0.
     */
    private int shopId;// 所属店铺编号
    /**
     * isVipUser counts 100 and above and 3 (super VIP) as VIP; 1 and 2 read as non-VIP there.
     */
    private int isUsable;// 用户类型 100表示Vip用户 1表示普通用户 2表示导购 3为supervip用户
    // 帐号是否被激活 激活状态：0：未绑定 1：已绑定待激活 2：已激活
    private String isBindingMobile;
    private String isSetPayPassword;// 是否设置支付密码 0 : 未设置 1： 已设置
    /**
     * Setting userPhone does not change isBindingMobile; the two are set independently.
     */
    private String userPhone;// 手机号
    /**
     * levelIcon and userShopUrl are plain Strings, and no format is checked.
     */
    private String levelIcon;// 等级相应的图标地址
    private String userShopUrl;//我的名人店铺链接
    private String canBeWithdrawalAmount;//余额 （提现可用金额之和）
    private String transactionAmount;//交易中资金
    private String withdrawalAmount;//已提现资金

    /**
     * The six tier counts are independent ints that default to 0, and no total is kept, so callers
     * add them up when they need a combined figure.
     */
    private int registerNum;//注册基石精灵数量
    private int silverNum;//白银基石精灵
    private int goldNum;//黄金基石精灵
    private int ptNum;//铂金基石精灵
    private int diamondNum;//钻石基石精灵
    private int crownNum;//皇冠基石精灵

    /**
     * isSetLoginPwd and setPwdOrPhone are separate Strings, and nothing here keeps them
     * consistent.
     */
    private String loginName;
    private String isSetLoginPwd;
    private String goldAmount;//金币余额

    /**
     * isBindQQ is public while its sibling fields are private, so it can be read or written
     * directly as well as through its accessors.
     */
    public String isBindQQ; // 是否绑定QQ
    private String isBindWx; // 是否绑定微信
    private String wx_nickName; // 微信昵称
    private String qq_nickName; // QQ昵称
    private String qq_imgUrl;// QQ头像连接
    private String wx_imgUrl;// 微信头像连接
    private String setPwdOrPhone;// 1：设置登录密码 2：设置绑定手机 0：都没设置
    private String isEmployee;// 是否是员工 Yes ： 是 No ： 否
    /**
     * isDDMShop is an int, while the nearby flags isEmployee and isFlagShopQua are Strings with
     * their own codes.
     */
    private int isDDMShop;// 是否开通店铺
    private int shopGrade;//店铺级别
    /**
     * shopLevel is text kept beside the int shopGrade, and the two are set independently.
     */
    private String shopLevel;//店铺级别文字描述
    private String shopInvitationCode;//店铺邀请码
    private String isFlagShopQua;//是否是旗舰店资格 Y：是旗舰店资格 N：非旗舰店资格

    public int getShopGrade() {
        return shopGrade;
    }

    public void setShopGrade(int shopGrade) {
        this.shopGrade = shopGrade;
    }

    public String getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(String shopLevel) {
        this.shopLevel = shopLevel;
    }

    public String getShopInvitationCode() {
        return shopInvitationCode;
    }

    public void setShopInvitationCode(String shopInvitationCode) {
        this.shopInvitationCode = shopInvitationCode;
    }

    public String getUserShopUrl() {
        return userShopUrl;
    }

    public void setUserShopUrl(String userShopUrl) {
        this.userShopUrl = userShopUrl;
    }

    public String getCanBeWithdrawalAmount() {
        return canBeWithdrawalAmount;
    }

    public void setCanBeWithdrawalAmount(String canBeWithdrawalAmount) {
        this.canBeWithdrawalAmount = canBeWithdrawalAmount;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public int getIsDDMShop() {
        return isDDMShop;
    }

    public void setIsDDMShop(int isDDMShop) {
        this.isDDMShop = isDDMShop;
    }

    public int getRegisterNum() {
        return registerNum;
    }

    public void setRegisterNum(int registerNum) {
        this.registerNum = registerNum;
    }

    public int getSilverNum() {
        return silverNum;
    }

    public void setSilverNum(int silverNum) {
        this.silverNum = silverNum;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public int getPtNum() {
        return ptNum;
    }

    public void setPtNum(int ptNum) {
        this.ptNum = ptNum;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getCrownNum() {
        return crownNum;
    }

    public void setCrownNum(int crownNum) {
        this.crownNum = crownNum;
    }

    public String getIsEmployee() {
        return isEmployee;
    }

    public void setIsEmployee(String isEmployee) {
        this.isEmployee = isEmployee;
    }

    public String getSetPwdOrPhone() {
        return setPwdOrPhone;
    }

    /**
     * The setter is called setSetPwdOrPhone because the field name itself begins with set.
     */
    public void setSetPwdOrPhone(String setPwdOrPhone) {
        this.setPwdOrPhone = setPwdOrPhone;
    }

    public String getWx_imgUrl() {
        return wx_imgUrl;
    }

    /**
     * The accessor names keep the underscores of wx_imgUrl, qq_imgUrl and the nickname fields
     * exactly as spelled.
     */
    public void setWx_imgUrl(String wx_imgUrl) {
        this.wx_imgUrl = wx_imgUrl;
    }

    public String getQq_imgUrl() {
        return qq_imgUrl;
    }

    public void setQq_imgUrl(String qq_imgUrl) {
        this.qq_imgUrl = qq_imgUrl;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getIsSetLoginPwd() {
        return isSetLoginPwd;
    }

    public void setIsSetLoginPwd(String isSetLoginPwd) {
        this.isSetLoginPwd = isSetLoginPwd;
    }

    public String getIsBindWx() {
        return isBindWx;
    }

    public void setIsBindWx(String isBindWx) {
        this.isBindWx = isBindWx;
    }

    public String getWx_nickName() {
        return wx_nickName;
    }

    public void setWx_nickName(String wx_nickName) {
        this.wx_nickName = wx_nickName;
    }

    public String getIsBindQQ() {
        return isBindQQ;
    }

    public void setIsBindQQ(String isBindQQ) {
        this.isBindQQ = isBindQQ;
    }

    public String getQq_nickName() {
        return qq_nickName;
    }

    public void setQq_nickName(String qq_nickName) {
        this.qq_nickName = qq_nickName;
    }

    public String getIsFlagShopQua() {
        return isFlagShopQua;
    }

    public void setIsFlagShopQua(String isFlagShopQua) {
        this.isFlagShopQua = isFlagShopQua;
    }

    /**
     * True for any isUsable of 100 or more and for 3 (super VIP), so VIP and super VIP alike. An
     * unset value is 0 and gives false.
     */
    public boolean isVipUser() {
        // Negative values also fall through to false.
        if (isUsable >= 100 || isUsable == 3) {//无论是vip还是超级vip都标记为vip
            return true;
        }
        return false;
    }


    public String getUserLevelId() {
        return userLevelId;
    }

    public void setUserLevelId(String userLevelId) {
        this.userLevelId = userLevelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFame() {
        return userFame;
    }

    public void setUserFame(String userFame) {
        this.userFame = userFame;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public int getIsUsable() {
        return isUsable;
    }

    /**
     * Changing isUsable changes what isVipUser returns on its next call, because that result is
     * recomputed from this field each time rather than stored.
     */
    public void setIsUsable(int isUsable) {
        this.isUsable = isUsable;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getIsBindingMobile() {
        return isBindingMobile;
    }

    public void setIsBindingMobile(String isBindingMobile) {
        this.isBindingMobile = isBindingMobile;
    }

    public String getIsSetPayPassword() {
        return isSetPayPassword;
    }

    public void setIsSetPayPassword(String isSetPayPassword) {
        this.isSetPayPassword = isSetPayPassword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getGoldAmount() {
        return goldAmount;
    }

    public void setGoldAmount(String goldAmount) {
        this.goldAmount = goldAmount;
    }
}
