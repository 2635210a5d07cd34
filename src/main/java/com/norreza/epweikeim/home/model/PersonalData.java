/*
 * Holds one user's profile as a serializable bean of plain fields, and copies part of it into
 * local storage through save. Most accessors pass values through as they are; getAge and getArea
 * are the exceptions that adjust their output. The lists workEntities and eduEntities nest more
 * PersonalData objects, and worksPicEntities holds WorkModel items. save writes city, contact,
 * flag, profile and wallet fields to LocalConfigManage one by one. When the stored avatar differs
 * from this one, save also asks IMListener to refresh message user info.
 */
package com.norreza.epweikeim.home.model;

import android.content.Context;
import android.text.TextUtils;

import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.utils.LocalConfigManage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unset String fields stay null and numeric fields stay 0. Every getter except getAge and getArea
 * returns them unchanged, so callers must handle null.
 */
public class PersonalData implements Serializable {

	private int id;
	private int uid;
	private String username;
	private String sex;
	private String phone;
	/**
	 * Each contact channel has a paired int flag (phoneFlag, emailFlag, qqFlag, wechatFlag,
	 * weiboFlag), and save hands all five to refreshLocalFlags in one call.
	 */
	private int phoneFlag;
	private String email;
	private int emailFlag;
	private String jid;
	private String name;
	private String qq;
	private int qqFlag;
	private String wechat;
	private int wechatFlag;
	private String weibo;
	private int weiboFlag;
	private String age;
	private String avatar;
	private String profession;
	private String education;// 文化程度
	private String area;// 所在地区
	private String province;// 省份
	private String city;// 城市
	private String citycoding;// 城市编码
	private String provincecoding;// 省份编码
	private String areacoding;// 地区编码
	private String source;// 用户注册来源
	private String creatTime;
	private String attentionCount;// 关注数
	private String dateOfBirth;// 生日
	private int role;// 用户角色
	private int inviteUserFlag;// 是否允许邀请好友
	private int promotionUserFlag;// 标记是否推广好友
	private int contactsFlag;// 查看联系方式权限
	private int fansCount;// 粉丝个数
	/**
	 * complete and completion are separate values with separate setters, and only complete is
	 * written by save.
	 */
	private int complete;
	private int completion;
	private int extensionNum;//用户推广该用户数
	private int anthRealname;//是否实名认证
	private int ratio;//余额可用百分比
	private int hasWalletPasswd;	//是否设置了钱包密码
	private String company;
	private String position;
	private String introduction;
	private String skillStr;
	private String skillIdStr;
	private String worksPic;	
	private String work;//工作时间
	/**
	 * Kept as a String, not a number, and passed unchanged to setBalance in save.
	 */
	private String balance;
	private String edu;//最高学历
	private String worksPicPath;
	
	
	private int userType;// 用户类型
	/**
	 * Unlike the other counters this is a float, and save passes it as a float to setActive.
	 */
	private float activity;// 活跃度
	private int years;// 工作年限
	
	/**
	 * Both history lists hold instances of this same class, so each entry has the full field set.
	 * The getters return the stored list reference, so a caller's changes to the list show up
	 * here.
	 */
	private List<WorkModel> worksPicEntities;
	private ArrayList<PersonalData> workEntities;
	private ArrayList<PersonalData> eduEntities;
	
	/**
	 * These entry fields, like indusIdStr and indusNameStr below, are reachable only through their
	 * accessors and are not written by save.
	 */
	private String eduId;// 学历id
	private String workId;// 工作年限id
	private String timeBegin;// 开始时间
	private String timeEnd;// 结束时间
	private String school;// 学校
	private String status;// 状态
	
	private String indusIdStr;
	private String indusNameStr;
	

	/**
	 * taskCount, chatCount, trendCount and isAttention are held in memory only. save writes none
	 * of them, nor fansCount or attentionCount.
	 */
	private int taskCount;// 任务数
	
	private int chatCount;// 小纸条聊天记录数量

	private int trendCount;// 动态数量
	
	private int isAttention;

   
    /**
     * level and upNum are also absent from save, so they exist only on this object.
     */
    private float level;  //用户等级 (推广级别)
    private int upNum;    //可提升数



    public float getActivity() {
		return activity;
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so either gives "0". Any other text,
	 * such as "25", is returned as is and never parsed.
	 */
	public String getAge() {
    	return TextUtils.isEmpty(age) ? "0" : age;
    }

    public int getAnthRealname() {
		return anthRealname;
	}

	
	

	/**
	 * The pattern removes every whitespace run, so " Hai Dian " becomes "HaiDian", and null
	 * becomes "". The stored field keeps its spaces; stripping happens on each call.
	 */
	public String getArea() {
		return area==null ? "" : area.replaceAll("\\s*", "");
	}

	public String getAreacoding() {
		return areacoding;
	}

	public String getAttentionCount() {
		return attentionCount;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBalance() {
		return balance;
	}

	public int getChatCount() {
		return chatCount;
	}

	public String getCity() {
		return city;
	}
	


	public String getCitycoding() {
		return citycoding;
	}

	public String getCompany() {
		return company;
	}

	public int getComplete() {
		return complete;
	}

	public int getCompletion() {
		return completion;
	}

	public int getContactsFlag() {
		return contactsFlag;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public String getEdu() {
		return edu;
	}

	/**
	 * May be null if setEduEntities was never called, since no default list is created.
	 */
	public ArrayList<PersonalData> getEduEntities() {
		return eduEntities;
	}

	public String getEduId() {
		return eduId;
	}

	public String getEducation() {
		return education;
	}

	public String getEmail() {
		return email;
	}

	public int getEmailFlag() {
		return emailFlag;
	}

	public int getExtensionNum() {
		return extensionNum;
	}

	public int getFansCount() {
		return fansCount;
	}

	public int getHasWalletPasswd() {
		return hasWalletPasswd;
	}

	public int getId() {
		return id;
	}

	public String getIndusIdStr() {
		return indusIdStr;
	}

	public String getIndusNameStr() {
		return indusNameStr;
	}

	public String getIntroduction() {
		return introduction;
	}

	public int getInviteUserFlag() {
		return inviteUserFlag;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public String getJid() {
		return jid;
	}

	public float getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public int getPhoneFlag() {
		return phoneFlag;
	}

	public String getPosition() {
		return position;
	}

	public String getProfession() {
		return profession;
	}

	public int getPromotionUserFlag() {
		return promotionUserFlag;
	}

	public String getProvince() {
		return province;
	}


	public String getProvincecoding() {
		return provincecoding;
	}

	public String getQq() {
		return qq;
	}

	public int getQqFlag() {
		return qqFlag;
	}

	public int getRatio() {
		return ratio;
	}

	public int getRole() {
		return role;
	}

	public String getSchool() {
		return school;
	}

	public String getSex() {
		return sex;
	}

	public String getSkillIdStr() {
		return skillIdStr;
	}

	public String getSkillStr() {
		return skillStr;
	}

	public String getSource() {
		return source;
	}

	public String getStatus() {
		return status;
	}

	public int getTaskCount() {
		return taskCount;
	}

	public String getTimeBegin() {
		return timeBegin;
	}

	public String getTimeEnd() {
		return timeEnd;
	}

	public int getTrendCount() {
		return trendCount;
	}

	public int getUid() {
		return uid;
	}

	
	
	public int getUpNum() {
		return upNum;
	}

	public int getUserType() {
		return userType;
	}

	public String getUsername() {
		return username;
	}

	
	public String getWechat() {
		return wechat;
	}

	public int getWechatFlag() {
		return wechatFlag;
	}

	public String getWeibo() {
		return weibo;
	}

	public int getWeiboFlag() {
		return weiboFlag;
	}

	public String getWork() {
		return work;
	}

	public ArrayList<PersonalData> getWorkEntities() {
		return workEntities;
	}

	public String getWorkId() {
		return workId;
	}

	public String getWorksPic() {
		return worksPic;
	}

	/**
	 * Returns null until setWorksPicEntities is called; nothing here creates an empty list.
	 */
	public List<WorkModel> getWorksPicEntities() {
		return worksPicEntities;
	}

	

	public String getWorksPicPath() {
		return worksPicPath;
	}

	public int getYears() {
		return years;
	}

	/**
	 * Writes a subset of fields to LocalConfigManage, fetching getInstance(context) anew for each
	 * write. id, uid, username, name, phone, jid and the location fields other than city are not
	 * stored here. Each value is passed as held, so null strings go through as null.
	 */
	public void save(Context context) {
        LocalConfigManage.getInstance(context).setCity(city);//城市
        LocalConfigManage.getInstance(context).setDateofbirth(dateOfBirth);
        LocalConfigManage.getInstance(context).setEmail(email);//邮箱
        LocalConfigManage.getInstance(context).setQq(qq);
        LocalConfigManage.getInstance(context).setSex(sex);
        LocalConfigManage.getInstance(context).setWechat(wechat);
        LocalConfigManage.getInstance(context).setWeibo(weibo);
        LocalConfigManage.getInstance(context).setActive(activity);
        // The argument order is phone, email, weibo, qq, wechat, which differs from the field
        // declaration order, so any change must keep it matched to the refreshLocalFlags
        // parameters.
        LocalConfigManage.getInstance(context).refreshLocalFlags(phoneFlag, emailFlag, weiboFlag, qqFlag, wechatFlag);
        // Always passes the constant 0, whatever this object holds.
        LocalConfigManage.getInstance(context).setDataUpdate(0);
        LocalConfigManage.getInstance(context).setFlagInvite(inviteUserFlag);
        LocalConfigManage.getInstance(context).setFlagPromote(promotionUserFlag);
        LocalConfigManage.getInstance(context).setFlagContacts(contactsFlag);
        // The stored head is the receiver of equals, so a null avatar never matches and counts as
        // a change. When the two values are equal, neither the store nor the IM refresh runs.
        if (!LocalConfigManage.getInstance(context).getUserHead().equals(avatar)) { //头像有修改
            LocalConfigManage.getInstance(context).setUserHead(avatar);
            // Runs only after setUserHead has stored the new avatar, and only on a change, so
            // unchanged profiles trigger no IM refresh.
            IMListener.getInstance().setMessageUserInfo();
        }
        // The remaining writes run whether or not the avatar changed.
        LocalConfigManage.getInstance(context).setYears(years);
        LocalConfigManage.getInstance(context).setRole(role);
        LocalConfigManage.getInstance(context).setUserType(userType);
        LocalConfigManage.getInstance(context).setCompany(company);
        LocalConfigManage.getInstance(context).setPosition(position);//职位
        LocalConfigManage.getInstance(context).setIntroduction(introduction);
        LocalConfigManage.getInstance(context).setSkillStr(skillStr);
        LocalConfigManage.getInstance(context).setSkillIdStr(skillIdStr);
        LocalConfigManage.getInstance(context).setWorksPic(worksPic);
        LocalConfigManage.getInstance(context).setWorksPicPath(worksPicPath);
        LocalConfigManage.getInstance(context).setEdu(edu);//学历
        LocalConfigManage.getInstance(context).setWork(work);//工作年
        
        LocalConfigManage.getInstance(context).setBalance(balance);
        LocalConfigManage.getInstance(context).setExtensionNum(extensionNum);
        LocalConfigManage.getInstance(context).setAnthRealname(anthRealname);
        LocalConfigManage.getInstance(context).setHasWalletPsd(hasWalletPasswd);
        // complete is stored here while completion is not.
        LocalConfigManage.getInstance(context).setComplete(complete);
        LocalConfigManage.getInstance(context).setRatio(ratio);        
    }

	public void setActivity(float activity) {
		this.activity = activity;
	}

	/**
	 * Stores the raw value; the "0" fallback happens only in getAge.
	 */
	public void setAge(String age) {
		this.age = age;
	}

	public void setAnthRealname(int anthRealname) {
		this.anthRealname = anthRealname;
	}

	/**
	 * Stored with any whitespace intact; getArea strips it on read.
	 */
	public void setArea(String area) {
		this.area = area;
	}

	public void setAreacoding(String areacoding) {
		this.areacoding = areacoding;
	}

	public void setAttentionCount(String attentionCount) {
		this.attentionCount = attentionCount;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setChatCount(int chatCount) {
		this.chatCount = chatCount;
	}

	public void setCity(String city) {
		this.city = city;
	}

	

	public void setCitycoding(String citycoding) {
		this.citycoding = citycoding;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setComplete(int complete) {
		this.complete = complete;
	}

	public void setCompletion(int completion) {
		this.completion = completion;
	}

	public void setContactsFlag(int contactsFlag) {
		this.contactsFlag = contactsFlag;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * here.
	 */
	public void setEduEntities(ArrayList<PersonalData> eduEntities) {
		this.eduEntities = eduEntities;
	}

	public void setEduId(String eduId) {
		this.eduId = eduId;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailFlag(int emailFlag) {
		this.emailFlag = emailFlag;
	}

	public void setExtensionNum(int extensionNum) {
		this.extensionNum = extensionNum;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	/**
	 * An int, not a boolean, passed to setHasWalletPsd in save.
	 */
	public void setHasWalletPasswd(int hasWalletPasswd) {
		this.hasWalletPasswd = hasWalletPasswd;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndusIdStr(String indusIdStr) {
		this.indusIdStr = indusIdStr;
	}

	public void setIndusNameStr(String indusNameStr) {
		this.indusNameStr = indusNameStr;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setInviteUserFlag(int inviteUserFlag) {
		this.inviteUserFlag = inviteUserFlag;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setLevel(float level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneFlag(int phoneFlag) {
		this.phoneFlag = phoneFlag;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setPromotionUserFlag(int promotionUserFlag) {
		this.promotionUserFlag = promotionUserFlag;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	

	public void setProvincecoding(String provincecoding) {
		this.provincecoding = provincecoding;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setQqFlag(int qqFlag) {
		this.qqFlag = qqFlag;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSkillIdStr(String skillIdStr) {
		this.skillIdStr = skillIdStr;
	}

	public void setSkillStr(String skillStr) {
		this.skillStr = skillStr;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}

	public void setTimeBegin(String timeBegin) {
		this.timeBegin = timeBegin;
	}

	public void setTimeEnd(String timeEnd) {
		this.timeEnd = timeEnd;
	}

	public void setTrendCount(int trendCount) {
		this.trendCount = trendCount;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUpNum(int upNum) {
		this.upNum = upNum;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public void setWechatFlag(int wechatFlag) {
		this.wechatFlag = wechatFlag;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public void setWeiboFlag(int weiboFlag) {
		this.weiboFlag = weiboFlag;
	}

	public void setWork(String work) {
		this.work = work;
	}

	/**
	 * Like setEduEntities, this keeps the caller's list reference.
	 */
	public void setWorkEntities(ArrayList<PersonalData> workEntities) {
		this.workEntities = workEntities;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public void setWorksPic(String worksPic) {
		this.worksPic = worksPic;
	}

	/**
	 * Keeps the given list reference; null is accepted and returned as is by the getter.
	 */
	public void setWorksPicEntities(List<WorkModel> worksPicEntities) {
		this.worksPicEntities = worksPicEntities;
	}

	

	public void setWorksPicPath(String worksPicPath) {
		this.worksPicPath = worksPicPath;
	}

	public void setYears(int years) {
		this.years = years;
	}
    
    
}
