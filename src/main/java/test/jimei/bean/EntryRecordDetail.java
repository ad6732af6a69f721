/*
 * Holds one reply as a code, a message and a data object, where data nests a shop-and-period
 * record (DataBean), its terms (BaseVoBean) and two person records (ToMemberBean,
 * ServersMemberBean). Values go in only through the setters. The getters hand back the stored
 * references without copying, so a caller that changes a nested object changes what this object
 * reports. Each toString calls the toString of the level below, so printing the outer object walks
 * the whole tree and shows any unset nested object or string as null.
 */
package test.jimei.bean;

/**
 * Response of team/v2/getEntryLogDetails: one work period with its order terms.
 */
public class EntryRecordDetail {

    /**
     * A primitive int, so an unset code reads as 0 and can't be told apart from a code that really
     * is 0.
     */
    private int code;
    /**
     * Typed as Object, so any value (text, number, map or null) can be stored here; callers must
     * check its type before casting.
     */
    private Object message;
    /**
     * Null until setData is called; getData then returns that same instance, not a copy.
     */
    private DataBean data;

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

    @Override
    public String toString() {
        // String concatenation turns a null message or data into the text null instead of
        // throwing, and data adds its own nested DataBean text.
        return "EntryRecordDetail{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Shop-and-period record: where and when the work ran, two flags and the terms object; every
     * field starts as null or false.
     */
    public static class DataBean {

        private String shopName;
        private String shopCity;
        /**
         * Primitive flags default to false, so an unset value and an explicit false look the same
         * through isOpenConfirmStatus and isOnJob.
         */
        private boolean openConfirmStatus;
        private boolean onJob;
        /**
         * Both times are kept as plain strings and are not parsed or checked here; quitTime stays
         * null while nothing sets it.
         */
        private String entryTime;
        private String quitTime;
        private BaseVoBean baseVo;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopCity() {
            return shopCity;
        }

        public void setShopCity(String shopCity) {
            this.shopCity = shopCity;
        }

        public boolean isOpenConfirmStatus() {
            return openConfirmStatus;
        }

        public void setOpenConfirmStatus(boolean openConfirmStatus) {
            this.openConfirmStatus = openConfirmStatus;
        }

        public boolean isOnJob() {
            return onJob;
        }

        public void setOnJob(boolean onJob) {
            this.onJob = onJob;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public String getQuitTime() {
            return quitTime;
        }

        public void setQuitTime(String quitTime) {
            this.quitTime = quitTime;
        }

        public BaseVoBean getBaseVo() {
            return baseVo;
        }

        public void setBaseVo(BaseVoBean baseVo) {
            this.baseVo = baseVo;
        }

        @Override
        public String toString() {
            // Only the string fields are wrapped in quotes, so an unset shopName shows as
            // shopName='null', while the booleans and baseVo print bare.
            return "DataBean{" +
                    "shopName='" + shopName + '\'' +
                    ", shopCity='" + shopCity + '\'' +
                    ", openConfirmStatus=" + openConfirmStatus +
                    ", onJob=" + onJob +
                    ", entryTime='" + entryTime + '\'' +
                    ", quitTime='" + quitTime + '\'' +
                    ", baseVo=" + baseVo +
                    '}';
        }

        /**
         * Terms of the period: two int amounts, several free-text fields and the two person
         * records.
         */
        public static class BaseVoBean {

            /**
             * Both amounts are ints, so they hold whole numbers only and read 0 when unset; the
             * other terms are strings kept exactly as given.
             */
            private int salary;
            private int marketingMoney;
            private String divideItemOne;
            private String divideItemTwo;
            private String divideItemThree;
            private String proportion;
            private String stay;
            private String stayData;
            private String subsidy;
            private String traffic;
            /**
             * Both person fields stay null until set, and getToMember and getServersMember return
             * them as stored.
             */
            private ToMemberBean toMember;
            private ServersMemberBean serversMember;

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

            public String getDivideItemOne() {
                return divideItemOne;
            }

            public void setDivideItemOne(String divideItemOne) {
                this.divideItemOne = divideItemOne;
            }

            public String getDivideItemTwo() {
                return divideItemTwo;
            }

            public void setDivideItemTwo(String divideItemTwo) {
                this.divideItemTwo = divideItemTwo;
            }

            public String getDivideItemThree() {
                return divideItemThree;
            }

            public void setDivideItemThree(String divideItemThree) {
                this.divideItemThree = divideItemThree;
            }

            public String getProportion() {
                return proportion;
            }

            public void setProportion(String proportion) {
                this.proportion = proportion;
            }

            public String getStay() {
                return stay;
            }

            public void setStay(String stay) {
                this.stay = stay;
            }

            public String getStayData() {
                return stayData;
            }

            public void setStayData(String stayData) {
                this.stayData = stayData;
            }

            public String getSubsidy() {
                return subsidy;
            }

            public void setSubsidy(String subsidy) {
                this.subsidy = subsidy;
            }

            public String getTraffic() {
                return traffic;
            }

            public void setTraffic(String traffic) {
                this.traffic = traffic;
            }

            public ToMemberBean getToMember() {
                return toMember;
            }

            public void setToMember(ToMemberBean toMember) {
                this.toMember = toMember;
            }

            public ServersMemberBean getServersMember() {
                return serversMember;
            }

            public void setServersMember(ServersMemberBean serversMember) {
                this.serversMember = serversMember;
            }

            @Override
            public String toString() {
                // Prints all twelve fields in declaration order and recurses into toMember and
                // serversMember, which print as null when unset.
                return "BaseVoBean{" +
                        "salary=" + salary +
                        ", marketingMoney=" + marketingMoney +
                        ", divideItemOne='" + divideItemOne + '\'' +
                        ", divideItemTwo='" + divideItemTwo + '\'' +
                        ", divideItemThree='" + divideItemThree + '\'' +
                        ", proportion='" + proportion + '\'' +
                        ", stay='" + stay + '\'' +
                        ", stayData='" + stayData + '\'' +
                        ", subsidy='" + subsidy + '\'' +
                        ", traffic='" + traffic + '\'' +
                        ", toMember=" + toMember +
                        ", serversMember=" + serversMember +
                        '}';
            }

            /**
             * Person record made of three strings and no id, unlike ServersMemberBean, which adds
             * an int id.
             */
            public static class ToMemberBean {

                private String nickname;
                private String headPortrait;
                private String phone;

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

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                @Override
                public String toString() {
                    return "ToMemberBean{" +
                            "nickname='" + nickname + '\'' +
                            ", headPortrait='" + headPortrait + '\'' +
                            ", phone='" + phone + '\'' +
                            '}';
                }
            }

            /**
             * Person record with an int id, which reads 0 when unset, plus two strings.
             */
            public static class ServersMemberBean {

                private int id;
                private String nickname;
                private String headPortrait;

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

                @Override
                public String toString() {
                    // Renders id bare and the two strings quoted, so a fresh instance prints as
                    // ServersMemberBean{id=0, nickname='null', headPortrait='null'}.
                    return "ServersMemberBean{" +
                            "id=" + id +
                            ", nickname='" + nickname + '\'' +
                            ", headPortrait='" + headPortrait + '\'' +
                            '}';
                }
            }
        }
    }
}
