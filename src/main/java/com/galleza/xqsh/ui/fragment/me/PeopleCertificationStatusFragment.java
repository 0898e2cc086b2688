/*
 * Shows a fixed layout whose only action set up here is the back view, which pops this fragment
 * off the stack.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.os.Bundle;

import com.galleza.xqsh.R;
import com.galleza.xqsh.base.BaseFragment;

/**
 * 人脸认证失败
 */
public class PeopleCertificationStatusFragment extends BaseFragment {

    public static PeopleCertificationStatusFragment newInstance() {
        Bundle args = new Bundle();
        PeopleCertificationStatusFragment fragment = new PeopleCertificationStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_people_certification_status;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // requireView throws when the fragment has no view yet, so this only works once the layout
        // has been inflated.
        requireView().findViewById(R.id.tv_back).setOnClickListener(v -> pop());
    }
}
