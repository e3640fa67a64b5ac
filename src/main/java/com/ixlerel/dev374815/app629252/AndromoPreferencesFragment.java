/*
 * Empty abstract PreferenceFragmentCompat subclass that adds no behaviour of its own.
 */
package com.ixlerel.dev374815.app629252;

import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class AndromoPreferencesFragment extends PreferenceFragmentCompat {
}
