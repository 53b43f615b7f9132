/*
 * Base for fragments whose host activity implements SwitchFragmentInterface and that swap between
 * each other inside one container. onCreate checks and keeps the host, and onStart reports this
 * fragment to it as the current one. switchContent hides one fragment and adds or shows another in
 * a single animated transaction placed on the back stack. The root view consumes every touch,
 * subclasses receive the created view through the viewCreated hook, and they answer back presses
 * through onBackPressed. Visibility, pause, resume and hidden changes are forwarded to VdsAgent.
 */
package com.ixleria.shuangyu.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;

/**
 * 宿主Activity实现了 {@link SwitchFragmentInterface} 的Fragment都需要继承它
 */
@Instrumented
public abstract class BaseSwitchFragment extends Fragment implements View.OnTouchListener {

    private SwitchFragmentInterface mSwitchFragmentInterface;

    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast in onCreate, so every later use of mSwitchFragmentInterface can assume a host
        // of the right type.
        if (!(getActivity() instanceof SwitchFragmentInterface)) {
            throw new ClassCastException(
                    "Current Activity must implement SwitchFragmentInterface");
        }
        mSwitchFragmentInterface = (SwitchFragmentInterface) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registered before the viewCreated hook runs, so the touch-consuming listener is in place
        // for every subclass.
        view.setOnTouchListener(this);

        viewCreated(view, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the host's current fragment follows whichever of these fragments
        // started last.
        mSwitchFragmentInterface.setCurrentFragment(this);
    }

    public void switchContent(FragmentActivity activity,
                                 Fragment from, Fragment to, int layoutId) {

        // Delegates with no bundle, leaving the arguments of to unchanged.
        switchContent(activity, from, to, layoutId, null);
    }

    public void switchContent(FragmentActivity fragmentActivity,
                                 Fragment from, Fragment to,
                                 int layoutId, Bundle bundle) {

        FragmentTransaction transaction = fragmentActivity
                .getSupportFragmentManager().beginTransaction();

        // 判断是否需要参数
        if (null != bundle) {
            to.setArguments(bundle);
        }

        // A fragment not yet added is added into layoutId. One already added, for example hidden
        // by an earlier switch, is only shown again, which keeps its state and view.
        if (!to.isAdded()) {
            // 先判断,这个里面有没有这个Fragment
            // 先Hide当前的Fragment，再add新的Fragment
            FragmentTransaction hideTransaction = transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_out, R.anim.push_right_in)
                    .hide(from);
            FragmentTransaction addTransaction = hideTransaction.add(layoutId, to);
            VdsAgent.onFragmentTransactionAdd(hideTransaction, layoutId, to, addTransaction);
            // Because the transaction is on the back stack, popping it undoes it: to is removed or
            // hidden and from is shown again, with push_right_out and push_right_in as the pop
            // animations.
            addTransaction.addToBackStack((String) null).commit();
        } else {
            // 先Hide当前的Fragment，再show新的Fragment
            FragmentTransaction hideTransaction = transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                    R.anim.push_right_out, R.anim.push_right_in)
                    .hide(from);
            FragmentTransaction showTransaction = hideTransaction.show(to);
            VdsAgent.onFragmentShow(hideTransaction, to, showTransaction);
            showTransaction.addToBackStack((String) null).commit();
        }
    }

    /**
     * 该方法的作用主要是防止事件穿透
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root, so it does not fall through to views
        // under this fragment in the same container.
        return true;
    }

    /**
     * Empty hook that subclasses override instead of onViewCreated, which this class uses to
     * attach the touch listener.
     */
    @SuppressWarnings("UnusedParameters")
    public void viewCreated(View view, @SuppressWarnings("UnusedParameters") Bundle savedInstanceState) {
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
}
