/*
 * Describes one game entry (id, name, image and web URLs, type, position, visibility flag, game
 * id) and moves it between components as a Parcelable. writeToParcel and the Parcel constructor
 * share one fixed field order, and CREATOR ties them together for Android.
 */
package com.teldaren.com.ui.livingroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldaren.com.base.api.bean.BaseParcelableBean;

public class GameBean extends BaseParcelableBean {

    /**
     * CreateTime and Operator have no accessors in this class, and writeToParcel does not write
     * them, so an instance rebuilt from a Parcel holds null in both.
     */
    private String CreateTime;
    private String Operator;
    private int Id;
    private String Name;
    private String ImgUrl;
    private int Type;
    private int Pos;
    private int Visible;
    private String WebUrl;
    private int GameId;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public int getPos() {
        return Pos;
    }

    public void setPos(int Pos) {
        this.Pos = Pos;
    }

    public int getVisible() {
        return Visible;
    }

    public void setVisible(int Visible) {
        this.Visible = Visible;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String WebUrl) {
        this.WebUrl = WebUrl;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int GameId) {
        this.GameId = GameId;
    }

    public GameBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is Id, Name, ImgUrl, Type, Pos, Visible, WebUrl, GameId. The constructor below
        // reads in exactly this order; inserting a field on one side only would shift every later
        // value.
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.ImgUrl);
        dest.writeInt(this.Type);
        dest.writeInt(this.Pos);
        dest.writeInt(this.Visible);
        dest.writeString(this.WebUrl);
        dest.writeInt(this.GameId);
    }

    /**
     * Reads the eight values written by writeToParcel. Because Parcel values carry no names,
     * position alone decides which field each value lands in.
     */
    protected GameBean(Parcel in) {
        this.Id = in.readInt();
        this.Name = in.readString();
        this.ImgUrl = in.readString();
        this.Type = in.readInt();
        this.Pos = in.readInt();
        this.Visible = in.readInt();
        this.WebUrl = in.readString();
        this.GameId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling a GameBean.
     */
    public static final Parcelable.Creator<GameBean> CREATOR = new Parcelable.Creator<GameBean>() {
        @Override
        public GameBean createFromParcel(Parcel source) {
            return new GameBean(source);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };
}
