package com.zenbezo.architecture.navigation.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to create a new fragment in the drill down section.
 */
public class OAPendingFragmentEntry<E extends Enum<?>> extends OAFragmentEntry<E> implements Parcelable {
    /**
     * Creates entries from a parcel, reading fields in the order writeToParcel wrote them.
     */
    public static final Creator<OAPendingFragmentEntry> CREATOR = new Creator<OAPendingFragmentEntry>() {
        @Override
        public OAPendingFragmentEntry createFromParcel(Parcel in) {
            return new OAPendingFragmentEntry(in);
        }

        @Override
        public OAPendingFragmentEntry[] newArray(int size) {
            return new OAPendingFragmentEntry[size];
        }
    };

    private Bundle mBundle;

    /**
     * An entry to the drill down section when a new fragment is required.
     * @param fragmentType the type of the fragment that should be created in the drill down.
     */
    public OAPendingFragmentEntry(E fragmentType, final Bundle bundle) {
        // The tag is null in this case.
        this(fragmentType, null, bundle);
    }

    /**
     * An entry to the drill down section when a new fragment is required.
     * @param fragmentType the type of the fragment that should be created in the drill down, usually
     *                     enum value.
     * @param tag A tag that can be used to later retrieve the fragment from the fragment manager.
     */
    public OAPendingFragmentEntry(E fragmentType, String tag, final Bundle bundle) {
        super(fragmentType, tag);
        mBundle = bundle;
    }

    /**
     * Returns the fragment intent extras
     */
    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Copies the type, tag and retain flag but not the bundle. The stored entry keeps no
     * arguments.
     */
    public OAFragmentEntry<E> toCurrent() {
        final OAFragmentEntry<E> result = new OAFragmentEntry<>();
        result.mFragmentType = mFragmentType;
        result.mFragmentTag = mFragmentTag;
        result.mRetainFragmentInstance = mRetainFragmentInstance;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first and the bundle last. The private Parcel constructor must read
        // them in this same order.
        super.writeToParcel(dest, flags);
        dest.writeBundle(mBundle);
    }

    private OAPendingFragmentEntry(Parcel in) {
        super(in);
        mBundle = in.readBundle();
    }
}
