// Part of the API stand-in (see ApiServer): the profile entries kept inside PersonalData
// (education, work, portfolio works), identity verification, feedback.
//   GET  edu/{uid} | work/{uid} -> PersonalData (eduEntities | workEntities)
//   POST edu {school,profession,education,timeBegin,timeEnd,uid};  PUT edu/update {…,eduId}
//   POST work {company,position,timeBegin,timeEnd,uid};  PUT work/update {…,workId}
//        (dates come as "2018-09-01" and are kept as "2018-09"; "1000-01-01" is 至今)
//   POST worksPic {worksNmae,link,uid,worksPic "u1,u2"};  PUT worksPic/update {…,worksId}
//   DELETE worksPic/delete/{id}
//   GET  verified/{id} -> IdentityData or null (none yet); POST verified {idcard,idcardBack,realName,uid}
//        -> IdentityData (status 2, under review);  PUT verified/update {verId,realName}
//        The review is the platform's: Store.approveIdentity(uid) passes it (status 1, anthRealname 1).
//   POST feedback {feedbackDesc,feedbackPic,contactInfo,uid,source}
package apistub;

import apistub.AreaData.Edu;
import apistub.AreaData.Feedback;
import apistub.AreaData.Identity;
import apistub.AreaData.Work;
import apistub.AreaData.Works;
import apistub.Store.User;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

class MeApi {

    static void register(final ApiServer s) {
        final Store store = s.store();
        final AreaData d = store.area;
        final Gson gson = new Gson();

        AreaData.api(s, "GET", "edu/{uid}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                JsonObject o = new JsonObject();
                o.addProperty("uid", u.uid);
                o.add("eduEntities", gson.toJsonTree(u.eduEntities));
                return o;
            }
        });

        AreaData.api(s, "GET", "work/{uid}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                JsonObject o = new JsonObject();
                o.addProperty("uid", u.uid);
                o.add("workEntities", gson.toJsonTree(u.workEntities));
                return o;
            }
        });

        ApiServer.Handler saveEdu = new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Edu e;
                if ("PUT".equals(req.method)) {
                    e = null;
                    for (Object o : u.eduEntities) {
                        if (((Edu) o).eduId.equals(req.need("eduId"))) {
                            e = (Edu) o;
                        }
                    }
                    if (e == null) {
                        throw new ApiError("教育经历不存在");
                    }
                } else {
                    e = new Edu();
                }
                String school = req.need("school");
                String profession = req.need("profession");
                String education = req.need("education");
                String[] times = times(req);
                if (e.eduId == null) {
                    e.eduId = String.valueOf(store.nextId("edu"));
                    e.uid = u.uid;
                    u.eduEntities.add(e);
                }
                e.school = school;
                e.profession = profession;
                e.education = education;
                e.timeBegin = times[0];
                e.timeEnd = times[1];
                req.msg("保存成功");
                return null;
            }
        };
        AreaData.api(s, "POST", "edu", saveEdu);
        AreaData.api(s, "PUT", "edu/update", saveEdu);

        ApiServer.Handler saveWork = new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Work w;
                if ("PUT".equals(req.method)) {
                    w = null;
                    for (Object o : u.workEntities) {
                        if (((Work) o).workId.equals(req.need("workId"))) {
                            w = (Work) o;
                        }
                    }
                    if (w == null) {
                        throw new ApiError("工作经历不存在");
                    }
                } else {
                    w = new Work();
                }
                String company = req.need("company");
                String position = req.need("position");
                String[] times = times(req);
                if (w.workId == null) {
                    w.workId = String.valueOf(store.nextId("work"));
                    w.uid = u.uid;
                    u.workEntities.add(w);
                }
                w.company = company;
                w.position = position;
                w.timeBegin = times[0];
                w.timeEnd = times[1];
                req.msg("保存成功");
                return null;
            }
        };
        AreaData.api(s, "POST", "work", saveWork);
        AreaData.api(s, "PUT", "work/update", saveWork);

        ApiServer.Handler saveWorks = new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Works w;
                if ("PUT".equals(req.method)) {
                    w = works(u, req.need("worksId"));
                } else {
                    w = new Works();
                }
                String name = req.need("worksNmae");
                String pics = req.strOr("worksPic", "").trim();
                if (AreaData.ids(pics).isEmpty()) {
                    throw new ApiError("请上传作品");
                }
                String link = req.strOr("link", "").trim();
                if (!link.isEmpty() && !link.startsWith("http://") && !link.startsWith("https://")) {
                    throw new ApiError("作品链接请以http://或https://开头");
                }
                if (w.worksId == 0) {
                    w.worksId = store.nextId("works");
                    w.uid = u.uid;
                    u.worksPicEntities.add(w);
                }
                w.worksNmae = name;
                w.link = link;
                w.worksPic = join(AreaData.ids(pics));
                w.worksPicPath = w.worksPic;
                w.picCount = AreaData.ids(pics).size();
                req.msg("保存成功");
                return null;
            }
        };
        AreaData.api(s, "POST", "worksPic", saveWorks);
        AreaData.api(s, "PUT", "worksPic/update", saveWorks);

        AreaData.api(s, "DELETE", "worksPic/delete/{id}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                for (User u : store.users.values()) {
                    for (Object o : u.worksPicEntities) {
                        if (String.valueOf(((Works) o).worksId).equals(req.path("id"))) {
                            u.worksPicEntities.remove(o);
                            req.msg("删除成功");
                            return null;
                        }
                    }
                }
                throw new ApiError("作品不存在");
            }
        });

        AreaData.api(s, "GET", "verified/{id}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                return d.identities.get(store.needUser(req.path("id")).uid);
            }
        });

        AreaData.api(s, "POST", "verified", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Identity id = d.identities.get(u.uid);
                if (id != null && id.status == 1) {
                    throw new ApiError("您已通过实名认证");
                }
                if (id != null && id.status == 2) {
                    throw new ApiError("实名认证正在审核中");
                }
                String name = req.strOr("realName", "").trim();
                if (name.isEmpty()) {
                    throw new ApiError("请填写您的真实姓名");
                }
                String idcard = req.strOr("idcard", "").trim();
                if (idcard.isEmpty()) {
                    throw new ApiError("请上传身份证照片");
                }
                if (id == null) {
                    id = new Identity();
                    id.verId = store.nextId("verified");
                    id.uid = u.uid;
                    d.identities.put(u.uid, id);
                }
                id.realName = name;
                id.idcard = idcard;
                id.idcardBack = req.strOr("idcardBack", idcard);
                id.status = 2;
                req.msg("提交成功，请等待审核");
                return id;
            }
        });

        AreaData.api(s, "PUT", "verified/update", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Identity id = null;
                for (Identity x : d.identities.values()) {
                    if (String.valueOf(x.verId).equals(req.need("verId"))) {
                        id = x;
                    }
                }
                if (id == null) {
                    throw new ApiError("认证信息不存在");
                }
                if (id.status == 1) {
                    throw new ApiError("您已通过实名认证");
                }
                String name = req.strOr("realName", "").trim();
                if (name.isEmpty()) {
                    throw new ApiError("请填写您的真实姓名");
                }
                id.realName = name;
                id.status = 2;
                req.msg("提交成功，请等待审核");
                return id;
            }
        });

        AreaData.api(s, "POST", "feedback", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Feedback f = new Feedback();
                f.uid = store.needUser(req.need("uid")).uid;
                f.feedbackDesc = req.strOr("feedbackDesc", "").trim();
                if (f.feedbackDesc.isEmpty()) {
                    throw new ApiError("请填写反馈内容");
                }
                f.feedbackPic = req.strOr("feedbackPic", "");
                f.contactInfo = req.strOr("contactInfo", "");
                f.source = req.strOr("source", "");
                f.time = AreaData.now();
                d.feedbacks.add(f);
                req.msg("感谢您的反馈");
                return null;
            }
        });
    }

    private static Works works(User u, String id) {
        for (Object o : u.worksPicEntities) {
            if (String.valueOf(((Works) o).worksId).equals(id)) {
                return (Works) o;
            }
        }
        throw new ApiError("作品不存在");
    }

    /** timeBegin / timeEnd "2018-09-01" -> "2018-09"; the end not before the beginning (1000-01: 至今) */
    private static String[] times(Req req) {
        String begin = month(req.need("timeBegin"), "timeBegin");
        String end = month(req.need("timeEnd"), "timeEnd");
        if (!end.startsWith("1000-") && end.compareTo(begin) < 0) {
            throw new ApiError("结束时间不能早于开始时间");
        }
        return new String[]{begin, end};
    }

    /** "2018-9-01", "2018-09" -> "2018-09" */
    private static String month(String date, String name) {
        if (!date.matches("\\d{4}-\\d{1,2}(-\\d{1,2})?")) {
            throw new ApiError("参数错误: " + name);
        }
        String[] p = date.split("-");
        return p[0] + "-" + (p[1].length() == 1 ? "0" + p[1] : p[1]);
    }

    private static String join(java.util.List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String x : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(x);
        }
        return sb.toString();
    }
}
