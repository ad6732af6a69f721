/*
 * Holds one order record as plain fields with getters and setters and no other logic. The outer
 * level is an envelope with a numeric code, a message, an id and a DataBean payload. DataBean
 * carries the order's money amounts, payment and confirmation details, team and member ids, two
 * member summaries and a list of ModelVosBean profile entries. Nothing is checked or converted on
 * set, so every getter returns exactly what was last stored, or the Java default of 0, 0.0 or null
 * when nothing was.
 */
package test.jimei.bean;

import java.util.List;

public class OrderDetail {

    /**
     * Status code of the envelope; as a primitive int it reads 0 when never set, so 0 cannot be
     * told apart from a missing value.
     */
    private int code;
    /**
     * Typed as Object, so it can hold any value or null; a reader must check its runtime type
     * before casting.
     */
    private Object message;
    /**
     * The order payload; null until setData is called, so callers must check it before reading
     * nested fields.
     */
    private DataBean data;
    /**
     * Object-typed like message, and separate from the int id inside DataBean.
     */
    private Object id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    /**
     * Order payload. Primitive number fields read 0 and object fields read null when unset.
     * salaryConfirmStatus is the only boxed number, so it is the only one that can show a missing
     * value as null.
     */
    public static class DataBean {

        private String salaryConfirmRole;
        /**
         * Boxed Integer, so it may be null as well as a number; assigning a null from
         * getSalaryConfirmStatus to an int throws NullPointerException.
         */
        private Integer salaryConfirmStatus;
        private String salaryConfirmTime;
        /**
         * The order's own numeric id, distinct from the envelope's Object-typed id.
         */
        private int id;
        /**
         * Number of the receiving member, whose summary sits in toMember; nothing here keeps the
         * two in agreement.
         */
        private int toMemberId;
        private ToMemberBean toMember;
        private ServersMemberBean serversMember;
        private String payType;
        /**
         * Stored on its own; nothing ties it to the size of modelVos.
         */
        private int modelNumber;
        /**
         * Amount kept as an int, with its text form held separately in handlingCostsMoneyString;
         * setting one does not update the other.
         */
        private int handlingCostsMoney;

        private String handlingCostsMoneyString;
        /**
         * Same pairing as above: an int amount and a separate text form in depositString, updated
         * independently.
         */
        private int deposit;
        private String depositString;
        /**
         * The only double among the order amounts; it is paired with totalMoneyString, and neither
         * setter updates the other.
         */
        private double totalMoney;
        private String totalMoneyString;
        private int shopTeamId;

        private int agentTeamId;
        private int fromMemberId;
        private String payTradeOrder;
        /**
         * Stored as free text; the class accepts any string, including null, for payStatus and
         * payType.
         */
        private String payStatus;
        private String payTime;
        private String createTime;
        private int salary;
        private int marketingMoney;
        /**
         * From here down to cancelTime the fields are Object-typed, so they keep whatever was
         * stored, including null, and must be cast by the reader.
         */
        private Object divideItemOne;
        private Object divideItemTwo;
        private Object divideItemThree;
        private Object proportion;
        private Object stay;
        private Object stayData;
        private Object subsidy;
        private Object traffic;
        private Object businessConfirmTime;
        private Object cancelTime;
        /**
         * The list reference is stored and returned as given, so it may be null, and changes made
         * through it are seen by every holder of that reference.
         */
        private List<ModelVosBean> modelVos;

        public String getSalaryConfirmRole() {
            return salaryConfirmRole;
        }

        public void setSalaryConfirmRole(String salaryConfirmRole) {
            this.salaryConfirmRole = salaryConfirmRole;
        }

        /**
         * Returns null when no status was stored; unboxing a null here throws
         * NullPointerException.
         */
        public Integer getSalaryConfirmStatus() {
            return salaryConfirmStatus;
        }

        public void setSalaryConfirmStatus(Integer salaryConfirmStatus) {
            this.salaryConfirmStatus = salaryConfirmStatus;
        }

        public String getSalaryConfirmTime() {
            return salaryConfirmTime;
        }

        public void setSalaryConfirmTime(String salaryConfirmTime) {
            this.salaryConfirmTime = salaryConfirmTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getToMemberId() {
            return toMemberId;
        }

        public void setToMemberId(int toMemberId) {
            this.toMemberId = toMemberId;
        }

        public ToMemberBean getToMember() {
            return toMember;
        }

        public void setToMember(ToMemberBean toMember) {
            this.toMember = toMember;
        }

        public int getModelNumber() {
            return modelNumber;
        }

        public void setModelNumber(int modelNumber) {
            this.modelNumber = modelNumber;
        }

        public int getHandlingCostsMoney() {
            return handlingCostsMoney;
        }

        public void setHandlingCostsMoney(int handlingCostsMoney) {
            this.handlingCostsMoney = handlingCostsMoney;
        }

        public String getHandlingCostsMoneyString() {
            return handlingCostsMoneyString;
        }

        public void setHandlingCostsMoneyString(String handlingCostsMoneyString) {
            this.handlingCostsMoneyString = handlingCostsMoneyString;
        }

        public int getDeposit() {
            return deposit;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public String getDepositString() {
            return depositString;
        }

        public void setDepositString(String depositString) {
            this.depositString = depositString;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getTotalMoneyString() {
            return totalMoneyString;
        }

        public void setTotalMoneyString(String totalMoneyString) {
            this.totalMoneyString = totalMoneyString;
        }

        public int getShopTeamId() {
            return shopTeamId;
        }

        public void setShopTeamId(int shopTeamId) {
            this.shopTeamId = shopTeamId;
        }

        public int getAgentTeamId() {
            return agentTeamId;
        }

        public void setAgentTeamId(int agentTeamId) {
            this.agentTeamId = agentTeamId;
        }

        public int getFromMemberId() {
            return fromMemberId;
        }

        public void setFromMemberId(int fromMemberId) {
            this.fromMemberId = fromMemberId;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPayTradeOrder() {
            return payTradeOrder;
        }

        public void setPayTradeOrder(String payTradeOrder) {
            this.payTradeOrder = payTradeOrder;
        }
        /**
         * Reads 0 when never set, like every primitive amount in this class.
         */
        public int getSalary() {
            return salary;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public int getMarketingMoney() {
            return marketingMoney;
        }

        public void setMarketingMoney(int marketingMoney) {
            this.marketingMoney = marketingMoney;
        }

        public Object getDivideItemOne() {
            return divideItemOne;
        }

        public void setDivideItemOne(Object divideItemOne) {
            this.divideItemOne = divideItemOne;
        }

        public Object getDivideItemTwo() {
            return divideItemTwo;
        }

        public void setDivideItemTwo(Object divideItemTwo) {
            this.divideItemTwo = divideItemTwo;
        }

        public Object getDivideItemThree() {
            return divideItemThree;
        }

        public void setDivideItemThree(Object divideItemThree) {
            this.divideItemThree = divideItemThree;
        }

        public Object getProportion() {
            return proportion;
        }

        public void setProportion(Object proportion) {
            this.proportion = proportion;
        }

        public Object getStay() {
            return stay;
        }

        public void setStay(Object stay) {
            this.stay = stay;
        }

        public Object getStayData() {
            return stayData;
        }

        public void setStayData(Object stayData) {
            this.stayData = stayData;
        }

        public Object getSubsidy() {
            return subsidy;
        }

        public void setSubsidy(Object subsidy) {
            this.subsidy = subsidy;
        }

        public Object getTraffic() {
            return traffic;
        }

        public void setTraffic(Object traffic) {
            this.traffic = traffic;
        }

        public Object getBusinessConfirmTime() {
            return businessConfirmTime;
        }

        public void setBusinessConfirmTime(Object businessConfirmTime) {
            this.businessConfirmTime = businessConfirmTime;
        }

        /**
         * Object-typed, unlike the String times above, so it cannot be read as text without a type
         * check.
         */
        public Object getCancelTime() {
            return cancelTime;
        }

        public void setCancelTime(Object cancelTime) {
            this.cancelTime = cancelTime;
        }

        public ServersMemberBean getServersMember() {
            return serversMember;
        }

        public void setServersMember(ServersMemberBean serversMember) {
            this.serversMember = serversMember;
        }
        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
        /**
         * Returns the stored list itself, which may be null when no entries were set.
         */
        public List<ModelVosBean> getModelVos() {
            return modelVos;
        }

        public void setModelVos(List<ModelVosBean> modelVos) {
            this.modelVos = modelVos;
        }

        /**
         * Member summary with the same four fields as ToMemberBean, but declared as a separate
         * type, so one cannot be passed where the other is expected.
         */
        public static class ServersMemberBean {

            private int id;
            private String nickname;
            private String headPortrait;
            /**
             * Object-typed, so it may hold any value or null; check its type before treating it as
             * text.
             */
            private Object phone;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public Object getPhone() {
                return phone;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }
        }

        /**
         * Summary of the receiving member, matched by number to toMemberId only by convention, not
         * by any check here.
         */
        public static class ToMemberBean {

            private int id;
            private String nickname;
            private String headPortrait;
            private Object phone;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public Object getPhone() {
                return phone;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }
        }

        /**
         * One profile entry in modelVos; it holds only data, and its nested lists may be null.
         */
        public static class ModelVosBean {

            private int id;
            private String nickname;
            private String headPortrait;
            private String createTime;
            private Object video;
            /**
             * An int with no range check; the class does not define which values are valid.
             */
            private int workStatus;
            private String roleCode;
            /**
             * Height and weight are kept as Strings, so any numeric use requires parsing, which
             * can fail on text that is not a number.
             */
            private String height;
            private String weight;
            private String city;
            private int score;
            private String agentStart;
            private String expectMoney;
            private String expectWorkAddress;
            private Object workAsk;
            /**
             * An int rather than a boolean, and not limited to 0 or 1 by this class.
             */
            private int isAssign;
            private Object statusStr;
            private String mobile;
            /**
             * A String here, while newHandlingCostsMoney is a double and DataBean's field of the
             * same name is an int; none of these are kept in step.
             */
            private String handlingCostsMoney;
            private double newHandlingCostsMoney;
            /**
             * Not checked against imageList's size, so code that indexes imageList with it needs
             * its own bounds check; an unset value reads 0.
             */
            private int coverIndex;
            /**
             * Both imageList and tags are stored and returned as given and may be null.
             */
            private List<String> imageList;
            private List<String> tags;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getVideo() {
                return video;
            }

            public void setVideo(Object video) {
                this.video = video;
            }

            public int getWorkStatus() {
                return workStatus;
            }

            public void setWorkStatus(int workStatus) {
                this.workStatus = workStatus;
            }

            public String getRoleCode() {
                return roleCode;
            }

            public void setRoleCode(String roleCode) {
                this.roleCode = roleCode;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getAgentStart() {
                return agentStart;
            }

            public void setAgentStart(String agentStart) {
                this.agentStart = agentStart;
            }

            public String getExpectMoney() {
                return expectMoney;
            }

            public void setExpectMoney(String expectMoney) {
                this.expectMoney = expectMoney;
            }

            public String getExpectWorkAddress() {
                return expectWorkAddress;
            }

            public void setExpectWorkAddress(String expectWorkAddress) {
                this.expectWorkAddress = expectWorkAddress;
            }

            public Object getWorkAsk() {
                return workAsk;
            }

            public void setWorkAsk(Object workAsk) {
                this.workAsk = workAsk;
            }

            public int getIsAssign() {
                return isAssign;
            }

            public void setIsAssign(int isAssign) {
                this.isAssign = isAssign;
            }

            public Object getStatusStr() {
                return statusStr;
            }

            public void setStatusStr(Object statusStr) {
                this.statusStr = statusStr;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHandlingCostsMoney() {
                return handlingCostsMoney;
            }

            public void setHandlingCostsMoney(String handlingCostsMoney) {
                this.handlingCostsMoney = handlingCostsMoney;
            }

            /**
             * Reads 0.0 when never set, which cannot be told apart from a real zero amount.
             */
            public double getNewHandlingCostsMoney() {
                return newHandlingCostsMoney;
            }

            public void setNewHandlingCostsMoney(double newHandlingCostsMoney) {
                this.newHandlingCostsMoney = newHandlingCostsMoney;
            }

            public int getCoverIndex() {
                return coverIndex;
            }

            public void setCoverIndex(int coverIndex) {
                this.coverIndex = coverIndex;
            }

            /**
             * Returns the stored list itself; callers should check for null before reading it.
             */
            public List<String> getImageList() {
                return imageList;
            }

            public void setImageList(List<String> imageList) {
                this.imageList = imageList;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }
        }
    }
}
