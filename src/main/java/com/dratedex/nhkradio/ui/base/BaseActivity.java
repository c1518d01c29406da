/*
 * Subclasses fill in only initUi and setupContent. This class emits each lifecycle step on
 * lifecycleSubject so that subscriptions can be tied to it, and it binds and unbinds the layout's
 * views around the activity's life.
 */
package com.dratedex.nhkradio.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dratedex.nhkradio.R;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.subjects.BehaviorSubject;

/**
 * Base of the main screen: sets the main layout, binds its views, feeds lifecycleSubject from
 * its own lifecycle, then calls initUi() and setupContent().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so code that subscribes
     * late still learns the current stage.
     */
    protected final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract void initUi();

    protected abstract void setupContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        setContentView(R.layout.activity_main);
        // Binding happens before initUi, so both abstract methods can use the bound view fields.
        ButterKnife.bind(this);
        initUi();
        setupContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // On the way down each event goes out before super, so subscribers ended by PAUSE, STOP or
        // DESTROY stop while the activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        // Unbinding comes last, after subscribers have received DESTROY.
        ButterKnife.unbind(this);
    }
}
