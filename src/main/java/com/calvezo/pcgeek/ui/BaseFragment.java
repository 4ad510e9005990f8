/*
 * A Fragment with nothing added; BaseFragment2 builds on it.
 */
package com.calvezo.pcgeek.ui;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
