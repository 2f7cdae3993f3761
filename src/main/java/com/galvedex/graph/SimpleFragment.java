package com.galvedex.graph;

import android.support.v4.app.Fragment;

/**
 * Base of the graph screens. It adds nothing to the support Fragment.
 */
public abstract class SimpleFragment extends Fragment {
}
