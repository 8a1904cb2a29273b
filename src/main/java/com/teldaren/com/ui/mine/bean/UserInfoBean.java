/*
 * Models a user-info response as an error code, an error message and a list of user records, and
 * lets it cross Android component boundaries as a Parcel. UserInfoBean.writeToParcel writes its
 * own two fields and then the data list. Through writeList, each DataBean in that list writes
 * itself, and each DataBean in turn writes a nested TagsBean. When reading, each CREATOR rebuilds
 * its type through a protected Parcel constructor. That constructor must read values in exactly
 * the order its matching writeToParcel wrote them. The getters and setters only store and return
 * fields, with no checking and no copying.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope type: errcode and errmsg travel beside the user records in data, and all three are
 * written to and read from one Parcel together.
 */
public class UserInfoBean extends BaseParcelableBean {

    private int errcode;
    private String errmsg;
    /**
     * The setter keeps the list it is given, not a copy, so later changes to that list show
     * through getData.
     */
    private List<DataBean> data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The order is errcode, errmsg, then data, and the Parcel constructor reads that same
     * sequence. writeList writes each element's class name before its contents, so the reader can
     * locate DataBean.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
        dest.writeList(this.data);
    }

    public UserInfoBean() {
    }

    /**
     * Reached through CREATOR.createFromParcel. It reads the int and the string before the list,
     * mirroring writeToParcel, because a Parcel holds values by position rather than by name.
     */
    protected UserInfoBean(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
        // readList appends into a list it is handed instead of returning one, so a new ArrayList
        // is created first. As a result, data is never null once this constructor returns.
        this.data = new ArrayList<>();
        // The DataBean class loader lets the parcel resolve the class name written for each
        // element.
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero declares that nothing in this object needs special marshalling, such as a file
        // descriptor.
        return 0;
    }

    /**
     * Android finds this public static field by the exact name CREATOR when a parcel holding a
     * UserInfoBean is read. Renaming or removing it makes unparceling fail.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Only allocates the array; every slot stays null until the caller fills it.
            return new UserInfoBean[size];
        }
    };


    /**
     * One user record made of plain profile, level, counter and status values, with no derived
     * state. writeToParcel and the Parcel constructor are the only methods that touch every field.
     */
    public static class DataBean extends BaseParcelableBean {

        private long uid;
        private String nick;
        private String head;
        private int gender;
        private int vip;
        private int lv;
        private int exp;
        private int anchor_lv;
        private long anchor_exp;
        private int friends;
        private int follows;
        private int fans;
        private long gift_send_cnt;
        private long gift_recv_cnt;
        private long gold;
        private int starid;
        private long diamonds;
        private int money;
        /**
         * Starts as an empty string, so a newly built DataBean returns non-null from getCity. A
         * value passed to setCity, or read back from a Parcel, can still be null.
         */
        private String city = "";
        private boolean isfollow;
        private int isonline;
        private int isidle;
        /**
         * tags is written in writeToParcel and read in DataBean(Parcel) as a nested Parcelable.
         * A tags that was null on the sending side stays null after crossing a Parcel.
         */
        private TagsBean tags;
        private int question_count;
        private int answer_count;
        private String personal_status;
        private String birthday;
        private int call_price;
        /**
         * Sent with writeStringList and rebuilt with createStringArrayList, so the receiving side
         * gets a new ArrayList and does not share the sender's list.
         */
        private List<String> album;
        private int anchorType;
        /**
         * These two fields are separate from gift_send_cnt and gift_recv_cnt. Each pair has its
         * own getters, setters and parcel slots, so setting one pair leaves the other unchanged.
         */
        private long GiftSendCnt;
        private long GiftRecvCnt;
        private long chat_room_id; //房间id
        private int user_count; //进入房间的人数
        private int headwearId;
        private int rideId;
        private int permission;
        private int unique_id;
        private int unique_prod_id;
        private int uniqueIdType;
        private int vipProdId;
        private boolean vipExpired;
        /**
         * Kept as a long and moved with writeLong and readLong. Changing its type means changing
         * both parcel methods in step.
         */
        private long phone;
        private int state;
        private int account_type;
        private int star_lv;
        private int hide_city;

        public int getHide_city() {
            return hide_city;
        }

        public void setHide_city(int hide_city) {
            this.hide_city = hide_city;
        }

        public long getPhone() {
            return phone;
        }

        public void setPhone(long phone) {
            this.phone = phone;
        }

        public boolean isVipExpired() {
            return vipExpired;
        }

        public void setVipExpired(boolean vipExpired) {
            this.vipExpired = vipExpired;
        }

        public int getUniqueIdType() {
            return uniqueIdType;
        }

        public void setUniqueIdType(int uniqueIdType) {
            this.uniqueIdType = uniqueIdType;
        }

        public int getVipProdId() {
            return vipProdId;
        }

        public void setVipProdId(int vipProdId) {
            this.vipProdId = vipProdId;
        }

        public int getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(int unique_id) {
            this.unique_id = unique_id;
        }

        public int getUnique_prod_id() {
            return unique_prod_id;
        }

        public void setUnique_prod_id(int unique_prod_id) {
            this.unique_prod_id = unique_prod_id;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public int getRideId() {
            return rideId;
        }

        public void setRideId(int rideId) {
            this.rideId = rideId;
        }

        public int getHeadwearId() {
            return headwearId;
        }

        public void setHeadwearId(int headwearId) {
            this.headwearId = headwearId;
        }

        public long getChat_room_id() {
            return chat_room_id;
        }

        public void setChat_room_id(long chat_room_id) {
            this.chat_room_id = chat_room_id;
        }

        public int getUser_count() {
            return user_count;
        }

        public void setUser_count(int user_count) {
            this.user_count = user_count;
        }

        public long getGiftSendCnt() {
            return GiftSendCnt;
        }

        public void setGiftSendCnt(long giftSendCnt) {
            GiftSendCnt = giftSendCnt;
        }

        public long getGiftRecvCnt() {
            return GiftRecvCnt;
        }

        public void setGiftRecvCnt(long giftRecvCnt) {
            GiftRecvCnt = giftRecvCnt;
        }

        public int getAnchorType() {
            return anchorType;
        }

        public void setAnchorType(int anchorType) {
            this.anchorType = anchorType;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public int getGender() {
            return gender;
        }

        public int getStarid() {
            return starid;
        }

        public void setStarid(int starid) {
            this.starid = starid;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getLv() {
            return lv;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getAnchor_lv() {
            return anchor_lv;
        }

        public void setAnchor_lv(int anchor_lv) {
            this.anchor_lv = anchor_lv;
        }

        public long getAnchor_exp() {
            return anchor_exp;
        }

        public void setAnchor_exp(long anchor_exp) {
            this.anchor_exp = anchor_exp;
        }

        public int getFriends() {
            return friends;
        }

        public void setFriends(int friends) {
            this.friends = friends;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public long getGift_send_cnt() {
            return gift_send_cnt;
        }

        public void setGift_send_cnt(long gift_send_cnt) {
            this.gift_send_cnt = gift_send_cnt;
        }

        public long getGift_recv_cnt() {
            return gift_recv_cnt;
        }

        public void setGift_recv_cnt(long gift_recv_cnt) {
            this.gift_recv_cnt = gift_recv_cnt;
        }

        public long getGold() {
            return gold;
        }

        public void setGold(long gold) {
            this.gold = gold;
        }

        public long getDiamonds() {
            return diamonds;
        }

        public void setDiamonds(long diamonds) {
            this.diamonds = diamonds;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public boolean isIsfollow() {
            return isfollow;
        }

        public void setIsfollow(boolean isfollow) {
            this.isfollow = isfollow;
        }

        public int getIsonline() {
            return isonline;
        }

        public void setIsonline(int isonline) {
            this.isonline = isonline;
        }

        public int getIsidle() {
            return isidle;
        }

        public void setIsidle(int isidle) {
            this.isidle = isidle;
        }

        public TagsBean getTags() {
            return tags;
        }

        public void setTags(TagsBean tags) {
            this.tags = tags;
        }

        public int getQuestion_count() {
            return question_count;
        }

        public void setQuestion_count(int question_count) {
            this.question_count = question_count;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        public String getPersonal_status() {
            return personal_status;
        }

        public void setPersonal_status(String personal_status) {
            this.personal_status = personal_status;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getCall_price() {
            return call_price;
        }

        public void setCall_price(int call_price) {
            this.call_price = call_price;
        }

        /**
         * Returns the stored list itself, so a caller that mutates it changes this record.
         */
        public List<String> getAlbum() {
            return album;
        }

        public void setAlbum(List<String> album) {
            this.album = album;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getAccount_type() {
            return account_type;
        }

        public void setAccount_type(int account_type) {
            this.account_type = account_type;
        }

        public int getStar_lv() {
            return star_lv;
        }

        public void setStar_lv(int star_lv) {
            this.star_lv = star_lv;
        }

        /**
         * Holds two string lists, occ and eval. It lives inside DataBean.tags and is parceled as
         * its own Parcelable with its own CREATOR.
         */
        public static class TagsBean extends BaseParcelableBean {
            private List<String> occ;
            private List<String> eval;

            public List<String> getOcc() {
                return occ;
            }

            public void setOcc(List<String> occ) {
                this.occ = occ;
            }

            public List<String> getEval() {
                return eval;
            }

            public void setEval(List<String> eval) {
                this.eval = eval;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // occ goes first, then eval, and the Parcel constructor reads them in that order.
                // Swapping either side alone would swap the two lists on arrival.
                dest.writeStringList(this.occ);
                dest.writeStringList(this.eval);
            }

            public TagsBean() {
            }

            protected TagsBean(Parcel in) {
                // Each call to createStringArrayList builds a new list, so the rebuilt TagsBean
                // shares no list with the sender.
                this.occ = in.createStringArrayList();
                this.eval = in.createStringArrayList();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Reached through readParcelable in DataBean's Parcel constructor, which passes
             * TagsBean's class loader so that this class can be resolved.
             */
            public static final Parcelable.Creator<TagsBean> CREATOR = new Parcelable.Creator<TagsBean>() {
                @Override
                public TagsBean createFromParcel(Parcel source) {
                    return new TagsBean(source);
                }

                @Override
                public TagsBean[] newArray(int size) {
                    return new TagsBean[size];
                }
            };
        }

        /**
         * Writes every field in declaration order. A new field must go at the same position here
         * and in the Parcel constructor, because any mismatch shifts every later read. For
         * example, if an extra int were written before anchor_exp but not read, readLong would
         * take that int's four bytes plus the first four of anchor_exp's eight, and every field
         * after it would come back wrong.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.uid);
            dest.writeString(this.nick);
            dest.writeString(this.head);
            dest.writeInt(this.gender);
            dest.writeInt(this.vip);
            dest.writeInt(this.lv);
            dest.writeInt(this.exp);
            dest.writeInt(this.anchor_lv);
            dest.writeLong(this.anchor_exp);
            dest.writeInt(this.friends);
            dest.writeInt(this.follows);
            dest.writeInt(this.fans);
            dest.writeLong(this.gift_send_cnt);
            dest.writeLong(this.gift_recv_cnt);
            dest.writeLong(this.gold);
            dest.writeInt(this.starid);
            dest.writeLong(this.diamonds);
            dest.writeInt(this.money);
            dest.writeString(this.city);
            // The boolean is stored as a single byte: true becomes 1 and false becomes 0.
            dest.writeByte(this.isfollow ? (byte) 1 : (byte) 0);
            dest.writeInt(this.isonline);
            dest.writeInt(this.isidle);
            // writeParcelable records TagsBean's class name ahead of its contents so that
            // readParcelable can locate TagsBean.CREATOR. The flags passed in are forwarded
            // unchanged.
            dest.writeParcelable(this.tags, flags);
            dest.writeInt(this.question_count);
            dest.writeInt(this.answer_count);
            dest.writeString(this.personal_status);
            dest.writeString(this.birthday);
            dest.writeInt(this.call_price);
            dest.writeStringList(this.album);
            dest.writeInt(this.anchorType);
            dest.writeLong(this.GiftSendCnt);
            dest.writeLong(this.GiftRecvCnt);
            dest.writeLong(this.chat_room_id);
            dest.writeInt(this.user_count);
            dest.writeInt(this.headwearId);
            dest.writeInt(this.rideId);
            dest.writeInt(this.permission);
            dest.writeInt(this.unique_id);
            dest.writeInt(this.unique_prod_id);
            dest.writeInt(this.uniqueIdType);
            dest.writeInt(this.vipProdId);
            // Uses the same one-byte scheme as isfollow.
            dest.writeByte(this.vipExpired ? (byte) 1 : (byte) 0);
            dest.writeLong(this.phone);
            dest.writeInt(this.state);
            dest.writeInt(this.account_type);
            dest.writeInt(this.star_lv);
            // hide_city is the last value written, so it must also be the last value read in the
            // Parcel constructor.
            dest.writeInt(this.hide_city);
        }

        /**
         * Leaves numbers at 0, booleans false and references null, except city, which starts as an
         * empty string.
         */
        public DataBean() {

        }

        /**
         * Fields are read in the same order writeToParcel wrote them. tags is read right after
         * isidle, where writeToParcel wrote it.
         */
        protected DataBean(Parcel in) {
            this.uid = in.readLong();
            this.nick = in.readString();
            this.head = in.readString();
            this.gender = in.readInt();
            this.vip = in.readInt();
            this.lv = in.readInt();
            this.exp = in.readInt();
            this.anchor_lv = in.readInt();
            this.anchor_exp = in.readLong();
            this.friends = in.readInt();
            this.follows = in.readInt();
            this.fans = in.readInt();
            this.gift_send_cnt = in.readLong();
            this.gift_recv_cnt = in.readLong();
            this.gold = in.readLong();
            this.starid = in.readInt();
            this.diamonds = in.readLong();
            this.money = in.readInt();
            this.city = in.readString();
            // Any nonzero byte reads back as true, matching the 1 or 0 written for isfollow.
            this.isfollow = in.readByte() != 0;
            this.isonline = in.readInt();
            this.isidle = in.readInt();
            // Uses TagsBean's class loader to resolve the class name that writeParcelable stored
            // in this slot.
            this.tags = in.readParcelable(TagsBean.class.getClassLoader());
            this.question_count = in.readInt();
            this.answer_count = in.readInt();
            this.personal_status = in.readString();
            this.birthday = in.readString();
            this.call_price = in.readInt();
            // Pairs with writeStringList for album and yields a freshly built list.
            this.album = in.createStringArrayList();
            this.anchorType = in.readInt();
            this.GiftSendCnt = in.readLong();
            this.GiftRecvCnt = in.readLong();
            this.chat_room_id = in.readLong();
            this.user_count = in.readInt();
            this.headwearId = in.readInt();
            this.rideId = in.readInt();
            this.permission = in.readInt();
            this.unique_id = in.readInt();
            this.unique_prod_id = in.readInt();
            this.uniqueIdType = in.readInt();
            this.vipProdId = in.readInt();
            // Reads vipExpired's byte back, with nonzero meaning true, the same way as isfollow.
            this.vipExpired = in.readByte() != 0;
            this.phone = in.readLong();
            this.state = in.readInt();
            this.account_type = in.readInt();
            this.star_lv = in.readInt();
            // Ends the read sequence. A field written after hide_city in writeToParcel needs its
            // read placed after this line.
            this.hide_city = in.readInt();
        }

        @Override
        public int describeContents() {
            // Zero again: no field in the record, including the nested tags, carries a file
            // descriptor.
            return 0;
        }

        /**
         * UserInfoBean's readList uses this, through the class name that writeList stored for each
         * element, to build every DataBean in data.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

    }
}
