/*
 * Holds one store product with its list of price options, plus a few flags that the backpack page
 * sets locally. Both the product and each ProdPriceListBean can be written to an Android Parcel
 * and rebuilt through their CREATOR fields. The product writes its price list as a nested list, so
 * rebuilding a product also rebuilds each option inside it. Products order themselves by the price
 * of their first price option in compareTo. A product whose price list is null or empty compares
 * as equal to any other.
 */
package com.teldaren.com.ui.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

import java.util.ArrayList;

/**
 * The natural order is ascending by the first option's price, so sorting a list of these puts the
 * cheapest product first.
 */
public class StoreListBean extends BaseParcelableBean implements Comparable<StoreListBean> {
    private int prod_id;
    private String prod_name;
    private String prod_pic;
    private int prod_type_id;
    private String prod_webp;
    private boolean isOpenMenu_onlyuseinbackpack;    //背包页使用：是否打开菜单
    private boolean inuser_onlyuseinbackpack;    //背包页使用：是否已经开通此商品
    private String expiretime_onlyuseinbackpack;    //背包页使用：到期时间(已开启)
    /**
     * Numeric counterpart of the expiry text above; this class only stores it and never derives
     * one value from the other.
     */
    private long expiretime_utc_onlyuseinbackpack;    //背包页使用：到期时间(已开启)

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    private boolean visible;  //item展示用，只是标记

    public String getProd_pic_disabled() {
        return prod_pic_disabled;
    }

    public void setProd_pic_disabled(String prod_pic_disabled) {
        this.prod_pic_disabled = prod_pic_disabled;
    }

    private String prod_pic_disabled;
    /**
     * Price options for this product; compareTo reads only the element at index 0. A product
     * rebuilt from a Parcel always has a non-null list here, though the list may be empty.
     */
    private ArrayList<ProdPriceListBean> prod_price_list;

    public long getExpiretime_utc_onlyuseinbackpack() {
        return expiretime_utc_onlyuseinbackpack;
    }

    public void setExpiretime_utc_onlyuseinbackpack(long expiretime_utc_onlyuseinbackpack) {
        this.expiretime_utc_onlyuseinbackpack = expiretime_utc_onlyuseinbackpack;
    }

    public boolean isOpenMenu_onlyuseinbackpack() {
        return isOpenMenu_onlyuseinbackpack;
    }

    public void setOpenMenu_onlyuseinbackpack(boolean openMenu_onlyuseinbackpack) {
        isOpenMenu_onlyuseinbackpack = openMenu_onlyuseinbackpack;
    }

    public boolean isInuser_onlyuseinbackpack() {
        return inuser_onlyuseinbackpack;
    }

    public void setInuser_onlyuseinbackpack(boolean inuser_onlyuseinbackpack) {
        this.inuser_onlyuseinbackpack = inuser_onlyuseinbackpack;
    }

    public String getExpiretime_onlyuseinbackpack() {
        return expiretime_onlyuseinbackpack;
    }

    public void setExpiretime_onlyuseinbackpack(String expiretime_onlyuseinbackpack) {
        this.expiretime_onlyuseinbackpack = expiretime_onlyuseinbackpack;
    }

    public int getProd_id() {
        return prod_id;
    }

    public void setProd_id(int prod_id) {
        this.prod_id = prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getProd_pic() {
        return prod_pic;
    }

    public void setProd_pic(String prod_pic) {
        this.prod_pic = prod_pic;
    }

    public int getProd_type_id() {
        return prod_type_id;
    }

    public void setProd_type_id(int prod_type_id) {
        this.prod_type_id = prod_type_id;
    }

    public String getProd_webp() {
        return prod_webp;
    }

    public void setProd_webp(String prod_webp) {
        this.prod_webp = prod_webp;
    }

    public ArrayList<ProdPriceListBean> getProd_price_list() {
        return prod_price_list;
    }

    public void setProd_price_list(ArrayList<ProdPriceListBean> prod_price_list) {
        this.prod_price_list = prod_price_list;
    }


    /**
     * One purchasable period and price for a product, with its own Parcelable code so it can
     * travel inside the parent's list.
     */
    public static class ProdPriceListBean implements Parcelable {
        private int days;
        private int discount;
        private int discount_price;
        private int first_discount;
        private int first_price;
        private int months;
        private int period_id;
        private int price;
        private int prod_id;
        private int prod_price_id;
        private int years;
        /**
         * Selection state for the UI; it is parcelled like the server fields, so a chosen option
         * stays chosen after a trip through a Parcel.
         */
        private boolean isSelect;
        private boolean user_first_order;
        private int renewal_discount;
        private int renewal_price;
        private boolean is_renewal;
        private boolean is_sold_out;

        public boolean isIs_sold_out() {
            return is_sold_out;
        }

        public void setIs_sold_out(boolean is_sold_out) {
            this.is_sold_out = is_sold_out;
        }

        public int getRenewal_discount() {
            return renewal_discount;
        }

        public void setRenewal_discount(int renewal_discount) {
            this.renewal_discount = renewal_discount;
        }

        public int getRenewal_price() {
            return renewal_price;
        }

        public void setRenewal_price(int renewal_price) {
            this.renewal_price = renewal_price;
        }

        public boolean isIs_renewal() {
            return is_renewal;
        }

        public void setIs_renewal(boolean is_renewal) {
            this.is_renewal = is_renewal;
        }

        public boolean isUser_first_order() {
            return user_first_order;
        }

        public void setUser_first_order(boolean user_first_order) {
            this.user_first_order = user_first_order;
        }


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;

        }


        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public int getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(int discount_price) {
            this.discount_price = discount_price;
        }

        public int getFirst_discount() {
            return first_discount;
        }

        public void setFirst_discount(int first_discount) {
            this.first_discount = first_discount;
        }

        public int getFirst_price() {
            return first_price;
        }

        public void setFirst_price(int first_price) {
            this.first_price = first_price;
        }

        public int getMonths() {
            return months;
        }

        public void setMonths(int months) {
            this.months = months;
        }

        public int getPeriod_id() {
            return period_id;
        }

        public void setPeriod_id(int period_id) {
            this.period_id = period_id;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getProd_id() {
            return prod_id;
        }

        public void setProd_id(int prod_id) {
            this.prod_id = prod_id;
        }

        public int getProd_price_id() {
            return prod_price_id;
        }

        public void setProd_price_id(int prod_price_id) {
            this.prod_price_id = prod_price_id;
        }

        public int getYears() {
            return years;
        }

        public void setYears(int years) {
            this.years = years;
        }

        /**
         * Android-side id and price, held apart from prod_id and price and parcelled after the
         * is_sold_out flag.
         */
        private String prod_id_android;
        private int price_android;

        public String getProd_id_android() {
            return prod_id_android;
        }

        public void setProd_id_android(String prod_id_android) {
            this.prod_id_android = prod_id_android;
        }

        public int getPrice_android() {
            return price_android;
        }

        public void setPrice_android(int price_android) {
            this.price_android = price_android;
        }

        private long award_diamond;

        public long getAward_diamond() {
            return award_diamond;
        }

        public void setAward_diamond(long award_diamond) {
            this.award_diamond = award_diamond;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields go out in a fixed order: eleven ints, two flag bytes, two renewal ints, two
            // more flag bytes, then the Android id string, its price and the long award. The
            // Parcel constructor reads them back in exactly this order, so a new field must be
            // added at the same position in both places or every later value shifts.
            dest.writeInt(this.days);
            dest.writeInt(this.discount);
            dest.writeInt(this.discount_price);
            dest.writeInt(this.first_discount);
            dest.writeInt(this.first_price);
            dest.writeInt(this.months);
            dest.writeInt(this.period_id);
            dest.writeInt(this.price);
            dest.writeInt(this.prod_id);
            dest.writeInt(this.prod_price_id);
            dest.writeInt(this.years);
            // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeByte(this.user_first_order ? (byte) 1 : (byte) 0);
            dest.writeInt(this.renewal_discount);
            dest.writeInt(this.renewal_price);
            dest.writeByte(this.is_renewal ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_sold_out ? (byte) 1 : (byte) 0);
            dest.writeString(this.prod_id_android);
            dest.writeInt(this.price_android);
            dest.writeLong(this.award_diamond);
        }

        /**
         * Leaves every number at 0, every flag false and prod_id_android null.
         */
        public ProdPriceListBean() {
        }

        /**
         * Rebuilds an option by reading in the order writeToParcel wrote; a Parcel laid out any
         * other way yields shifted, meaningless values.
         */
        protected ProdPriceListBean(Parcel in) {
            this.days = in.readInt();
            this.discount = in.readInt();
            this.discount_price = in.readInt();
            this.first_discount = in.readInt();
            this.first_price = in.readInt();
            this.months = in.readInt();
            this.period_id = in.readInt();
            this.price = in.readInt();
            this.prod_id = in.readInt();
            this.prod_price_id = in.readInt();
            this.years = in.readInt();
            this.isSelect = in.readByte() != 0;
            this.user_first_order = in.readByte() != 0;
            this.renewal_discount = in.readInt();
            this.renewal_price = in.readInt();
            this.is_renewal = in.readByte() != 0;
            this.is_sold_out = in.readByte() != 0;
            this.prod_id_android = in.readString();
            this.price_android = in.readInt();
            this.award_diamond = in.readLong();
        }

        /**
         * Android looks up this static field by name to unparcel options, including those nested
         * in StoreListBean's list.
         */
        public static final Creator<ProdPriceListBean> CREATOR = new Creator<ProdPriceListBean>() {
            @Override
            public ProdPriceListBean createFromParcel(Parcel source) {
                return new ProdPriceListBean(source);
            }

            @Override
            public ProdPriceListBean[] newArray(int size) {
                return new ProdPriceListBean[size];
            }
        };
    }


    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    /**
     * prod_price_list stays null until it is set, so compareTo on such an object falls into its
     * catch branch and returns 0.
     */
    public StoreListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the product fields, then the price list, then the two backpack flags; the Parcel
        // constructor mirrors this order field for field.
        dest.writeInt(this.prod_id);
        dest.writeString(this.prod_name);
        dest.writeString(this.prod_pic);
        dest.writeInt(this.prod_type_id);
        dest.writeString(this.prod_webp);
        dest.writeString(this.expiretime_onlyuseinbackpack);
        // writeList stores each option as a typed Parcelable value, and a null list is written as
        // a length of -1.
        dest.writeList(this.prod_price_list);
        dest.writeByte(this.inuser_onlyuseinbackpack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenMenu_onlyuseinbackpack ? (byte) 1 : (byte) 0);
    }

    protected StoreListBean(Parcel in) {
        this.prod_id = in.readInt();
        this.prod_name = in.readString();
        this.prod_pic = in.readString();
        this.prod_type_id = in.readInt();
        this.prod_webp = in.readString();
        this.expiretime_onlyuseinbackpack = in.readString();
        // readList appends into an existing list, so one is created first; a list written as null
        // therefore comes back empty rather than null.
        this.prod_price_list = new ArrayList<ProdPriceListBean>();
        // The class loader of ProdPriceListBean is passed so the Parcel can resolve the nested
        // option class by name when rebuilding each element.
        in.readList(this.prod_price_list, ProdPriceListBean.class.getClassLoader());
        this.inuser_onlyuseinbackpack = in.readByte() != 0;
        this.isOpenMenu_onlyuseinbackpack = in.readByte() != 0;
    }

    /**
     * Entry point Android uses to rebuild a product from a Parcel; it delegates to the protected
     * constructor.
     */
    public static final Creator<StoreListBean> CREATOR = new Creator<StoreListBean>() {
        @Override
        public StoreListBean createFromParcel(Parcel source) {
            return new StoreListBean(source);
        }

        @Override
        public StoreListBean[] newArray(int size) {
            return new StoreListBean[size];
        }
    };

    @Override
    public int compareTo(@NonNull StoreListBean o) {
        // Stays 0 if the lookup below throws, making the two products compare as equal.
        int result = 0;

        try {
            // Subtracts first-option prices: 300 against 500 gives -200, so this product sorts
            // before the other. A null or empty list on either side throws and lands in the catch.
            result = this.getProd_price_list().get(0).getPrice() - o.getProd_price_list().get(0).getPrice();
        } catch (Exception e) {
            // The exception is only logged, and the comparison goes on with these two treated as
            // equal.
            e.printStackTrace();
        }

        return result;
    }
}
