// Part of the API stand-in (see ApiServer): accounts and the user's own profile.
//   POST sms/sendVariCode {deviceToken,phone,sendReason}       -> VerificationCodeResponse
//   POST user/loginByPassword {phone,password,location,source,deviceToken}  -> UserAccountResponse
//   POST user/loginByVariCode {phone,variCode,location,source,deviceToken}  -> UserAccountResponse
//        (the first code login of an unknown phone creates its account, with no password yet)
//   POST user/regist {phone,variCode,password,registType,location,source,deviceToken} -> UserAccountResponse
//   POST user/forgetPassword {variCode,phone,password}
//   POST user/setPassword {uid,variCode,phone,password,accessToken}
//   POST user/modifyPassword {uid,username,password,newPassword,accessToken}
//   POST "user/logout " {uid,source,deviceToken}
//   GET  userInfo/{id}                                          -> PersonalData
//   PUT  userInfo/{name|sex|place|birth|years|role|userType|company|position|introduction} {..., uid}
//   PUT  userInfo/avatar {avatar,uid} -> String;  PUT userInfo/contact {wechat,qq,email,weibo,*Flag,uid}
//   PUT  activity/add {uid,objType,objId}                       (records a footprint)
//   GET  skill/{uid|-1} -> SkillLabelData;  POST skill/add/{uid} {skillIdStr} -> SkillLabelData
//   GET  indus/ -> AbilityLabelData;  POST userIndus/{id} {indusStr,uid,username}
// Passwords are kept in the form the app sends them (UCenter.encode(MD5(plain))) and compared as
// they come. sendReason: 1 code login, 2 forgotten password, 3 set password, 4 register.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class AccountApi {

    /** 最多可选的技能 / 行业标签数 */
    private static final int MAX_LABELS = 3;

    private static final Gson GSON = new Gson();

    static void register(final ApiServer s) {
        final Store store = s.store();

        s.api("POST", "sms/sendVariCode", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = needPhone(req);
                String reason = req.strOr("sendReason", "");
                Store.User u = store.userByPhone(phone);
                if ("4".equals(reason) && u != null) {
                    throw new ApiError("该手机号已注册");
                }
                if ("2".equals(reason) && u == null) {
                    throw new ApiError("该手机号未注册");
                }
                Store.Sms sms = store.sendSms(phone, reason, req.strOr("deviceToken", ""));
                JsonObject data = new JsonObject();
                data.addProperty("efficeTime", Store.SMS_VALID_SECONDS);
                data.addProperty("deviceToken", sms.deviceToken);
                data.addProperty("phone", phone);
                data.addProperty("sendCount", sms.sendCount);
                data.addProperty("sendTime", sms.sentAt);
                data.addProperty("sendReason", toInt(reason));
                data.addProperty("interval", Store.smsInterval());
                req.msg("验证码已发送");
                return data;
            }
        });

        s.api("POST", "user/loginByPassword", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = needPhone(req);
                String password = req.need("password");
                Store.User u = store.userByPhone(phone);
                if (u == null) {
                    throw new ApiError("该手机号未注册");
                }
                if (u.password.isEmpty()) {
                    throw new ApiError("该账号还没有设置密码，请使用验证码登录");
                }
                if (!u.password.equals(password)) {
                    throw new ApiError("密码错误");
                }
                u.location = req.strOr("location", "");
                store.issueTokens(u);
                req.msg("登录成功");
                return loginReply(u);
            }
        });

        s.api("POST", "user/loginByVariCode", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = needPhone(req);
                store.useSms(phone, req.need("variCode"));
                Store.User u = store.userByPhone(phone);
                if (u == null) {
                    // 验证码登录的新手机号直接开户，密码以后再设 (hasPassword 为 0)
                    u = store.newUser(phone);
                    u.source = req.strOr("source", "");
                }
                u.location = req.strOr("location", "");
                store.issueTokens(u);
                req.msg("登录成功");
                return loginReply(u);
            }
        });

        s.api("POST", "user/regist", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = needPhone(req);
                String password = req.need("password");
                if (store.userByPhone(phone) != null) {
                    throw new ApiError("该手机号已注册");
                }
                store.useSms(phone, req.need("variCode"));
                Store.User u = store.newUser(phone);
                u.password = password;
                u.source = req.strOr("source", "");
                u.location = req.strOr("location", "");
                store.issueTokens(u);
                req.msg("注册成功");
                return loginReply(u);
            }
        });

        s.api("POST", "user/forgetPassword", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = needPhone(req);
                String password = req.need("password");
                Store.User u = store.userByPhone(phone);
                if (u == null) {
                    throw new ApiError("该手机号未注册");
                }
                store.useSms(phone, req.need("variCode"));
                u.password = password;
                req.msg("密码重置成功");
                return null;
            }
        });

        s.api("POST", "user/setPassword", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Store.User u = store.needUser(req.need("uid"));
                checkAccess(u, req);
                String phone = needPhone(req);
                String password = req.need("password");
                if (!u.phone.equals(phone)) {
                    throw new ApiError("手机号与当前账号不符");
                }
                store.useSms(phone, req.need("variCode"));
                u.password = password;
                req.msg("密码设置成功");
                return null;
            }
        });

        s.api("POST", "user/modifyPassword", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Store.User u = store.needUser(req.need("uid"));
                checkAccess(u, req);
                String password = req.need("password");
                String newPassword = req.need("newPassword");
                if (u.password.isEmpty() || !u.password.equals(password)) {
                    throw new ApiError("原密码错误");
                }
                u.password = newPassword;
                req.msg("密码修改成功");
                return null;
            }
        });

        // Urls.LOGOUT is "user/logout " (trailing space, sent as %20); the server ignores it
        s.api("POST", "user/logout", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Store.User u = store.needUser(req.need("uid"));
                u.accessToken = "";
                req.msg("已退出登录");
                return null;
            }
        });

        s.api("GET", "userInfo/{id}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                return store.needUser(req.path("id"));
            }
        });

        s.api("PUT", "userInfo/{field}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String field = req.path("field");
                Store.User u = store.needUser(req.need("uid"));
                if ("name".equals(field)) {
                    String name = req.need("name");
                    if (name.length() > 15) {
                        throw new ApiError("昵称由3~15个字母、数字、汉字组成");
                    }
                    u.name = name;
                } else if ("sex".equals(field)) {
                    String sex = req.need("sex");
                    if (!"1".equals(sex) && !"2".equals(sex)) {
                        throw new ApiError("参数错误: sex");
                    }
                    u.sex = sex;
                } else if ("place".equals(field)) {
                    u.city = req.need("city");
                    u.province = req.strOr("province", "");
                    u.area = req.strOr("area", "");
                    u.provincecoding = req.strOr("provincecoding", "");
                    u.citycoding = req.strOr("citycoding", "");
                    u.areacoding = req.strOr("areacoding", "");
                } else if ("birth".equals(field)) {
                    String birth = req.need("dateOfBirth");
                    u.age = age(birth);
                    u.dateOfBirth = birth;
                } else if ("years".equals(field)) {
                    u.years = req.needInt("years");
                } else if ("role".equals(field)) {
                    u.role = req.needInt("role");
                } else if ("userType".equals(field)) {
                    u.userType = req.needInt("userType");
                } else if ("company".equals(field)) {
                    u.company = req.need("company");
                } else if ("position".equals(field)) {
                    u.position = req.need("position");
                } else if ("introduction".equals(field)) {
                    u.introduction = req.need("introduction");
                } else {
                    throw new ApiError("unknown api: PUT " + req.path);
                }
                req.msg("修改成功");
                return null;
            }
        });

        s.api("PUT", "userInfo/avatar", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Store.User u = store.needUser(req.need("uid"));
                u.avatar = req.need("avatar");
                req.msg("头像修改成功");
                return u.avatar;
            }
        });

        s.api("PUT", "userInfo/contact", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Store.User u = store.needUser(req.need("uid"));
                u.wechat = req.strOr("wechat", "");
                u.qq = req.strOr("qq", "");
                u.email = req.strOr("email", "");
                u.weibo = req.strOr("weibo", "");
                u.wechatFlag = req.intOr("wechatFlag", u.wechatFlag);
                u.qqFlag = req.intOr("qqFlag", u.qqFlag);
                u.emailFlag = req.intOr("emailFlag", u.emailFlag);
                u.weiboFlag = req.intOr("weiboFlag", u.weiboFlag);
                u.phoneFlag = req.intOr("phoneFlag", u.phoneFlag);
                req.msg("修改成功");
                return null;
            }
        });

        s.api("PUT", "activity/add", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Store.User u = store.needUser(req.need("uid"));
                Store.Footprint f = new Store.Footprint();
                f.uid = u.uid;
                f.objType = req.need("objType");
                f.objId = req.strOr("objId", "");
                f.time = System.currentTimeMillis();
                store.footprints.add(f);
                return null;
            }
        });

        s.api("GET", "skill/{uid}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String uid = req.path("uid");
                // -1: 只要目录 (筛选时用)，不标记谁的技能
                String chosen = "-1".equals(uid) ? "" : store.needUser(uid).skillIdStr;
                return skillTree(store, chosen);
            }
        });

        s.api("POST", "skill/add/{uid}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Store.User u = store.needUser(req.path("uid"));
                List<String> ids = splitIds(req.need("skillIdStr"));
                List<String> names = new ArrayList<>();
                for (String id : ids) {
                    Store.Skill skill = store.skillLabel(id);
                    if (skill == null) {
                        throw new ApiError("技能不存在: " + id);
                    }
                    names.add(skill.skill);
                }
                if (ids.isEmpty()) {
                    throw new ApiError("请设置您的技能");
                }
                if (ids.size() > MAX_LABELS) {
                    throw new ApiError("最多选择" + MAX_LABELS + "个技能");
                }
                u.skillIdStr = join(ids);
                u.skillStr = join(names);
                req.msg("技能标签已保存");
                return skillTree(store, u.skillIdStr);
            }
        });

        s.api("GET", "indus", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                JsonArray list = new JsonArray();
                for (Store.Indus i : store.induses) {
                    JsonObject o = new JsonObject();
                    o.addProperty("classify", i.indusName);
                    o.addProperty("indusId", String.valueOf(i.indusId));
                    o.addProperty("indusName", i.indusName);
                    o.addProperty("isSelected", "0");
                    list.add(o);
                }
                JsonObject data = new JsonObject();
                data.add("induses", list);
                return data;
            }
        });

        s.api("POST", "userIndus/{id}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Store.User u = store.needUser(req.path("id"));
                List<String> ids = splitIds(req.need("indusStr"));
                List<String> names = new ArrayList<>();
                for (String id : ids) {
                    Store.Indus indus = store.indus(id);
                    if (indus == null) {
                        throw new ApiError("行业不存在: " + id);
                    }
                    names.add(indus.indusName);
                }
                if (ids.size() > MAX_LABELS) {
                    throw new ApiError("最多选择" + MAX_LABELS + "个标签");
                }
                u.indusIdStr = join(ids);
                u.indusNameStr = join(names);
                req.msg("保存成功");
                return null;
            }
        });
    }

    private static String needPhone(Req req) {
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号");
        }
        return phone;
    }

    /** The accessToken the app sent must be the one its last login got. */
    private static void checkAccess(Store.User u, Req req) {
        String token = req.str("accessToken");
        if (token == null || u.accessToken.isEmpty() || !u.accessToken.equals(token)) {
            throw new ApiError("登录已失效，请重新登录");
        }
    }

    /** UserAccountResponse */
    private static JsonObject loginReply(Store.User u) {
        JsonObject filters = new JsonObject();
        filters.addProperty("total", u.filters.size());
        filters.add("filterEntities", GSON.toJsonTree(u.filters));
        JsonObject o = new JsonObject();
        o.addProperty("token", u.imToken);
        o.addProperty("avatar", u.avatar);
        o.addProperty("username", u.username);
        o.addProperty("name", u.name);
        o.addProperty("accessToken", u.accessToken);
        o.addProperty("uid", String.valueOf(u.uid));
        o.add("filterEntities", filters);
        o.addProperty("hasPassword", u.password.isEmpty() ? 0 : 1);
        o.addProperty("indusIdStr", u.indusIdStr);
        o.addProperty("indusNameStr", u.indusNameStr);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("area", u.area);
        o.addProperty("activity", u.activity);
        o.addProperty("id", String.valueOf(u.id));
        o.addProperty("contactsFlag", u.contactsFlag);
        o.addProperty("inviteUserFlag", u.inviteUserFlag);
        o.addProperty("promotionUserFlag", u.promotionUserFlag);
        o.addProperty("skillIdStr", u.skillIdStr);
        o.addProperty("skillStr", u.skillStr);
        return o;
    }

    /**
     * SkillLabelData (also read as TaskCardSkillData): the catalogue's groups, each with its
     * labels, those in `chosen` (comma-separated ids) marked selected.
     */
    private static JsonObject skillTree(Store store, String chosen) {
        String ids = "," + chosen + ",";
        JsonArray groups = new JsonArray();
        for (Store.Skill g : store.skills) {
            JsonArray labels = new JsonArray();
            int num = 0;
            for (Store.Skill l : g.labels) {
                boolean selected = ids.contains("," + l.skillId + ",");
                if (selected) {
                    num++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("skillId", l.skillId);
                o.addProperty("pid", l.pid);
                o.addProperty("skill", l.skill);
                o.addProperty("sikllPic", "");
                o.addProperty("skillType", 1);
                o.addProperty("selected", selected ? 1 : 0);
                labels.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("skillId", g.skillId);
            o.addProperty("pid", g.pid);
            o.addProperty("skill", g.skill);
            o.addProperty("skillPic", "");
            o.addProperty("selectedNum", num);
            o.add("skillEntity", labels);
            groups.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", groups.size());
        data.add("skillEntitys", groups);
        return data;
    }

    /** "3, 12,,3" -> [3, 12] */
    private static List<String> splitIds(String s) {
        List<String> ids = new ArrayList<>();
        for (String id : s.split(",")) {
            id = id.trim();
            if (!id.isEmpty() && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 由生日 "1990-5-20" 算周岁；格式不对时拒绝 */
    private static String age(String birth) {
        String[] p = birth.split("-");
        try {
            int y = Integer.parseInt(p[0].trim());
            int m = Integer.parseInt(p[1].trim());
            int d = Integer.parseInt(p[2].trim());
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - y;
            int nm = now.get(Calendar.MONTH) + 1;
            if (nm < m || (nm == m && now.get(Calendar.DAY_OF_MONTH) < d)) {
                age--;
            }
            if (age < 0) {
                throw new ApiError("生日不能晚于今天");
            }
            return String.valueOf(age);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            throw new ApiError("参数错误: dateOfBirth");
        }
    }
}
