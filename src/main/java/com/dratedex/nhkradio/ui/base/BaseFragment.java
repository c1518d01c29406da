/*
 * Mirrors BaseActivity for fragments: each lifecycle callback emits its FragmentEvent on
 * lifecycleSubject, and onAttach stores the host. Once the view exists, subclasses get setData and
 * then setupViews. The view is bound in onCreateView and unbound in onDestroyView, so bound fields
 * are valid only between those two calls.
 */
package com.dratedex.nhkradio.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dratedex.nhkradio.ui.MainActivity;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.subjects.BehaviorSubject;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds its views, fills activity and
 * context, feeds lifecycleSubject from its own lifecycle, then calls setData() and setupViews().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Replays the newest event to late subscribers, so a subscription made in setupViews sees
     * CREATE_VIEW at once.
     */
    protected final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    protected MainActivity activity;
    protected Context context;

    protected abstract int getLayoutId();

    protected abstract void setData();

    protected abstract void setupViews();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        this.context = context;
        // The cast ties every subclass to MainActivity; attaching to any other activity throws
        // ClassCastException here.
        this.activity = (MainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // This pair runs each time a view is created, so a fragment whose view is rebuilt gets
        // both calls again, in this order.
        setData();
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // As in BaseActivity, teardown events go out before super, so subscribers end before the
        // fragment does.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        // Fields are reset only after DESTROY_VIEW has reached the subscribers.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
