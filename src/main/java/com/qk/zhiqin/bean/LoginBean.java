/*
 * Holds a login response as three nested mutable beans: the outer object carries sessionId, status
 * and a UserBean, the UserBean carries account fields plus an EnterpriseBean, and that holds the
 * enterprise's own fields. Nothing is computed; each getter returns exactly what the matching
 * setter last stored. A caller reaches enterprise data by chaining getUser().getEnterprise(), and
 * either link may be null because no constructor or initializer fills them. Numeric fields are
 * primitives, so an unset value reads as 0 rather than null.
 */
package com.qk.zhiqin.bean;

public class LoginBean {

    /**
     * sessionId and status are plain Strings kept as given, with no trimming or checks, and both
     * start null.
     */
    private String sessionId;
    private String status;
    /**
     * Starts null; callers must check it before reading user fields, since nothing here creates a
     * UserBean.
     */
    private UserBean user;

    public String getSessionId() {
        return sessionId;
    }

    public String getStatus() {
        return status;
    }

    public UserBean getUser() {
        return user;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested class, so it can be built without a LoginBean instance and attached later
     * through setUser.
     */
    public static class UserBean {

        /**
         * The int fields accounttype, deleted, freezed and usertype have no range checks; any int
         * is stored as given, and an unset one reads as 0, which cannot be told apart from an
         * explicit 0.
         */
        private int accounttype;
        private int deleted;
        /**
         * Null until setEnterprise is called; the setter stores the reference itself, so changes
         * made through it show up in every holder of the same object.
         */
        private EnterpriseBean enterprise;
        private int entid;
        private int freezed;
        private int id;
        /**
         * inserttime and updatetime are long values stored and returned with no unit conversion.
         */
        private long inserttime;
        private String password;
        private String realname;
        private long updatetime;
        private String username;
        private int usertype;

        public int getAccounttype() {
            return accounttype;
        }

        public int getDeleted() {
            return deleted;
        }

        public EnterpriseBean getEnterprise() {
            return enterprise;
        }

        public int getEntid() {
            return entid;
        }

        public int getFreezed() {
            return freezed;
        }

        public int getId() {
            return id;
        }

        public long getInserttime() {
            return inserttime;
        }

        public String getPassword() {
            return password;
        }

        public String getRealname() {
            return realname;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public String getUsername() {
            return username;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setAccounttype(int accounttype) {
            this.accounttype = accounttype;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setEnterprise(EnterpriseBean enterprise) {
            this.enterprise = enterprise;
        }

        public void setEntid(int entid) {
            this.entid = entid;
        }

        public void setFreezed(int freezed) {
            this.freezed = freezed;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInserttime(long inserttime) {
            this.inserttime = inserttime;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        /**
         * Nested static inside UserBean, so its full name is LoginBean.UserBean.EnterpriseBean;
         * its id, deleted, inserttime and updatetime are separate from the same-named fields of
         * UserBean.
         */
        public static class EnterpriseBean {

            private String auditman;
            /**
             * auditstate and invuserid are primitives that default to 0, while the String fields
             * such as auditman, invusername and why default to null, so a reader must handle both
             * kinds of default.
             */
            private int auditstate;
            private String city;
            private int deleted;
            private String email;
            private String entname;
            private int id;
            private String industry;
            private long inserttime;
            private int invuserid;
            private String invusername;
            private String linkman;
            private String linkphone;
            private long updatetime;
            private String why;

            public String getAuditman() {
                return auditman;
            }

            public int getAuditstate() {
                return auditstate;
            }

            public String getCity() {
                return city;
            }

            public int getDeleted() {
                return deleted;
            }

            public String getEmail() {
                return email;
            }

            public String getEntname() {
                return entname;
            }

            public int getId() {
                return id;
            }

            public String getIndustry() {
                return industry;
            }

            public long getInserttime() {
                return inserttime;
            }

            public int getInvuserid() {
                return invuserid;
            }

            public String getInvusername() {
                return invusername;
            }

            public String getLinkman() {
                return linkman;
            }

            public String getLinkphone() {
                return linkphone;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            public String getWhy() {
                return why;
            }

            public void setAuditman(String auditman) {
                this.auditman = auditman;
            }

            public void setAuditstate(int auditstate) {
                this.auditstate = auditstate;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEntname(String entname) {
                this.entname = entname;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public void setInserttime(long inserttime) {
                this.inserttime = inserttime;
            }

            public void setInvuserid(int invuserid) {
                this.invuserid = invuserid;
            }

            public void setInvusername(String invusername) {
                this.invusername = invusername;
            }

            public void setLinkman(String linkman) {
                this.linkman = linkman;
            }

            public void setLinkphone(String linkphone) {
                this.linkphone = linkphone;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }

            public void setWhy(String why) {
                this.why = why;
            }
        }
    }
}
