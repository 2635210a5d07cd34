/*
 * Describes a two-level skill catalogue: each top-level SkillEntitysBean has its own id, name and
 * picture plus a list of SkillEntityBean children, and the outer object adds a total. The field
 * names follow the keys in the sample JSON in the doc comments, and all three classes are plain
 * getter/setter holders with no parceling or derived values.
 */
package com.norreza.epweikeim.taskcard.model;

import java.util.List;

/**
 * Unlike the task-card models, this class does not implement Parcelable, and nothing here fills it
 * in; its values come only from the setters.
 */
public class TaskCardSkillData {

    /**
     * skillEntitys : [{"pid":1,"skill":"app/h5","skillEntity" : [{"pid":1,"skill":"c","skillId":2,"sikllPic":"","skillType":1}],"skillId":2,"skillPic" : ""}]
     * total : 1
     */
    private List<SkillEntitysBean> skillEntitys;
    /**
     * Private here, unlike the public total of the task-card models, and not derived from the size
     * of skillEntitys.
     */
    private int total;

    public List<SkillEntitysBean> getSkillEntitys() {
        return skillEntitys;
    }

    public void setSkillEntitys(List<SkillEntitysBean> skillEntitys) {
        this.skillEntitys = skillEntitys;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One parent skill; its children sit in skillEntity, and no code here checks that a child's
     * pid equals this entry's id.
     */
    public static class SkillEntitysBean {
        /**
         * pid : 1
         * skill : app/h5
         * skillEntity : [{"pid":1,"skill":"c","skillId":2,"sikllPic":"","skillType":1}]
         * skillId : 2
         * skillPic :
         */
        private int pid;
        private String skill;
        private int skillId;
        private String skillPic;
        private List<SkillEntityBean> skillEntity;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public int getSkillId() {
            return skillId;
        }

        public void setSkillId(int skillId) {
            this.skillId = skillId;
        }

        public String getSkillPic() {
            return skillPic;
        }

        public void setSkillPic(String skillPic) {
            this.skillPic = skillPic;
        }

        public List<SkillEntityBean> getSkillEntity() {
            return skillEntity;
        }

        public void setSkillEntity(List<SkillEntityBean> skillEntity) {
            this.skillEntity = skillEntity;
        }

        /**
         * One child skill. Next to the fields from the sample it adds selected and skillIdStr,
         * which the sample does not contain.
         */
        public static class SkillEntityBean {
            /**
             * pid : 1
             * skill : c
             * skillId : 2
             * sikllPic :
             * skillType : 1
             */
            private int pid;
            private String skill;
            private int skillId;
            /**
             * Named sikllPic, matching the child key in the sample, while the parent level uses
             * skillPic; the two are separate fields with separate accessors.
             */
            private String sikllPic;
            private int skillType;
            /**
             * An int, not a boolean, so it defaults to 0 and holds only what callers store through
             * setSelected.
             */
            private int selected;
            /**
             * A string form of the id kept apart from the int skillId; no code here keeps the two
             * in step.
             */
            private String skillIdStr;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getSkill() {
                return skill;
            }

            public void setSkill(String skill) {
                this.skill = skill;
            }

            public int getSkillId() {
                return skillId;
            }

            public void setSkillId(int skillId) {
                this.skillId = skillId;
            }

            public String getSikllPic() {
                return sikllPic;
            }

            public void setSikllPic(String sikllPic) {
                this.sikllPic = sikllPic;
            }

            public int getSkillType() {
                return skillType;
            }

            public void setSkillType(int skillType) {
                this.skillType = skillType;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public String getSkillIdStr() {
                return skillIdStr;
            }

            public void setSkillIdStr(String skillIdStr) {
                this.skillIdStr = skillIdStr;
            }
        }
    }
}
