package com.zenbezo.architecture.navigation.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A fragment in the navigation: its type (an enum value), the tag it is added under in the fragment
 * manager, and whether it is detached rather than removed when another fragment replaces it.
 */
public class OAFragmentEntry<E extends Enum<?>> implements Parcelable {
    public static final Creator<OAFragmentEntry> CREATOR = new Creator<OAFragmentEntry>() {
        @Override
        public OAFragmentEntry createFromParcel(Parcel in) {
            return new OAFragmentEntry(in);
        }

        @Override
        public OAFragmentEntry[] newArray(int size) {
            return new OAFragmentEntry[size];
        }
    };

    protected E mFragmentType;
    protected String mFragmentTag;
    protected boolean mRetainFragmentInstance = true;

    public OAFragmentEntry() {
    }

    /**
     * @param tag the fragment manager tag; null gives the type's constant name, so entries of one
     *            type find each other's fragments
     */
    public OAFragmentEntry(E fragmentType, String tag) {
        mFragmentType = fragmentType;
        mFragmentTag = tag != null ? tag : fragmentType.name();
    }

    @SuppressWarnings("unchecked")
    protected OAFragmentEntry(Parcel in) {
        mFragmentType = (E) in.readSerializable();
        mFragmentTag = in.readString();
        mRetainFragmentInstance = in.readInt() != 0;
    }

    public E getFragmentType() {
        return mFragmentType;
    }

    public String getFragmentTag() {
        return mFragmentTag;
    }

    public boolean isRetainFragmentInstance() {
        return mRetainFragmentInstance;
    }

    public void setRetainFragmentInstance(boolean retainFragmentInstance) {
        mRetainFragmentInstance = retainFragmentInstance;
    }

    /**
     * Entries are equal when they stand for the same fragment: same type and tag, whether current
     * or pending.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OAFragmentEntry)) return false;
        OAFragmentEntry<?> other = (OAFragmentEntry<?>) o;
        return Objects.equals(mFragmentType, other.mFragmentType) && Objects.equals(mFragmentTag, other.mFragmentTag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFragmentType, mFragmentTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mFragmentType);
        dest.writeString(mFragmentTag);
        dest.writeInt(mRetainFragmentInstance ? 1 : 0);
    }
}
