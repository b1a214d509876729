/*
 * Binds the systemCheckupsList attribute by giving a non-null list to the RecyclerView's adapter;
 * a null list changes nothing.
 */
package com.zenbezo.yestv.ui.fragments.settings_system_checkups

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.adapters.SettingsSystemCheckupsAdapter

import java.util.ArrayList

/**
 * The RecyclerView's adapter must already be a SettingsSystemCheckupsAdapter, or the cast throws.
 */
@BindingAdapter("systemCheckupsList")
fun bindSystemCheckupsList(rv: RecyclerView, list: ArrayList<String>?) {
    list?.let {
        (rv.adapter as SettingsSystemCheckupsAdapter).list = it
    }
}
