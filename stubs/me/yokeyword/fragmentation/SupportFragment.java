package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * Stand-in for Fragmentation's SupportFragment (the library is not served here): a support
 * Fragment that SupportActivity can load as a root fragment.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
}
