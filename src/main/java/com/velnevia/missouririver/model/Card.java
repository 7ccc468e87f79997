/*
 * Describes a main-screen card and the follow-up pages it links to. Cards order themselves by sort
 * through compareTo, so sorting a list of them yields the user's chosen sequence. NextPage is both
 * Serializable and Parcelable so it can travel inside the card or on its own.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 主界面的卡片; sort 为用户排的顺序
 */
public class Card implements Serializable, Comparable<Card> {

    public String type;
    public String title;
    public int sort;
    public String content1;
    public String content2;
    public int is_new;
    public List<NextPage> next_pages;

    @Override
    public int compareTo(Card o) {
        // Integer.compare avoids the overflow that sort - o.sort could hit. For example, sort 2
        // against 5 returns a negative number, so the card with 2 comes first; equal sorts compare
        // as 0.
        return Integer.compare(sort, o.sort);
    }

    public static class NextPage implements Serializable, Parcelable {

        public String type;
        public String title;
        public String content1;
        public String content2;
        public int reddot;

        public NextPage() {
        }

        protected NextPage(Parcel in) {
            type = in.readString();
            title = in.readString();
            content1 = in.readString();
            content2 = in.readString();
            reddot = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(title);
            dest.writeString(content1);
            dest.writeString(content2);
            dest.writeInt(reddot);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NextPage> CREATOR = new Creator<NextPage>() {
            @Override
            public NextPage createFromParcel(Parcel in) {
                return new NextPage(in);
            }

            @Override
            public NextPage[] newArray(int size) {
                return new NextPage[size];
            }
        };
    }
}
