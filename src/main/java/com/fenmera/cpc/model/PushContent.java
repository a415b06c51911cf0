/*
 * Carries a push message's five strings between components via Parcel.
 */
package com.fenmera.cpc.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushContent implements Parcelable {
    public String id;
    public String title;
    public String message;
    public String data;
    public String type;

    public PushContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the order the Parcel constructor reads: id, title, message, data,
        // type. A new field needs adding in both places at the same position.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.data);
        dest.writeString(this.type);
    }

    public PushContent(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.message = in.readString();
        this.data = in.readString();
        this.type = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PushContent> CREATOR = new Parcelable.Creator<PushContent>() {
        @Override
        public PushContent createFromParcel(Parcel source) {
            return new PushContent(source);
        }

        @Override
        public PushContent[] newArray(int size) {
            return new PushContent[size];
        }
    };
}
