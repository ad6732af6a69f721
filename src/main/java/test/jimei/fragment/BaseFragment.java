/*
 * Gives every fragment toLogin, which erases the stored "USER_FILE" preferences and then opens
 * GuideActivity.
 */
package test.jimei.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import test.jimei.activity.login.GuideActivity;
import test.jimei.util.PreferenceHelper;

/**
 * Base of every fragment here.
 */
public class BaseFragment extends Fragment {

    /**
     * 去登陆页面（same as BaseActivity.toLogin）
     */
    public void toLogin() {
        PreferenceHelper.clean(getContext(), "USER_FILE");
        Intent intent = new Intent(getContext(), GuideActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so Back cannot return to
        // screens opened before toLogin.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
